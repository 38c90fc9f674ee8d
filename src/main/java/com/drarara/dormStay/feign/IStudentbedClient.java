package com.drarara.dormStay.feign;

import com.drarara.dormStay.vo.StudentbedVO;
import org.springblade.core.tool.api.R;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

import java.util.List;
import java.util.Map;

/**
 * 学生住宿 Feign接口
 */
@FeignClient(
	value = "drarara-dorm-stay",
	contextId = "iStudentbedClient"
)
public interface IStudentbedClient {

	@GetMapping("/client/check-in")
	R checkIn(@RequestParam("studentId") Long studentId, @RequestParam("bedId") Long bedId);

	@GetMapping("/client/check-in-by-bedid")
	R checkInByBedId(@RequestParam("studentId") Long studentId, @RequestParam("bedId") Long bedId, @RequestParam(value = "realTime", required = false) String realTime);

	@GetMapping("/client/check-presort-in")
	R checkInPresort(@RequestParam("studentId") Long studentId);

	@GetMapping("/client/check-out")
	R checkOut(@RequestParam("studentIds") String studentIds, @RequestParam(value = "reason", required = false) String reason);

	@GetMapping("/client/check-out-by-bedid")
	R checkOutByBedId(@RequestParam("studentIds") String studentIds, @RequestParam(value = "reason", required = false) String reason, @RequestParam(value = "realTime", required = false) String realTime);

	@GetMapping("/client/adjust")
	R adjust(@RequestParam("studentbedId") Long studentbedId, @RequestParam("studentId") Long studentId, @RequestParam("bedId") Long bedId);

	@GetMapping("/client/changeIoFlag")
	R changeIoFlag(@RequestParam("studentId") Long studentId, @RequestParam("ioFlag") String ioFlag);

	@GetMapping("/client/selectAllStudentbed")
	R<List<StudentbedVO>> selectAllStudentbed();

	/**
	 * 根据房间id查询宿舍信息
	 */
	@GetMapping("/client/getDormInfo")
	R getDormInfo(@RequestParam("roomId") Long roomId);

	@GetMapping("/client/checkBed")
	R<Boolean> checkBed(@RequestParam("bedId") Long bedId);

	@GetMapping("/client/checkStudentBed")
	R<StudentbedVO> checkStudentBed(@RequestParam("studentId") Long studentId);

	@GetMapping("/client/queryStudentBedByBuilding")
	R<List<StudentbedVO>> queryStudentBedByBuilding(@RequestParam("buildingId") Long buildingId);

	@PostMapping("/client/flow-check-out")
	R flowCheckOut(@RequestBody Map<String, String> applyMap);

	@PostMapping("/client/flow-adjust")
	R flowAdjust(@RequestBody Map<String, String> applyMap);

	@PostMapping("/client/flow-out-school")
	R flowOutSchool(@RequestBody Map<String, String> applyMap);

	@GetMapping("/client/flow-check-out-detail")
	R<Map<String, String>> flowCheckOutDetail(@RequestParam("applyTableId") Long applyTableId);

	@GetMapping("/client/flow-adjust-detail")
	R<Map<String, String>> flowAdjustDetail(@RequestParam("applyTableId") Long applyTableId);

	@GetMapping("/client/flow-out-school-detail")
	R<Map<String, String>> flowOutSchoolDetail(@RequestParam("applyTableId") Long applyTableId);

	@PostMapping("/client/flow-temporary")
	R flowTemporary(@RequestBody Map<String, String> applyMap);

	@GetMapping("/client/flow-temporary-detail")
	R<Map<String, String>> flowTemporaryDetail(@RequestParam("applyTableId") Long applyTableId);

	@PostMapping("/client/flow-civilized")
	R flowCivilized(@RequestBody Map<String, String> applyMap);

	@GetMapping("/client/flow-civilized-detail")
	R<Map<String, String>> flowCivilizedDetail(@RequestParam("applyTableId") Long applyTableId);

	@PostMapping("/client/flow-holiday-stay")
	R flowHolidayStay(@RequestBody Map<String, String> applyMap);

	@GetMapping("/client/flow-holiday-stay-detail")
	R<Map<String, String>> flowHolidayStayDetail(@RequestParam("applyTableId") Long applyTableId);

}
