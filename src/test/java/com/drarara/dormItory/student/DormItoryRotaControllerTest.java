package com.drarara.dormItory.student;

import com.drarara.dormItory.Kv;
import com.drarara.support.ProgramTestSupport;
import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Dorm roster (/dormItoryRota): by building (campus, park, building, unit, floor, room) and by department
 * (department, major, grade, class), with in/out counts of the students in beds.
 */
class DormItoryRotaControllerTest extends ProgramTestSupport {

	private static String token;
	private static String account;

	@BeforeAll
	static void signIn() throws Exception {
		long userId = newId();
		account = "rota" + userId;
		token = tokenFor(userId, account, "administrator", "1");
		allowApi(account, "/dormItoryRota/");
	}

	@Test
	void rosterCountsTheStudentsInAndOutAlongBothTrees() throws Exception {
		DormData d = new DormData(jdbc);
		// "out" gets an approved stay out of school and "in" a type 6 record; the class detail
		// expects one laterInSeriousStus.
		d.outOfSchool(jdbc, d.out);
		d.record(jdbc, d.in, "6");

		// Filtered to the new campus, so its first park is the one created here.
		JsonNode park = get(token, "/dormItoryRota/queryCampusList?campusId=" + d.campus).path("data").get(0).path("parkList").get(0);
		assertEquals(String.valueOf(d.park), park.path("parkId").asText());
		assertEquals(2, park.path("stus").asInt());
		assertEquals(1, park.path("inStus").asInt());
		// One student in out of two, written as 50.00% with two decimals.
		assertEquals("50.00%", park.path("inRate").asText());

		JsonNode building = get(token, "/dormItoryRota/queryBuildingByPark?parkId=" + d.park).path("data").get(0);
		assertEquals("楼" + d.building, building.path("buildingName").asText());
		// outStus 1 is "out", whose bed has io flag 1.
		assertEquals(1, building.path("outStus").asInt());
		assertEquals(String.valueOf(d.unit), get(token, "/dormItoryRota/queryUnitByBuilding?buildingId=" + d.building).path("data").get(0).path("unitId").asText());

		JsonNode floors = postJson(token, "/dormItoryRota/queryBuildingDetail", Kv.of("buildingId", d.building)).path("data").path("floorList");
		assertEquals(1, floors.size());
		assertEquals(2, floors.get(0).path("stus").asInt());
		assertEquals(String.valueOf(d.floor), postJson(token, "/dormItoryRota/queryUnitDetail", Kv.of("unitId", d.unit)).path("data").path("floorList").get(0).path("floorId").asText());
		JsonNode room = postJson(token, "/dormItoryRota/queryFloorRoomsDetail", Kv.of("floorId", d.floor)).path("data").get(0);
		assertEquals("R" + d.room, room.path("roomName").asText());
		assertEquals(2, room.path("bedList").size());

		JsonNode major = postJson(token, "/dormItoryRota/queryMajorByDept", Kv.of("deptId", d.dept)).path("data").get(0);
		assertEquals("专业" + d.major, major.path("majorName").asText());
		// inBedStus comes from "in", outSchoolStus from the approved stay of "out".
		assertEquals(1, major.path("inBedStus").asInt());
		assertEquals(1, major.path("outSchoolStus").asInt());
		assertEquals("2025", postJson(token, "/dormItoryRota/queryGradeByMajor", Kv.of("majorId", d.major)).path("data").get(0).path("grade").asText());
		JsonNode clazz = postJson(token, "/dormItoryRota/queryClassByMajorAndGrade", Kv.of("majorId", d.major, "grade", "2025")).path("data").get(0);
		assertEquals("班" + d.clazz, clazz.path("className").asText());
		JsonNode classDetail = postJson(token, "/dormItoryRota/queryClassDetail", Kv.of("classId", d.clazz)).path("data");
		assertEquals(1, classDetail.path("floorList").get(0).path("inStus").asInt());
		assertEquals(1, classDetail.path("laterInSeriousStus").asInt());
		assertEquals(2, postJson(token, "/dormItoryRota/queryFloorRoomsDetailByClass", Kv.of("classId", d.clazz, "floorId", d.floor)).path("data").get(0).path("bedList").size());

		JsonNode student = get(token, "/dormItoryRota/queryStudent?studentId=" + d.in).path("data");
		assertEquals("学生" + d.in, student.path("studentName").asText());
		assertEquals("院" + d.dept, student.path("deptName").asText());
		// Both pages count the two students in the building's beds.
		assertEquals(2, get(token, "/dormItoryRota/page?buildingId=" + d.building).path("data").path("total").asInt());
		assertEquals(2, get(token, "/dormItoryRota/pageStus?buildingId=" + d.building).path("data").path("total").asInt());

		JsonNode count = postJson(token, "/dormItoryRota/queryResCount", Kv.of("buildingId", d.building)).path("data");
		assertEquals(2, count.path("stuNum").asInt());
		// The in/out counts come back as strings.
		assertEquals("1", count.path("inStus").asText());
		assertEquals("1", count.path("outStus").asText());
	}

	@Test
	void filtersNarrowTheRoster() throws Exception {
		DormData d = new DormData(jdbc);
		// the department list by grade: a grade nobody of the new department has leaves it out
		assertTrue(contains(get(token, "/dormItoryRota/queryDeptList?grade=2025").path("data"), "deptId", d.dept));
		// A grade nobody of the new department has, so the department must be left out.
		assertFalse(contains(get(token, "/dormItoryRota/queryDeptList?grade=1901").path("data"), "deptId", d.dept));
		// the student pages by in/out flag
		assertEquals(1, get(token, "/dormItoryRota/page?buildingId=" + d.building + "&ioFlag=0").path("data").path("total").asInt());
		JsonNode outOnly = get(token, "/dormItoryRota/page?buildingId=" + d.building + "&ioFlag=1").path("data");
		assertEquals(1, outOnly.path("total").asInt());
		assertEquals(String.valueOf(d.out), outOnly.path("records").get(0).path("studentId").asText());
	}

	/**
	 * Ids are compared as text, so a match works whether the JSON holds a number or a string.
	 */
	static boolean contains(JsonNode list, String field, long id) {
		for (JsonNode row : list) {
			if (String.valueOf(id).equals(row.path(field).asText())) {
				return true;
			}
		}
		return false;
	}

}
