/*
 * Manages shared dorm resources: floors, rooms and beds can be marked common or unmarked, and
 * listed as a tree, by area or in detail. Each handler passes its request values straight to
 * ICommonresService and returns that service's R unchanged, so the controller does no checks of
 * its own.
 */
package com.drarara.dormPresort.controller;

import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormPresort.service.ICommonresService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import lombok.AllArgsConstructor;

import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.tool.api.R;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 公共资源 控制器
 *
 */
@RestController
@RequestMapping("/commonres")
@Api(value = "公共资源", tags = "公共资源接口")
@AllArgsConstructor
public class CommonresController extends BladeController {

	private ICommonresService commonresService;


	@PostMapping("/saveCommon")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "公共资源提交", notes = "")
	public R saveCommon(String floorIds, String roomIds, String bedIds) {
		return commonresService.saveCommon(floorIds,roomIds,bedIds);
	}

	@PostMapping("/delCommon")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "公共资源删除", notes = "")
	public R delCommon( String floorIds, String roomIds, String bedIds) {

		return commonresService.delCommon(floorIds,roomIds,bedIds);
	}

	@GetMapping("/queryCommonTree")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "公共资源资源树", notes = "")
	public R queryCommonTree() {
		return commonresService.queryCommonTree();
	}

	@GetMapping("/queryCommonResources")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "公共资源列表", notes = "")
	public R queryCommon(Long areaId) {
		// areaId comes from the query string and may be null.
		return commonresService.queryCommon(areaId);
	}

	@GetMapping("/queryCommonResourcesDetail")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "公共资源列表", notes = "")
	public R queryCommonResourcesDetail() {
		// Takes no filter, unlike queryCommon.
		return commonresService.queryCommonResourcesDetail();
	}

}
