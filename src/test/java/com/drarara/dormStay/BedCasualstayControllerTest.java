/*
 * Covers /bedcasualstay with the shared CRUD round trip, then a batch checkOut that takes several
 * stay ids in one request together with a returnKey value.
 */
package com.drarara.dormStay;

import org.junit.jupiter.api.Test;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;

class BedCasualstayControllerTest extends StayData {

	@Test
	void savedRowIsReadUpdatedAndRemoved() throws Exception {
		String token = admin("sbbedcas", "/bedcasualstay/page");
		crud(token, "/bedcasualstay", "dorm_bed_casualstay", "casualstayName", "casualstay_name",
			Map.of("casualstayName", "m" + newId(), "casualstayPhone", "130"));
	}

	@Test
	void checkOutEndsEachCasualStayAndFreesItsBed() throws Exception {
		String token = admin("sbbedcasout");
		long[] d = dorm("1");
		long first = newId(), second = newId();
		// Each pair is {stay id, bed id}. The bed is set to state 2 so that the check-out's reset
		// to 0 can be seen.
		for (long[] stay : new long[][]{{first, d[6]}, {second, d[7]}}) {
			jdbc.update("insert into dorm_bed_casualstay (id, bed_id, casualstay_name, casualstay_state, is_deleted) values (?, ?, 'G', '1', 0)", stay[0], stay[1]);
			jdbc.update("update base_beds set bed_state = '2' where id = ?", stay[1]);
		}
		// Both ids travel comma-joined in a single ids value, e.g. "101,102".
		ok(postForm(token, "/bedcasualstay/checkOut", Map.of("ids", first + "," + second, "returnKey", "1")));
		// Each stay must end in state 2 with return_key 1 as sent, and its bed must be back in
		// state 0.
		for (long[] stay : new long[][]{{first, d[6]}, {second, d[7]}}) {
			assertEquals("2", jdbc.queryForObject("select casualstay_state from dorm_bed_casualstay where id = ?", String.class, stay[0]));
			assertEquals("1", jdbc.queryForObject("select return_key from dorm_bed_casualstay where id = ?", String.class, stay[0]));
			assertEquals("0", jdbc.queryForObject("select bed_state from base_beds where id = ?", String.class, stay[1]));
		}
	}
}
