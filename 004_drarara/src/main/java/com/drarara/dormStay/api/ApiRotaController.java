/*
 * Serves the mobile roster endpoints under /v1/api/dorm/rota, passing request parameters to the
 * rota service and wrapping its result in R. Two views are offered: by building, down through
 * floors to rooms, and by department, through major and grade to classes, rooms and single
 * students. Two endpoints fill in a default when called with no selection, so the app can open on
 * a first building or a first major.
 */
package com.drarara.dormStay.api;

import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.basedata.entity.Floors;
import com.drarara.dormStay.service.IDormItoryRotaService;
import com.drarara.dormStay.vo.RotaBuildingVO;
import com.drarara.dormStay.vo.RotaClassVO;
import com.drarara.dormStay.vo.RotaMajorVO;
import com.drarara.dormStay.vo.RotaRoomVO;
import com.drarara.dormStay.vo.RotaStudentVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.List;

import jodd.util.StringUtil;

import lombok.AllArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.tool.api.R;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@AllArgsConstructor
@RequestMapping("/v1/api/dorm/rota")
@Api(value = "花名册移动端接口", tags = "app 花名册移动端接口")
public class ApiRotaController extends BladeController {

	private static final Logger log = LoggerFactory.getLogger(ApiRotaController.class);

	/**
	 * Every endpoint in this controller reads through this one service, injected by the
	 * Lombok-generated constructor.
	 */
	private IDormItoryRotaService dormItoryRotaService;

	@ApiLog("楼宇或单元明细")
	@GetMapping("/queryBuildingDetail")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "楼宇或单元明细", notes = "")
	public R<RotaBuildingVO> queryBuildingDetail(Long areaId, String ioFlag) {
		// When no area is given, the first building from queryOneBuilding is used; if that list is
		// empty, areaId stays null and is still passed on.
		RotaBuildingVO vo = new RotaBuildingVO();
		if (areaId == null){
			List<RotaBuildingVO> list = dormItoryRotaService.queryOneBuilding();
			if (list.size()>0){
				areaId = list.get(0).getBuildingId();
			}
		}
		// checkUnit decides which detail query runs: a positive result treats the area as a unit,
		// and zero or less as a whole building; ioFlag is forwarded unchanged to either query.
		int isUnit = dormItoryRotaService.checkUnit(areaId);
		if (isUnit>0){//为单元
          vo = dormItoryRotaService.queryBuildingUnitDetail(areaId,ioFlag);
		}else{
		  vo = dormItoryRotaService.queryBuildingDetail(areaId,ioFlag);
		}
		return R.data(vo);
	}

	@ApiLog("楼宇或单元下所有楼层")
	@GetMapping("/queryFloorList")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "楼宇或单元下所有楼层", notes = "")
	public R<List<Floors>> queryFloorList(Long areaId) {
		return R.data(dormItoryRotaService.queryFloorList(areaId));
	}

	@ApiLog("楼宇维度单元-楼层房间明细")
	@GetMapping("/queryFloorRoomsDetail")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "楼宇维度单元-楼层明细", notes = "")
	public R<List<RotaRoomVO>> queryFloorRoomsDetail(Long floorId, String ioFlag) {
		return R.data(dormItoryRotaService.queryFloorRoomsDetail(floorId,ioFlag));
	}

	@ApiLog("院系维度专业年级下所有班级")
	@GetMapping("/queryClassByMajorAndGrade")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "院系维度专业年级下所有班级", notes = "")
	public R<RotaMajorVO> queryClassByMajorAndGrade(Long majorId,Long classId,String grade) {
		RotaMajorVO rotaMajorVO = new RotaMajorVO();
		List<Object> listGrade = new ArrayList<>();

		// A default major is looked up only when all three filters are absent, with grade counting
		// as absent if null or blank; for example, majorId=null with classId=5 skips the default
		// and forwards the null majorId.
		if (majorId==null&&classId==null&& StringUtil.isBlank(grade)){
			majorId = dormItoryRotaService.queryClassByFirstMajor();
			// No first major means there is nothing to list, so the response carries null data and
			// the class query is not called.
			if (majorId==null){
				return R.data(null);
			}
		}
		return R.data(dormItoryRotaService.queryAppClassByMajorAndGrade(majorId,classId,grade));
	}

	@ApiLog("院系维度班级详情")
	@GetMapping("/queryClassDetail")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "院系维度班级详情", notes = "")
	public R<RotaClassVO> queryClassDetail(Long classId, String ioFlag) {
		return R.data(dormItoryRotaService.queryClassDetail(classId,ioFlag));
	}

	@ApiLog("院系维度班级详情")
	@GetMapping("/queryFloorRoomsDetailByClass")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "院系维度班级详情", notes = "")
	public R<List<RotaRoomVO>> queryFloorRoomsDetailByClass(Long classId,Long floorId, String ioFlag) {
		// Rooms here are narrowed by both class and floor, with ioFlag passed through unchanged.
		return R.data(dormItoryRotaService.queryFloorRoomsDetailByClass(classId,floorId,ioFlag));
	}

	@ApiLog("获取学生信息")
	@GetMapping("/queryStudent")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "获取学生信息", notes = "")
	public R<RotaStudentVO> queryStudent(Long studentId) {
		return R.data(dormItoryRotaService.queryStudent(studentId));
	}
}
