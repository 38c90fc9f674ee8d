/*
 * Declares the account lookup on drarara-basedata, a GET by account, through its own OpenFeign
 * client.
 */
package com.drarara.basedata.feign;

import com.drarara.basedata.dto.TeacherStudentDTO;
import org.springblade.core.tool.api.R;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

import java.util.List;
import java.util.Map;

/**
 * 教师学生 Feign接口（服务 drarara-basedata）
 */
@FeignClient(value = "drarara-basedata", contextId = "teacherStudentClient")
public interface ITeacherStudentClient {

	/**
	 * Path prefix for the account endpoint.
	 */
	String API_PREFIX = "/client/teacherStudent";

	/** 按账号（学号或工号）查教师或学生 */
	@GetMapping(API_PREFIX + "/getTeacherStudentByAccount")
	R<TeacherStudentDTO> getTeacherStudentByAccount(@RequestParam("account") String account);

}
