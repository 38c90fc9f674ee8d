/*
 * Tests /itoryconfig with the administrator token from signIn. config() builds a minimal enabled
 * setting for a comma list of training levels and a date range. pageOf reads the page filtered by
 * one level, which matches a setting that holds that level among others. Each test uses random
 * level codes, so only its own settings show up in those pages.
 */
package com.drarara.dormItory.baseInOut;

import com.drarara.dormItory.Kv;
import com.drarara.support.ProgramTestSupport;
import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Attendance time settings (/itoryconfig): one setting per training level and period, shown with its time ranges.
 */
class ItoryConfigControllerTest extends ProgramTestSupport {

	private static String token;

	@BeforeAll
	static void signIn() throws Exception {
		long userId = newId();
		token = tokenFor(userId, "config" + userId, "administrator", "1");
	}

	/**
	 * The dates get ' 00:00:00' appended, so callers pass plain yyyy-MM-dd dates; isEnable is
	 * always '1'.
	 */
	private static Map<String, Object> config(String levels, String start, String end) {
		Map<String, Object> config = new HashMap<>();
		config.put("trainingLevel", levels);
		config.put("startTime", start + " 00:00:00");
		config.put("endTime", end + " 00:00:00");
		config.put("isEnable", "1");
		return config;
	}

	private static JsonNode pageOf(String level) throws Exception {
		return get(token, "/itoryconfig/page?trainingLevel=" + level).path("data");
	}

	@Test
	void aSettingIsSavedPagedShownAndRemoved() throws Exception {
		String level = "TL" + newId();
		// The setting holds the tested level plus a random second one, so pageOf(level) must match
		// one member of the list.
		Map<String, Object> config = config(level + ",X" + newId(), "2031-09-01", "2031-12-31");
		config.put("workDays", "1,2,3,4,5");
		config.put("workLateinStart", "22:00:00");
		config.put("workLateinEnd", "23:00:00");
		config.put("workNeverBack", "02:00:00");
		config.put("restLateinStart", "22:30:00");
		config.put("restLateinEnd", "23:30:00");
		config.put("restNeverBack", "23:50:00");
		JsonNode saved = postJson(token, "/itoryconfig/submit", config);
		assertTrue(saved.path("success").asBoolean(), saved.toString());

		JsonNode page = pageOf(level);
		assertEquals(1, page.path("total").asInt());
		JsonNode row = page.path("records").get(0);
		// The page joins the date range as 'start ~ end' and each late-return pair as 'start-end'.
		assertEquals("2031-09-01 ~ 2031-12-31", row.path("times").asText());
		assertEquals("22:00:00-23:00:00", row.path("workLatein").asText());
		// an end at or before the start falls on the next day
		assertEquals("次日02:00:00", row.path("workNeverBack").asText());
		// 23:50 is later than both the 22:30 start and the 23:30 end of the rest range, so it gets
		// no next-day prefix.
		assertEquals("23:50:00", row.path("restNeverBack").asText());
		assertEquals("22:30:00-23:30:00", row.path("restLatein").asText());

		String id = row.path("id").asText();
		JsonNode detail = get(token, "/itoryconfig/detail?id=" + id).path("data");
		// detail returns the stored value, without the next-day prefix the page adds.
		assertEquals("02:00:00", detail.path("workNeverBack").asText());
		assertEquals("1,2,3,4,5", detail.path("workDays").asText());

		assertTrue(postForm(token, "/itoryconfig/remove", Kv.of("ids", id)).path("success").asBoolean());
		assertEquals(0, pageOf(level).path("total").asInt());
	}

	@Test
	void aTrainingLevelHasOneSettingPerPeriod() throws Exception {
		String a = "TL" + newId();
		String b = "TL" + newId();
		assertTrue(postJson(token, "/itoryconfig/submit", config(a + "," + b, "2031-09-01", "2031-12-31")).path("success").asBoolean());
		String firstId = pageOf(a).path("records").get(0).path("id").asText();

		// the same level in an overlapping period is refused, nothing is written
		JsonNode refused = postJson(token, "/itoryconfig/submit", config(b, "2031-10-01", "2031-10-31"));
		// The refusal comes as code 400 with the duplicate message, and b still has one setting.
		assertEquals(400, refused.path("code").asInt());
		assertEquals("考勤日期下培养层次重复！", refused.path("msg").asText());
		assertEquals(1, pageOf(b).path("total").asInt());

		// another period for the same level, or another level in the same period, is accepted
		assertTrue(postJson(token, "/itoryconfig/submit", config(b, "2032-01-01", "2032-06-30")).path("success").asBoolean());
		String c = "TL" + newId();
		assertTrue(postJson(token, "/itoryconfig/submit", config(c, "2031-10-01", "2031-10-31")).path("success").asBoolean());
		assertEquals(2, pageOf(b).path("total").asInt());

		// a setting does not clash with itself when it is changed
		Map<String, Object> changed = config(a + "," + b, "2031-09-01", "2031-11-30");
		// Carrying its own id, the setting is compared only against other settings, so extending
		// its end by two months still passes; b's later setting does not reach back into the new
		// range.
		changed.put("id", firstId);
		assertTrue(postJson(token, "/itoryconfig/submit", changed).path("success").asBoolean());
		assertEquals("2031-09-01 ~ 2031-11-30", pageOf(a).path("records").get(0).path("times").asText());
	}

}
