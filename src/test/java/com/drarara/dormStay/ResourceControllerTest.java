/*
 * Tests the /resource routes on StayAData's campus-to-bed tree. Students are checked in, adjusted
 * and checked out through GET routes, and the room, bed, floor, building, garden and tree views
 * built from that data are checked. The photo lookup and the class trees for each model code are
 * checked as well. Each test makes its own StayAData, so counts such as three beds in a room come
 * from that one room. Occupancy is read through the API and also straight from dorm_studentbed
 * through StayAData.bedOf.
 */
package com.drarara.dormStay;

import com.drarara.support.ProgramTestSupport;
import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * /resource: check-in, adjustment and check-out from the resource pages, and the room / bed / area views they show.
 */
class ResourceControllerTest extends ProgramTestSupport {

	@Test
	void checkInAdjustAndCheckOutThroughTheResourcePages() throws Exception {
		StayAData d = new StayAData(jdbc);
		String account = "rsadm" + newId();
		String token = tokenFor(newId(), account, "administrator", "0");
		// Grants the new account, through allowApi, the routes called below.
		allowApi(account, "/resource/checkIn", "/resource/adjust", "/resource/checkOut", "/resource/queryResourceRoom",
			"/resource/pageBeds", "/resource/queryStudentBedByQueryKey");

		// The bed and the date are query parameters; afterwards the live dorm_studentbed row must
		// hold bed1.
		assertTrue(get(token, "/resource/checkIn?stuId=" + d.s1 + "&bedId=" + d.bed1 + "&realTime=2026-12-01").path("success").asBoolean());
		assertEquals(d.bed1, d.bedOf(d.s1));
		// The query key is the student number, S plus the id, that StayAData gave.
		JsonNode mine = get(token, "/resource/queryStudentBedByQueryKey?queryKey=S" + d.s1);
		assertEquals(String.valueOf(d.bed1), mine.path("data").path("bedId").asText(), mine.toString());

		// Adjust needs the id of the live dorm_studentbed row, read here straight from the table.
		long row = jdbc.queryForObject("select id from dorm_studentbed where is_deleted = 0 and student_id = ?", Long.class, d.s1);
		assertTrue(get(token, "/resource/adjust?studentbedId=" + row + "&stuId=" + d.s1 + "&bedId=" + d.bed2 + "&realTime=2026-12-02")
			.path("success").asBoolean());
		assertEquals(d.bed2, d.bedOf(d.s1));

		// the room shows its three beds, one taken by the student
		JsonNode room = get(token, "/resource/queryResourceRoom?roomId=" + d.room);
		assertEquals("R" + d.room, room.path("data").path("roomName").asText(), room.toString());
		// All three beds of the room are listed, whether free or taken.
		assertEquals(3, room.path("data").path("bedList").size());
		JsonNode bed = get(token, "/resource/queryBedInfo?bedId=" + d.bed2).path("data");
		// State 1 is the same value StayAData.place writes for an occupied bed.
		assertEquals("1", bed.path("bedState").asText());
		assertEquals("学生" + d.s1, bed.path("studentName").asText());
		// without the state, the beds in use
		JsonNode used = get(token, "/resource/pageBeds?current=1&size=10&roomId=" + d.room).path("data").path("records");
		// Only bed2 is in use, so there is one record, and it carries the student's name.
		assertEquals(1, used.size(), used.toString());
		assertEquals("学生" + d.s1, used.get(0).path("studentName").asText());

		// After check-out, bedOf finds no live row for the student.
		assertTrue(get(token, "/resource/checkOut?stuId=" + d.s1 + "&type=1&reason=x&realTime=2026-12-03").path("success").asBoolean());
		assertNull(d.bedOf(d.s1));
		// free beds: all three
		JsonNode beds = get(token, "/resource/pageBeds?current=1&size=10&bedState=0&roomId=" + d.room);
		assertEquals(3, beds.path("data").path("records").size(), beds.toString());
		// Every returned bed must show state 0, which also confirms that bed2 was freed by
		// check-out.
		beds.path("data").path("records").forEach(b -> assertEquals("0", b.path("bedState").asText()));
	}

	@Test
	void areaViewsCountTheRoomsAndBedsBelowThem() throws Exception {
		StayAData d = new StayAData(jdbc);
		// place writes the studentbed row and sets bed1's state to 1 without going through the
		// API.
		d.place(d.s1, d.bed1);
		String token = tokenFor(newId(), "rsadm" + newId(), "administrator", "0");
		JsonNode floor = get(token, "/resource/queryFloorDetail?areaId=" + d.floor).path("data");
		assertEquals(1, floor.size(), floor.toString());
		// Of three beds, one is placed and two are free; these counts come back as text.
		assertEquals("1", floor.get(0).path("checkInBedsNum").asText());
		assertEquals("2", floor.get(0).path("freeBedsNum").asText());
		// the room as the base data keeps it, on its floor only
		jdbc.update("update base_rooms set unit_id = null, building_id = null, park_id = null, campus_id = null where id = ?", d.room);
		JsonNode building = get(token, "/resource/queryBuildingDetail?areaId=" + d.building).path("data");
		// One bed of three is taken, so the room counts as available and not as full.
		assertEquals(1, building.path("availableRoomsNum").asInt(), building.toString());
		assertEquals(0, building.path("fullRoomsNum").asInt());
		JsonNode gardens = get(token, "/resource/queryGardenByCampus?areaId=" + d.campus).path("data");
		assertEquals(1, gardens.size());
		// The one garden under the campus is the park, named 园区 plus its id.
		assertEquals("园区" + d.park, gardens.get(0).path("areaName").asText());
		JsonNode buildings = get(token, "/resource/dormLazyTree?level=building&parentId=" + d.park).path("data");
		assertEquals("楼" + d.building, buildings.get(0).path("title").asText(), buildings.toString());
		// the tree of the department's rooms; the detail counts the one room once
		JsonNode byDept = get(token, "/resource/dormLazyTreeByDept?level=building&parentId=" + d.park + "&deptId=" + d.dept).path("data");
		// The node's value is the building id, given as text.
		assertEquals(String.valueOf(d.building), byDept.get(0).path("value").asText(), byDept.toString());
		assertEquals(1, get(token, "/resource/queryResourceDetail?areaId=" + d.building).path("data").path("roomsNum").asInt());
		// a bed set aside for presorting counts as such on its floor
		jdbc.update("update base_beds set bed_state = '2' where id = ?", d.bed3);
		JsonNode floors = get(token, "/resource/queryFloorList?areaId=" + d.building).path("data");
		assertEquals(1, floors.size(), floors.toString());
		assertEquals(String.valueOf(d.floor), floors.get(0).path("floorId").asText());
		// bedsNum counts all three beds. bed1 (placed) is checked in and bed3 (set to state 2) is
		// presorted, which leaves bed2 in neither count.
		assertEquals(3, floors.get(0).path("bedsNum").asInt());
		assertEquals(1, floors.get(0).path("checkInBedsNum").asInt());
		assertEquals(1, floors.get(0).path("presortBedsNum").asInt());
		// the campus's gardens, each with its buildings
		JsonNode campus = get(token, "/resource/queryGardenList?areaId=" + d.campus).path("data");
		assertEquals(1, campus.size(), campus.toString());
		assertEquals("楼" + d.building, campus.get(0).path("buildingList").get(0).path("buildingName").asText(), campus.toString());
		// stuNum 1 is the student placed in bed1 at the start of the test.
		assertEquals(1, campus.get(0).path("buildingList").get(0).path("stuNum").asInt());
	}

	@Test
	void theStudentPhotoIsOfTheTypeTheSettingsName() throws Exception {
		StayAData d = new StayAData(jdbc);
		String account = "rsphoto" + newId();
		String token = tokenFor(newId(), account, "administrator", "0");
		allowApi(account, "/resource/queryStudentPhoto");
		// the settings name 02, the face photo; the student's card photo is stored too
		jdbc.update("insert into base_student_photo (id, student_id, face_photo, student_photo, is_deleted) values (?, ?, 'face.jpg', 'card.jpg', 0)", newId(), d.s1);
		// Only face.jpg is returned, although card.jpg is stored in the same row.
		assertEquals("face.jpg", get(token, "/resource/queryStudentPhoto?stuId=" + d.s1).path("data").asText());
	}

	/** The department node of the given id in a class tree answer, or null. */
	private static JsonNode deptNode(JsonNode answer, long dept) {
		// Ids are compared as text, so a node matches whether its id arrives as a number or as a
		// string.
		for (JsonNode node : answer.path("data")) {
			if (node.path("id").asText().equals(String.valueOf(dept))) {
				return node;
			}
		}
		return null;
	}

	@Test
	void theClassTreesHangTheClassesOfEachModelsStudentsUnderMajorsUnderDepts() throws Exception {
		// Three data sets, each with its own department. placed has both students in beds, free
		// has none, and out has s1 recorded as out of school.
		StayAData placed = new StayAData(jdbc), free = new StayAData(jdbc), out = new StayAData(jdbc);
		placed.place(placed.s1, placed.bed1);
		placed.place(placed.s2, placed.bed2);
		// The out-of-school row has no batch or approval status, yet the student is expected in
		// the out-of-school tree.
		jdbc.update("insert into dorm_student_out_school (id, student_id, is_deleted) values (?, ?, 0)", newId(), out.s1);
		String token = tokenFor(newId(), "rstree" + newId(), "administrator", "0");

		JsonNode bed = get(token, "/resource/treeByStudent?modelCode=studentbed");
		// Under the department node, the first child is the major and its first child is the
		// class.
		JsonNode node = deptNode(bed, placed.dept);
		assertEquals("院" + placed.dept, node.path("title").asText(), bed.toString());
		assertEquals("专业" + placed.major, node.path("children").get(0).path("title").asText(), node.toString());
		assertEquals("班" + placed.clazz, node.path("children").get(0).path("children").get(0).path("title").asText(), node.toString());
		// free's students have no bed, so its department is absent from the studentbed tree.
		assertNull(deptNode(bed, free.dept));

		JsonNode noBed = get(token, "/resource/treeByStudent?modelCode=studentnobed");
		assertEquals("班" + free.clazz, deptNode(noBed, free.dept).path("children").get(0).path("children").get(0).path("title").asText());
		// Both of placed's students are in beds, so its department is absent from the bedless
		// tree.
		assertNull(deptNode(noBed, placed.dept));

		JsonNode outSchool = get(token, "/resource/treeByStudent?modelCode=studentoutschool");
		assertEquals("班" + out.clazz, deptNode(outSchool, out.dept).path("children").get(0).path("children").get(0).path("title").asText());
		// free has no out-of-school student, so its department is absent from this tree.
		assertNull(deptNode(outSchool, free.dept));

		// a department manager sees only the departments of their account
		String manager = tokenFor(newId(), "rsdm" + newId(), "dept_manager", String.valueOf(free.dept));
		JsonNode managed = get(manager, "/resource/treeByStudent?modelCode=studentnobed");
		// out.s2 is also bedless, so a single department node shows the tree was narrowed to the
		// manager's department.
		assertEquals(1, managed.path("data").size(), managed.toString());
		assertTrue(deptNode(managed, free.dept) != null);
	}

}
