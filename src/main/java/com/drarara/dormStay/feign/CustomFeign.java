/*
 * Declares a Feign client to the drarara-custom service, whose one call POSTs, with no body, to
 * its student-bed sync endpoint.
 */
package com.drarara.dormStay.feign;

import org.springblade.core.tool.api.R;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;

@FeignClient(
	value = "drarara-custom",
	contextId = "customFeign"
)
public interface CustomFeign {

    /**
     * 同步学生床位
     */
    @PostMapping("/studentbedtemp/sycStudentBed")
    R sycStudentBed();
}
