package com.drarara.dormStay;

import org.junit.jupiter.api.Test;

import java.util.Map;

class TemporarySleepoverControllerTest extends StayData {

	@Test
	void savedRowIsReadUpdatedAndRemoved() throws Exception {
		String token = admin("sbtempor", "/temporarysleepover/page");
		long student = student("1");
		crud(token, "/temporarysleepover", "dorm_temporary_sleepover", "applyReason", "apply_reason",
			Map.of("applyReason", "m" + newId(), "schoolYear", "2031", "studentId", String.valueOf(student)), "studentId=" + student);
	}
}
