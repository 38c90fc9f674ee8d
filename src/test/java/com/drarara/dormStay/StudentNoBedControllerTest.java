/*
 * Checks the /studentnobed routes: listing a class's students who have no bed, counting them per
 * dept, recording why a student has none, and checking one in. A fresh StayAData supplies the
 * students, beds, class and dept. Because s1 is placed first, s2 is the only record on the class
 * page. That page is then read again to see the reason and to see s2 drop off the list once
 * checked in.
 */
package com.drarara.dormStay;

import com.drarara.support.ProgramTestSupport;
import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * /studentnobed: the students without a bed, the reason they have none, and their check-in.
 */
class StudentNoBedControllerTest extends ProgramTestSupport {

	@Test
	void studentsWithoutABedTheirReasonAndCheckIn() throws Exception {
		StayAData d = new StayAData(jdbc);
		d.place(d.s1, d.bed1);
		String token = tokenFor(newId(), "nob" + newId(), "administrator", "0");
		String page = "/studentnobed/page?current=1&size=10&classId=" + d.clazz;
		JsonNode before = get(token, page).path("data").path("records");
		// s1 holds bed1, so only s2 of this class is listed.
		assertEquals(1, before.size(), before.toString());
		assertEquals(String.valueOf(d.s2), before.get(0).path("studentId").asText());
		new StayAData(jdbc); // two more students without a bed, of another dept
		// Only d's own dept is counted, so the second StayAData's students do not raise the count
		// above 1.
		assertEquals(1, postJson(token, "/studentnobed/checkNoBedStus", Map.of("deptId", String.valueOf(d.dept))).path("data").asInt());

		Map<String, String> reason = new HashMap<>();
		reason.put("ids", String.valueOf(d.s2));
		reason.put("noStayReason", "走读");
		assertTrue(postForm(token, "/studentnobed/updateNoStayReason", reason).path("success").asBoolean());
		// The page shows the saved reason on s2's record, which is still the only one listed.
		assertEquals("走读", get(token, page).path("data").path("records").get(0).path("noStayReason").asText());

		Map<String, String> in = new HashMap<>();
		in.put("studentId", String.valueOf(d.s2));
		in.put("bedId", String.valueOf(d.bed2));
		in.put("realTime", "2026-12-01");
		in.put("checkinType", "1");
		in.put("checkInReason", "补录");
		assertTrue(postForm(token, "/studentnobed/checkIn", in).path("success").asBoolean());
		assertEquals(d.bed2, d.bedOf(d.s2));
		// With s2 on bed2, the class has no student left without a bed.
		assertEquals(0, get(token, page).path("data").path("records").size());
		in.put("bedId", String.valueOf(d.bed3));
		// The same form is sent again with only the bed changed to bed3, and the call is expected
		// to fail.
		assertFalse(postForm(token, "/studentnobed/checkIn", in).path("success").asBoolean());
	}

}
