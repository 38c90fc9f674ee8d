/*
 * Saves a check-in application under review, then approves it by flow id alone and checks that the
 * bed is taken. A second test checks that a missing flow id, an unknown student and a list without
 * a student number are refused.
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
 * /v1/event/checkIn: the workflow's check-in application, saved while under review and carried out when approved.
 */
class ApiFlowCheckInControllerTest extends ProgramTestSupport {

	@Test
	void approvedApplicationChecksTheStudentIn() throws Exception {
		StayAData d = new StayAData(jdbc);
		String token = tokenFor(newId(), "fci" + newId(), "administrator", "0");
		String flow = "flow" + newId();
		Map<String, Object> apply = new HashMap<>();
		apply.put("processInstanceId", flow);
		apply.put("studentNo", "S" + d.s1);
		apply.put("bedId", "[\"" + d.bed3 + "\"]");
		apply.put("checkInType", "1");
		assertTrue(postJson(token, "/v1/event/checkIn/save?approvalStatus=2", apply).path("success").asBoolean());
		// Under review nothing is placed yet; only the application row exists, with status 2.
		assertNull(d.bedOf(d.s1));
		assertEquals("2", jdbc.queryForObject("select approval_status from dorm_studentbed_checkin where flow_id = ?", String.class, flow));

		// The approval carries only the flow id, so the student and bed come from the row saved
		// under that flow.
		Map<String, Object> approve = new HashMap<>();
		approve.put("processInstanceId", flow);
		assertTrue(postJson(token, "/v1/event/checkIn/save?approvalStatus=1", approve).path("success").asBoolean());
		assertEquals(d.bed3, d.bedOf(d.s1));
		assertEquals("1", d.bedState(d.bed3));
		JsonNode finished = get(token, "/v1/event/checkIn/checkinList?studentNo=S" + d.s1).path("data");
		assertEquals(1, finished.size(), finished.toString());
		// The finished list is found by student number and carries the flow id.
		assertEquals(flow, finished.get(0).path("flowId").asText());
	}

	@Test
	void applicationNeedsAFlowAndAKnownStudent() throws Exception {
		String token = tokenFor(newId(), "fci" + newId(), "administrator", "0");
		Map<String, Object> apply = new HashMap<>();
		apply.put("studentNo", "nobody" + newId());
		// With neither a flow id nor a known student the save fails. Adding the flow id leaves the
		// unknown student, which is reported by its message.
		assertFalse(postJson(token, "/v1/event/checkIn/save?approvalStatus=2", apply).path("success").asBoolean());
		apply.put("processInstanceId", "flow" + newId());
		JsonNode unknown = postJson(token, "/v1/event/checkIn/save?approvalStatus=2", apply);
		assertFalse(unknown.path("success").asBoolean());
		assertEquals("获取学生出错", unknown.path("msg").asText());
		assertFalse(get(token, "/v1/event/checkIn/checkinList").path("success").asBoolean());
	}

}
