package com.drarara.dormStay;

import org.junit.jupiter.api.Test;

import java.util.Map;

class HolidayStayBatchControllerTest extends StayData {

	@Test
	void savedRowIsReadUpdatedAndRemoved() throws Exception {
		String token = admin("sbholida", "/holidaystaybatch/page");
		crud(token, "/holidaystaybatch", "dorm_holiday_stay_batch", "batchName", "batch_name",
			Map.of("batchName", "m" + newId(), "startTime", "2031-01-01 00:00:00"));
	}
}
