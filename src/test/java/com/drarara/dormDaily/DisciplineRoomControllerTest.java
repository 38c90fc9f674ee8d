package com.drarara.dormDaily;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Discipline records (/disciplineroom and the app's /v1/api/dorm/daily/discipline): a room's record names every student of
 * the room; a personal record needs its students.
 */
class DisciplineRoomControllerTest extends DailyTestBase {

	private static final String P = "/v1/api/dorm/daily/discipline";
	private static String token;

	@BeforeAll
	static void signIn() throws Exception {
		token = admin(newId(), P + "/save", P + "/detail", P + "/getRecord", "/disciplineroom/submit", "/disciplineroom/page",
			"/disciplineroom/disciplineDetail", "/disciplineroom/remove", "/disciplineroom/detail");
		jdbc.update("insert into base_school_calendar (id, school_year, school_term, school_term_code, school_term_name, start_time, end_time, is_now, tenant_id, is_deleted)"
			+ " values (?, '2026', '1', ?, 'daily term', '2026-01-01', '2027-12-31', '0', '000000', 0)", newId(), "DT" + newId());
	}

	@Test
	void aRoomsRecordNamesItsStudentsAndGoesWithThem() throws Exception {
		DailyData dorm = new DailyData(jdbc);
		assertTrue(ok(postJson(token, P + "/save", kv("roomId", dorm.room, "disciplineType", "1", "disciplineTime", "2030-04-02 21:00:00",
			"disciplineRemark", "noise " + dorm.room))));
		Long id = jdbc.queryForObject("select id from dorm_discipline_room where room_id = ? and is_deleted = 0", Long.class, dorm.room);
		assertEquals(2L, jdbc.queryForObject("select count(*) from dorm_discipline_stu where discipline_id = ? and is_deleted = 0", Long.class, id));

		JsonNode detail = get(token, P + "/detail?id=" + id).path("data");
		assertEquals("noise " + dorm.room, detail.path("disciplineRemark").asText());
		assertEquals("1", detail.path("dataSource").asText());
		assertEquals(1, get(token, "/disciplineroom/disciplineDetail?studentId=" + dorm.in).path("data").size());

		assertTrue(ok(postForm(token, "/disciplineroom/remove", kv("ids", String.valueOf(id)))));
		assertEquals(0L, jdbc.queryForObject("select count(*) from dorm_discipline_stu where discipline_id = ? and is_deleted = 0", Long.class, id));
		assertEquals(0, get(token, "/disciplineroom/disciplineDetail?studentId=" + dorm.in).path("data").size());
	}

	@Test
	void aPersonalRecordIsOnePerStudentAndNeedsThem() throws Exception {
		DailyData dorm = new DailyData(jdbc);
		assertEquals("个人违纪请选择学生！", postJson(token, "/disciplineroom/submit", kv("roomId", dorm.room, "disciplineType", "2")).path("msg").asText());
		assertTrue(ok(postJson(token, "/disciplineroom/submit", kv("roomId", dorm.room, "disciplineType", "2", "disciplineTime", "2030-04-03 22:00:00",
			"studentIds", dorm.in + "," + dorm.out))));
		assertEquals(2L, jdbc.queryForObject("select count(*) from dorm_discipline_room where room_id = ? and is_deleted = 0", Long.class, dorm.room));
		assertEquals("请传入学生主键", get(token, "/disciplineroom/disciplineDetail").path("msg").asText());
	}

}
