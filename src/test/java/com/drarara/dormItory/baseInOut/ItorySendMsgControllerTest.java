/*
 * Tests /itorysendmsg with the administrator token from signIn. save posts a tutor push setting
 * whose time goes into the form field the caller names, then finds the new row's id by its unique
 * message text. The tests check both the stored send_min column and how page and detail present it
 * for each message type. They cover the info, out, noback and report types and a row with no type.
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
 * Push settings (/itorysendmsg): the time of a push is kept in one column and shown in the form field of its message type.
 */
class ItorySendMsgControllerTest extends ProgramTestSupport {

	private static String token;

	@BeforeAll
	static void signIn() throws Exception {
		long userId = newId();
		token = tokenFor(userId, "sendmsg" + userId, "administrator", "1");
	}

	/**
	 * field is the form field that carries the time for this type (sendMin1, sendMin2 or sendMin3
	 * here); each call uses a fresh text so the id lookup finds one row.
	 */
	private static String save(String text, String type, String field, String value) throws Exception {
		JsonNode saved = postJson(token, "/itorysendmsg/submit",
			Kv.of("inOutType", type, "sendRole", "tutor", "sendMessage", text, field, value, "isOpen", "1"));
		assertTrue(saved.path("success").asBoolean(), saved.toString());
		return String.valueOf(jdbc.queryForObject("select id from dorm_itory_send_msg where send_message = ?", Long.class, text));
	}

	@Test
	void aPushSettingIsSavedPagedShownAndRemoved() throws Exception {
		String text = "msg" + newId();
		String id = save(text, "info", "sendMin1", "30");

		JsonNode page = get(token, "/itorysendmsg/page?queryKey=" + text).path("data");
		assertEquals(1, page.path("total").asInt());
		// For type info, the page wraps the 30 minutes in a sentence about the late-return record,
		// and the type and role codes are shown by their names.
		assertEquals("夜间晚归记录前30分钟", page.path("records").get(0).path("sendMin").asText());
		assertEquals("系统消息/辅导员", page.path("records").get(0).path("inOutTypeName").asText() + "/" + page.path("records").get(0).path("sendRoleName").asText());

		JsonNode detail = get(token, "/itorysendmsg/detail?id=" + id).path("data");
		// detail puts the stored time back into sendMin1, the field the info type was saved with.
		assertEquals("30", detail.path("sendMin1").asText());
		assertEquals(text, detail.path("sendMessage").asText());

		// removal is logical: the row stays, flagged
		assertTrue(postForm(token, "/itorysendmsg/remove", Kv.of("ids", id)).path("success").asBoolean());
		assertEquals(0, get(token, "/itorysendmsg/page?queryKey=" + text).path("data").path("total").asInt());
		assertEquals(1, jdbc.queryForObject("select is_deleted from dorm_itory_send_msg where id = ?", Integer.class, Long.valueOf(id)));
	}

	@Test
	void eachMessageTypeKeepsItsTimeInItsOwnField() throws Exception {
		String prefix = "msg" + newId();
		// building in/out: minutes kept, shown as a real-time push
		String out = save(prefix + "out", "out", "sendMin2", "5");
		// For type out, the send_min column holds the raw minutes, while the page replaces them
		// with the real-time label.
		assertEquals("5", jdbc.queryForObject("select send_min from dorm_itory_send_msg where id = ?", String.class, Long.valueOf(out)));
		assertEquals("5", get(token, "/itorysendmsg/detail?id=" + out).path("data").path("sendMin2").asText());
		JsonNode outPage = get(token, "/itorysendmsg/page?inOutType=out&queryKey=" + prefix + "out").path("data");
		assertEquals("实时推送", outPage.path("records").get(0).path("sendMin").asText());

		// not back / day report: a time of day, kept as HH:mm:ss and shown as such
		String noback = save(prefix + "noback", "noback", "sendMin3", "22:30:00");
		// Times of day are stored unchanged in the same send_min column.
		assertEquals("22:30:00", jdbc.queryForObject("select send_min from dorm_itory_send_msg where id = ?", String.class, Long.valueOf(noback)));
		assertEquals("22:30:00", get(token, "/itorysendmsg/detail?id=" + noback).path("data").path("sendMin3").asText());
		String report = save(prefix + "report", "report", "sendMin3", "21:00:00");
		assertEquals("21:00:00", get(token, "/itorysendmsg/page?inOutType=report&queryKey=" + prefix).path("data")
			.path("records").get(0).path("sendMin").asText());
		assertEquals("21:00:00", get(token, "/itorysendmsg/detail?id=" + report).path("data").path("sendMin3").asText());

		// the type filter keeps the types apart
		assertEquals(3, get(token, "/itorysendmsg/page?queryKey=" + prefix).path("data").path("total").asInt());
		assertEquals(1, get(token, "/itorysendmsg/page?inOutType=noback&queryKey=" + prefix).path("data").path("total").asInt());

		// a setting without a type is listed with an empty time
		jdbc.update("insert into dorm_itory_send_msg (id, send_role, send_message, send_min, is_open, is_deleted, tenant_id) values (?, 'tutor', ?, '5', '1', 0, '000000')",
			newId(), prefix + "untyped");
		// The row has send_min '5' but no in_out_type, so the empty time shown comes from the
		// missing type, not a missing value.
		JsonNode untyped = get(token, "/itorysendmsg/page?queryKey=" + prefix + "untyped").path("data");
		assertEquals("", untyped.path("records").get(0).path("sendMin").asText(), untyped.toString());
	}

}
