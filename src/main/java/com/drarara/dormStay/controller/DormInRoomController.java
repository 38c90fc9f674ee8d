/*
 * Exposes read-only GET endpoints under /dormInRoom that report dormitory in-room figures overall
 * and by building, floor, grade, college, major and class, plus a paged student list. Each handler
 * takes optional query-string filters and passes them unchanged to the injected service. It then
 * wraps the service's map or list of maps in an R response, so all aggregation and filtering
 * happens in the service. Only the details endpoint adds a permission check and paging.
 */
package com.drarara.dormStay.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormStay.service.IDormInRoomService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.secure.annotation.PreAuth;
import org.springblade.core.tool.api.R;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 实时在寝分析 API
 */
@RestController
@RequestMapping("/dormInRoom")
@Api(value = "实时在寝分析", tags = "实时在寝分析")
@AllArgsConstructor
public class DormInRoomController {

	private static final Logger log = LoggerFactory.getLogger(DormInRoomController.class);
	
	/**
	 * Injected through the Lombok-generated constructor, which takes only this final instance
	 * field because the logger is static.
	 */
	private final IDormInRoomService dormInRoomService;

	/**
	 * 实时在寝分析
	 */
	@ApiLog("获取实时在寝分析")
	@GetMapping("/getInRoomAnalyse")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "获取实时在寝分析", notes = "")
	public R<Map> getInRoomAnalyse() {
		// The service returns an untyped Map, so the response's shape is decided entirely by the
		// service, not by this controller.
		Map map = dormInRoomService.getInRoomAnalyse();
		return R.data(map);
	}

	@ApiLog("获取各楼宇在寝情况")
	@GetMapping("/getInRoomByBuilding")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "获取各楼宇在寝情况", notes = "")
	public R<List<Map>> getInRoomByBuilding(String areaId) {
		// areaId is bound from the query string and is null when the request omits it; it is
		// forwarded as is, without validation.
		List<Map> list = dormInRoomService.getInRoomByBuilding(areaId);
		return R.data(list);
	}

	@ApiLog("获取各楼层在寝情况")
	@GetMapping("/getInRoomByFloor")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "获取各楼层在寝情况", notes = "")
	public R<List<Map>> getInRoomByFloor(Long buildingId) {
		List<Map> list = dormInRoomService.getInRoomByFloor(buildingId);
		return R.data(list);
	}

	@ApiLog("获取各年级在寝情况")
	@GetMapping("/getInRoomByGrade")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "获取各年级在寝情况", notes = "")
	public R<List<Map>> getInRoomByGrade(String grade, String deptId, String majorId) {
		// All three filters are optional request parameters, each null when absent, and are
		// forwarded in the service's order: grade, college, then major.
		List<Map> list = dormInRoomService.getInRoomByGrade(grade, deptId, majorId);
		return R.data(list);
	}

	@ApiLog("获取各学院在寝情况")
	@GetMapping("/getInRoomByDept")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "获取各学院在寝情况", notes = "")
	public R<List<Map>> getInRoomByDept(String grade) {
		List<Map> list = dormInRoomService.getInRoomByDept(grade);
		return R.data(list);
	}

	@ApiLog("获取各专业在寝情况")
	@GetMapping("/getInRoomByMajor")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "获取各专业在寝情况", notes = "")
	public R<List<Map>> getInRoomByMajor(String grade, String deptId) {
		List<Map> list = dormInRoomService.getInRoomByMajor(grade, deptId);
		return R.data(list);
	}

	@ApiLog("获取各班级在寝情况")
	@GetMapping("/getInRoomByClass")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "获取各班级在寝情况", notes = "")
	public R<List<Map>> getInRoomByClass(String grade, String majorId) {
		List<Map> list = dormInRoomService.getInRoomByClass(grade, majorId);
		return R.data(list);
	}

	@ApiLog("获取各楼层或班级在寝学生列表")
	@GetMapping("/getInRoomDetails")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "获取各楼层或班级在寝学生列表", notes = "")
	@PreAuth("permissionAll()")
	public R<IPage<Map>> getInRoomDetails(Long floorId, Long classId, Query query) {
		// Condition.getPage turns the paging fields bound into Query into a MyBatis-Plus page. The
		// service uses floorId and classId, either of which may be null, to narrow the rows and
		// returns the page it fills.
		IPage<Map> page = dormInRoomService.getInRoomDetails(Condition.getPage(query), floorId, classId);
		return R.data(page);
	}

}
