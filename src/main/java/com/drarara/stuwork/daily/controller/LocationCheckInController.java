/*
 * Serves the check-in locations of daily services over REST: one endpoint reads the locations for
 * a service type and another saves a batch of them. Both hand the work to ILocationCheckInService,
 * which Spring supplies through the constructor. Each handler first checks its input with hutool
 * Assert, which throws before the service is called, then wraps the result in the framework's R
 * response.
 */
package com.drarara.stuwork.daily.controller;

import cn.hutool.core.lang.Assert;

import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.stuwork.daily.service.ILocationCheckInService;
import com.drarara.stuwork.daily.vo.LocationCheckInVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.validation.Valid;

import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.tool.api.R;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 日常服务签到位置表 控制器
 *
 */
@RestController
@RequestMapping("/locationcheckin")
@Api(value = "日常服务签到位置表", tags = "日常服务签到位置表接口")
public class LocationCheckInController extends BladeController {

	/**
	 * Set only by the constructor, so every request uses the same injected service.
	 */
	private ILocationCheckInService locationCheckInService;

	/**
	 * 查询
	 */
	@ApiLog("获取指定类别签到位置详情")
	@GetMapping("/getByType")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "获取指定类别签到位置详情", notes = "")
	public R<List<LocationCheckInVO>> getByType(String type) {
		// Only a missing type is rejected here; any supplied text, blank or not, goes on to the
		// service.
		Assert.notNull(type,"服务类型不能为空");
		List<LocationCheckInVO> detail = locationCheckInService.getByType(type);
		return R.data(detail);
	}

	/**
	 * 新增或修改
	 */
	@ApiLog("新增或修改 日常服务签到位置")
	@PostMapping("/submit")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "新增或修改 日常服务签到位置", notes = "")
	public R submit(@Valid @RequestBody List<LocationCheckInVO> locationList) {
		// Rejects both a null body and an empty list, so the service never gets an empty batch.
		Assert.notEmpty(locationList,"位置列表不能为空");
		boolean result = locationCheckInService.submitLocations(locationList);
		// The response carries only success or failure, not the saved rows.
		return R.status(result);
	}

	/**
	 * Constructor injection lets Spring wire the service without field annotations.
	 */
	public LocationCheckInController(final ILocationCheckInService locationCheckInService) {
		this.locationCheckInService = locationCheckInService;
	}

}
