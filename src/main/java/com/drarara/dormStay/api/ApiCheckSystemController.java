/*
 * Maps /v1/api/dorm/checkSystem as a REST controller that defines no handler methods, so the path
 * serves no endpoints; it holds only a logger.
 */
package com.drarara.dormStay.api;

import io.swagger.annotations.Api;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 系统体检  API接口
 */
@RestController
@RequestMapping("/v1/api/dorm/checkSystem")
@Api(value = "系统检测接口", tags = "系统检测接口")
public class ApiCheckSystemController {
	private static final Logger log = LoggerFactory.getLogger(ApiCheckSystemController.class);


}
