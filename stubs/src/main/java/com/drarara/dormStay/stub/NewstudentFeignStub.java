/*
 * Stand-in: server side of com.drarara.dormStay.feign.NewstudentFeign (new-student service, drarara-newstudent),
 * which knows whether a student has paid. Plain stand-in for a payment service: every student answers unpaid.
 */
package com.drarara.dormStay.stub;

import com.drarara.dormStay.feign.NewstudentFeign;
import org.springblade.core.tool.api.R;
import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Component;

@Primary
@Component
public class NewstudentFeignStub implements NewstudentFeign {

	@Override
	public R checkPayByStudentId(Long studentId) {
		return R.data(false);
	}

}
