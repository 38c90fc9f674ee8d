/*
 * Covers the presort batch routes with one administrator token, using fresh PresortData and a
 * batch built through the batch helper in most tests. The checks cover the students a batch takes,
 * its managers and their roles, and binding a student batch to only one presort batch. They also
 * cover importing chosen students, the current year's student batches, the resource warning, and
 * bed and student counts at department and major level. Tests that change shared rows (calendar,
 * params) undo those changes in finally blocks.
 */
package com.drarara.dormPresort;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Presort batches (/graduatebatch): the students a batch takes, its departments, majors and classes and their bed needs.
 */
class GraduateBatchControllerTest extends PresortTestBase {

	/**
	 * Administrator token shared by all tests, along with the id it was made for.
	 */
	private static String token;
	/**
	 * Lets tests check that the signed-in user was recorded as a batch manager.
	 */
	private static long userId;

	@BeforeAll
	static void signIn() throws Exception {
		userId = newId();
		token = tokenFor(userId, "gbatch" + userId, "administrator", "1");
	}

	@Test
	void aBatchTakesTheStudentsOfItsGradeAndLevel() throws Exception {
		PresortData data = new PresortData(jdbc);
		// One student with sex 1 and one with sex 2, which the male and female counts below rely
		// on.
		data.student("GB" + newId(), "男生", "1");
		data.student("GB" + newId(), "女生", "2");
		String name = "预案" + newId();
		// Creates the batch through the helper and returns its id as text.
		String id = batch(token, data, name);
		// the maker manages the batch
		assertEquals(1, jdbc.queryForObject("select count(1) from dorm_graduate_batch_manager where batch_id = ? and user_id = ?", Integer.class, id, userId));

		// Filters by the unique batch name and reads the first record.
		JsonNode row = get(token, "/graduatebatch/page?batchName=" + name).path("data").path("records").get(0);
		assertEquals(2, row.path("totalNum").asInt(), row.toString());
		assertEquals(1, row.path("maleNum").asInt());
		assertEquals(1, row.path("femaleNum").asInt());
		assertEquals(name, get(token, "/graduatebatch/detail?id=" + id).path("data").path("batchName").asText());
		assertEquals(2, get(token, "/graduatebatch/studentList?graduateBatchId=" + id).path("data").path("total").asInt());

		// Drills down from department to major to class to grade, each step keyed by the id found
		// in the step before.
		JsonNode depts = get(token, "/graduatebatch/queryPresortDept?graduateBatchId=" + id).path("data");
		assertEquals(1, depts.size());
		assertEquals(String.valueOf(data.deptId), depts.get(0).path("id").asText());
		assertEquals(String.valueOf(data.majorId), get(token, "/graduatebatch/queryPresortMajor?graduateBatchId=" + id + "&deptId=" + data.deptId).path("data").get(0).path("id").asText());
		assertEquals(String.valueOf(data.classId), get(token, "/graduatebatch/queryPresortClass?graduateBatchId=" + id + "&majorId=" + data.majorId).path("data").get(0).path("id").asText());
		assertEquals(data.grade, get(token, "/graduatebatch/queryPresortGrade?graduateBatchId=" + id).path("data").get(0).asText());

		// no beds presorted yet: every student still needs one
		JsonNode target = get(token, "/graduatebatch/graduateBatchList?graduateBatchId=" + id).path("data").get(0);
		assertEquals(String.valueOf(data.deptId), target.path("targetId").asText(), target.toString());
		assertEquals(2, target.path("totalNum").asInt());
		assertEquals(2, target.path("needBeds").asInt());
		JsonNode detail = get(token, "/graduatebatch/graduateBatchDetail?graduateBatchId=" + id + "&deptId=" + data.deptId).path("data");
		assertEquals(2, detail.path("totalNum").asInt());

		// Removal is a soft delete: the row stays, with is_deleted set to 1.
		assertTrue(postForm(token, "/graduatebatch/remove", kv("ids", id)).path("success").asBoolean());
		assertEquals(1, jdbc.queryForObject("select is_deleted from dorm_graduate_batch where id = ?", Integer.class, id));
	}

	@Test
	void aStudentBatchBelongsToOneBatchOnly() throws Exception {
		PresortData data = new PresortData(jdbc);
		String first = batch(token, data, "预案" + newId());
		// Both batches are built over the same data, which is what sets up the conflict below.
		String second = batch(token, data, "预案" + newId());
		// Reads the student batch the first presort batch was bound to.
		String taken = jdbc.queryForObject("select student_batch from dorm_graduate_batch where id = ?", String.class, first);

		Map<String, Object> bind = new HashMap<>();
		bind.put("id", second);
		bind.put("studentBatch", taken);
		// Rebinding the second batch to the same student batch must be refused with the message
		// checked next.
		JsonNode refused = postJson(token, "/graduatebatch/saveNewstudentBatch", bind);
		assertFalse(refused.path("success").asBoolean());
		assertTrue(refused.path("msg").asText().endsWith("学生批次已绑定预分批次，请不要重复添加！"), refused.toString());

		// a student batch whose id is part of the taken one's digits is another batch
		long part = Long.parseLong(taken.substring(0, taken.length() - 1));
		jdbc.update("insert into newstudent_batch (id, batch_name, school_year, is_enable, is_deleted) values (?, '短批', '2031', '1', 0)", part);
		bind.put("studentBatch", String.valueOf(part));
		assertTrue(postJson(token, "/graduatebatch/saveNewstudentBatch", bind).path("success").asBoolean());

		long free = newId();
		// A separate batch that no presort batch holds.
		jdbc.update("insert into newstudent_batch (id, batch_name, school_year, is_enable, is_deleted) values (?, '空批', '2031', '1', 0)", free);
		bind.put("studentBatch", String.valueOf(free));
		assertTrue(postJson(token, "/graduatebatch/saveNewstudentBatch", bind).path("success").asBoolean());
		// After the last save, the second batch reports the free student batch as its own.
		assertEquals(String.valueOf(free), get(token, "/graduatebatch/queryNewstudentBatch?id=" + second).path("data").asText());
	}

	@Test
	void managersGetThePresortManagerRoleAndSeeOnlyTheirBatches() throws Exception {
		PresortData data = new PresortData(jdbc);
		long managerId = newId();
		// Signs in a fresh user with the presort_manager role, for the visibility checks below.
		String manager = tokenFor(managerId, "pmanager" + managerId, "presort_manager", "1");
		String mine = "预案" + newId();
		String other = "预案" + newId();
		String id = batch(token, data, mine);
		batch(token, data, other);

		Map<String, Object> vo = new HashMap<>();
		vo.put("id", id);
		vo.put("userIds", String.valueOf(managerId));
		// The new manager's id is passed as userIds, as text.
		assertTrue(postJson(token, "/graduatebatch/saveBatchManager", vo).path("success").asBoolean());
		// the maker and the named user manage the batch
		assertEquals(2, jdbc.queryForObject("select count(1) from dorm_graduate_batch_manager where batch_id = ? and is_deleted = 0", Integer.class, id));
		String roles = jdbc.queryForObject("select role_id from blade_user where id = ?", String.class, managerId);
		// role_id is taken as a comma-separated list, and the part after the first comma is read
		// as the added role. For r1,r2 this gives r2. With no comma, indexOf returns -1 and the
		// whole string is kept.
		String added = roles.substring(roles.indexOf(',') + 1);
		assertEquals("presort_manager", jdbc.queryForObject("select role_alias from blade_role where id = ?", String.class, added));

		// a presort manager sees only the batches they manage
		assertEquals(1, get(manager, "/graduatebatch/page?batchName=" + mine).path("data").path("total").asInt());
		assertEquals(0, get(manager, "/graduatebatch/page?batchName=" + other).path("data").path("total").asInt());
		// The administrator still sees the batch the manager cannot.
		assertEquals(1, get(token, "/graduatebatch/page?batchName=" + other).path("data").path("total").asInt());
	}

	@Test
	void aBatchOfChosenStudentsTakesTheImportedOnes() throws Exception {
		PresortData data = new PresortData(jdbc);
		String no = "GI" + newId();
		// The student's sex value is 2, which the femaleNum and femaleNeedBeds checks below rely
		// on.
		long studentId = data.student(no, "选定学生", "2");
		String name = "预案" + newId();
		Map<String, Object> batch = new HashMap<>();
		batch.put("batchName", name);
		batch.put("studentType", "2");
		// The batch is made through submit rather than the helper, with these choice settings, so
		// it takes only students added to it.
		batch.put("studentChooseType", "0");
		batch.put("deptEnable", "0");
		assertTrue(postJson(token, "/graduatebatch/submit", batch).path("success").asBoolean());
		String id = jdbc.queryForObject("select id from dorm_graduate_batch where batch_name = ?", String.class, name);

		// The import has two rows: one with a real student number and one with a number no student
		// has. That gives one success and one error.
		JsonNode answer = importRows(token, "/graduatebatch/importExcel", java.util.Arrays.asList("*预分方案名称", "*学号", "姓名"),
			java.util.Arrays.asList(java.util.Arrays.asList(name, no, "选定学生"), java.util.Arrays.asList(name, "NO" + newId(), "无此人")));
		assertEquals(1, answer.path("data").path("successCount").asInt(), answer.toString());
		assertEquals(1, answer.path("data").path("errorCount").asInt());
		// The imported student is linked to the batch by a dorm_choose row in base_personnel_cnt.
		assertEquals(1, jdbc.queryForObject("select count(1) from base_personnel_cnt where set_id = ? and personnel_id = ? and set_category = 'dorm_choose' and is_deleted = 0",
			Integer.class, id, studentId));

		JsonNode row = get(token, "/graduatebatch/page?batchName=" + name).path("data").path("records").get(0);
		// The page counts only the one imported student.
		assertEquals(1, row.path("totalNum").asInt(), row.toString());
		assertEquals(1, row.path("femaleNum").asInt());
		JsonNode target = get(token, "/graduatebatch/graduateBatchList?graduateBatchId=" + id).path("data").get(0);
		assertEquals(String.valueOf(data.deptId), target.path("targetId").asText(), target.toString());
		assertEquals(1, target.path("femaleNeedBeds").asInt());
	}

	@Test
	void theEnabledStudentBatchesOfTheCurrentSchoolYearAreOffered() throws Exception {
		long calendarId = newId();
		long enabled = newId();
		long disabled = newId();
		long otherYear = newId();
		// the current term of other tests steps aside while this one is current
		java.util.List<Long> current = jdbc.queryForList("select id from base_school_calendar where is_now = '1' and is_deleted = 0", Long.class);
		current.forEach(id -> jdbc.update("update base_school_calendar set is_now = '0' where id = ?", id));
		// A 2031 calendar, current, whose dates span the present.
		jdbc.update("insert into base_school_calendar (id, school_year, is_now, start_time, end_time, tenant_id, is_deleted) values (?, '2031', '1', '2026-01-01', '2040-01-01', '000000', 0)", calendarId);
		jdbc.update("insert into newstudent_batch (id, batch_name, school_year, is_enable, is_deleted) values (?, ?, '2031', '1', 0)", enabled, "开" + enabled);
		jdbc.update("insert into newstudent_batch (id, batch_name, school_year, is_enable, is_deleted) values (?, ?, '2031', '0', 0)", disabled, "关" + disabled);
		// Three candidate batches: enabled in 2031, disabled in 2031, and enabled in another year.
		// Only the first must be offered.
		jdbc.update("insert into newstudent_batch (id, batch_name, school_year, is_enable, is_deleted) values (?, ?, '2029', '1', 0)", otherYear, "旧" + otherYear);
		try {
			JsonNode answer = get(token, "/graduatebatch/getNewstudentBatch");
			assertTrue(answer.path("success").asBoolean(), answer.toString());
			// findValuesAsText gathers every id field at any depth, and the contains checks test
			// substrings of that list's text.
			String ids = answer.path("data").findValuesAsText("id").toString();
			assertTrue(ids.contains(String.valueOf(enabled)), ids);
			assertFalse(ids.contains(String.valueOf(disabled)) || ids.contains(String.valueOf(otherYear)), ids);
		} finally {
			// Removes the test calendar and marks the earlier terms current again.
			jdbc.update("delete from base_school_calendar where id = ?", calendarId);
			current.forEach(id -> jdbc.update("update base_school_calendar set is_now = '1' where id = ?", id));
		}
	}

	@Test
	void theResourceWarningSendsMessagesAndChangesNoData() throws Exception {
		String batch = batch(token, new PresortData(jdbc), "预警" + newId());
		long[] params = {newId(), newId()};
		// Warning is switched on with a proportion of 0. Both params are removed in finally.
		jdbc.update("insert into blade_param (id, param_name, param_key, param_value, is_deleted) values (?, 'w', 'PRESORT_WARNING_OPEN', '1', 0)", params[0]);
		jdbc.update("insert into blade_param (id, param_name, param_key, param_value, is_deleted) values (?, 'p', 'PRESORT_WARNING_PROPORTION', '0', 0)", params[1]);
		try {
			// Snapshot of the batch row, compared as text after each call.
			String before = jdbc.queryForList("select * from dorm_graduate_batch where id = ?", batch).toString();
			for (String route : new String[]{"/graduatebatch/resourceAlertSending", "/graduatebatch/delPresort"}) {
				// Both routes get an empty form and must answer data true.
				JsonNode answer = postForm(token, route, new HashMap<>());
				assertTrue(answer.path("data").asBoolean(), route + " " + answer);
				// the warning only goes out as messages: the batch and its presort rows stay as they were
				assertEquals(before, jdbc.queryForList("select * from dorm_graduate_batch where id = ?", batch).toString());
				// No presort rows may exist for the batch after either route.
				assertEquals(0, jdbc.queryForObject("select count(1) from dorm_gradeddistres where batch_id = ?", Integer.class, batch));
			}
		} finally {
			// Deletes the two warning params by the ids generated above.
			for (long id : params) {
				jdbc.update("delete from blade_param where id = ?", id);
			}
		}
	}

	@Test
	void aBatchIsSavedAndRenamedAndListsItsChosenAndItsFreeStudents() throws Exception {
		PresortData data = new PresortData(jdbc);
		String chosenNo = "GF" + newId();
		// Two students, both with sex 1, differ only in whether they are chosen.
		long chosen = data.student(chosenNo, "选中", "1");
		String freeNo = "GF" + newId();
		data.student(freeNo, "未选", "1");
		String name = "预案" + newId();
		Map<String, Object> batch = new HashMap<>();
		batch.put("batchName", name);
		batch.put("studentType", "2");
		assertTrue(postJson(token, "/graduatebatch/save", batch).path("success").asBoolean());
		String id = jdbc.queryForObject("select id from dorm_graduate_batch where batch_name = ?", String.class, name);
		// The same map, now with the id and a changed name, is sent to update.
		batch.put("id", id);
		batch.put("batchName", name + "改");
		assertTrue(postJson(token, "/graduatebatch/update", batch).path("success").asBoolean());
		assertEquals(name + "改", jdbc.queryForObject("select batch_name from dorm_graduate_batch where id = ?", String.class, id));

		// Links the first student to the batch directly as a chosen student.
		jdbc.update("insert into base_personnel_cnt (id, set_id, set_category, personnel_id, is_deleted) values (?, ?, 'dorm_choose', ?, 0)", newId(), id, chosen);
		// The queryKey narrows the list to one student number each time. isSelect 1 must list only
		// the chosen student and isSelect 0 only the free one, and the four calls check every
		// pairing.
		String list = "/graduatebatch/freeStudentList?id=" + id + "&queryKey=";
		assertEquals(chosenNo, get(token, list + chosenNo + "&isSelect=1").path("data").path("records").get(0).path("personnelNo").asText());
		assertEquals(0, get(token, list + freeNo + "&isSelect=1").path("data").path("records").size());
		assertEquals(freeNo, get(token, list + freeNo + "&isSelect=0").path("data").path("records").get(0).path("personnelNo").asText());
		assertEquals(0, get(token, list + chosenNo + "&isSelect=0").path("data").path("records").size());
	}

	@Test
	void theBedsAndStudentsOfADepartmentAreSummedForBothPresortLevels() throws Exception {
		PresortData data = new PresortData(jdbc);
		data.student("GT" + newId(), "男生", "1");
		data.student("GT" + newId(), "女生", "2");
		// The third id of the list this returns is passed below as roomIds.
		List<Long> room = data.room("201", "1", "1000", 2);
		String id = batch(token, data, "预案" + newId());
		String studentBatch = jdbc.queryForObject("select student_batch from dorm_graduate_batch where id = ?", String.class, id);
		// Presorts that room at department level with sex 1. The answer is not checked, and the
		// counts below show the outcome.
		postForm(token, "/gradeddistres/savePresort", kv("graduateBatchId", id, "deptId", String.valueOf(data.deptId),
			"roomIds", String.valueOf(room.get(2)), "sex", "1"));

		// Counts by the batch's student batch, grade and level 1: two students, one of them male.
		JsonNode count = get(token, "/graduatebatch/batchCount?batch=" + studentBatch + "&grade=" + data.grade + "&level=1").path("data");
		assertEquals(2, count.path("totalNum").asInt(), count.toString());
		assertEquals(1, count.path("maleNum").asInt());
		Map<String, Object> target = new HashMap<>();
		target.put("graduateBatchId", id);
		target.put("deptId", String.valueOf(data.deptId));
		JsonNode dept = postJson(token, "/graduatebatch/graduateBatchListDetail", target).path("data");
		// At department level the male side has 2 presorted beds, and the one female student still
		// needs a bed.
		assertEquals(2, dept.path("malePresortBeds").asInt(), dept.toString());
		assertEquals(1, dept.path("femaleNeedBeds").asInt());
		target.put("majorId", String.valueOf(data.majorId));
		JsonNode major = postJson(token, "/graduatebatch/collegeGraduateBatchListDetail", target).path("data");
		// At major level no beds are presorted, though both students are counted.
		assertEquals(0, major.path("majorPresortBeds").asInt(), major.toString());
		assertEquals(2, major.path("totalNum").asInt());
		// Adding sex 1 narrows the major's detail to its male students.
		JsonNode detail = get(token, "/graduatebatch/collegeGraduateBatchDetail?graduateBatchId=" + id + "&deptId=" + data.deptId + "&majorId=" + data.majorId + "&sex=1").path("data");
		// the male students of the major
		assertEquals(1, detail.path("totalNum").asInt(), detail.toString());
		assertEquals(1, detail.path("needBeds").asInt());
		assertEquals(String.valueOf(data.majorId), detail.path("targetId").asText());

		// one male student gets a bed by the automatic presort
		Map<String, Object> auto = new HashMap<>();
		auto.put("graduateBatchId", id);
		auto.put("deptId", String.valueOf(data.deptId));
		for (String rule : new String[]{"sameNation", "sameSurname", "sameOriginPlace", "nations"}) {
			// Each grouping rule is switched off with 0.
			auto.put(rule, 0);
		}
		assertTrue(postJson(token, "/autopresort/presort", auto).path("success").asBoolean());
		JsonNode total = get(token, "/graduatebatch/getPresortTotal?graduateBatchId=" + id + "&deptId=" + data.deptId).path("data");
		// After the automatic presort, the two male beds are counted and one male student has a
		// bed.
		assertEquals(2, total.path("bedTotal").asInt(), total.toString());
		assertEquals(2, total.path("maleBedTotal").asInt());
		assertEquals(1, total.path("studentTotal").asInt());
		assertEquals(1, total.path("maleStudentTotal").asInt());

		// Every batch list named here must include the new batch.
		for (String route : new String[]{"queryGraduateBatch", "queryAutoGraduateBatch", "collegeQueryGraduateBatch"}) {
			assertTrue(get(token, "/graduatebatch/" + route).path("data").findValuesAsText("id").contains(id), route);
		}
		assertTrue(get(token, "/graduatebatch/queryCollegePresortDept?graduateBatchId=" + id).path("data").findValuesAsText("id").contains(String.valueOf(data.deptId)));
	}

	@Test
	void thisYearsStudentsAndClassesAreOfferedAndCanStandInForTheBatchLists() throws Exception {
		PresortData data = new PresortData(jdbc);
		// The current calendar year, used so that the class and students count as this year's.
		String year = String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR));
		jdbc.update("update base_class set grade = ? where id = ?", year, data.classId);
		String no = "GY" + newId();
		long male = data.student(no, "今年男", "1");
		long female = data.student("GY" + newId(), "今年女", "2");
		jdbc.update("update base_student set grade = ? where id in (?, ?)", year, male, female);
		List<Long> room = data.room("202", "1", "1000", 2);
		String name = "预案" + newId();
		Map<String, Object> batch = new HashMap<>();
		batch.put("batchName", name);
		batch.put("studentType", "2");
		// The enable window spans the present.
		batch.put("enableStartTime", "2020-01-01 00:00:00");
		batch.put("enableEndTime", "2039-01-01 00:00:00");
		postJson(token, "/graduatebatch/submit", batch);
		String id = jdbc.queryForObject("select id from dorm_graduate_batch where batch_name = ?", String.class, name);
		// Presorts one room for males, so presortBeds below is not zero.
		postForm(token, "/gradeddistres/savePresort", kv("graduateBatchId", id, "deptId", String.valueOf(data.deptId),
			"roomIds", String.valueOf(room.get(2)), "sex", "1"));

		JsonNode dept = null;
		for (JsonNode node : get(token, "/graduatebatch/classTreeByYear").path("data")) {
			// Keeps the last node whose id is this department, or null if none matches.
			dept = String.valueOf(data.deptId).equals(node.path("id").asText()) ? node : dept;
		}
		assertNotNull(dept);
		// Department, then its first child, then that child's first child, must be this class.
		assertEquals(String.valueOf(data.classId), dept.path("children").get(0).path("children").get(0).path("id").asText(), dept.toString());
		assertTrue(get(token, "/graduatebatch/getClassListByYear").path("data").findValuesAsText("id").contains(String.valueOf(data.classId)));
		JsonNode page = get(token, "/graduatebatch/newStuPage?queryKey=" + no).path("data");
		assertEquals(1, page.path("total").asInt(), page.toString());
		assertEquals(String.valueOf(male), page.path("records").get(0).path("studentId").asText());

		// with the setting on, the lists take this year's students instead of the batch's own
		long param = newId();
		// Setting DORM_PRESORT_NO_STU to 1 is what switches the lists below to this year's
		// students. It is deleted in finally.
		jdbc.update("insert into blade_param (id, param_name, param_key, param_value, is_deleted) values (?, 'nostu', 'DORM_PRESORT_NO_STU', '1', 0)", param);
		try {
			String batchId = "graduateBatchId=" + id;
			JsonNode target = null;
			for (JsonNode node : get(token, "/graduatebatch/graduateBatchList?" + batchId).path("data")) {
				target = String.valueOf(data.deptId).equals(node.path("targetId").asText()) ? node : target;
			}
			assertNotNull(target);
			// Both of this year's students are counted, 2 beds are presorted, and the one female
			// still needs a bed.
			assertEquals(2, target.path("totalNum").asInt(), target.toString());
			assertEquals(2, target.path("presortBeds").asInt());
			assertEquals(1, target.path("femaleNeedBeds").asInt());
			assertTrue(get(token, "/graduatebatch/queryPresortDept?" + batchId).path("data").findValuesAsText("id").contains(String.valueOf(data.deptId)));
			assertTrue(get(token, "/graduatebatch/queryCollegePresortDept?" + batchId).path("data").findValuesAsText("id").contains(String.valueOf(data.deptId)));
			assertEquals(String.valueOf(data.majorId), get(token, "/graduatebatch/queryPresortMajor?" + batchId + "&deptId=" + data.deptId).path("data").get(0).path("id").asText());
			assertEquals(String.valueOf(data.classId), get(token, "/graduatebatch/queryPresortClass?" + batchId + "&majorId=" + data.majorId).path("data").get(0).path("id").asText());
			JsonNode majors = get(token, "/graduatebatch/collegeGraduateBatchList?" + batchId + "&deptId=" + data.deptId).path("data");
			assertEquals(String.valueOf(data.majorId), majors.get(0).path("targetId").asText(), majors.toString());
			// Both students still need beds at major level, since the presort was done at
			// department level.
			assertEquals(2, majors.get(0).path("needBeds").asInt());
			assertTrue(get(token, "/graduatebatch/collegeQueryGraduateBatch").path("data").findValuesAsText("id").contains(id));
		} finally {
			jdbc.update("delete from blade_param where id = ?", param);
			// The batch is also soft-deleted so it stays out of other tests' lists.
			jdbc.update("update dorm_graduate_batch set is_deleted = 1 where id = ?", id);
		}
	}
}
