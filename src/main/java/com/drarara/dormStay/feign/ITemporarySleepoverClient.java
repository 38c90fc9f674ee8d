package com.drarara.dormStay.feign;

import org.springblade.core.tool.api.R;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 临时留宿 Feign接口
 */
@FeignClient(
	value = "drarara-dorm-stay",
	contextId = "iTemporarySleepoverClient"
)
public interface ITemporarySleepoverClient {

	/**
	 * 查询学生在指定时间的临时留宿记录数
	 */
	@GetMapping("/client/query-by-student")
	R queryByStudent(@RequestParam("studentId") Long studentId, @RequestParam("time") String time);

}
