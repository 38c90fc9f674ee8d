/*
 * Checks that a check-in made by /studentbed/checkIn appears in both /studentbedcheckin page
 * routes with its student and bed. s1 is checked in on bed2 with a reason. Each route, filtered by
 * the student's name, must give one record with the bed id, the student number, and the college
 * name built from the dept.
 */
package com.drarara.dormStay;

import com.drarara.support.ProgramTestSupport;
import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * /studentbedcheckin: the check-in records made by /studentbed/checkIn, with student and bed.
 */
class StudentbedCheckinControllerTest extends ProgramTestSupport {

	@Test
	void checkinPageListsTheCheckInWithItsStudentAndBed() throws Exception {
		StayAData d = new StayAData(jdbc);
		String account = "ciadm" + newId();
		String token = tokenFor(newId(), account, "administrator", "0");
		allowApi(account, "/studentbed/checkIn", "/studentbedcheckin/page", "/studentbedcheckin/checkinPage");
		Map<String, Object> body = new HashMap<>();
		body.put("studentId", String.valueOf(d.s1));
		body.put("bedId", String.valueOf(d.bed2));
		body.put("checkInReason", "新生");
		assertTrue(postJson(token, "/studentbed/checkIn", body).path("success").asBoolean());

		// Both routes must give the same single record.
		for (String route : new String[]{"/studentbedcheckin/page", "/studentbedcheckin/checkinPage"}) {
			JsonNode page = get(token, route + "?current=1&size=10&studentName=学生" + d.s1);
			JsonNode records = page.path("data").path("records");
			assertEquals(1, records.size(), route + " " + page);
			assertEquals(String.valueOf(d.bed2), records.get(0).path("bedId").asText());
			// The student number is "S" plus the id and the college name is "院" plus the dept id.
			assertEquals("S" + d.s1, records.get(0).path("studentNo").asText());
			assertEquals("院" + d.dept, records.get(0).path("collegeName").asText());
		}
	}

}
