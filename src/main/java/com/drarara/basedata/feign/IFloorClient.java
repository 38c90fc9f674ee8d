/*
 * Declares the floor calls on drarara-basedata through an OpenFeign client. The name lookup is a
 * GET by floorId, and the update posts a Floors entity as JSON.
 */
package com.drarara.basedata.feign;

import com.drarara.basedata.entity.Floors;
import org.springblade.core.tool.api.R;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

import java.util.List;
import java.util.Map;

/**
 * 楼层 Feign接口（服务 drarara-basedata）
 */
@FeignClient(value = "drarara-basedata", contextId = "floorClient")
public interface IFloorClient {

	/**
	 * Path prefix for both floor endpoints.
	 */
	String API_PREFIX = "/client/floor";

	/** 楼层全称 */
	@GetMapping(API_PREFIX + "/floorName")
	R<String> floorName(@RequestParam("floorId") Long floorId);

	/** 修改楼层 */
	@PostMapping(API_PREFIX + "/updateFloor")
	R updateFloor(@RequestBody Floors floors);

}
