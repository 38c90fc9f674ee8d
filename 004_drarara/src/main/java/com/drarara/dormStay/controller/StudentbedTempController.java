/*
 * Exposes one POST endpoint that starts a student bed data sync for a tenant through
 * IStudentbedTempService and returns the service result wrapped in R.data. A blank tenant id is
 * replaced by "000000" before the call.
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
 * studentbedtemp
 *
 */
@RestController
@AllArgsConstructor
@RequestMapping("/studentbedtemp")
@Api(value = "", tags = "接口")
public class StudentbedTempController extends BladeController {

	private IStudentbedTempService studentbedTempService ;

	/**
	 * 根据租户Id同步住宿数据，租户Id为空时使用默认租户
	 */
	@PostMapping("/sycStudentBed")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "同步住宿数据", notes = "传入tenantId")
	public R sycStudentBed(@RequestParam String tenantId){
		// @RequestParam is required by default, so a missing parameter is rejected before this
		// runs. This check catches values that are present but empty or whitespace, e.g. " "
		// becomes "000000".
		if (StrUtil.isBlank(tenantId)){
			tenantId="000000";
		}
		return R.data(studentbedTempService.sycStudentBed(tenantId));
	}


}
