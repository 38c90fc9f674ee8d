/*
 * Checks /registerbuilding for one user id. The test saves a user-to-building link, pages and
 * lists it by user, and reads it by user with its building id. It then moves the link to another
 * building and removes it, with each write confirmed in dorm_register_building.
 */
package com.drarara.dormStay;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.Test;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;

class RegisterBuildingControllerTest extends StayData {

	@Test
	void savedRowIsReadByUserWithTheBuildingNameAndRemoved() throws Exception {
		String token = admin("sbregbld");
		// An id from newId() serves as the user. No blade_user row is made, so only the link row
		// is tested.
		long user = newId();
		long[] d = dorm("1");
		ok(postJson(token, "/registerbuilding/save", Map.of("userId", String.valueOf(user), "buildingId", String.valueOf(d[2]))));
		Long id = jdbc.queryForObject("select id from dorm_register_building where user_id = ?", Long.class, user);
		JsonNode page = get(token, "/registerbuilding/page?current=1&size=10&userId=" + user);
		ok(page);
		// The page adds the building's name, which the test expects as B followed by d[2].
		assertEquals("B" + d[2], page.path("data").path("records").get(0).path("buildingName").asText(), page.toString());
		// Detail is looked up by userId rather than by the row id.
		JsonNode detail = get(token, "/registerbuilding/detail?userId=" + user);
		assertEquals(String.valueOf(d[2]), detail.path("data").path("buildingId").asText(), detail.toString());
		JsonNode list = get(token, "/registerbuilding/list?userId=" + user);
		assertEquals(1, list.path("data").path("records").size(), list.toString());
		ok(postJson(token, "/registerbuilding/update", Map.of("id", String.valueOf(id), "userId", String.valueOf(user), "buildingId", String.valueOf(d[3]))));
		// The update changes building_id in place on the same row id.
		assertEquals(d[3], jdbc.queryForObject("select building_id from dorm_register_building where id = ?", Long.class, id));
		ok(postForm(token, "/registerbuilding/remove", Map.of("ids", String.valueOf(id))));
		assertEquals(0, get(token, "/registerbuilding/page?current=1&size=10&userId=" + user).path("data").path("records").size());
	}
}
