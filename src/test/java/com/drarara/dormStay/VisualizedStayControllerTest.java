/*
 * Drives the /visualizedStay endpoints over dormitories built by dorm(): room and area trees,
 * student searches, a single move, batch moves through temporary bed resources, and a class
 * tutor's view. Results are checked both in the responses and in dorm_studentbed and base_beds
 * through jdbc. The long[] returned by dorm(sex) is read as the tests use it: [0] campus, [2]
 * building, [4] floor, [5] room, [6] and [7] that room's two beds. The batch flow needs its calls
 * in order: addTempBeds creates the batch, changeTempBeds edits its beds, and batchAdjust fills
 * them.
 */
package com.drarara.dormStay;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.Test;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class VisualizedStayControllerTest extends StayData {

	@Test
	void roomAndTreeShowTheBedsAndAStudentIsMovedToAFreeBed() throws Exception {
		String token = admin("sbvisual", "/visualizedStay/adjust", "/visualizedStay/queryOneRoom", "/visualizedStay/queryStduentDetail", "/visualizedStay/queryStudent");
		long[] d = dorm("1");
		long student = student("1");
		// The student takes d[6], leaving d[7] as the room's one free bed.
		checkIn(student, d[6]);

		JsonNode room = get(token, "/visualizedStay/queryOneRoom?roomId=" + d[5]);
		ok(room);
		assertTrue(room.path("data").toString().contains("学生" + student), room.toString());

		// the campus of the new tree shows its one free bed (sex 1); none for sex 2
		JsonNode tree = get(token, "/visualizedStay/areaSexTreeCount?sex=1");
		ok(tree);
		// The "（1）" after the campus name is its free-bed count for sex 1: two beds, one taken.
		assertTrue(tree.path("data").toString().contains("C" + d[0] + "（1）"), tree.toString());
		assertTrue(!get(token, "/visualizedStay/areaSexTreeCount?sex=2").path("data").toString().contains("C" + d[0]));

		// checked-in students are found by number; the same student is not among those without a bed
		JsonNode in = get(token, "/visualizedStay/queryStudent?current=1&size=10&isCheckIn=1&queryKey=S" + student);
		ok(in);
		assertTrue(in.path("data").path("records").toString().contains("S" + student), in.toString());
		JsonNode out = get(token, "/visualizedStay/queryStudent?current=1&size=10&isCheckIn=0&queryKey=S" + student);
		// isCheckIn=0 lists students without a bed, so a checked-in student must be absent.
		assertTrue(!out.path("data").path("records").toString().contains("S" + student), out.toString());

		JsonNode detail = get(token, "/visualizedStay/queryStduentDetail?studentId=" + student);
		ok(detail);

		// moving to the bed the student has is refused; to the free bed it moves
		JsonNode same = postJson(token, "/visualizedStay/adjust", Map.of("studentId", String.valueOf(student), "bedId", String.valueOf(d[6])));
		// Moving a student onto the bed they already hold is answered with this message instead of
		// success.
		assertEquals("调宿不能选择现住宿床位", same.path("msg").asText(), same.toString());
		ok(postJson(token, "/visualizedStay/adjust", Map.of("studentId", String.valueOf(student), "bedId", String.valueOf(d[7]))));
		assertEquals(d[7], jdbc.queryForObject("select bed_id from dorm_studentbed where student_id = ? and is_deleted = 0", Long.class, student));

		// the building's room of two beds has one taken: an available room, in the list, the detail and the garden's building;
		// beds as the base data keeps them, on their room only
		jdbc.update("update base_beds set floor_id = null, unit_id = null, building_id = null, park_id = null, campus_id = null where room_id = ?", d[5]);
		JsonNode buildings = get(token, "/visualizedStay/queryBuildingList?areaId=" + d[0]).path("data");
		// One room with one of its two beds taken counts as one available room and one student.
		assertEquals(1, buildings.get(0).path("availableRoom").asInt(), buildings.toString());
		assertEquals(1, buildings.get(0).path("stuNum").asInt(), buildings.toString());
		// queryBuildingDetail takes the building id in areaId.
		JsonNode building = get(token, "/visualizedStay/queryBuildingDetail?areaId=" + d[2]).path("data");
		assertEquals(1, building.path("rooms").asInt(), building.toString());
		assertEquals(1, building.path("stuNum").asInt(), building.toString());
		assertEquals(1, building.path("availableRoom").asInt(), building.toString());
		JsonNode gardens = get(token, "/visualizedStay/queryGardenList?areaId=" + d[0]).path("data");
		assertEquals("B" + d[2], gardens.get(0).path("buildingList").get(0).path("buildingName").asText(), gardens.toString());
		assertEquals(1, gardens.get(0).path("buildingList").get(0).path("availableRoom").asInt(), gardens.toString());
		ok(get(token, "/visualizedStay/queryBuildingTree"));
	}

	@Test
	void batchAdjustMovesChosenStudentsIntoTheFreeBedsAddedAsResources() throws Exception {
		String token = admin("sbvisbatch", "/visualizedStay/batchAdjust");
		long[] target = dorm("1"), from = dorm("1");
		long first = student("1"), second = student("1");
		checkIn(first, from[6]);
		checkIn(second, from[7]);

		// Adds both beds of the target room as resources of a new batch, which is why two rows are
		// counted below.
		JsonNode added = postJson(token, "/visualizedStay/addTempBeds", Map.of("roomIds", String.valueOf(target[5])));
		ok(added);
		// the controller wraps the service's answer once more
		JsonNode temp = added.path("data").path("data");
		// batchId names the resource set used by every later call. addId identifies this one
		// addition, which tempAddList returns.
		String batch = temp.path("batchId").asText(), addId = temp.path("addId").asText();
		assertEquals(2, jdbc.queryForObject("select count(1) from dorm_batch_adjust_bed_temp where batch_id = ? and is_deleted = 0", Integer.class, batch));
		JsonNode adds = get(token, "/visualizedStay/tempAddList?adjustTempId=" + batch);
		assertEquals(1, adds.path("data").size(), adds.toString());
		assertEquals(addId, adds.path("data").get(0).asText(), adds.toString());
		JsonNode tree = get(token, "/visualizedStay/tempBedsTree?adjustTempId=" + batch + "&addId=" + addId);
		ok(tree);
		assertTrue(tree.path("data").toString().contains("C" + target[0] + "房间:"), tree.toString());
		assertTrue(tree.path("data").toString().contains(String.valueOf(target[7])), tree.toString());
		// beds taken as resources leave the free-bed tree of their building
		JsonNode free = get(token, "/visualizedStay/bedSexTreeCount?adjustTempId=" + batch + "&areaId=" + target[2] + "&sex=1");
		ok(free);
		// target[6] is a resource now, so it is missing from the free-bed tree.
		assertTrue(!free.path("data").toString().contains(String.valueOf(target[6])), free.toString());

		// a bed unticked leaves the resources, ticked again it is back
		Map<String, Object> untick = Map.of("adjustTempId", batch, "bedList", java.util.List.of(String.valueOf(target[7])), "isCheck", "0");
		ok(postJson(token, "/visualizedStay/changeTempBeds", untick));
		// One row of the batch remains after unticking target[7].
		assertEquals(1, jdbc.queryForObject("select count(1) from dorm_batch_adjust_bed_temp where batch_id = ? and is_deleted = 0", Integer.class, batch));
		// Copied into a HashMap because the map from Map.of cannot be changed.
		Map<String, Object> tick = new java.util.HashMap<>(untick);
		tick.put("isCheck", "1");
		ok(postJson(token, "/visualizedStay/changeTempBeds", tick));

		// the two students of one room fill the room of two free beds
		JsonNode moved = postJson(token, "/visualizedStay/batchAdjust", Map.of("adjustTempId", batch, "studentIds", first + "," + second));
		// The message reports two students moved.
		assertEquals("成功调宿：2名学生", moved.path("msg").asText(), moved.toString());
		// Checks the room of each new bed, since either student may get either bed.
		assertEquals(target[5], jdbc.queryForObject("select room_id from base_beds where id = (select bed_id from dorm_studentbed where student_id = ? and is_deleted = 0)", Long.class, first));
		assertEquals(target[5], jdbc.queryForObject("select room_id from base_beds where id = (select bed_id from dorm_studentbed where student_id = ? and is_deleted = 0)", Long.class, second));
	}

	@Test
	void tutorSeesTheStayOfTheClassByBuildingFloorAndRoom() throws Exception {
		long[] d = dorm("1");
		// boy has sex 1 and girl sex 2, and both are put in the new class below.
		long clazz = newId(), teacher = newId(), boy = student("1"), girl = student("2");
		jdbc.update("insert into base_class (id, tenant_id, class_name, dept_id, grade, is_deleted) values (?, '000000', ?, 1, '2031', 0)", clazz, "班" + clazz);
		jdbc.update("update base_student set class_id = ? where id in (?, ?)", clazz, boy, girl);
		jdbc.update("insert into base_class_teacher (id, tenant_id, class_id, teacher_id, type, is_deleted) values (?, '000000', ?, ?, '16', 0)", newId(), clazz, teacher);
		checkIn(boy, d[6]);
		// The token is issued for the teacher id linked to the class, so the class endpoints
		// resolve to it.
		String token = tokenFor(teacher, "sbtutor" + teacher, "tutor", "1");

		JsonNode classes = get(token, "/visualizedStay/classList");
		assertEquals("班" + clazz, classes.path("data").get(0).path("className").asText(), classes.toString());
		JsonNode res = get(token, "/visualizedStay/tutorResDetail?classId=" + clazz).path("data");
		// Two students in the class, one checked in and one without a bed.
		assertEquals(2, res.path("stuNum").asInt(), res.toString());
		assertEquals(1, res.path("checkInNum").asInt(), res.toString());
		assertEquals(1, res.path("noBedNum").asInt(), res.toString());
		JsonNode areas = get(token, "/visualizedStay/tutorAreaList?classId=" + clazz).path("data");
		assertEquals("B" + d[2], areas.get(0).path("buildingName").asText(), areas.toString());
		assertEquals("F" + d[4], areas.get(0).path("floorList").get(0).path("floorName").asText(), areas.toString());
		// The floor parameter is sent as FloorId, capitalised.
		JsonNode rooms = get(token, "/visualizedStay/tutorFloorDetail?classId=" + clazz + "&FloorId=" + d[4]).path("data");
		assertEquals(String.valueOf(d[5]), rooms.get(0).path("roomId").asText(), rooms.toString());
		// The first bed, which holds the class's boy, reads isOwn "1".
		assertEquals("1", rooms.get(0).path("bedList").get(0).path("isOwn").asText(), rooms.toString());
		ok(get(token, "/visualizedStay/queryStayRooms?current=1&size=10&buildingId=" + d[2]));
	}
}
