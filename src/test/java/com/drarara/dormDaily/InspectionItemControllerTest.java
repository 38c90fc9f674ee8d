/*
 * Drives the inspection item endpoints. Items are made through submit and found again through a
 * page search by their unique name. Tests then switch items on and off, mark them as discipline
 * items, pick them out by target, and save rates. One test shows that an item referenced by a
 * dorm_inspection_room row can no longer be changed or removed.
 */
package com.drarara.dormDaily;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Inspection items (/inspectionitem): kept, switched on and off, and guarded once inspections use them.
 */
class InspectionItemControllerTest extends DailyTestBase {

	private static String token;

	@BeforeAll
	static void signIn() throws Exception {
		token = admin(newId(), "/inspectionitem/submit", "/inspectionitem/page", "/inspectionitem/detail",
			"/inspectionitem/changeEnable", "/inspectionitem/remove", "/inspectionitem/roomItemList",
			"/inspectionitem/disciplineItemList", "/inspectionitem/changeDiscipline", "/inspectionitem/bedItemList",
			"/inspectionitem/listDisciplineItem", "/inspectionitem/updateRate");
	}

	/**
	 * Returns the new item's id. The name must be unique, because the page search by name has to
	 * find exactly one record.
	 */
	private static String newItem(String name, String target) throws Exception {
		assertTrue(ok(postJson(token, "/inspectionitem/submit",
			kv("itemName", name, "itemType", "1", "itemMark", 5, "itemTarget", target, "itemEnabled", "1"))));
		JsonNode page = get(token, "/inspectionitem/page?itemName=" + name).path("data").path("records");
		assertEquals(1, page.size());
		return page.get(0).path("id").asText();
	}

	@Test
	void anItemIsSavedFoundAndSwitchedOff() throws Exception {
		String name = "item" + newId();
		String id = newItem(name, "1");
		assertTrue(get(token, "/inspectionitem/roomItemList").path("data").toString().contains(name));

		assertTrue(ok(postJson(token, "/inspectionitem/changeEnable", kv("id", id, "itemEnabled", "0"))));
		assertTrue(ok(postJson(token, "/inspectionitem/changeDiscipline", kv("id", id, "isDiscipline", "1"))));
		JsonNode detail = get(token, "/inspectionitem/detail?id=" + id).path("data");
		assertEquals("0", detail.path("itemEnabled").asText());
		assertEquals("1", detail.path("isDiscipline").asText());
		assertEquals(name, detail.path("itemName").asText());
		assertFalse(get(token, "/inspectionitem/roomItemList").path("data").toString().contains(name));
	}

	@Test
	void anItemUsedByInspectionsIsNeitherChangedNorRemoved() throws Exception {
		String usedName = "used" + newId();
		String used = newItem(usedName, "1");
		String freeName = "free" + newId();
		String free = newItem(freeName, "1");
		// A single dorm_inspection_room row naming the item is enough to count it as used, even
		// with an inspection_id that matches no inspection.
		jdbc.update("insert into dorm_inspection_room (id, inspection_id, item_id, deduct_points, is_deleted) values (?, ?, ?, 1, 0)",
			newId(), newId(), Long.parseLong(used));

		// Sending an id makes submit an update, and an update of a used item is refused.
		JsonNode refused = postJson(token, "/inspectionitem/submit", kv("id", used, "itemName", usedName + "x"));
		assertFalse(ok(refused));
		assertTrue(refused.path("msg").asText().contains("卫生检查数据"));

		// The call as a whole succeeds. msg lists the items that were kept, each name followed by
		// a comma. The free item is gone, while the used one is still found by the page search.
		JsonNode removed = postForm(token, "/inspectionitem/remove", kv("ids", used + "," + free));
		assertTrue(ok(removed));
		assertEquals(usedName + ",", removed.path("msg").asText());
		assertEquals(1, get(token, "/inspectionitem/page?itemName=" + usedName).path("data").path("records").size());
		assertEquals(0, get(token, "/inspectionitem/page?itemName=" + freeName).path("data").path("records").size());
	}


	@Test
	void aBedItemMadeADisciplineItemIsListedAsSuchAndTheRateIsSaved() throws Exception {
		String name = "bed" + newId();
		String id = newItem(name, "2");
		assertTrue(get(token, "/inspectionitem/bedItemList").path("data").toString().contains(name));
		assertFalse(get(token, "/inspectionitem/listDisciplineItem").path("data").toString().contains(name));
		assertTrue(ok(postJson(token, "/inspectionitem/changeDiscipline", kv("id", id, "isDiscipline", "1"))));
		assertTrue(get(token, "/inspectionitem/listDisciplineItem").path("data").toString().contains(name));
		// disciplineType=2 matches this item's target of "2", while type 1 does not.
		assertTrue(get(token, "/inspectionitem/disciplineItemList?disciplineType=2").path("data").toString().contains(name));
		assertFalse(get(token, "/inspectionitem/disciplineItemList?disciplineType=1").path("data").toString().contains(name));

		String key = "inspection_rate_" + id;
		// Takes a list of parameters, and the success flag sits at data.data. The key is made from
		// the item id, so each item's rate gets its own blade_param row.
		JsonNode saved = postJson(token, "/inspectionitem/updateRate", java.util.Collections.singletonList(kv("paramName", "rate", "paramKey", key, "paramValue", "2")));
		assertTrue(saved.path("data").path("data").asBoolean(), saved.toString());
		assertEquals("2", jdbc.queryForObject("select param_value from blade_param where param_key = ?", String.class, key));
	}

}
