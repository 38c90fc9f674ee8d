/*
 * Checks that the room info route, opened for an administrator, names the checked-in student as 学生
 * followed by the student id.
 */
package com.drarara.dormStay;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertTrue;

class ApiDormControllerTest extends StayData {

	@Test
	void roomInfoNamesItsStudents() throws Exception {
		String token = admin("sbdorminfo", "/v1/api/dorm/dormInfo/getDormInfo");
		long[] d = dorm("1");
		long student = student("1");
		checkIn(student, d[6]);
		JsonNode info = get(token, "/v1/api/dorm/dormInfo/getDormInfo?roomId=" + d[5]);
		ok(info);
		assertTrue(info.path("data").toString().contains("学生" + student), info.toString());
	}
}
