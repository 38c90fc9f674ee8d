/*
 * Follows a student from no stay, to a stay in a room, to reading a civilized record of that room,
 * through the student mobile routes opened with allowApi.
 */
package com.drarara.dormStay;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ApiCivilizedControllerTest extends StayData {

	@Test
	void studentSeesTheRoomAndItsApplicationRules() throws Exception {
		long[] d = dorm("1");
		long student = student("1");
		String token = tokenFor(student, "sbapiciv" + student, "student", "1");
		allowApi("sbapiciv" + student, "/v1/api/dorm/civilized/getMyRoom", "/v1/api/dorm/civilized/checkRoom", "/v1/api/dorm/civilized/detail");
		JsonNode none = get(token, "/v1/api/dorm/civilized/checkRoom");
		// Before check-in the refusal text sits inside data, not in the top-level msg.
		assertEquals("你未住宿不允许申请！", none.path("data").path("msg").asText(), none.toString());

		checkIn(student, d[6]);
		JsonNode noBatch = get(token, "/v1/api/dorm/civilized/checkRoom");
		// After check-in the refusal text changes, which shows the stay was seen.
		assertEquals("您所在宿舍不允许申请！", noBatch.path("data").path("msg").asText(), noBatch.toString());

		JsonNode room = get(token, "/v1/api/dorm/civilized/getMyRoom");
		ok(room);
		assertEquals(String.valueOf(d[5]), room.path("data").path("roomId").asText(), room.toString());
		assertTrue(room.path("data").path("stuList").toString().contains(String.valueOf(student)), room.toString());

		long civ = newId();
		// The record is written straight to the table for the student's room, so detail can be
		// read without an apply step.
		jdbc.update("insert into dorm_civilized (id, room_id, remark, is_deleted) values (?, ?, 'r', 0)", civ, d[5]);
		JsonNode detail = get(token, "/v1/api/dorm/civilized/detail?id=" + civ);
		ok(detail);
		assertEquals(String.valueOf(d[5]), detail.path("data").path("roomId").asText(), detail.toString());
	}
}
