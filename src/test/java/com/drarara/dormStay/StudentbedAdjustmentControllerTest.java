/*
 * Checks that a move made by /studentbed/adjust appears in the /studentbedadjustment pages and in
 * the student's dorm history. s1 is placed on bed1, and the returned studentbed row id goes into
 * the adjust body with bed2 as the target. Both page routes must then hold exactly one record
 * giving old bed, new bed and reason. The history record describes each side of the move as room
 * information ending with the bed's name.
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
 * /studentbedadjustment: the adjustments made by /studentbed/adjust and a student's dorm history.
 */
class StudentbedAdjustmentControllerTest extends ProgramTestSupport {

	@Test
	void adjustmentPagesAndHistoryShowTheMove() throws Exception {
		StayAData d = new StayAData(jdbc);
		// place returns the studentbed row id, which adjust needs as "id".
		long row = d.place(d.s1, d.bed1);
		String account = "adadm" + newId();
		String token = tokenFor(newId(), account, "administrator", "0");
		allowApi(account, "/studentbed/adjust", "/studentbedadjustment/page", "/studentbedadjustment/adjustPage");
		Map<String, Object> body = new HashMap<>();
		body.put("id", String.valueOf(row));
		body.put("studentId", String.valueOf(d.s1));
		body.put("bedId", String.valueOf(d.bed2));
		body.put("adjustReason", "宿舍矛盾");
		assertTrue(postJson(token, "/studentbed/adjust", body).path("success").asBoolean());

		// Both routes must give the same single record for this student.
		for (String route : new String[]{"/studentbedadjustment/page", "/studentbedadjustment/adjustPage"}) {
			JsonNode page = get(token, route + "?current=1&size=10&studentName=学生" + d.s1);
			JsonNode records = page.path("data").path("records");
			assertEquals(1, records.size(), route + " " + page);
			assertEquals(String.valueOf(d.bed1), records.get(0).path("oldBedId").asText());
			assertEquals(String.valueOf(d.bed2), records.get(0).path("newBedId").asText());
			// The reason sent as adjustReason comes back as adjustmentReason.
			assertEquals("宿舍矛盾", records.get(0).path("adjustmentReason").asText());
		}
		JsonNode history = get(token, "/studentbedadjustment/dormHistoryPage?current=1&size=10&studentId=" + d.s1);
		JsonNode move = history.path("data").path("records").get(0);
		// The bed names B1 and B2 end the room descriptions, so these ends tell the old bed from
		// the new one.
		assertTrue(move.path("oldRoomInfo").asText().endsWith("B1"), history.toString());
		assertTrue(move.path("newRoomInfo").asText().endsWith("B2"));
	}

}
