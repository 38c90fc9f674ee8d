/*
 * Declares the school-calendar calls on drarara-basedata through an OpenFeign client. All three
 * are GETs; getNowSchoolTerm takes no parameters.
 */
package com.drarara.basedata.feign;

import com.drarara.basedata.entity.SchoolCalendar;
import org.springblade.core.tool.api.R;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

import java.util.List;
import java.util.Map;

/**
 * 校历 Feign接口（服务 drarara-basedata）
 */
@FeignClient(value = "drarara-basedata", contextId = "schoolCalendarClient")
public interface ISchoolCalendarClient {

	/**
	 * Path prefix for all calendar endpoints.
	 */
	String API_PREFIX = "/client/schoolCalendar";

	/** 按学期编码取校历 */
	@GetMapping(API_PREFIX + "/getBySchoolTermCode")
	R<SchoolCalendar> getBySchoolTermCode(@RequestParam("schoolTermCode") String schoolTermCode);

	/** 当前学期 */
	@GetMapping(API_PREFIX + "/getNowSchoolTerm")
	R<SchoolCalendar> getNowSchoolTerm();

	/** 学年编码与名称 */
	@GetMapping(API_PREFIX + "/getSchoolYearMap")
	R<Map<String, String>> getSchoolYearMap(@RequestParam("tenantId") String tenantId);

}
