/*
 * Posts the workflow's short field keys rather than entity names and checks the bed after each
 * step through the helper's bedOf. The order matters: adjustment and check-out need the bed the
 * check-in gave. Each test makes its own data and token from fresh ids so repeated runs don't meet
 * old rows.
 */
package com.drarara.dormStay;

import com.drarara.support.ProgramTestSupport;
import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * /v1/event/studentbed: the workflow's check-in, adjustment and check-out by student number, and the dorm and student
 * look-ups it offers.
 */
class ApiFlowDormControllerTest extends ProgramTestSupport {

	private static final String API = "/v1/event/studentbed";

	@Test
	void checkInAdjustAndCheckOutByStudentNumber() throws Exception {
		StayAData d = new StayAData(jdbc);
		String token = tokenFor(newId(), "fdm" + newId(), "administrator", "0");
		String no = "S" + d.s1;

		Map<String, Object> in = new HashMap<>();
		// xh carries the student number and aprz the bed id, both as strings.
		in.put("xh", no);
		in.put("aprz", String.valueOf(d.bed1));
		in.put("sqyy", "申请住宿");
		assertTrue(postJson(token, API + "/checkIn?approvalStatus=1", in).path("success").asBoolean());
		assertEquals(d.bed1, d.bedOf(d.s1));
		// dormInfo takes a form post, not JSON, and reports the student's current bed.
		JsonNode dorm = postForm(token, API + "/dormInfo", java.util.Collections.singletonMap("studentNo", no));
		assertEquals(String.valueOf(d.bed1), dorm.path("data").path("bedId").asText(), dorm.toString());
		// already has a bed
		assertFalse(postJson(token, API + "/checkIn?approvalStatus=1", in).path("success").asBoolean());

		Map<String, Object> adjust = new HashMap<>();
		adjust.put("xh", no);
		// The target bed for an adjustment goes under hz, the reason under dxyy.
		adjust.put("hz", String.valueOf(d.bed2));
		adjust.put("dxyy", "调宿");
		assertTrue(postJson(token, API + "/adjust?approvalStatus=1", adjust).path("success").asBoolean());
		assertEquals(d.bed2, d.bedOf(d.s1));

		Map<String, Object> out = new HashMap<>();
		out.put("xh", no);
		out.put("tsyy", "退宿");
		assertTrue(postJson(token, API + "/checkOut?approvalStatus=1", out).path("success").asBoolean());
		assertNull(d.bedOf(d.s1));
		// With no bed left, dormInfo answers with a failure rather than empty data.
		assertFalse(postForm(token, API + "/dormInfo", java.util.Collections.singletonMap("studentNo", no)).path("success").asBoolean());
	}

	@Test
	void studentLookUps() throws Exception {
		StayAData d = new StayAData(jdbc);
		String token = tokenFor(newId(), "fdm" + newId(), "administrator", "0");
		JsonNode student = get(token, API + "/getStudent?studentNo=S" + d.s1);
		assertEquals("学生" + d.s1, student.path("data").path("studentName").asText(), student.toString());
		// An unknown number gets a message, while a call with no studentNo only fails.
		assertEquals("未获取到学生信息", get(token, API + "/getStudent?studentNo=nobody" + newId()).path("msg").asText());
		assertFalse(get(token, API + "/getStudent").path("success").asBoolean());
	}

}
