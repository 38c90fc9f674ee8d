/*
 * Exposes one mobile GET endpoint that returns the person tags flagged as exempt from in/out
 * attendance. The list comes from IPersonTagService and is wrapped in R.data with no filtering
 * here.
 */
package com.drarara.dormStay.api;

import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormStay.service.IPersonTagService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import lombok.AllArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.tool.api.R;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 人员标签 控制器
 */
@RestController
@AllArgsConstructor
@RequestMapping("/v1/api/dorm/persontag")
@Api(value = "人员标签移动端接口", tags = "app 人员标签移动端接口")
public class ApiPersonTagController {
    private final static Logger log = LoggerFactory.getLogger(ApiPersonTagController.class);
    private IPersonTagService personTagService;

    @ApiLog("获取免考勤标签集合")
    @GetMapping("/getExemptInoutTagList")
    @ApiOperationSupport(order = 1)
    @ApiOperation(value = "获取免考勤标签集合", notes = "")
    public R getExemptInoutTagList() {
        // Whatever list the service returns, including an empty one, is sent back as the data of a
        // successful R.
        return R.data(personTagService.getExemptInoutTagList());
    }
}
