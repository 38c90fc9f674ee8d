/*
 * Exercises the civilized-room app routes on dormitories built by CustomData's dorm helper. Its
 * array holds the building id at index 2, the floor id at 4, the room id at 5, and at 6 the id
 * that checkIn takes; room names are R followed by the room id. A checker gains access only after
 * rows in fjxx_civroom_checker and dorm_user_building give him a scope, either a building or a
 * single room. Scoring items are inserted per group, and each check posts deduction lists
 * deatilList1 to deatilList4, whose number matches the item type.
 */
package com.drarara.custom;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.Test;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The civilized-room app routes (/v1/api/dorm/civroom): a checker sees the rooms of his scope, records a check with
 * deductions per item group, the students of the room see the result, its rectification and their room's ratings.
 */
class ApiCivroomTest extends CustomData {

	/**
	 * Inserts an item of the given group with score type '1' and score 10 under tenant 000000, and
	 * returns its id.
	 */
	private static long item(String type) {
		long id = newId();
		jdbc.update("insert into fjxx_civroom_item (id, item_name, item_type, score_type, score, tenant_id, create_time, is_deleted) values (?, ?, ?, '1', 10, '000000', now(), 0)",
			id, "项" + id, type);
		return id;
	}

	/**
	 * One deduction entry: the item and the points taken for it.
	 */
	private static Map<String, Object> deduct(long itemId, int points) {
		Map<String, Object> d = new HashMap<>();
		d.put("itemId", itemId);
		d.put("result", points);
		return d;
	}

	@Test
	void aCheckerChecksTheRoomsOfHisScopeAndStudentsSeeTheResult() throws Exception {
		long[] dorm = dorm("1");
		long checker = newId();
		String token = tokenFor(checker, "civck" + checker, "administrator", "1");
		// Before any checker row exists, checkCivroom answers with success false.
		assertFalse(get(token, "/v1/api/dorm/civroom/checkCivroom").path("success").asBoolean());
		jdbc.update("insert into fjxx_civroom_checker (id, user_id, user_type, tenant_id, is_deleted) values (?, ?, '2', '000000', 0)", newId(), checker);
		jdbc.update("insert into dorm_user_building (id, user_id, building_id, resources_type, is_deleted) values (?, ?, ?, 'building', 0)", newId(), checker, dorm[2]);
		// With a checker row of user_type '2' and a building in scope, checkCivroom returns that
		// type.
		assertEquals("2", get(token, "/v1/api/dorm/civroom/checkCivroom").path("data").asText());

		JsonNode situation = get(token, "/v1/api/dorm/civroom/getCheckRoomSituation?userType=2&checkType=1").path("data");
		// The building's one room is counted and is still unchecked.
		assertEquals(1, situation.path("ROOMCOUNT").asInt(), situation.toString());
		assertEquals(1, situation.path("UNCHECKROOM").asInt());
		assertEquals(String.valueOf(dorm[2]), situation.path("BUILDINGLIST").get(0).path("BUILDINGID").asText());
		assertEquals(String.valueOf(dorm[4]), get(token, "/v1/api/dorm/civroom/queryFloorList?userType=2&buildingId=" + dorm[2]).path("data").get(0).path("id").asText());
		String roomsPath = "/v1/api/dorm/civroom/selectFloorRoomList?userType=2&checkType=1&floorId=" + dorm[4];
		assertEquals(0, get(token, roomsPath).path("data").get(0).path("ROOMLIST").get(0).path("ISCHECK").asInt());

		// a normal check: group deductions are capped (30, 30, 25, 25) and taken from 100
		long item1 = item("1"), item2 = item("2"), item4 = item("4");
		Map<String, Object> check = new HashMap<>();
		check.put("roomId", dorm[5]);
		check.put("checkTime", LocalDate.now() + " 10:00:00");
		// isRectify '1' with a deadline three days out asks for a rectification, which leaves one
		// fjxx_civroom_rectify row.
		check.put("isRectify", "1");
		check.put("rectifyTime", LocalDate.now().plusDays(3) + " 00:00:00");
		check.put("deatilList1", java.util.Collections.singletonList(deduct(item1, 5)));
		check.put("deatilList2", java.util.Collections.singletonList(deduct(item2, 40)));
		// An empty group deducts nothing but still gets its own type result row, as the count of 4
		// below shows.
		check.put("deatilList3", java.util.Collections.emptyList());
		check.put("deatilList4", java.util.Collections.singletonList(deduct(item4, 3)));
		assertTrue(postJson(token, "/v1/api/dorm/civroom/checkSave", check).path("success").asBoolean());

		JsonNode room = get(token, roomsPath).path("data").get(0).path("ROOMLIST").get(0);
		assertEquals(1, room.path("ISCHECK").asInt());
		// Worked from the deductions above: group 1 takes 5, group 2 takes 40 capped to 30, group
		// 3 takes nothing and group 4 takes 3, so 100 - (5 + 30 + 0 + 3) = 62.
		assertEquals("62", room.path("SCORE").asText());
		// Once saved, the room no longer counts as unchecked.
		assertEquals(0, get(token, "/v1/api/dorm/civroom/getCheckRoomSituation?userType=2&checkType=1").path("data").path("UNCHECKROOM").asInt());
		JsonNode detail = get(token, "/v1/api/dorm/civroom/getRoomDetail?userType=2&checkType=1&roomId=" + dorm[5]).path("data");
		assertEquals("62", detail.path("resultValue").asText(), detail.toString());
		assertEquals("1", detail.path("isRectify").asText());
		// Finds item1 among the details of group 1 to check the points recorded for it.
		String itemResult = null;
		for (JsonNode d : detail.path("deatilList1")) {
			if (d.path("itemId").asText().equals(String.valueOf(item1))) {
				itemResult = d.path("result").asText();
			}
		}
		assertEquals("5", itemResult);
		// queryRooms wraps its rows one level deeper, in data.data.
		JsonNode found = get(token, "/v1/api/dorm/civroom/queryRooms?userType=2&checkType=1&roomName=R" + dorm[5]).path("data").path("data");
		assertEquals(1, found.size(), found.toString());
		assertEquals(String.valueOf(dorm[5]), found.get(0).path("ROOMLIST").get(0).path("ROOMID").asText());
		String resultId = detail.path("id").asText();
		// the same check saved again keeps one score per item type and one rectification
		check.put("id", resultId);
		assertTrue(postJson(token, "/v1/api/dorm/civroom/checkSave", check).path("success").asBoolean());
		assertEquals(4, jdbc.queryForObject("select count(*) from fjxx_civroom_item_type_result where result_id = ? and is_deleted = 0", Integer.class, Long.valueOf(resultId)));
		assertEquals(1, jdbc.queryForObject("select count(*) from fjxx_civroom_rectify where civroomresult_id = ? and is_deleted = 0", Integer.class, Long.valueOf(resultId)));
		assertEquals("R" + dorm[5], get(token, "/v1/api/dorm/civroom/resultDeatil?id=" + resultId).path("data").path("roomName").asText());

		// a student of the room sees the check and the rectification asked of the room
		long student = student("1", null, null);
		checkIn(student, dorm[6]);
		String stuToken = tokenFor(student, "civstu" + student, "student", "1");
		// queryHistory filters by month: the first seven characters of an ISO date, yyyy-MM.
		JsonNode history = get(stuToken, "/v1/api/dorm/civroom/queryHistory?checkTime=" + LocalDate.now().toString().substring(0, 7)).path("data");
		assertEquals(1, history.size(), history.toString());
		assertEquals("62", history.get(0).path("resultValue").asText());
		JsonNode rectify = get(stuToken, "/v1/api/dorm/civroom/civroomRectify/getRecord").path("data");
		assertEquals(1, rectify.path("total").asInt(), rectify.toString());
		String rectifyId = rectify.path("records").get(0).path("id").asText();
		Map<String, Object> done = new HashMap<>();
		done.put("id", rectifyId);
		done.put("attachments", "fixed.jpg");
		assertTrue(postJson(stuToken, "/v1/api/dorm/civroom/civroomRectify/submit", done).path("success").asBoolean());
		// A submission with attachments moves the rectification to approval_status '2'; a body
		// without an id is refused.
		assertEquals("2", jdbc.queryForObject("select approval_status from fjxx_civroom_rectify where id = ?", String.class, Long.valueOf(rectifyId)));
		assertFalse(postJson(stuToken, "/v1/api/dorm/civroom/civroomRectify/submit", new HashMap<>()).path("success").asBoolean());
	}

	@Test
	void stagedAndSpotChecksAreKeptApart() throws Exception {
		long[] dorm = dorm("2");
		long checker = newId();
		String token = tokenFor(checker, "civsp" + checker, "administrator", "1");
		jdbc.update("insert into fjxx_civroom_checker (id, user_id, user_type, tenant_id, is_deleted) values (?, ?, '2', '000000', 0)", newId(), checker);
		// The scope here is a single room, resources_type 'room' with the room id, instead of a
		// building.
		jdbc.update("insert into dorm_user_building (id, user_id, building_id, resources_type, is_deleted) values (?, ?, ?, 'room', 0)", newId(), checker, dorm[5]);
		long item3 = item("3");

		Map<String, Object> staged = new HashMap<>();
		staged.put("roomId", dorm[5]);
		staged.put("checkTime", LocalDate.now() + " 09:00:00");
		staged.put("deatilList1", java.util.Collections.emptyList());
		staged.put("deatilList2", java.util.Collections.emptyList());
		// Group 3 takes 30, capped to 25, so the staged result below is 100 - 25 = 75.
		staged.put("deatilList3", java.util.Collections.singletonList(deduct(item3, 30)));
		staged.put("deatilList4", java.util.Collections.emptyList());
		assertTrue(postJson(token, "/v1/api/dorm/civroom/checkStaging", staged).path("success").asBoolean());
		JsonNode detail = get(token, "/v1/api/dorm/civroom/getRoomDetail?userType=2&checkType=1&roomId=" + dorm[5]).path("data");
		assertEquals("75", detail.path("result").asText(), detail.toString());
		assertEquals("R" + dorm[5], detail.path("roomName").asText());
		// A staged check keeps its score but leaves the room unchecked, with ISCHECK 0.
		assertEquals(0, get(token, "/v1/api/dorm/civroom/selectFloorRoomList?userType=2&checkType=1&floorId=" + dorm[4]).path("data").get(0).path("ROOMLIST").get(0).path("ISCHECK").asInt());

		Map<String, Object> spot = new HashMap<>();
		spot.put("roomId", dorm[5]);
		spot.put("checkTime", LocalDate.now() + " 11:00:00");
		// A spot check posts its score directly, with no deduction lists, and is read back under
		// checkType=2.
		spot.put("result", 95);
		assertTrue(postJson(token, "/v1/api/dorm/civroom/spotSave", spot).path("success").asBoolean());
		JsonNode spotRoom = get(token, "/v1/api/dorm/civroom/selectFloorRoomList?userType=2&checkType=2&floorId=" + dorm[4]).path("data").get(0).path("ROOMLIST").get(0);
		assertEquals(1, spotRoom.path("ISCHECK").asInt(), spotRoom.toString());
		assertEquals("95", spotRoom.path("SCORE").asText());

		// These two lists are checked only for a successful answer.
		assertTrue(get(token, "/v1/api/dorm/civroom/getSpotTypeList").path("success").asBoolean());
		assertTrue(get(token, "/v1/api/dorm/civroom/queryQdbzList").path("success").asBoolean());
	}

	@Test
	void studentsSeeTheRatingsOfTheirRoomAndTheChiefApplies() throws Exception {
		long[] dorm = dorm("1");
		long student = student("1", null, null);
		checkIn(student, dorm[6]);
		String token = tokenFor(student, "civch" + student, "student", "1");
		long old = newId(), last = newId(), five = newId();
		// An older term rating for 2030 term 2 and the latest for 2031 term 1, which a fivestar
		// row links to by term_id.
		jdbc.update("insert into fjxx_civroom_term (id, room_id, result, school_year, school_term, term_type, create_time, is_deleted) values (?, ?, 88, '2030', '2', '2', now(), 0)", old, dorm[5]);
		jdbc.update("insert into fjxx_civroom_term (id, room_id, result, school_year, school_term, term_type, create_time, is_deleted) values (?, ?, 96, '2031', '1', '1', now(), 0)", last, dorm[5]);
		jdbc.update("insert into fjxx_civroom_fivestar (id, room_id, term_id, result, approval_status, school_year, school_term, is_deleted) values (?, ?, ?, 96, '1', '2031', '1', 0)", five, dorm[5], last);

		JsonNode lastTerm = get(token, "/v1/api/dorm/civroom/queryLastTerm").path("data");
		// queryLastTerm picks the 2031 term, returns the fivestar id as ids, and gives isApply '0'
		// before any application.
		assertEquals(String.valueOf(last), lastTerm.path("id").asText(), lastTerm.toString());
		assertEquals(String.valueOf(five), lastTerm.path("ids").asText());
		assertEquals("0", lastTerm.path("isApply").asText());
		// queryAllTerm lists both term ratings of the room.
		assertEquals(2, get(token, "/v1/api/dorm/civroom/queryAllTerm").path("data").size());

		Map<String, Object> apply = new HashMap<>();
		apply.put("civRoomFiveId", five);
		apply.put("phone", "13900000000");
		assertTrue(postJson(token, "/v1/api/dorm/civroom/chiefApply", apply).path("success").asBoolean());
		// A repeated application still succeeds yet leaves one stored row, and isApply turns to
		// '1'.
		assertTrue(postJson(token, "/v1/api/dorm/civroom/chiefApply", apply).path("success").asBoolean());
		assertEquals(1, jdbc.queryForObject("select count(1) from fjxx_civroom_chief_apply where civroomfive_id = ?", Integer.class, five));
		assertEquals("1", get(token, "/v1/api/dorm/civroom/queryLastTerm").path("data").path("isApply").asText());
	}
}
