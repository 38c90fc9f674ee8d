/*
 * Checks the not-in-room routes against three absence days that prepare inserts once for one
 * InoutData student. The first half covers the per-day page, its dept, key and date filters, and
 * the detail read by a row id. The second half covers the per-student page, which folds the same
 * rows into a day count. Both halves use the administrator token and the data shared through the
 * static fields.
 */
package com.drarara.dormInOut;

import com.drarara.support.ProgramTestSupport;
import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Days students were not in their room (/notinroom): one row per day, or one row per student with the day count.
 */
class NotInRoomControllerTest extends ProgramTestSupport {

	private static String token;
	private static InoutData data;

	@BeforeAll
	static void prepare() throws Exception {
		long userId = newId();
		token = tokenFor(userId, "ionr" + userId, "administrator", "1");
		data = new InoutData(jdbc);
		// The dates 05-03 and 05-04 are left out. So 05-01 to 05-02 holds two of the days, and a
		// start of 05-02 keeps 05-02 and 05-05.
		for (String day : new String[]{"2031-05-01", "2031-05-02", "2031-05-05"}) {
			jdbc.update("insert into dorm_not_in_room (id, student_id, not_in_day, is_deleted) values (?, ?, ?, 0)", newId(), data.student, day);
		}
	}

	@Test
	void daysArePagedPerDayAndPerStudent() throws Exception {
		JsonNode page = get(token, "/notinroom/page?deptId=" + data.dept).path("data");
		assertEquals(3, page.path("total").asInt());
		assertEquals(data.bedInfo(), page.path("records").get(0).path("bedInfo").asText());
		// Both ends of the range are inclusive here: 05-01 and 05-02 are each counted, giving 2.
		assertEquals(2, get(token, "/notinroom/page?queryKey=" + data.studentNo + "&startTime=2031-05-01&endTime=2031-05-02").path("data").path("total").asInt());
		String id = page.path("records").get(0).path("id").asText();
		assertEquals(String.valueOf(data.student), get(token, "/notinroom/detail?id=" + id).path("data").path("studentId").asText());

		// The per-student page has one record for the new class, because all three rows belong to
		// a single student.
		JsonNode perStudent = get(token, "/notinroom/newPage?classId=" + data.clazz).path("data");
		assertEquals(1, perStudent.path("total").asInt());
		assertEquals(3, perStudent.path("records").get(0).path("days").asInt());
		// Starting at 05-02 drops 05-01, so the student's count falls from 3 to 2.
		assertEquals(2, get(token, "/notinroom/newPage?classId=" + data.clazz + "&startTime=2031-05-02").path("data").path("records").get(0).path("days").asInt());
	}

}
