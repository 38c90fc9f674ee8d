/*
 * Declares the position calls on drarara-basedata through an OpenFeign client. submit posts a
 * Position as JSON and returns the saved entity; getById is a GET by id.
 */
package com.drarara.basedata.feign;

import com.drarara.basedata.entity.Position;
import org.springblade.core.tool.api.R;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

import java.util.List;
import java.util.Map;

/**
 * 定位点 Feign接口（服务 drarara-basedata）
 */
@FeignClient(value = "drarara-basedata", contextId = "positionClient")
public interface IPositionClient {

	/**
	 * Path prefix for both position endpoints.
	 */
	String API_PREFIX = "/client/position";

	/** 新增或修改定位点 */
	@PostMapping(API_PREFIX + "/submit")
	R<Position> submit(@RequestBody Position position);

	/** 定位点详情 */
	@GetMapping(API_PREFIX + "/getById")
	R<Position> getById(@RequestParam("id") Long id);

}
