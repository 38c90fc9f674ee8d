/*
 * Drives the student-side leave-destination and return endpoints over HTTP, along with their
 * teacher-side lookups and counts, checking both the JSON replies and the rows they leave in the
 * database. One department/major/class triple is created once for the whole class. Each test then
 * makes its own students, holidays and school years from fresh ids, so no test relies on another's
 * rows. Students get tokens through studentToken and staff through tokenFor. Assertions read the
 * "success", "msg", "data" and "records" fields of the replies, or query the tables directly.
 */
package com.drarara.stuwork.daily;

import com.drarara.stuwork.StuworkData;
import com.drarara.support.ProgramTestSupport;
import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.time.LocalDate;

import static com.drarara.stuwork.StuworkData.map;
import static org.junit.jupiter.api.Assertions.*;

/**
 * The students' mobile side: leave destinations (/v1/api/holidayDestination) and returns (/v1/api/holidayBack).
 */
class ApiHolidayControllersTest extends ProgramTestSupport {

	/**
	 * Ids from deptMajorClass, shared by every test: index 0 is compared with the reported deptId
	 * and passed as the token's fourth argument, and index 2 is compared with the reported
	 * classId.
	 */
	private static long[] dmc;

	/**
	 * Runs once for the class on a static method, so dmc is set before any test calls
	 * studentToken, which reads it.
	 */
	@BeforeAll
	static void prepare() {
		// The fresh-id suffix keeps the names distinct between runs.
		dmc = StuworkData.deptMajorClass(jdbc, newId(), "移动" + newId());
	}

	/** a student who signs in himself (his user id is his student id) */
	private static String studentToken(long student) throws Exception {
		StuworkData.student(jdbc, student, "S" + student, "移动生" + student, dmc);
		// Each student also gets a base_student_connection row whose id is the student id itself,
		// with tenant '000000' and not deleted.
		jdbc.update("insert into base_student_connection (id, student_id, personal_tel, tenant_id, is_deleted) values (?, ?, '1', '000000', 0)",
			student, student);
		// The token's user id is the student id, so requests carrying any other studentId are
		// answered with "studentId不正确", as the tests check.
		return tokenFor(student, "S" + student, "student", String.valueOf(dmc[0]));
	}

	@Test
	void studentRegistersHisDestinationWhileLeaveRegistrationIsOpenAndConfirmsHisArrival() throws Exception {
		long student = newId(), holiday = newId(), later = newId();
		String token = studentToken(student);
		// A fresh school year means myList sees only the holidays created in this test.
		String year = "A" + newId();
		StuworkData.openHoliday(jdbc, holiday, "移动假" + holiday, year);
		StuworkData.openHoliday(jdbc, later, "移动假" + later, year);
		// Moves the second holiday's leave-registration window to three to four days ahead, so it
		// is not open today; the first keeps the window openHoliday gave it.
		jdbc.update("update stuwork_holiday set out_registration_time = now() + interval 3 day, out_registration_end_time = now() + interval 4 day where id = ?", later);

		// only the holiday whose leave registration is open today is offered, with no registration yet
		JsonNode offered = get(token, "/v1/api/holidayDestination/myList?schoolYear=" + year).path("data").path("records");
		// Only the first holiday is offered, because the second one's window has not begun.
		assertEquals(1, offered.size());
		assertEquals(String.valueOf(holiday), offered.get(0).path("holidayId").asText());

		// The region array comes back joined with commas as directionRegion, for example
		// "120000,120100".
		JsonNode saved = postJson(token, "/v1/api/holidayDestination/submit", map("holidayId", holiday, "holidayDirection", "1",
			"directionRegionArray", new String[]{"120000", "120100"}));
		assertTrue(saved.path("success").asBoolean(), saved.toString());
		JsonNode mine = get(token, "/v1/api/holidayDestination/myList?schoolYear=" + year).path("data").path("records").get(0);
		assertEquals(String.valueOf(student), mine.path("studentId").asText());
		assertEquals("120000,120100", mine.path("directionRegion").asText());
		assertEquals("studentId不正确", get(token, "/v1/api/holidayDestination/myList?schoolYear=" + year + "&studentId=" + newId()).path("msg").asText());
		Long id = jdbc.queryForObject("select id from stuwork_holiday_destination where student_id = ? and holiday_id = ?", Long.class, student, holiday);
		// Submitting also filled holiday_start_time on the stored row.
		assertNotNull(jdbc.queryForObject("select holiday_start_time from stuwork_holiday_destination where id = ?", java.sql.Timestamp.class, id));

		// Arrival confirmation sets is_safe_arrive to "1" on that row.
		assertTrue(postJson(token, "/v1/api/holidayDestination/safeArriveAffirm", map("id", id, "safeArriveAddress", "家", "isRegistrationAddress", "1"))
			.path("success").asBoolean());
		assertEquals("1", jdbc.queryForObject("select is_safe_arrive from stuwork_holiday_destination where id = ?", String.class, id));
		// An empty body is refused before any row is looked up.
		assertEquals("主键不能为空", postJson(token, "/v1/api/holidayDestination/safeArriveAffirm", map()).path("msg").asText());

		// Fails because the second holiday's window lies in the future; only the message prefix is
		// checked, not the rest of the text.
		JsonNode closed = postJson(token, "/v1/api/holidayDestination/submit", map("holidayId", later, "holidayDirection", "1"));
		assertFalse(closed.path("success").asBoolean());
		assertTrue(closed.path("msg").asText().startsWith("不在填写时间范围内"), closed.toString());
		// A missing holidayDirection is refused even though the holiday is open.
		assertEquals("节假日去向不能为空", postJson(token, "/v1/api/holidayDestination/submit", map("holidayId", holiday)).path("msg").asText());
		assertEquals("studentId不正确", postJson(token, "/v1/api/holidayDestination/submit",
			map("holidayId", holiday, "studentId", newId(), "holidayDirection", "1")).path("msg").asText());
	}

	@Test
	void studentRegistersHisReturnHisRouteAndConfirmsIt() throws Exception {
		long student = newId(), holiday = newId();
		String token = studentToken(student);
		String year = "A" + newId();
		StuworkData.openHoliday(jdbc, holiday, "返程假" + holiday, year);

		// Before anything is submitted, the list already holds one record for the open holiday.
		assertEquals(1, get(token, "/v1/api/holidayBack/myList?currentSchoolYear=" + year).path("data").path("records").size());
		JsonNode saved = postJson(token, "/v1/api/holidayBack/submit", map("holidayId", holiday, "schoolYear", year, "schoolTerm", "1", "phone", "13700000000"));
		assertTrue(saved.path("success").asBoolean(), saved.toString());
		JsonNode mine = get(token, "/v1/api/holidayBack/myList?currentSchoolYear=" + year).path("data").path("records").get(0);
		assertEquals(String.valueOf(student), mine.path("studentId").asText());
		// The id is read as text and turned back into a Long for the JDBC queries.
		String id = mine.path("id").asText();
		// A new return registration is stored with approval_status "11".
		assertEquals("11", jdbc.queryForObject("select approval_status from stuwork_holiday_back where id = ?", String.class, Long.valueOf(id)));
		assertEquals("studentId不正确", get(token, "/v1/api/holidayBack/myList?currentSchoolYear=" + year + "&studentId=" + newId()).path("msg").asText());

		// Route and confirmation both update the same row, which is read back below.
		assertTrue(postJson(token, "/v1/api/holidayBack/routeRegister", map("id", id, "vehicle", "火车", "vehicleNumber", "G101")).path("success").asBoolean());
		assertTrue(postJson(token, "/v1/api/holidayBack/isBackAffirm", map("id", id)).path("success").asBoolean());
		java.util.Map<String, Object> row = jdbc.queryForMap("select vehicle, vehicle_number, back_affirm from stuwork_holiday_back where id = ?", Long.valueOf(id));
		assertEquals("火车", row.get("vehicle"));
		assertEquals("G101", row.get("vehicle_number"));
		assertEquals("1", row.get("back_affirm"));

		JsonNode list = get(token, "/v1/api/holidayBack/list?currentSchoolYear=" + year + "&studentId=" + student).path("data").path("records");
		assertEquals(1, list.size());
		// The phone given at submission is returned by the list endpoint.
		assertEquals("13700000000", list.get(0).path("phone").asText());

		// An id with no registration behind it is reported as a lookup error.
		assertEquals("获取节假日返校登记异常", postJson(token, "/v1/api/holidayBack/routeRegister", map("id", newId())).path("msg").asText());
		assertEquals("studentId不正确", postJson(token, "/v1/api/holidayBack/submit",
			map("holidayId", holiday, "studentId", newId(), "schoolYear", year, "schoolTerm", "1")).path("msg").asText());
		// Leaving out schoolYear is refused.
		assertEquals("学年不能为空", postJson(token, "/v1/api/holidayBack/submit", map("holidayId", holiday, "schoolTerm", "1")).path("msg").asText());
	}

	@Test
	void teachersSeeTheLatestHolidaysWhoseRegistrationHasBegunAndTheReturnCheckInPlaces() throws Exception {
		long userId = newId();
		String token = tokenFor(userId, "swapi" + userId, "administrator", "1");
		// The shared prefix lets queryKey match these three holidays and nothing else.
		String tag = "师假" + newId();
		String year = StuworkData.nowYear(jdbc, "N" + newId());
		long older = newId(), newer = newId(), notYet = newId();
		StuworkData.openHoliday(jdbc, older, tag + "1", year);
		// The older holiday's registration began five days ago. The newer one keeps openHoliday's
		// times, so it is the latest whose registration has begun. The third is pushed five days
		// ahead and is excluded.
		jdbc.update("update stuwork_holiday set in_registration_time = now() - interval 5 day, out_registration_time = now() - interval 5 day where id = ?", older);
		StuworkData.openHoliday(jdbc, newer, tag + "2", year);
		StuworkData.openHoliday(jdbc, notYet, tag + "3", year);
		jdbc.update("update stuwork_holiday set in_registration_time = now() + interval 5 day, out_registration_time = now() + interval 5 day where id = ?", notYet);

		assertEquals(String.valueOf(newer), get(token, "/v1/api/holidayBack/getOneHoliday?queryKey=" + tag).path("data").path("id").asText());
		assertEquals(String.valueOf(newer), get(token, "/v1/api/holidayBack/getOneHolidayLeave?queryKey=" + tag).path("data").path("id").asText());
		// The key tag+"3" matches only the holiday that has not begun, so nothing is found.
		assertEquals("未获取到节假日", get(token, "/v1/api/holidayBack/getOneHoliday?queryKey=" + tag + "3").path("msg").asText());

		String place = "校门" + newId();
		// The submit endpoint takes an array of places; getLocationCheckIn then finds this one by
		// its fresh name and returns its range of 60.
		assertTrue(postJson(token, "/locationcheckin/submit", new Object[]{map("serviceType", "22", "positionName", place, "locationRange", "60")})
			.path("success").asBoolean());
		JsonNode places = get(token, "/v1/api/holidayBack/getLocationCheckIn?queryKey=" + place).path("data").path("records");
		assertEquals(1, places.size());
		assertEquals("60", places.get(0).path("locationRange").asText());
	}

	@Test
	void countsRunTheDataModelsForTheGivenOrCurrentSchoolYear() throws Exception {
		long userId = newId();
		String token = tokenFor(userId, "swcnt" + userId, "administrator", "1");
		long holiday = newId();
		String year = "A" + newId();
		StuworkData.openHoliday(jdbc, holiday, "统计假" + holiday, year);
		// Two students: for i=0, back_affirm and is_safe_arrive are "0"; for i=1 both are "1". The
		// department therefore totals 2, with 1 confirmed or arrived and 1 not.
		for (int i = 0; i < 2; i++) {
			long student = newId();
			StuworkData.student(jdbc, student, "S" + student, "统计生" + student, dmc);
			jdbc.update("insert into stuwork_holiday_back (id, student_id, holiday_id, school_year, school_term, back_affirm, is_deleted) values (?, ?, ?, ?, '1', ?, 0)",
				newId(), student, holiday, year, String.valueOf(i));
			jdbc.update("insert into stuwork_holiday_destination (id, student_id, holiday_id, holiday_direction, is_safe_arrive, is_deleted) values (?, ?, ?, '1', ?, 0)",
				newId(), student, holiday, String.valueOf(i));
		}
		// the data models the schema ships count the year's registrations of each department, major and class
		String year1 = "?currentSchoolYear=" + year;
		JsonNode backs = get(token, "/v1/api/holidayBack/countByDept" + year1).path("data");
		// Only dmc's department has rows in this fresh year.
		assertEquals(1, backs.size());
		assertEquals(String.valueOf(dmc[0]), backs.get(0).path("deptId").asText());
		assertEquals(2, backs.get(0).path("total").asInt());
		assertEquals(1, get(token, "/v1/api/holidayBack/countByMajor" + year1).path("data").get(0).path("backNum").asInt());
		// The return collect reports 1 for the department, while the destination collect below
		// reports 2.
		assertEquals(1, get(token, "/v1/api/holidayBack/collectByDept" + year1).path("data").get(0).path("value").asInt());
		assertEquals(1, get(token, "/v1/api/holidayDestination/countByDept" + year1).path("data").get(0).path("safeArriveNum").asInt());
		assertEquals(1, get(token, "/v1/api/holidayDestination/countByMajor" + year1).path("data").get(0).path("notSafeArriveNum").asInt());
		// Class counts are keyed by the class id at index 2.
		assertEquals(String.valueOf(dmc[2]), get(token, "/v1/api/holidayDestination/countByClass" + year1).path("data").get(0).path("classId").asText());
		assertEquals(2, get(token, "/v1/api/holidayDestination/collectByDept" + year1).path("data").get(0).path("value").asInt());

		// without a year the current term's year (or this calendar year) is counted
		String current = StuworkData.nowYear(jdbc, String.valueOf(LocalDate.now().getYear()));
		// Moves the return rows into the current year so the request without a year counts them.
		jdbc.update("update stuwork_holiday_back set school_year = ? where holiday_id = ?", current, holiday);
		int total = 0;
		// The reply without a year may list other departments with rows in that year, so only the
		// entries for dmc's department are summed.
		for (JsonNode dept : get(token, "/v1/api/holidayBack/countByDept").path("data")) {
			total += String.valueOf(dmc[0]).equals(dept.path("deptId").asText()) ? dept.path("total").asInt() : 0;
		}
		// Both return rows are counted once they are moved into the current year.
		assertEquals(2, total);
	}

}
