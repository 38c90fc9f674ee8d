/*
 * Exercises two CRUD routes end to end through the HTTP helpers of CustomData, every request
 * carrying one admin token taken once before the tests run. Each test creates a row made unique by
 * a fresh id, finds it back through page, list and detail queries, changes it through update or
 * submit, removes it by a form post and checks that the page then counts none.
 */
package com.drarara.custom;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The parking records (/shlxparkinginfo) and the security guards (/shlxsecurityuser): saved, found by key and time
 * range, updated and removed.
 */
class ShlxControllersTest extends CustomData {

	/**
	 * Shared by both tests; set once in signIn before any of them runs.
	 */
	private static String token;

	@BeforeAll
	static void signIn() throws Exception {
		// The token the admin helper returns for these arguments is the one every request below
		// sends.
		token = admin("shlx", "/shlxsecurityuser/");
	}

	@Test
	void parkingRecordsAreSavedPagedByCarAndTimeAndRemoved() throws Exception {
		// The fresh id makes the plate unique, so the counts of 1 and 0 below see only this test's
		// row.
		String car = "沪" + newId();
		Map<String, Object> in = new HashMap<>();
		in.put("carNo", car);
		in.put("state", "1");
		in.put("carType", "small");
		in.put("accessTime", "2031-05-01 08:00:00");
		in.put("outTime", "2031-05-01 10:00:00");
		in.put("parkingFee", 12.5);
		assertTrue(postJson(token, "/shlxparkinginfo/save", in).path("success").asBoolean());

		// The key leaves out the first three characters of the plate, so the page has to match a
		// part of the plate, not only the whole of it.
		JsonNode page = get(token, "/shlxparkinginfo/page?queryKey=" + car.substring(3)).path("data");
		assertEquals(1, page.path("total").asInt(), page.toString());
		JsonNode row = page.path("records").get(0);
		assertEquals(car, row.path("carNo").asText());
		assertEquals(12.5, row.path("parkingFee").asDouble());
		String id = row.path("id").asText();

		// The access range covers the whole day of accessTime and finds the row; the out range
		// starts the day after outTime, so it finds nothing.
		assertEquals(1, get(token, "/shlxparkinginfo/page?carNo=" + car + "&accessTimes=2031-05-01 00:00:00,2031-05-01 23:59:59").path("data").path("total").asInt());
		assertEquals(0, get(token, "/shlxparkinginfo/page?carNo=" + car + "&outTimes=2031-05-02 00:00:00,2031-05-03 00:00:00").path("data").path("total").asInt());
		assertEquals(car, get(token, "/shlxparkinginfo/detail?id=" + id).path("data").path("carNo").asText());

		Map<String, Object> upd = new HashMap<>();
		upd.put("id", id);
		upd.put("state", "2");
		// Only id and state are sent; the list query on the next line must show the new state.
		assertTrue(postJson(token, "/shlxparkinginfo/update", upd).path("success").asBoolean());
		assertEquals("2", get(token, "/shlxparkinginfo/list?carNo=" + car).path("data").path("records").get(0).path("state").asText());
		upd.put("carType", "large");
		// Submit is given an existing id here, and detail of that same id then shows the new car
		// type.
		assertTrue(postJson(token, "/shlxparkinginfo/submit", upd).path("success").asBoolean());
		assertEquals("large", get(token, "/shlxparkinginfo/detail?id=" + id).path("data").path("carType").asText());

		// Remove takes the ids as a form field rather than as JSON.
		assertTrue(postForm(token, "/shlxparkinginfo/remove", java.util.Collections.singletonMap("ids", id)).path("success").asBoolean());
		assertEquals(0, get(token, "/shlxparkinginfo/page?carNo=" + car).path("data").path("total").asInt());
	}

	@Test
	void guardsAreSubmittedAndFoundByNameOrPhone() throws Exception {
		String name = "guard" + newId();
		Map<String, Object> in = new HashMap<>();
		in.put("userName", name);
		// The phone is 139 plus the last eight characters of the name, so the same guard can be
		// searched by phone as well.
		in.put("phone", "139" + name.substring(name.length() - 8));
		assertTrue(postJson(token, "/shlxsecurityuser/submit", in).path("success").asBoolean());

		JsonNode page = get(token, "/shlxsecurityuser/page?queryKey=" + name).path("data");
		assertEquals(1, page.path("total").asInt(), page.toString());
		String id = page.path("records").get(0).path("id").asText();
		// The same queryKey parameter matched the name above and matches the phone here.
		assertEquals(1, get(token, "/shlxsecurityuser/page?queryKey=139" + name.substring(name.length() - 8)).path("data").path("total").asInt());
		assertEquals(name, get(token, "/shlxsecurityuser/detail?id=" + id).path("data").path("userName").asText());
		assertEquals(1, get(token, "/shlxsecurityuser/list?userName=" + name).path("data").path("total").asInt());
		Map<String, Object> upd = new HashMap<>();
		upd.put("id", id);
		upd.put("phone", "138");
		// Only id and phone are sent; detail must then show the new phone.
		assertTrue(postJson(token, "/shlxsecurityuser/update", upd).path("success").asBoolean());
		assertEquals("138", get(token, "/shlxsecurityuser/detail?id=" + id).path("data").path("phone").asText());
		assertTrue(postForm(token, "/shlxsecurityuser/remove", java.util.Collections.singletonMap("ids", id)).path("success").asBoolean());
		assertEquals(0, get(token, "/shlxsecurityuser/page?queryKey=" + name).path("data").path("total").asInt());
		// After the removal, a second guard with a distinct name goes through save instead of
		// submit and is found through list.
		Map<String, Object> second = new HashMap<>();
		second.put("userName", name + "b");
		assertTrue(postJson(token, "/shlxsecurityuser/save", second).path("success").asBoolean());
		assertEquals(1, get(token, "/shlxsecurityuser/list?userName=" + name + "b").path("data").path("total").asInt());
	}
}
