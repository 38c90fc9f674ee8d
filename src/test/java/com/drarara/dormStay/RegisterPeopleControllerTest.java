package com.drarara.dormStay;

import org.junit.jupiter.api.Test;

import java.util.Map;

class RegisterPeopleControllerTest extends StayData {

	@Test
	void savedRowIsReadUpdatedAndRemoved() throws Exception {
		// Runs the shared crud check on /registerpeople against dorm_register_people, matching
		// rows by registerName in the register_name column.
		String token = admin("sbregist", "/registerpeople/page");
		crud(token, "/registerpeople", "dorm_register_people", "registerName", "register_name",
			Map.of("registerName", "m" + newId(), "registerPhone", "130"));
	}
}
