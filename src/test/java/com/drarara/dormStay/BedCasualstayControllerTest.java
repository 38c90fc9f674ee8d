package com.drarara.dormStay;

import org.junit.jupiter.api.Test;

import java.util.Map;

class BedCasualstayControllerTest extends StayData {

	@Test
	void savedRowIsReadUpdatedAndRemoved() throws Exception {
		String token = admin("sbbedcas", "/bedcasualstay/page");
		crud(token, "/bedcasualstay", "dorm_bed_casualstay", "casualstayName", "casualstay_name",
			Map.of("casualstayName", "m" + newId(), "casualstayPhone", "130"));
	}
}
