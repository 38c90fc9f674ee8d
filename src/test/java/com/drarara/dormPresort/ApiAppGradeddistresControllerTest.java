/*
 * Builds a fresh PresortData set per test. An administrator creates a batch and presorts one room
 * to the data set's department, and the student app routes are then queried with a student token.
 * Several routes change with blade_param switches. Each switch row is inserted just before a try
 * and deleted in its finally, so later requests and other tests see the switch off again. The
 * second test sends the student id encrypted by aes and checks the check-in desk answers and the
 * area info.
 */
package com.drarara.dormPresort;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springblade.core.tool.utils.AesUtil;

import java.util.Collections;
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
		// One administrator token, made once, creates the batches and presorts for both tests.
		admin = tokenFor(userId, "appadm" + userId, "administrator", "1");
	}

	@Test
	void aStudentSeesTheRoomsPresortedToTheirDepartment() throws Exception {
		PresortData data = new PresortData(jdbc);
		long studentId = data.student("AA" + newId(), "选房学生", "1");
		List<Long> room = data.room("601", "1", "1200", 2);
		// The third id returned by room is used as the room's id, both for roomIds and for every
		// later room query.
		long roomId = room.get(2);
		String batch = batch(admin, data, "预案" + newId());
		// savePresort ties the room to the data set's department for sex "1", and the student
		// token below reaches its rooms through this presort.
		postForm(admin, "/gradeddistres/savePresort", kv("graduateBatchId", batch, "deptId", String.valueOf(data.deptId),
			"roomIds", String.valueOf(roomId), "sex", "1"));
		String student = tokenFor(studentId, "appstu" + studentId, "student", "1");

		JsonNode rooms = get(student, "/v1/api/app/queryPresortRooms?areaId=" + data.buildingId).path("data");
		// Exactly one room comes back for the building: the one presorted here.
		assertEquals(1, rooms.size(), rooms.toString());
		assertEquals(String.valueOf(roomId), rooms.get(0).path("roomId").asText());

		JsonNode facilities = get(student, "/v1/api/app/queryPresortRoom?roomId=" + roomId).path("data");
		// The facilities are checked only by their names appearing somewhere in the answer text.
		assertTrue(facilities.toString().contains("空调") && facilities.toString().contains("书桌"), facilities.toString());
		JsonNode detail = get(student, "/v1/api/app/queryPresortRoomDetail?roomId=" + roomId).path("data");
		assertEquals("601", detail.path("roomName").asText(), detail.toString());
		assertEquals(2, detail.path("bedList").size());
		// the same through the presort queries the setting switches to
		long roomOpen = newId();
		// With DORM_PRESORT_ROOM_OPEN on, the same routes answer through the presort queries, and
		// the room row carries its bed count of 2.
		jdbc.update("insert into blade_param (id, param_name, param_key, param_value, is_deleted) values (?, 'room', 'DORM_PRESORT_ROOM_OPEN', '1', 0)", roomOpen);
		try {
			JsonNode presorted = get(student, "/v1/api/app/queryPresortRooms?areaId=" + data.buildingId).path("data");
			assertEquals(String.valueOf(roomId), presorted.get(0).path("roomId").asText(), presorted.toString());
			assertEquals(2, presorted.get(0).path("beds").asInt());
			assertEquals(2, get(student, "/v1/api/app/queryPresortRoomDetail?roomId=" + roomId).path("data").path("bedList").size());
		} finally {
			// Deleting by the row's own id turns the switch off again for the rest of the test and
			// for other tests sharing the database.
			jdbc.update("delete from blade_param where id = ?", roomOpen);
		}

		boolean kind = false;
		for (JsonNode type : get(student, "/v1/api/app/queryRoomType").path("data")) {
			// |= keeps kind true once any listed type has roomKind "1", whatever the order of the
			// list.
			kind |= "1".equals(type.path("roomKind").asText());
		}
		assertTrue(kind);
		assertTrue(get(student, "/v1/api/app/checkStudentPresort").path("success").asBoolean());
		// the room costs: of all rooms, or (when the setting says so) of the rooms presorted to the student
		assertTrue(get(student, "/v1/api/app/queryRoomCost").path("data").findValuesAsText("dictKey").contains("1200"));
		// This room costs 1300 and is presorted to nobody. With the cost switch on it must not
		// appear, which leaves only the presorted room's 1200.
		jdbc.update("insert into base_rooms (id, room_name, room_cost, tenant_id, is_deleted) values (?, '别处', '1300', '000000', 0)", newId());
		long costs = newId();
		jdbc.update("insert into blade_param (id, param_name, param_key, param_value, is_deleted) values (?, 'cost', 'DORM_PRESORT_ROOMCOST_OPEN', '1', 0)", costs);
		try {
			assertEquals(Collections.singletonList("1200"), get(student, "/v1/api/app/queryRoomCost").path("data").findValuesAsText("dictKey"));
		} finally {
			jdbc.update("delete from blade_param where id = ?", costs);
		}

		// the areas to choose from are shown only when the setting opens them
		assertTrue(get(student, "/v1/api/app/queryPrestArea").path("data").isEmpty());
		long open = newId();
		jdbc.update("insert into blade_param (id, param_name, param_key, param_value, is_deleted) values (?, 'area', 'DORM_PRESORT_AREA_OPEN', '1', 0)", open);
		try {
			// each area with the number of beds presorted to the student there
			String areas = titles(get(student, "/v1/api/app/queryPrestArea").path("data"));
			// The building and the floor each show the two presorted beds in parentheses after the
			// name.
			assertTrue(areas.contains(data.name + "（2）") && areas.contains("1层（2）"), areas);
		} finally {
			jdbc.update("delete from blade_param where id = ?", open);
		}
	}

	/**
	 * Encrypts the id's decimal text with AES under the fixed key and encodes it as Base64, the
	 * form the check-in routes below receive for studentId.
	 */
	private static String aes(Object value) {
		// sent as it is: the request URL gets encoded on the way, and a '+' that arrives as a space is read back as '+'
		return AesUtil.encryptToBase64(String.valueOf(value), "drarara-dorm-aes-key-0123456789a");
	}

	@Test
	void theCheckInDeskFindsTheStudentByTheEncryptedIdAndShowsTheRoomAndTheAreaInfo() throws Exception {
		PresortData data = new PresortData(jdbc);
		long studentId = data.student("AB" + newId(), "入住学生", "1");
		List<Long> room = data.room("602", "1", "1200", 2);
		long roomId = room.get(2);
		String batch = batch(admin, data, "预案" + newId());
		postForm(admin, "/gradeddistres/savePresort", kv("graduateBatchId", batch, "deptId", String.valueOf(data.deptId),
			"roomIds", String.valueOf(roomId), "sex", "1"));
		String student = tokenFor(studentId, "appchk" + studentId, "student", "1");

		// The encrypted id finds the student made above, and with no check-in done checkIn reads
		// false.
		JsonNode info = get(student, "/v1/api/app/queryStudentInfo?studentId=" + aes(studentId));
		assertTrue(info.path("success").asBoolean(), info.toString());
		assertEquals("入住学生", info.path("data").path("studentName").asText(), info.toString());
		assertFalse(info.path("data").path("checkIn").asBoolean(), info.toString());
		// A new id encrypted the same way matches no student, and the answer carries the not-found
		// message.
		assertTrue(get(student, "/v1/api/app/queryStudentInfo?studentId=" + aes(newId())).path("msg").asText().contains("未查询到学生信息"));

		JsonNode situation = get(student, "/v1/api/app/queryDormRoomSituation?studentId=" + aes(studentId) + "&roomId=" + roomId);
		assertTrue(situation.path("success").asBoolean(), situation.toString());
		JsonNode beds = situation.path("data").path("bedList");
		assertEquals(2, beds.size(), situation.toString());
		// Both beds of the presorted room are marked isSelect for this student.
		assertTrue(beds.get(0).path("isSelect").asBoolean() && beds.get(1).path("isSelect").asBoolean(), situation.toString());

		// the area info is given only when the setting opens it
		assertTrue(get(student, "/v1/api/app/queryAreaInfo?areaId=" + data.buildingId).path("data").isEmpty());
		long open = newId();
		// Without the area-info switch the data is empty. With it, the building's info lists its
		// one presorted room.
		jdbc.update("insert into blade_param (id, param_name, param_key, param_value, is_deleted) values (?, 'areainfo', 'DORM_PRESORT_AREAINFO_OPEN', '1', 0)", open);
		try {
			JsonNode area = get(student, "/v1/api/app/queryAreaInfo?areaId=" + data.buildingId);
			assertTrue(area.path("success").asBoolean(), area.toString());
			assertFalse(area.path("data").isNull(), area.toString());
			// the two beds presorted to the student's department in that building, room by room
			assertEquals(2, area.path("data").path("beds").asInt(), area.toString());
			assertEquals(String.valueOf(data.buildingId), area.path("data").path("areaId").asText(), area.toString());
			assertEquals(data.name, area.path("data").path("areaName").asText(), area.toString());
			JsonNode rooms = area.path("data").path("rooms");
			assertEquals(1, rooms.size(), area.toString());
			assertEquals(String.valueOf(roomId), rooms.get(0).path("roomId").asText());
			assertEquals("602", rooms.get(0).path("roomName").asText());
			assertEquals(2, rooms.get(0).path("beds").asInt());
			// a floor is an area too
			JsonNode floor = get(student, "/v1/api/app/queryAreaInfo?areaId=" + data.floorId).path("data");
			// The floor made by PresortData answers the same way, named 1层 and holding the same
			// room and 2 beds.
			assertEquals("1层", floor.path("areaName").asText(), floor.toString());
			assertEquals(2, floor.path("beds").asInt(), floor.toString());
			assertEquals(String.valueOf(roomId), floor.path("rooms").get(0).path("roomId").asText(), floor.toString());
		} finally {
			jdbc.update("delete from blade_param where id = ?", open);
		}
	}
}
