/*
 * Runs the inspector app routes against one DailyData building, floor and room. The user is made
 * once through the admin helper with the listed paths, plus an enabled inspector row. One test
 * saves a check and reads it back through several routes. The other shows that the permission
 * check refuses a user with no inspector row and one with a disabled row, and that room and day
 * are required parameters.
 */
package com.drarara.dormDaily;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.Collections;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The inspectors' app (/v1/api/dorm/daily/inspect): only an enabled inspector may check; a check is saved for a room and day
 * and read back.
 */
class ApiInspectControllerTest extends DailyTestBase {

	private static final String P = "/v1/api/dorm/daily/inspect";
	private static long inspector;
	private static String token;
	private static DailyData dorm;

	@BeforeAll
	static void signIn() throws Exception {
		inspector = newId();
		token = admin(inspector, P + "/checkInspection", P + "/saveInspection", P + "/getInspectionByRoomId", P + "/getOwnInspection",
			P + "/getCheckRoomSituation", P + "/selectRoomList", P + "/getRecordDate");
		// is_enabled '1' lets checkInspection pass; the second test adds the same kind of row with
		// '0' and is still refused.
		jdbc.update("insert into dorm_inspector (id, inspector, is_enabled, scope_type, is_deleted) values (?, ?, '1', '0', 0)", newId(), inspector);
		dorm = new DailyData(jdbc);
	}

	@Test
	void anInspectorSavesACheckAndReadsItBack() throws Exception {
		assertTrue(ok(get(token, P + "/checkInspection")));
		// The day is derived from the room id: with room % 9 = 4 it gives month 05 and day 14; the
		// month runs from 01 to 09 and the day from 10 to 18, so every result is a valid date.
		String day = "2030-0" + (1 + (int) (dorm.room % 9)) + "-1" + (dorm.room % 9);
		assertTrue(ok(postJson(token, P + "/saveInspection", kv("roomId", dorm.room, "checkTime", day + " 00:00:00",
			"checkRemark", "clean " + dorm.room, "deductPoints", 3, "inspectionRoom", Collections.emptyList(), "inspectionBed", Collections.emptyList()))));

		JsonNode read = get(token, P + "/getInspectionByRoomId?roomId=" + dorm.room + "&checkTime=" + day).path("data");
		assertEquals("clean " + dorm.room, read.path("checkRemark").asText());
		// Two beds come back although the save listed none, so this read returns the room's beds
		// and not only checked ones.
		assertEquals(2, read.path("inspectionBed").size());
		JsonNode own = get(token, P + "/getOwnInspection?roomId=" + dorm.room + "&checkTime=" + day).path("data");
		assertEquals("clean " + dorm.room, own.path("checkRemark").asText());
		// The deductPoints sent with the save is stored as the room's deduction.
		assertEquals(3, jdbc.queryForObject("select deduct_points_room from dorm_inspection where room_id = ? and is_deleted = 0", Integer.class, dorm.room));
		assertTrue(get(token, P + "/getRecordDate").path("data").toString().contains(day));

		JsonNode rooms = get(token, P + "/selectRoomList?buildingId=" + dorm.building).path("data");
		assertTrue(rooms.toString().contains(String.valueOf(dorm.room)));
	}

	@Test
	void aCheckNeedsAnEnabledInspectorARoomAndADay() throws Exception {
		long other = newId();
		// This user has the routes allowed but no inspector row yet, so the refusal comes from the
		// inspector check.
		String stranger = admin(other, P + "/checkInspection", P + "/getInspectionByRoomId");
		assertEquals("无检查权限", get(stranger, P + "/checkInspection").path("msg").asText());
		jdbc.update("insert into dorm_inspector (id, inspector, is_enabled, scope_type, is_deleted) values (?, ?, '0', '0', 0)", newId(), other);
		assertEquals("无检查权限", get(stranger, P + "/checkInspection").path("msg").asText());

		assertEquals("roomId不能为空", get(token, P + "/getInspectionByRoomId?checkTime=2030-01-01").path("msg").asText());
		// Each required parameter left out gives its own message.
		assertEquals("checkTime不能为空", get(token, P + "/getInspectionByRoomId?roomId=1").path("msg").asText());
	}

}
