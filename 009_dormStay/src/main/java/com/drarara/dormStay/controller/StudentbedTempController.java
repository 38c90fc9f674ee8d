/*
 * Exposes a single POST endpoint that passes a tenant ID to the student-bed service's
 * sycStudentBed call and returns whatever that call produces inside an R.data envelope. The
 * controller keeps no state of its own.
 */
package com.drarara.dormStay.controller;

import cn.hutool.core.util.StrUtil;

import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormStay.service.IStudentbedTempService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import lombok.AllArgsConstructor;

import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.tool.api.R;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 控制器
 *
 */
@RestController
@AllArgsConstructor
@RequestMapping("/studentbedtemp")
@Api(value = "", tags = "接口")
public class StudentbedTempController extends BladeController {

    private IStudentbedTempService studentbedTempService;

    /**
     * 同步住宿数据
     */
    @PostMapping("/sycStudentBed")
    @ApiOperationSupport(order = 4)
    @ApiOperation(value = "同步住宿数据", notes = "传入tenantId")
    public R sycStudentBed(@RequestParam String tenantId) {
        // A null, empty or whitespace-only tenantId is replaced with the default "000000", so the
        // service never gets a blank tenant.
        if (StrUtil.isBlank(tenantId)) {
            tenantId = "000000";
        }
        return R.data(studentbedTempService.sycStudentBed(tenantId));
    }

}
