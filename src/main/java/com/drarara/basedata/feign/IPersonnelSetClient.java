/*
 * Declares one call on drarara-basedata that posts a PersonnelSetVO as JSON and returns an untyped
 * R, through its own OpenFeign client.
 */
package com.drarara.basedata.feign;

import com.drarara.basedata.vo.PersonnelSetVO;
import org.springblade.core.tool.api.R;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

import java.util.List;
import java.util.Map;

/**
 * 人员设置 Feign接口（服务 drarara-basedata）
 */
@FeignClient(value = "drarara-basedata", contextId = "personnelSetClient")
public interface IPersonnelSetClient {

	/**
	 * Path prefix for the personnel endpoint.
	 */
	String API_PREFIX = "/client/personnelSet";

	/** 按人员id设置人员 */
	@PostMapping(API_PREFIX + "/selectByIds")
	R selectByIds(@RequestBody PersonnelSetVO personnelSet);

}
