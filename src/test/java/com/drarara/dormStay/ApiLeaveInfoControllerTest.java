/*
 * Submits a leave carrying only the student id. It expects the stored row to get the student
 * number and name looked up from that id. The remark holds a fresh id so the row can be found
 * again.
 */
package com.drarara.dormStay;

import org.junit.jupiter.api.Test;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;

class ApiLeaveInfoControllerTest extends StayData {

	@Test
	void submittedLeaveGetsTheStudentNumberAndName() throws Exception {
		String token = admin("sbleaveinfo");
		long student = student("1");
		String remark = "L" + newId();
		ok(postJson(token, "/v1/api/dorm/leaveInfo/submit", Map.of("studentId", String.valueOf(student), "remark", remark, "typeName", "事假")));
		Map<String, Object> row = jdbc.queryForMap("select student_no, stu_name from m_stu_leave_info where remark = ?", remark);
		assertEquals("S" + student, row.get("student_no"));
		assertEquals("学生" + student, row.get("stu_name"));
	}
}
