/*
 * Checks /registerinfo three ways. The shared crud check covers a row with a real registering
 * user. A bare inserted row with no user must still be listed. The building list and area tree are
 * built from the dorm_register_building rows of the calling user.
 */
package com.drarara.dormStay;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.Test;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;

class RegisterInfoControllerTest extends StayData {

	@Test
	void savedRowIsReadUpdatedAndRemoved() throws Exception {
		String token = admin("sbregist", "/registerinfo/page");
		long user = newId();
		// Inserts a live blade_user under tenant 000000 so that registerUserId refers to a user
		// that exists.
		jdbc.update("insert into blade_user (id, tenant_id, account, name, real_name, is_deleted) values (?, '000000', ?, 'u', 'u', 0)", user, "u" + user);
		crud(token, "/registerinfo", "dorm_register_info", "remark", "remark",
			Map.of("remark", "m" + newId(), "registerType", "1", "registerUserId", String.valueOf(user)));
	}

	@Test
	void aRowWithoutRegisteringUserIsListed() throws Exception {
		String token = admin("sbregnou");
		long id = newId();
		String remark = "n" + id;
		// The row is inserted with no register_user_id, and the list must still return it when
		// filtered by its remark.
		jdbc.update("insert into dorm_register_info (id, remark, register_type, is_deleted) values (?, ?, '1', 0)", id, remark);
		JsonNode list = get(token, "/registerinfo/list?current=1&size=10&remark=" + remark);
		ok(list);
		assertEquals(String.valueOf(id), list.path("data").path("records").get(0).path("id").asText(), list.toString());
	}

	@Test
	void buildingsAndTreeAreThoseAssignedToTheRegisteringUser() throws Exception {
		long user = newId();
		// The token belongs to user, the same id the building assignment below is stored under.
		String token = tokenFor(user, "sbregtree" + user, "administrator", "1");
		long[] d = dorm("1");
		jdbc.update("insert into dorm_register_building (id, user_id, building_id, is_deleted) values (?, ?, ?, 0)", newId(), user, d[2]);
		// The form is empty, so the buildings come only from the caller's assignments.
		JsonNode buildings = postForm(token, "/registerinfo/getBuildingList", Map.of());
		assertEquals(1, buildings.path("data").size(), buildings.toString());
		assertEquals("B" + d[2], buildings.path("data").get(0).path("areaName").asText(), buildings.toString());
		// the tree climbs from the building to its park and campus
		JsonNode tree = get(token, "/registerinfo/tree");
		// The tree's root is the campus C<d[0]>, and the building sits two levels below it, under
		// the park.
		assertEquals("C" + d[0], tree.path("data").get(0).path("title").asText(), tree.toString());
		assertEquals("B" + d[2], tree.path("data").get(0).path("children").get(0).path("children").get(0).path("title").asText(), tree.toString());
	}
}
