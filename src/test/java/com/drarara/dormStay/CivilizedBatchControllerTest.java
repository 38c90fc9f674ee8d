/*
 * Tests /civilizedbatch. The first test is a CRUD round trip whose condition item is a real
 * inspection item. The second checks that batchList shows only batches whose start-to-end window
 * covers now, that itemList shows items, and that page still finds a batch with no items. The last
 * test checks that scopes are not compared as substrings. An open batch is scoped to the building
 * id with a 7 appended, and an update that scopes another batch to the plain building id must
 * still be accepted.
 */
package com.drarara.dormStay;

import org.junit.jupiter.api.Test;

import java.util.Map;

import com.fasterxml.jackson.databind.JsonNode;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class CivilizedBatchControllerTest extends StayData {

	@Test
	void savedRowIsReadUpdatedAndRemoved() throws Exception {
		String token = admin("sbcivili", "/civilizedbatch/page");
		long item = newId();
		// The item row exists so that conditionItem points at a real item.
		jdbc.update("insert into dorm_inspection_item (id, item_name, item_sort, is_deleted) values (?, ?, '1', 0)", item, "I" + item);
		String name = "m" + newId();
		// The extra query text carries the batch's unique name, so the page lookup in the round
		// trip can find this row.
		crud(token, "/civilizedbatch", "dorm_civilized_batch", "batchName", "batch_name",
			Map.of("batchName", name, "schoolYear", "2031", "conditionItem", String.valueOf(item)), "queryKey=" + name);
	}

	@Test
	void openBatchesAndItemsAreListedAndABatchWithoutItemsStillPages() throws Exception {
		String token = admin("sbcbrule", "/civilizedbatch/page");
		long item = newId(), open = newId(), closed = newId();
		jdbc.update("insert into dorm_inspection_item (id, item_name, item_sort, is_deleted) values (?, ?, '1', 0)", item, "I" + item);
		// The open batch runs from one day ago to five days ahead. The closed one below ended five
		// days ago.
		jdbc.update("insert into dorm_civilized_batch (id, batch_name, start_time, end_time, is_deleted) values (?, ?, now() - interval 1 day, now() + interval 5 day, 0)", open, "O" + open);
		jdbc.update("insert into dorm_civilized_batch (id, batch_name, start_time, end_time, is_deleted) values (?, ?, now() - interval 9 day, now() - interval 5 day, 0)", closed, "X" + closed);
		JsonNode batches = get(token, "/civilizedbatch/batchList");
		assertTrue(batches.path("data").toString().contains("O" + open), batches.toString());
		assertFalse(batches.path("data").toString().contains("X" + closed), batches.toString());
		assertTrue(get(token, "/civilizedbatch/itemList").path("data").toString().contains("I" + item));
		// The open batch was inserted without any condition item, yet page must still return it.
		JsonNode page = get(token, "/civilizedbatch/page?current=1&size=10&queryKey=O" + open);
		ok(page);
		assertTrue(page.path("data").toString().contains(String.valueOf(open)), page.toString());
	}

	@Test
	void aBuildingWhoseIdLiesInsideAnOpenBatchsBuildingIdIsNoOverlap() throws Exception {
		String token = admin("sbcbscope");
		long building = newId(), open = newId(), later = newId();
		// The scope is the building id followed by 7: building 123 gives "1237", a different id
		// that still contains "123" as text.
		jdbc.update("insert into dorm_civilized_batch (id, batch_name, batch_scope, start_time, end_time, is_deleted) values (?, ?, ?, now() - interval 1 day, now() + interval 5 day, 0)",
			open, "O" + open, building + "7");
		// This later batch is the one submitted below. Its window runs from nine to nineteen days
		// ahead.
		jdbc.update("insert into dorm_civilized_batch (id, batch_name, start_time, end_time, is_deleted) values (?, ?, now() + interval 9 day, now() + interval 19 day, 0)", later, "L" + later);
		ok(postJson(token, "/civilizedbatch/submit", Map.of("id", String.valueOf(later), "batchName", "L" + later, "batchScope", String.valueOf(building))));
		// The scope is stored exactly as sent, which shows the submit was accepted.
		assertEquals(String.valueOf(building), jdbc.queryForObject("select batch_scope from dorm_civilized_batch where id = ?", String.class, later));
	}
}
