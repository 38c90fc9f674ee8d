/*
 * Exposes the graduate move-out endpoints: a student checks eligibility, reads or submits their
 * own request, and a resource administrator browses buildings, floors and rooms and checks
 * students out one at a time or a whole room at once. Student endpoints key every lookup on the
 * caller's SecureUtil.getUserId(). Administrator checkout endpoints take the student or room from
 * the request body and require permissionAll(). Both checkout paths call
 * studentbedService.checkOut first, then create or update the student's GraduateCheckout row with
 * status "1", and finally sync door access when DORM_ITORY_DOCKING_TYPE is 1.
 */
package com.drarara.dormStay.api;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.basedata.entity.Floors;
import com.drarara.dormStay.entity.GraduateCheckout;
import com.drarara.dormStay.entity.Studentbed;
import com.drarara.dormStay.service.IGraduateCheckoutService;
import com.drarara.dormStay.service.IStudentbedService;
import com.drarara.dormStay.vo.GraduateCheckoutVO;
import com.drarara.dormStay.vo.ResourceRoomVO;
import com.drarara.dormStay.vo.StudentbedVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Date;
import java.util.List;

import javax.validation.Valid;

import lombok.AllArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.secure.annotation.PreAuth;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.system.cache.SysCache;
import org.springblade.core.tool.utils.Func;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 毕业生退宿
 */
@RestController
@RequestMapping("/v1/api/graduate/checkout")
@Api(value = "毕业生退宿", tags = "毕业生退宿")
@AllArgsConstructor
public class ApiGraduateCheckoutController {
	private static final Logger log = LoggerFactory.getLogger(ApiGraduateCheckoutController.class);

	/**
	 * Injected through the Lombok-generated constructor, as is studentbedService; the controller
	 * keeps no other state.
	 */
	private IGraduateCheckoutService graduateCheckoutService;
	private IStudentbedService studentbedService;

	@ApiLog(value = "查看毕业生退宿权限")
	@GetMapping(value = "/checkGraduateCheckout")
		@ApiOperationSupport(
				order = 1
		)
		@ApiOperation(
				value = "查看毕业生退宿权限",
				notes = ""
		)
	public R checkGraduateCheckout() {
		// Returns whatever the service decides for the current user id, wrapped in R.data with no
		// further checks.
		return R.data(graduateCheckoutService.checkGraduateCheckout(SecureUtil.getUserId()));
	}

	@ApiLog(value = "查看我的毕业退宿申请")
	@GetMapping(value = "/queryMyGraduateCheckout")
		@ApiOperationSupport(
				order = 1
		)
		@ApiOperation(
				value = "查看我的毕业退宿申请",
				notes = ""
		)
	public R<GraduateCheckoutVO> queryMyGraduateCheckout() {
		return R.data(graduateCheckoutService.queryMyGraduateCheckout(SecureUtil.getUserId()));
	}

	/**
	 * 毕业生申请
	 */
	@ApiLog(value = "提交我的毕业退宿申请")
	@PostMapping(value = "/checkGraduateApply")
		@ApiOperationSupport(
				order = 1
		)
		@ApiOperation(
				value = "提交我的毕业退宿申请",
				notes = ""
		)
	public R checkGraduateApply() {
		// 查询床位信息
		Studentbed bed = studentbedService.getOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, SecureUtil.getUserId()));
		// A caller with no bed row gets true back, and no request is written.
		if (bed != null) {
			// The switch is read on every call rather than kept in the controller, so a changed
			// parameter applies to the next request.
			String isOpen = SysCache.getParamByKey("GRADUATE_CHECKOUT_LEAVE_OPEN");
			// Looked up before the branch because both branches need it. MyBatis-Plus getOne fails
			// when several rows match, so this assumes at most one request per student.
			GraduateCheckout gc = graduateCheckoutService.getOne(Wrappers.<GraduateCheckout>lambdaQuery().eq(GraduateCheckout::getStudentId, SecureUtil.getUserId()));
			// With the switch at "1", only a first request is created and an existing one is left
			// as it is. Otherwise no row is created, and only an existing request is reset to
			// status "2" with a fresh apply time. Example: switch "0" and no row gives no write,
			// yet true is still returned.
			if ("1".equals(isOpen)) {
				if (gc == null) {
					gc = new GraduateCheckout();
					gc.setStudentId(SecureUtil.getUserId());
					gc.setBedId(bed.getBedId());
					gc.setCheckoutStatus("2");
					gc.setApplyTime(new Date());
					graduateCheckoutService.save(gc);
				}
			} else {
				if (gc != null) {
					gc.setCheckoutStatus("2");
					gc.setApplyTime(new Date());
					graduateCheckoutService.updateById(gc);
				}
			}
		}

		return R.data(true);
	}


	@ApiLog(value = "所属楼宇 - 资源管理员")
	@GetMapping(value = "/getBuildingList")
		@ApiOperationSupport(
				order = 10
		)
		@ApiOperation(
				value = "所属楼宇 - 资源管理员",
				notes = ""
		)
	public R<GraduateCheckoutVO> getBuildingList() {
		return R.data(graduateCheckoutService.getBuildingList());
	}

	@ApiLog(value = "根据楼宇或单元获取楼层")
	@GetMapping(value = "/queryFloorList")
		@ApiOperationSupport(
				order = 16
		)
		@ApiOperation(
				value = "根据楼宇或单元获取楼层",
				notes = ""
		)
	public R<List<Floors>> queryFloorList(Long buildingId) {
		// buildingId is an optional query parameter, so it reaches the service as null when
		// omitted.
		return R.data(graduateCheckoutService.queryFloorList(buildingId));
	}

	@ApiLog(value = "根据楼层获取房间")
	@GetMapping(value = "/selectFloorRoomList")
		@ApiOperationSupport(
				order = 6
		)
		@ApiOperation(
				value = "根据楼层获取房间",
				notes = ""
		)
	public R<List<ResourceRoomVO>> selectFloorRoomList(Long floorId, Integer status) {
		// floorId and status are optional query parameters passed unchanged to the service.
		return R.data(graduateCheckoutService.selectFloorRoomList(floorId, status));
	}




	@ApiLog(value = "一键退宿 - 资源管理员")
	@PostMapping(value = "/checkOutList")
		@ApiOperationSupport(
				order = 10
		)
		@ApiOperation(
				value = "一键退宿 - 资源管理员",
				notes = ""
		)
		@PreAuth("permissionAll()")
	public R checkOutList(@Valid @RequestBody GraduateCheckoutVO vo) {
		// 查询房间内的学生
		List<StudentbedVO> list = graduateCheckoutService.queryStuByRoomId(vo.getRoomId());

		// Students are handled one by one, with checkOut always before the record write. An
		// exception from either call ends the loop for the students not yet reached.
		list.stream().forEach(stubed -> {
			studentbedService.checkOut(String.valueOf(stubed.getStudentId()), "1", "毕业退宿", SecureUtil.getUser(), null);

			// Upsert by student id. An existing record is set to "1"; otherwise a new one is
			// created with the bed id from the room query and no apply time.
			GraduateCheckout gc = graduateCheckoutService.getOne(Wrappers.<GraduateCheckout>lambdaQuery().eq(GraduateCheckout::getStudentId, stubed.getStudentId()));
			if (gc != null) {
				gc.setCheckoutStatus("1");
				graduateCheckoutService.updateById(gc);
			} else {
				gc = new GraduateCheckout();
				gc.setStudentId(stubed.getStudentId());
				gc.setBedId(stubed.getBedId());
				gc.setCheckoutStatus("1");
				graduateCheckoutService.save(gc);
			}
		});
		// 退宿同步到门禁
		int dockType = Func.toInt(SysCache.getParamByKey("DORM_ITORY_DOCKING_TYPE"), 0);
		// Func.toInt falls back to 0 when the parameter is missing or not a number, and then the
		// sync is skipped. It runs once after the whole room, not once per student.
		if (dockType == 1) {
			studentbedService.access();
		}
		return R.data(true);
	}

	@ApiLog(value = "单个退宿 - 资源管理员")
	@PostMapping(value = "/checkOutOne")
		@ApiOperationSupport(
				order = 10
		)
		@ApiOperation(
				value = "单个退宿 - 资源管理员",
				notes = ""
		)
		@PreAuth("permissionAll()")
	public R checkOutOne(@Valid @RequestBody GraduateCheckoutVO vo) {
		// 查询床位信息
		Studentbed bed = studentbedService.getOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId,vo.getStudentId()));
		// An unknown student id skips the checkout entirely, but the access sync below still runs
		// and success is returned.
		if (bed != null) {
			studentbedService.checkOut(String.valueOf(vo.getStudentId()), "1", "毕业退宿", SecureUtil.getUser(), null);
			// Same upsert as the room checkout, except that a new record takes its bed id from the
			// bed row found above.
			GraduateCheckout gc = graduateCheckoutService.getOne(Wrappers.<GraduateCheckout>lambdaQuery().eq(GraduateCheckout::getStudentId, vo.getStudentId()));
			if (gc != null) {
				gc.setCheckoutStatus("1");
				graduateCheckoutService.updateById(gc);
			} else {
				gc = new GraduateCheckout();
				gc.setStudentId(vo.getStudentId());
				gc.setBedId(bed.getBedId());
				gc.setCheckoutStatus("1");
				graduateCheckoutService.save(gc);
			}
		}
		// 退宿同步到门禁
		int dockType = Func.toInt(SysCache.getParamByKey("DORM_ITORY_DOCKING_TYPE"), 0);
		if (dockType == 1) {
			studentbedService.access();
		}
		// Reports through R.status, while the room endpoint uses R.data.
		return R.status(true);
	}

}
