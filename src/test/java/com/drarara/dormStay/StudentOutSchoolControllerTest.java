/*
 * Checks the day-student path across /outschoolbatch and /studentoutschool. A batch with isAll "0"
 * is saved and its id is read back by its name. One student is added to it, and a second identical
 * save is refused. The batch detail, the list of batches open to each student and the page of
 * records are then checked for that single entry. The duplicate check depends on the first save
 * having left its row in dorm_student_out_school for d.s1.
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
 * /studentoutschool with /outschoolbatch: a day student added once to a batch, counted in the batch's detail.
 */
class StudentOutSchoolControllerTest extends ProgramTestSupport {

	@Test
	void dayStudentIsAddedOnceAndCountedInItsBatch() throws Exception {
		StayAData d = new StayAData(jdbc);
		String account = "osc" + newId();
		String token = tokenFor(newId(), account, "administrator", "0");
		// Only the save and page routes are granted by allowApi; the batch routes are called with
		// the same admin token.
		allowApi(account, "/studentoutschool/save", "/studentoutschool/page");
		// newId makes the batch name unique, so the lookup by batch_name below and countBatch find
		// this batch alone.
		String name = "批次" + newId();
		Map<String, Object> batch = new HashMap<>();
		batch.put("batchName", name);
		batch.put("schoolYear", "2031");
		batch.put("schoolTerm", "1");
		batch.put("startTime", "2031-02-01 00:00:00");
		batch.put("endTime", "2031-07-01 00:00:00");
		batch.put("isAll", "0");
		batch.put("isDefult", "0");
		assertTrue(postJson(token, "/outschoolbatch/save", batch).path("success").asBoolean());
		long batchId = jdbc.queryForObject("select id from dorm_out_school_batch where batch_name = ?", Long.class, name);

		Map<String, Object> out = new HashMap<>();
		out.put("studentId", String.valueOf(d.s1));
		out.put("batchId", String.valueOf(batchId));
		out.put("outSchoolReason", "家近");
		assertTrue(postJson(token, "/studentoutschool/save", out).path("success").asBoolean());
		// A freshly saved record is read back with approval_status "11".
		assertEquals("11", jdbc.queryForObject("select approval_status from dorm_student_out_school where student_id = ?", String.class, d.s1));
		JsonNode again = postJson(token, "/studentoutschool/save", out);
		assertFalse(again.path("success").asBoolean());
		assertEquals("该学生已经是走读生了，请勿重复添加", again.path("msg").asText());

		JsonNode detail = get(token, "/studentoutschool/batchdetail?id=" + batchId).path("data");
		// The detail still counts one student after the duplicate save, because the duplicate
		// added no row.
		assertEquals(1, detail.get(0).path("stuNum").asInt(), detail.toString());
		// a batch not open to all is listed only for its own students
		assertEquals(1, countBatch(get(token, "/studentoutschool/batchAll?studentId=" + d.s1).path("data"), name));
		assertEquals(0, countBatch(get(token, "/studentoutschool/batchAll?studentId=" + d.s2).path("data"), name));
		JsonNode page = get(token, "/studentoutschool/page?current=1&size=10&studentId=" + d.s1).path("data").path("records");
		assertEquals(1, page.size(), page.toString());
		assertEquals("家近", page.get(0).path("outSchoolReason").asText());
	}

	/**
	 * Counts the entries in a batch list whose batchName equals name. Batches made by other runs
	 * may share the list, so the count is taken by the unique name rather than by list size. It
	 * returns 0 for an empty list or a list without that name.
	 */
	private static int countBatch(JsonNode batches, String name) {
		int n = 0;
		for (JsonNode b : batches) {
			if (name.equals(b.path("batchName").asText())) {
				n++;
			}
		}
		return n;
	}

}
