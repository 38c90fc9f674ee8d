/*
 * Posts approval-flow events to /v1/event/delay/save and /v1/event/stayhoilday/save. Each body is
 * serialized once and reused, so repeated posts carry the same processInstanceId and only the
 * approvalStatus query parameter changes. After each post, the student's records are read from
 * /staydelay or /stayhoildays. The record count staying at one shows that later posts update the
 * existing application. Calls without approvalStatus, or without a student id, are refused with
 * fixed messages.
 */
package com.drarara.dormDaily;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Stay delays and holiday stays come from the approval flow (/v1/event/delay, /v1/event/stayhoilday): the first call of a
 * flow makes the application, later calls only change its approval state; /staydelay and /stayhoildays show a student's.
 */
class StayFlowTest extends DailyTestBase {

	/**
	 * Taken once before any test and shared by both.
	 */
	private static String token;

	@BeforeAll
	static void signIn() throws Exception {
		token = admin(newId(), "/v1/event/delay/save", "/v1/event/stayhoilday/save", "/staydelay/stayDelayDetail", "/stayhoildays/stayHoildaysDetail",
			"/staydelay/page", "/stayhoildays/page");
	}

	/**
	 * Turns the map into the JSON text that postJson sends. A new ObjectMapper is built on each
	 * call.
	 */
	private static String json(Map<String, Object> body) throws Exception {
		return new ObjectMapper().writeValueAsString(body);
	}

	@Test
	void aDelayIsMadeOnceThenItsStateFollowsTheFlow() throws Exception {
		DailyData dorm = new DailyData(jdbc);
		String flow = "F" + newId();
		// yqsj is a JSON array string of start and end dates, and the saved endTime is its second
		// element. bedId is an array of room then bed, and the saved bedId is the bed, as the
		// assertions below show.
		String body = json(kv("processInstanceId", flow, "username", "S" + dorm.in, "holidaysReason", "exam",
			"yqsj", "[\"2030-07-01\",\"2030-07-20\"]", "bedId", "[\"" + dorm.room + "\",\"" + dorm.bedIn + "\"]"));
		// The first post for this flow id creates the delay with approval state 1.
		assertTrue(ok(postJson(token, "/v1/event/delay/save?approvalStatus=1", body)));
		JsonNode mine = get(token, "/staydelay/stayDelayDetail?studentId=" + dorm.in).path("data");
		assertEquals(1, mine.size());
		assertEquals("exam", mine.get(0).path("delayReason").asText());
		assertEquals("2030-07-20", mine.get(0).path("endTime").asText());
		assertEquals(String.valueOf(dorm.bedIn), mine.get(0).path("bedId").asText());

		// The same body with state 2 leaves one record and changes its approvalStatus to 2.
		assertTrue(ok(postJson(token, "/v1/event/delay/save?approvalStatus=2", body)));
		mine = get(token, "/staydelay/stayDelayDetail?studentId=" + dorm.in).path("data");
		assertEquals(1, mine.size());
		assertEquals("2", mine.get(0).path("approvalStatus").asText());

		// Without approvalStatus in the query string, the post is refused.
		assertEquals("流程id,审批状态不能为空", postJson(token, "/v1/event/delay/save", body).path("msg").asText());
		// Reading details without studentId is refused.
		assertEquals("请传入学生主键", get(token, "/staydelay/stayDelayDetail").path("msg").asText());
	}

	@Test
	void aHolidayStayIsMadeOnceThenItsStateFollowsTheFlow() throws Exception {
		DailyData dorm = new DailyData(jdbc);
		String flow = "H" + newId();
		// Here the student is given by studentNo, and bedId is a plain bed id rather than an
		// array. The holiday code "2" comes back below as its display name.
		String body = json(kv("processInstanceId", flow, "studentNo", "S" + dorm.out, "holidaysName", "2", "holidaysReason", "work",
			"familyKnow", "1", "bedId", String.valueOf(dorm.bedOut)));
		assertTrue(ok(postJson(token, "/v1/event/stayhoilday/save?approvalStatus=1", body)));
		JsonNode mine = get(token, "/stayhoildays/stayHoildaysDetail?studentId=" + dorm.out).path("data");
		assertEquals(1, mine.size());
		assertEquals("暑假", mine.get(0).path("holidaysName").asText());

		// A later state of 3 again updates the single existing record.
		assertTrue(ok(postJson(token, "/v1/event/stayhoilday/save?approvalStatus=3", body)));
		mine = get(token, "/stayhoildays/stayHoildaysDetail?studentId=" + dorm.out).path("data");
		assertEquals(1, mine.size());
		assertEquals("3", mine.get(0).path("approvalStatus").asText());
		assertEquals("流程id,审批状态不能为空", postJson(token, "/v1/event/stayhoilday/save", body).path("msg").asText());
	}

}
