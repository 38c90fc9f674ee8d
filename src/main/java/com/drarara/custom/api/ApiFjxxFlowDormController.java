/*
 * Exposes two read-only GET endpoints that return bed trees for dormitory selection, one built
 * from free beds and one from all beds. Both hand the work to the injected student-bed service and
 * wrap its result in R.data, with no request parameters or state of their own.
 */
package com.drarara.custom.api;

import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormStay.service.IStudentbedService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.tool.api.R;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 选择宿舍的接口
 */
@Slf4j
@RestController
@AllArgsConstructor
@RequestMapping("/v1/event/studentbed/fjxx")
@Api(value = "流程接口", tags = "")
public class ApiFjxxFlowDormController {

    /**
     * Injected through the Lombok-generated constructor, so it is set once when Spring builds the
     * controller.
     */
    private IStudentbedService studentbedService;



    /**
     * 可选择宿舍树
     * @return
     */
    @ApiLog("可选择得床位")
    @GetMapping("/changeBedTree")
    @ApiOperationSupport(order = 1)
    @ApiOperation(value = "可选择得床位", notes = "")
    public R changeBedTree(){
        return R.data(studentbedService.getFreeBedsTree());
    }

    /**
     * 所有床位
     * @return
     */
    @ApiLog("所有床位")
    @GetMapping("/changeAllBedTree")
    @ApiOperationSupport(order = 1)
    @ApiOperation(value = "可选择得床位", notes = "")
    public R changeAllBedTree(){
        return R.data(studentbedService.getAllBedsTree());
    }

}
