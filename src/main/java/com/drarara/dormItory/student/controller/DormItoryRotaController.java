/*
 * Exposes the in-dormitory roster under /dormItoryRota as thin REST handlers over one injected
 * IDormItoryRotaService. The handlers walk two hierarchies: by building (campus, park buildings,
 * building units, building, unit and floor-room detail) and by department (departments, majors,
 * grades, classes, class detail and class rooms). GET handlers bind plain request parameters,
 * while POST handlers take a validated JSON RotaQueryVO or RotaCountVO. Every result is wrapped in
 * R.data, and the student lookup and both paged listings require permissionAll() through @PreAuth.
 */
package com.drarara.dormItory.student.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormItory.student.service.IDormItoryRotaService;
import com.drarara.dormItory.student.vo.RotaBuildingVO;
import com.drarara.dormItory.student.vo.RotaCampusVO;
import com.drarara.dormItory.student.vo.RotaClassVO;
import com.drarara.dormItory.student.vo.RotaCountVO;
import com.drarara.dormItory.student.vo.RotaDeptVO;
import com.drarara.dormItory.student.vo.RotaGradeVO;
import com.drarara.dormItory.student.vo.RotaMajorVO;
import com.drarara.dormItory.student.vo.RotaQueryVO;
import com.drarara.dormItory.student.vo.RotaRoomVO;
import com.drarara.dormItory.student.vo.RotaStudentVO;
import com.drarara.dormItory.student.vo.RotaUnitVO;
import com.drarara.dormStay.vo.StudentbedVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.validation.Valid;

import lombok.AllArgsConstructor;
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
 * 在寝花名册接口模块
 */
@RestController
@RequestMapping("/dormItoryRota")
@Api(value = "在寝花名册", tags = "在寝花名册")
@AllArgsConstructor
public class DormItoryRotaController extends BladeController {
	/**
	 * This is the sole dependency, set through the Lombok constructor, and each handler calls
	 * exactly one method on it.
	 */
	private IDormItoryRotaService dormItoryRotaService;


	/**
	 * campusId is an optional request parameter: if it is omitted, Spring binds null and the null
	 * goes to the service as it is.
	 */
	@ApiLog("楼宇维度校区")
	@GetMapping("/queryCampusList")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "楼宇维度校区", notes = "")
	public R<List<RotaCampusVO>> queryCampusList(Long campusId) {
		return R.data(dormItoryRotaService.queryCampusList(campusId));
	}

	/**
	 * parkId here and buildingId below follow the same rule, so a missing parameter arrives as
	 * null.
	 */
	@ApiLog("园区下所有楼宇")
	@GetMapping("/queryBuildingByPark")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "园区下所有楼宇", notes = "")
	public R<List<RotaBuildingVO>> queryBuildingByPark(Long parkId) {
		return R.data(dormItoryRotaService.queryBuildingByPark(parkId));
	}

	@ApiLog("楼宇下所有单元")
	@GetMapping("/queryUnitByBuilding")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "楼宇下所有单元", notes = "")
	public R<List<RotaUnitVO>> queryUnitByBuilding(Long buildingId) {
		return R.data(dormItoryRotaService.queryUnitByBuilding(buildingId));
	}

	@ApiLog("楼宇维度楼宇-楼宇明细")
	@PostMapping("/queryBuildingDetail")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "楼宇维度楼宇-楼宇明细", notes = "")
	public R<RotaBuildingVO> queryBuildingDetail(@Valid @RequestBody RotaQueryVO query) {
		return R.data(dormItoryRotaService.queryBuildingDetail(query));
	}

	@ApiLog("楼宇维度单元-单元楼明细")
	@PostMapping("/queryUnitDetail")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "楼宇维度单元-单元楼明细", notes = "")
	public R<RotaUnitVO> queryUnitDetail(@Valid @RequestBody RotaQueryVO query) {
		return R.data(dormItoryRotaService.queryUnitDetail(query));
	}

	/**
	 * Returns a list of room VOs from queryFloorRoomsListDetail, whereas the warning controller's
	 * handler on the same sub-path returns a single RotaFloorVO.
	 */
	@ApiLog("楼宇维度单元-楼层房间明细")
	@PostMapping("/queryFloorRoomsDetail")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "楼宇维度单元-楼层明细", notes = "")
	public R<List<RotaRoomVO>> queryFloorRoomsDetail(@Valid @RequestBody RotaQueryVO query) {

		return R.data(dormItoryRotaService.queryFloorRoomsListDetail(query));
	}

	/**
	 * Builds a fresh RotaQueryVO holding only grade, so every other field reaches queryDeptList
	 * with its default value. A missing grade parameter leaves grade null.
	 */
	@ApiLog("院系维度院系")
	@GetMapping("/queryDeptList")
	@ApiOperationSupport(order = 7)
	@ApiOperation(value = "院系维度院系", notes = "")
	public R<List<RotaDeptVO>> queryDeptList(String grade) {
		RotaQueryVO query = new RotaQueryVO();
		query.setGrade(grade);
		return R.data(dormItoryRotaService.queryDeptList(query));
	}

	@ApiLog("院系维度院系下专业")
	@PostMapping("/queryMajorByDept")
	@ApiOperationSupport(order = 8)
	@ApiOperation(value = "院系维度院系下专业", notes = "")
	public R<List<RotaMajorVO>> queryMajorByDept(@Valid @RequestBody RotaQueryVO query) {
		return R.data(dormItoryRotaService.queryMajorByDept(query));
	}

	@ApiLog("院系维度专业下年级-弃用")
	@PostMapping("/queryGradeByMajor")
	@ApiOperationSupport(order = 9)
	@ApiOperation(value = "院系维度专业下年级", notes = "")
	public R<List<RotaGradeVO>> queryGradeByMajor(@Valid @RequestBody RotaQueryVO query) {
		return R.data(dormItoryRotaService.queryGradeByMajor(query));
	}

	@ApiLog("院系维度专业年级下班级")
	@PostMapping("/queryClassByMajorAndGrade")
	@ApiOperationSupport(order = 10)
	@ApiOperation(value = "院系维度专业年级下班级", notes = "")
	public R<List<RotaClassVO>> queryClassByMajorAndGrade(@Valid @RequestBody RotaQueryVO query) {
		return R.data(dormItoryRotaService.queryClassByMajorAndGrade(query));
	}

	@ApiLog("院系维度班级详情")
	@PostMapping("/queryClassDetail")
	@ApiOperationSupport(order = 11)
	@ApiOperation(value = "院系维度班级详情", notes = "")
	public R<RotaClassVO> queryClassDetail(@Valid @RequestBody RotaQueryVO query) {
		return R.data(dormItoryRotaService.queryClassDetail(query));
	}

	@ApiLog("院系维度-楼层房间明细")
	@PostMapping("/queryFloorRoomsDetailByClass")
	@ApiOperationSupport(order = 12)
	@ApiOperation(value = "院系维度-楼层房间明细", notes = "")
	public R<List<RotaRoomVO>> queryFloorRoomsDetailByClass(@Valid @RequestBody RotaQueryVO query) {
		return R.data(dormItoryRotaService.queryFloorRoomsDetailByClass(query));
	}


	/**
	 * Looks up one student by the id given as a request parameter, behind the permissionAll()
	 * check.
	 */
	@ApiLog("获取学生信息")
	@GetMapping("/queryStudent")
	@ApiOperationSupport(order = 13)
	@ApiOperation(value = "获取学生信息", notes = "")
	@PreAuth("permissionAll()")
	public R<RotaStudentVO> queryStudent(Long studentId) {
		return R.data(dormItoryRotaService.queryStudent(studentId));
	}

	/**
	 * The same RotaCountVO type carries the request in and the counts out. The mapped path is
	 * /queryResCount even though the method is named queryCount.
	 */
	@ApiLog("人员统计")
	@PostMapping("/queryResCount")
	@ApiOperationSupport(order = 14)
	@ApiOperation(value = "人员统计", notes = "")
	public R<RotaCountVO> queryCount(@Valid @RequestBody RotaCountVO vo) {

		return R.data(dormItoryRotaService.queryCount(vo));
	}

	/**
	 * The paging values come from request parameters bound to Query, and Condition.getPage turns
	 * them into the MyBatis-Plus page the service fills. The RotaStudentVO is bound from the same
	 * parameters and passed as the second argument.
	 */
	@ApiLog("自定义分页 楼宇维度")
	@GetMapping("/page")
	@ApiOperationSupport(order = 15)
	@ApiOperation(value = "分页", notes = "")
	@PreAuth("permissionAll()")
	public R<IPage<RotaStudentVO>> page(RotaStudentVO vo, Query query) {
		IPage<RotaStudentVO> pages = dormItoryRotaService.selectRotaStudentPage(Condition.getPage(query), vo);
		return R.data(pages);
	}

	/**
	 * Follows the same paging pattern as page, but the parameters bind to a RotaCountVO and
	 * pageStus returns StudentbedVO rows.
	 */
	@ApiLog("床位列表")
	@GetMapping("/pageStus")
	@ApiOperationSupport(order = 16)
	@ApiOperation(value = "床位列表", notes = "")
	@PreAuth("permissionAll()")
	public R<IPage<StudentbedVO>> pageStus(RotaCountVO vo, Query query) {
		IPage<StudentbedVO> pages = dormItoryRotaService.pageStus(Condition.getPage(query), vo);
		return R.data(pages);
	}

}
