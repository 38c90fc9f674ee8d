/*
 * Checks the building figures of /dormResource. The fixture building has one room and two beds
 * with one student checked in, so it must report 1 room, 1 checked room, 2 beds and 1 checked bed.
 * The grade routes are called with and without a grade, and the grade list must mention 2031.
 */
package com.drarara.dormStay;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

class DormResourceControllerTest extends StayData {

	@Test
	void buildingFiguresCountRoomsBedsAndCheckedIn() throws Exception {
		String token = admin("sbres");
		long[] d = dorm("1");
		checkIn(student("1"), d[6]);
		JsonNode rows = get(token, "/dormResource/getRoomByBuilding");
		ok(rows);
		JsonNode mine = null;
		// Other buildings may appear in the result, so the row whose BUILDING_ID matches d[2] is
		// picked out.
		for (JsonNode row : rows.path("data")) {
			if (row.path("BUILDING_ID").asText().equals(String.valueOf(d[2]))) {
				mine = row;
			}
		}
		assertNotNull(mine, rows.toString());
		assertEquals(1, mine.path("ROOM_NUM").asInt());
		assertEquals(1, mine.path("CHECKED_ROOM_NUM").asInt());
		assertEquals(2, mine.path("BED_NUM").asInt());
		assertEquals(1, mine.path("CHECKED_BED_NUM").asInt());
		ok(get(token, "/dormResource/getResourceStatistics"));
		JsonNode grades = get(token, "/dormResource/getRoomAndBedByGrade");
		ok(grades);
		assertEquals(true, grades.path("data").toString().contains("2031"), grades.toString());
		ok(get(token, "/dormResource/getRoomAndBedByGrade?grade=2031"));
		ok(get(token, "/dormResource/getRoomAndBedByGradeAndSex"));
	}
}
