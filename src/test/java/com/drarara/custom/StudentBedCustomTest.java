package com.drarara.custom;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Students on beds as the customer pages show them: /wxnystudentbed (check in, page, detail, remove) and
 * /studentcollectcompare (the collected bed against the real one).
 */
class StudentBedCustomTest extends CustomData {

	private static String token;

	@BeforeAll
	static void signIn() throws Exception {
		token = admin("sbc", "/wxnystudentbed/", "/studentcollectcompare/");
	}

	@Test
	void wxnyCheckInShowsOnThePageAndDetailUntilRemoved() throws Exception {
		long[] dorm = dorm("2");
		long student = student("2", null, null);
		Map<String, Object> in = new HashMap<>();
		in.put("studentId", student);
		in.put("bedId", dorm[7]);
		assertTrue(postJson(token, "/wxnystudentbed/submit", in).path("success").asBoolean());

		JsonNode page = get(token, "/wxnystudentbed/page?queryKey=S" + student).path("data");
		assertEquals(1, page.path("total").asInt(), page.toString());
		JsonNode row = page.path("records").get(0);
		assertEquals("B2", row.path("bedName").asText());
		assertEquals("R" + dorm[5], row.path("roomName").asText());
		assertEquals(1, get(token, "/wxnystudentbed/page?areaId=" + dorm[2]).path("data").path("total").asInt());
		String id = row.path("id").asText();
		assertEquals("学生" + student, get(token, "/wxnystudentbed/detail?studentId=" + student).path("data").path("studentName").asText());

		// the bed is taken now: a second student cannot be put on it
		Map<String, Object> other = new HashMap<>();
		other.put("studentId", student("2", null, null));
		other.put("bedId", dorm[7]);
		assertFalse(postJson(token, "/wxnystudentbed/submit", other).path("success").asBoolean());

		assertTrue(postForm(token, "/wxnystudentbed/remove", java.util.Collections.singletonMap("ids", id)).path("success").asBoolean());
		assertEquals(0, get(token, "/wxnystudentbed/page?queryKey=S" + student).path("data").path("total").asInt());
	}

	@Test
	void collectedBedsAreComparedWithTheRealOnes() throws Exception {
		long[] dorm = dorm("1");
		long same = student("1", null, null);
		long moved = student("1", null, null);
		checkIn(same, dorm[6]);
		checkIn(moved, dorm[7]);
		JsonNode before = get(token, "/studentcollectcompare/getStatistics").path("data");
		jdbc.update("insert into dorm_student_collect (id, student_id, bed_id, is_deleted) values (?, ?, ?, 0)", newId(), same, dorm[6]);
		jdbc.update("insert into dorm_student_collect (id, student_id, bed_id, is_deleted) values (?, ?, ?, 0)", newId(), moved, dorm[6]);

		JsonNode page = get(token, "/studentcollectcompare/page?areaId=" + dorm[2]).path("data");
		assertEquals(2, page.path("total").asInt(), page.toString());
		assertEquals("S" + moved, page.path("records").get(0).path("studentNo").asText());
		assertEquals(1, page.path("records").get(0).path("isUnusual").asInt());
		assertEquals(0, page.path("records").get(1).path("isUnusual").asInt());
		assertEquals(1, get(token, "/studentcollectcompare/page?isUnusual=1&queryKey=" + moved).path("data").path("total").asInt());

		JsonNode after = get(token, "/studentcollectcompare/getStatistics").path("data");
		assertEquals(before.path("total").asInt() + 2, after.path("total").asInt());
		assertEquals(before.path("unusual").asInt() + 1, after.path("unusual").asInt());
		assertEquals(before.path("normal").asInt() + 1, after.path("normal").asInt());
	}
}
