/*
 * Checks the return-registration endpoints, reading results both through the endpoints and
 * straight from the tables. prepare builds one department, major and class shared by all tests,
 * along with an invented school year. Page queries filtered by that year and by each test's
 * holiday id therefore see only this class's rows. submit is tested as the validating path that
 * also writes the student's campus and phone back. save, update and remove are tested as plain row
 * operations.
 */
package com.drarara.stuwork.daily;

import com.drarara.stuwork.StuworkData;
import com.drarara.support.ProgramTestSupport;
import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static com.drarara.stuwork.StuworkData.map;
import static org.junit.jupiter.api.Assertions.*;

/**
 * Students' return registrations kept by the office (/holidayback).
 */
class HolidayBackControllerTest extends ProgramTestSupport {

	/**
	 * Set once in prepare and shared by every test.
	 */
	private static String token;
	private static long[] dmc;
	private static String year;
	private static String deptName;

	@BeforeAll
	static void prepare() throws Exception {
		long userId = newId();
		token = tokenFor(userId, "swhb" + userId, "administrator", "1");
		dmc = StuworkData.deptMajorClass(jdbc, newId(), "返校" + userId);
		// deptMajorClass puts its own prefix before the name passed in, so this string repeats
		// that rule for the page assertion on deptName.
		deptName = "系返校" + userId;
		// An invented year, so no other rows share it.
		year = "B" + userId;
	}

	/**
	 * Each student gets a contact row whose id equals the student id and holds the given phone, so
	 * submit has a phone to overwrite.
	 */
	private static long student(String phone) {
		long id = newId();
		StuworkData.student(jdbc, id, "S" + id, "返校生" + id, dmc);
		jdbc.update("insert into base_student_connection (id, student_id, personal_tel, tenant_id, is_deleted) values (?, ?, ?, '000000', 0)",
			id, id, phone);
		return id;
	}

	@Test
	void returnRegisteredIsListedWithTheStudentAndUpdatesHisCampusAndPhone() throws Exception {
		long holiday = newId();
		StuworkData.openHoliday(jdbc, holiday, "返校假" + holiday, year);
		long student = student("100");
		// arriveTimeStr is sent without seconds, and the page returns it both as sent and as a
		// full arriveTime.
		JsonNode saved = postJson(token, "/holidayback/submit", map("holidayId", holiday, "studentId", student, "schoolYear", year,
			"schoolTerm", "1", "phone", "13900000001", "campus", "77", "arriveTimeStr", "2031-05-05 10:30", "backStatus", "1"));
		// The response text serves as the failure message, so a refused save shows why.
		assertTrue(saved.path("success").asBoolean(), saved.toString());

		JsonNode records = get(token, "/holidayback/page?currentSchoolYear=" + year + "&holidayId=" + holiday).path("data").path("records");
		assertEquals(1, records.size());
		JsonNode back = records.get(0);
		assertEquals("S" + student, back.path("studentNo").asText());
		assertEquals(deptName, back.path("deptName").asText());
		// The approval status, back confirmation and parent-informed flag come from submit, since
		// none of them is sent in the request.
		assertEquals("11", back.path("approvalStatus").asText());
		assertEquals("0", back.path("backAffirm").asText());
		assertEquals("0", back.path("isInformParents").asText());
		assertEquals("2031-05-05 10:30", back.path("arriveTimeStr").asText());
		// Seconds are added to the stored time, so 10:30 becomes 10:30:00.
		assertEquals("2031-05-05 10:30:00", back.path("arriveTime").asText());
		// submit wrote the phone back to the contact row, replacing "100", and the campus to the
		// student row.
		assertEquals("13900000001", jdbc.queryForObject("select personal_tel from base_student_connection where student_id = ?", String.class, student));
		assertEquals("77", jdbc.queryForObject("select campus from base_student where id = ?", String.class, student));

		String id = back.path("id").asText();
		assertEquals("S" + student, get(token, "/holidayback/detail?id=" + id).path("data").path("studentNo").asText());
		// list filtered by the holiday alone also finds the registration.
		assertEquals(1, get(token, "/holidayback/list?holidayId=" + holiday).path("data").path("records").size());
	}

	@Test
	void oneReturnPerStudentHolidayAndTermAndRequiredFields() throws Exception {
		long holiday = newId();
		StuworkData.openHoliday(jdbc, holiday, "返校假" + holiday, year);
		long student = student("101");
		// A minimal submit with only the holiday, student, year and term.
		assertTrue(postJson(token, "/holidayback/submit", map("holidayId", holiday, "studentId", student, "schoolYear", year, "schoolTerm", "1"))
			.path("success").asBoolean());
		// The same year, term, holiday and student a second time is refused.
		JsonNode twice = postJson(token, "/holidayback/submit", map("holidayId", holiday, "studentId", student, "schoolYear", year, "schoolTerm", "1"));
		assertFalse(twice.path("success").asBoolean());
		// The message is trimmed before it is compared.
		assertEquals("同一学年，同一学期，同一节假日，同一学生只能有一条数据", twice.path("msg").asText().trim());
		// another term of the same holiday is a new registration
		assertTrue(postJson(token, "/holidayback/submit", map("holidayId", holiday, "studentId", student, "schoolYear", year, "schoolTerm", "2"))
			.path("success").asBoolean());

		// A missing studentId is refused with its own message.
		JsonNode noStudent = postJson(token, "/holidayback/submit", map("holidayId", holiday, "schoolYear", year, "schoolTerm", "1"));
		assertFalse(noStudent.path("success").asBoolean());
		assertEquals("学生id不能为空", noStudent.path("msg").asText());
		// A student id with no student row behind it is refused; only the failure itself is
		// checked.
		JsonNode unknown = postJson(token, "/holidayback/submit", map("holidayId", holiday, "studentId", newId(), "schoolYear", year, "schoolTerm", "1"));
		assertFalse(unknown.path("success").asBoolean(), unknown.toString());
		// a student without a contact row gets one with the phone given
		long bare = newId();
		StuworkData.student(jdbc, bare, "S" + bare, "返校生" + bare, dmc);
		// The phone 102 goes into a newly made contact row, checked on the next line.
		assertTrue(postJson(token, "/holidayback/submit", map("holidayId", holiday, "studentId", bare, "schoolYear", year, "schoolTerm", "1", "phone", "102"))
			.path("success").asBoolean());
		assertEquals("102", jdbc.queryForObject("select personal_tel from base_student_connection where student_id = ?", String.class, bare));
	}

	@Test
	void theLeaveRegistrationOfAStudentIsLookedUpForHisReturn() throws Exception {
		// The destination row is inserted directly, with no holiday or student row behind it, so
		// the lookup matches on the ids alone.
		long holiday = newId(), student = newId();
		long destination = newId();
		jdbc.update("insert into stuwork_holiday_destination (id, holiday_id, student_id, holiday_direction, detailed_address, is_deleted) values (?, ?, ?, '2', '家中', 0)",
			destination, holiday, student);
		JsonNode found = get(token, "/holidayback/getHolidayDestination?holidayId=" + holiday + "&studentId=" + student).path("data");
		assertEquals(String.valueOf(destination), found.path("id").asText());
		assertEquals("家中", found.path("detailedAddress").asText());
		// Without holidayId the lookup is refused with the missing-holiday-id message.
		JsonNode noHoliday = get(token, "/holidayback/getHolidayDestination?studentId=" + student);
		assertEquals("节假日id不能为空", noHoliday.path("msg").asText());
	}

	@Test
	void returnSavedUpdatedAndRemovedDirectly() throws Exception {
		// save succeeds with neither a holiday nor a student row existing, unlike submit, which
		// refuses an unknown student.
		long holiday = newId(), student = newId();
		assertTrue(postJson(token, "/holidayback/save", map("holidayId", holiday, "studentId", student, "schoolYear", year, "backStatus", "1"))
			.path("success").asBoolean());
		JsonNode listed = get(token, "/holidayback/list?holidayId=" + holiday).path("data").path("records");
		assertEquals(1, listed.size());
		String id = listed.get(0).path("id").asText();
		// update sends only the fields it changes; student_id must stay as saved, which is checked
		// below.
		assertTrue(postJson(token, "/holidayback/update", map("id", id, "backStatus", "2", "delayReason", "3")).path("success").asBoolean());
		// Read raw, so the stored values are compared rather than the response mapping.
		java.util.Map<String, Object> row = jdbc.queryForMap("select back_status, delay_reason, student_id from stuwork_holiday_back where id = ?", Long.valueOf(id));
		assertEquals("2", row.get("back_status"));
		assertEquals("3", row.get("delay_reason"));
		// Goes through Number because the driver's type for the id column may vary.
		assertEquals(student, ((Number) row.get("student_id")).longValue());
		assertTrue(postForm(token, "/holidayback/remove?ids=" + id, map()).path("success").asBoolean());
		// After remove, the holiday's list is empty.
		assertEquals(0, get(token, "/holidayback/list?holidayId=" + holiday).path("data").path("records").size());
	}

}
