/*
 * leaveMessage/submit inserts when the body has no id and updates that row when its id is sent
 * back. The title holds a fresh id so the new row can be looked up to get that id.
 */
package com.drarara.dormStay;

import org.junit.jupiter.api.Test;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;

class ApiLeaveMessageControllerTest extends StayData {

	@Test
	void submittedMessageIsStoredAndUpdatedById() throws Exception {
		String token = admin("sbleavemsg");
		String title = "T" + newId();
		ok(postJson(token, "/v1/api/dorm/leaveMessage/submit", Map.of("title", title, "content", "hello")));
		Long id = jdbc.queryForObject("select id from dorm_leave_message where title = ?", Long.class, title);
		// Sending the stored id back turns this into an update of the same row.
		ok(postJson(token, "/v1/api/dorm/leaveMessage/submit", Map.of("id", String.valueOf(id), "title", title, "content", "again")));
		assertEquals("again", jdbc.queryForObject("select content from dorm_leave_message where id = ?", String.class, id));
	}
}
