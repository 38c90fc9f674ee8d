/*
 * Checks the in-room statistics. The fixture dorm has one floor with two beds, and one student is
 * checked in, so the floor figures must be 2 beds, 1 checked and 1 empty. The floor's detail page
 * must list only that student. The remaining analysis routes need only answer ok.
 */
package com.drarara.dormStay;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class DormInRoomControllerTest extends StayData {

	@Test
	void floorFiguresAndFloorDetailsCountTheCheckedInStudents() throws Exception {
		String token = admin("sbinroom", "/dormInRoom/getInRoomDetails");
		long[] d = dorm("1");
		long student = student("1");
		// d[6] and d[7] are the fixture's two beds, and only d[6] is taken.
		checkIn(student, d[6]);
		JsonNode floors = get(token, "/dormInRoom/getInRoomByFloor?buildingId=" + d[2]);
		ok(floors);
		assertEquals(1, floors.path("data").size(), floors.toString());
		JsonNode floor = floors.path("data").get(0);
		assertEquals(2, floor.path("BED_NUM").asInt());
		assertEquals(1, floor.path("CHECKED_NUM").asInt());
		// Two beds with one taken leaves 1 empty.
		assertEquals(1, floor.path("EMPTY_NUM").asInt());
		JsonNode details = get(token, "/dormInRoom/getInRoomDetails?current=1&size=10&floorId=" + d[4]);
		ok(details);
		assertEquals("S" + student, details.path("data").path("records").get(0).path("STUDENT_NO").asText(), details.toString());
		assertEquals(1, details.path("data").path("records").size());
		// These routes are smoke calls that only have to succeed.
		for (String route : new String[]{"getInRoomAnalyse", "getInRoomByBuilding?areaId=" + d[1], "getInRoomByGrade", "getInRoomByDept?grade=2031",
			"getInRoomByMajor?grade=2031", "getInRoomByClass?grade=2031"}) {
			ok(get(token, "/dormInRoom/" + route));
		}
	}
}
