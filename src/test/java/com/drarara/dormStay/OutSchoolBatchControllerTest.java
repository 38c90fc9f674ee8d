/*
 * Exercises /outschoolbatch with an administrator token and a StayAData student. Two batches are
 * saved, one through submit and one through save, and one student row is inserted directly under
 * the first. The test then checks the student count in the page, the detail, the switch of the
 * default flag and the refusal to remove a batch with students. Batches are found by name, and
 * each name carries a new IdWorker student id so runs do not collide.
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
 * /outschoolbatch: out-of-school batches are saved, listed with their number of students, one of them is the default,
 * and a batch with students cannot be removed.
 */
class OutSchoolBatchControllerTest extends ProgramTestSupport {

	/**
	 * Builds the request body for submit or save; only the name and default flag vary between
	 * calls.
	 */
	private static Map<String, Object> batch(String name, String isDefault) {
		Map<String, Object> body = new HashMap<>();
		body.put("batchName", name);
		body.put("schoolYear", "2026");
		body.put("schoolTerm", "1");
		body.put("startTime", "2026-12-01 00:00:00");
		body.put("endTime", "2026-12-31 00:00:00");
		body.put("isDefult", isDefault);
		return body;
	}

	private static long idOf(String name) {
		// Finds a live batch by name; queryForObject throws if no row or several rows match.
		return jdbc.queryForObject("select id from dorm_out_school_batch where is_deleted = 0 and batch_name = ?", Long.class, name);
	}

	@Test
	void batchesAreSavedListedMadeDefaultAndRemovedWhenEmpty() throws Exception {
		StayAData d = new StayAData(jdbc);
		String token = tokenFor(newId(), "osb" + newId(), "administrator", "0");
		String first = "批次A" + d.s1;
		String second = "批次B" + d.s1;
		assertTrue(postJson(token, "/outschoolbatch/submit", batch(first, "1")).path("success").asBoolean());
		assertTrue(postJson(token, "/outschoolbatch/save", batch(second, "0")).path("success").asBoolean());
		long a = idOf(first);
		long b = idOf(second);
		// One student row goes into batch a, so a counts one student and cannot be removed, while
		// b stays empty.
		jdbc.update("insert into dorm_student_out_school (id, student_id, batch_id, approval_status, create_time, is_deleted) values (?, ?, ?, '12', now(), 0)",
			newId(), d.s1, a);

		JsonNode page = get(token, "/outschoolbatch/page?current=1&size=10&queryKey=" + first).path("data").path("records");
		assertEquals(1, page.size(), page.toString());
		// stuNum counts the student rows in the batch, here the single row inserted above.
		assertEquals(1, page.get(0).path("stuNum").asInt());
		assertEquals(second, get(token, "/outschoolbatch/detail?id=" + b).path("data").path("batchName").asText());

		Map<String, Object> makeDefault = new HashMap<>();
		makeDefault.put("id", String.valueOf(b));
		makeDefault.put("isDefult", "1");
		// Making b the default must also clear a's flag, as the two column checks below show.
		assertTrue(postJson(token, "/outschoolbatch/changeDefaultBatch", makeDefault).path("success").asBoolean());
		assertEquals("0", jdbc.queryForObject("select is_defult from dorm_out_school_batch where id = ?", String.class, a));
		assertEquals("1", jdbc.queryForObject("select is_defult from dorm_out_school_batch where id = ?", String.class, b));

		Map<String, String> remove = new HashMap<>();
		remove.put("ids", a + "," + b);
		// The request names both batches, and it fails because a has a student; b alone is then
		// removed.
		JsonNode refused = postForm(token, "/outschoolbatch/remove", remove);
		assertFalse(refused.path("success").asBoolean());
		assertEquals("该批次下有学生，无法删除", refused.path("msg").asText());
		remove.put("ids", String.valueOf(b));
		assertTrue(postForm(token, "/outschoolbatch/remove", remove).path("success").asBoolean());
		assertEquals(0, jdbc.queryForObject("select count(1) from dorm_out_school_batch where is_deleted = 0 and id = ?", Integer.class, b));
	}

}
