/*
 * Runs the shared crud check on /leavemessage against dorm_leave_message, matching rows by title
 * and also calling the detail and list routes.
 */
package com.drarara.dormStay;

import org.junit.jupiter.api.Test;

import java.util.Map;

class LeaveMessageControllerTest extends StayData {

	@Test
	void savedRowIsReadUpdatedAndRemoved() throws Exception {
		String token = admin("sbleavem", "/leavemessage/page");
		crud(token, "/leavemessage", "dorm_leave_message", "title", "title",
			Map.of("title", "m" + newId(), "content", "c"), null, "detail,list");
	}
}
