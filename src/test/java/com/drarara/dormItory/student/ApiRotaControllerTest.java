/*
 * Walks the app roster endpoints over the building tree and the department tree for a DormData
 * set. It checks that the set's building, unit, floor, room, two beds, department, major, class
 * and two students come back. One administrator token granted the whole roster path is made once.
 * The role test also makes a tutor token and ties it to a class through a base_class_teacher row,
 * to see how the two counts and the building list change with role.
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
 * App roster (/v1/api/dorm/rota): buildings, floors, rooms and beds, departments and classes, students.
 */
class ApiRotaControllerTest extends ProgramTestSupport {

	private static String token;

	@BeforeAll
	static void signIn() throws Exception {
		long userId = newId();
		String account = "apirota" + userId;
		token = tokenFor(userId, account, "administrator", "1");
		allowApi(account, "/v1/api/dorm/rota/");
	}

	@Test
	void appRosterWalksBuildingsAndClassesDownToTheBeds() throws Exception {
		DormData d = new DormData(jdbc);
		String api = "/v1/api/dorm/rota";

		// Only the success flag is checked for the two counts here; their values are checked by
		// role in theCountsFollowTheRoleOfTheUser.
		assertTrue(get(token, api + "/queryBuildingCount").path("success").asBoolean());
		assertTrue(get(token, api + "/queryDeptCount").path("success").asBoolean());
		assertTrue(contains(postJson(token, api + "/queryBuildingList", Kv.of()).path("data"), "buildingId", d.building));
		// DormData gives the unit a single floor, so the first floor listed must be it.
		assertEquals(String.valueOf(d.floor), postJson(token, api + "/queryFloorList", Kv.of("unitId", d.unit)).path("data").get(0).path("id").asText());
		JsonNode floor = postJson(token, api + "/queryFloorRoomsDetail", Kv.of("floorId", d.floor)).path("data");
		// DormData puts two students in the room's two beds, and the floor view is expected to
		// count both.
		assertEquals(2, floor.path("stus").asInt());
		JsonNode beds = postJson(token, api + "/queryRoomsBedDetail", Kv.of("roomId", d.room)).path("data");
		assertEquals(2, beds.size());

		assertTrue(contains(postJson(token, api + "/queryDeptList", Kv.of()).path("data"), "deptId", d.dept));
		assertEquals("专业" + d.major, postJson(token, api + "/queryMajorList", Kv.of("deptId", d.dept)).path("data").get(0).path("majorName").asText());
		JsonNode classes = postJson(token, api + "/queryClassList", Kv.of("deptId", d.dept)).path("data");
		assertEquals("班" + d.clazz, classes.path("classList").get(0).path("className").asText());
		assertTrue(postJson(token, api + "/queryMyClass", Kv.of()).path("data").isArray());
		assertEquals(1, postJson(token, api + "/queryClassDetail", Kv.of("classId", d.clazz)).path("data").path("floorList").size());
		assertEquals(1, postJson(token, api + "/queryFloorRoomsDetailByClass", Kv.of("classId", d.clazz, "floorId", d.floor)).path("data").size());
		assertEquals(2, postJson(token, api + "/queryRoomsDetailByClass", Kv.of("classId", d.clazz, "roomId", d.room)).path("data").size());

		// DormData sets each student's number to S plus the student id.
		assertEquals("S" + d.out, get(token, api + "/queryStudent?studentId=" + d.out).path("data").path("studentNo").asText());
		assertEquals(2, get(token, api + "/queryStudentList?classId=" + d.clazz).path("data").path("total").asInt());
		// 2025 is the grade DormData gives the class and its students; only its presence in the
		// JSON text is checked.
		assertTrue(get(token, api + "/queryGradeList").path("data").toString().contains("2025"));
	}

	@Test
	void buildingDetailTakesTheUnitBranchForAUnitArea() throws Exception {
		DormData d = new DormData(jdbc);
		// Here areaId is a building. The same call with the unit's id below is expected to answer
		// instead with the unit's name, its student count and its one floor.
		JsonNode building = postJson(token, "/v1/api/dorm/rota/queryBuildingDetail", Kv.of("areaId", d.building)).path("data");
		assertEquals(String.valueOf(d.building), building.path("buildingId").asText());
		assertEquals(1, building.path("floorList").size());
		JsonNode unit = postJson(token, "/v1/api/dorm/rota/queryBuildingDetail", Kv.of("areaId", d.unit)).path("data");
		assertEquals("单元" + d.unit, unit.path("unitName").asText());
		assertEquals(2, unit.path("stus").asInt());
		assertEquals(1, unit.path("floorList").size());
		assertEquals(String.valueOf(d.floor), unit.path("floorList").get(0).path("floorId").asText());
	}

	@Test
	void theCountsFollowTheRoleOfTheUser() throws Exception {
		DormData mine = new DormData(jdbc);
		// A second data set makes sure more than one building and department with students exist
		// for the administrator counts.
		new DormData(jdbc);
		// several buildings with students: "1"
		assertEquals("1", get(token, "/v1/api/dorm/rota/queryBuildingCount").path("data").asText());
		assertEquals("1", get(token, "/v1/api/dorm/rota/queryDeptCount").path("data").asText());

		// a tutor sees the building and department of the class taught (type 16), and nothing without a class
		long tutorId = newId();
		String tutor = tokenFor(tutorId, "rotatutor" + tutorId, "tutor", "1");
		// Before the class-teacher row exists, the tutor's building count is expected to be the
		// empty text.
		assertEquals("", get(tutor, "/v1/api/dorm/rota/queryBuildingCount").path("data").asText());
		// Type 16 on base_class_teacher ties the tutor to mine's class. The tutor's results below
		// depend on this row being inserted first.
		jdbc.update("insert into base_class_teacher (id, tenant_id, class_id, teacher_id, type, is_deleted) values (?, '000000', ?, ?, '16', 0)",
			newId(), mine.clazz, tutorId);
		// For the tutor, the two calls are expected to answer with the id of the one building and
		// the one department, not with a number.
		assertEquals(String.valueOf(mine.building), get(tutor, "/v1/api/dorm/rota/queryBuildingCount").path("data").asText());
		assertEquals(String.valueOf(mine.dept), get(tutor, "/v1/api/dorm/rota/queryDeptCount").path("data").asText());
		JsonNode buildings = postJson(tutor, "/v1/api/dorm/rota/queryBuildingList", Kv.of()).path("data");
		// Only mine's building is listed, not the second data set's, and it holds both of its
		// students.
		assertEquals(1, buildings.size());
		assertEquals(2, buildings.get(0).path("stus").asInt());
		// the rooms of a class as a tutor sees them (no whole-department tutors set)
		allowApi("rotatutor" + tutorId, "/v1/api/dorm/rota/queryRoomsDetailByClass");
		assertTrue(postJson(tutor, "/v1/api/dorm/rota/queryRoomsDetailByClass", Kv.of("classId", mine.clazz)).path("success").asBoolean());
	}

}
