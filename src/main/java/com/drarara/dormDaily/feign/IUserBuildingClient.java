/*
 * Declares the Feign call to the drarara-dorm-stay service that returns the buildings assigned to
 * a user, wrapped in R. contextId keeps this client's bean apart from other clients of the same
 * service.
 */
package com.drarara.dormDaily.feign;

import com.drarara.dormDaily.entity.UserBuilding;

import org.springblade.core.tool.api.R;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

import java.util.List;

/**
 * 宿管员负责楼宇 Feign接口类
 */
@FeignClient(value = "drarara-dorm-stay", contextId = "userBuildingClient")
public interface IUserBuildingClient {

	String API_PREFIX = "/client";
	String GET_USER_BUILDING = API_PREFIX + "/get-user-building";

	/**
	 * 用户负责的楼宇
	 */
	@GetMapping(GET_USER_BUILDING)
	R<List<UserBuilding>> getUserBuilding(@RequestParam("userId") Long userId);
}
