/*
 * Tests how beds of new rooms are presorted to a department of a batch through /gradeddistres, and
 * what each view reports afterwards. Each test builds its own building, rooms and students with
 * PresortData and creates a batch with the shared administrator token. It presorts a room by
 * posting its id, the last element that room returns, as roomIds, then checks the JSON answers and
 * the rows of dorm_gradeddistres and dorm_spareres that have is_deleted = 0. bedState reads "0"
 * before presorting and after release, "1" where stay placed a student, "2" once presorted and
 * "21" for a spare bed. A department can hand beds on to its major, and the major's rows are read
 * with target_level '2'.
 */
package com.drarara.dormPresort;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Graded distribution (/gradeddistres): beds set aside for a department of a batch, shown by building, and taken back.
 */
class GradeddistresControllerTest extends PresortTestBase {

	private static String token;

	@BeforeAll
	static void signIn() throws Exception {
		long userId = newId();
		String account = "graded" + userId;
		token = tokenFor(userId, account, "administrator", "1");
		// The account is granted these paths; queryStudentInfo and stuPresortpage are called by
		// the tests below.
		allowApi(account, "/gradeddistres/queryStudentInfo", "/gradeddistres/checkStudentPresort", "/gradeddistres/stuPresortpage");
	}

	@Test
	void roomsArePresortedToADepartmentAndTakenBack() throws Exception {
		PresortData data = new PresortData(jdbc);
		data.student("GD" + newId(), "男生", "1");
		List<Long> room = data.room("101", "1", "1000", 2);
		long roomId = room.get(2);
		String batch = batch(token, data, "预案" + newId());
		// Query string shared by the result views: batch, department and sex "1", matching the
		// male room.
		String target = "graduateBatchId=" + batch + "&deptId=" + data.deptId + "&sex=1";

		// the free beds of the building can be chosen
		assertTrue(titles(get(token, "/gradeddistres/queryPresortTree?sex=1").path("data")).contains(data.name));
		assertTrue(postForm(token, "/gradeddistres/savePresort", kv("graduateBatchId", batch, "deptId", String.valueOf(data.deptId),
			"roomIds", String.valueOf(roomId), "sex", "1")).path("success").asBoolean());
		// One row per bed: the room of two beds gives two rows for this batch and department.
		assertEquals(2, jdbc.queryForObject("select count(1) from dorm_gradeddistres where batch_id = ? and target_id = ? and is_deleted = 0",
			Integer.class, batch, data.deptId));
		assertEquals("2", bedState(room.get(0)));

		assertTrue(titles(get(token, "/gradeddistres/queryPresortResultTree?" + target).path("data")).contains(data.name + "（2）"));
		JsonNode result = get(token, "/gradeddistres/queryPresortResult?areaId=" + data.buildingId + "&" + target).path("data");
		JsonNode beds = result.path("floorList").get(0).path("roomList").get(0).path("bedList");
		assertEquals(2, beds.size(), result.toString());
		// The batch page lists the same two bed rows.
		assertEquals(2, get(token, "/gradeddistres/page?batchId=" + batch).path("data").path("total").asInt());
		// the department's need is now covered
		JsonNode need = get(token, "/graduatebatch/graduateBatchList?graduateBatchId=" + batch).path("data").get(0);
		assertEquals(0, need.path("needBeds").asInt(), need.toString());

		// The release posts the same fields as the save; it leaves no live row for the batch and
		// puts the bed back to "0".
		assertTrue(postForm(token, "/gradeddistres/delPresort", kv("graduateBatchId", batch, "deptId", String.valueOf(data.deptId),
			"roomIds", String.valueOf(roomId), "sex", "1")).path("success").asBoolean());
		assertEquals(0, jdbc.queryForObject("select count(1) from dorm_gradeddistres where batch_id = ? and is_deleted = 0", Integer.class, batch));
		assertEquals("0", bedState(room.get(0)));
	}

	@Test
	void aBedTakenByAStudentIsNotPresorted() throws Exception {
		PresortData data = new PresortData(jdbc);
		List<Long> room = data.room("102", "1", "1000", 2);
		// stay writes the dorm_studentbed row and sets the first bed to "1" before the batch
		// exists.
		data.stay(data.student("GD" + newId(), "在住", "1"), room.get(0));
		String batch = batch(token, data, "预案" + newId());
		postForm(token, "/gradeddistres/savePresort", kv("graduateBatchId", batch, "deptId", String.valueOf(data.deptId),
			"roomIds", String.valueOf(room.get(2)), "sex", "1"));
		// Presorting the whole room skips the occupied bed: only the second bed gets a row, and
		// the first keeps state "1".
		List<Long> presorted = jdbc.queryForList("select bed_id from dorm_gradeddistres where batch_id = ? and is_deleted = 0", Long.class, batch);
		assertEquals(java.util.Collections.singletonList(room.get(1)), presorted);
		assertEquals("1", bedState(room.get(0)));
	}

	@Test
	void theBedsOfABatchWhoseChoosingIsOverAreReleased() throws Exception {
		PresortData data = new PresortData(jdbc);
		List<Long> over = data.room("103", "1", "1000", 1);
		List<Long> open = data.room("104", "1", "1000", 1);
		List<Long> spare = data.room("105", "1", "1000", 1);
		// ended is created with an extra time argument and running without one; the checks below
		// release only the beds of ended.
		String ended = batch(token, data, "预案" + newId(), "2020-06-01 00:00:00");
		String running = batch(token, data, "预案" + newId());
		postForm(token, "/gradeddistres/savePresort", kv("graduateBatchId", ended, "deptId", String.valueOf(data.deptId), "roomIds", String.valueOf(over.get(1)), "sex", "1"));
		// A spare bed of the ended batch, in state "21" before the clear.
		postForm(token, "/spareres/saveSpare", kv("graduateBatchId", ended, "roomIds", String.valueOf(spare.get(1))));
		postForm(token, "/gradeddistres/savePresort", kv("graduateBatchId", running, "deptId", String.valueOf(data.deptId), "roomIds", String.valueOf(open.get(1)), "sex", "1"));
		assertEquals("21", bedState(spare.get(0)));

		// kv() with no pairs posts an empty form, so the clear names no batch; the checks below
		// show it releases the presorted and spare beds of the ended batch only.
		assertTrue(postForm(token, "/gradeddistres/clearPresortBed", kv()).path("success").asBoolean());
		assertEquals(0, jdbc.queryForObject("select count(1) from dorm_gradeddistres where batch_id = ? and is_deleted = 0", Integer.class, ended));
		assertEquals(0, jdbc.queryForObject("select count(1) from dorm_spareres where batch_id = ? and is_deleted = 0", Integer.class, ended));
		assertEquals("0", bedState(over.get(0)));
		assertEquals("0", bedState(spare.get(0)));
		// The running batch keeps its one row, and its bed stays "2".
		assertEquals(1, jdbc.queryForObject("select count(1) from dorm_gradeddistres where batch_id = ? and is_deleted = 0", Integer.class, running));
		assertEquals("2", bedState(open.get(0)));
	}

	@Test
	void aStudentIsFoundByNumberOrNameWithTheirBed() throws Exception {
		PresortData data = new PresortData(jdbc);
		String no = "QS" + newId();
		String name = "查询" + newId();
		long studentId = data.student(no, name, "1");
		List<Long> room = data.room("106", "1", "1000", 1);
		data.stay(studentId, room.get(0));

		// queryKey takes either the student number or the name, and both lead to the same student.
		JsonNode byNo = get(token, "/gradeddistres/queryStudentInfo?queryKey=" + no).path("data");
		assertEquals(String.valueOf(studentId), byNo.path("studentId").asText(), byNo.toString());
		// checkIn is true and bedName is "1床" because stay placed the student in the only bed of
		// room 106.
		assertTrue(byNo.path("checkIn").asBoolean());
		assertEquals("1床", byNo.path("bedName").asText());
		assertEquals(String.valueOf(studentId), get(token, "/gradeddistres/queryStudentInfo?queryKey=" + name).path("data").path("studentId").asText());
		// a number no student has
		assertEquals("学生不在可分配宿舍范围内！", get(token, "/gradeddistres/queryStudentInfo?queryKey=" + newId()).path("msg").asText());
	}

	@Test
	void theFreeBedsAreShownBedByBedAndAPresortedBedIsReleasedAlone() throws Exception {
		PresortData data = new PresortData(jdbc);
		// Room 107 is presorted whole and room 108 is left free, both on the same floor of the
		// same building.
		List<Long> taken = data.room("107", "1", "1000", 2);
		List<Long> free = data.room("108", "1", "1000", 2);
		String batch = batch(token, data, "预案" + newId());
		postForm(token, "/gradeddistres/savePresort", kv("graduateBatchId", batch, "deptId", String.valueOf(data.deptId),
			"roomIds", String.valueOf(taken.get(2)), "sex", "1"));

		// each room, floor and building with its beds still free to presort
		String tree = titles(get(token, "/gradeddistres/queryPresortBedsTree?areaId=" + data.buildingId + "&sex=1").path("data"));
		// 107 shows 0 because both its beds are presorted; the floor and the building add up to 0
		// + 2 = 2.
		assertTrue(tree.contains("107（0）") && tree.contains("108（2）") && tree.contains("1层（2）") && tree.contains(data.name + "（2）"), tree);
		// only the empty beds, or all beds marked as presorted or not
		JsonNode empty = get(token, "/gradeddistres/queryResource?resourceId=" + data.buildingId + "&emptyBed=1&sex=1").path("data").path("data");
		// With emptyBed=1 only room 108 is listed, since 107 has no free bed; the answer nests its
		// list under data.data.
		assertEquals(1, empty.get(0).path("roomList").size(), empty.toString());
		assertEquals("108", empty.get(0).path("roomList").get(0).path("roomName").asText());
		JsonNode all = get(token, "/gradeddistres/queryResource?resourceId=" + data.buildingId + "&sex=1").path("data").path("data").get(0).path("roomList");
		assertEquals(2, all.size(), all.toString());
		// Without emptyBed both rooms come back; the bed of 107 is marked isSelect and the bed of
		// 108 is not.
		assertTrue(all.get(0).path("bedList").get(0).path("isSelect").asBoolean());
		assertFalse(all.get(1).path("bedList").get(0).path("isSelect").asBoolean());

		// The row for the second bed of 107 is looked up by batch and bed, so remove can name it
		// by id.
		String row = jdbc.queryForObject("select id from dorm_gradeddistres where batch_id = ? and bed_id = ? and is_deleted = 0", String.class, batch, taken.get(1));
		// Removing one row releases only that bed: it goes to "0", the first bed stays "2", and
		// one row is left.
		assertTrue(postForm(token, "/gradeddistres/remove", kv("ids", row)).path("success").asBoolean());
		assertEquals("0", bedState(taken.get(1)));
		assertEquals("2", bedState(taken.get(0)));
		assertEquals(1, jdbc.queryForObject("select count(1) from dorm_gradeddistres where batch_id = ? and is_deleted = 0", Integer.class, batch));
	}

	@Test
	void aDepartmentHandsPartOfItsBedsToAMajorAndTakesThemBack() throws Exception {
		PresortData data = new PresortData(jdbc);
		data.student("GC" + newId(), "男生", "1");
		List<Long> room = data.room("109", "1", "1000", 2);
		String batch = batch(token, data, "预案" + newId());
		String dept = "graduateBatchId=" + batch + "&deptId=" + data.deptId + "&sex=1";
		// major extends the department query with majorId, so the views below can be asked for the
		// department or for the major.
		String major = dept + "&majorId=" + data.majorId;
		postForm(token, "/gradeddistres/savePresort", kv("graduateBatchId", batch, "deptId", String.valueOf(data.deptId),
			"roomIds", String.valueOf(room.get(2)), "sex", "1"));
		assertTrue(titles(get(token, "/gradeddistres/queryCollegePresortTree?" + dept).path("data")).contains(data.name + "（2）"));

		// Hands the first bed to the major by bedIds; the department's row for that bed stays and
		// gets is_dept_res "1".
		assertTrue(postForm(token, "/gradeddistres/saveCollegePresort", kv("graduateBatchId", batch, "deptId", String.valueOf(data.deptId),
			"majorId", String.valueOf(data.majorId), "bedIds", String.valueOf(room.get(0)), "sex", "1")).path("success").asBoolean());
		// The department's row is the one with target_level '1'.
		assertEquals("1", jdbc.queryForObject("select is_dept_res from dorm_gradeddistres where batch_id = ? and bed_id = ? and target_level = '1' and is_deleted = 0",
			String.class, batch, room.get(0)));
		// the department still holds the other bed
		String held = titles(get(token, "/gradeddistres/queryCollegePresortResultBedTree?areaId=" + data.buildingId + "&" + dept).path("data"));
		// The department view now shows one bed: 2床 is still held and 1床 is gone from it.
		assertTrue(held.contains(data.name + "（1）") && held.contains("109（1）") && held.contains("2床") && !held.contains("1床"), held);
		// the major has one
		assertTrue(titles(get(token, "/gradeddistres/queryCollegePresortResultTree?" + major).path("data")).contains(data.name + "（1）"));
		JsonNode result = get(token, "/gradeddistres/queryCollegePresortResult?areaId=" + data.buildingId + "&" + major).path("data");
		assertEquals(String.valueOf(room.get(0)), result.path("floorList").get(0).path("roomList").get(0).path("bedList").get(0).path("bedId").asText(), result.toString());
		assertEquals(1, result.path("floorList").get(0).path("roomList").get(0).path("bedList").size());
		// deptPage lists the one bed handed on, and its first record's id is what deptRemove
		// takes.
		JsonNode page = get(token, "/gradeddistres/deptPage?batchId=" + batch).path("data");
		assertEquals(1, page.path("total").asInt(), page.toString());
		// The college batch list holds a row for the major with one presorted bed.
		JsonNode need = get(token, "/graduatebatch/collegeGraduateBatchList?graduateBatchId=" + batch + "&deptId=" + data.deptId).path("data").get(0);
		assertEquals(String.valueOf(data.majorId), need.path("targetId").asText(), need.toString());
		assertEquals(1, need.path("presortBeds").asInt());

		// deptRemove takes the bed back, and is_dept_res returns to "0" on the department row.
		assertTrue(postForm(token, "/gradeddistres/deptRemove", kv("ids", page.path("records").get(0).path("id").asText())).path("success").asBoolean());
		assertEquals("0", jdbc.queryForObject("select is_dept_res from dorm_gradeddistres where batch_id = ? and bed_id = ? and target_level = '1' and is_deleted = 0",
			String.class, batch, room.get(0)));
		// The second bed goes to the major and comes back through delCollegePresort with the same
		// fields, leaving no target_level '2' row for the batch.
		postForm(token, "/gradeddistres/saveCollegePresort", kv("graduateBatchId", batch, "deptId", String.valueOf(data.deptId),
			"majorId", String.valueOf(data.majorId), "bedIds", String.valueOf(room.get(1)), "sex", "1"));
		assertTrue(postForm(token, "/gradeddistres/delCollegePresort", kv("graduateBatchId", batch, "deptId", String.valueOf(data.deptId),
			"majorId", String.valueOf(data.majorId), "bedIds", String.valueOf(room.get(1)), "sex", "1")).path("success").asBoolean());
		assertEquals(0, jdbc.queryForObject("select count(1) from dorm_gradeddistres where batch_id = ? and target_level = '2' and is_deleted = 0", Integer.class, batch));
	}

	@Test
	void theUseOfTheBedsOfABatchIsWatchedAndABedCanChangeHands() throws Exception {
		PresortData data = new PresortData(jdbc);
		data.student("GU" + newId(), "未住", "1");
		long living = data.student("GU" + newId(), "已住", "1");
		List<Long> room = data.room("110", "1", "1000", 2);
		String batch = batch(token, data, "预案" + newId());
		String target = "graduateBatchId=" + batch + "&deptId=" + data.deptId + "&sex=1";
		postForm(token, "/gradeddistres/savePresort", kv("graduateBatchId", batch, "deptId", String.valueOf(data.deptId),
			"roomIds", String.valueOf(room.get(2)), "sex", "1"));
		// The living student is written straight into dorm_studentbed, unlike with stay, so the
		// first bed's bed_state stays as savePresort set it.
		jdbc.update("insert into dorm_studentbed (id, student_id, bed_id, real_time, is_deleted) values (?, ?, ?, now(), 0)", newId(), living, room.get(0));

		// Two presorted beds with one student living in one: 2 presorted, 1 checked in, 2 - 1 = 1
		// left.
		JsonNode usage = get(token, "/gradeddistres/queryResourcesUsage?" + target).path("data");
		assertEquals(2, usage.path("presortBeds").asInt(), usage.toString());
		assertEquals(1, usage.path("checkInBeds").asInt());
		assertEquals(1, usage.path("surplusBeds").asInt());
		// One of two beds is in use, so resourcesUsage is 1 / 2 × 100 = 50.0; maleNum counts both
		// male students and maleNoCheckIn counts the one without a bed.
		JsonNode watch = get(token, "/gradeddistres/getResourcesMonitoring?graduateBatchId=" + batch + "&warningProp=10&deptId=" + data.deptId).path("data");
		assertEquals(50.0, watch.path("resourcesUsage").asDouble(), watch.toString());
		assertEquals(2, watch.path("maleNum").asInt());
		assertEquals(1, watch.path("maleNoCheckIn").asInt());
		// The result list keys the department id as "Id" with a capital letter; studentNum 2 and
		// checkNum 1 follow from the two students, one of them living in a bed.
		JsonNode result = get(token, "/gradeddistres/getResourceResultList?graduateBatchId=" + batch).path("data");
		assertEquals(String.valueOf(data.deptId), result.get(0).path("Id").asText(), result.toString());
		assertEquals(2, result.get(0).path("studentNum").asInt());
		assertEquals(1, result.get(0).path("checkNum").asInt());
		assertTrue(titles(get(token, "/gradeddistres/queryFreeResourcesTree?" + target).path("data")).contains(data.name + "（2）"));
		// The first bed of the free-resource view carries the name of the student living in it.
		JsonNode beds = get(token, "/gradeddistres/queryFreeResourcesBeds?areaId=" + data.buildingId + "&" + target).path("data")
			.path("floorList").get(0).path("roomList").get(0).path("bedList");
		assertEquals("已住", beds.get(0).path("studentName").asText(), beds.toString());

		// a bed moves to the major
		assertTrue(get(token, "/gradeddistres/saveChangeResources?graduateBatchId=" + batch + "&deptId=" + data.deptId + "&majorId=" + data.majorId
			+ "&bedIds=" + room.get(1)).path("success").asBoolean());
		// After the change, which is made by a GET request, the second bed's row names the major
		// as target_id.
		assertEquals(data.majorId, jdbc.queryForObject("select target_id from dorm_gradeddistres where batch_id = ? and bed_id = ? and is_deleted = 0", Long.class, batch, room.get(1)));
		// Without deptId and majorId the change is refused with a message asking for a target.
		assertEquals("请选择资源调整目标", get(token, "/gradeddistres/saveChangeResources?graduateBatchId=" + batch + "&bedIds=" + room.get(1)).path("msg").asText());
	}

	@Test
	void theStaffSeesTheRoomsAStudentMayChooseFrom() throws Exception {
		PresortData data = new PresortData(jdbc);
		long student = data.student("GS" + newId(), "选房" + newId(), "1");
		List<Long> room = data.room("111", "1", "1000", 2);
		String batch = batch(token, data, "预案" + newId());
		postForm(token, "/gradeddistres/savePresort", kv("graduateBatchId", batch, "deptId", String.valueOf(data.deptId),
			"roomIds", String.valueOf(room.get(2)), "sex", "1"));

		// This list writes counts in plain parentheses, "111(2)", unlike the trees above, which
		// use full-width ones.
		assertTrue(titles(get(token, "/gradeddistres/queryHandlePresortRoomList?studentId=" + student).path("data")).contains("111(2)"));
		java.util.Map<String, Object> vo = new java.util.HashMap<>();
		vo.put("batchId", batch);
		vo.put("sex", "1");
		vo.put("deptId", String.valueOf(data.deptId));
		assertTrue(titles(postJson(token, "/gradeddistres/queryStudentPresortRoomList", vo).path("data")).contains("111(2)"));
		// The room situation for the student marks the second bed as isSelect.
		JsonNode situation = get(token, "/gradeddistres/queryDormRoomSituation?studentId=" + student + "&roomId=" + room.get(2)).path("data");
		assertEquals("111", situation.path("roomName").asText(), situation.toString());
		assertTrue(situation.path("bedList").get(1).path("isSelect").asBoolean());
		// Paging by department finds one record, whose batchId is the batch just made.
		JsonNode page = get(token, "/gradeddistres/stuPresortpage?deptId=" + data.deptId).path("data");
		assertEquals(1, page.path("total").asInt(), page.toString());
		assertEquals(batch, page.path("records").get(0).path("batchId").asText());

		// a student of another class lives in the room
		assertEquals("0", get(token, "/gradeddistres/checkRoom?studentId=" + student + "&roomId=" + room.get(2)).path("data").asText());
		long other = newId();
		// The other student is inserted with a fresh class id and no department, major or grade,
		// and stay then places them in the first bed.
		jdbc.update("insert into base_student (id, student_no, student_name, sex, class_id, tenant_id, is_deleted) values (?, ?, '别班', '1', ?, '000000', 0)", other, "GO" + other, newId());
		data.stay(other, room.get(0));
		assertEquals("1", get(token, "/gradeddistres/checkRoom?studentId=" + student + "&roomId=" + room.get(2)).path("data").asText());
	}
}
