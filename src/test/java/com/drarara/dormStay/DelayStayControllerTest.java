/*
 * Runs the shared CRUD round trip on /delaystay against dorm_delay_stay, using delayReason as the
 * checked field.
 */
package com.drarara.dormStay;

import org.junit.jupiter.api.Test;

import java.util.Map;

class DelayStayControllerTest extends StayData {

	@Test
	void savedRowIsReadUpdatedAndRemoved() throws Exception {
		String token = admin("sbdelays", "/delaystay/page");
		crud(token, "/delaystay", "dorm_delay_stay", "delayReason", "delay_reason",
			Map.of("delayReason", "m" + newId(), "phone", "130"));
	}
}
