package com.drarara;

import com.drarara.support.ProgramTestSupport;
import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The program started from its start class: the schema is applied, a route refuses a call without a token
 * and answers one with a token from the sign-in stand-in.
 */
class ProgramStartTest extends ProgramTestSupport {

	@Test
	void aTokenOpensARoute() throws Exception {
		// Refusal is read from the code field of the JSON body, not from the HTTP status.
		assertEquals(401, get(null, "/itoryconfig/page").path("code").asInt());
		long userId = newId();
		// The user id is part of the account name, so every run signs in with a fresh account.
		String token = tokenFor(userId, "start" + userId, "administrator", "1");
		assertNotNull(token);
		JsonNode page = get(token, "/itoryconfig/page?current=1&size=5");
		assertEquals(200, page.path("code").asInt(), page.toString());
		assertTrue(page.path("data").has("records"));
	}

}
