/*
 * Pages the visit lists three ways: as an administrator, as a room manager bound to the room one
 * teacher lives in, and as a teacher on the app route. Each account is passed through allowApi
 * with exactly the routes it then calls. All expected totals come from the April 2031 records of
 * one TeacherData set, except the app page, which asks for no period.
 */
package com.drarara.dormItory.teacher;

import com.drarara.support.ProgramTestSupport;
import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The paged lists of teachers' visits (routes guarded by {@code @PreAuth("permissionAll()")}):
 * /teacherinout/page, /teacherinout/rankPage and the app's /v1/api/dorm/itory/teacher/page.
 */
class TeacherInOutPageTest extends ProgramTestSupport {

	private static String token;
	private static TeacherData data;

	@BeforeAll
	static void prepare() throws Exception {
		long userId = newId();
		token = tokenFor(userId, "tiop" + userId, "administrator", "1");
		allowApi("tiop" + userId, "/teacherinout/page", "/teacherinout/rankPage");
		data = new TeacherData(jdbc);
	}

	@Test
	void visitsAndRanksArePagedAndATeacherPagesHisOwn() throws Exception {
		String period = "deptId=" + data.dept + "&startTime=2031-04-01&endTime=2031-04-30";
		JsonNode page = get(token, "/teacherinout/page?" + period).path("data");
		assertEquals(4, page.path("total").asInt(), page.toString());
		// Latest first: the second teacher's Apr 2 08:30 entry is ahead of the first teacher's
		// 08:00 entry that day.
		assertEquals("T" + data.second, page.path("records").get(0).path("teacherNo").asText());
		JsonNode outs = get(token, "/teacherinout/page?" + period + "&ioFlag=1").path("data");
		assertEquals(1, outs.path("total").asInt());
		JsonNode byKey = get(token, "/teacherinout/page?" + period + "&queryKey=" + data.first).path("data");
		// The first teacher's id occurs in his teacher number and in his name, so the key picks
		// his three April records.
		assertEquals(3, byKey.path("total").asInt());
		// a resource manager of a room sees the visits of the teacher who lives in it
		long room = newId(), managerId = newId();
		jdbc.update("insert into base_rooms (id, tenant_id, room_name, is_deleted) values (?, '000000', 'TR', 0)", room);
		jdbc.update("insert into dorm_teacher_room (id, room_id, teacher_id, check_type, is_deleted) values (?, ?, ?, '1', 0)", newId(), room, data.first);
		String manager = tokenFor(managerId, "tiorm" + managerId, "buliding_manager", "1");
		allowApi("tiorm" + managerId, "/teacherinout/page");
		// The room id is stored as building_id with resource type room, which binds the manager to
		// the room the first teacher lives in. The manager then sees only that teacher's three
		// records.
		jdbc.update("insert into dorm_user_building (id, user_id, building_id, resources_type, is_deleted) values (?, ?, ?, 'room', 0)", newId(), managerId, room);
		assertEquals(3, get(manager, "/teacherinout/page?" + period).path("data").path("total").asInt());

		JsonNode ranks = get(token, "/teacherinout/rankPage?" + period).path("data");
		assertEquals(2, ranks.path("total").asInt());
		assertEquals("T" + data.first, ranks.path("records").get(0).path("teacherNo").asText());
		// The rank page holds two teachers: the first with 2 April entries, ahead of the second
		// with 1.
		assertEquals(2, ranks.path("records").get(0).path("teacherInNum").asInt());
		assertEquals(2, ranks.path("records").get(1).path("rank").asInt());

		String second = tokenFor(data.second, "tpage" + data.second, "teacher", String.valueOf(data.dept));
		allowApi("tpage" + data.second, "/v1/api/dorm/itory/teacher/page");
		// The teacherId asked for is the first teacher's, yet the rows are the second's. With no
		// period they are his two records, one in April and one in May.
		JsonNode mine = get(second, "/v1/api/dorm/itory/teacher/page?teacherId=" + data.first).path("data");
		assertEquals(2, mine.path("total").asInt());
		for (JsonNode row : mine.path("records")) {
			assertEquals(String.valueOf(data.second), row.path("teacherId").asText());
		}
	}

}
