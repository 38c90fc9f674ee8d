/*
 * Tests the /v1/api/workflow/stay routes. First, a day-student out-of-school record is stored once
 * for a student and period. A repeat is refused, and an unknown student number gets its own
 * message. Second, a temporary sleepover application is checked against the student's approved
 * stays, with a separate message for each case: the start overlaps, the end overlaps, the span
 * encloses an existing stay, or the end is missing. A second call with the same processInstanceId
 * writes the approvalStatus from the query string to that row, and the approved row then blocks a
 * new overlapping application.
 */
package com.drarara.dormStay;

import com.drarara.support.ProgramTestSupport;
import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.Test;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * /v1/api/workflow/stay: day-student registration and the temporary sleepover application from the workflow.
 */
class ApiStuFlowControllerTest extends ProgramTestSupport {

	private static final String API = "/v1/api/workflow/stay";

	@Test
	void dayStudentIsRegisteredOncePerPeriod() throws Exception {
		StayAData d = new StayAData(jdbc);
		String token = tokenFor(newId(), "sfl" + newId(), "administrator", "0");
		Map<String, Object> body = new HashMap<>();
		body.put("xh", "S" + d.s1);
		body.put("start_time", "2026-09-01");
		body.put("end_time", "2027-01-15");
		body.put("out_school_reason", "走读");
		// A student number, a start, an end and a reason are enough for a first registration, and
		// the reason is stored on dorm_student_out_school.
		assertTrue(postJson(token, API + "/stuOut", body).path("success").asBoolean());
		assertEquals("走读", jdbc.queryForObject("select out_school_reason from dorm_student_out_school where student_id = ?", String.class, d.s1));
		// The identical body sent a second time is refused, because that student already has a
		// record for the period.
		JsonNode again = postJson(token, API + "/stuOut", body);
		assertFalse(again.path("success").asBoolean(), again.toString());
		// A student number that matches no student gets the not-in-student-records message rather
		// than a general failure.
		body.put("xh", "nobody" + newId());
		assertEquals("学生库没有该学生！", postJson(token, API + "/stuOut", body).path("msg").asText());
	}

	@Test
	void approvedSleepoverBlocksAnOverlappingApplication() throws Exception {
		// A current term marked is_now '1' is inserted only if none exists. It runs from thirty
		// days ago to sixty days ahead, so it always covers today.
		if (jdbc.queryForObject("select count(1) from base_school_calendar where is_now = '1' and is_deleted = 0", Integer.class) == 0) {
			jdbc.update("insert into base_school_calendar (id, school_year, school_term, school_term_code, start_time, end_time, is_now, tenant_id, is_deleted)"
				+ " values (?, '2031', '1', ?, ?, ?, '1', '000000', 0)", newId(), "T" + newId(), LocalDate.now().minusDays(30).toString(), LocalDate.now().plusDays(60).toString());
		}
		long student = newId();
		// The seeded stay is approved (status '1') and spans two days. Each application below is
		// placed against its first and last day.
		jdbc.update("insert into dorm_temporary_sleepover (id, student_id, start_time, end_time, approval_status, is_deleted) values (?, ?, '2031-03-10 00:00:00', '2031-03-12 00:00:00', '1', 0)",
			newId(), student);
		String token = tokenFor(newId(), "sfl" + newId(), "administrator", "0");
		Map<String, Object> apply = new HashMap<>();
		apply.put("processInstanceId", "flow" + newId());
		apply.put("studentId", String.valueOf(student));
		apply.put("startTime", "2031-03-11");
		apply.put("endTime", "2031-03-15");
		apply.put("applyReason", "回家");
		// A start one day after the seeded start lies inside the seeded span, so the start-time
		// check answers first.
		assertEquals("开始时间已有外宿信息。", postJson(token, API + "/temporarySleepoverApply?approvalStatus=2", apply).path("msg").asText());
		apply.put("startTime", "2031-03-01");
		apply.put("endTime", "2031-03-10");
		// An end equal to the seeded start still counts as an overlap, which shows the end check
		// includes that boundary.
		assertEquals("结束时间已有外宿信息。", postJson(token, API + "/temporarySleepoverApply?approvalStatus=2", apply).path("msg").asText());
		apply.put("endTime", "2031-03-15");
		// The application starts before the seeded stay and ends after it, so neither end lies
		// inside the stay and only the enclosing-range check catches it.
		assertEquals("时间范围内已有外宿信息。", postJson(token, API + "/temporarySleepoverApply?approvalStatus=2", apply).path("msg").asText());
		apply.remove("endTime");
		// With endTime removed, the missing-end message is returned before any overlap is looked
		// for.
		assertEquals("请输入结束时间", postJson(token, API + "/temporarySleepoverApply?approvalStatus=2", apply).path("msg").asText());

		apply.put("startTime", "2031-03-20");
		apply.put("endTime", "2031-03-22");
		// A span later than the seeded stay does not overlap, so it is stored together with its
		// reason.
		assertTrue(postJson(token, API + "/temporarySleepoverApply?approvalStatus=2", apply).path("success").asBoolean());
		assertEquals("回家", jdbc.queryForObject("select apply_reason from dorm_temporary_sleepover where student_id = ? and start_time = '2031-03-20 00:00:00'",
			String.class, student));
		// the approving call finds the stay by its flow; the stay then blocks an overlapping apply
		assertTrue(postJson(token, API + "/temporarySleepoverApply?approvalStatus=12", apply).path("success").asBoolean());
		// Status 12 comes from the query string and replaces the status on the row found by the
		// same processInstanceId.
		assertEquals("12", jdbc.queryForObject("select approval_status from dorm_temporary_sleepover where student_id = ? and start_time = '2031-03-20 00:00:00'", String.class, student));
		// A new processInstanceId makes the next call a new application, so the approved row with
		// the same dates blocks it.
		apply.put("processInstanceId", "flow" + newId());
		assertEquals("开始时间已有外宿信息。", postJson(token, API + "/temporarySleepoverApply?approvalStatus=2", apply).path("msg").asText());
	}

}
