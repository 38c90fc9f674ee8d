/*
 * Runs the user-building routes against a live database, using one token got before any test and
 * fresh user ids so tests share no rows. Each test makes its own building rows in base_areas,
 * calls the routes, and judges the outcome by what later reads return. The first test saves a set
 * twice, reads it four ways and removes one building. The other two check saving with the building
 * ids missing and with them empty.
 */
package com.drarara.dormDaily;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Buildings a user manages (/userbuilding): set as a whole, listed with their names, and taken away one by one.
 */
class UserBuildingControllerTest extends DailyTestBase {

	/**
	 * Set once in signIn and reused by every test, so it must be filled before any test runs.
	 */
	private static String token;

	@BeforeAll
	static void signIn() throws Exception {
		// Every route the tests call is passed to admin along with a fresh id, and the token it
		// returns is kept.
		token = admin(newId(), "/userbuilding/saveUserBuilding", "/userbuilding/page", "/userbuilding/getBuildingIdsByUserId",
			"/userbuilding/resTypePage", "/userbuilding/removeResByUser", "/userbuilding/list", "/userbuilding/resRoleTypePage");
	}

	/**
	 * Writes a dorm-building level area row straight into the table and returns its new id.
	 * Callers put the user id in the name so text matches can only hit this test's rows.
	 */
	private static long building(String name) {
		long id = newId();
		jdbc.update("insert into base_areas (id, area_name, area_level, parent_id, tenant_id, is_deleted) values (?, ?, 'AREA_LEVEL_BUILDING_DORM', 0, '000000', 0)",
			id, name);
		return id;
	}

	@Test
	void aUsersBuildingsAreReplacedListedAndRemoved() throws Exception {
		long user = newId();
		long first = building("ub-first-" + user);
		long second = building("ub-second-" + user);
		long third = building("ub-third-" + user);
		assertTrue(ok(postForm(token, "/userbuilding/saveUserBuilding", kv("userId", String.valueOf(user), "buildingIds", first + "," + second))));
		// The second save sends second and third after first and second. Page must then hold
		// exactly those two, which shows a save replaces the user's set rather than adding to it.
		assertTrue(ok(postForm(token, "/userbuilding/saveUserBuilding", kv("userId", String.valueOf(user), "buildingIds", second + "," + third))));

		JsonNode page = get(token, "/userbuilding/page?userId=" + user).path("data").path("records");
		assertEquals(2, page.size());
		String names = page.toString();
		assertTrue(names.contains("ub-second-" + user) && names.contains("ub-third-" + user));
		assertFalse(names.contains("ub-first-" + user));
		// Only the first record's resourcesType is checked.
		assertEquals("building", page.get(0).path("resourcesType").asText());

		assertEquals(2, get(token, "/userbuilding/getBuildingIdsByUserId?userId=" + user).path("data").size());
		JsonNode res = get(token, "/userbuilding/resTypePage?userId=" + user).path("data").path("records");
		assertEquals(2, res.size());
		// The queryKey matches only the third building's name, so one record is expected.
		JsonNode named = get(token, "/userbuilding/resRoleTypePage?userId=" + user + "&queryKey=ub-third").path("data").path("records");
		assertEquals(1, named.size());
		assertEquals("ub-third-" + user, named.get(0).path("buildingName").asText());

		// Unlike the saves, the removal is sent as JSON. Dropping second from {second, third}
		// leaves third alone.
		assertTrue(ok(postJson(token, "/userbuilding/removeResByUser", kv("userId", String.valueOf(user), "resId", String.valueOf(second)))));
		JsonNode left = get(token, "/userbuilding/getBuildingIdsByUserId?userId=" + user).path("data");
		assertEquals(1, left.size());
		assertEquals(String.valueOf(third), left.get(0).path("buildingId").asText());
	}

	@Test
	void savingWithoutBuildingsFailsAndKeepsTheUsersBuildings() throws Exception {
		long user = newId();
		long building = building("ub-only-" + user);
		assertTrue(ok(postForm(token, "/userbuilding/saveUserBuilding", kv("userId", String.valueOf(user), "buildingIds", String.valueOf(building)))));
		// This time buildingIds is left out of the form entirely, which must be refused.
		JsonNode answer = postForm(token, "/userbuilding/saveUserBuilding", kv("userId", String.valueOf(user)));
		assertFalse(ok(answer));
		// The refused call must not have touched the one building saved before.
		assertEquals(1, get(token, "/userbuilding/getBuildingIdsByUserId?userId=" + user).path("data").size());
	}

	@Test
	void savingAnEmptyListClearsTheUser() throws Exception {
		long user = newId();
		long building = building("ub-cleared-" + user);
		assertTrue(ok(postForm(token, "/userbuilding/saveUserBuilding", kv("userId", String.valueOf(user), "buildingIds", String.valueOf(building)))));
		// Here buildingIds is sent but empty. Unlike a missing value this succeeds, and the user
		// is left with no buildings.
		assertTrue(ok(postForm(token, "/userbuilding/saveUserBuilding", kv("userId", String.valueOf(user), "buildingIds", ""))));
		assertEquals(0, get(token, "/userbuilding/getBuildingIdsByUserId?userId=" + user).path("data").size());
	}

}
