/*
 * A flag whose name has never been written must read as 0. Once updateVerByName stores version 42,
 * a read returns 42 and the table holds exactly one row for that name.
 */
package com.drarara.dormStay;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class DormDealdateFlagControllerTest extends StayData {

	@Test
	void aNewFlagStartsAtZeroAndKeepsTheVersionWritten() throws Exception {
		String token = admin("sbflag");
		String name = "flag" + newId();
		assertEquals(0, get(token, "/dormDealdateFlag/doDealdateflagByName?name=" + name).path("data").asLong());
		ok(get(token, "/dormDealdateFlag/updateVerByName?name=" + name + "&ver=42"));
		assertEquals(42, get(token, "/dormDealdateFlag/doDealdateflagByName?name=" + name).path("data").asLong());
		// Both the write and the two reads leave a single row for the name.
		assertEquals(1, jdbc.queryForObject("select count(1) from dorm_dealdate_flag where name = ?", Integer.class, name));
	}
}
