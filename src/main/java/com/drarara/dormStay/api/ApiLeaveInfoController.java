/*
 * Exposes one mobile endpoint that takes a leave-info submission as a JSON body and hands it
 * straight to the leave-info service. The controller adds no checks of its own, so all validation
 * and the reply come from MStuLeaveInfoService.submit.
 */
package com.drarara.dormStay.api;

import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormStay.service.MStuLeaveInfoService;
import com.drarara.dormStay.vo.MStuLeaveInfoVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import lombok.AllArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.tool.api.R;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 请销假 控制器
 */
@RestController
@AllArgsConstructor
@RequestMapping("/v1/api/dorm/leaveInfo")
@Api(value = "请销假移动端接口", tags = "请销假移动端接口")
public class ApiLeaveInfoController {

    private final static Logger log = LoggerFactory.getLogger(ApiLeaveInfoController.class);

    private MStuLeaveInfoService leaveInfoService;


    @ApiLog("提交请销假")
    @PostMapping("/submit")
    @ApiOperationSupport(order = 1)
    @ApiOperation(value = "移动端 提交留言", notes = "")
    public R submit(@RequestBody MStuLeaveInfoVO mStuLeaveInfoVO) {
        // The service's R is returned as it is, including any failure it reports.
        return leaveInfoService.submit(mStuLeaveInfoVO);
    }



}
