/*
 * Runs create, read, update and delete cycles over HTTP on the in/out settings routes as an
 * administrator. Each test makes records keyed by a fresh id, so its filters see only its own
 * rows. The config test checks that submit refuses a code another record already holds and that
 * values are read and set by code. The rule test saves a rule with its time types and area ids in
 * one submit, checks how record types set the in/out direction, and removes the rule together with
 * its types. The other tests page, update and remove time types, message settings and time
 * windows.
 */
package com.drarara.dormInOut;

import com.drarara.support.ProgramTestSupport;
import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.*;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The in/out settings: parameters (/config), attendance rules with their time types (/inoutrule, /inouttype),
 * message settings (/inoutsendmsg) and time windows (/times).
 */
class InoutSettingsTest extends ProgramTestSupport {

	/**
	 * Set once in prepare, which JUnit runs before any test.
	 */
	private static String token;

	@BeforeAll
	static void prepare() throws Exception {
		long userId = newId();
		token = tokenFor(userId, "ioset" + userId, "administrator", "1");
	}

	/**
	 * Builds a map from alternating keys and values; LinkedHashMap keeps the order given, so the
	 * JSON fields go out in that order. A key that is not a String fails the cast, and an odd
	 * number of arguments throws ArrayIndexOutOfBoundsException on the last key.
	 */
	private static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	@Test
	void configCodesAreUniqueAndValuesAreReadAndSetByCode() throws Exception {
		String code = "cfg" + newId();
		assertTrue(postJson(token, "/config/submit", map("code", code, "codeName", "名", "codeValue", "7")).path("success").asBoolean());
		// A second submit with the same code and no id is refused with the duplicate-code message,
		// and the stored value stays 7.
		JsonNode again = postJson(token, "/config/submit", map("code", code, "codeValue", "8"));
		assertFalse(again.path("success").asBoolean());
		assertEquals("参数编码已存在！", again.path("msg").asText());
		assertEquals("7", get(token, "/config/getParams?code=" + code).path("data").asText());
		// setParams changes the value by code through GET; the page then shows 9.
		assertTrue(get(token, "/config/setParams?code=" + code + "&value=9").path("success").asBoolean());
		JsonNode page = get(token, "/config/page?code=" + code).path("data");
		assertEquals(1, page.path("total").asInt());
		assertEquals("9", page.path("records").get(0).path("codeValue").asText());
		String id = page.path("records").get(0).path("id").asText();
		assertEquals(code, get(token, "/config/detail?id=" + id).path("data").path("code").asText());
		// the same code may be kept when the record itself is updated
		assertTrue(postJson(token, "/config/submit", map("id", id, "code", code, "codeValue", "10")).path("success").asBoolean());
		assertTrue(postForm(token, "/config/remove", M.form("ids", id)).path("success").asBoolean());
		assertEquals(0, get(token, "/config/page?code=" + code).path("data").path("total").asInt());

		// the plain save and update take the record as sent
		assertTrue(postJson(token, "/config/save", map("code", code + "s", "codeName", "名", "codeValue", "1")).path("success").asBoolean());
		String saved = get(token, "/config/list?code=" + code + "s").path("data").path("records").get(0).path("id").asText();
		assertTrue(postJson(token, "/config/update", map("id", saved, "codeValue", "2")).path("success").asBoolean());
		assertEquals("2", get(token, "/config/getParams?code=" + code + "s").path("data").asText());
		// Updating an id that has no record answers success false.
		assertFalse(postJson(token, "/config/update", map("id", newId(), "codeValue", "2")).path("success").asBoolean());
		// Removes the saved record so it does not stay behind; the answer is not checked.
		postForm(token, "/config/remove", M.form("ids", saved));
	}

	@Test
	void aRuleIsSavedWithItsTimeTypesAndAreasAndRemovedWithThem() throws Exception {
		String days = "D" + newId();
		// Three time types: the second sends no inoutType and the third sends 9, so the page below
		// shows which types the server overwrites.
		List<Map<String, Object>> types = java.util.Arrays.asList(
			map("recordType", "1", "inoutType", "9", "startTime", "06:00", "endTime", "22:00"),
			map("recordType", "3", "startTime", "22:00", "endTime", "23:59"),
			map("recordType", "5", "inoutType", "9", "startTime", "00:00", "endTime", "05:00"));
		assertTrue(postJson(token, "/inoutrule/submit", map("startDate", "2031-01-01 00:00:00", "endDate", "2031-12-31 00:00:00",
			"deviceType", "1", "inoutDays", days, "trainingLevel", "1", "isEnable", "1", "typeList", types, "areaIds", java.util.Arrays.asList(11, 22))).path("success").asBoolean());
		JsonNode rule = get(token, "/inoutrule/list?inoutDays=" + days).path("data").path("records").get(0);
		String ruleId = rule.path("id").asText();

		JsonNode detail = get(token, "/inoutrule/detail?id=" + ruleId).path("data");
		assertEquals(3, detail.path("typeList").size());
		// Area ids come back as a JSON number array in the order sent.
		assertEquals("[11,22]", detail.path("areaIds").toString());
		// record types 1 and 6 are "in" (0), 2, 3 and 7 "out" (1), others keep what was sent
		JsonNode typePage = get(token, "/inouttype/page?ruleId=" + ruleId).path("data");
		assertEquals(3, typePage.path("total").asInt());
		Map<String, String> inout = new HashMap<>();
		typePage.path("records").forEach(t -> inout.put(t.path("recordType").asText(), t.path("inoutType").asText()));
		// Type 1 became 0 though 9 was sent, type 3 became 1 though nothing was sent, and type 5
		// kept its 9.
		assertEquals(M.map("1", "0", "3", "1", "5", "9"), inout);
		String ruleTypes = get(token, "/inouttype/getUnusualRuleList").path("data").toString();
		assertTrue(ruleTypes.contains("\"recordType\":\"5\""));
		assertTrue(ruleTypes.contains("\"recordTypeName\":\"早出\""), ruleTypes);

		JsonNode page = get(token, "/inoutrule/page").path("data");
		boolean found = false;
		// The new rule may not be on the first page, so when it is found, dates must join start
		// and end day with " ~ " and total must be an integer.
		for (JsonNode r : page.path("records")) {
			if (ruleId.equals(r.path("id").asText())) {
				found = true;
				assertEquals("2031-01-01 ~ 2031-12-31", r.path("dates").asText());
				assertTrue(r.path("total").isInt());
			}
		}
		// Otherwise the check passes only if the total is above ten, the count the test takes a
		// first page to hold.
		assertTrue(found || page.path("total").asInt() > 10, page.toString());

		// editRuleTag changes only stuTag: the inoutDays of "x" sent with it is ignored, as the
		// detail shows.
		assertTrue(postJson(token, "/inoutrule/editRuleTag", map("id", ruleId, "stuTag", "T1", "inoutDays", "x")).path("success").asBoolean());
		JsonNode edited = get(token, "/inoutrule/detail?id=" + ruleId).path("data");
		assertEquals("T1", edited.path("stuTag").asText());
		assertEquals(days, edited.path("inoutDays").asText());

		// a rule without its time types is refused (nothing saved)
		String bare = "B" + newId();
		// Without typeList the submit fails, and no rule with that inoutDays is stored.
		assertFalse(postJson(token, "/inoutrule/submit", map("inoutDays", bare, "isEnable", "1")).path("success").asBoolean());
		assertEquals(0, get(token, "/inoutrule/list?inoutDays=" + bare).path("data").path("total").asInt());

		// One real id and one unknown id give one deletion and one failure in msg, and the rule's
		// time types go with it.
		JsonNode removed = postForm(token, "/inoutrule/remove", M.form("ids", ruleId + "," + newId()));
		assertTrue(removed.path("msg").asText().contains("删除1条，失败1条"), removed.toString());
		assertEquals(0, get(token, "/inouttype/page?ruleId=" + ruleId).path("data").path("total").asInt());

		// the plain save and update keep just the rule row
		String plain = "P" + newId();
		// The plain save takes no time types, and the rule is still stored.
		assertTrue(postJson(token, "/inoutrule/save", map("startDate", "2031-02-01 00:00:00", "endDate", "2031-02-28 00:00:00", "inoutDays", plain, "isEnable", "1")).path("success").asBoolean());
		String plainId = get(token, "/inoutrule/list?inoutDays=" + plain).path("data").path("records").get(0).path("id").asText();
		assertTrue(postJson(token, "/inoutrule/update", map("id", plainId, "isEnable", "0")).path("success").asBoolean());
		assertEquals("0", get(token, "/inoutrule/detail?id=" + plainId).path("data").path("isEnable").asText());
		postForm(token, "/inoutrule/remove", M.form("ids", plainId));
	}

	@Test
	void timeTypesAreKeptPerRule() throws Exception {
		long ruleId = newId();
		// ruleId is never stored as a rule; time types are filed under whatever rule id is sent.
		assertTrue(postJson(token, "/inouttype/submit", map("ruleId", ruleId, "recordType", "2", "inoutType", "1", "startTime", "23:00", "endTime", "23:30")).path("success").asBoolean());
		JsonNode row = get(token, "/inouttype/page?ruleId=" + ruleId).path("data").path("records").get(0);
		assertEquals("23:00", row.path("startTime").asText());
		// recordTypeName is filled in from recordType 2 on the way out.
		assertEquals("失联", row.path("recordTypeName").asText());
		String id = row.path("id").asText();
		assertEquals("2", get(token, "/inouttype/detail?id=" + id).path("data").path("recordType").asText());
		assertTrue(postJson(token, "/inouttype/save", map("ruleId", ruleId, "recordType", "1", "inoutType", "0", "startTime", "06:00", "endTime", "07:00")).path("success").asBoolean());
		// The update sends only id and endTime, and the list below shows the new end time.
		assertTrue(postJson(token, "/inouttype/update", map("id", id, "endTime", "23:45")).path("success").asBoolean());
		JsonNode list = get(token, "/inouttype/list?ruleId=" + ruleId + "&recordType=2").path("data");
		assertEquals(1, list.path("total").asInt());
		assertEquals("23:45", list.path("records").get(0).path("endTime").asText());
		// The rule now has two time types, the submitted one and the saved one.
		assertEquals(2, get(token, "/inouttype/list?ruleId=" + ruleId).path("data").path("total").asInt());
		JsonNode removed = postForm(token, "/inouttype/remove", M.form("ids", id));
		assertTrue(removed.path("msg").asText().contains("删除1条，失败0条"), removed.toString());
		// The saved type was never removed through the API, so the rule's remaining rows are
		// deleted straight from the table.
		jdbc.update("delete from dorm_inout_type where rule_id = ?", ruleId);
	}

	@Test
	void messageSettingsArePagedByRecordType() throws Exception {
		String title = "标题" + newId();
		assertTrue(postJson(token, "/inoutsendmsg/submit", map("recordType", "2", "sendRole", "tutor", "sendTitle", title,
			"sendMessage", "未归", "sendTime", "23:00", "isOpen", "1", "alarmLevel", "1")).path("success").asBoolean());
		// All three filters together find the one new setting, matched by its unique title.
		JsonNode page = get(token, "/inoutsendmsg/page?recordType=2&isOpen=1&queryKey=" + title).path("data");
		assertEquals(1, page.path("total").asInt());
		String id = page.path("records").get(0).path("id").asText();
		assertEquals(title, get(token, "/inoutsendmsg/detail?id=" + id).path("data").path("sendTitle").asText());
		// A different recordType leaves it out.
		assertEquals(0, get(token, "/inoutsendmsg/page?recordType=3&queryKey=" + title).path("data").path("total").asInt());
		assertTrue(postJson(token, "/inoutsendmsg/update", map("id", id, "isOpen", "0")).path("success").asBoolean());
		// Once isOpen is 0, the isOpen=1 filter no longer finds it.
		assertEquals(0, get(token, "/inoutsendmsg/page?recordType=2&isOpen=1&queryKey=" + title).path("data").path("total").asInt());
		assertTrue(postForm(token, "/inoutsendmsg/remove", M.form("ids", id)).path("success").asBoolean());
		assertEquals(0, get(token, "/inoutsendmsg/list?sendTitle=" + title).path("data").path("total").asInt());
		// The title is reused after the removal, so the list finds the newly saved setting.
		assertTrue(postJson(token, "/inoutsendmsg/save", map("recordType", "1", "sendRole", "dept", "sendTitle", title, "isOpen", "1")).path("success").asBoolean());
		JsonNode saved = get(token, "/inoutsendmsg/list?sendTitle=" + title).path("data").path("records").get(0);
		assertEquals("dept", saved.path("sendRole").asText());
		// Removes the saved setting so it does not stay behind.
		postForm(token, "/inoutsendmsg/remove", M.form("ids", saved.path("id").asText()));
	}

	@Test
	void timeWindowsArePagedByTypeInStartOrder() throws Exception {
		String type = "W" + newId();
		assertTrue(postJson(token, "/times/submit", map("type", type, "recordType", "1", "startTime", "21:00", "endTime", "22:00")).path("success").asBoolean());
		// The second window starts earlier than the first, though it is saved after it.
		assertTrue(postJson(token, "/times/save", map("type", type, "recordType", "1", "startTime", "06:00", "endTime", "07:00")).path("success").asBoolean());
		JsonNode page = get(token, "/times/page?type=" + type).path("data");
		assertEquals(2, page.path("total").asInt());
		// 06:00 comes first though saved second, so the page orders the windows by start time.
		assertEquals("06:00", page.path("records").get(0).path("startTime").asText());
		// Index 1 holds the 21:00 window.
		String id = page.path("records").get(1).path("id").asText();
		assertTrue(postJson(token, "/times/update", map("id", id, "endTime", "22:30")).path("success").asBoolean());
		assertEquals("22:30", get(token, "/times/detail?id=" + id).path("data").path("endTime").asText());
		assertTrue(postForm(token, "/times/remove", M.form("ids", id)).path("success").asBoolean());
		// One window of this type is left in the table.
		assertEquals(1, get(token, "/times/list?type=" + type).path("data").path("total").asInt());
	}

}
