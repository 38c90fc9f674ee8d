/*
 * Drives the three request endpoints on one StayAData fixture and reads dorm_bed_change_approve
 * directly. s1 is placed on bed1 so that it can ask to move to bed3 and to check out, while s2
 * asks to check in to bed2. A sync must leave the adjustment pending. Asking again for check-in to
 * bed1, which s1 holds, must be refused with the duplicate-bed message.
 */
package com.drarara.dormStay;

import com.drarara.support.ProgramTestSupport;
import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.Test;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * /bedchangeapprove: check-in, adjustment and check-out requests filed for approval, pending (status 0); a taken bed
 * can't be asked for.
 */
class BedChangeApproveControllerTest extends ProgramTestSupport {

	@Test
	void requestsAreFiledPendingAndATakenBedIsRefused() throws Exception {
		StayAData d = new StayAData(jdbc);
		// s1 must hold bed1 before the requests, because the adjustment names it as oldBedId and
		// the refused check-in at the end targets it.
		d.place(d.s1, d.bed1);
		String token = tokenFor(newId(), "bca" + newId(), "administrator", "0");
		Map<String, String> in = new HashMap<>();
		in.put("studentId", String.valueOf(d.s2));
		in.put("newBedId", String.valueOf(d.bed2));
		assertTrue(postForm(token, "/bedchangeapprove/checkInApprove", in).path("success").asBoolean());
		Map<String, String> adjust = new HashMap<>();
		adjust.put("studentId", String.valueOf(d.s1));
		adjust.put("oldBedId", String.valueOf(d.bed1));
		adjust.put("newBedId", String.valueOf(d.bed3));
		assertTrue(postForm(token, "/bedchangeapprove/checkAdjustApprove", adjust).path("success").asBoolean());
		// Check-out requests take student ids in ids, not bed ids.
		assertTrue(postForm(token, "/bedchangeapprove/checkOutApprove", java.util.Collections.singletonMap("ids", String.valueOf(d.s1)))
			.path("success").asBoolean());

		// Ordering by change_type fixes the indexes used below: 0 is the check-in to bed2, 1 is
		// the adjustment to bed3 (type 2), and 2 is the check-out from bed1 (type 3).
		List<Map<String, Object>> rows = jdbc.queryForList("select student_id, old_bed_id, new_bed_id, change_type, status from dorm_bed_change_approve"
			+ " where student_id in (?, ?) order by change_type", d.s1, d.s2);
		assertEquals(3, rows.size());
		assertEquals(d.bed2, ((Number) rows.get(0).get("new_bed_id")).longValue());
		assertEquals(d.bed3, ((Number) rows.get(1).get("new_bed_id")).longValue());
		assertEquals("3", rows.get(2).get("change_type"));
		assertEquals(d.bed1, ((Number) rows.get(2).get("old_bed_id")).longValue());
		// All three requests are still pending, with status 0.
		rows.forEach(r -> assertEquals("0", String.valueOf(r.get("status"))));
		// a sync while the student still holds the old bed leaves the adjustment pending
		assertTrue(postForm(token, "/bedchangeapprove/syncStudentBedChange", java.util.Collections.singletonMap("tenantId", "000000")).path("success").asBoolean());
		assertEquals("0", String.valueOf(jdbc.queryForObject("select status from dorm_bed_change_approve where student_id = ? and change_type = '2'", Object.class, d.s1)));

		// The same map is reused, so s2 now asks for bed1, which s1 still occupies.
		in.put("newBedId", String.valueOf(d.bed1));
		JsonNode taken = postForm(token, "/bedchangeapprove/checkInApprove", in);
		assertFalse(taken.path("success").asBoolean());
		assertEquals("指定床位已有信息，不可重复入住", taken.path("msg").asText());
	}

}
