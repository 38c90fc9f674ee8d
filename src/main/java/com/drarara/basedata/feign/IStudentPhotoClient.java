/*
 * Declares the single student-photo lookup on drarara-basedata: a GET by studentId, made through
 * its own OpenFeign client.
 */
package com.drarara.basedata.feign;

import com.drarara.basedata.entity.StudentPhoto;
import org.springblade.core.tool.api.R;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

import java.util.List;
import java.util.Map;

/**
 * 学生照片 Feign接口（服务 drarara-basedata）
 */
@FeignClient(value = "drarara-basedata", contextId = "studentPhotoClient")
public interface IStudentPhotoClient {

	/**
	 * Path prefix for the photo endpoint.
	 */
	String API_PREFIX = "/client/studentPhoto";

	/** 学生照片 */
	@GetMapping(API_PREFIX + "/getStudentPhoto")
	R<StudentPhoto> getStudentPhoto(@RequestParam("studentId") Long studentId);

}
