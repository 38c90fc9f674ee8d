/*
 * Tests /itoryalarm with the administrator token issued in signIn. submit answers without the new
 * id, so newestAlarmId looks it up by the random alarmType, and find picks a row out of the full
 * settings list by id. The first test walks one setting through submit, list, detail and remove.
 * The second inserts its own dictionary entries directly, then checks the text labels the list
 * builds from them, including after a level rename.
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
 * Alarm settings (/itoryalarm): the settings list with its labels, the alarm levels kept in the business dictionary.
 */
class ItoryAlarmControllerTest extends ProgramTestSupport {

	private static String token;

	@BeforeAll
	static void signIn() throws Exception {
		long userId = newId();
		token = tokenFor(userId, "alarm" + userId, "administrator", "1");
	}

	/**
	 * Linear scan of a JSON array by the id field; it returns null when the id is absent, which
	 * the check after removal relies on.
	 */
	private static JsonNode find(JsonNode list, String id) {
		for (JsonNode row : list) {
			if (id.equals(row.path("id").asText())) {
				return row;
			}
		}
		return null;
	}

	/**
	 * Returns the newest undeleted setting of that type by create_time; each type is freshly
	 * generated, so in practice only the test's own row matches.
	 */
	private static String newestAlarmId(String alarmType) {
		return String.valueOf(jdbc.queryForObject(
			"select id from dorm_itory_alarm where alarm_type = ? and is_deleted = 0 order by create_time desc limit 1", Long.class, alarmType));
	}

	@Test
	void anAlarmSettingIsSavedListedShownAndRemoved() throws Exception {
		String alarmType = "T" + newId();
		Map<String, Object> alarm = new HashMap<>();
		alarm.put("alarmType", alarmType);
		alarm.put("alarmDays", 7);
		alarm.put("showDays", 3);
		alarm.put("alarmNum", 2);
		assertTrue(postJson(token, "/itoryalarm/submit", alarm).path("success").asBoolean());
		String id = newestAlarmId(alarmType);

		JsonNode row = find(get(token, "/itoryalarm/queryList").path("data"), id);
		assertNotNull(row);
		assertEquals(7, row.path("alarmDays").asInt());
		assertEquals(2, row.path("alarmNum").asInt());

		JsonNode detail = get(token, "/itoryalarm/detail?id=" + id).path("data");
		assertEquals(alarmType, detail.path("alarmType").asText());
		assertEquals(3, detail.path("showDays").asInt());

		assertTrue(postForm(token, "/itoryalarm/remove", Kv.of("ids", id)).path("success").asBoolean());
		assertNull(find(get(token, "/itoryalarm/queryList").path("data"), id));
	}

	@Test
	void listLabelsComeFromDictionariesAndALevelRenameShowsAtOnce() throws Exception {
		String levelKey = "L" + newId();
		String countKey = "C" + newId();
		long levelEntry = newId();
		// The level and count-type dictionary entries get random keys and random parent ids, and
		// the settings below refer to them by key.
		jdbc.update("insert into blade_dict_biz (id, tenant_id, parent_id, code, dict_key, dict_value, sort, is_deleted) values (?, '000000', ?, 'itory_alarm_level', ?, '黄色', 1, 0)",
			levelEntry, newId(), levelKey);
		jdbc.update("insert into blade_dict_biz (id, tenant_id, parent_id, code, dict_key, dict_value, sort, is_deleted) values (?, '000000', ?, 'itory_alarm_count_type', ?, '晚归', 1, 0)",
			newId(), newId(), countKey);

		// no in/out type: "不要求"; counts and level summarised in words
		String blankIo = "T" + newId();
		postJson(token, "/itoryalarm/submit", Kv.of("alarmType", blankIo, "countType", countKey, "alarmDays", 7,
			"alarmNum", 3, "alarmLevel", levelKey, "showDays", 5, "ioType", ""));
		JsonNode row = find(get(token, "/itoryalarm/queryList").path("data"), newestAlarmId(blankIo));
		assertEquals("不要求", row.path("ioTypeName").asText());
		// The count label joins the days, the count type's dictionary value and the count: 7, 晚归
		// and 3 give '7天内 晚归3次'.
		assertEquals("7天内 晚归3次", row.path("alarmCountName").asText());
		// The level label joins the level's dictionary value and showDays: 黄色 and 5 give '调整为 黄色
		// 持续5天'.
		assertEquals("调整为 黄色 持续5天", row.path("alarmLevelName").asText());

		// a level appears in the level list; renaming it clears the dictionary cache, so the list labels follow
		JsonNode level = find(get(token, "/itoryalarm/getLevelList").path("data"), String.valueOf(levelEntry));
		assertEquals(levelKey, level.path("dictKey").asText());
		// levelSave with the entry's id and the same key changes only the value.
		assertTrue(postJson(token, "/itoryalarm/levelSave",
			Kv.of("id", String.valueOf(levelEntry), "dictKey", levelKey, "dictValue", "橙色")).path("success").asBoolean());
		assertEquals("橙色", find(get(token, "/itoryalarm/getLevelList").path("data"), String.valueOf(levelEntry)).path("dictValue").asText());
		row = find(get(token, "/itoryalarm/queryList").path("data"), newestAlarmId(blankIo));
		assertEquals("调整为 橙色 持续5天", row.path("alarmLevelName").asText());

		// a setting without count type or level gets no summary
		String bare = "T" + newId();
		// Only alarmType and ioType '1' are sent, so count type, level and day counts stay empty.
		postJson(token, "/itoryalarm/submit", Kv.of("alarmType", bare, "ioType", "1"));
		row = find(get(token, "/itoryalarm/queryList").path("data"), newestAlarmId(bare));
		assertEquals("", row.path("alarmCountName").asText());
		assertEquals("", row.path("alarmLevelName").asText());
		assertNotEquals("不要求", row.path("ioTypeName").asText());

		// settings without a numeric level or day counts would stop the alarm count (/itoryunusualrecord/countAlarm)
		assertTrue(postForm(token, "/itoryalarm/remove", Kv.of("ids", newestAlarmId(blankIo) + "," + newestAlarmId(bare))).path("success").asBoolean());
	}

}
