/*
 * Checks a student's own attendance routes in the app against rows written straight into the
 * tables. The first test builds a term and records inside and outside it, then checks the term
 * name, the counts per type and the listed days with their weekday. The second test writes two
 * passes and checks the date window and who may read another student's passes. It then checks the
 * rule of the student's training level, using a config row that is deleted right after the read.
 */
package com.drarara.dormItory.student;

import com.drarara.support.ProgramTestSupport;
import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * A student's own attendance in the app (/v1/api/dorm/itory/student): counts per type in a term, the days of a type,
 * the passes of some days, and the attendance rule of the student's training level.
 */
class ApiStudentUnusualRecordControllerTest extends ProgramTestSupport {

	/**
	 * Base path shared by every route of the app's student attendance API.
	 */
	private static final String API = "/v1/api/dorm/itory/student";

	/**
	 * Inserts one attendance record for a student, day and type, bypassing the API.
	 */
	private static void record(long student, String day, String type) {
		jdbc.update("insert into dorm_unusual_record (id, tenant_id, student_id, unusual_day, unusual_type, is_deleted) values (?, '000000', ?, ?, ?, 0)",
			newId(), student, day, type);
	}

	@Test
	void aStudentSeesTheRecordsOfATermFromItsFirstDay() throws Exception {
		DormData d = new DormData(jdbc);
		String token = tokenFor(d.in, "stu" + d.in, "student", "1");
		String term = "T" + d.in;
		// The term runs from 2031-02-01 to 2031-06-30. Its code is built from the student id, so
		// no other test's term can match.
		jdbc.update("insert into base_school_calendar (id, tenant_id, school_year, school_term, school_term_code, school_term_name, start_time, end_time, is_now, is_deleted)"
			+ " values (?, '000000', '2031', '1', ?, ?, '2031-02-01 00:00:00', '2031-06-30 00:00:00', '0', 0)", newId(), term, "学期" + term);
		// The first-day record tests that the term's start day is counted.
		record(d.in, "2031-02-01", "1");
		record(d.in, "2031-03-03", "1");
		record(d.in, "2031-03-04", "2");
		// Falls after the term's end, so it must not be counted.
		record(d.in, "2031-07-04", "2");
		// Belongs to the other student of the set, so the signed-in student must not see it.
		record(d.out, "2031-03-04", "2");

		assertEquals("学期" + term, get(token, API + "/getBySchoolTermCode?schoolTermCode=" + term).path("data").path("schoolTermName").asText());

		JsonNode counts = get(token, API + "/select?schoolYearTerm=" + term).path("data");
		// Expected counts: type 1 has two records (02-01 and 03-03) and type 2 has one (03-04).
		// The out-of-term and other-student rows are left out.
		assertEquals(2, counts.size(), counts.toString());
		assertEquals("1", counts.get(0).path("unusualType").asText());
		assertEquals(2, counts.get(0).path("counts").asInt());
		assertEquals(1, counts.get(1).path("counts").asInt());
		assertEquals("学期" + term, counts.get(0).path("nowSchoolTerm").asText());

		JsonNode days = get(token, API + "/detaildate?unusualType=1&schoolYearTerm=" + term).path("data");
		assertEquals(2, days.size());
		boolean saturday = false;
		for (JsonNode day : days) {
			// OR-accumulates over all days, because the order of the returned days is not checked.
			// 2031-02-01 falls on a Saturday.
			saturday |= "2031-02-01".equals(day.path("unusualDay").asText()) && "星期六".equals(day.path("whichDay").asText());
		}
		assertTrue(saturday, days.toString());
	}

	@Test
	void passesOfSomeDaysAndTheRuleOfTheTrainingLevel() throws Exception {
		DormData d = new DormData(jdbc);
		String token = tokenFor(d.in, "stu" + d.in, "student", "1");
		// Two passes under identity number S plus the student id: the first at 04-01 22:10, the
		// second at 04-03 07:10.
		jdbc.update("insert into auth_core_record (id, visit_time, io_flag, identity_no, device_code, is_deleted) values (?, '2031-04-01 22:10:00', '0', ?, 'D1', 0)", newId(), "S" + d.in);
		jdbc.update("insert into auth_core_record (id, visit_time, io_flag, identity_no, device_code, is_deleted) values (?, '2031-04-03 07:10:00', '1', ?, 'D1', 0)", newId(), "S" + d.in);

		// The window ends at 04-02 23:59:59, so only the 04-01 pass falls inside it.
		JsonNode passes = get(token, API + "/detailday?startTime=2031-04-01&endTime=2031-04-02 23:59:59").path("data");
		assertEquals(1, passes.size(), passes.toString());
		assertEquals("2031-04-01 22:10:00", passes.get(0).path("visitTime").asText());
		assertEquals("D1", passes.get(0).path("code").asText());
		// another student's passes by id are not a student's to see; a teacher sees them
		assertEquals("studentId不正确", get(token, API + "/detailday?studentId=" + d.out + "&startTime=2031-04-01&endTime=2031-04-30").path("msg").asText());
		// A fresh user signed in with the teacher role.
		String teacher = tokenFor(newId(), "tea" + d.in, "teacher", "1");
		assertEquals(1, get(teacher, API + "/detailday?studentId=" + d.in + "&startTime=2031-04-01&endTime=2031-04-02 23:59:59").path("data").size());

		// the rule of the student's training level valid today; an end not after the start reads as the next day
		String level = "TL" + d.in;
		// The training level is unique to this student, so only the config below can match it.
		jdbc.update("update base_student set training_level = ? where id = ?", level, d.in);
		long config = newId();
		// The config is valid from yesterday to tomorrow, so it covers today whatever day the test
		// runs. Each end time is earlier than its start, which tests the next-day wording.
		jdbc.update("insert into dorm_itory_config (id, start_time, end_time, is_enable, training_level, work_days, work_latein_start, work_latein_end, work_never_back,"
			+ " work_lateout_start, work_lateout_end, rest_days, rest_latein_start, rest_latein_end, rest_never_back, rest_lateout_start, rest_lateout_end, is_deleted)"
			+ " values (?, date_sub(curdate(), interval 1 day), date_add(curdate(), interval 1 day), '1', ?, '1,2,3,4,5', '22:00:00', '01:00:00', '03:00:00',"
			+ " '05:00:00', '06:00:00', '0,6', '22:00:00', '01:00:00', '03:00:00', '05:00:00', '06:00:00', 0)", config, level);
		JsonNode rule;
		// The config row is deleted in finally, before the assertions, so it is removed even when
		// the request throws and cannot leak into other tests.
		try {
			rule = get(token, API + "/queryStudentRule").path("data");
		} finally {
			jdbc.update("delete from dorm_itory_config where id = ?", config);
		}
		assertEquals(level, rule.path("trainingLevel").asText());
		// The late-in window 22:00 to 01:00 comes back as one text, with the end marked as the
		// next day.
		assertEquals("22:00:00-次日01:00:00", rule.path("workLatein").asText());
		assertEquals("22:00:00-次日03:00:00", rule.path("workNeverBack").asText());
	}

}
