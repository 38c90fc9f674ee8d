/*
 * Serves the mobile dorm-roster endpoints under /v1/api/dorm/rota. Each endpoint binds its request
 * body into a RotaQueryVO, or takes query parameters, hands it to IDormItoryRotaService and wraps
 * the result in R. The client can browse in two ways: from a building or unit down through floors,
 * rooms and beds, or from a department down through classes and their rooms. The two count
 * endpoints let the client choose between showing a list and going straight to a single building
 * or department. Only queryRoomsDetailByClass also uses IDormRoleService; the controller keeps no
 * state besides its two injected services.
 */
package com.drarara.dormItory.student.api;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.basedata.entity.Floors;
import com.drarara.dormItory.student.service.IDormItoryRotaService;
import com.drarara.dormItory.student.vo.RotaBedVO;
import com.drarara.dormItory.student.vo.RotaBuildingVO;
import com.drarara.dormItory.student.vo.RotaClassVO;
import com.drarara.dormItory.student.vo.RotaDeptVO;
import com.drarara.dormItory.student.vo.RotaFloorVO;
import com.drarara.dormItory.student.vo.RotaMajorVO;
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
import org.springblade.core.tool.api.R;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description 花名册接口
 */
@RestController
@AllArgsConstructor
@RequestMapping("/v1/api/dorm/rota")
@Api(value = "花名册移动端接口", tags = "app 花名册移动端接口")
public class ApiRotaController extends BladeController {

	private static final Logger log = LoggerFactory.getLogger(ApiRotaController.class);
	private IDormItoryRotaService dormItoryRotaService;
	private IDormRoleService dormRoleService;


	@ApiLog("查询用户权限下楼宇或单元数量-楼宇维度")
	@GetMapping("/queryBuildingCount")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "查询用户权限下楼宇或单元数量-楼宇维度", notes = "")
	public R queryBuildingCount() {
		// The reply has three cases for the client: more than one building gives the string "1",
		// an empty list gives null data, and exactly one gives that building's id. For example, a
		// single entry with buildingId 12 returns 12.
		List<RotaBuildingVO> list = dormItoryRotaService.queryOneBuilding();
		if(list.size()>1){
			return R.data("1");
		}
		if(list==null || list.size()==0){
			return R.data(null);
		}

		return R.data(list.get(0).getBuildingId());
	}

	@ApiLog("楼宇或单元列表")
	@PostMapping("/queryBuildingList")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "楼宇或单元列表", notes = "")
	public R<List<RotaBuildingVO>> queryBuildingList(@Valid @RequestBody RotaQueryVO query) {
		List<RotaBuildingVO> list = dormItoryRotaService.queryBuildingList(query);
		return R.data(list);
	}

	@ApiLog("楼宇或单元明细")
	@PostMapping("/queryBuildingDetail")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "楼宇或单元明细", notes = "")
	public R<RotaBuildingVO> queryBuildingDetail(@Valid @RequestBody RotaQueryVO query) {
		RotaBuildingVO vo = new RotaBuildingVO();
		// areaId may name either a unit or a building, and the count from checkUnit decides which.
		// A count of 1 copies areaId into unitId and fetches unit detail; 0 copies it into
		// buildingId and fetches building detail. The query object itself is changed, so the
		// service receives it with the chosen id field set.
		int isUnit = dormItoryRotaService.checkUnit(query.getAreaId());
		if(isUnit > 0)
		{
			query.setUnitId(query.getAreaId());
			vo = dormItoryRotaService.queryBuildingUnitDetail(query);
		}else{
			query.setBuildingId(query.getAreaId());
			vo = dormItoryRotaService.queryBuildingDetail(query);
		}

		return R.data(vo);
	}

	@ApiLog("楼宇或单元下所有楼层-废弃")
	@PostMapping("/queryFloorList")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "楼宇或单元下所有楼层", notes = "")
	public R<List<Floors>> queryFloorList(@Valid @RequestBody RotaQueryVO query) {


		// Forwards the query unchanged and returns the service's Floors entities directly, not a
		// roster VO.
		return R.data(dormItoryRotaService.queryFloorList(query));

	}

	@ApiLog("楼宇维度单元-楼层房间明细")
	@PostMapping("/queryFloorRoomsDetail")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "楼宇维度单元-楼层明细", notes = "")
	public R<RotaFloorVO> queryFloorRoomsDetail(@Valid @RequestBody RotaQueryVO query) {

		return R.data(dormItoryRotaService.queryFloorRoomsDetail(query));

	}

	@ApiLog("楼宇维度单元-房间床位明细")
	@PostMapping("/queryRoomsBedDetail")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "楼宇维度单元-楼层明细", notes = "")
	public R<List<RotaStudentVO>> queryRoomsBedDetail(@Valid @RequestBody RotaQueryVO query) {

		return R.data(dormItoryRotaService.queryRoomsBedDetail(query));

	}

	@ApiLog("查询用户权限院系数量")
	@GetMapping("/queryDeptCount")
	@ApiOperationSupport(order = 7)
	@ApiOperation(value = "查询用户权限院系数量", notes = "")
	public R queryDeptCount() {
		// Uses the same three-way reply as queryBuildingCount, keyed on departments: several give
		// "1", none gives null, and exactly one gives its deptId.
		List<RotaDeptVO> list = dormItoryRotaService.queryDeptCount();
		if(list.size()>1){
			return R.data("1");
		}
		if(list==null || list.size()==0){
			return R.data(null);
		}

		return R.data(list.get(0).getDeptId());
	}

	@ApiLog("院系维度-所有院系-学工管理员")
	@PostMapping("/queryDeptList")
	@ApiOperationSupport(order = 8)
	@ApiOperation(value = "院系维度-所有院系-学工管理员", notes = "")
	public R<List<RotaDeptVO>> queryDeptList(@Valid @RequestBody RotaQueryVO query) {
		return R.data(dormItoryRotaService.queryDeptList(query));

	}

	@ApiLog("院系维度-院系下专业-学工管理员-作废")
	@PostMapping("/queryMajorList")
	@ApiOperationSupport(order = 8)
	@ApiOperation(value = "院系维度-院系下专业-学工管理员", notes = "")
	public R<List<RotaMajorVO>> queryMajorList(@Valid @RequestBody RotaQueryVO query) {
		return R.data(dormItoryRotaService.queryMajorByDept(query));

	}

	@ApiLog("院系维度-学院下班级-辅导员")
	@PostMapping("/queryClassList")
	@ApiOperationSupport(order = 9)
	@ApiOperation(value = "院系维度-专业下班级-学工管理员", notes = "")
	public R<RotaDeptVO> queryClassList(@Valid @RequestBody RotaQueryVO query) {
		// Returns a single RotaDeptVO, so the classes come back under one department object rather
		// than as a bare list.
		return R.data(dormItoryRotaService.queryClassByDept(query));

	}

	@ApiLog("院系维度-所有班级-辅导员-作废")
	@PostMapping("/queryMyClass")
	@ApiOperationSupport(order = 10)
	@ApiOperation(value = "院系维度专业年级下所有班级", notes = "")
	public R<List<RotaDeptVO>> queryMyClass() {
		// Takes no request input, so the service works out the classes by itself.
		return R.data(dormItoryRotaService.queryMyClass());

	}

	@ApiLog("院系维度-班级详情")
	@PostMapping("/queryClassDetail")
	@ApiOperationSupport(order = 11)
	@ApiOperation(value = "院系维度班级详情", notes = "")
	public R<RotaClassVO> queryClassDetail(@Valid @RequestBody RotaQueryVO query) {
		return R.data(dormItoryRotaService.queryClassDetail(query));

	}

	@ApiLog("院系维度-班级房间列表")
	@PostMapping("/queryFloorRoomsDetailByClass")
	@ApiOperationSupport(order = 12)
	@ApiOperation(value = "院系维度班级详情", notes = "")
	public R<List<RotaRoomVO>> queryFloorRoomsDetailByClass(@Valid @RequestBody RotaQueryVO query) {
		return R.data(dormItoryRotaService.queryFloorRoomsDetailByClass(query));

	}

	@ApiLog("院系维度-班级房间详情")
	@PostMapping("/queryRoomsDetailByClass")
	@ApiOperationSupport(order = 13)
	@ApiOperation(value = "院系维度班级详情", notes = "")
	public R<List<RotaBedVO>> queryRoomsDetailByClass(@Valid @RequestBody RotaQueryVO query) {
		// The role-room string is fetched from IDormRoleService on every request and passed along
		// with the query. The beds returned therefore depend on it as well as on the class in the
		// query.
		String sql = dormRoleService.getRoleRooms();
		return R.data(dormItoryRotaService.queryRoomsDetailByClass(query,sql));

	}


	@ApiLog("获取学生信息")
	@GetMapping("/queryStudent")
	@ApiOperationSupport(order = 14)
	@ApiOperation(value = "获取学生信息", notes = "")
	public R<RotaStudentVO> queryStudent(Long studentId) {

		// studentId is bound from the query parameter of the same name; if that parameter is
		// absent it arrives as null and is passed on unchanged.
		return R.data(dormItoryRotaService.queryStudent(studentId));

	}

	@GetMapping("/queryStudentList")
	@ApiOperationSupport(order = 15)
	@ApiOperation(value = "查询学生", notes = "")
	public R<IPage<RotaBedVO>> queryStudentList(RotaBedVO vo,Query query ) {
		// Condition.getPage turns the paging parameters bound into Query into a MyBatis-Plus page.
		// The fields of vo, bound from the same query string, are passed as the filter.
		IPage<RotaBedVO> pages = dormItoryRotaService.queryStudentList(Condition.getPage(query), vo);
		return R.data(pages);
	}

	@GetMapping("/queryGradeList")
	@ApiOperationSupport(order = 15)
	@ApiOperation(value = "查询学生", notes = "")
	public R<List<String>> queryGradeList( ) {
		// The grade strings come from the service with no input from the request.
		List<String> list = dormItoryRotaService.queryGradeList();
		return R.data(list);
	}

}
