package com.drarara.dormPresort;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Graded distribution (/gradeddistres): beds set aside for a department of a batch, shown by building, and taken back.
 */
class GradeddistresControllerTest extends PresortTestBase {

	private static String token;

	@BeforeAll
	static void signIn() throws Exception {
		long userId = newId();
		token = tokenFor(userId, "graded" + userId, "administrator", "1");
	}

	@Test
	void roomsArePresortedToADepartmentAndTakenBack() throws Exception {
		PresortData data = new PresortData(jdbc);
		data.student("GD" + newId(), "男生", "1");
		List<Long> room = data.room("101", "1", "1000", 2);
		long roomId = room.get(2);
		String batch = batch(token, data, "预案" + newId());
		String target = "graduateBatchId=" + batch + "&deptId=" + data.deptId + "&sex=1";

		// the free beds of the building can be chosen
		assertTrue(titles(get(token, "/gradeddistres/queryPresortTree?sex=1").path("data")).contains(data.name));
		assertTrue(postForm(token, "/gradeddistres/savePresort", kv("graduateBatchId", batch, "deptId", String.valueOf(data.deptId),
			"roomIds", String.valueOf(roomId), "sex", "1")).path("success").asBoolean());
		assertEquals(2, jdbc.queryForObject("select count(1) from dorm_gradeddistres where batch_id = ? and target_id = ? and is_deleted = 0",
			Integer.class, batch, data.deptId));
		assertEquals("2", bedState(room.get(0)));

		assertTrue(titles(get(token, "/gradeddistres/queryPresortResultTree?" + target).path("data")).contains(data.name + "（2）"));
		JsonNode result = get(token, "/gradeddistres/queryPresortResult?areaId=" + data.buildingId + "&" + target).path("data");
		JsonNode beds = result.path("floorList").get(0).path("roomList").get(0).path("bedList");
		assertEquals(2, beds.size(), result.toString());
		assertEquals(2, get(token, "/gradeddistres/page?batchId=" + batch).path("data").path("total").asInt());
		// the department's need is now covered
		JsonNode need = get(token, "/graduatebatch/graduateBatchList?graduateBatchId=" + batch).path("data").get(0);
		assertEquals(0, need.path("needBeds").asInt(), need.toString());

		assertTrue(postForm(token, "/gradeddistres/delPresort", kv("graduateBatchId", batch, "deptId", String.valueOf(data.deptId),
			"roomIds", String.valueOf(roomId), "sex", "1")).path("success").asBoolean());
		assertEquals(0, jdbc.queryForObject("select count(1) from dorm_gradeddistres where batch_id = ? and is_deleted = 0", Integer.class, batch));
		assertEquals("0", bedState(room.get(0)));
	}

	@Test
	void aBedTakenByAStudentIsNotPresorted() throws Exception {
		PresortData data = new PresortData(jdbc);
		List<Long> room = data.room("102", "1", "1000", 2);
		data.stay(data.student("GD" + newId(), "在住", "1"), room.get(0));
		String batch = batch(token, data, "预案" + newId());
		postForm(token, "/gradeddistres/savePresort", kv("graduateBatchId", batch, "deptId", String.valueOf(data.deptId),
			"roomIds", String.valueOf(room.get(2)), "sex", "1"));
		List<Long> presorted = jdbc.queryForList("select bed_id from dorm_gradeddistres where batch_id = ? and is_deleted = 0", Long.class, batch);
		assertEquals(java.util.Collections.singletonList(room.get(1)), presorted);
		assertEquals("1", bedState(room.get(0)));
	}
}
