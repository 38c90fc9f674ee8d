/*
 * Makes one administrator token and two InoutData sets before the test, the first acting as host
 * and the second as visitor. The test submits a visit between their students and reads it back
 * through page filters, the detail route and the flow detail. It then removes the visit by id and
 * checks the page is empty again.
 */
package com.drarara.dormInOut;

import com.drarara.support.ProgramTestSupport;
import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Visits between students (/inoutvisitor): the host's and the visitor's beds are shown side by side.
 */
class InoutVisitorControllerTest extends ProgramTestSupport {

	private static String token;
	private static InoutData host;
	private static InoutData visitor;

	@BeforeAll
	static void prepare() throws Exception {
		long userId = newId();
		// Signs a fresh user in with the administrator role.
		token = tokenFor(userId, "iovi" + userId, "administrator", "1");
		host = new InoutData(jdbc);
		visitor = new InoutData(jdbc);
	}

	@Test
	void visitsArePagedWithBothStudentsAndRemovedById() throws Exception {
		// The visit is submitted with approvalStatus 1, which the status filter below relies on.
		assertTrue(postJson(token, "/inoutvisitor/submit", M.map("studentId", host.student, "visitorId", visitor.student,
			"startTime", "2031-05-01 10:00:00", "endTime", "2031-05-01 12:00:00", "visitReason", "学习", "approvalStatus", "1")).path("success").asBoolean());
		JsonNode page = get(token, "/inoutvisitor/page?studentId=" + host.student).path("data");
		// The host's student id filters the page down to this one visit.
		assertEquals(1, page.path("total").asInt());
		JsonNode row = page.path("records").get(0);
		assertEquals(host.studentNo, row.path("studentNo").asText());
		assertEquals(visitor.studentNo, row.path("visitorNo").asText());
		assertEquals(visitor.bedInfo(), row.path("visitorBedInfo").asText());
		// A queryKey of the visitor's number finds the same visit.
		assertEquals(1, get(token, "/inoutvisitor/page?queryKey=" + visitor.studentNo).path("data").path("total").asInt());
		// Filtering by approvalStatus 2 must exclude a visit submitted with 1.
		assertEquals(0, get(token, "/inoutvisitor/page?studentId=" + host.student + "&approvalStatus=2").path("data").path("total").asInt());
		String id = row.path("id").asText();
		assertEquals("学习", get(token, "/inoutvisitor/detail?id=" + id).path("data").path("visitReason").asText());
		// The flow route reads the same row, keyed by applyTableId.
		assertEquals("1", get(token, "/dormflow/flowInoutVisitorDetail?applyTableId=" + id).path("data").path("bedName").asText());
		// The ids list holds the real visit id plus a fresh id with no row. The message is
		// expected to contain 1, matching the single real id.
		JsonNode removed = postForm(token, "/inoutvisitor/remove", M.form("ids", id + "," + newId()));
		assertTrue(removed.path("msg").asText().contains("1"), removed.toString());
		assertEquals(0, get(token, "/inoutvisitor/page?studentId=" + host.student).path("data").path("total").asInt());
	}

}
