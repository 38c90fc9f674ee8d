package com.drarara.dormStay;

import org.junit.jupiter.api.Test;

import java.util.Map;

class TemporarySleepoverControllerTest extends StayData {

	@Test
	void savedRowIsReadUpdatedAndRemoved() throws Exception {
		String token = admin("sbtempor");
		crud(token, "/temporarysleepover", "dorm_temporary_sleepover", "applyReason", "apply_reason",
			Map.of("applyReason", "m" + newId(), "schoolYear", "2031"));
	}
}
