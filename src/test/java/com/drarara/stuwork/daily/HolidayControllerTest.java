/*
 * Checks the holiday endpoints. submit rounds each end time to the last second of its day, while
 * save and update store fields as given. detail reports whether the school year may still change,
 * which flips once a destination row references the holiday. The recent-holiday queries run
 * against holidays made with openHoliday in the year from nowYear. Those holidays are then altered
 * through jdbc to be over or disabled, and a unique tag in their names narrows the queries.
 */
package com.drarara.stuwork.daily;

import com.drarara.support.ProgramTestSupport;
import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static com.drarara.stuwork.StuworkData.map;
import static com.drarara.stuwork.StuworkData.nowYear;
import static com.drarara.stuwork.StuworkData.openHoliday;
import static org.junit.jupiter.api.Assertions.*;

/**
 * Holidays set by the student-work office (/holiday).
 */
class HolidayControllerTest extends ProgramTestSupport {

	/**
	 * Set once in prepare and shared by every test.
	 */
	private static String token;

	@BeforeAll
	static void prepare() throws Exception {
		long userId = newId();
		token = tokenFor(userId, "swh" + userId, "administrator", "1");
	}

	@Test
	void holidaySubmittedIsFoundWithItsRegistrationDaysClosedAtMidnight() throws Exception {
		String name = "假期" + newId();
		// The end times are sent at 10:00, 08:00 and 00:00 to show that each one moves to 23:59:59
		// of the same day.
		JsonNode saved = postJson(token, "/holiday/submit", map("holidayName", name, "schoolYear", "2031", "semester", "1",
			"holidayStartTime", "2031-05-01 00:00:00", "holidayEndTime", "2031-05-05 10:00:00",
			"outRegistrationTime", "2031-04-25 00:00:00", "outRegistrationEndTime", "2031-04-30 08:00:00",
			"inRegistrationTime", "2031-05-03 00:00:00", "inRegistrationEndTime", "2031-05-06 00:00:00", "isEnable", "1"));
		assertTrue(saved.path("success").asBoolean(), saved.toString());

		JsonNode records = get(token, "/holiday/page?queryKey=" + name).path("data").path("records");
		assertEquals(1, records.size());
		JsonNode holiday = records.get(0);
		assertEquals("2031-05-05 23:59:59", holiday.path("holidayEndTime").asText());
		assertEquals("2031-04-30 23:59:59", holiday.path("outRegistrationEndTime").asText());
		assertEquals("2031-05-06 23:59:59", holiday.path("inRegistrationEndTime").asText());
		// Start times are kept exactly as sent.
		assertEquals("2031-05-01 00:00:00", holiday.path("holidayStartTime").asText());

		// the school year can still be changed while no student has registered a destination
		String id = holiday.path("id").asText();
		// The flag reads 1 while no destination row refers to the holiday.
		assertEquals("1", get(token, "/holiday/detail?id=" + id).path("data").path("isEnableSchoolYear").asText());
		// A bare destination row with a fresh student id is enough to lock the year.
		jdbc.update("insert into stuwork_holiday_destination (id, holiday_id, student_id, holiday_direction, is_deleted) values (?, ?, ?, '1', 0)",
			newId(), Long.valueOf(id), newId());
		assertEquals("0", get(token, "/holiday/detail?id=" + id).path("data").path("isEnableSchoolYear").asText());
		// getHolidayList filters by year and name and returns a plain array, not a page.
		assertEquals(1, get(token, "/holiday/getHolidayList?schoolYear=2031&holidayName=" + name).path("data").size());

		// A fresh id matches no holiday, so detail fails with the no-data message.
		JsonNode missing = get(token, "/holiday/detail?id=" + newId());
		assertFalse(missing.path("success").asBoolean());
		assertEquals("暂无承载数据", missing.path("msg").asText());

		assertTrue(postForm(token, "/holiday/remove?ids=" + id, map()).path("success").asBoolean());
		assertEquals(0, get(token, "/holiday/page?queryKey=" + name).path("data").path("records").size());
	}

	@Test
	void recentHolidaysAreThoseNotYetOverAndTheListKeepsOnlyEnabledOnes() throws Exception {
		String tag = "近假" + newId();
		// Holidays go into the current school year as nowYear finds it, or into an invented year
		// when no term is current.
		String year = nowYear(jdbc, "Y" + newId());
		long open = newId(), over = newId(), disabled = newId();
		openHoliday(jdbc, open, tag + "开", year);
		openHoliday(jdbc, over, tag + "过", year);
		// Ended yesterday, so this holiday is no longer recent.
		jdbc.update("update stuwork_holiday set holiday_end_time = now() - interval 1 day where id = ?", over);
		openHoliday(jdbc, disabled, tag + "停", year);
		// Disabled and starting tomorrow, so it is not over yet but is disabled.
		jdbc.update("update stuwork_holiday set is_enable = '0', holiday_start_time = now() + interval 1 day where id = ?", disabled);

		JsonNode list = get(token, "/holiday/getRecentlyHolidayList?schoolYear=" + year + "&queryKey=" + tag).path("data");
		// Of the three tagged holidays, only the enabled one that is not over remains.
		assertEquals(1, list.size());
		assertEquals(String.valueOf(open), list.get(0).path("id").asText());

		// the single recent holiday does not filter on being enabled: the earliest not over comes first
		JsonNode recent = get(token, "/holiday/getRecentlyHoliday?schoolYear=" + year + "&queryKey=" + tag).path("data");
		// The open holiday started yesterday and the disabled one starts tomorrow, so ordering by
		// start picks the open one.
		assertEquals(String.valueOf(open), recent.path("id").asText());

		// Appending a character to the tag matches nothing and gives the not-found message.
		JsonNode none = get(token, "/holiday/getRecentlyHoliday?schoolYear=" + year + "&queryKey=" + tag + "无");
		assertFalse(none.path("success").asBoolean());
		assertEquals("未获取到节假日", none.path("msg").asText());
	}

	@Test
	void holidaySavedAndUpdatedAsGivenIsListedByItsFields() throws Exception {
		String name = "存假" + newId();
		// save with only a few fields; the 10:00 end time is kept as it is.
		assertTrue(postJson(token, "/holiday/save", map("holidayName", name, "schoolYear", "2032", "isEnable", "0",
			"holidayEndTime", "2032-01-01 10:00:00")).path("success").asBoolean());
		JsonNode listed = get(token, "/holiday/list?holidayName=" + name).path("data").path("records");
		assertEquals(1, listed.size());
		// saved as given: no end-of-day rounding outside submit
		assertEquals("2032-01-01 10:00:00", listed.get(0).path("holidayEndTime").asText());
		String id = listed.get(0).path("id").asText();
		// update with only id and isEnable leaves the name untouched, as checked next.
		assertTrue(postJson(token, "/holiday/update", map("id", id, "isEnable", "1")).path("success").asBoolean());
		assertEquals("1", get(token, "/holiday/detail?id=" + id).path("data").path("isEnable").asText());
		assertEquals(name, get(token, "/holiday/detail?id=" + id).path("data").path("holidayName").asText());
	}

}
