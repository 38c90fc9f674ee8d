/*
 * Tests the offline endpoints, which identify an inspector by teacher number, "T" plus the teacher
 * id. The inspector's scope is a dorm_inspector row pointing at a building, and
 * getCheckRoomSituation returns that building nested down to its beds. saveInspection stores a
 * check under the same teacher. An unknown number, or a teacher without a dorm_inspector row, is
 * refused with a message. File upload is tested with its own token.
 */
package com.drarara.dormDaily;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.Collections;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The offline inspection device (/offline): an inspector found by teacher number gets the buildings of the scope down to
 * the beds, and saves checks under that teacher.
 */
class InspectionOffLineControllerTest extends DailyTestBase {

	private static String token;

	@BeforeAll
	static void signIn() throws Exception {
		token = admin(newId(), "/offline/getCheckRoomSituation", "/offline/saveInspection", "/offline/getInspectionItem");
	}

	/**
	 * Makes only the teacher. Without a dorm_inspector row the teacher has no scope, which the
	 * refusal test relies on.
	 */
	private static long teacher() {
		long id = newId();
		jdbc.update("insert into base_teacher (id, teacher_no, teacher_name, dept_id, tenant_id, is_deleted) values (?, ?, ?, ?, '000000', 0)",
			id, "T" + id, "off" + id, DEPT);
		return id;
	}

	@Test
	void anInspectorGetsTheScopeDownToBedsAndSavesACheck() throws Exception {
		DailyData dorm = new DailyData(jdbc);
		long teacher = teacher();
		// scope_type '1', with inspect_scope holding the building id as text.
		jdbc.update("insert into dorm_inspector (id, inspector, is_enabled, scope_type, inspect_scope, is_deleted) values (?, ?, '1', '1', ?, 0)",
			newId(), teacher, String.valueOf(dorm.building));

		// The upper-case keys nest building, FLOORLIST, ROOMLIST and BEDLIST. The test room has
		// two beds.
		JsonNode scope = get(token, "/offline/getCheckRoomSituation?teacherNo=T" + teacher).path("data");
		assertEquals(1, scope.size());
		assertEquals(String.valueOf(dorm.building), scope.get(0).path("BUILDINGID").asText());
		JsonNode room = scope.get(0).path("FLOORLIST").get(0).path("ROOMLIST").get(0);
		assertEquals(String.valueOf(dorm.room), room.path("ROOMID").asText());
		assertEquals(2, room.path("BEDLIST").size());

		assertTrue(ok(postJson(token, "/offline/saveInspection", kv("teacherNo", "T" + teacher, "roomId", dorm.room, "checkTime", "2030-06-02 08:00:00",
			"deductPoints", 0, "inspectionRoom", Collections.emptyList(), "inspectionBed", Collections.emptyList()))));
		// check_user is the teacher id resolved from teacherNo.
		assertEquals(1L, jdbc.queryForObject("select count(*) from dorm_inspection where room_id = ? and check_user = ? and is_deleted = 0", Long.class, dorm.room, teacher));
	}

	@Test
	void anUnknownNumberOrAnInspectorWithoutScopeIsRefused() throws Exception {
		assertEquals("学工号错误，未查到对应人员", get(token, "/offline/getCheckRoomSituation?teacherNo=none" + newId()).path("msg").asText());
		// The same message comes back whether the lookup fails on the read or on the save.
		assertEquals("学工号错误，未查到对应人员", postJson(token, "/offline/saveInspection", kv("teacherNo", "none")).path("msg").asText());
		long teacher = teacher();
		assertEquals("请设置或启用检查人员检查范围！", get(token, "/offline/getCheckRoomSituation?teacherNo=T" + teacher).path("msg").asText());
	}


	@Test
	void anUploadedFileGetsALink() throws Exception {
		// A separate token granted only put-file. The link ends with the uploaded name, and
		// originalName is kept.
		String t = admin(newId(), "/offline/put-file");
		JsonNode answer = upload(t, "/offline/put-file", "offline data".getBytes(), "offline.txt");
		assertTrue(ok(answer), answer.toString());
		assertTrue(answer.path("data").path("link").asText().endsWith("offline.txt"));
		assertEquals("offline.txt", answer.path("data").path("originalName").asText());
	}

}
