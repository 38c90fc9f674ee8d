/*
 * Declares the teacher calls made to drarara-basedata through an OpenFeign client. Single reads
 * are GETs by id or teacher number, and getTeacherMapNoToTeacher returns a tenant's teachers keyed
 * by number. updateTeacherList sends the list as a JSON body, with userId and tenantId as query
 * parameters on the same POST.
 */
package com.drarara.basedata.feign;

import com.drarara.basedata.dto.TeacherDTO;
import com.drarara.basedata.entity.Teacher;
import com.drarara.basedata.entity.TeacherCache;
import org.springblade.core.tool.api.R;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

import java.util.List;
import java.util.Map;

/**
 * 教师 Feign接口（服务 drarara-basedata）
 */
@FeignClient(value = "drarara-basedata", contextId = "teacherClient")
public interface ITeacherClient {

	/**
	 * Path prefix for every teacher endpoint.
	 */
	String API_PREFIX = "/client/teacher";

	/** 教师（按id） */
	@GetMapping(API_PREFIX + "/getTeacherById")
	R<Teacher> getTeacherById(@RequestParam("id") String id);

	/** 教师（按工号） */
	@GetMapping(API_PREFIX + "/getTeacherByNo")
	R<Teacher> getTeacherByNo(@RequestParam("teacherNo") String teacherNo);

	/** 修改教师 */
	@PostMapping(API_PREFIX + "/updateTeacherById")
	R updateTeacherById(@RequestBody TeacherDTO teacherDTO);

	/** 批量修改教师 */
	@PostMapping(API_PREFIX + "/updateTeacherList")
	R updateTeacherList(@RequestBody List<Teacher> teacherList, @RequestParam("userId") Long userId, @RequestParam("tenantId") String tenantId);

	/** 工号 -> 教师 */
	@GetMapping(API_PREFIX + "/getTeacherMapNoToTeacher")
	R<Map<String, TeacherCache>> getTeacherMapNoToTeacher(@RequestParam("tenantId") String tenantId);

}
