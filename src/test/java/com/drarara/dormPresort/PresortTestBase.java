package com.drarara.dormPresort;

import com.drarara.support.ProgramTestSupport;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Presort tests: a token, fresh rooms and students, and a presort batch made through /graduatebatch/submit.
 */
public abstract class PresortTestBase extends ProgramTestSupport {

	protected static Map<String, String> kv(String... pairs) {
		Map<String, String> map = new HashMap<>();
		for (int i = 0; i < pairs.length; i += 2) {
			map.put(pairs[i], pairs[i + 1]);
		}
		return map;
	}

	/** A new-student batch (type 1) over the data's grade and training level 1; returns its id. */
	protected static String batch(String token, PresortData data, String name) throws Exception {
		long studentBatch = newId();
		jdbc.update("insert into newstudent_batch (id, batch_name, school_year, is_enable, is_deleted) values (?, ?, '2031', '1', 0)", studentBatch, name + "批");
		Map<String, Object> batch = new HashMap<>();
		batch.put("batchName", name);
		batch.put("studentType", "1");
		batch.put("studentBatch", String.valueOf(studentBatch));
		batch.put("studentGrade", data.grade);
		batch.put("studentTrainingLevel", "1");
		// students choose among the beds of their class, major or department; no department-level presort
		batch.put("studentChooseType", "0");
		batch.put("deptEnable", "0");
		batch.put("enableStartTime", "2020-01-01 00:00:00");
		batch.put("enableEndTime", "2039-01-01 00:00:00");
		JsonNode saved = postJson(token, "/graduatebatch/submit", batch);
		if (!saved.path("success").asBoolean()) {
			throw new IllegalStateException(saved.toString());
		}
		return jdbc.queryForObject("select id from dorm_graduate_batch where batch_name = ?", String.class, name);
	}

	protected static String ids(List<Long> ids, int from, int to) {
		StringBuilder sb = new StringBuilder();
		for (int i = from; i < to; i++) {
			sb.append(i > from ? "," : "").append(ids.get(i));
		}
		return sb.toString();
	}

	protected static String bedState(long bedId) {
		return jdbc.queryForObject("select bed_state from base_beds where id = ?", String.class, bedId);
	}

	/** All values of the given field anywhere in the tree. */
	protected static String titles(JsonNode tree) {
		StringBuilder sb = new StringBuilder();
		tree.findValues("title").forEach(t -> sb.append(t.asText()).append('|'));
		return sb.toString();
	}
}
