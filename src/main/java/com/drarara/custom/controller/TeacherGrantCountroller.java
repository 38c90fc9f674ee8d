/*
 * Exposes one POST endpoint under /sxsf that asks the teacher grant service to push teacher
 * authorisations and returns its result.
 */
package com.drarara.custom.controller;

import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.custom.service.TeacherGrantService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import lombok.AllArgsConstructor;

import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.tool.api.R;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 教师授权定制接口
 */
@RestController
@AllArgsConstructor
@RequestMapping("/sxsf")
@Api(value = "南山学院定制", tags = "")
public class TeacherGrantCountroller extends BladeController {

	private TeacherGrantService teacherGrantService;

	/**
	 * 下发教师授权
	 */
	@PostMapping("/syncTeacherGrant")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "教师授权下发", notes = "传入tenantId")
	public R syncTeacherGrant() throws Exception {
		// Any checked exception from the service propagates out of the handler unchanged.
		return R.data(teacherGrantService.syncTeacherGrant());
	}

}
