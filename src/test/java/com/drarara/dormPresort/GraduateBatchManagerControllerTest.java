package com.drarara.dormPresort;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.HashMap;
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
		String id = list.path("records").get(0).path("id").asText();
		assertEquals(String.valueOf(managerId), get(token, "/graduatebatchmanager/detail?id=" + id).path("data").path("userId").asText());
		assertEquals(1, get(token, "/graduatebatchmanager/page?batchId=" + batchId).path("data").path("total").asInt());
	}
}
