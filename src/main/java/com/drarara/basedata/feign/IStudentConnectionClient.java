/*
 * Declares the student-contact calls on drarara-basedata through an OpenFeign client. saveOrUpdate
 * posts the entity as JSON, and the read is a GET by studentId.
 */
package com.drarara.basedata.feign;

import com.drarara.basedata.entity.StudentConnection;
import org.springblade.core.tool.api.R;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

import java.util.List;
import java.util.Map;

/**
 * 学生联系方式 Feign接口（服务 drarara-basedata）
 */
@FeignClient(value = "drarara-basedata", contextId = "studentConnectionClient")
public interface IStudentConnectionClient {

	/**
	 * Path prefix for both contact endpoints.
	 */
	String API_PREFIX = "/client/studentConnection";

	/** 新增或修改学生联系方式 */
	@PostMapping(API_PREFIX + "/saveOrUpdate")
	R saveOrUpdate(@RequestBody StudentConnection studentConnection);

	/** 学生联系方式 */
	@GetMapping(API_PREFIX + "/getStudentConnection")
	R<StudentConnection> getStudentConnection(@RequestParam("studentId") Long studentId);

}
