package com.drarara.dormInOut;

import com.drarara.support.ProgramTestSupport;
import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The black list (/blackuser): saved singly or as a list, an entry equal to a live one is not saved twice.
 */
class BlackUserControllerTest extends ProgramTestSupport {

	private static String token;
	private static InoutData data;

	@BeforeAll
	static void prepare() throws Exception {
		long userId = newId();
		token = tokenFor(userId, "iobk" + userId, "administrator", "1");
		data = new InoutData(jdbc);
	}

	@Test
	void blackUsersArePagedWithTheirCollegeAndDuplicatesAreSkipped() throws Exception {
		// The number is new on each run. queryKey also finds the numbers that start with it (no +
		// "x", no + "y"), which the counts below rely on.
		String no = "B" + newId();
		assertTrue(postJson(token, "/blackuser/submit", M.map("userNumber", no, "userName", "甲", "collegeId", data.dept)).path("success").asBoolean());
		JsonNode page = get(token, "/blackuser/page?queryKey=" + no).path("data");
		assertEquals(1, page.path("total").asInt());
		assertEquals("学院" + data.dept, page.path("records").get(0).path("collegeName").asText());
		String id = page.path("records").get(0).path("id").asText();
		assertEquals(no, get(token, "/blackuser/detail?id=" + id).path("data").path("userNumber").asText());

		// the list save skips the entry equal to the saved one and saves the other
		assertTrue(postJson(token, "/blackuser/saveBlackUser", java.util.Arrays.asList(
			M.map("userNumber", no, "userName", "甲", "collegeId", data.dept),
			M.map("userNumber", no + "x", "userName", "乙"))).path("success").asBoolean());
		// The first entry plus the new no + "x"; the duplicate is not saved.
		assertEquals(2, get(token, "/blackuser/page?queryKey=" + no).path("data").path("total").asInt());
		// The no + "x" entry has no college, so the college filter still finds one.
		assertEquals(1, get(token, "/blackuser/page?collegeId=" + data.dept).path("data").path("total").asInt());

		// a single entry without a user number is skipped but still answers success; a new one is saved once
		assertTrue(postJson(token, "/blackuser/saveBlackUserOne", M.map("userName", no)).path("success").asBoolean());
		// The same new number is sent twice but stored once.
		postJson(token, "/blackuser/saveBlackUserOne", M.map("userNumber", no + "y"));
		postJson(token, "/blackuser/saveBlackUserOne", M.map("userNumber", no + "y"));
		// no, no + "x" and no + "y".
		assertEquals(3, get(token, "/blackuser/page?queryKey=" + no).path("data").path("total").asInt());
		assertEquals(1, get(token, "/blackuser/list?userNumber=" + no + "y").path("data").path("total").asInt());

		assertTrue(postForm(token, "/blackuser/remove", M.form("ids", id)).path("success").asBoolean());
		// Removing the first entry leaves no + "x" and no + "y".
		assertEquals(2, get(token, "/blackuser/page?queryKey=" + no).path("data").path("total").asInt());

		// the plain save and update take the entry as sent (no duplicate check)
		assertTrue(postJson(token, "/blackuser/save", M.map("userNumber", no + "y", "userName", "丙")).path("success").asBoolean());
		JsonNode twice = get(token, "/blackuser/list?userNumber=" + no + "y").path("data");
		// Two rows now share no + "y", since /save does no duplicate check.
		assertEquals(2, twice.path("total").asInt());
		String saved = twice.path("records").get(0).path("id").asText();
		assertTrue(postJson(token, "/blackuser/update", M.map("id", saved, "userName", "丁")).path("success").asBoolean());
		assertEquals("丁", get(token, "/blackuser/detail?id=" + saved).path("data").path("userName").asText());
	}

}
