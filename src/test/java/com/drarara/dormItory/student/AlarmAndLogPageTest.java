/*
 * Checks two admin-only paged lists against rows written straight into the database. The
 * alarm-level page is expected to list a student only while that student's alarm is not ended. The
 * record change log page is expected to join each log row to its record and student. One
 * administrator token is made once for the class and granted both paths before any test runs. Each
 * test then creates its own students with fresh ids, so the query keys match only that test's
 * rows.
 */
package com.drarara.dormItory.student;

import com.drarara.support.ProgramTestSupport;
import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The paged lists guarded by {@code @PreAuth("permissionAll()")}: students on alarm (/itorystualarmlevel/page) and the
 * change log of attendance records (/unusualrecordlog/page), both joined to the student.
 */
class AlarmAndLogPageTest extends ProgramTestSupport {

	/**
	 * Shared by both tests; set once in signIn before either runs.
	 */
	private static String token;

	@BeforeAll
	static void signIn() throws Exception {
		long userId = newId();
		token = tokenFor(userId, "alpage" + userId, "administrator", "1");
		// Both page paths are granted to the account before any request is made with its token.
		allowApi("alpage" + userId, "/itorystualarmlevel/page", "/unusualrecordlog/page");
	}

	/**
	 * Inserts a bare student with only a number, name, sex and grade, and no class or bed. The
	 * number is S plus the id, which the alarm test passes as its queryKey.
	 */
	private static long student() {
		long id = newId();
		jdbc.update("insert into base_student (id, tenant_id, student_no, student_name, sex, grade, is_deleted) values (?, '000000', ?, ?, '1', '2031', 0)",
			id, "S" + id, "学生" + id);
		return id;
	}

	@Test
	void studentsOnAlarmArePagedUntilTheirAlarmEnds() throws Exception {
		long alarm = newId();
		jdbc.update("insert into dorm_itory_alarm (id, alarm_type, alarm_level, alarm_days, alarm_num, show_days, is_deleted) values (?, '1', '3', 7, 999, 5, 0)", alarm);
		long onAlarm = student();
		long ended = student();
		// Both students share one alarm setting and one end time, and only is_end differs, so the
		// ended student's empty result can come from nothing else.
		jdbc.update("insert into dorm_itory_stu_alarm_level (id, student_id, alarm_id, end_time, is_end, is_deleted) values (?, ?, ?, '2031-01-01', '0', 0)",
			newId(), onAlarm, alarm);
		jdbc.update("insert into dorm_itory_stu_alarm_level (id, student_id, alarm_id, end_time, is_end, is_deleted) values (?, ?, ?, '2031-01-01', '1', 0)",
			newId(), ended, alarm);

		// The total is checked before reading the first record, so an empty page fails with the
		// whole page text as the message.
		JsonNode page = get(token, "/itorystualarmlevel/page?queryKey=S" + onAlarm).path("data");
		assertEquals(1, page.path("total").asInt(), page.toString());
		JsonNode row = page.path("records").get(0);
		assertEquals("学生" + onAlarm, row.path("studentName").asText());
		assertEquals("3", row.path("alarmLevel").asText());
		assertEquals(0, get(token, "/itorystualarmlevel/page?queryKey=S" + ended).path("data").path("total").asInt());
	}

	@Test
	void changesArePagedWithTheirRecordAndStudent() throws Exception {
		long student = student();
		long record = newId();
		jdbc.update("insert into dorm_unusual_record (id, tenant_id, student_id, unusual_day, unusual_type, unusual_time, is_deleted) values (?, '000000', ?, '2031-03-01', '2', '2031-03-01 23:10:00', 0)",
			record, student);
		jdbc.update("insert into dorm_unusual_record_log (id, unusual_record_id, old_unusual_type, new_unusual_type, edit_role, create_user, create_time, is_deleted) values (?, ?, '2', '1', 'tutor', 990001, now(), 0)",
			newId(), record);

		// Here the queryKey is the bare student id, not the S-prefixed number used on the alarm
		// page.
		JsonNode page = get(token, "/unusualrecordlog/page?queryKey=" + student).path("data");
		assertEquals(1, page.path("total").asInt(), page.toString());
		JsonNode row = page.path("records").get(0);
		assertEquals("学生" + student, row.path("studentName").asText());
		assertEquals("2031-03-01", row.path("unusualDay").asText());
		assertEquals("tutor", row.path("editRola").asText());
		assertEquals("1", row.path("newUnusualType").asText());
		// A start time one day after the record's day is expected to drop the only matching log
		// row, so the total falls to zero.
		assertEquals(0, get(token, "/unusualrecordlog/page?queryKey=" + student + "&startTime=2031-03-02").path("data").path("total").asInt());
	}

}
