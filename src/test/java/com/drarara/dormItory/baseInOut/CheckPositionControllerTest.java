/*
 * Exercises /checkPosition with the administrator token from signIn. Each test creates a fresh
 * base_areas row, so it owns its area. position() supplies a complete JSON body, which tests copy
 * and alter to reach update, submit and the validation errors. The first test follows one position
 * through save, detail, list, page, update, submit and remove; the second checks the
 * one-position-per-area rule and a required coordinate.
 */
package com.drarara.dormItory.baseInOut;

import com.drarara.dormItory.Kv;
import com.drarara.support.ProgramTestSupport;
import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Check-in positions (/checkPosition): one position per area, with its coordinates and radius.
 */
class CheckPositionControllerTest extends ProgramTestSupport {

	private static String token;

	@BeforeAll
	static void signIn() throws Exception {
		long userId = newId();
		token = tokenFor(userId, "position" + userId, "administrator", "1");
	}

	/**
	 * Inserts a dorm-building area under parent 0 and returns its id; the name '楼' plus the id is
	 * what the page later shows as positionAreasName.
	 */
	private static long area() {
		long id = newId();
		jdbc.update("insert into base_areas (id, tenant_id, area_name, area_level, parent_id, is_deleted) values (?, '000000', ?, 'AREA_LEVEL_BUILDING_DORM', 0, 0)",
			id, "楼" + id);
		return id;
	}

	/**
	 * Builds a complete body for one area, with positionAreas as the area id in string form. Kv
	 * returns a mutable LinkedHashMap, so callers can put or remove fields.
	 */
	private static Map<String, Object> position(String name, long area) {
		return Kv.of("positionName", name, "positionCategory", "1", "positionLongitude", 120.1, "positionLatitude", 30.2,
			"positionAreas", String.valueOf(area), "checkRadius", 200);
	}

	@Test
	void aPositionIsSavedListedPagedWithItsAreaChangedAndRemoved() throws Exception {
		long area = area();
		String name = "P" + area;
		JsonNode saved = postJson(token, "/checkPosition/save", position(name, area));
		assertTrue(saved.path("success").asBoolean(), saved.toString());
		// save answers with the stored entity, and its generated id drives the remaining calls.
		String id = saved.path("data").path("id").asText();

		assertEquals(name, get(token, "/checkPosition/detail?id=" + id).path("data").path("positionName").asText());
		assertEquals(1, get(token, "/checkPosition/list?positionAreas=" + area).path("data").path("total").asInt());
		JsonNode page = get(token, "/checkPosition/page?queryKey=" + name).path("data");
		assertEquals(1, page.path("total").asInt());
		assertEquals("楼" + area, page.path("records").get(0).path("positionAreasName").asText());

		Map<String, Object> change = position(name, area);
		change.put("id", id);
		change.put("checkRadius", 300);
		// update returns the changed entity, so the new radius is read straight from the answer.
		assertEquals(300, postJson(token, "/checkPosition/update", change).path("data").path("checkRadius").asInt());
		change.put("remark", "gate");
		// submit with an id changes the existing row instead of adding one; the detail call
		// confirms the remark.
		assertTrue(postJson(token, "/checkPosition/submit", change).path("success").asBoolean());
		assertEquals("gate", get(token, "/checkPosition/detail?id=" + id).path("data").path("remark").asText());

		assertTrue(postForm(token, "/checkPosition/remove", Kv.of("ids", id)).path("success").asBoolean());
		assertEquals(0, get(token, "/checkPosition/list?positionAreas=" + area).path("data").path("total").asInt());
	}

	@Test
	void anAreaTakesOnePositionAndCoordinatesAreRequired() throws Exception {
		long area = area();
		assertTrue(postJson(token, "/checkPosition/submit", position("A" + area, area)).path("success").asBoolean());
		JsonNode again = postJson(token, "/checkPosition/submit", position("B" + area, area));
		assertFalse(again.path("success").asBoolean());
		assertEquals("位置区域重复", again.path("msg").asText());
		assertEquals(1, get(token, "/checkPosition/list?positionAreas=" + area).path("data").path("total").asInt());

		// A second fresh area keeps the duplicate-area rule out of the way, so the refusal can
		// only come from the missing latitude.
		Map<String, Object> noLatitude = position("C" + area, area());
		noLatitude.remove("positionLatitude");
		JsonNode refused = postJson(token, "/checkPosition/save", noLatitude);
		assertFalse(refused.path("success").asBoolean());
		assertTrue(refused.path("msg").asText().contains("位置纬度不能为空"));
	}

}
