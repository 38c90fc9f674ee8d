/*
 * Exercises holiday stays end to end over HTTP: applications under /fjxx/holidaystay that are
 * saved, submitted, listed, ended, removed and imported from a spreadsheet, and the
 * /holiday/resource desk. The desk checks students onto beds, moves and checks them out, and
 * answers counts, trees and people for campuses, parks, buildings, floors, rooms and beds. Tests
 * seed dormitories, students, batches and teachers with fresh ids through CustomData and the
 * helpers here, write further rows straight through jdbc where a view needs them, and compare JSON
 * answers or table rows. One administrator token made before all tests serves every call except
 * one that signs in as a building manager.
 */
package com.drarara.custom;

import com.alibaba.excel.EasyExcel;
import com.drarara.dormStay.excel.template.HolidayStayTemplate;
import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Holiday stays: the records of /fjxx/holidaystay and the holiday resource desk (/holiday/resource) that puts students
 * on beds for the holidays and shows the dormitories.
 */
class HolidayTest extends CustomData {

	/**
	 * Set once in signIn before any test and reused by every request.
	 */
	private static String token;

	@BeforeAll
	static void signIn() throws Exception {
		token = admin("hol");
	}

	/**
	 * The batch is named "批次"+id so that detail answers and imported rows can match it by name.
	 */
	private static long batch() {
		long id = newId();
		jdbc.update("insert into dorm_holiday_stay_batch (id, batch_name, is_deleted) values (?, ?, 0)", id, "批次" + id);
		return id;
	}

	/**
	 * Teacher number "T"+id and name "老师"+id; the tests look for these in the zdlsgh and zdlsxm
	 * fields.
	 */
	private static long teacher() {
		long id = newId();
		jdbc.update("insert into base_teacher (id, teacher_no, teacher_name, tenant_id, is_deleted) values (?, ?, ?, '000000', 0)", id, "T" + id, "老师" + id);
		return id;
	}

	/**
	 * Builds a stay body running from yesterday to ten days ahead, so it covers today; stuPage
	 * depends on that until endStay. isOldBed "1" with no bedId means the student's own bed, while
	 * "0" with a bedId names another bed.
	 */
	private static Map<String, Object> stay(long student, long batch, String isOldBed, Long bedId) {
		Map<String, Object> m = new HashMap<>();
		m.put("studentId", student);
		m.put("batchId", batch);
		m.put("isOldBed", isOldBed);
		m.put("bedId", bedId);
		m.put("startTime", LocalDate.now().minusDays(1) + " 00:00:00");
		m.put("endTime", LocalDate.now().plusDays(10) + " 00:00:00");
		return m;
	}

	@Test
	void holidayStaysAreSubmittedOnTheirBedsListedAndEnded() throws Exception {
		long[] dorm = dorm("1");
		long student = student("1", null, null);
		checkIn(student, dorm[6]);
		long batch = batch();
		long teacher = teacher();
		Map<String, Object> own = stay(student, batch, "1", null);
		own.put("teacherId", teacher);
		// On the own bed, submit fills bedId and oldBedId from the student's bed row (dorm[6]),
		// the teacher's number "T"+id, and approvalStatus "11", as the asserts below expect.
		assertTrue(postJson(token, "/fjxx/holidaystay/submit", own).path("success").asBoolean());

		JsonNode page = get(token, "/fjxx/holidaystay/page?studentId=" + student).path("data");
		assertEquals(1, page.path("total").asInt(), page.toString());
		JsonNode row = page.path("records").get(0);
		assertEquals(String.valueOf(dorm[6]), row.path("bedId").asText());
		assertEquals(String.valueOf(dorm[6]), row.path("oldBedId").asText());
		assertEquals("T" + teacher, row.path("zdlsgh").asText());
		assertEquals("11", row.path("approvalStatus").asText());
		String id = row.path("id").asText();
		// queryKey takes the "S" number.
		assertEquals(1, get(token, "/fjxx/holidaystay/page?queryKey=S" + student).path("data").path("total").asInt());
		assertEquals("批次" + batch, get(token, "/fjxx/holidaystay/detail?id=" + id).path("data").path("batchName").asText());
		// stuPage lists the students staying now, since the stay covers today.
		assertEquals(1, get(token, "/fjxx/holidaystay/stuPage?studentId=" + student).path("data").path("total").asInt());

		// ended today: gone from the students staying now
		assertTrue(get(token, "/fjxx/holidaystay/endStay?id=" + id).path("success").asBoolean());
		// Ended stays leave stuPage but remain in list until removed.
		assertEquals(0, get(token, "/fjxx/holidaystay/stuPage?studentId=" + student).path("data").path("total").asInt());
		assertEquals(1, get(token, "/fjxx/holidaystay/list?studentId=" + student).path("data").path("total").asInt());
		assertTrue(postForm(token, "/fjxx/holidaystay/remove", Collections.singletonMap("ids", id)).path("success").asBoolean());
		assertEquals(0, get(token, "/fjxx/holidaystay/page?studentId=" + student).path("data").path("total").asInt());

		// a stay saved without a bed is ended as well
		long bedless = newId();
		// A stay row with no bed_id at all: endStay must still answer success.
		jdbc.update("insert into dorm_holiday_stay (id, student_id, batch_id, approval_status, is_deleted) values (?, ?, ?, '11', 0)", bedless, student, batch);
		assertTrue(get(token, "/fjxx/holidaystay/endStay?id=" + bedless).path("success").asBoolean());
	}

	@Test
	void submittingChecksTheStudentsBedAndRepeats() throws Exception {
		long[] dorm = dorm("2");
		long batch = batch();
		// no bed of his own to stay on
		long homeless = student("2", null, null);
		// This student has no bed row, so a stay on his own bed is refused.
		assertFalse(postJson(token, "/fjxx/holidaystay/submit", stay(homeless, batch, "1", null)).path("success").asBoolean());
		// another bed: the own bed is kept as the old one
		long student = student("2", null, null);
		checkIn(student, dorm[6]);
		// On another bed, bed_id becomes dorm[7] while the own bed dorm[6] is kept as old_bed_id.
		assertTrue(postJson(token, "/fjxx/holidaystay/submit", stay(student, batch, "0", dorm[7])).path("success").asBoolean());
		Map<String, Object> row = jdbc.queryForMap("select bed_id, old_bed_id from dorm_holiday_stay where student_id = ? and is_deleted = 0", student);
		assertEquals(dorm[7], ((Number) row.get("bed_id")).longValue());
		assertEquals(dorm[6], ((Number) row.get("old_bed_id")).longValue());
		// an approved application of the batch blocks a new one
		long approved = student("2", null, null);
		// A batch row with status '2' is written straight in; the new submission for the same
		// student and batch is then refused.
		jdbc.update("insert into dorm_holiday_stay (id, student_id, batch_id, approval_status, is_deleted) values (?, ?, ?, '2', 0)", newId(), approved, batch);
		JsonNode again = postJson(token, "/fjxx/holidaystay/submit", stay(approved, batch, "0", dorm[7]));
		assertFalse(again.path("success").asBoolean(), again.toString());

		Map<String, Object> plain = stay(homeless, batch, "0", dorm[7]);
		plain.put("stayReason", "实习");
		// save with a chosen bed and a reason succeeds for the student whose own-bed submit was
		// refused above.
		assertTrue(postJson(token, "/fjxx/holidaystay/save", plain).path("success").asBoolean());
		String id = get(token, "/fjxx/holidaystay/list?studentId=" + homeless).path("data").path("records").get(0).path("id").asText();
		Map<String, Object> upd = new HashMap<>();
		upd.put("id", id);
		upd.put("stayReason", "科研");
		// The update carries only id and stayReason; detail then shows the new reason.
		assertTrue(postJson(token, "/fjxx/holidaystay/update", upd).path("success").asBoolean());
		assertEquals("科研", get(token, "/fjxx/holidaystay/detail?id=" + id).path("data").path("stayReason").asText());
	}

	@Test
	void theDeskPutsStudentsOnHolidayBedsAndShowsThem() throws Exception {
		long[] dorm = dorm("1");
		long student = student("1", null, null);
		long batch = batch();
		long teacher = teacher();
		// The desk's check-in is a GET with query parameters; the teacher is given by id, and the
		// stored zdlsxm is the teacher's name.
		String in = "/holiday/resource/checkIn?stuId=" + student + "&bedId=" + dorm[7] + "&holidayBatch=" + batch
			+ "&checkInTime=" + LocalDate.now() + "&checkEndTime=" + LocalDate.now().plusDays(20) + "&xmmc=项目&teacherId=" + teacher;
		assertTrue(get(token, in).path("success").asBoolean());
		assertEquals("老师" + teacher, jdbc.queryForObject("select zdlsxm from dorm_holiday_stay where student_id = ?", String.class, student));

		String r = "/holiday/resource/";
		// The same stay is found by bed, by queryKey, by student number and by student id.
		assertEquals(String.valueOf(student), get(token, r + "queryStudentBedByBedId?bedId=" + dorm[7]).path("data").path("studentId").asText());
		assertEquals(String.valueOf(dorm[7]), get(token, r + "queryStudentBedByQueryKey?queryKey=S" + student).path("data").path("bedId").asText());
		assertEquals(String.valueOf(dorm[7]), get(token, r + "getStudentByStudentNo?studentNo=S" + student).path("data").path("bedId").asText());
		assertEquals(1, get(token, r + "queryHolidayByStudent?studentId=" + student).path("data").size());

		// Queried by floor id: the one room has dorm[7] taken through the holiday stay and dorm[6]
		// free, so both counts read 1.
		JsonNode rooms = get(token, r + "queryFloorDetail?areaId=" + dorm[4]).path("data");
		assertEquals(1, rooms.size(), rooms.toString());
		assertEquals("1", rooms.get(0).path("checkInBedsNum").asText());
		assertEquals("1", rooms.get(0).path("freeBedsNum").asText());
		// Queried by building id, the floor list reports the same floor with one taken bed.
		JsonNode floors = get(token, r + "queryFloorList?areaId=" + dorm[2]).path("data");
		assertEquals(String.valueOf(dorm[4]), floors.get(0).path("floorId").asText(), floors.toString());
		assertEquals(1, floors.get(0).path("checkInBedsNum").asInt());
		// a room without beds counts as a room of other use
		jdbc.update("insert into base_rooms (id, room_name, floor_id, building_id, park_id, campus_id, tenant_id, is_deleted) values (?, '库房', ?, ?, ?, ?, '000000', 0)",
			newId(), dorm[4], dorm[2], dorm[1], dorm[0]);
		// The bedless room adds to roomsNum (2) and otherRooms (1) but not to bedsNum, which stays
		// at the seeded room's 2 beds.
		JsonNode detail = get(token, r + "queryResourceDetail?areaId=" + dorm[2]).path("data");
		assertEquals(2, detail.path("bedsNum").asInt(), detail.toString());
		assertEquals(1, detail.path("otherRooms").asInt());
		assertEquals(2, detail.path("roomsNum").asInt());
		// no area: the whole school
		assertTrue(get(token, r + "queryResourceDetail").path("data").path("bedsNum").asInt() >= 2);
		JsonNode pageRooms = get(token, r + "pageRooms?areaId=" + dorm[2]).path("data");
		assertEquals("1", pageRooms.path("records").get(0).path("checkInBedsNum").asText(), pageRooms.toString());
		// pageBeds lists only the used bed, dorm[7], with its student's name.
		JsonNode used = get(token, r + "pageBeds?roomId=" + dorm[5]).path("data");
		assertEquals(1, used.path("total").asInt(), used.toString());
		assertEquals(String.valueOf(dorm[7]), used.path("records").get(0).path("bedId").asText());
		assertEquals("学生" + student, used.path("records").get(0).path("studentName").asText());
		List<String> titles = new ArrayList<>();
		get(token, r + "dormLazyTree?level=bed&sex=1&parentId=" + dorm[5]).path("data").forEach(n -> titles.add(n.path("title").asText()));
		// At bed level the title of the used bed includes the student's name.
		assertTrue(titles.stream().anyMatch(t -> t.contains("学生" + student)), titles.toString());
		JsonNode gardens = get(token, r + "queryGardenList?areaId=" + dorm[0]).path("data");
		assertEquals(String.valueOf(dorm[1]), gardens.get(0).path("gardenId").asText(), gardens.toString());
		JsonNode building = gardens.get(0).path("buildingList").get(0);
		// The half-used room counts as available; the bedless room adds neither a full nor an
		// empty room, so the expected string is "1 0 0".
		assertEquals("1 0 0", building.path("availableRoom") + " " + building.path("fullRoom") + " " + building.path("emptyRoom"), gardens.toString());
	}

	@Test
	void theDeskCountsTheRoomsOfTheStudentsOfADept() throws Exception {
		long dept = newId();
		jdbc.update("insert into blade_dept (id, tenant_id, parent_id, dept_name, is_deleted) values (?, '000000', 0, ?, 0)", dept, "学院" + dept);
		// enough rooms elsewhere that MariaDB would split a per-room table filtered from outside
		for (int i = 0; i < 30; i++) {
			dorm("1");
		}
		// two buildings, each with a full, a partly used and an empty room (the last two moved in from other trees)
		String to = "set floor_id = ?, unit_id = ?, building_id = ?, park_id = ?, campus_id = ? where room_id in (?, ?)";
		for (int i = 0; i < 2; i++) {
			long[] d = dorm("1"), part = dorm("1"), empty = dorm("1");
			jdbc.update("update base_rooms " + to.replace("room_id", "id"), d[4], d[3], d[2], d[1], d[0], part[5], empty[5]);
			jdbc.update("update base_beds " + to, d[4], d[3], d[2], d[1], d[0], part[5], empty[5]);
			// Stays on both beds of d's room and one bed of part's room, each for a new student of
			// the dept: one room full, one partly used, one with none.
			for (long bed : new long[]{d[6], d[7], part[6]}) {
				jdbc.update("insert into dorm_holiday_stay (id, student_id, bed_id, is_deleted) values (?, ?, ?, 0)", newId(), student("1", dept, null), bed);
			}
		}
		// Called twice, and both answers must be the same. Each loop round above built d in its
		// own park, hence two gardens; the expected rooms count is 2 and emptyRoom 0, so the room
		// with no stays of the dept is left out.
		for (int call = 0; call < 2; call++) {
			JsonNode gardens = get(token, "/holiday/resource/queryGardenList?deptId=" + dept).path("data");
			assertEquals(2, gardens.size(), gardens.toString());
			for (JsonNode garden : gardens) {
				JsonNode b = garden.path("buildingList").path(0);
				assertEquals("2 1 1 0", b.path("rooms") + " " + b.path("fullRoom") + " " + b.path("availableRoom") + " " + b.path("emptyRoom"), gardens.toString());
			}
		}
	}

	@Test
	void theDeskShowsBedsRoomsAndAreasAndMovesStudents() throws Exception {
		long[] dorm = dorm("2");
		long dept = newId();
		jdbc.update("insert into blade_dept (id, tenant_id, parent_id, dept_name, is_deleted) values (?, '000000', 0, ?, 0)", dept, "学院" + dept);
		long clazz = newId();
		long a = student("2", dept, clazz), b = student("2", dept, clazz);
		// aBed is the bed row the adjust call below moves.
		long aBed = checkIn(a, dorm[6]);
		String r = "/holiday/resource/";

		assertEquals(String.valueOf(a), get(token, r + "queryBedInfo?bedId=" + dorm[6]).path("data").path("studentId").asText());
		JsonNode depts = get(token, r + "queryBuildingDeptVO?areaId=" + dorm[2]).path("data");
		assertEquals("学院" + dept, depts.get(0).path("deptName").asText(), depts.toString());
		// the department tree of the students living in an area: the college with its sub-department
		long[] other = dorm("2");
		long sub = newId();
		// A sub-department under the college; its student lives in a second building, whose area
		// tree is then expected to show the college with the sub-department as its child.
		jdbc.update("insert into blade_dept (id, tenant_id, parent_id, dept_name, is_deleted) values (?, '000000', ?, ?, 0)", sub, dept, "专业" + sub);
		checkIn(student("2", sub, null), other[6]);
		JsonNode tree = postJson(token, r + "noGradeTreeByModelCodeLazy", Collections.singletonMap("areaId", String.valueOf(other[2]))).path("data");
		assertEquals(1, tree.size(), tree.toString());
		assertEquals("学院" + dept, tree.get(0).path("title").asText());
		assertEquals(String.valueOf(sub), tree.get(0).path("children").get(0).path("id").asText(), tree.toString());
		// Without an area the tree still includes the sub-department.
		assertTrue(postJson(token, r + "noGradeTreeByModelCodeLazy", Collections.emptyMap()).path("data").toString().contains("专业" + sub));
		JsonNode plan = get(token, r + "planRoom?roomId=" + dorm[5]).path("data");
		// planRoom counts one taken bed and lists both beds of the room.
		assertEquals("1", plan.path("checkInBedsNum").asText(), plan.toString());
		assertEquals(2, plan.path("bedList").size());
		assertEquals("R" + dorm[5], get(token, r + "queryResourceRoom?roomId=" + dorm[5]).path("data").path("roomName").asText());
		// This view lists one bed for the room, while planRoom above lists two.
		assertEquals(1, get(token, r + "queryResourceRoomVOByRoomId?roomId=" + dorm[5]).path("data").path("bedList").size());
		assertEquals(String.valueOf(dorm[1]), get(token, r + "queryGardenByCampus?areaId=" + dorm[0]).path("data").get(0).path("id").asText());
		assertEquals(String.valueOf(dorm[2]), get(token, r + "queryBuildingByGarden?areaId=" + dorm[1]).path("data").get(0).path("id").asText());
		assertTrue(get(token, r + "queryCampus").path("data").toString().contains(String.valueOf(dorm[0])));
		assertTrue(get(token, r + "getDormBuildingTree").path("data").toString().contains(String.valueOf(dorm[2])));
		assertTrue(get(token, r + "getBuildingTree").path("data").toString().contains(String.valueOf(dorm[2])));
		// dorm[7] is still free and the room's sex is "2", so the room shows among the empty beds
		// for that sex.
		assertTrue(get(token, r + "getEmptyBedList?sex=2").path("data").toString().contains(String.valueOf(dorm[5])));
		assertEquals(1, get(token, r + "getBaseStudent?queryKey=S" + a).path("data").path("total").asInt());

		// the student's tutor, head teacher and building manager
		long tutor = teacher(), master = teacher(), keeper = teacher();
		// Class teacher rows of type '16' and '18': queryTeacherByStudent is expected to answer
		// the first and queryMasterByStudent the second.
		jdbc.update("insert into base_class_teacher (id, class_id, teacher_id, type, is_deleted) values (?, ?, ?, '16', 0)", newId(), clazz, tutor);
		jdbc.update("insert into base_class_teacher (id, class_id, teacher_id, type, is_deleted) values (?, ?, ?, '18', 0)", newId(), clazz, master);
		// Links the keeper to the building, which the query by student reaches through the
		// student's bed.
		jdbc.update("insert into dorm_user_building (id, user_id, building_id, resources_type, is_deleted) values (?, ?, ?, 'building', 0)", newId(), keeper, dorm[2]);
		assertEquals("老师" + tutor, get(token, r + "queryTeacherByStudent?classId=" + clazz).path("data").get(0).path("teacherName").asText());
		assertEquals("老师" + master, get(token, r + "queryMasterByStudent?classId=" + clazz).path("data").get(0).path("teacherName").asText());
		assertEquals("老师" + keeper, get(token, r + "queryBuildingByStudent?studentId=" + a).path("data").get(0).path("teacherName").asText());
		// Without a classId the answer is an empty list.
		assertEquals(0, get(token, r + "queryTeacherByStudent").path("data").size());
		assertEquals(String.valueOf(a), get(token, r + "queryStudentByQueryKey?queryKey=S" + a + "&sex=2").path("data").path("id").asText());
		// The student's sex is "2", so asking with sex=1 finds nothing.
		assertTrue(get(token, r + "queryStudentByQueryKey?queryKey=S" + a + "&sex=1").path("data").isEmpty());
		assertEquals(1, get(token, r + "queryResRole?studentNo=S" + a).path("data").asInt());
		assertTrue(get(token, r + "queryRole").path("data").asBoolean());

		// moves: to the other bed, swap with a newcomer, then out
		String today = LocalDate.now().toString();
		// Moves student a from dorm[6] to the free dorm[7], naming the bed row being moved.
		assertTrue(get(token, r + "adjust?studentbedId=" + aBed + "&stuId=" + a + "&bedId=" + dorm[7] + "&realTime=" + today + "&adjustmentType=1").path("success").asBoolean());
		assertEquals(dorm[7], jdbc.queryForObject("select bed_id from dorm_studentbed where student_id = ? and is_deleted = 0", Long.class, a));
		// b goes onto dorm[6], freed by the move, so the swap puts a back on dorm[6].
		checkIn(b, dorm[6]);
		assertTrue(get(token, r + "swapBed?studentId1=" + a + "&studentId2=" + b + "&realTime=" + today).path("success").asBoolean());
		assertEquals(dorm[6], jdbc.queryForObject("select bed_id from dorm_studentbed where student_id = ? and is_deleted = 0", Long.class, a));
		// After check-out, a has no active bed row.
		assertTrue(get(token, r + "checkOut?stuId=" + a + "&type=1&reason=1&realTime=" + today).path("success").asBoolean());
		assertEquals(0, jdbc.queryForObject("select count(1) from dorm_studentbed where student_id = ? and is_deleted = 0", Integer.class, a));
	}

	@Test
	void theDeskShowsTreesBuildingUseDeptsAndPhotos() throws Exception {
		long[] dorm = dorm("1");
		long student = student("1", null, null);
		checkIn(student, dorm[6]);
		String r = "/holiday/resource/";
		// One of the room's two beds is used, so the building has one available room and no full
		// one.
		JsonNode use = get(token, r + "queryBuildingDetail?areaId=" + dorm[2]).path("data");
		assertEquals(1, use.path("availableRoomsNum").asInt(), use.toString());
		assertEquals(0, use.path("fullRoomsNum").asInt());

		// the lazy trees: a room shows its free beds over all, a bed its student or that it is free
		JsonNode rooms = get(token, r + "dormLazyALLTree?level=room&parentId=" + dorm[4]).path("data");
		// A room title shows its free beds over all beds: one free of two gives "(1/2)".
		assertEquals("R" + dorm[5] + "(1/2)", rooms.get(0).path("title").asText(), rooms.toString());
		JsonNode beds = get(token, r + "dormLazyALLTree?level=bed&parentId=" + dorm[5]).path("data");
		// A taken bed shows the student's name and number and is disabled; a free one shows 空床位.
		assertEquals("B1(学生" + student + "-S" + student + ")", beds.get(0).path("title").asText(), beds.toString());
		assertTrue(beds.get(0).path("disabled").asBoolean());
		assertEquals("B2(空床位)", beds.get(1).path("title").asText());
		Map<String, Object> bedLevel = new HashMap<>();
		bedLevel.put("level", "bed");
		bedLevel.put("parentId", String.valueOf(dorm[5]));
		// The bed tree answers both beds, each with its bed id as value.
		JsonNode bedTree = postJson(token, r + "dormLazyBedTree", bedLevel).path("data");
		assertEquals(2, bedTree.size(), bedTree.toString());
		assertEquals(String.valueOf(dorm[6]), bedTree.get(0).path("value").asText());
		// beds as the base data keeps them, on their room only: the trees find their floor, building and campus
		jdbc.update("update base_beds set floor_id = null, unit_id = null, building_id = null, park_id = null, campus_id = null where room_id = ?", dorm[5]);
		// the rooms tree hangs the rooms on the floors of the area tree
		String dormTree = get(token, r + "getDormTree?type=all&levelType=rooms").path("data").toString();
		// The failure message is only the answer's length.
		assertTrue(dormTree.contains(String.valueOf(dorm[2])) && dormTree.contains("F" + dorm[4]) && dormTree.contains("R" + dorm[5]), dormTree.length() + "");
		// the free-bed tree: the park's building, which opens on its unit
		JsonNode buildings = get(token, r + "dormLazyTree?level=building&parentId=" + dorm[1]).path("data");
		// The test expects the park's building node to report "unit" as its level.
		assertEquals("unit", buildings.path(0).path("level").asText(), buildings.toString());
		// a building manager finds the students of his building
		long keeperId = newId();
		// Signs in as a user with the role written as "buliding_manager", not as an administrator.
		String keeper = tokenFor(keeperId, "keeper" + keeperId, "buliding_manager", "1");
		jdbc.update("insert into dorm_user_building (id, user_id, building_id, resources_type, is_deleted) values (?, ?, ?, 'building', 0)", newId(), keeperId, dorm[2]);
		// The manager finds the student through dorm_user_building and the student's bed in that
		// building.
		assertEquals(1, get(keeper, r + "getBaseStudent?queryKey=S" + student).path("data").path("total").asInt());

		long dept = newId();
		// A dept with classes '1', which queryDeptList is expected to include.
		jdbc.update("insert into blade_dept (id, tenant_id, parent_id, dept_name, classes, is_deleted) values (?, '000000', 0, ?, '1', 0)", dept, "学院" + dept);
		assertTrue(get(token, r + "queryDeptList").path("data").toString().contains("学院" + dept));

		// the desk's own counts: presorted (bed state 2), casual-stay and spare/common (21, 22) beds
		jdbc.update("update base_beds set bed_state = '2' where id = ?", dorm[7]);
		// dorm[7] gets state '2' and a casual-stay row, dorm[6] state '21'; the floor is then
		// expected to count one bed each as presort, casual-stay and other.
		jdbc.update("update base_beds set bed_state = '21' where id = ?", dorm[6]);
		jdbc.update("insert into dorm_bed_casualstay (id, bed_id, casualstay_state, is_deleted) values (?, ?, '1', 0)", newId(), dorm[7]);
		JsonNode desk = get(token, r + "queryResourceDetail?areaId=" + dorm[2]).path("data");
		assertEquals(1, desk.path("presortBeds").asInt(), desk.toString());
		assertEquals(1, desk.path("casualstayBeds").asInt());
		JsonNode floor = get(token, r + "queryFloorList?areaId=" + dorm[2]).path("data").get(0);
		assertEquals(1, floor.path("presortBedsNum").asInt(), floor.toString());
		assertEquals(1, floor.path("casualstayBedsNum").asInt());
		assertEquals(1, floor.path("otherBedsNum").asInt());

		// the photo of the type the settings name (02, the face photo)
		jdbc.update("insert into base_student_photo (id, student_id, face_photo, is_deleted) values (?, ?, 'face.jpg', 0)", newId(), student);
		// The photo answered is the face_photo column's value.
		assertEquals("face.jpg", get(token, r + "queryStudentPhoto?stuId=" + student).path("data").asText());
	}

	@Test
	void theClassTreeOfCollectedStudentsHangsClassesUnderMajorsUnderDepts() throws Exception {
		long dept = newId(), major = newId(), clazz = newId();
		jdbc.update("insert into blade_dept (id, tenant_id, parent_id, dept_name, is_deleted) values (?, '000000', 0, ?, 0)", dept, "学院" + dept);
		jdbc.update("insert into base_major (id, major_name, dept_id, is_deleted) values (?, ?, ?, 0)", major, "专业" + major, dept);
		jdbc.update("insert into base_class (id, class_name, major_id, dept_id, is_deleted) values (?, ?, ?, ?, 0)", clazz, "班级" + clazz, major, dept);
		long student = student("1", dept, clazz);
		jdbc.update("update base_student set major_id = ? where id = ?", major, student);
		// The collect row puts the student in the set the studentcollect model code reads.
		jdbc.update("insert into dorm_student_collect (id, student_id, is_deleted) values (?, ?, 0)", newId(), student);

		JsonNode tree = get(token, "/holiday/resource/treeByStudent?modelCode=studentcollect").path("data");
		JsonNode deptNode = null;
		// The tree may hold other depts, so the loop picks out the one seeded here by id.
		for (JsonNode node : tree) {
			if (node.path("id").asText().equals(String.valueOf(dept))) {
				deptNode = node;
			}
		}
		assertNotNull(deptNode, tree.toString());
		assertEquals("学院" + dept, deptNode.path("title").asText());
		JsonNode majorNode = deptNode.path("children").get(0);
		assertEquals("专业" + major, majorNode.path("title").asText(), deptNode.toString());
		assertEquals("班级" + clazz, majorNode.path("children").get(0).path("title").asText(), majorNode.toString());
		// An unknown model code gives an empty tree.
		assertEquals(0, get(token, "/holiday/resource/treeByStudent?modelCode=none").path("data").size());
	}

	/**
	 * Builds one import row by name, with the stay running from today to five days ahead as ISO
	 * date strings.
	 */
	private static HolidayStayTemplate row(String no, String name, String batch) {
		HolidayStayTemplate t = new HolidayStayTemplate();
		t.setStudentNo(no);
		t.setStudentName(name);
		t.setBatchName(batch);
		t.setStartTime(LocalDate.now().toString());
		t.setEndTime(LocalDate.now().plusDays(5).toString());
		return t;
	}

	@Test
	void holidayStaysAreImportedOnTheStudentsOwnBed() throws Exception {
		long[] dorm = dorm("1");
		long student = student("1", null, null);
		checkIn(student, dorm[7]);
		long batch = batch();
		List<HolidayStayTemplate> rows = new ArrayList<>();
		rows.add(row("S" + student, "学生" + student, "批次" + batch));
		// Same student number with a different name; the import is expected to refuse this row,
		// giving one success and one error.
		rows.add(row("S" + student, "别人", "批次" + batch));
		ByteArrayOutputStream xlsx = new ByteArrayOutputStream();
		// Written through HolidayStayTemplate, so the sheet's headers are the ones the import
		// reads.
		EasyExcel.write(xlsx, HolidayStayTemplate.class).sheet().doWrite(rows);

		JsonNode answer = postFile(token, "/fjxx/holidaystay/importExcel", xlsx.toByteArray(), "stay.xlsx");
		assertEquals(1, answer.path("data").path("successCount").asInt(), answer.toString());
		assertEquals(1, answer.path("data").path("errorCount").asInt());
		// The imported stay is placed on the student's own bed (old and new bed both dorm[7]),
		// with approval_status "12" and data_sources "02".
		Map<String, Object> stay = jdbc.queryForMap("select bed_id, old_bed_id, approval_status, data_sources from dorm_holiday_stay where student_id = ? and batch_id = ?", student, batch);
		assertEquals(dorm[7], ((Number) stay.get("bed_id")).longValue());
		assertEquals(dorm[7], ((Number) stay.get("old_bed_id")).longValue());
		assertEquals("12", stay.get("approval_status"));
		assertEquals("02", stay.get("data_sources"));
	}
}
