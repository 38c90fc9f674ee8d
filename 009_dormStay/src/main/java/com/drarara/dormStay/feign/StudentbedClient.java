/*
 * Exposes dormitory bed operations as REST endpoints under /client/, implementing
 * IStudentbedClient by delegation. Check-in, presort check-in, check-out and adjust also pass the
 * logged-in user from SecureUtil.getUser() so the service acts on that caller's behalf. Only
 * checkBed builds its own answer, by counting bed assignment rows. The flow-* endpoints take an
 * application as a string map, and each matching *-detail endpoint returns such a map for an
 * application table id.
 */
package com.drarara.dormStay.feign;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.drarara.dormStay.entity.Studentbed;
import com.drarara.dormStay.service.IBedCasualstayService;
import com.drarara.dormStay.service.IStudentCollectService;
import com.drarara.dormStay.service.IStudentOutSchoolService;
import com.drarara.dormStay.service.IStudentbedAdjustmentService;
import com.drarara.dormStay.service.IStudentbedCheckinService;
import com.drarara.dormStay.service.IStudentbedCheckoutService;
import com.drarara.dormStay.service.IStudentbedService;
import com.drarara.dormStay.service.ITemporarySleepoverService;
import com.drarara.dormStay.vo.StudentbedVO;

import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

@ApiIgnore()
@RestController
@AllArgsConstructor
public class StudentbedClient implements IStudentbedClient {

	/**
	 * Main bed service; every endpoint except the flow-*-detail lookups goes through it.
	 */
	@Autowired
	private IStudentbedService studentbedService;

	@Autowired
	private IStudentCollectService studentCollectService;

	@Autowired
	private IStudentbedCheckoutService studentbedCheckoutService;

	@Autowired
	private IStudentbedCheckinService studentbedCheckinService;

	@Autowired
	private IStudentbedAdjustmentService studentbedAdjustmentService;

	@Autowired
	private IBedCasualstayService bedCasualstayService;

	@Autowired
	private IStudentOutSchoolService studentOutSchoolService;

	@Autowired
	private ITemporarySleepoverService temporarySleepoverService;

	@Override
	@GetMapping("/client/check-in")
	public R checkIn(Long studentId, Long bedId) {
		// Sends a fixed "0" as the service's third argument, along with the current user.
		return studentbedService.checkIn(studentId, bedId, "0", SecureUtil.getUser());
	}

	@Override
	@GetMapping("/client/check-presort-in")
	public R checkInPresort(Long studentId) {
		return studentbedService.checkInPresort(studentId, SecureUtil.getUser());
	}

	@Override
	@GetMapping("/client/check-out")
	public R checkOut(String studentIds, String reason) {
		// studentIds is forwarded as one string; null fills the service's third parameter.
		return studentbedService.checkOut(studentIds, reason, null, SecureUtil.getUser());
	}

	@Override
	@GetMapping("/client/adjust")
	public R adjust(Long studentbedId, Long studentId, Long bedId) {
		return studentbedService.adjust(studentbedId, studentId, bedId, SecureUtil.getUser());
	}

	@Override
	@GetMapping("/client/selectAllStudentbed")
	public R<List<StudentbedVO>> selectAllStudentbed() {
		List<StudentbedVO> list = studentbedService.selectAllStudentbed();
		// R.data wraps the list as a success result.
		return R.data(list);
	}

	@Override
	@GetMapping("/client/getDormInfo")
	public R getDormInfo(Long roomId) {
		// The service already returns an R, so it is passed back unchanged.
		return studentbedService.getDormInfoById(roomId);
	}

	/**
	 * 在宿状态变更
	 *
	 * @param studentId 学生ID
	 * @param ioFlag    变更状态值
	 */
	@Override
	@GetMapping("/client/changeIoFlag")
	public R changeIoFlag(Long studentId, String ioFlag) {
		// ioFlag is forwarded as given; this method does not check its value.
		return studentbedService.changeIoFlag(studentId, ioFlag);
	}

	/**
	 * 判断床位是否被占用 true:被占用
	 */
	@Override
	@GetMapping("/client/checkBed")
	public R<Boolean> checkBed(Long bedId) {
		boolean checkBed = false;
		int count = 0;
		// Counts assignment rows whose bedId equals the argument: two rows for bed 5 give count 2,
		// so the result is true, and zero rows leave it false.
		count = studentbedService.count(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getBedId, bedId));
		if (count > 0) {
			checkBed = true;
		}
		return R.data(checkBed);
	}

	@Override
	@GetMapping("/client/checkStudentBed")
	public R<StudentbedVO> checkStudentBed(Long studentId) {
		// The service lookup takes a string, so the Long is converted; a null studentId becomes
		// the text "null" through String.valueOf(Object).
		return studentbedService.getStudentBedByStudentId(String.valueOf(studentId));
	}

	@Override
	@GetMapping("/client/queryStudentBedByBuilding")
	public R<List<StudentbedVO>> queryStudentBedByBuilding(Long buildingId) {
		List<StudentbedVO> studentbedVOS = studentbedService.queryStudentBedByBuilding(buildingId);
		return R.data(studentbedVOS);
	}

	@Override
	@PostMapping("/client/flow-check-out")
	public R flowCheckOut(Map<String, String> applyMap) {
		// The application map goes straight to the bed service, which does the check-out work.
		return studentbedService.flowStuCheckOut(applyMap);
	}

	@Override
	@PostMapping("/client/flow-adjust")
	public R flowAdjust(Map<String, String> applyMap) {
		return studentbedService.flowAdjust(applyMap);
	}

	@Override
	@PostMapping("/client/flow-out-school")
	public R flowOutSchool(Map<String, String> applyMap) {
		return studentbedService.flowOutSchool(applyMap);
	}

	@Override
	@GetMapping("/client/flow-check-out-detail")
	public R<Map<String, String>> flowCheckOutDetail(Long applyTableId) {
		// Each detail lookup goes to the service for that application type rather than the bed
		// service.
		return studentbedCheckoutService.flowCheckOutDetail(applyTableId);
	}

	@Override
	@GetMapping("/client/flow-adjust-detail")
	public R<Map<String, String>> flowAdjustDetail(Long applyTableId) {
		return studentbedAdjustmentService.flowAdjustDetail(applyTableId);
	}

	@Override
	@GetMapping("/client/flow-out-school-detail")
	public R<Map<String, String>> flowOutSchoolDetail(Long applyTableId) {
		return studentOutSchoolService.flowOutSchoolDetail(applyTableId);
	}

	@Override
	public R flowTemporary(Map<String, String> applyMap) {
		// The temporary sleepover application goes to the bed service, while its detail below
		// comes from the sleepover service.
		return studentbedService.flowTemporary(applyMap);
	}

	@Override
	public R<Map<String, String>> flowTemporaryDetail(Long applyTableId) {
		return temporarySleepoverService.flowTemporaryDetail(applyTableId);
	}
}
