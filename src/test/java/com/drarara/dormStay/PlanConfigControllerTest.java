/*
 * Checks that setPlanConfig stores the room_size entry's remark as a blade_param value, and that
 * getPlanConfig lists that setting's label as its last entry.
 */
package com.drarara.dormStay;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;

class PlanConfigControllerTest extends StayData {

	@Test
	void roomSizeIsSavedAsAParamAndReadBackLast() throws Exception {
		String token = admin("sbplan");
		String size = "s" + newId();
		JsonNode set = postJson(token, "/planConfig/setPlanConfig", List.of(Map.of("code", "room_size", "remark", size)));
		ok(set);
		// Reads the newest live room_size param, since earlier runs may have left older rows with
		// the same key.
		assertEquals(size, jdbc.queryForObject("select param_value from blade_param where param_key = 'room_size' and is_deleted = 0 order by update_time desc limit 1", String.class));
		JsonNode config = get(token, "/planConfig/getPlanConfig");
		ok(config);
		// The entry is taken by position: it is the last element of the data array.
		JsonNode last = config.path("data").get(config.path("data").size() - 1);
		assertEquals("房间色块尺寸", last.path("dictValue").asText(), config.toString());
	}
}
