/*
 * Checks the inspection analysis endpoints against one inspection row written straight into the
 * database for a test dorm. The row is dated 2030-08-14, so the month query for 2030-08 finds it
 * and the one for 2030-09 does not. The test then follows the same room through three views: the
 * building's floors, the department totals and the department's student list. The day-wide
 * analysis gets only a lower bound. A second test shows that a request without checkTime is
 * refused with code 400.
 */
package com.drarara.dormDaily;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Inspection analysis (/dormInspection): checked and unchecked rooms of a day or month by floor and by department, and the
 * students of the checked rooms.
 */
class DormInspectionControllerTest extends DailyTestBase {

	private static String token;

	@BeforeAll
	static void signIn() throws Exception {
		token = admin(newId(), "/dormInspection/getInspectionAnalyse", "/dormInspection/getInspectionByFloor", "/dormInspection/getInspectionByDept",
			"/dormInspection/getInspectionListByDept", "/dormInspection/getInspectionByBuilding");
	}

	@Test
	void aCheckedRoomCountsForItsFloorAndDepartment() throws Exception {
		DailyData dorm = new DailyData(jdbc);
		// Five points are deducted from the room and none from its students. The date lies inside
		// both the month and the day queried below.
		jdbc.update("insert into dorm_inspection (id, room_id, check_time, deduct_points_room, deduct_points, is_deleted) values (?, ?, '2030-08-14 10:00:00', 5, 0, 0)",
			newId(), dorm.room);

		JsonNode floors = get(token, "/dormInspection/getInspectionByFloor?checkTime=2030-08&buildingId=" + dorm.building).path("data");
		assertEquals(1, floors.size());
		assertEquals(1, floors.get(0).path("roomNum").asInt());
		assertEquals(1, floors.get(0).path("checkNum").asInt());
		// In September the floor is still listed, but its checked count is 0, because the August
		// row falls outside the month.
		assertEquals(0, get(token, "/dormInspection/getInspectionByFloor?checkTime=2030-09&buildingId=" + dorm.building).path("data").get(0).path("checkNum").asInt());

		JsonNode depts = get(token, "/dormInspection/getInspectionByDept?checkTime=2030-08-14").path("data");
		JsonNode mine = null;
		// Other departments may be returned too. The loop keeps the row whose deptId matches the
		// test dorm's department, and the last match wins.
		for (JsonNode dept : depts) {
			if (String.valueOf(dorm.dept).equals(dept.path("deptId").asText())) {
				mine = dept;
			}
		}
		assertNotNull(mine);
		assertEquals(1, mine.path("checkNum").asInt());

		JsonNode students = get(token, "/dormInspection/getInspectionListByDept?checkTime=2030-08-14&deptId=" + dorm.dept).path("data").path("records");
		// The test expects the checked room's two occupants, and the first of them carries the
		// room name "R" plus the room id.
		assertEquals(2, students.size());
		assertEquals("R" + dorm.room, students.get(0).path("roomName").asText());
		// The day-wide analysis takes no building or room filter, so other rows for that day can
		// raise the count. That is why only a lower bound is asserted.
		assertTrue(get(token, "/dormInspection/getInspectionAnalyse?checkTime=2030-08-14").path("data").path("checkNum").asInt() >= 1);
	}

	@Test
	void theDayIsRequired() throws Exception {
		JsonNode refused = get(token, "/dormInspection/getInspectionAnalyse");
		assertEquals(400, refused.path("code").asInt());
		assertEquals("缺少必要的请求参数: checkTime", refused.path("msg").asText());
	}

}
