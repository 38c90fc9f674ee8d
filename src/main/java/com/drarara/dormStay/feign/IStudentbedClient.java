package com.drarara.dormStay.feign;

import org.springblade.core.tool.api.R;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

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

}
