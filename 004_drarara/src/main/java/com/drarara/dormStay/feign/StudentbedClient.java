/*
 * Internal /client HTTP endpoints for dormitory bed work, kept out of the Swagger docs by
 * @ApiIgnore, each handing its arguments straight to a service with no logic of its own. Check-in,
 * presorted check-in, check-out and adjustment also pass the user that SecureUtil resolves for the
 * current request. Most methods return the service's R unchanged, while selectAllStudentbed,
 * queryStudentBedByBuilding and checkBed wrap a plain value with R.data.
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

/**
 * 学生床位 Feign接口类
 *
 */

@ApiIgnore()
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
		// Passes the fixed code "0" as the third argument and the current request's user, and
		// leaves the three trailing arguments null.
		return studentbedService.checkIn(studentId, bedId, "0", SecureUtil.getUser(), null, null, null);
	}
	@GetMapping("/client/check-presort-in")
	public R checkInPresort(Long studentId) {
		return studentbedService.checkInPresort(studentId, SecureUtil.getUser());
	}

	@GetMapping("/client/check-out")
	public R checkOut(String studentIds, String reason) {
		// studentIds arrives as one string and is handed on unparsed; the third and fifth
		// arguments are sent as null.
		return studentbedService.checkOut(studentIds, reason, null, SecureUtil.getUser(), null);
	}

	@GetMapping("/client/adjust")
	public R adjust(Long studentbedId, Long studentId, Long bedId) {
		// Forwards the three ids in order together with the current user; the two trailing
		// arguments are null.
		return studentbedService.adjust(studentbedId, studentId, bedId, SecureUtil.getUser(), null, null);
	}

	@GetMapping("/client/changeIoFlag")
	public R changeIoFlag(Long studentId, String ioFlag) {
		// Unlike the calls above, this call passes no current user.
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
		return studentbedService.getDormInfoById(roomId);
	}

	@GetMapping("/client/checkBed")
	public R<Boolean> checkBed(Long bedId) {
		boolean checkBed = false;
		int count = 0;
		// Counts the Studentbed rows whose bedId equals the argument and reports true for any
		// count above zero: two rows give 2 and true, and none gives 0 and false.
		count += studentbedService.count(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getBedId, bedId));
		if(count>0) {
			checkBed = true;
		}
		return R.data(checkBed);
	}

	@GetMapping("/client/checkStudentBed")
	public R<StudentbedVO> checkStudentBed(Long studentId) {
		// The id is turned into text for the service, so a null Long becomes the string "null",
		// not null.
		return studentbedService.getStudentBedByStudentId(String.valueOf(studentId));
	}

	@GetMapping("/client/queryStudentBedByBuilding")
	public R<List<StudentbedVO>> queryStudentBedByBuilding(Long buildingId) {
		List<StudentbedVO> list = studentbedService.queryStudentBedByBuilding(buildingId);
		return R.data(list);
	}
	@PostMapping("/client/flow-check-out")
	public R flowCheckOut(Map<String, String> applyMap) {
		// Approval-flow submissions arrive as a string map and are passed on whole, while their
		// detail endpoints below read from the type-specific services.
		return studentbedService.flowStuCheckOut(applyMap);
	}
	@PostMapping("/client/flow-adjust")
	public R flowAdjust(Map<String, String> applyMap) {
		return studentbedService.flowAdjust(applyMap);
	}
	@PostMapping("/client/flow-out-school")
	public R flowOutSchool(Map<String, String> applyMap) {
		return studentbedService.flowOutSchool(applyMap);
	}
	@GetMapping("/client/flow-check-out-detail")
	public R<Map<String, String>> flowCheckOutDetail(Long applyTableId) {
		// Looks up the check-out application by applyTableId in the checkout service, not the bed
		// service.
		return studentbedCheckoutService.flowCheckOutDetail(applyTableId);
	}
	@GetMapping("/client/flow-adjust-detail")
	public R<Map<String, String>> flowAdjustDetail(Long applyTableId) {
		return studentbedAdjustmentService.flowAdjustDetail(applyTableId);
	}
	@GetMapping("/client/flow-out-school-detail")
	public R<Map<String, String>> flowOutSchoolDetail(Long applyTableId) {
		return studentOutSchoolService.flowOutSchoolDetail(applyTableId);
	}
	/**
	 * Temporary-stay submission goes through the bed service like the three flows above, while its
	 * detail comes from the temporary-sleepover service.
	 */
	public R flowTemporary(Map<String, String> applyMap) {
		return studentbedService.flowTemporary(applyMap);
	}
	public R<Map<String, String>> flowTemporaryDetail(Long applyTableId) {
		return temporarySleepoverService.flowTemporaryDetail(applyTableId);
	}
	/**
	 * Civilized-dorm and holiday-stay flows use one service each for both submission and detail.
	 */
	public R flowCivilized(Map<String, String> applyMap) {
		return civilizedService.flowCivilized(applyMap);
	}

	public R<Map<String, String>> flowCivilizedDetail(Long applyTableId) {
		return civilizedService.flowCivilizedDetail(applyTableId);
	}
	public R flowHolidayStay(Map<String, String> applyMap) {
		return holidayStayService.flowHolidayStay(applyMap);
	}

	public R<Map<String, String>> flowHolidayStayDetail(Long applyTableId) {
		return holidayStayService.flowHolidayStayDetail(applyTableId);
	}

	/**
	 * Because this is the class's only constructor, Spring calls it with all seven service beans,
	 * and every endpoint relies on them being set.
	 */
	public StudentbedClient(final IStudentbedService studentbedService, final IStudentbedCheckoutService studentbedCheckoutService, final IStudentbedAdjustmentService studentbedAdjustmentService, final IStudentOutSchoolService studentOutSchoolService, final ITemporarySleepoverService temporarySleepoverService, final ICivilizedService civilizedService, final IHolidayStayService holidayStayService) {
		this.studentbedService = studentbedService;
		this.studentbedCheckoutService = studentbedCheckoutService;
		this.studentbedAdjustmentService = studentbedAdjustmentService;
		this.studentOutSchoolService = studentOutSchoolService;
		this.temporarySleepoverService = temporarySleepoverService;
		this.civilizedService = civilizedService;
		this.holidayStayService = holidayStayService;
	}
}
