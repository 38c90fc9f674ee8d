/*
 * Stand-in: server side of com.drarara.basedata.feign.ITeacherStudentClient (base-data service, drarara-basedata),
 * answered in-process from base_teacher (teacher_no) and base_student (student_no).
 */
package com.drarara.basedata.stub;

import com.drarara.basedata.dto.TeacherStudentDTO;
import com.drarara.basedata.feign.ITeacherStudentClient;
import org.springblade.core.tool.api.R;
import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Component;

import java.util.Map;

@Primary
@Component
public class TeacherStudentClientStub implements ITeacherStudentClient {

	private final BaseDataStubSupport support;

	public TeacherStudentClientStub(BaseDataStubSupport support) {
		this.support = support;
	}

	@Override
	public R<TeacherStudentDTO> getTeacherStudentByAccount(String account) {
		TeacherStudentDTO dto = new TeacherStudentDTO();
		Map<String, Object> row = support.one("select id, dept_id from base_teacher where is_deleted = 0 and teacher_no = ?", account);
		if (row == null) {
			row = support.one("select id, dept_id from base_student where is_deleted = 0 and student_no = ?", account);
		}
		if (row != null) {
			dto.setUserId(BaseDataStubSupport.lng(row, "id"));
		}
		return R.data(dto);
	}

}
