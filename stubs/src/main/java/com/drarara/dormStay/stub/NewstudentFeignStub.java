/*
 * Stand-in: server side of com.drarara.dormStay.feign.NewstudentFeign (new-student service, drarara-newstudent),
 * which knows whether a student has paid. Plain stand-in: the students listed in the setting
 * drarara.stub.newstudent.unpaid-student-ids (comma separated) have not paid, every other student has.
 */
package com.drarara.dormStay.stub;

import com.drarara.dormStay.feign.NewstudentFeign;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.Func;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Component;

@Primary
@Component
public class NewstudentFeignStub implements NewstudentFeign {

	@Value("${drarara.stub.newstudent.unpaid-student-ids:}")
	private String unpaidStudentIds;

	@Override
	public R checkPayByStudentId(Long studentId) {
		return R.data(studentId != null && !Func.toLongList(unpaidStudentIds).contains(studentId));
	}

}
