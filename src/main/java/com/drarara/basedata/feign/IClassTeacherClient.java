/*
 * Declares the two calls for class and teacher links on the drarara-basedata service, through an
 * OpenFeign client. Both are GETs that pass a String id as a query parameter and return R-wrapped
 * results.
 */
package com.drarara.basedata.feign;

import com.drarara.basedata.entity.Class;
import org.springblade.core.tool.api.R;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

import java.util.List;
import java.util.Map;

/**
 * 班级教师 Feign接口（服务 drarara-basedata）
 */
@FeignClient(value = "drarara-basedata", contextId = "classTeacherClient")
public interface IClassTeacherClient {

	/**
	 * Path prefix for both endpoints.
	 */
	String API_PREFIX = "/client/classTeacher";

	/** 教师所带班级 */
	@GetMapping(API_PREFIX + "/selectClassListByTeacherId")
	R<List<Class>> selectClassListByTeacherId(@RequestParam("teacherId") String teacherId);

	/** 班级的老师姓名，逗号分隔 */
	@GetMapping(API_PREFIX + "/getTeacherNameByClassId")
	R<String> getTeacherNameByClassId(@RequestParam("classId") String classId);

}
