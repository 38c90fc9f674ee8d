/*
 * Serves a GET endpoint that returns the details of one dorm room by passing the room id to the
 * student-bed service and returning its R result unchanged; Lombok's all-args constructor injects
 * that service.
 */
package com.drarara.dormStay.api;

import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormStay.service.IStudentbedService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import lombok.AllArgsConstructor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.secure.annotation.PreAuth;
import org.springblade.core.tool.api.R;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Api 住宿服务 接口
 */
@RestController
@RequestMapping("/v1/api/dorm/dormInfo")
@AllArgsConstructor
@Api(value = "住宿服务移动端接口", tags = "app 住宿服务移动端接口")
public class ApiDormController extends BladeController {
    private static final Logger log = LoggerFactory.getLogger(ApiDormController.class);
    /**
     * Set only through the generated constructor, so Spring supplies it at creation; the
     * controller holds no other mutable state.
     */
    private IStudentbedService studentbedService ;

    @ApiLog("获取指定宿舍详细信息")
    @GetMapping("/getDormInfo")
    @ApiOperationSupport(order = 2)
    @ApiOperation(value = "获取指定宿舍详细信息", notes = "")
    @PreAuth("permissionAll()")
    public R getDormInfo(Long roomId){
        // roomId binds from the query parameter of the same name, and is null when that parameter
        // is absent.
        return studentbedService.getDormInfoById(roomId) ;
    }

}
