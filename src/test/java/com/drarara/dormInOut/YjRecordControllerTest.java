/*
 * Inserts one alarm and two unusual records linked to it for a fresh student, then reads
 * /yjrecord/page with the administrator token from prepare: first by alarm alone, then with the
 * handling filter added.
 */
package com.drarara.dormInOut;

import com.drarara.support.ProgramTestSupport;
import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Records linked to an alarm (/yjrecord/page), filtered by alarm and handling state.
 */
class YjRecordControllerTest extends ProgramTestSupport {

	private static String token;

	@BeforeAll
	static void prepare() throws Exception {
		long userId = newId();
		token = tokenFor(userId, "ioyj" + userId, "administrator", "1");
	}

	@Test
	void recordsOfAnAlarmArePagedByHandlingState() throws Exception {
		InoutData data = new InoutData(jdbc);
		long alarm = newId();
		jdbc.update("insert into dorm_inout_alarm (id, alarm_name, alarm_level, is_deleted) values (?, ?, '3', 0)", alarm, "预警" + alarm);
		jdbc.update("insert into dorm_unusual_record (id, student_id, unusual_day, unusual_type, unusual_time, alarm_id, is_handle, is_deleted) values (?, ?, '2031-07-01', '1', '2031-07-01 23:30:00', ?, '1', 0)", newId(), data.student, alarm);
		// This row leaves is_handle unset, yet the isHandle=0 page below finds it, so an unset
		// value counts as not handled.
		jdbc.update("insert into dorm_unusual_record (id, student_id, unusual_day, unusual_type, unusual_time, alarm_id, is_deleted) values (?, ?, '2031-07-02', '2', '2031-07-02 23:59:00', ?, 0)", newId(), data.student, alarm);
		JsonNode page = get(token, "/yjrecord/page?alarmId=" + alarm).path("data");
		assertEquals(2, page.path("total").asInt());
		// alarmLevel comes from the linked alarm row and studentNo from the student, so the page
		// joins both onto each record.
		assertEquals("3", page.path("records").get(0).path("alarmLevel").asText());
		assertEquals(data.studentNo, page.path("records").get(0).path("studentNo").asText());
		JsonNode open = get(token, "/yjrecord/page?alarmId=" + alarm + "&isHandle=0").path("data");
		assertEquals(1, open.path("total").asInt());
		assertEquals("2", open.path("records").get(0).path("unusualType").asText());
	}

}
