package com.drarara.dormPresort;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Bed choice on the student app (/v1/api/app/): the rooms presorted to the student's department, their details.
 */
class ApiAppGradeddistresControllerTest extends PresortTestBase {

	private static String admin;

	@BeforeAll
	static void signIn() throws Exception {
		long userId = newId();
		admin = tokenFor(userId, "appadm" + userId, "administrator", "1");
	}

	@Test
	void aStudentSeesTheRoomsPresortedToTheirDepartment() throws Exception {
		PresortData data = new PresortData(jdbc);
		long studentId = data.student("AA" + newId(), "选房学生", "1");
		List<Long> room = data.room("601", "1", "1200", 2);
		long roomId = room.get(2);
		String batch = batch(admin, data, "预案" + newId());
		postForm(admin, "/gradeddistres/savePresort", kv("graduateBatchId", batch, "deptId", String.valueOf(data.deptId),
			"roomIds", String.valueOf(roomId), "sex", "1"));
		String student = tokenFor(studentId, "appstu" + studentId, "student", "1");

		JsonNode rooms = get(student, "/v1/api/app/queryPresortRooms?areaId=" + data.buildingId).path("data");
		assertEquals(1, rooms.size(), rooms.toString());
		assertEquals(String.valueOf(roomId), rooms.get(0).path("roomId").asText());

		JsonNode facilities = get(student, "/v1/api/app/queryPresortRoom?roomId=" + roomId).path("data");
		assertTrue(facilities.toString().contains("空调") && facilities.toString().contains("书桌"), facilities.toString());
		JsonNode detail = get(student, "/v1/api/app/queryPresortRoomDetail?roomId=" + roomId).path("data");
		assertEquals("601", detail.path("roomName").asText(), detail.toString());
		assertEquals(2, detail.path("bedList").size());

		boolean kind = false;
		for (JsonNode type : get(student, "/v1/api/app/queryRoomType").path("data")) {
			kind |= "1".equals(type.path("roomKind").asText());
		}
		assertTrue(kind);
		assertTrue(get(student, "/v1/api/app/checkStudentPresort").path("success").asBoolean());
	}
}
