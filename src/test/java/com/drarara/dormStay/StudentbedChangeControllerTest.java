package com.drarara.dormStay;

import com.drarara.support.ProgramTestSupport;
import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * /studentbedChange: a student's check-ins, adjustments and check-outs as one list of changes.
 */
class StudentbedChangeControllerTest extends ProgramTestSupport {

	@Test
	void pageListsEveryChangeOfTheStudent() throws Exception {
		StayAData d = new StayAData(jdbc);
		String account = "chg" + newId();
		String token = tokenFor(newId(), account, "administrator", "0");
		allowApi(account, "/studentbed/checkIn", "/studentbed/adjust", "/studentbedChange/page");
		Map<String, Object> in = new HashMap<>();
		in.put("studentId", String.valueOf(d.s1));
		in.put("bedId", String.valueOf(d.bed1));
		assertTrue(postJson(token, "/studentbed/checkIn", in).path("success").asBoolean());
		long row = jdbc.queryForObject("select id from dorm_studentbed where is_deleted = 0 and student_id = ?", Long.class, d.s1);
		Map<String, Object> adjust = new HashMap<>();
		adjust.put("id", String.valueOf(row));
		adjust.put("studentId", String.valueOf(d.s1));
		adjust.put("bedId", String.valueOf(d.bed2));
		assertTrue(postJson(token, "/studentbed/adjust", adjust).path("success").asBoolean());

		JsonNode records = get(token, "/studentbedChange/page?current=1&size=10&studentId=" + d.s1).path("data").path("records");
		assertEquals(2, records.size(), records.toString());
		Map<String, JsonNode> byType = new HashMap<>();
		records.forEach(r -> byType.put(r.path("changeType").asText(), r));
		assertEquals(String.valueOf(d.bed1), byType.get("1").path("newBedId").asText());
		assertEquals(String.valueOf(d.bed1), byType.get("3").path("oldBedId").asText());
		assertEquals(String.valueOf(d.bed2), byType.get("3").path("newBedId").asText());
		JsonNode adjusts = get(token, "/studentbedChange/page?current=1&size=10&changeType=3&studentId=" + d.s1).path("data").path("records");
		assertEquals(1, adjusts.size());
	}

}
