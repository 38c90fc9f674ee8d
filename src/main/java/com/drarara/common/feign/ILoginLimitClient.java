/*
 * Declares a Feign client that calls the login-limit endpoints of the drarara-common service over
 * HTTP GET. Both methods return the framework R wrapper with no typed payload.
 */
package com.drarara.common.feign;


import org.springblade.core.tool.api.R;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

import java.util.List;
import java.util.Map;

/**
 * 登录限制 Feign接口（服务 drarara-common）
 */
@FeignClient(value = "drarara-common", contextId = "loginLimitClient")
public interface ILoginLimitClient {

	/**
	 * Shared path prefix: detail resolves to /client/loginLimit/detail, and isLimit to
	 * /client/loginLimit/isLimit with userId sent as a query parameter.
	 */
	String API_PREFIX = "/client/loginLimit";

	/** 登录限制设置 */
	@GetMapping(API_PREFIX + "/detail")
	R detail();

	/** 用户是否受限 */
	@GetMapping(API_PREFIX + "/isLimit")
	R isLimit(@RequestParam("userId") Long userId);

}
