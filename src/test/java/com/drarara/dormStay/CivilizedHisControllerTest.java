/*
 * Runs the shared CRUD round trip on /civilizedhis against dorm_civilized_his, using the remark
 * field as the checked column.
 */
package com.drarara.dormStay;

import org.junit.jupiter.api.Test;

import java.util.Map;

class CivilizedHisControllerTest extends StayData {

	@Test
	void savedRowIsReadUpdatedAndRemoved() throws Exception {
		String token = admin("sbcivili", "/civilizedhis/page");
		crud(token, "/civilizedhis", "dorm_civilized_his", "remark", "remark",
			Map.of("remark", "m" + newId(), "oldStatus", "0", "newStatus", "1"));
	}
}
