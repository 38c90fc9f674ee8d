/*
 * Exposes student-bed operations as HTTP endpoints for other services, passing each call to one of
 * seven services. Direct operations such as check-in, check-out, adjust, the io flag and lookups
 * go to the student-bed service, mostly with the current user from SecureUtil and null for options
 * they don't set. Workflow handlers pair a completion call with a detail query. Check-out, adjust,
 * leave-school and temporary-sleepover completions go through the student-bed service, while their
 * details come from dedicated services.
 */
package com.drarara.dormStay.feign;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.drarara.dormStay.entity.Studentbed;
import com.drarara.dormStay.service.ICivilizedService;
import com.drarara.dormStay.service.IHolidayStayService;
import com.drarara.dormStay.service.IStudentOutSchoolService;
import com.drarara.dormStay.service.IStudentbedAdjustmentService;
import com.drarara.dormStay.service.IStudentbedCheckoutService;
import com.drarara.dormStay.service.IStudentbedService;
import com.drarara.dormStay.service.ITemporarySleepoverService;
import com.drarara.dormStay.vo.StudentbedVO;

import java.util.List;
import java.util.Map;

import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

@ApiIgnore
@RestController
public class StudentbedClient implements IStudentbedClient {
	@Autowired
	private IStudentbedService studentbedService;
	@Autowired
	private IStudentbedCheckoutService studentbedCheckoutService;
	@Autowired
	private IStudentbedAdjustmentService studentbedAdjustmentService;
	@Autowired
	private IStudentOutSchoolService studentOutSchoolService;
	@Autowired
	private ITemporarySleepoverService temporarySleepoverService;
	@Autowired
	private ICivilizedService civilizedService;
	@Autowired
	private IHolidayStayService holidayStayService;

	@GetMapping("/client/check-in")
	public R checkIn(Long studentId, Long bedId) {
		// Passes "0" as the third argument and the caller from SecureUtil, leaving the last three
		// arguments null.
		return studentbedService.checkIn(studentId, bedId, "0", SecureUtil.getUser(), null, null, null);
	}

	@GetMapping("/client/check-in-by-bedid")
	public R checkInByBedId(Long studentId, Long bedId, String realTime) {
		// Same call as checkIn, except realTime is forwarded as the sixth argument.
		return studentbedService.checkIn(studentId, bedId, "0", SecureUtil.getUser(), null, realTime, null);
	}

	@GetMapping("/client/check-presort-in")
	public R checkInPresort(Long studentId) {
		return studentbedService.checkInPresort(studentId, SecureUtil.getUser());
	}

	@GetMapping("/client/check-out")
	public R checkOut(String studentIds, String reason) {
		// studentIds is handed over as one string, so any splitting into several ids happens in
		// the service. The third argument and realTime are null.
		return studentbedService.checkOut(studentIds, reason, null, SecureUtil.getUser(), null);
	}

	@GetMapping("/client/check-out-by-bedid")
	public R checkOutByBedId(String studentIds, String reason, String realTime) {
		// Differs from checkOut only by forwarding realTime as the last argument.
		return studentbedService.checkOut(studentIds, reason, null, SecureUtil.getUser(), realTime);
	}

	@GetMapping("/client/adjust")
	public R adjust(Long studentbedId, Long studentId, Long bedId) {
		// Forwards the record id, the student and the target bed with the current user; the two
		// trailing options are null.
		return studentbedService.adjust(studentbedId, studentId, bedId, SecureUtil.getUser(), null, null);
	}

	@GetMapping("/client/changeIoFlag")
	public R changeIoFlag(Long studentId, String ioFlag) {
		// Unlike the other write calls here, this one passes no user from SecureUtil.
		return studentbedService.changeIoFlag(studentId, ioFlag);
	}

	@GetMapping("/client/selectAllStudentbed")
	public R<List<StudentbedVO>> selectAllStudentbed() {
		List<StudentbedVO> list = studentbedService.selectAllStudentbed();
		return R.data(list);
	}

	@Override
	@GetMapping("/client/getDormInfo")
	public R getDormInfo(Long roomId) {
		// The service builds the whole R response for the room id, so nothing is wrapped here.
		return studentbedService.getDormInfoById(roomId);
	}

	@GetMapping("/client/checkBed")
	public R<Boolean> checkBed(Long bedId) {
		// Reports true when at least one student-bed record references bedId: a count of 1 gives
		// true, and 0 gives false.
		boolean checkBed = false;
		int count = 0;
		// Counts the rows whose bedId column equals the given id, using a MyBatis-Plus lambda
		// query.
		count += studentbedService.count(Wrappers.<Studentbed>lambdaQuery()
			.eq(Studentbed::getBedId, bedId)
		);
		if (count > 0) {
			checkBed = true;
		}
		return R.data(checkBed);
	}

	@GetMapping("/client/checkStudentBed")
	public R<StudentbedVO> checkStudentBed(Long studentId) {
		// The service lookup takes a String, so the id is converted; a null studentId becomes the
		// text "null".
		return studentbedService.getStudentBedByStudentId(String.valueOf(studentId));
	}

	@GetMapping("/client/queryStudentBedByBuilding")
	public R<List<StudentbedVO>> queryStudentBedByBuilding(Long buildingId) {
		List<StudentbedVO> list = studentbedService.queryStudentBedByBuilding(buildingId);
		return R.data(list);
	}



	/**
	 * 退宿申请流程办结
	 */
	@PostMapping("/client/flow-check-out")
	public R flowCheckOut(Map<String,String> applyMap) {
		// applyMap carries the finished application's fields as string pairs, and the student-bed
		// service handles the completed check-out.
		return studentbedService.flowStuCheckOut(applyMap);
	}

	/**
	 * 调宿申请流程办结
	 */
	@PostMapping("/client/flow-adjust")
	public R flowAdjust(Map<String, String> applyMap) {
		return studentbedService.flowAdjust(applyMap);
	}

	/**
	 * 离校申请流程办结
	 * @param applyMap
	 */
	@PostMapping("/client/flow-out-school")
	public R flowOutSchool(Map<String,String> applyMap){
		return studentbedService.flowOutSchool(applyMap);
	}

	/**
	 * 根据流程事项ID查询退宿申请详细信息
	 * @param applyTableId
	 */
	@GetMapping("/client/flow-check-out-detail")
	public R<Map<String, String>> flowCheckOutDetail(Long applyTableId) {
		// Details come from the check-out service, not from the student-bed service that completes
		// the flow.
		return studentbedCheckoutService.flowCheckOutDetail(applyTableId);
	}

	/**
	 * 根据流程事项ID查询调宿申请详细信息
	 * @param applyTableId
	 */
	@GetMapping("/client/flow-adjust-detail")
	public R<Map<String, String>> flowAdjustDetail(Long applyTableId) {
		// As with check-out, the adjustment detail comes from its own service, while completion
		// goes through the student-bed service.
		return studentbedAdjustmentService.flowAdjustDetail(applyTableId);
	}


	/**
	 * 根据流程事项ID查询离校申请信息
	 * @param applyTableId
	 */
	@GetMapping("/client/flow-out-school-detail")
	public R<Map<String, String>> flowOutSchoolDetail(Long applyTableId) {
		// Leave-school details come from the out-of-school service, while flowOutSchool completes
		// through the student-bed service.
		return studentOutSchoolService.flowOutSchoolDetail(applyTableId);
	}

	/**
	 * 流程表单处理
	 */
	public R flowTemporary(Map<String, String> applyMap) {
		// Temporary sleepover completion goes to the student-bed service, while its detail below
		// comes from the temporary-sleepover service.
		return studentbedService.flowTemporary(applyMap);
	}

	/**
	 * 流程数据明细查询
	 */
	public R<Map<String, String>> flowTemporaryDetail(Long applyTableId) {
		return temporarySleepoverService.flowTemporaryDetail(applyTableId);
	}

	/**
	 * 流程表单处理
	 */
	public R flowCivilized(Map<String,String> applyMap){
		// Civilized flows use one service for both completion and detail, as do holiday stays
		// below.
		return civilizedService.flowCivilized(applyMap);
	}

	/**
	 * 流程数据明细查询
	 */
	public R<Map<String, String>> flowCivilizedDetail(Long applyTableId) {
		return civilizedService.flowCivilizedDetail(applyTableId);
	}

	/**
	 * 流程表单
	 */
	public R flowHolidayStay(Map<String, String> applyMap) {
		return holidayStayService.flowHolidayStay(applyMap);
	}

	/**
	 * 流程数据明细查询
	 */
	public R<Map<String, String>> flowHolidayStayDetail(Long applyTableId) {
		return holidayStayService.flowHolidayStayDetail(applyTableId);
	}

	/**
	 * Sets every service field, so the client also works when it is built directly rather than
	 * through field injection.
	 */
	public StudentbedClient(final IStudentbedService studentbedService,
							final IStudentbedCheckoutService studentbedCheckoutService,
							final IStudentbedAdjustmentService studentbedAdjustmentService,
							final IStudentOutSchoolService studentOutSchoolService,
							final ITemporarySleepoverService temporarySleepoverService,
							final ICivilizedService civilizedService,
							final IHolidayStayService holidayStayService) {
		this.studentbedService = studentbedService;
		this.studentbedCheckoutService = studentbedCheckoutService;
		this.studentbedAdjustmentService = studentbedAdjustmentService;
		this.studentOutSchoolService = studentOutSchoolService;
		this.temporarySleepoverService = temporarySleepoverService;
		this.civilizedService = civilizedService;
		this.holidayStayService = holidayStayService;
	}
}
