/*
 * Checks the per-dept figures of /studentbed. A fresh dept gets one student of sex 1 and one of
 * sex 2, one on each fixture bed, and only the first also has an approved out-of-school record.
 * getSexNumList must count one of each sex and getDormAndStayOutByDept one stay-out. The other
 * routes need only answer ok.
 */
package com.drarara.dormStay;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

class DormStayControllerTest extends StayData {

	@Test
	void homeFiguresCountTheDeptsCheckedInStudentsBySex() throws Exception {
		String token = admin("sbdormstay");
		long[] d = dorm("1");
		long dept = newId();
		// A new dept keeps these counts apart from every other row in the database.
		jdbc.update("insert into blade_dept (id, tenant_id, dept_name, parent_id, is_deleted) values (?, '000000', ?, 0, 0)", dept, "D" + dept);
		for (long bed : new long[]{d[6], d[7]}) {
			long student = newId();
			jdbc.update("insert into base_student (id, tenant_id, student_no, student_name, sex, grade, dept_id, class_id, is_deleted) values (?, '000000', ?, ?, ?, '2031', ?, 1, 0)",
				student, "S" + student, "学生" + student, bed == d[6] ? "1" : "2", dept);
			checkIn(student, bed);
			if (bed == d[6]) {
				// Only the d[6] student gets an approved (1) out-of-school record, so STAY_OUT_NUM
				// must be 1.
				jdbc.update("insert into dorm_student_out_school (id, student_id, approval_status, is_deleted) values (?, ?, '1', 0)", newId(), student);
			}
		}
		JsonNode sex = get(token, "/studentbed/getSexNumList");
		ok(sex);
		JsonNode mine = null;
		for (JsonNode row : sex.path("data")) {
			// The row is matched by its JSON text containing the dept name.
			if (row.toString().contains("D" + dept)) {
				mine = row;
			}
		}
		assertNotNull(mine, sex.toString());
		assertEquals(1, mine.path("BOY_NUM").asInt(), mine.toString());
		assertEquals(1, mine.path("GIRL_NUM").asInt(), mine.toString());
		// of the two on beds, one is approved out of school
		JsonNode out = get(token, "/studentbed/getDormAndStayOutByDept");
		JsonNode dept1 = null;
		for (JsonNode row : out.path("data")) {
			if (row.path("DEPT_NAME").asText().equals("D" + dept)) {
				dept1 = row;
			}
		}
		assertNotNull(dept1, out.toString());
		assertEquals(1, dept1.path("STAY_OUT_NUM").asInt(), dept1.toString());
		for (String route : new String[]{"getDormStay", "getNumByDept", "getDormAndStayOutByDept", "getClassNumList", "getParkStudentList",
			"getDeptStudentList", "getDeptSexDormStudentList", "getWelDeptSexDormStudentList?areaId=" + d[0], "getDeptNoDormStudentList"}) {
			ok(get(token, "/studentbed/" + route));
		}
	}
}
