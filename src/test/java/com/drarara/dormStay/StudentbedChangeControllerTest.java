/*
 * Checks /studentbedChange, which lists a student's check-ins, adjustments and check-outs as one
 * typed list and recalls the latest one. The first test makes a check-in and an adjustment through
 * /studentbed and reads both back by changeType. The second recalls a lone check-in: it is refused
 * for an id that is not the latest record, and otherwise frees the bed and marks the check-in row.
 * The third moves a student to bed2 and back, with create times pushed apart, and recalls the move
 * back. The student must return to bed2 even though the earlier move went from bed1 to bed2.
 */
package com.drarara.dormStay;

import com.drarara.support.ProgramTestSupport;
import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * /studentbedChange: a student's check-ins, adjustments and check-outs as one list of changes, and the recall of the
 * latest one.
 */
class StudentbedChangeControllerTest extends ProgramTestSupport {

	@Test
	void pageListsEveryChangeOfTheStudent() throws Exception {
		StayAData d = new StayAData(jdbc);
		String account = "chg" + newId();
		String token = tokenFor(newId(), account, "administrator", "0");
		allowApi(account, "/studentbed/checkIn", "/studentbed/adjust", "/studentbedChange/page");
		Map<String, Object> in = new HashMap<>();
		in.put("studentId", String.valueOf(d.s1));
		in.put("bedId", String.valueOf(d.bed1));
		assertTrue(postJson(token, "/studentbed/checkIn", in).path("success").asBoolean());
		// adjust needs the id of the student's active studentbed row, so it is read after the
		// check-in.
		long row = jdbc.queryForObject("select id from dorm_studentbed where is_deleted = 0 and student_id = ?", Long.class, d.s1);
		Map<String, Object> adjust = new HashMap<>();
		adjust.put("id", String.valueOf(row));
		adjust.put("studentId", String.valueOf(d.s1));
		adjust.put("bedId", String.valueOf(d.bed2));
		assertTrue(postJson(token, "/studentbed/adjust", adjust).path("success").asBoolean());

		JsonNode records = get(token, "/studentbedChange/page?current=1&size=10&studentId=" + d.s1).path("data").path("records");
		// One check-in and one adjustment give exactly two records.
		assertEquals(2, records.size(), records.toString());
		Map<String, JsonNode> byType = new HashMap<>();
		// Records are keyed by changeType; with the count fixed at 2 above, no key is overwritten.
		records.forEach(r -> byType.put(r.path("changeType").asText(), r));
		assertEquals(String.valueOf(d.bed1), byType.get("check_in").path("newBedId").asText());
		assertEquals(String.valueOf(d.bed1), byType.get("adjustment").path("oldBedId").asText());
		assertEquals(String.valueOf(d.bed2), byType.get("adjustment").path("newBedId").asText());
		// The changeType filter leaves only the adjustment.
		JsonNode adjusts = get(token, "/studentbedChange/page?current=1&size=10&changeType=adjustment&studentId=" + d.s1).path("data").path("records");
		assertEquals(1, adjusts.size());
		// The type dictionary is read by position: index 2 must hold 调宿.
		assertEquals("调宿", get(token, "/studentbedChange/getTypeList").path("data").get(2).path("dictValue").asText());
	}


	@Test
	void onlyTheLatestCheckInIsRecalledAndRecallFreesTheBed() throws Exception {
		StayAData d = new StayAData(jdbc);
		String account = "chg" + newId();
		String token = tokenFor(newId(), account, "administrator", "0");
		allowApi(account, "/studentbed/checkIn", "/studentbedChange/page");
		Map<String, Object> in = new HashMap<>();
		in.put("studentId", String.valueOf(d.s1));
		in.put("bedId", String.valueOf(d.bed1));
		assertTrue(postJson(token, "/studentbed/checkIn", in).path("success").asBoolean());
		// The check-in is the student's only change, so record 0 is that check-in.
		JsonNode record = get(token, "/studentbedChange/page?current=1&size=10&studentId=" + d.s1).path("data").path("records").get(0);
		assertEquals("入住", record.path("changeTypeName").asText());
		Map<String, Object> recall = new HashMap<>();
		recall.put("id", record.path("id").asText());
		recall.put("studentId", String.valueOf(d.s1));
		recall.put("newBedId", String.valueOf(d.bed1));
		recall.put("changeType", "check_in");
		// an older record than the latest check-in is refused
		Map<String, Object> older = new HashMap<>(recall);
		// A fresh id is not the student's latest record, so checkRecall answers with a refusal
		// message.
		older.put("id", String.valueOf(newId()));
		assertEquals("只能还原学生最新一条住宿记录!", postJson(token, "/studentbedChange/checkRecall", older).path("msg").asText());

		assertTrue(postJson(token, "/studentbedChange/checkRecall", recall).path("success").asBoolean());
		// checkRecall and recall take the same body; checkRecall only checks, while recall undoes
		// the check-in.
		assertTrue(postJson(token, "/studentbedChange/recall", recall).path("success").asBoolean());
		assertNull(d.bedOf(d.s1));
		// Bed state "0" marks bed1 as free again after recall.
		assertEquals("0", d.bedState(d.bed1));
		// The change record's id is the id of the dorm_studentbed_checkin row, whose recall_status
		// becomes "1".
		assertEquals("1", jdbc.queryForObject("select recall_status from dorm_studentbed_checkin where id = ?", String.class, Long.valueOf(record.path("id").asText())));
	}

	@Test
	void aMoveBackIsRecalledThoughTheStudentsOwnEarlierMoveRanTheOtherWay() throws Exception {
		StayAData d = new StayAData(jdbc);
		String account = "chg" + newId();
		String token = tokenFor(newId(), account, "administrator", "0");
		allowApi(account, "/studentbed/adjust");
		d.place(d.s1, d.bed1);
		// The first pass moves s1 from bed1 to bed2, and the second moves s1 back to bed1.
		for (long bed : new long[]{d.bed2, d.bed1}) {
			Map<String, Object> adjust = new HashMap<>();
			// Each adjust needs the current active studentbed row, which changes with every move,
			// so it is looked up inside the loop.
			adjust.put("id", String.valueOf(jdbc.queryForObject("select id from dorm_studentbed where is_deleted = 0 and student_id = ?", Long.class, d.s1)));
			adjust.put("studentId", String.valueOf(d.s1));
			adjust.put("bedId", String.valueOf(bed));
			assertTrue(postJson(token, "/studentbed/adjust", adjust).path("success").asBoolean());
			// Each pass pushes all of the student's adjustments back one minute, so the first ends
			// two minutes back and the second one minute back, and their create times never tie.
			jdbc.update("update dorm_studentbed_adjustment set create_time = date_sub(create_time, interval 1 minute) where student_id = ?", d.s1);
		}
		// The move back is the only adjustment of s1 whose new bed is bed1.
		long back = jdbc.queryForObject("select id from dorm_studentbed_adjustment where student_id = ? and new_bed_id = ?", Long.class, d.s1, d.bed1);
		Map<String, Object> recall = new HashMap<>();
		recall.put("id", String.valueOf(back));
		recall.put("studentId", String.valueOf(d.s1));
		recall.put("oldBedId", String.valueOf(d.bed2));
		recall.put("newBedId", String.valueOf(d.bed1));
		recall.put("changeType", "adjustment");
		JsonNode answer = postJson(token, "/studentbedChange/recall", recall);
		assertTrue(answer.path("success").asBoolean(), answer.toString());
		// Recalling the move back restores its old bed, bed2, even though the earlier move had the
		// same two beds the other way round.
		assertEquals(Long.valueOf(d.bed2), d.bedOf(d.s1));
	}

}
