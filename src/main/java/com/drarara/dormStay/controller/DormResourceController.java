/*
 * Serves dormitory resource-usage statistics through four GET endpoints under /dormResource. Each
 * one delegates to a single IDormResourceService method and wraps the result with R.data. Only the
 * per-grade room and bed endpoint takes input, grade and deptId, which it passes straight to the
 * service.
 */
package com.drarara.dormStay.controller;

import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormStay.service.IDormResourceService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.tool.api.R;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 学校资源占用分析汇总
 */
@RestController
@RequestMapping("/dormResource")
@Api(value = "宿舍资源占用分析", tags = "宿舍资源占用分析")
public class DormResourceController {
	private static final Logger log = LoggerFactory.getLogger(DormResourceController.class);
	/**
	 * Final and assigned only in the constructor; every handler reads through it.
	 */
	private final IDormResourceService dormResourceService;


	/**
	 * 获取全校资源统计
	 */
	@ApiLog("获取全校资源统计")
	@GetMapping("/getResourceStatistics")
	@ApiOperationSupport(order = 1 )
	@ApiOperation(value = "获取全校资源统计", notes = "")
	public R<Map> getResourceStatistics(){
		// The whole-school figures come back as a single map, while the other endpoints return
		// lists of maps.
		Map map = dormResourceService.getResourceStatistics();
		return R.data(map);
	}


	/**
	 * 获取各楼宇房间统计
	 */
	@ApiLog("获取各楼宇房间统计")
	@GetMapping("/getRoomByBuilding")
	@ApiOperationSupport(order = 1 )
	@ApiOperation(value = "获取各楼宇房间统计", notes = "")
	public R<List<Map>> getRoomByBuilding(){
		List<Map> list = dormResourceService.getRoomByBuilding();
		return R.data(list);
	}


	/**
	 * 获取各年级房间床位统计
	 */
	@ApiLog("获取各年级房间床位统计")
	@GetMapping("/getRoomAndBedByGrade")
	@ApiOperationSupport(order = 1 )
	@ApiOperation(value = "获取各年级房间床位统计", notes = "")
	public R<List<Map>> getRoomAndBedByGrade(String grade,String deptId){
		// grade and deptId carry no annotations, so Spring binds them from query parameters of the
		// same name and passes null for any that is missing. The controller does no checks, so
		// null or blank values reach the service as sent.
		List<Map> list = dormResourceService.getRoomAndBedByGrade(grade,deptId);
		return R.data(list);
	}


	/**
	 * 获取各年级男女房间床位统计
	 */
	@ApiLog("获取各年级男女房间床位统计")
	@GetMapping("/getRoomAndBedByGradeAndSex")
	@ApiOperationSupport(order = 1 )
	@ApiOperation(value = "获取各年级男女房间床位统计", notes = "")
	public R<List<Map>> getRoomAndBedByGradeAndSex(){
		// Unlike the endpoint above, this one accepts no grade or department input; the service
		// alone decides what the breakdown covers.
		List<Map> list = dormResourceService.getRoomAndBedByGradeAndSex();
		return R.data(list);
	}

	/**
	 * The single constructor lets Spring inject the service.
	 */
	public DormResourceController(final IDormResourceService dormResourceService) {
		this.dormResourceService = dormResourceService;
	}

}
