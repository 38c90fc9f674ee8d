/*
 * Read-only HTTP endpoints for the in-dorm roster, browsed along a building hierarchy (campus,
 * park, building, unit, floor rooms) or a department hierarchy (department, major, grade, class,
 * floor rooms), plus a single student lookup. Every handler is a GET that passes its request
 * parameters unchanged to the roster service and wraps the result in R.data, so all filtering and
 * the meaning of ioFlag live in the service. The handlers share only the service reference and can
 * be called in any order, each taking the ids it needs as parameters.
 */
package com.drarara.dormStay.controller;

import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormStay.service.IDormItoryRotaService;
import com.drarara.dormStay.vo.RotaBuildingVO;
import com.drarara.dormStay.vo.RotaCampusVO;
import com.drarara.dormStay.vo.RotaClassVO;
import com.drarara.dormStay.vo.RotaGradeVO;
import com.drarara.dormStay.vo.RotaMajorVO;
import com.drarara.dormStay.vo.RotaRoomVO;
import com.drarara.dormStay.vo.RotaStudentVO;
import com.drarara.dormStay.vo.RotaUnitVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import lombok.AllArgsConstructor;
import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.tool.api.R;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 在寝花名册 控制器
 *
 */
@RestController
@AllArgsConstructor
@RequestMapping("/dormItoryRota")
@Api(value = "在寝花名册", tags = "在寝花名册")
public class DormItoryRotaController extends BladeController {

	private IDormItoryRotaService dormItoryRotaService;


	/**
	 * 楼宇维度校区
	 */
	@ApiLog("楼宇维度校区")
	@GetMapping("/queryCampusList")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "楼宇维度校区", notes = "")
	public R<List<RotaCampusVO>> queryCampusList(Long campusId) {
		// campusId has no @RequestParam, so Spring binds it from the query string as optional; if
		// the client omits it the service gets null instead of the request being rejected, and the
		// same holds for every parameter in this class.
		return R.data(dormItoryRotaService.queryCampusList(campusId));
	}

	/**
	 * 园区下所有楼宇
	 */
	@ApiLog("园区下所有楼宇")
	@GetMapping("/queryBuildingByPark")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "园区下所有楼宇", notes = "")
	public R<List<RotaBuildingVO>> queryBuildingByPark(Long parkId) {
		return R.data(dormItoryRotaService.queryBuildingByPark(parkId));
	}

	/**
	 * 楼宇下所有单元
	 */
	@ApiLog("楼宇下所有单元")
	@GetMapping("/queryUnitByBuilding")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "楼宇下所有单元", notes = "")
	public R<List<RotaUnitVO>> queryUnitByBuilding(Long buildingId) {
		return R.data(dormItoryRotaService.queryUnitByBuilding(buildingId));
	}

	/**
	 * 楼宇维度楼宇-楼宇明细
	 */
	@ApiLog("楼宇维度楼宇-楼宇明细")
	@GetMapping("/queryBuildingDetail")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "楼宇维度楼宇-楼宇明细", notes = "")
	public R<RotaBuildingVO> queryBuildingDetail(Long buildingId, String ioFlag) {
		// ioFlag is forwarded as a raw string with no check here, as it is in each detail and
		// floor-room endpoint, so only the service decides which values are meaningful.
		return R.data(dormItoryRotaService.queryBuildingDetail(buildingId,ioFlag));
	}

	/**
	 * 楼宇维度单元-单元楼明细
	 */
	@ApiLog("楼宇维度单元-单元楼明细")
	@GetMapping("/queryUnitDetail")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "楼宇维度单元-单元楼明细", notes = "")
	public R<RotaUnitVO> queryUnitDetail(Long unitId, String ioFlag) {
		return R.data(dormItoryRotaService.queryUnitDetail(unitId,ioFlag));
	}

	/**
	 * 楼宇维度单元-楼层房间明细
	 */
	@ApiLog("楼宇维度单元-楼层房间明细")
	@GetMapping("/queryFloorRoomsDetail")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "楼宇维度单元-楼层明细", notes = "")
	public R<List<RotaRoomVO>> queryFloorRoomsDetail(Long floorId, String ioFlag) {
		// Whatever list the service returns, empty included, is sent back as success data by
		// R.data.
		return R.data(dormItoryRotaService.queryFloorRoomsDetail(floorId,ioFlag));
	}

	/**
	 * 院系维度院系
	 */
	@ApiLog("院系维度院系")
	@GetMapping("/queryDeptList")
	@ApiOperationSupport(order = 7)
	@ApiOperation(value = "院系维度院系",notes = "")
	public R<List<RotaCampusVO>> queryDeptList(String grade) {
		// grade is plain text forwarded untouched here and in the next three department-level
		// endpoints.
		return R.data(dormItoryRotaService.queryDeptList(grade));
	}

	/**
	 * 院系维度院系下专业
	 */
	@ApiLog("院系维度院系下专业")
	@GetMapping("/queryMajorByDept")
	@ApiOperationSupport(order = 8)
	@ApiOperation(value = "院系维度院系下专业",notes = "")
	public R<List<RotaMajorVO>> queryMajorByDept(Long deptId,String grade) {
		return R.data(dormItoryRotaService.queryMajorByDept(deptId,grade));
	}

	/**
	 * 院系维度专业下年级
	 */
	@ApiLog("院系维度专业下年级")
	@GetMapping("/queryGradeByMajor")
	@ApiOperationSupport(order = 9)
	@ApiOperation(value = "院系维度专业下年级",notes = "")
	public R<List<RotaGradeVO>> queryGradeByMajor(Long majorId,String grade) {
		return R.data(dormItoryRotaService.queryGradeByMajor(majorId,grade));
	}

	/**
	 * 院系维度专业年级下班级
	 */
	@ApiLog("院系维度专业年级下班级")
	@GetMapping("/queryClassByMajorAndGrade")
	@ApiOperationSupport(order = 10)
	@ApiOperation(value = "院系维度专业年级下班级",notes = "")
	public R<List<RotaClassVO>> queryClassByMajorAndGrade(Long majorId,Long classId,String grade) {
		// majorId and classId are both Long, so a swapped argument would still compile; the order
		// here must match the service signature exactly.
		return R.data(dormItoryRotaService.queryClassByMajorAndGrade(majorId,classId,grade));
	}

	/**
	 * 院系维度班级详情
	 */
	@ApiLog("院系维度班级详情")
	@GetMapping("/queryClassDetail")
	@ApiOperationSupport(order = 11)
	@ApiOperation(value = "院系维度班级详情",notes = "")
	public R<RotaClassVO> queryClassDetail(Long classId,String ioFlag) {
		return R.data(dormItoryRotaService.queryClassDetail(classId,ioFlag));
	}

	/**
	 * 院系维度-楼层房间明细
	 */
	@ApiLog("院系维度-楼层房间明细")
	@GetMapping("/queryFloorRoomsDetailByClass")
	@ApiOperationSupport(order = 12)
	@ApiOperation(value = "院系维度-楼层房间明细", notes = "")
	public R<List<RotaRoomVO>> queryFloorRoomsDetailByClass(Long classId,Long floorId, String ioFlag) {
		// Takes classId in addition to the floorId and ioFlag that queryFloorRoomsDetail uses, all
		// forwarded in that order.
		return R.data(dormItoryRotaService.queryFloorRoomsDetailByClass(classId,floorId,ioFlag));
	}

	/**
	 * 获取学生信息
	 */
	@ApiLog("获取学生信息")
	@GetMapping("/queryStudent")
	@ApiOperationSupport(order = 13)
	@ApiOperation(value = "获取学生信息",notes = "")
	public R<RotaStudentVO> queryStudent(Long studentId) {
		return R.data(dormItoryRotaService.queryStudent(studentId));
	}


}
