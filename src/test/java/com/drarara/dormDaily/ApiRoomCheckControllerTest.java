/*
 * Tests the bed-check app routes as a student registered in dorm_bedchecker with check_type '1',
 * for a DailyData room of two students. The checker from @BeforeAll is shared by the walk from
 * building to students and by the unknown user type. The later tests build their own room and
 * checker, so their marks and focus flags don't touch the shared room. Route access comes from
 * allowApi, either route by route or by the whole prefix.
 */
package com.drarara.dormDaily;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Bed checks in the app (/v1/api/dorm/roomcheck): a class checker sees the buildings, floors and rooms of the class and
 * the students of a room.
 */
class ApiRoomCheckControllerTest extends DailyTestBase {

	private static final String P = "/v1/api/dorm/roomcheck";
	private static DailyData dorm;
	private static String checker;

	@BeforeAll
	static void signIn() throws Exception {
		dorm = new DailyData(jdbc);
		// This row is what queryUserType reads back as 1 for the student below.
		jdbc.update("insert into dorm_bedchecker (id, student_id, check_type, tenant_id, is_deleted) values (?, ?, '1', '000000', 0)", newId(), dorm.in);
		checker = tokenFor(dorm.in, "rc" + dorm.in, "student", String.valueOf(dorm.dept));
		allowApi("rc" + dorm.in, P + "/queryStuList", P + "/queryUserType", P + "/queryBuildingList", P + "/queryFloorList",
			P + "/queryRoomList", P + "/saveRoomcheck", P + "/saveRoomFocus");
	}

	@Test
	void aClassCheckerWalksFromBuildingToStudents() throws Exception {
		assertEquals("1", get(checker, P + "/queryUserType").path("data").asText());
		// With userType 1 the checker sees exactly one building, the DailyData one, then its floor
		// and room.
		JsonNode buildings = get(checker, P + "/queryBuildingList?userType=1").path("data");
		assertEquals(1, buildings.size());
		assertEquals(String.valueOf(dorm.building), buildings.get(0).path("id").asText());
		JsonNode floors = get(checker, P + "/queryFloorList?userType=1&areaId=" + dorm.building).path("data");
		assertEquals(String.valueOf(dorm.floor), floors.get(0).path("id").asText());
		JsonNode rooms = get(checker, P + "/queryRoomList?userType=1&floorId=" + dorm.floor).path("data");
		assertTrue(rooms.toString().contains(String.valueOf(dorm.room)));

		JsonNode room = get(checker, P + "/queryStuList?userType=1&roomId=" + dorm.room).path("data");
		// Both students of the room are listed.
		assertEquals(2, room.path("stuList").size());
		// saveRoomcheck runs before saveRoomFocus; the third test shows that focus on an unchecked
		// room answers code 400.
		assertTrue(ok(get(checker, P + "/saveRoomcheck?roomId=" + dorm.room)));
		assertTrue(ok(get(checker, P + "/saveRoomFocus?roomId=" + dorm.room)));
		assertEquals("1", get(checker, P + "/queryStuList?userType=1&roomId=" + dorm.room).path("data").path("isFocus").asText());
	}

	@Test
	void anUnknownUserTypeSeesNoBuildings() throws Exception {
		// An unmatched userType yields an empty list rather than an error.
		assertEquals("[]", get(checker, P + "/queryBuildingList?userType=9").path("data").toString());
	}


	@Test
	void aCheckerMarksAStudentCountsTheRoomAndDropsItsFocus() throws Exception {
		// A separate room and checker, so marking a student doesn't change the shared room's
		// counts.
		DailyData own = new DailyData(jdbc);
		jdbc.update("insert into dorm_bedchecker (id, student_id, check_type, tenant_id, is_deleted) values (?, ?, '1', '000000', 0)", newId(), own.in);
		String token = tokenFor(own.in, "rc" + own.in, "student", String.valueOf(own.dept));
		allowApi("rc" + own.in, P);
		// Before any mark, queryCount reports two students in the room and none checked.
		JsonNode before = postJson(token, P + "/queryCount", kv("userType", "1", "roomId", own.room)).path("data");
		assertEquals(2, before.path("roomNum").asInt());
		assertEquals(0, before.path("checkNum").asInt());
		// Marking the out student with check type 2 changes the counts to one checked and one
		// unchecked, and queryUnStuList returns that student with type 2.
		assertTrue(ok(postJson(token, P + "/editCheckType", kv("studentId", own.out, "checkType", "2"))));
		JsonNode after = postJson(token, P + "/queryCount", kv("userType", "1", "roomId", own.room)).path("data");
		assertEquals(1, after.path("checkNum").asInt());
		assertEquals(1, after.path("unCheckNum").asInt());
		JsonNode absent = postJson(token, P + "/queryUnStuList", kv("userType", "1", "roomId", own.room)).path("data");
		assertEquals(1, absent.size());
		assertEquals(String.valueOf(own.out), absent.get(0).path("studentId").asText());
		assertEquals("2", absent.get(0).path("checkType").asText());
		// roomPage takes paging in the JSON body and lists this floor's room first.
		JsonNode rooms = postJson(token, P + "/roomPage", kv("userType", "1", "floorId", own.floor, "current", 1, "size", 10)).path("data").path("records");
		assertEquals(String.valueOf(own.room), rooms.get(0).path("roomId").asText());

		// Focusing a room that is not yet checked answers code 400; after saveRoomcheck the focus
		// succeeds, and delRoomFocus sets isFocus back to 0.
		assertEquals(400, get(token, P + "/saveRoomFocus?roomId=" + own.room).path("code").asInt());
		assertTrue(ok(get(token, P + "/saveRoomcheck?roomId=" + own.room)));
		assertTrue(ok(get(token, P + "/saveRoomFocus?roomId=" + own.room)));
		assertTrue(ok(get(token, P + "/delRoomFocus?roomId=" + own.room)));
		assertEquals("0", get(token, P + "/queryStuList?userType=1&roomId=" + own.room).path("data").path("isFocus").asText());
	}

	@Test
	void aStudentMarkedForAPastDayIsRecordedOnThatDay() throws Exception {
		DailyData own = new DailyData(jdbc);
		jdbc.update("insert into dorm_bedchecker (id, student_id, check_type, tenant_id, is_deleted) values (?, ?, '1', '000000', 0)", newId(), own.in);
		String token = tokenFor(own.in, "rc" + own.in, "student", String.valueOf(own.dept));
		allowApi("rc" + own.in, P);
		// queryTime sets the day the mark is recorded on, so exactly one dorm_bedcheck row must
		// carry that day in create_time.
		assertTrue(ok(postJson(token, P + "/editCheckType", kv("studentId", own.out, "checkType", "2", "queryTime", "2025-03-03"))));
		assertEquals(1L, jdbc.queryForObject("select count(*) from dorm_bedcheck where student_id = ? and TO_CHAR(create_time, 'yyyy-MM-dd') = '2025-03-03'",
			Long.class, own.out));
	}

}
