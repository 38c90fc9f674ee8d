/*
 * Runs the shared crud check on /registeradd against dorm_register_add, matching rows by remark.
 */
package com.drarara.dormStay;

import org.junit.jupiter.api.Test;

import java.util.Map;

class RegisterAddControllerTest extends StayData {

	@Test
	void savedRowIsReadUpdatedAndRemoved() throws Exception {
		String token = admin("sbregist", "/registeradd/page");
		crud(token, "/registeradd", "dorm_register_add", "remark", "remark",
			Map.of("remark", "m" + newId(), "registerId", "1"));
	}
}
