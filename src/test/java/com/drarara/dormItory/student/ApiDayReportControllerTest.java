/*
 * Drives the app day report over the building tree (building, unit, floor, room, bed) and the
 * department tree (department, class, student). It checks that today's attendance records show up
 * in each view's counts and lists. An administrator token granted the whole report path, a tutor
 * token and an attendance rule covering today are made once; the rule is deleted after all tests.
 * Each test builds its own DormData, so its ids do not collide with rows from other runs.
 */
package com.drarara.dormItory.student;

import com.drarara.dormItory.Kv;
import com.drarara.support.ProgramTestSupport;
import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.time.LocalDate;

import static com.drarara.dormItory.student.ApiWarningRecordControllerTest.find;
import static com.drarara.dormItory.student.DormItoryRotaControllerTest.contains;
import static org.junit.jupiter.api.Assertions.*;

/**
 * App day report (/v1/api/dorm/itory/dayreport): the attendance of the day per building, floor, room, department,
 * class and student, and the edits of the day's records.
 */
class ApiDayReportControllerTest extends ProgramTestSupport {

	private static final String API = "/v1/api/dorm/itory/dayreport";
	private static String token;
	private static String tutor;
	/**
	 * Id of the rule made in signIn, kept so dropRule deletes exactly that row.
	 */
	private static long rule;

	@BeforeAll
	static void signIn() throws Exception {
		long userId = newId();
		String account = "dayreport" + userId;
		token = tokenFor(userId, account, "administrator", "1");
		allowApi(account, API + "/");
		long tutorId = newId();
		tutor = tokenFor(tutorId, "dayreporttutor" + tutorId, "tutor", "1");
		// DormData.ruleForToday covers yesterday to tomorrow for training level 1, the level
		// DormData gives its students.
		rule = DormData.ruleForToday(jdbc);
	}

	@AfterAll
	static void dropRule() {
		jdbc.update("delete from dorm_inout_rule where id = ?", rule);
	}

	@Test
	void theDayReportShowsTheRecordsOfTheDayAlongBothTrees() throws Exception {
		DormData d = new DormData(jdbc);
		// The student in the dorm gets a type 1 record. The student who is out gets a type 6
		// record and an approved out-of-school stay, so each department count below is expected to
		// be one.
		long record = d.record(jdbc, d.in, "1");
		d.record(jdbc, d.out, "6");
		d.outOfSchool(jdbc, d.out);

		assertTrue(get(token, API + "/queryDayReportTime").path("success").asBoolean());
		assertTrue(contains(postJson(token, API + "/queryBuildingList", Kv.of()).path("data"), "buildingId", d.building));
		JsonNode building = postJson(token, API + "/queryBuildingDetail", Kv.of("areaId", d.building)).path("data");
		assertEquals(1, building.path("floorList").get(0).path("laterInStus").asInt());
		// Passing the unit's id as areaId is expected to return a unit view whose unitId is that
		// id, rather than the building view above.
		assertEquals(String.valueOf(d.unit), postJson(token, API + "/queryBuildingDetail", Kv.of("areaId", d.unit)).path("data").path("unitId").asText());
		JsonNode room = postJson(token, API + "/queryFloorRoomsDetail", Kv.of("floorId", d.floor)).path("data").get(0);
		// DormData's room has two beds, one per student, so both show up here.
		assertEquals(2, room.path("bedList").size());
		JsonNode bed = find(postJson(token, API + "/queryRoomsBedDetail", Kv.of("roomId", d.room)).path("data"), "studentId", d.in);
		assertEquals("1", bed.path("unusualType").asText());
		assertEquals(String.valueOf(record), bed.path("id").asText());

		JsonNode dept = find(postJson(token, API + "/queryDeptList", Kv.of()).path("data"), "deptId", d.dept);
		// The four counts are joined by their JSON text into one string, so a single assertion
		// shows all of them on failure.
		assertEquals("1 1 1 1", dept.path("laterInStus") + " " + dept.path("laterInSeriousStus") + " " + dept.path("outSchoolStus") + " " + dept.path("inBedStus"));
		assertEquals("班" + d.clazz, postJson(token, API + "/queryClassList", Kv.of("deptId", d.dept)).path("data").path("classList").get(0).path("className").asText());
		assertEquals(1, postJson(token, API + "/queryClassDetail", Kv.of("classId", d.clazz)).path("data").path("floorList").size());
		JsonNode paged = postJson(token, API + "/queryClassDetailNew", Kv.of("classId", d.clazz, "current", 1, "size", 10)).path("data");
		assertEquals(2, paged.path("floorList").get(0).path("roomList").get(0).path("bedList").size());
		assertEquals(1, postJson(token, API + "/queryFloorRoomsDetailByClass", Kv.of("classId", d.clazz, "floorId", d.floor)).path("data").size());
		assertEquals(2, postJson(token, API + "/queryRoomsDetailByClass", Kv.of("classId", d.clazz, "roomId", d.room)).path("data").size());
		// With no type filter, both students of the class are listed.
		assertEquals(2, get(token, API + "/queryStudentList?classId=" + d.clazz).path("data").path("total").asInt());
	}

	@Test
	void theStudentListFollowsTheDayAndATutorsEditIsLogged() throws Exception {
		DormData d = new DormData(jdbc);
		long record = d.record(jdbc, d.in, "1");
		String yesterday = LocalDate.now().minusDays(1).toString();
		assertEquals(1, get(token, API + "/queryStudentList?classId=" + d.clazz + "&unusualType=1").path("data").path("total").asInt());
		// The record is dated today, so asking for yesterday with the same type is expected to
		// find none.
		assertEquals(0, get(token, API + "/queryStudentList?classId=" + d.clazz + "&unusualType=1&queryTime=" + yesterday).path("data").path("total").asInt());

		// The edit is made with the tutor token. It is expected to set the type and remark, raise
		// the tutor_edit flag and write a log row with edit_role tutor.
		assertTrue(postJson(tutor, API + "/batchEdit", Kv.of("ids", String.valueOf(record), "unusualType", "0", "remark", "came back")).path("success").asBoolean());
		assertEquals("0", jdbc.queryForObject("select unusual_type from dorm_unusual_record where id = ?", String.class, record));
		assertEquals("came back", jdbc.queryForObject("select remark from dorm_unusual_record where id = ?", String.class, record));
		assertEquals("1", jdbc.queryForObject("select tutor_edit from dorm_unusual_record where id = ?", String.class, record));
		// queryForObject needs exactly one row, so this also expects a single log row for the
		// record.
		assertEquals("tutor", jdbc.queryForObject("select edit_role from dorm_unusual_record_log where unusual_record_id = ?", String.class, record));
		// After the edit the record no longer has type 1, so the filtered list is empty.
		assertEquals(0, get(token, API + "/queryStudentList?classId=" + d.clazz + "&unusualType=1").path("data").path("total").asInt());
	}

}
