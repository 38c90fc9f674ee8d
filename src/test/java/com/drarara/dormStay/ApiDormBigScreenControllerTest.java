/*
 * Checks the big-screen campus figures against one room of two beds holding one student, then ends
 * the stay to see the room stop counting as available. The area of the new dorm holds nothing
 * else, so each count is exact.
 */
package com.drarara.dormStay;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.Test;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ApiDormBigScreenControllerTest extends StayData {

	@Test
	void campusFiguresCountItsRoomsBedsAndStudents() throws Exception {
		String token = admin("sbscreen");
		long[] d = dorm("2");
		long student = student("2");
		checkIn(student, d[6]);
		JsonNode res = get(token, "/v1/api/dorm/bigscreen/getResCount?areaId=" + d[0]);
		ok(res);
		JsonNode count = res.path("data");
		assertEquals(1, count.path("rooms").asInt(), res.toString());
		assertEquals(2, count.path("beds").asInt(), res.toString());
		assertEquals(1, count.path("useBeds").asInt(), res.toString());
		assertEquals(1, count.path("freeBeds").asInt(), res.toString());
		assertEquals(1, count.path("buildings").asInt(), res.toString());
		assertEquals(1, count.path("availableRooms").asInt(), res.toString());

		JsonNode sex = get(token, "/v1/api/dorm/bigscreen/getSexCount?areaId=" + d[0]).path("data");
		// The dorm and student made with "2" count as girls here, with no boys.
		assertEquals(1, sex.path("girlBuildings").asInt(), sex.toString());
		assertEquals(1, sex.path("girls").asInt(), sex.toString());
		assertEquals(0, sex.path("boys").asInt(), sex.toString());

		JsonNode bed = postJson(token, "/v1/api/dorm/bigscreen/getStudentBedByStudentNo", Map.of("student_no", "S" + student));
		assertTrue(bed.toString().contains("R" + d[5]), bed.toString());
		// A body without student_no is refused with a message.
		JsonNode noNo = postJson(token, "/v1/api/dorm/bigscreen/getStudentBedByStudentNo", Map.of());
		assertEquals("参数student_no不能为空！", noNo.path("msg").asText());

		// These routes are only checked for a successful reply.
		for (String route : new String[]{"getSchoolName", "getRoomTypeCount?areaId=" + d[0], "getBuidlingStayCount?areaId=" + d[0],
			"getDeptStayCount?areaId=" + d[0], "getBuildingCount?areaId=" + d[0], "getHolidaybackRate", "getHolidaybackBuildRate?campusId=" + d[0],
			"getHolidaybackDeptRate", "getHolidaybackDate", "getHolidayBackStus", "getCampusList", "getBigScreenInfo?buildingId=" + d[2],
			"getBigScreenDormInfo?buildingId=" + d[2], "getBigScreenDormBuiling?areaIds=" + d[2]}) {
			ok(get(token, "/v1/api/dorm/bigscreen/" + route));
		}
		// an empty room is not a partly used one
		jdbc.update("update dorm_studentbed set is_deleted = 1 where student_id = ?", student);
		assertEquals(0, get(token, "/v1/api/dorm/bigscreen/getResCount?areaId=" + d[0]).path("data").path("availableRooms").asInt());
	}
}
