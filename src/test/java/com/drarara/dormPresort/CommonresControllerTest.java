/*
 * Makes the empty beds of one new room common with /commonres/saveCommon, then checks the bed
 * state, the building tree, the per-building bed list and the total count. It then releases the
 * beds with delCommon and checks that they are gone from the tree.
 */
package com.drarara.dormPresort;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Common resources (/commonres): empty beds every batch may use, listed by building and released.
 */
class CommonresControllerTest extends PresortTestBase {

	private static String token;

	@BeforeAll
	static void signIn() throws Exception {
		long userId = newId();
		token = tokenFor(userId, "common" + userId, "administrator", "1");
	}

	@Test
	void emptyBedsBecomeCommonAndAreReleased() throws Exception {
		PresortData data = new PresortData(jdbc);
		List<Long> room = data.room("301", "1", "1000", 2);
		String roomId = String.valueOf(room.get(2));
		// Read first because the total counts common beds of every building, so the check compares
		// against before + 2 rather than a fixed number.
		int before = get(token, "/commonres/queryCommonResourcesDetail").path("data").path("maleBedsNum").asInt();

		assertTrue(postForm(token, "/commonres/saveCommon", kv("roomIds", roomId)).path("success").asBoolean());
		// saveCommon leaves the bed in state "22", and delCommon brings it back to "0".
		assertEquals("22", bedState(room.get(0)));
		assertTrue(titles(get(token, "/commonres/queryCommonTree").path("data")).contains(data.name + "（2）"));
		JsonNode area = get(token, "/commonres/queryCommonResources?areaId=" + data.buildingId).path("data");
		assertEquals(2, area.path("floorList").get(0).path("roomList").get(0).path("bedList").size(), area.toString());
		assertEquals(before + 2, get(token, "/commonres/queryCommonResourcesDetail").path("data").path("maleBedsNum").asInt());

		assertTrue(postForm(token, "/commonres/delCommon", kv("roomIds", roomId)).path("success").asBoolean());
		assertEquals("0", bedState(room.get(0)));
		assertFalse(titles(get(token, "/commonres/queryCommonTree").path("data")).contains(data.name));
	}
}
