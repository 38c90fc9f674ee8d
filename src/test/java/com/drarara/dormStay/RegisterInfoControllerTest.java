package com.drarara.dormStay;

import org.junit.jupiter.api.Test;

import java.util.Map;

class RegisterInfoControllerTest extends StayData {

	@Test
	void savedRowIsReadUpdatedAndRemoved() throws Exception {
		String token = admin("sbregist");
		crud(token, "/registerinfo", "dorm_register_info", "remark", "remark",
			Map.of("remark", "m" + newId(), "registerType", "1"));
	}
}
