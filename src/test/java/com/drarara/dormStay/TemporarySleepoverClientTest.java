/*
 * Stores one sleepover running from 08:00 on one day to 18:00 the next, then asks
 * /client/query-by-student for the count at both bounds and one second past the end.
 */
package com.drarara.dormStay;

import com.drarara.support.ProgramTestSupport;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * The Feign handler TemporarySleepoverClient over HTTP: counts the student's temporary sleepovers covering a time,
 * both ends included.
 */
class TemporarySleepoverClientTest extends ProgramTestSupport {

	@Test
	void queryByStudentCountsTheSleepoversCoveringTheTime() throws Exception {
		long student = newId();
		jdbc.update("insert into dorm_temporary_sleepover (id, student_id, start_time, end_time, is_deleted) values (?, ?, '2026-12-10 08:00:00', '2026-12-11 18:00:00', 0)",
			newId(), student);
		String token = tokenFor(newId(), "tsc" + newId(), "administrator", "0");
		// The time is appended unencoded and contains a space between date and time.
		String route = "/client/query-by-student?studentId=" + student + "&time=";
		assertEquals(1, get(token, route + "2026-12-10 08:00:00").path("data").asInt());
		assertEquals(1, get(token, route + "2026-12-11 18:00:00").path("data").asInt());
		// One second after end_time the count drops to 0, so the end bound holds to the second.
		assertEquals(0, get(token, route + "2026-12-11 18:00:01").path("data").asInt());
	}

}
