/*
 * Drives the check-out approval endpoints over HTTP and then checks both the JSON answers and the
 * table rows through jdbc. One administrator token, made before any test runs, goes with every
 * request. Each test seeds its own dormitory and students with fresh ids, then replays an approval
 * flow: a call with approvalStatus=2 files the application, a repeat with the same
 * processInstanceId and approvalStatus=1 approves it, and the test reads the result back. The flow
 * helper builds the fields every callback shares, and each test adds the fields its route needs.
 */
package com.drarara.custom;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The check-out flows the school's approval system reports to (/v1/event/custom/checkout: whzySave, whzyCheckOutList,
 * save) and the check-out records page of /studentbedcheckout/whzy.
 */
class CheckoutFlowTest extends CustomData {

	/**
	 * Shared by all tests in the class; set once in signIn, so no test may run before it.
	 */
	private static String token;

	@BeforeAll
	static void signIn() throws Exception {
		// Makes an administrator user whose name starts with chk and grants it the
		// /studentbedcheckout/whzy/ path; the /v1/event calls below reuse the same token.
		token = admin("chk", "/studentbedcheckout/whzy/");
	}

	/**
	 * Builds the body every checkout callback shares; studentNo follows the "S"+id rule that
	 * student() uses for student_no, so id 42 gives "S42" and the server can find the student.
	 */
	private static Map<String, Object> flow(String flowId, long student) {
		Map<String, Object> in = new HashMap<>();
		in.put("processInstanceId", flowId);
		in.put("studentNo", "S" + student);
		in.put("taskId", "t1");
		in.put("ffid", "ff1");
		in.put("fid", "f1");
		return in;
	}

	@Test
	void whzyCheckoutIsAppliedListedAndOnApprovalFreesTheBed() throws Exception {
		// dorm[6] is bed1, which dorm() names "B1"; that is why the pending list is expected to
		// report bedName B1.
		long[] dorm = dorm("1");
		long student = student("1", null, null);
		long studentbed = checkIn(student, dorm[6]);
		// The flow id keys the application: the approval below reuses it, and the row lookup after
		// approval selects by flow_id.
		String flowId = "whzy" + student;

		Map<String, Object> apply = flow(flowId, student);
		apply.put("checkOutReason", "回家");
		// Two attachment objects, each with a url; the list call later answers them joined as
		// "a.jpg,b.jpg," with a trailing comma.
		apply.put("checkOutFile", new Object[]{java.util.Collections.singletonMap("url", "a.jpg"), java.util.Collections.singletonMap("url", "b.jpg")});
		assertTrue(postJson(token, "/v1/event/custom/checkout/whzySave?approvalStatus=2", apply).path("success").asBoolean());

		JsonNode pending = get(token, "/v1/event/custom/checkout/whzyCheckOutList?studentNo=S" + student).path("data");
		assertEquals(1, pending.size(), pending.toString());
		assertEquals("a.jpg,b.jpg,", pending.get(0).path("checkoutFile").asText());
		assertEquals(String.valueOf(dorm[6]), pending.get(0).path("bedId").asText());
		assertEquals("B1", pending.get(0).path("bedName").asText());

		// a second application while one is pending is refused
		assertFalse(postJson(token, "/v1/event/custom/checkout/whzySave?approvalStatus=2", flow("other" + student, student)).path("success").asBoolean());
		// a missing field is refused
		assertFalse(postJson(token, "/v1/event/custom/checkout/whzySave", flow("x" + student, student)).path("success").asBoolean());
		// Without a studentNo the list call answers success false rather than an empty list.
		assertFalse(get(token, "/v1/event/custom/checkout/whzyCheckOutList").path("success").asBoolean());

		Map<String, Object> approve = flow(flowId, student);
		approve.put("cp", "完好");
		// Same processInstanceId with approvalStatus=1, so the approval updates the pending
		// application instead of adding a second one.
		assertTrue(postJson(token, "/v1/event/custom/checkout/whzySave?approvalStatus=1", approve).path("success").asBoolean());
		// Approval soft-deletes the student's bed row (is_deleted 1) and puts bed_state back to
		// '0', the value dorm() gives a free bed.
		assertEquals(1, jdbc.queryForObject("select is_deleted from dorm_studentbed where id = ?", Integer.class, studentbed));
		assertEquals("0", jdbc.queryForObject("select bed_state from base_beds where id = ?", String.class, dorm[6]));
		Map<String, Object> row = jdbc.queryForMap("select approval_status, cp, studentbed_id from dorm_studentbed_checkout_whzy where flow_id = ?", flowId);
		assertEquals("1", row.get("approval_status"));
		assertEquals("完好", row.get("cp"));
		assertEquals(studentbed, ((Number) row.get("studentbed_id")).longValue());
		// Once approved, the application no longer shows among the pending ones.
		assertEquals(0, get(token, "/v1/event/custom/checkout/whzyCheckOutList?studentNo=S" + student).path("data").size());

		// the approved check-out shows on the check-out page, the record on the records page
		JsonNode done = get(token, "/studentbedcheckout/whzy/checkoutPage?studentNo=S" + student).path("data");
		// checkoutPage lists approved check-outs; the student's name comes from base_student
		// ("学生"+id, as student() writes it).
		assertEquals(1, done.path("total").asInt(), done.toString());
		assertEquals("学生" + student, done.path("records").get(0).path("studentName").asText());
		// queryKey is given the bare id, not the "S" number, and still finds the one record.
		assertEquals(1, get(token, "/studentbedcheckout/whzy/page?queryKey=" + student).path("data").path("total").asInt());
	}

	@Test
	void whzyRecordsAreKeptByTheRecordRoutes() throws Exception {
		// This route takes studentId directly instead of a studentNo, and its body uses
		// checkoutReason, not the checkOutReason of the callbacks.
		long student = student("2", null, null);
		Map<String, Object> in = new HashMap<>();
		in.put("studentId", student);
		in.put("checkoutReason", "毕业");
		in.put("approvalStatus", "2");
		assertTrue(postJson(token, "/studentbedcheckout/whzy/save", in).path("success").asBoolean());
		JsonNode page = get(token, "/studentbedcheckout/whzy/page?studentNo=S" + student).path("data");
		assertEquals(1, page.path("total").asInt(), page.toString());
		String id = page.path("records").get(0).path("id").asText();
		// Saved with approvalStatus "2", the record is on the records page but not yet on
		// checkoutPage.
		assertEquals(0, get(token, "/studentbedcheckout/whzy/checkoutPage?studentNo=S" + student).path("data").path("total").asInt());

		Map<String, Object> upd = new HashMap<>();
		upd.put("id", id);
		upd.put("approvalStatus", "1");
		// Submitting with approvalStatus "1" is what makes the record show on checkoutPage
		// (checked after the update).
		assertTrue(postJson(token, "/studentbedcheckout/whzy/submit", upd).path("success").asBoolean());
		upd.put("checkoutReason", "转学");
		// The same map still carries id and approvalStatus, so the update changes only the reason
		// that detail then reports.
		assertTrue(postJson(token, "/studentbedcheckout/whzy/update", upd).path("success").asBoolean());
		assertEquals("转学", get(token, "/studentbedcheckout/whzy/detail?id=" + id).path("data").path("checkoutReason").asText());
		assertEquals(1, get(token, "/studentbedcheckout/whzy/list?studentId=" + student).path("data").path("total").asInt());
		assertEquals(1, get(token, "/studentbedcheckout/whzy/checkoutPage?studentNo=S" + student).path("data").path("total").asInt());
		// remove takes the ids as a form field, not JSON; the record then drops out of the page.
		assertTrue(postForm(token, "/studentbedcheckout/whzy/remove", java.util.Collections.singletonMap("ids", id)).path("success").asBoolean());
		assertEquals(0, get(token, "/studentbedcheckout/whzy/page?studentNo=S" + student).path("data").path("total").asInt());
	}

	@Test
	void zisuCheckoutAndAdjustmentFollowTheApproval() throws Exception {
		long[] dorm = dorm("1");
		long leaver = student("1", null, null);
		long leaverBed = checkIn(leaver, dorm[6]);
		Map<String, Object> out = flow("zisu-out" + leaver, leaver);
		// Reason "1" is a plain check-out: the stored bed_id comes from the student's current bed,
		// dorm[6], not from the request.
		out.put("reason", "1");
		out.put("checkOutReason", "退学");
		assertTrue(postJson(token, "/v1/event/custom/checkout/save?approvalStatus=2", out).path("success").asBoolean());
		assertEquals(String.valueOf(dorm[6]), String.valueOf(jdbc.queryForObject("select bed_id from dorm_studentbed_checkout where flow_id = ?", Long.class, "zisu-out" + leaver)));
		// The same body is sent again with approvalStatus=1, and it approves the record that has
		// this flow_id.
		assertTrue(postJson(token, "/v1/event/custom/checkout/save?approvalStatus=1", out).path("success").asBoolean());
		assertEquals("1", jdbc.queryForObject("select approval_status from dorm_studentbed_checkout where flow_id = ?", String.class, "zisu-out" + leaver));
		// A count of 0 means the student's bed row is no longer active after approval.
		assertEquals(0, jdbc.queryForObject("select count(1) from dorm_studentbed where id = ? and is_deleted = 0", Integer.class, leaverBed));

		// reason 3: a move to another bed, made when approved
		long mover = student("1", null, null);
		checkIn(mover, dorm[6]);
		Map<String, Object> move = flow("zisu-move" + mover, mover);
		move.put("reason", "3");
		move.put("adjustmentReason", "换室友");
		// bedId is sent as a JSON array string of the room and bed ids, [dorm[5], dorm[7]]; the
		// adjustment stores dorm[7], the last element, as new_bed_id.
		move.put("bedId", "[\"" + dorm[5] + "\",\"" + dorm[7] + "\"]");
		assertTrue(postJson(token, "/v1/event/custom/checkout/save?approvalStatus=2", move).path("success").asBoolean());
		assertEquals(dorm[7], jdbc.queryForObject("select new_bed_id from dorm_studentbed_adjustment where flow_id = ?", Long.class, "zisu-move" + mover));
		// the same bed cannot be asked for twice while pending
		long second = student("1", null, null);
		Map<String, Object> again = flow("zisu-again" + second, second);
		again.put("reason", "3");
		// Here bedId is a single plain id for the same bed, and it is refused while the first move
		// is pending.
		again.put("bedId", String.valueOf(dorm[7]));
		assertFalse(postJson(token, "/v1/event/custom/checkout/save?approvalStatus=2", again).path("success").asBoolean());

		assertTrue(postJson(token, "/v1/event/custom/checkout/save?approvalStatus=1", move).path("success").asBoolean());
		// After approval the mover's only active bed row is on dorm[7].
		assertEquals(dorm[7], jdbc.queryForObject("select bed_id from dorm_studentbed where student_id = ? and is_deleted = 0", Long.class, mover));

		// a missing reason is refused
		assertFalse(postJson(token, "/v1/event/custom/checkout/save?approvalStatus=2", flow("zisu-none" + mover, mover)).path("success").asBoolean());
	}
}
