package com.drarara.dormStay;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class ApiResetPasswordControllerTest extends StayData {

	@Test
	void identityIsTheStudentWithThatNameAndIdCard() throws Exception {
		String token = admin("sbreset", "/v1/api/dorm/resetPassword/checkIdentity", "/v1/api/dorm/resetPassword/resetPassword");
		long student = student("1");
		jdbc.update("update base_student set id_card = ? where id = ?", "ID" + student, student);
		// Name and id card must both match. A match answers with the student id, and a wrong card
		// gives an empty data node.
		JsonNode found = get(token, "/v1/api/dorm/resetPassword/checkIdentity?xgName=学生" + student + "&idNo=ID" + student);
		assertEquals(String.valueOf(student), found.path("data").asText(), found.toString());
		JsonNode wrong = get(token, "/v1/api/dorm/resetPassword/checkIdentity?xgName=学生" + student + "&idNo=X");
		assertEquals(0, wrong.path("data").size(), wrong.toString());
		// a missing user or password is refused
		JsonNode empty = get(token, "/v1/api/dorm/resetPassword/resetPassword");
		// Neither user nor password is sent, so the reset is refused with that message.
		assertEquals("用户或密码不能为空", empty.path("msg").asText(), empty.toString());
	}
}
