/*
 * Serves the warning views of the dormitory roster over REST under /v1/api/dorm/itory/warning.
 * Each handler takes a validated RotaQueryVO body, request parameters or nothing. It passes that
 * input to one of the injected services and wraps the result in R.data. Building detail first asks
 * the rota service whether the area is a unit, then picks the warning service's unit or building
 * query. Class room detail first fetches a role string from the role service and sends it on with
 * the query.
 */
package com.drarara.dormItory.student.api;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormItory.baseInOut.service.IItoryAlarmService;
import com.drarara.dormItory.baseInOut.vo.ItoryAlarmVO;
import com.drarara.dormItory.student.service.IDormItoryRotaService;
import com.drarara.dormItory.student.service.IDormItoryWarningService;
import com.drarara.dormItory.student.vo.RotaBedVO;
import com.drarara.dormItory.student.vo.RotaBuildingVO;
import com.drarara.dormItory.student.vo.RotaClassVO;
import com.drarara.dormItory.student.vo.RotaDeptVO;
import com.drarara.dormItory.student.vo.RotaFloorVO;
import com.drarara.dormItory.student.vo.RotaQueryVO;
import com.drarara.dormItory.student.vo.RotaRoomVO;
import com.drarara.dormItory.student.vo.RotaStudentVO;
import com.drarara.dormStay.service.IDormRoleService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.validation.Valid;

import lombok.AllArgsConstructor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.secure.annotation.PreAuth;
import org.springblade.core.tool.api.R;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 预警接口模块
 */
@RestController
@RequestMapping("/v1/api/dorm/itory/warning")
@Api(value = "预警", tags = "预警")
@AllArgsConstructor
public class ApiWarningRecordController extends BladeController {

	private static final Logger log = LoggerFactory.getLogger(ApiWarningRecordController.class);

	/**
	 * The four service fields are set through the Lombok-generated constructor, so a new field
	 * here becomes a constructor argument that Spring must be able to supply.
	 */
	private IDormItoryWarningService dormItoryWarningService;

	private IDormItoryRotaService dormItoryRotaService;

	private IItoryAlarmService itoryAlarmService;

	private IDormRoleService dormRoleService;


	@ApiLog("楼宇或单元列表")
	@PostMapping("/queryBuildingList")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "楼宇或单元列表", notes = "")
	public R<List<RotaBuildingVO>> queryBuildingList(@Valid @RequestBody RotaQueryVO query) {

		List<RotaBuildingVO> list = dormItoryWarningService.queryBuildingList(query);

		return R.data(list);
	}

	@ApiLog("楼宇或单元明细")
	@PostMapping("/queryBuildingDetail")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "楼宇或单元明细", notes = "")
	public R<RotaBuildingVO> queryBuildingDetail(@Valid @RequestBody RotaQueryVO query) {

		RotaBuildingVO vo = new RotaBuildingVO();

		//校验是否是为单元 0 为非单元  1为单元
		int isUnit = dormItoryRotaService.checkUnit(query.getAreaId());
		// The two check results are added, so the area is treated as a unit when the sum is above
		// zero. For example, 0 from checkUnit and 1 from checkParentUnit gives 1 and takes the
		// unit branch, while 0 and 0 takes the building branch.
		isUnit += dormItoryRotaService.checkParentUnit(query.getAreaId());
		if(isUnit  >0 ){
			// Copies areaId into unitId on the incoming query object itself before the unit detail
			// call, leaving buildingId as the client sent it.
			query.setUnitId(query.getAreaId());
			vo =dormItoryWarningService.queryBuildingUnitDetail(query);
		}else{
			// In the building branch, areaId goes into buildingId instead, and unitId keeps the
			// client's value.
			query.setBuildingId(query.getAreaId());
			vo = dormItoryWarningService.queryBuildingDetail(query);
		}
		return R.data(vo);
	}

	@ApiLog("预警等级说明")
	@GetMapping("/queryList")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "详情", notes = "")
	public R<List<ItoryAlarmVO>> queryList() {
		// Takes no input and returns the alarm service's list as it comes.
		return R.data(itoryAlarmService.queryList());
	}

	@ApiLog("楼宇维度单元-楼层房间明细")
	@PostMapping("/queryFloorRoomsDetail")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "楼宇维度单元-楼层明细", notes = "")
	public R<RotaFloorVO> queryFloorRoomsDetail(@Valid @RequestBody RotaQueryVO query) {

		return R.data(dormItoryWarningService.queryFloorDetail(query));
	}



	@ApiLog("楼宇维度单元-房间床位明细")
	@PostMapping("/queryRoomsBedDetail")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "楼宇维度单元-楼层明细", notes = "")
	@PreAuth("permissionAll()")
	public R<List<RotaStudentVO>> queryRoomsBedDetail(@Valid @RequestBody RotaQueryVO query) {

		return R.data(dormItoryWarningService.queryRoomsBedDetail(query));
	}


	@ApiLog("院系维度-所有院系-学工管理员")
	@PostMapping("/queryDeptList")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "院系维度-所有院系-学工管理员", notes = "")
	public R<List<RotaDeptVO>> queryDeptList(@Valid @RequestBody RotaQueryVO query) {

		return R.data(dormItoryWarningService.queryDeptList(query));
	}


	/**
	 * Returns a single RotaDeptVO from queryClassByDept rather than a list.
	 */
	@ApiLog("院系维度-学院下班级-辅导员")
	@PostMapping("/queryClassList")
	@ApiOperationSupport(order = 7)
	@ApiOperation(value = "院系维度-专业下班级-学工管理员", notes = "")
	public R<RotaDeptVO> queryClassList(@Valid @RequestBody RotaQueryVO query) {

		return R.data(dormItoryWarningService.queryClassByDept(query));
	}

	@ApiLog("院系维度-班级详情")
	@PostMapping("/queryClassDetail")
	@ApiOperationSupport(order = 8)
	@ApiOperation(value = "院系维度班级详情", notes = "")
	public R<RotaClassVO> queryClassDetail(@Valid @RequestBody RotaQueryVO query) {
		return R.data(dormItoryWarningService.queryClassDetail(query));
	}

	@GetMapping("/queryStudentList")
	@ApiOperationSupport(order = 11)
	@ApiOperation(value = "查询学生", notes = "")
	@PreAuth("permissionAll()")
	public R<IPage<RotaBedVO>> queryStudentList(RotaBedVO vo, Query query) {
		IPage<RotaBedVO> pages = dormItoryWarningService.queryStudentList(Condition.getPage(query), vo);
		return R.data(pages);
	}

	@ApiLog("院系维度-班级楼层房间")
	@PostMapping("/queryFloorRoomsDetailByClass")
	@ApiOperationSupport(order = 9)
	@ApiOperation(value = "院系维度班级详情", notes = "")
	public R<List<RotaRoomVO>> queryFloorRoomsDetailByClass(@Valid @RequestBody RotaQueryVO query) {
		return R.data(dormItoryWarningService.queryFloorRoomsDetailByClass(query));
	}

	@ApiLog("院系维度-班级房间详情")
	@PostMapping("/queryRoomsDetailByClass")
	@ApiOperationSupport(order = 10)
	@ApiOperation(value = "院系维度班级详情", notes = "")
	@PreAuth("permissionAll()")
	public R<List<RotaBedVO>> queryRoomsDetailByClass(@Valid @RequestBody RotaQueryVO query) {

		// The role string is fetched for each request before the query runs. It then goes, with
		// the query, to the rota service rather than the warning service used by the other
		// handlers.
		String sql = dormRoleService.getRoleRooms();

		return R.data(dormItoryRotaService.queryRoomsDetailByClass(query, sql));
	}
}
