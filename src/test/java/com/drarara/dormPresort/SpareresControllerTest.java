/*
 * Holds back the free beds of one room for a presort batch and checks them through the database,
 * the spare tree, the building listing and the batch counts, then releases them. The room has
 * three beds with one occupied, so each count expected is two.
 */
package com.drarara.dormPresort;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Spare resources of a batch (/spareres): empty beds held back, listed by building and released.
 */
class SpareresControllerTest extends PresortTestBase {

	private static String token;

	@BeforeAll
	static void signIn() throws Exception {
		long userId = newId();
		token = tokenFor(userId, "spare" + userId, "administrator", "1");
	}

	@Test
	void emptyBedsAreHeldBackForABatchAndReleased() throws Exception {
		PresortData data = new PresortData(jdbc);
		List<Long> room = data.room("201", "2", "1000", 3);
		// Bed 0 is occupied so that saving the spare room can be seen to skip it.
		data.stay(data.student("SP" + newId(), "在住", "2"), room.get(0));
		String batch = batch(token, data, "预案" + newId());
		// Index 3, after the three bed ids, is passed as the room id.
		String roomId = String.valueOf(room.get(3));

		assertTrue(postForm(token, "/spareres/saveSpare", kv("graduateBatchId", batch, "roomIds", roomId)).path("success").asBoolean());
		// only the empty beds are held back
		assertEquals("1", bedState(room.get(0)));
		// An empty bed of the room reads 21 once held.
		assertEquals("21", bedState(room.get(1)));
		assertEquals(2, jdbc.queryForObject("select count(1) from dorm_spareres where batch_id = ? and is_deleted = 0", Integer.class, batch));

		assertTrue(titles(get(token, "/spareres/querySpareTree?graduateBatchId=" + batch + "&sex=2").path("data")).contains(data.name + "（2）"));
		// Nothing matches sex 1, so no title is found and titles gives the empty string.
		assertEquals("", titles(get(token, "/spareres/querySpareTree?graduateBatchId=" + batch + "&sex=1").path("data")));
		JsonNode list = get(token, "/spareres/spareresList?areaId=" + data.buildingId + "&graduateBatchId=" + batch + "&sex=2").path("data");
		assertEquals(2, list.path("floorList").get(0).path("roomList").get(0).path("bedList").size(), list.toString());
		JsonNode count = null;
		// The batch is picked out by id, since the list may hold batches of other tests.
		for (JsonNode b : get(token, "/spareres/batchList").path("data")) {
			if (batch.equals(b.path("batchId").asText())) {
				count = b;
			}
		}
		assertNotNull(count);
		assertEquals(2, count.path("femaleSpareBeds").asInt());

		assertTrue(postForm(token, "/spareres/delSpare", kv("graduateBatchId", batch, "roomIds", roomId)).path("success").asBoolean());
		// Release sets the held bed back to 0 and soft-deletes both spare rows.
		assertEquals("0", bedState(room.get(1)));
		assertEquals(0, jdbc.queryForObject("select count(1) from dorm_spareres where batch_id = ? and is_deleted = 0", Integer.class, batch));
	}
}
