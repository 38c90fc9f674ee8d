/*
 * Checks the app warning views for a student with an active level 2 alarm. The views are read
 * along the building tree (building, floor, room, beds) and the department tree (department,
 * class, student list). An administrator token granted the whole warning path is made once, and
 * each test builds its own DormData and alarms. find picks a row out of a JSON array by an id
 * field, so other runs' rows in the same lists do not matter.
 */
package com.drarara.dormItory.student;

import com.drarara.dormItory.Kv;
import com.drarara.support.ProgramTestSupport;
import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static com.drarara.dormItory.student.DormItoryRotaControllerTest.contains;
import static org.junit.jupiter.api.Assertions.*;

/**
 * App warnings (/v1/api/dorm/itory/warning): students on an alarm level, counted per building, floor, department, class.
 */
class ApiWarningRecordControllerTest extends ProgramTestSupport {

	private static final String API = "/v1/api/dorm/itory/warning";
	private static String token;

	@BeforeAll
	static void signIn() throws Exception {
		long userId = newId();
		String account = "warn" + userId;
		token = tokenFor(userId, account, "administrator", "1");
		allowApi(account, API + "/");
	}

	@Test
	void studentsOnAlarmAreCountedByLevelAlongBothTrees() throws Exception {
		DormData d = new DormData(jdbc);
		// Only the out student is on an alarm, at level 2 and not ended. The type 6 record and the
		// out-of-school stay feed the department counts checked below.
		long alarm = d.alarm(jdbc, d.out, "2", "0");
		d.record(jdbc, d.out, "6");
		d.outOfSchool(jdbc, d.out);

		assertTrue(contains(postJson(token, API + "/queryBuildingList", Kv.of()).path("data"), "buildingId", d.building));
		assertTrue(contains(get(token, API + "/queryList").path("data"), "id", alarm));
		JsonNode building = postJson(token, API + "/queryBuildingDetail", Kv.of("areaId", d.building)).path("data");
		// One floor with one alarmed student, counted both overall and under level 2.
		assertEquals(1, building.path("floorList").get(0).path("alarmStus").asInt());
		assertEquals(1, building.path("floorList").get(0).path("level2Stus").asInt());
		JsonNode floor = postJson(token, API + "/queryFloorRoomsDetail", Kv.of("floorId", d.floor)).path("data");
		assertEquals(1, floor.path("alarmStus").asInt());
		JsonNode beds = postJson(token, API + "/queryRoomsBedDetail", Kv.of("roomId", d.room)).path("data");
		assertEquals(2, beds.size());
		assertEquals("2", find(beds, "studentId", d.out).path("alarmLevel").asText());
		// The student without an alarm is expected to show an empty level text.
		assertEquals("", find(beds, "studentId", d.in).path("alarmLevel").asText());

		JsonNode dept = find(postJson(token, API + "/queryDeptList", Kv.of()).path("data"), "deptId", d.dept);
		assertEquals(1, dept.path("level2Stus").asInt());
		assertEquals("1 1 1", dept.path("laterInSeriousStus") + " " + dept.path("outSchoolStus") + " " + dept.path("inBedStus"));
		assertEquals(1, postJson(token, API + "/queryClassList", Kv.of("deptId", d.dept)).path("data").path("classList").get(0).path("alarmStus").asInt());
		assertEquals(1, postJson(token, API + "/queryClassDetail", Kv.of("classId", d.clazz)).path("data").path("alarmStus").asInt());
		assertEquals(1, postJson(token, API + "/queryFloorRoomsDetailByClass", Kv.of("classId", d.clazz, "floorId", d.floor)).path("data").size());
		assertEquals(2, postJson(token, API + "/queryRoomsDetailByClass", Kv.of("classId", d.clazz, "roomId", d.room)).path("data").size());
		JsonNode page = get(token, API + "/queryStudentList?classId=" + d.clazz).path("data");
		assertEquals(2, page.path("total").asInt());
		assertEquals("2", find(page.path("records"), "studentId", d.out).path("alarmLevel").asText());
	}

	@Test
	void anEndedAlarmNoLongerCountsAndTheLevelFilterNarrows() throws Exception {
		DormData d = new DormData(jdbc);
		// in's level 3 alarm is ended (is_end 1) and out's level 1 alarm is active, so only one
		// student counts and level 3 counts none.
		d.alarm(jdbc, d.in, "3", "1");
		d.alarm(jdbc, d.out, "1", "0");
		assertEquals(1, postJson(token, API + "/queryClassDetail", Kv.of("classId", d.clazz)).path("data").path("alarmStus").asInt());
		assertEquals(0, postJson(token, API + "/queryClassDetail", Kv.of("classId", d.clazz)).path("data").path("level3Stus").asInt());
		// The level filter keeps the active level 1 alarm and finds nothing for the ended level 3
		// one.
		assertEquals(1, get(token, API + "/queryStudentList?classId=" + d.clazz + "&alarmLevel=1").path("data").path("total").asInt());
		assertEquals(0, get(token, API + "/queryStudentList?classId=" + d.clazz + "&alarmLevel=3").path("data").path("total").asInt());
	}

	/**
	 * Compares each row's field as text with the id's decimal text, so numeric and string ids both
	 * match. Returns the first such row, or null when none matches.
	 */
	static JsonNode find(JsonNode list, String field, long id) {
		for (JsonNode row : list) {
			if (String.valueOf(id).equals(row.path(field).asText())) {
				return row;
			}
		}
		return null;
	}

}
