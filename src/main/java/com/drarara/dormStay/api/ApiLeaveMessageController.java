/*
 * Exposes one mobile endpoint that accepts a message submitted as a JSON body and passes it to the
 * leave-message service. Checks, storage and the returned R all belong to
 * ILeaveMessageService.submit, and the controller only forwards the call.
 */
package com.drarara.dormStay.api;

import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormStay.service.ILeaveMessageService;
import com.drarara.dormStay.vo.LeaveMessageVO;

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
 * 宿管留言 控制器
 */
@RestController
@AllArgsConstructor
@RequestMapping("/v1/api/dorm/leaveMessage")
@Api(value = "宿管留言移动端接口", tags = "宿管留言移动端接口")
public class ApiLeaveMessageController {

    private final static Logger log = LoggerFactory.getLogger(ApiLeaveMessageController.class);

    private ILeaveMessageService leaveMessageService;

    @ApiLog("移动端 提交留言")
    @PostMapping("/submit")
    @ApiOperationSupport(order = 1)
    @ApiOperation(value = "移动端 提交留言", notes = "")
    public R submit(@RequestBody LeaveMessageVO leaveMessage) {
        // The service's result, success or failure, goes back to the client unchanged.
        return leaveMessageService.submit(leaveMessage);
    }
}
