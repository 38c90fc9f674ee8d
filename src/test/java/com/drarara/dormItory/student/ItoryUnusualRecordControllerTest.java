/*
 * Covers the attendance record endpoints from several sides. It saves and edits one record and
 * checks the log rows each role's edit leaves. It checks the day counts grouped by department,
 * major, park and building for the students of today's rule. It also runs the alarm sweep and the
 * collect and convert jobs that build records and pass records from raw rows. An administrator
 * token granted the whole path, a tutor token and a rule covering today are made once, and the
 * rule is removed after all tests. Alarm settings, configs and data models added by a test are
 * removed or soft-deleted in finally blocks.
 */
package com.drarara.dormItory.student;

import com.drarara.dormItory.Kv;
import com.drarara.support.ProgramTestSupport;
import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.time.LocalDate;

import static com.drarara.dormItory.student.ApiWarningRecordControllerTest.find;
import static org.junit.jupiter.api.Assertions.*;

/**
 * Attendance records (/itoryunusualrecord): the records of a day, their edits and logs, the counts by department,
 * major, park and building, the students in the attendance rule of today and the alarm sweep.
 */
class ItoryUnusualRecordControllerTest extends ProgramTestSupport {

	private static final String API = "/itoryunusualrecord";
	/**
	 * Computed once when the class loads, so every test and every expected string uses the same
	 * day.
	 */
	private static final String TODAY = LocalDate.now().toString();
	private static String token;
	private static String tutor;
	private static long rule;

	@BeforeAll
	static void signIn() throws Exception {
		long userId = newId();
		String account = "unusual" + userId;
		token = tokenFor(userId, account, "administrator", "1");
		allowApi(account, API + "/");
		long tutorId = newId();
		tutor = tokenFor(tutorId, "unusualtutor" + tutorId, "tutor", "1");
		rule = DormData.ruleForToday(jdbc);
	}

	@AfterAll
	static void dropRule() {
		jdbc.update("delete from dorm_inout_rule where id = ?", rule);
	}

	@Test
	void recordsAreSavedPagedEditedAndLogged() throws Exception {
		DormData d = new DormData(jdbc);
		long id = newId();
		// The id is chosen here so that detail, update and the later edits can address the record.
		assertTrue(postJson(token, API + "/save", Kv.of("id", id, "studentId", d.in, "unusualDay", TODAY + " 00:00:00",
			"unusualType", "2", "unusualTime", TODAY + " 23:10:00", "remark", "late")).path("success").asBoolean());

		assertEquals("late", get(token, API + "/detail?id=" + id).path("data").path("remark").asText());
		assertEquals(1, get(token, API + "/list?studentId=" + d.in).path("data").path("total").asInt());
		assertEquals(1, get(token, API + "/page?studentId=" + d.in).path("data").path("total").asInt());
		assertEquals(1, get(token, API + "/dayPage?studentId=" + d.in).path("data").path("total").asInt());
		assertTrue(postJson(token, API + "/update", Kv.of("id", id, "remark", "later")).path("success").asBoolean());
		// submit changes only the type; the remark set by update is expected to survive it.
		assertTrue(postJson(token, API + "/submit", Kv.of("id", id, "unusualType", "3")).path("success").asBoolean());
		assertEquals("later", get(token, API + "/detail?id=" + id).path("data").path("remark").asText());
		// This call is a form post with comma-separated ids, unlike the JSON edits around it.
		assertTrue(postForm(token, API + "/updatetypebyids", Kv.of("ids", String.valueOf(id), "unusualType", "1")).path("success").asBoolean());
		assertEquals("1", get(token, API + "/detail?id=" + id).path("data").path("unusualType").asText());

		// a tutor's batch edit marks the record as edited by the tutor and logs the change
		assertTrue(postJson(tutor, API + "/batchEdit", Kv.of("ids", String.valueOf(id), "unusualType", "4", "remark", "fixed")).path("success").asBoolean());
		JsonNode record = get(token, API + "/detail?id=" + id).path("data");
		assertEquals("4", record.path("unusualType").asText());
		assertEquals("1", record.path("tutorEdit").asText());
		// Several log rows exist for the record by now, so the query narrows to the one with the
		// new type. queryForObject fails unless exactly one row matches.
		assertEquals("tutor", jdbc.queryForObject("select edit_role from dorm_unusual_record_log where unusual_record_id = ? and new_unusual_type = '4'", String.class, id));

		// a department manager's edit is marked and logged as the department's
		long managerId = newId();
		String manager = tokenFor(managerId, "unusualdept" + managerId, "dept_manager", "1");
		// The department manager's edit starts from type 4, which is how its log row is found
		// below.
		assertTrue(postJson(manager, API + "/batchEdit", Kv.of("ids", String.valueOf(id), "unusualType", "2")).path("success").asBoolean());
		assertEquals("1", get(token, API + "/detail?id=" + id).path("data").path("deptEdit").asText());
		assertEquals("dept_manager", jdbc.queryForObject("select edit_role from dorm_unusual_record_log where unusual_record_id = ? and old_unusual_type = '4'", String.class, id));

		// the label of a type comes from the unusual_record_type dictionary
		postJson(token, API + "/submit", Kv.of("id", id, "unusualType", "1"));
		// Compares against a fixed dictionary label for type 1.
		assertEquals("晚归", get(token, API + "/getUnusualTypeName?id=" + id).path("data").asText());
		assertTrue(get(token, API + "/getUnusualTitle").path("data").toString().contains("\"dict_value\":\"未刷卡\""));
	}

	@Test
	void countsGroupTheRecordsOfTheStudentsInTheRule() throws Exception {
		DormData d = new DormData(jdbc);
		d.record(jdbc, d.in, "1");
		// One body, with the department and today as both start and end, is reused for every
		// count.
		Object body = Kv.of("deptId", d.dept, "startTime", TODAY, "endTime", TODAY);

		JsonNode count = postJson(token, API + "/unusualCount", body).path("data");
		// stuNums counts both students of the rule, and unStuNums counts only the one with a
		// record.
		assertEquals(2, count.path("stuNums").asInt(), count.toString());
		assertEquals(1, count.path("unStuNums").asInt());
		assertEquals(1, postJson(token, API + "/unusualNewCount", body).path("data").path("unStuManNums").asInt());
		// queryDayTime answers with the start and end joined by a comma.
		assertEquals(TODAY + "," + TODAY, postJson(token, API + "/queryDayTime", body).path("data").get(0).asText());
		assertEquals(1, postJson(token, API + "/queryDayCount", body).path("data").get(0).path("laterInNums").asInt());
		JsonNode dept = find(postJson(token, API + "/unusualDeptCount", body).path("data"), "deptId", d.dept);
		assertEquals(2, dept.path("stuNums").asInt());
		assertEquals(1, dept.path("laterInCount").asInt());
		assertEquals(1, find(postJson(token, API + "/unusualMajorCount", body).path("data"), "majorId", d.major).path("stuUnNums").asInt());
		assertEquals("园区" + d.park, find(postJson(token, API + "/unusualParkCount", body).path("data"), "parkId", d.park).path("parkName").asText());
		assertEquals(1, find(postJson(token, API + "/unusualBuildingCount", body).path("data"), "buildingId", d.building).path("laterInNums").asInt());

		// the students of the rule: the one without a record shows type 0; the alarm page lists the student on an alarm
		JsonNode stus = get(token, API + "/pageStus?classId=" + d.clazz).path("data");
		assertEquals(2, stus.path("total").asInt());
		// Filtering by type 0 leaves the out student, who has no record today.
		assertEquals(1, get(token, API + "/pageStus?classId=" + d.clazz + "&unusualType=0").path("data").path("total").asInt());
		// The alarm is added only now, and pageAlarmStus is expected to return exactly that
		// student.
		d.alarm(jdbc, d.out, "2", "0");
		JsonNode alarmed = get(token, API + "/pageAlarmStus?classId=" + d.clazz).path("data");
		assertEquals(1, alarmed.path("total").asInt());
		assertEquals(String.valueOf(d.out), alarmed.path("records").get(0).path("studentId").asText());

		String month = get(token, API + "/queryMonthTime").path("data").asText();
		// The first eight characters of today's ISO text keep the year, the month and the dash. On
		// a 15th, for example, the expected value is the 1st and the 15th of that month joined by
		// a comma.
		assertEquals(TODAY.substring(0, 8) + "01," + TODAY, month);
	}

	@Test
	void theSweepsPutAStudentWithEnoughRecordsOnAnAlarm() throws Exception {
		DormData d = new DormData(jdbc);
		// A type made from the student id is unique to this run, so only the three records below
		// and the setting added next use it.
		String type = "A" + d.in;
		d.record(jdbc, d.in, type);
		d.record(jdbc, d.in, type);
		d.record(jdbc, d.out, type);
		// the sweep reads every alarm setting: settings left by other runs without a numeric level or day counts would stop it
		jdbc.update("update dorm_itory_alarm set is_deleted = 1 where is_deleted = 0"
			+ " and (alarm_days is null or show_days is null or alarm_level is null or alarm_level not regexp '^[0-9]+$')");
		long alarm = newId();
		// The setting asks for 2 records within 3 days. in has two records of the type and is
		// expected on the alarm; out has one and is expected not to be.
		jdbc.update("insert into dorm_itory_alarm (id, alarm_type, alarm_level, alarm_days, alarm_num, show_days, is_deleted) values (?, ?, '1', 3, 2, 5, 0)", alarm, type);
		try {
			assertTrue(postJson(token, API + "/countAlarm", Kv.of()).path("success").asBoolean());
			assertEquals(1, jdbc.queryForObject("select count(1) from dorm_itory_stu_alarm_level where student_id = ? and alarm_id = ?", Integer.class, d.in, alarm));
			assertEquals(0, jdbc.queryForObject("select count(1) from dorm_itory_stu_alarm_level where student_id = ?", Integer.class, d.out));
		} finally {
			jdbc.update("update dorm_itory_alarm set is_deleted = 1 where id = ?", alarm);
		}

		// The remaining jobs are checked only for a success flag.
		assertTrue(postJson(token, API + "/countRecord", Kv.of()).path("success").asBoolean());
		assertTrue(postJson(token, API + "/sendMsg", Kv.of()).path("success").asBoolean());
		assertTrue(postJson(token, API + "/convert", Kv.of()).path("success").asBoolean());
		assertTrue(postForm(token, API + "/collect", Kv.of("times", TODAY + "," + TODAY)).path("success").asBoolean());
		assertTrue(get(token, API + "/queryDayReportTime").path("success").asBoolean());
	}

	@Test
	void collectingADayMarksTheStudentsFromTheirPasses() throws Exception {
		DormData d = new DormData(jdbc);
		String level = "TC" + d.in;
		// A training level unique to this run ties both students to the config below and to no
		// other config or rule.
		jdbc.update("update base_student set training_level = ? where id in (?, ?)", level, d.in, d.out);
		long config = newId();
		jdbc.update("insert into dorm_itory_config (id, start_time, end_time, is_enable, training_level, work_days, work_latein_start, work_latein_end, work_never_back,"
			+ " work_lateout_start, work_lateout_end, rest_days, rest_latein_start, rest_latein_end, rest_never_back, rest_lateout_start, rest_lateout_end, is_deleted)"
			+ " values (?, '2031-05-06', '2031-05-06', '1', ?, '1,2,3,4,5', '22:00:00', '01:00:00', '03:00:00', '05:00:00', '06:00:00',"
			+ " '0,6', '21:00:00', '23:00:00', '02:00:00', '05:00:00', '06:00:00', 0)", config, level);
		// the student in the dorm swiped in at 23:30 on Tuesday 6 May 2031 (a work day: late from 22:00 to 01:00 the next day)
		jdbc.update("insert into auth_core_record (id, visit_time, io_flag, identity_no, device_code, is_deleted) values (?, '2031-05-06 23:30:00', '0', ?, 'D1', 0)",
			newId(), "S" + d.in);
		jdbc.update("insert into dorm_pass_record (id, user_id, req_time, io_flag, is_deleted) values (?, ?, '2031-05-06 23:30:00', '进', 0)", newId(), d.in);
		try {
			// Collects the single configured day; the config is deleted afterwards whatever the
			// result.
			assertTrue(postForm(token, API + "/collect", Kv.of("times", "2031-05-06,2031-05-06")).path("success").asBoolean());
		} finally {
			jdbc.update("delete from dorm_itory_config where id = ?", config);
		}
		assertEquals("1", jdbc.queryForObject("select unusual_type from dorm_unusual_record where student_id = ? and unusual_day = '2031-05-06'", String.class, d.in));
		// The record time is expected to equal the time of the pass.
		assertEquals("23:30", jdbc.queryForObject("select DATE_FORMAT(unusual_time, '%H:%i') from dorm_unusual_record where student_id = ? and unusual_day = '2031-05-06'", String.class, d.in));
		// no pass at all that day: unswiped (4)
		assertEquals("4", jdbc.queryForObject("select unusual_type from dorm_unusual_record where student_id = ? and unusual_day = '2031-05-06'", String.class, d.out));
	}

	@Test
	void convertTurnsTheNewGatePassesIntoPassRecordsOfTheStudentsInTheArea() throws Exception {
		DormData d = new DormData(jdbc);
		// the gate passes come from the data model "existRecordMaxId": one pass of each student into the unit, one out of a stranger
		long model = newId();
		// The model's SQL returns three gate rows with ids 7001 to 7003, using the unit id as the
		// area code. IOTYPE 0 and 1 are expected to map to the two io_flag values asserted below.
		jdbc.update("insert into base_common_model (id, model_code, model_sql, is_deleted) values (?, 'existRecordMaxId', ?, 0)", model,
			"select 7001 as ID, 'S" + d.in + "' as OUTID, '2031-05-07 08:00:00' as OPERTIME, '" + d.unit + "' as AREACODE, 'G1' as POSCODE, 'Gate' as TERMNAME, '0' as IOTYPE from dual"
				+ " union all select 7002, 'S" + d.out + "', '2031-05-07 09:00:00', '" + d.unit + "', 'G1', 'Gate', '1' from dual"
				+ " union all select 7003, 'NOBODY', '2031-05-07 09:30:00', '" + d.unit + "', 'G1', 'Gate', '1' from dual");
		try {
			assertTrue(postJson(token, API + "/convert", Kv.of()).path("success").asBoolean());
		} finally {
			jdbc.update("delete from base_common_model where id = ?", model);
		}
		// queryForObject needs exactly one row, so each student is expected to have a single pass
		// record.
		assertEquals("进", jdbc.queryForObject("select io_flag from dorm_pass_record where user_id = ?", String.class, d.in));
		assertEquals("出", jdbc.queryForObject("select io_flag from dorm_pass_record where user_id = ?", String.class, d.out));
		assertEquals("Gate", jdbc.queryForObject("select term_name from dorm_pass_record where user_id = ?", String.class, d.out));
		// The stored maximum is expected to reach 7003, the id of the row whose OUTID matches no
		// student number.
		assertEquals("7003", jdbc.queryForObject("select param_value from blade_param where param_key = 'DORM_STU_EXIT_RECORD_MAXID' and is_deleted = 0", String.class));
	}

}
