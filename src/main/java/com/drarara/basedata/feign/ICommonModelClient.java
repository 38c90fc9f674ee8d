/*
 * Declares the generic model-data call on drarara-basedata. It posts the parameter map as JSON
 * with the model code in the query, and returns an untyped R that DataSetUtils casts to rows.
 */
package com.drarara.basedata.feign;

import org.springblade.core.tool.api.R;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

import java.util.List;
import java.util.Map;

/**
 * 通用数据模型 Feign接口（服务 drarara-basedata）
 */
@FeignClient(value = "drarara-basedata", contextId = "commonModelClient")
public interface ICommonModelClient {

	/**
	 * Path prefix for the model endpoint.
	 */
	String API_PREFIX = "/client/commonModel";

	/** 按模型编码取数据（行列表） */
	@PostMapping(API_PREFIX + "/getModelJson")
	R getModelJson(@RequestParam("modelCode") String modelCode, @RequestBody Map<String, String> params);

}
