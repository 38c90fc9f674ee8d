/*
 * Walks a student through checkHolidayStay. It reads 3 before any bed, then an open batch's id
 * once a bed and a running batch exist, and 2 after a stay row for that batch is stored.
 */
package com.drarara.dormStay;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class ApiHoliStayControllerTest extends StayData {

	@Test
	void studentSeesNoBedThenTheOpenBatchThenApplied() throws Exception {
		long student = student("1");
		String token = tokenFor(student, "sbholi" + student, "student", "1");
		assertEquals("3", get(token, "/v1/api/dorm/holidaystay/checkHolidayStay").path("data").asText());
		long[] d = dorm("1");
		checkIn(student, d[6]);
		long batch = newId();
		jdbc.update("insert into dorm_holiday_stay_batch (id, batch_name, start_time, end_time, is_deleted) values (?, ?, now() - interval 1 day, now() + interval 9 day, 0)",
			batch, "HB" + batch);
		// With a bed and a batch running, data holds the batch id, which is parsed to key the stay
		// row below.
		String open = get(token, "/v1/api/dorm/holidaystay/checkHolidayStay").path("data").asText();
		long openBatch = Long.parseLong(open);
		jdbc.update("insert into dorm_holiday_stay (id, student_id, batch_id, is_deleted) values (?, ?, ?, 0)", newId(), student, openBatch);
		assertEquals("2", get(token, "/v1/api/dorm/holidaystay/checkHolidayStay").path("data").asText());
	}
}
