/*
 * Declares the student calls made to drarara-basedata through an OpenFeign client. Lookups are
 * GETs keyed by a String id, a student number, a Long id, a tenant id or a keyword, and they
 * return entities, DTOs or VOs wrapped in R. updateById posts a Student as JSON.
 * getStudentNoToStudent returns a whole tenant's students as a map keyed by student number.
 */
package com.drarara.basedata.feign;

import com.drarara.basedata.dto.StudentDTO;
import com.drarara.basedata.entity.Student;
import com.drarara.basedata.vo.TeacherVO;
import com.drarara.basedata.entity.StudentCache;
import com.drarara.basedata.vo.StuNosVO;
import com.drarara.basedata.vo.StudentVO;
import org.springblade.core.tool.api.R;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

import java.util.List;
import java.util.Map;

/**
 * 学生 Feign接口（服务 drarara-basedata）
 */
@FeignClient(value = "drarara-basedata", contextId = "studentClient")
public interface IStudentClient {

	/**
	 * Path prefix for every student endpoint.
	 */
	String API_PREFIX = "/client/student";

	/** 学生（按id） */
	@GetMapping(API_PREFIX + "/getBaseStudentById")
	R<Student> getBaseStudentById(@RequestParam("id") String id);

	/** 学生详情（按id） */
	@GetMapping(API_PREFIX + "/getStudentById")
	R<StudentDTO> getStudentById(@RequestParam("id") String id);

	/** 学生详情（按学号） */
	@GetMapping(API_PREFIX + "/getStudentByNo")
	R<StudentDTO> getStudentByNo(@RequestParam("studentNo") String studentNo);

	/** 学生的老师 */
	@GetMapping(API_PREFIX + "/getTeacherListByStudentId")
	R<List<TeacherVO>> getTeacherListByStudentId(@RequestParam("studentId") String studentId);

	/** 修改学生 */
	@PostMapping(API_PREFIX + "/updateById")
	R updateById(@RequestBody Student student);

	/** 学号 -> 学生 */
	@GetMapping(API_PREFIX + "/getStudentNoToStudent")
	R<Map<String, StudentCache>> getStudentNoToStudent(@RequestParam("tenantId") String tenantId);

	/** 学生的各类编号 */
	@GetMapping(API_PREFIX + "/getStudentNosById")
	R<StuNosVO> getStudentNosById(@RequestParam("studentId") Long studentId);

	/** 按关键字（学号、姓名或班级id）查学生 */
	@GetMapping(API_PREFIX + "/getListByKeyword")
	R<List<StudentVO>> getListByKeyword(@RequestParam("keyword") String keyword);

}
