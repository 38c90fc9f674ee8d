package com.drarara.dormStay.feign;

import org.springblade.core.tool.api.R;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 住宿费同步（定制服务）
 */
@FeignClient(
	value = "drarara-custom",
	contextId = "syncRoomCostCustomClient"
)
public interface SyncRoomCostCustomClient {

	/**
	 * 入住后同步学生住宿费
	 */
	@GetMapping("/client/syncRoomCost")
	R syncRoomCost(@RequestParam("studentId") String studentId, @RequestParam("bedId") String bedId);

}
