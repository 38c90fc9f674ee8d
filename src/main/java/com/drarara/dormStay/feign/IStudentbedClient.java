/*
 * Declares a Spring Cloud OpenFeign client whose methods become HTTP calls to the service
 * registered as drarara-dorm-stay. The contextId gives this client its own bean context, so
 * another client for the same service does not clash with it.
 */
package com.drarara.dormStay.feign;

import org.springblade.core.tool.api.R;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

import java.util.Map;

/**
 * 学生住宿 Feign接口
 */
@FeignClient(
	value = "drarara-dorm-stay",
	contextId = "iStudentbedClient"
)
public interface IStudentbedClient {

	/**
	 * 根据房间id查询宿舍信息
	 */
	@GetMapping("/client/getDormInfo")
	R getDormInfo(@RequestParam("roomId") Long roomId);

	/**
	 * Each POST sends applyMap as the JSON request body and returns the untyped R wrapper; every
	 * key and value must be a string.
	 */
	@PostMapping("/client/flow-check-out")
	R flowCheckOut(@RequestBody Map<String, String> applyMap);

	@PostMapping("/client/flow-adjust")
	R flowAdjust(@RequestBody Map<String, String> applyMap);

	@PostMapping("/client/flow-out-school")
	R flowOutSchool(@RequestBody Map<String, String> applyMap);

	@PostMapping("/client/flow-temporary")
	R flowTemporary(@RequestBody Map<String, String> applyMap);

	/**
	 * The detail calls pass applyTableId as a query parameter and get back a string map wrapped in
	 * R.
	 */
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
