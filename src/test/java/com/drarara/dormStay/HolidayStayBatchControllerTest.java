/*
 * Tests /holidaystaybatch with a CRUD round trip, then with two batches: one that started a day
 * ago and one that starts in three days. enableBatchList shows only the started batch, while
 * batchList also includes the future one. remove refuses the started batch but soft-deletes the
 * future one, setting is_deleted to 1.
 */
package com.drarara.dormStay;

import org.junit.jupiter.api.Test;

import java.util.Map;

import com.fasterxml.jackson.databind.JsonNode;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class HolidayStayBatchControllerTest extends StayData {

	@Test
	void savedRowIsReadUpdatedAndRemoved() throws Exception {
		String token = admin("sbholida", "/holidaystaybatch/page");
		crud(token, "/holidaystaybatch", "dorm_holiday_stay_batch", "batchName", "batch_name",
			Map.of("batchName", "m" + newId(), "startTime", "2031-01-01 00:00:00"));
	}

	@Test
	void aStartedBatchIsOpenAndCannotBeRemoved() throws Exception {
		String token = admin("sbhsbrule");
		long started = newId(), future = newId();
		// The started batch runs from one day ago to five days ahead. The future one runs from
		// three to nine days ahead.
		jdbc.update("insert into dorm_holiday_stay_batch (id, batch_name, start_time, end_time, is_deleted) values (?, ?, now() - interval 1 day, now() + interval 5 day, 0)", started, "S" + started);
		jdbc.update("insert into dorm_holiday_stay_batch (id, batch_name, start_time, end_time, is_deleted) values (?, ?, now() + interval 3 day, now() + interval 9 day, 0)", future, "F" + future);
		JsonNode open = get(token, "/holidaystaybatch/enableBatchList");
		assertTrue(open.path("data").toString().contains("S" + started), open.toString());
		assertFalse(open.path("data").toString().contains("F" + future), open.toString());
		assertTrue(get(token, "/holidaystaybatch/batchList").path("data").toString().contains("F" + future));
		// Removing a batch whose start time has passed must return the refusal message.
		JsonNode refused = postForm(token, "/holidaystaybatch/remove", Map.of("id", String.valueOf(started)));
		assertEquals("申请已开始不允许删除！", refused.path("msg").asText(), refused.toString());
		ok(postForm(token, "/holidaystaybatch/remove", Map.of("id", String.valueOf(future))));
		// The future batch is soft-deleted: its row remains, with is_deleted set to 1.
		assertEquals(1, jdbc.queryForObject("select is_deleted from dorm_holiday_stay_batch where id = ?", Integer.class, future));
	}
}
