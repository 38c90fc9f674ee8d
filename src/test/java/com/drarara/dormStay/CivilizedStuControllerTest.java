/*
 * Runs the shared CRUD round trip on /civilizedstu against dorm_civilized_stu, using studentPost
 * as the checked field.
 */
package com.drarara.dormStay;

import org.junit.jupiter.api.Test;

import java.util.Map;

class CivilizedStuControllerTest extends StayData {

	@Test
	void savedRowIsReadUpdatedAndRemoved() throws Exception {
		String token = admin("sbcivili", "/civilizedstu/page");
		crud(token, "/civilizedstu", "dorm_civilized_stu", "studentPost", "student_post",
			Map.of("studentPost", "m" + newId(), "studentId", "1"));
	}
}
