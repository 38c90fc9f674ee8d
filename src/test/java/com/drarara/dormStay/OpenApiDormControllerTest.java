/*
 * Checks the /v1/openApi/dorm routes on one student. Check-in writes a live dorm_studentbed row,
 * and a second check-in is refused with a message. Adjust moves that same row to another bed, and
 * check-out leaves no live row.
 */
package com.drarara.dormStay;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.Test;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;

class OpenApiDormControllerTest extends StayData {

	@Test
	void studentIsCheckedInMovedAndCheckedOut() throws Exception {
		String token = admin("sbopenapi");
		long[] d = dorm("1");
		long student = student("1");
		ok(postJson(token, "/v1/openApi/dorm/checkIn", Map.of("studentId", String.valueOf(student), "bedId", String.valueOf(d[6]))));
		Long stuBed = jdbc.queryForObject("select id from dorm_studentbed where student_id = ? and is_deleted = 0", Long.class, student);
		// The second check-in targets a different bed, so the refusal rests on the student already
		// having a live row, not on the bed being taken.
		JsonNode twice = postJson(token, "/v1/openApi/dorm/checkIn", Map.of("studentId", String.valueOf(student), "bedId", String.valueOf(d[7])));
		assertEquals("您所指定的学生已有住宿信息，请确认！", twice.path("msg").asText(), twice.toString());

		// Adjust gets the id of the existing row. The queryForObject below also fails if adjust
		// left more than one live row.
		ok(postJson(token, "/v1/openApi/dorm/adjust", Map.of("id", String.valueOf(stuBed), "studentId", String.valueOf(student), "bedId", String.valueOf(d[7]))));
		assertEquals(d[7], jdbc.queryForObject("select bed_id from dorm_studentbed where student_id = ? and is_deleted = 0", Long.class, student));

		ok(postForm(token, "/v1/openApi/dorm/checkOut", Map.of("studentIds", String.valueOf(student), "reason", "1", "realTime", "2031-06-30", "checkOutReason", "毕业")));
		// Only live rows (is_deleted = 0) are counted, so a soft-deleted row still gives zero.
		assertEquals(0, jdbc.queryForObject("select count(1) from dorm_studentbed where student_id = ? and is_deleted = 0", Integer.class, student));
	}
}
