/*
 * Tests /civilized with the shared CRUD round trip, then checks that a submit with no id creates
 * exactly one row.
 */
package com.drarara.dormStay;

import org.junit.jupiter.api.Test;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;

class CivilizedControllerTest extends StayData {

	@Test
	void savedRowIsReadUpdatedAndRemoved() throws Exception {
		String token = admin("sbcivili", "/civilized/page");
		crud(token, "/civilized", "dorm_civilized", "remark", "remark",
			Map.of("remark", "m" + newId(), "roomId", "1"));
	}

	@Test
	void submitWithoutIdAddsTheApplication() throws Exception {
		String token = admin("sbcivsub");
		String remark = "n" + newId();
		ok(postJson(token, "/civilized/submit", Map.of("remark", remark, "roomId", "1")));
		// The remark carries a fresh id, so this count sees only the row the submit just added.
		assertEquals(1, jdbc.queryForObject("select count(1) from dorm_civilized where remark = ? and is_deleted = 0", Integer.class, remark));
	}
}
