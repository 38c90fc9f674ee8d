package com.drarara.dormStay;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

class ApiRegisterControllerTest extends StayData {

	@Test
	void registerWithPeopleIsSavedAndShownWithTheIdCardMasked() throws Exception {
		String token = admin("sbapireg");
		long[] d = dorm("1");
		String remark = "R" + newId();
		String card = "350100200001011234";
		ok(postJson(token, "/v1/api/dorm/register/save", Map.of("buildingId", String.valueOf(d[2]), "registerType", "1", "remark", remark,
			"peopleList", List.of(Map.of("registerName", "访客", "idCard", card)))));
		Long id = jdbc.queryForObject("select id from dorm_register_info where remark = ?", Long.class, remark);
		assertEquals(1, jdbc.queryForObject("select count(1) from dorm_register_people where register_id = ?", Integer.class, id));

		JsonNode detail = get(token, "/v1/api/dorm/register/detail?id=" + id);
		ok(detail);
		assertEquals(remark, detail.path("data").path("remark").asText(), detail.toString());
		String shown = detail.path("data").path("peopleList").get(0).path("idCard").asText();
		assertFalse(shown.equals(card), detail.toString());

		ok(postJson(token, "/v1/api/dorm/register/saveAdd", Map.of("registerId", String.valueOf(id), "remark", "补充")));
		assertEquals(1, jdbc.queryForObject("select count(1) from dorm_register_add where register_id = ?", Integer.class, id));

		ok(get(token, "/v1/api/dorm/register/selectRegisterList?current=1&size=10&buildingId=" + d[2]));
		ok(get(token, "/v1/api/dorm/register/tree"));
		ok(get(token, "/v1/api/dorm/register/getBuildingList"));
	}
}
