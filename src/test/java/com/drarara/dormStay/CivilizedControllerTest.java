package com.drarara.dormStay;

import org.junit.jupiter.api.Test;

import java.util.Map;

class CivilizedControllerTest extends StayData {

	@Test
	void savedRowIsReadUpdatedAndRemoved() throws Exception {
		String token = admin("sbcivili", "/civilized/page");
		crud(token, "/civilized", "dorm_civilized", "remark", "remark",
			Map.of("remark", "m" + newId(), "roomId", "1"));
	}
}
