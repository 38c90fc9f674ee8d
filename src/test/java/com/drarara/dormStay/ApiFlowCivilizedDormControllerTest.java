/*
 * Inserts an open civilized-dorm batch straight into the table and checks that it is listed. It
 * then checks that getMyRoom gives the checked-in student's room with that batch before an
 * application is saved. One form is posted at status 2 to create the row and at 1 to update it by
 * flow id. A post without approvalStatus gets the required-fields message.
 */
package com.drarara.dormStay;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ApiFlowCivilizedDormControllerTest extends StayData {

	@Test
	void flowApplicationIsSavedForTheRoomOfTheOpenBatch() throws Exception {
		String token = admin("sbflowciv");
		long[] d = dorm("1");
		long student = student("1");
		checkIn(student, d[6]);
		long batch = newId();
		// Opens a day ago and closes in nine days, with d[2] as its scope, so getMyRoom finds it
		// for the student placed on d[6].
		jdbc.update("insert into dorm_civilized_batch (id, batch_name, school_year, school_term, start_time, end_time, condition_time, batch_scope, is_deleted)"
			+ " values (?, ?, '2031', '1', now() - interval 1 day, now() + interval 9 day, now() - interval 1 day, ?, 0)", batch, "CB" + batch, String.valueOf(d[2]));

		JsonNode batches = get(token, "/v1/event/CivilizedDorm/batchList");
		assertTrue(batches.path("data").toString().contains("CB" + batch), batches.toString());
		JsonNode room = get(token, "/v1/event/CivilizedDorm/getMyRoom?studentNo=S" + student);
		assertEquals(String.valueOf(d[5]), room.path("data").path("roomId").asText(), room.toString());
		assertEquals(String.valueOf(batch), room.path("data").path("batchId").asText(), room.toString());
		ok(get(token, "/v1/event/CivilizedDorm/checkRoom?studentNo=S" + student));

		String flow = "F" + newId();
		Map<String, Object> form = Map.of("processInstanceId", flow, "studentNo", "S" + student, "ffid", "ff", "batchId", String.valueOf(batch),
			"roomId", String.valueOf(d[5]), "applyItem", "a", "roomPhoto", List.of(Map.of("url", "u1")));
		ok(postJson(token, "/v1/event/CivilizedDorm/save?approvalStatus=2", form));
		Map<String, Object> row = jdbc.queryForMap("select * from dorm_civilized where flow_id = ?", flow);
		assertEquals(d[5], ((Number) row.get("room_id")).longValue());
		// The photo list is flattened to its urls, each followed by a comma, so one photo u1 is
		// stored as u1 with a trailing comma.
		assertEquals("u1,", row.get("room_photo"));
		ok(postJson(token, "/v1/event/CivilizedDorm/save?approvalStatus=1", form));
		assertEquals("1", jdbc.queryForObject("select approval_status from dorm_civilized where flow_id = ?", String.class, flow));
		// No approvalStatus in the query string, so the check on flow id and status fails.
		JsonNode missing = postJson(token, "/v1/event/CivilizedDorm/save", form);
		assertEquals("流程id,审批状态不能为空", missing.path("msg").asText());
	}
}
