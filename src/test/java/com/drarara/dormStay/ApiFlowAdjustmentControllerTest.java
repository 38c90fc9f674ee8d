/*
 * Drives the workflow's adjustment save twice per case. First it sends approvalStatus 2, which
 * records the application, then 1 for the same flow id, which carries it out. The first case moves
 * s1 to a free bed; the second asks for s2's bed and swaps the two.
 */
package com.drarara.dormStay;

import com.drarara.support.ProgramTestSupport;
import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * /v1/event/adjust: the workflow's adjustment application — listed while under review, moving the student to the free
 * bed when approved, swapping the two students when the bed is taken.
 */
class ApiFlowAdjustmentControllerTest extends ProgramTestSupport {

	/**
	 * Builds one application for the flow. The bed is sent as JSON array text holding a single id,
	 * and the task fields are fixed values.
	 */
	private static Map<String, Object> apply(String flow, long student, long bed) {
		Map<String, Object> apply = new HashMap<>();
		apply.put("processInstanceId", flow);
		apply.put("studentNo", "S" + student);
		apply.put("taskId", "t1");
		apply.put("ffid", "ff1");
		apply.put("fid", "f1");
		apply.put("adjustmentType", "1");
		apply.put("adjustmentReason", "换寝");
		apply.put("bedId", "[\"" + bed + "\"]");
		return apply;
	}

	@Test
	void approvedApplicationMovesOrSwapsTheStudent() throws Exception {
		StayAData d = new StayAData(jdbc);
		d.place(d.s1, d.bed1);
		d.place(d.s2, d.bed2);
		String token = tokenFor(newId(), "fad" + newId(), "administrator", "0");
		String flow = "flow" + newId();
		assertTrue(postJson(token, "/v1/event/adjust/save?approvalStatus=2", apply(flow, d.s1, d.bed3)).path("success").asBoolean());
		JsonNode auditing = get(token, "/v1/event/adjust/adjustList?studentNo=S" + d.s1).path("data");
		assertEquals(1, auditing.size(), auditing.toString());
		// oldBedId keeps the bed the student held when applying.
		assertEquals(String.valueOf(d.bed1), auditing.get(0).path("oldBedId").asText());

		JsonNode approved = postJson(token, "/v1/event/adjust/save?approvalStatus=1", apply(flow, d.s1, d.bed3));
		assertTrue(approved.path("success").asBoolean(), approved.toString());
		assertEquals(d.bed3, d.bedOf(d.s1));
		assertEquals("0", d.bedState(d.bed1));
		// Once approved, the application leaves the under-review list.
		assertEquals(0, get(token, "/v1/event/adjust/adjustList?studentNo=S" + d.s1).path("data").size());

		// the bed asked for is taken: the two students swap
		String swap = "flow" + newId();
		assertTrue(postJson(token, "/v1/event/adjust/save?approvalStatus=2", apply(swap, d.s1, d.bed2)).path("success").asBoolean());
		// Before the swap s1 is on bed3 and s2 on bed2; afterwards they trade.
		assertTrue(postJson(token, "/v1/event/adjust/save?approvalStatus=1", apply(swap, d.s1, d.bed2)).path("success").asBoolean());
		assertEquals(d.bed2, d.bedOf(d.s1));
		assertEquals(d.bed3, d.bedOf(d.s2));
	}

}
