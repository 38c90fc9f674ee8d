/*
 * Works the check-out endpoints the way the workflow posts to them. The status arrives in the
 * query string and the application in the JSON body. The row is keyed by processInstanceId, so
 * reposting a flow id updates its one record while a new flow id asks for a new one. Results are
 * read back both from the dorm_studentbed_checkout table and from checkOutList.
 */
package com.drarara.dormStay;

import com.drarara.support.ProgramTestSupport;
import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * /v1/event/checkout: the workflow's check-out application; a second one while the first is under review is refused,
 * the approved one checks the student out.
 */
class ApiFlowCheckOutControllerTest extends ProgramTestSupport {

	/**
	 * Builds one application body. Only the flow id and the student vary, and the student goes in
	 * as S plus the id, the number form the endpoint looks students up by.
	 */
	private static Map<String, Object> apply(String flow, long student) {
		Map<String, Object> apply = new HashMap<>();
		apply.put("processInstanceId", flow);
		apply.put("studentNo", "S" + student);
		apply.put("taskId", "t1");
		apply.put("ffid", "ff1");
		apply.put("fid", "f1");
		apply.put("checkOutReason", "2");
		apply.put("checkOutRemark", "回家");
		return apply;
	}

	@Test
	void approvedApplicationChecksTheStudentOut() throws Exception {
		StayAData d = new StayAData(jdbc);
		d.place(d.s1, d.bed1);
		String token = tokenFor(newId(), "fco" + newId(), "administrator", "0");
		String flow = "flow" + newId();
		assertTrue(postJson(token, "/v1/event/checkout/save?approvalStatus=2", apply(flow, d.s1)).path("success").asBoolean());
		// The row copies the student's bed at apply time, so the placement above must come first
		// or bed_id has nothing to copy.
		assertEquals(d.bed1, jdbc.queryForObject("select bed_id from dorm_studentbed_checkout where flow_id = ?", Long.class, flow));
		// A fresh flow id for the same student is refused while the first row still holds status
		// 2.
		JsonNode again = postJson(token, "/v1/event/checkout/save?approvalStatus=2", apply("flow" + newId(), d.s1));
		assertFalse(again.path("success").asBoolean());

		// Same flow id with status 1 updates that row, and the test then expects the student's
		// live bed rows to be gone.
		assertTrue(postJson(token, "/v1/event/checkout/save?approvalStatus=1", apply(flow, d.s1)).path("success").asBoolean());
		assertEquals("1", jdbc.queryForObject("select approval_status from dorm_studentbed_checkout where flow_id = ?", String.class, flow));
		assertEquals(0, jdbc.queryForObject("select count(*) from dorm_studentbed where is_deleted = 0 and student_id = ?", Integer.class, d.s1));
		JsonNode finished = get(token, "/v1/event/checkout/checkOutList?studentNo=S" + d.s1).path("data");
		assertEquals(1, finished.size(), finished.toString());
		// The remark sent as checkOutRemark comes back under checkoutRemark.
		assertEquals("回家", finished.get(0).path("checkoutRemark").asText());
	}

}
