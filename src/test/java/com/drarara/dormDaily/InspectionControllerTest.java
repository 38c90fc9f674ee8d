package com.drarara.dormDaily;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.Collections;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Room inspections (/inspection): a check of a room with its beds is saved, shown, and removed with all its rows.
 */
class InspectionControllerTest extends DailyTestBase {

	private static String token;

	@BeforeAll
	static void signIn() throws Exception {
		token = admin(newId(), "/inspection/submit", "/inspection/list", "/inspection/detail", "/inspection/bedDetail", "/inspection/remove");
	}

	private static Long count(String table, String column, Object value) {
		return jdbc.queryForObject("select count(*) from " + table + " where is_deleted = 0 and " + column + " = ?", Long.class, value);
	}

	@Test
	void aCheckIsSavedWithItsBedsShownAndRemovedWhole() throws Exception {
		DailyData dorm = new DailyData(jdbc);
		assertTrue(ok(postJson(token, "/inspection/submit", kv("roomId", dorm.room, "checkTime", "2030-05-06 09:00:00", "checkRemark", "tidy",
			"deductPoints", 4, "inspectionRoom", Collections.emptyList(), "inspectionBed", Collections.emptyList()))));

		JsonNode list = get(token, "/inspection/list?roomId=" + dorm.room).path("data").path("records");
		assertEquals(1, list.size());
		String id = list.get(0).path("id").asText();
		assertEquals(4, list.get(0).path("deductPointsRoom").asInt());
		assertEquals(2L, count("dorm_inspection_bed", "inspection_id", Long.parseLong(id)));

		JsonNode detail = get(token, "/inspection/detail?id=" + id).path("data");
		assertEquals("tidy", detail.path("checkRemark").asText());
		Long bed = jdbc.queryForObject("select id from dorm_inspection_bed where inspection_id = ? and bed_id = ?", Long.class, Long.parseLong(id), dorm.bedIn);
		JsonNode bedDetail = get(token, "/inspection/bedDetail?inspectionBedId=" + bed).path("data");
		assertEquals(String.valueOf(dorm.room), bedDetail.path("roomId").asText());

		assertTrue(ok(postForm(token, "/inspection/remove", kv("ids", id))));
		assertEquals(0, get(token, "/inspection/list?roomId=" + dorm.room).path("data").path("records").size());
		assertEquals(0L, count("dorm_inspection_bed", "inspection_id", Long.parseLong(id)));
	}

	@Test
	void anUnknownBedShowsAnEmptyCheck() throws Exception {
		JsonNode answer = get(token, "/inspection/bedDetail?inspectionBedId=" + newId());
		assertTrue(ok(answer));
		assertTrue(answer.path("data").path("roomId").isNull() || answer.path("data").path("roomId").asLong() <= 0);
	}

}
