/*
 * Declares the calls made to the drarara-basedata service for beds, through an OpenFeign client
 * with its own contextId. Lookups send bed ids as query parameters; checkBedInfo posts a BedsDTO
 * as JSON. checkExist takes the id as a String while the other methods take a Long. changeState is
 * a POST whose id and state travel as query parameters rather than a body.
 */
package com.drarara.basedata.feign;

import com.drarara.basedata.dto.BedsDTO;
import com.drarara.basedata.entity.Beds;
import com.drarara.basedata.vo.BedsVO;
import org.springblade.core.tool.api.R;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

import java.util.List;
import java.util.Map;

/**
 * 床位 Feign接口（服务 drarara-basedata）
 */
@FeignClient(value = "drarara-basedata", contextId = "bedClient")
public interface IBedClient {

	/**
	 * Path prefix for every bed endpoint.
	 */
	String API_PREFIX = "/client/beds";

	/** 按名称校验床位，返回床位（isExist 表示是否存在） */
	@PostMapping(API_PREFIX + "/checkBedInfo")
	R<BedsVO> checkBedInfo(@RequestBody BedsDTO bedsDTO);

	/** 床位是否可用 */
	@GetMapping(API_PREFIX + "/checkBedState")
	R<Boolean> checkBedState(@RequestParam("bedId") Long bedId);

	/** 床位是否存在 */
	@GetMapping(API_PREFIX + "/checkExist")
	R<Boolean> checkExist(@RequestParam("bedId") String bedId);

	/** 修改床位状态 */
	@PostMapping(API_PREFIX + "/changeState")
	R changeState(@RequestParam("id") Long id, @RequestParam("state") String state);

	/** 床位是否为预分配状态 */
	@GetMapping(API_PREFIX + "/checkPresortBedState")
	R<Boolean> checkPresortBedState(@RequestParam("bedId") Long bedId);

	/** 床位详情 */
	@GetMapping(API_PREFIX + "/getByBedId")
	R<Beds> getByBedId(@RequestParam("bedId") Long bedId);

}
