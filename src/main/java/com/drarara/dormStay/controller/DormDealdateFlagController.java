/*
 * Exposes two GET endpoints under /dormDealdateFlag that read and update a numeric value keyed by
 * a name through IDormDealdateFlagService. The first returns that Long, and the second passes a
 * new ver for the name and replies with a fixed success message.
 */
package com.drarara.dormStay.controller;

import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormStay.service.IDormDealdateFlagService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Map;

import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.tool.api.R;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 数据处理标识表 控制器
 *
 */
@RestController
@RequestMapping("/dormDealdateFlag")
@Api(value = "床位卫生检查", tags = "床位卫生检查")
public class DormDealdateFlagController extends BladeController {

	/**
	 * Set only by the constructor, which the container uses for injection.
	 */
	private IDormDealdateFlagService dormDealdateFlagService;

	@ApiLog("数据处理标识表 查询")
	@GetMapping("/doDealdateflagByName")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "数据处理标识表 查询", notes = "")
	public R<Long> getStudentInspectionList(@RequestParam("name")String name) {
		// name is a required query parameter, and the Long from the service is returned unchanged.
		Long l = dormDealdateFlagService.doDealdateflagByName(name);
		return R.data(l);
	}

	@ApiLog("数据处理标识表 更新")
	@GetMapping("/updateVerByName")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "数据处理标识表 更新", notes = "")
	public R<List<Map<String, String>>> updateVerByName(@RequestParam("name")String name,@RequestParam("ver")Long ver) {
		// This update is triggered by a GET request with required name and ver parameters. The
		// response carries only a message, never the declared list data, whenever the service call
		// returns without throwing.
		dormDealdateFlagService.updateVerByName(name,ver);
		return R.success("操作成功");
	}

	public DormDealdateFlagController(final IDormDealdateFlagService dormDealdateFlagService) {
		this.dormDealdateFlagService = dormDealdateFlagService;
	}
}
