package com.drarara.dormPresort;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Presort batches (/graduatebatch): the students a batch takes, its departments, majors and classes and their bed needs.
 */
class GraduateBatchControllerTest extends PresortTestBase {

	private static String token;
	private static long userId;

	@BeforeAll
	static void signIn() throws Exception {
		userId = newId();
		token = tokenFor(userId, "gbatch" + userId, "administrator", "1");
	}

	@Test
	void aBatchTakesTheStudentsOfItsGradeAndLevel() throws Exception {
		PresortData data = new PresortData(jdbc);
		data.student("GB" + newId(), "男生", "1");
		data.student("GB" + newId(), "女生", "2");
		String name = "预案" + newId();
		String id = batch(token, data, name);
		// the maker manages the batch
		assertEquals(1, jdbc.queryForObject("select count(1) from dorm_graduate_batch_manager where batch_id = ? and user_id = ?", Integer.class, id, userId));

		JsonNode row = get(token, "/graduatebatch/page?batchName=" + name).path("data").path("records").get(0);
		assertEquals(2, row.path("totalNum").asInt(), row.toString());
		assertEquals(1, row.path("maleNum").asInt());
		assertEquals(1, row.path("femaleNum").asInt());
		assertEquals(name, get(token, "/graduatebatch/detail?id=" + id).path("data").path("batchName").asText());
		assertEquals(2, get(token, "/graduatebatch/studentList?graduateBatchId=" + id).path("data").path("total").asInt());

		JsonNode depts = get(token, "/graduatebatch/queryPresortDept?graduateBatchId=" + id).path("data");
		assertEquals(1, depts.size());
		assertEquals(String.valueOf(data.deptId), depts.get(0).path("id").asText());
		assertEquals(String.valueOf(data.majorId), get(token, "/graduatebatch/queryPresortMajor?graduateBatchId=" + id + "&deptId=" + data.deptId).path("data").get(0).path("id").asText());
		assertEquals(String.valueOf(data.classId), get(token, "/graduatebatch/queryPresortClass?graduateBatchId=" + id + "&majorId=" + data.majorId).path("data").get(0).path("id").asText());
		assertEquals(data.grade, get(token, "/graduatebatch/queryPresortGrade?graduateBatchId=" + id).path("data").get(0).asText());

		// no beds presorted yet: every student still needs one
		JsonNode target = get(token, "/graduatebatch/graduateBatchList?graduateBatchId=" + id).path("data").get(0);
		assertEquals(String.valueOf(data.deptId), target.path("targetId").asText(), target.toString());
		assertEquals(2, target.path("totalNum").asInt());
		assertEquals(2, target.path("needBeds").asInt());
		JsonNode detail = get(token, "/graduatebatch/graduateBatchDetail?graduateBatchId=" + id + "&deptId=" + data.deptId).path("data");
		assertEquals(2, detail.path("totalNum").asInt());

		assertTrue(postForm(token, "/graduatebatch/remove", kv("ids", id)).path("success").asBoolean());
		assertEquals(1, jdbc.queryForObject("select is_deleted from dorm_graduate_batch where id = ?", Integer.class, id));
	}

	@Test
	void aStudentBatchBelongsToOneBatchOnly() throws Exception {
		PresortData data = new PresortData(jdbc);
		String first = batch(token, data, "预案" + newId());
		String second = batch(token, data, "预案" + newId());
		String taken = jdbc.queryForObject("select student_batch from dorm_graduate_batch where id = ?", String.class, first);

		Map<String, Object> bind = new HashMap<>();
		bind.put("id", second);
		bind.put("studentBatch", taken);
		JsonNode refused = postJson(token, "/graduatebatch/saveNewstudentBatch", bind);
		assertFalse(refused.path("success").asBoolean());
		assertTrue(refused.path("msg").asText().endsWith("学生批次已绑定预分批次，请不要重复添加！"), refused.toString());

		long free = newId();
		jdbc.update("insert into newstudent_batch (id, batch_name, school_year, is_enable, is_deleted) values (?, '空批', '2031', '1', 0)", free);
		bind.put("studentBatch", String.valueOf(free));
		assertTrue(postJson(token, "/graduatebatch/saveNewstudentBatch", bind).path("success").asBoolean());
		assertEquals(String.valueOf(free), get(token, "/graduatebatch/queryNewstudentBatch?id=" + second).path("data").asText());
	}
}
