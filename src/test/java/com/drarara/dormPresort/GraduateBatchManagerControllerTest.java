/*
 * Exercises the batch manager endpoints: adding a manager with submit or save, reading it back by
 * list, detail and page, changing it with update, and listing the teachers a teacher may pick
 * from. The batch ids are fresh ids with no batch row behind them, and the calls still report
 * success.
 */
package com.drarara.dormPresort;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Managers of a presort batch (/graduatebatchmanager).
 */
class GraduateBatchManagerControllerTest extends PresortTestBase {

	private static String token;

	@BeforeAll
	static void signIn() throws Exception {
		long userId = newId();
		token = tokenFor(userId, "manager" + userId, "administrator", "1");
	}

	@Test
	void aManagerIsAddedToABatch() throws Exception {
		String batchId = String.valueOf(newId());
		long managerId = newId();
		Map<String, Object> manager = new HashMap<>();
		manager.put("batchId", batchId);
		manager.put("userId", String.valueOf(managerId));
		assertTrue(postJson(token, "/graduatebatchmanager/submit", manager).path("success").asBoolean());

		JsonNode list = get(token, "/graduatebatchmanager/list?batchId=" + batchId).path("data");
		assertEquals(1, list.path("total").asInt(), list.toString());
		// The id of the listed record feeds detail, which returns the same userId.
		String id = list.path("records").get(0).path("id").asText();
		assertEquals(String.valueOf(managerId), get(token, "/graduatebatchmanager/detail?id=" + id).path("data").path("userId").asText());
		assertEquals(1, get(token, "/graduatebatchmanager/page?batchId=" + batchId).path("data").path("total").asInt());
	}

	@Test
	void aManagerIsSavedAndChangedAndATeacherPicksFromTheTeachersOfTheirDepartment() throws Exception {
		String batchId = String.valueOf(newId());
		Map<String, Object> manager = new HashMap<>();
		manager.put("batchId", batchId);
		manager.put("userId", String.valueOf(newId()));
		assertTrue(postJson(token, "/graduatebatchmanager/save", manager).path("success").asBoolean());
		// save answers only with success, so the new row's id is read from the table to drive
		// update.
		String id = jdbc.queryForObject("select id from dorm_graduate_batch_manager where batch_id = ?", String.class, batchId);
		long changed = newId();
		manager.put("id", id);
		manager.put("userId", String.valueOf(changed));
		assertTrue(postJson(token, "/graduatebatchmanager/update", manager).path("success").asBoolean());
		assertEquals(changed, jdbc.queryForObject("select user_id from dorm_graduate_batch_manager where id = ?", Long.class, id));

		long dept = newId();
		long teacherId = newId();
		String account = "mteacher" + teacherId;
		// A teacher account whose last tokenFor argument is the fresh dept id, then granted
		// getListByTenantId.
		String teacher = tokenFor(teacherId, account, "teacher", String.valueOf(dept));
		allowApi(account, "/graduatebatchmanager/getListByTenantId");
		long colleague = newId();
		long stranger = newId();
		// Three teachers: the signed-in teacher and a colleague in dept, and a stranger in a fresh
		// department.
		jdbc.update("insert into base_teacher (id, teacher_no, teacher_name, dept_id, tenant_id, is_deleted) values (?, ?, '本人', ?, '000000', 0), (?, ?, '同院', ?, '000000', 0), (?, ?, '外院', ?, '000000', 0)",
			teacherId, "T" + teacherId, dept, colleague, "T" + colleague, dept, stranger, "T" + stranger, newId());
		// findValuesAsText collects every "id" field anywhere in the answer; the list holds the
		// two teachers of dept but not the stranger.
		List<String> ids = get(teacher, "/graduatebatchmanager/getListByTenantId").path("data").findValuesAsText("id");
		assertTrue(ids.contains(String.valueOf(teacherId)) && ids.contains(String.valueOf(colleague)), ids.toString());
		assertFalse(ids.contains(String.valueOf(stranger)), ids.toString());
	}
}
