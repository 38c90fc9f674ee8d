/*
 * Checks that /dormstuinfo/page, searched by student number after check-in to the fixture's second
 * bed, shows the student number, the bed name and the room name.
 */
package com.drarara.dormStay;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class DormStudentInfoControllerTest extends StayData {

	@Test
	void pageShowsTheStudentsBed() throws Exception {
		String token = admin("sbstuinfo", "/dormstuinfo/page");
		long[] d = dorm("1");
		long student = student("1");
		checkIn(student, d[7]);
		JsonNode page = get(token, "/dormstuinfo/page?current=1&size=10&queryKey=S" + student);
		ok(page);
		JsonNode row = page.path("data").path("records").get(0);
		assertEquals("S" + student, row.path("studentNo").asText(), page.toString());
		// The second bed, d[7], is named B2, and the room is named R followed by d[5].
		assertEquals("B2", row.path("bedName").asText(), page.toString());
		assertEquals("R" + d[5], row.path("roomName").asText(), page.toString());
	}
}
