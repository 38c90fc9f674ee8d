/*
 * Declares a Feign client for the drarara-newstudent service. Its single call sends a student id
 * as a query parameter to ask whether that student has paid, and returns the service's R response.
 */
package com.drarara.dormStay.feign;

import org.springblade.core.tool.api.R;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient(
	value = "drarara-newstudent",
	contextId = "newstudentFeign"
)
public interface NewstudentFeign {

    /**
     * @param studentId 学生id
     * @description 根据学生id判断是否已经缴费
     */
    @GetMapping("/pay/checkPayByStudentId")
    R checkPayByStudentId(@RequestParam(value = "studentId") Long studentId);
}
