/*
 * Drives the student alarm level endpoints through save, detail, update and submit, using one
 * administrator token made once for the class. The student and alarm ids are fresh numbers with no
 * matching base rows. Detail is read first by studentId and then by the row id that first detail
 * returns, and every later call depends on that id.
 */
package com.drarara.dormItory.student;

import com.drarara.dormItory.Kv;
import com.drarara.support.ProgramTestSupport;
import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Student alarm levels (/itorystualarmlevel): a student put on an alarm setting until an end time.
 */
class ItoryStuAlarmLevelControllerTest extends ProgramTestSupport {

	private static String token;

	@BeforeAll
	static void signIn() throws Exception {
		long userId = newId();
		token = tokenFor(userId, "stualarm" + userId, "administrator", "1");
	}

	@Test
	void aStudentAlarmIsSavedShownChangedAndResubmitted() throws Exception {
		long studentId = newId();
		long alarmId = newId();
		// Ids are sent as strings and the end time with seconds; detail is expected to echo the
		// time in the same format.
		JsonNode saved = postJson(token, "/itorystualarmlevel/save", Kv.of("studentId", String.valueOf(studentId),
			"alarmId", String.valueOf(alarmId), "endTime", "2031-01-01 00:00:00", "isEnd", "0"));
		assertTrue(saved.path("success").asBoolean(), saved.toString());

		JsonNode detail = get(token, "/itorystualarmlevel/detail?studentId=" + studentId).path("data");
		assertEquals(String.valueOf(alarmId), detail.path("alarmId").asText());
		assertEquals("2031-01-01 00:00:00", detail.path("endTime").asText());
		String id = detail.path("id").asText();

		assertTrue(postJson(token, "/itorystualarmlevel/update", Kv.of("id", id, "isEnd", "1")).path("success").asBoolean());
		assertEquals("1", get(token, "/itorystualarmlevel/detail?id=" + id).path("data").path("isEnd").asText());

		// submit with an id is expected to set that row back to not ended. submit without an id is
		// expected to add a row for the other student, counted straight from the table.
		assertTrue(postJson(token, "/itorystualarmlevel/submit", Kv.of("id", id, "isEnd", "0")).path("success").asBoolean());
		assertEquals("0", get(token, "/itorystualarmlevel/detail?id=" + id).path("data").path("isEnd").asText());
		long other = newId();
		assertTrue(postJson(token, "/itorystualarmlevel/submit", Kv.of("studentId", String.valueOf(other),
			"alarmId", String.valueOf(alarmId))).path("success").asBoolean());
		assertEquals(1, jdbc.queryForObject("select count(1) from dorm_itory_stu_alarm_level where student_id = ?", Integer.class, other));

		// an update without an id changes nothing and says so
		JsonNode refused = postJson(token, "/itorystualarmlevel/update", Kv.of("isEnd", "1"));
		assertFalse(refused.path("success").asBoolean());
		assertEquals("0", get(token, "/itorystualarmlevel/detail?id=" + id).path("data").path("isEnd").asText());
	}

}
