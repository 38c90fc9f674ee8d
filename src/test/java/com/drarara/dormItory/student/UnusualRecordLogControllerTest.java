/*
 * Drives the attendance-record change log through its HTTP routes as an administrator. One entry
 * is saved, found in the list by its record id, read, edited and read again. A second entry for
 * the same record is then submitted, and the list is filtered by record id alone and by record id
 * with editing role.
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
 * Change log of attendance records (/unusualrecordlog).
 */
class UnusualRecordLogControllerTest extends ProgramTestSupport {

	private static String token;

	@BeforeAll
	static void signIn() throws Exception {
		long userId = newId();
		token = tokenFor(userId, "reclog" + userId, "administrator", "1");
	}

	@Test
	void aChangeIsLoggedListedShownAndEdited() throws Exception {
		// A fresh record id keeps entries from other runs out of the list counts, so a total of 1
		// means exactly the entry saved here.
		long recordId = newId();
		JsonNode saved = postJson(token, "/unusualrecordlog/save", Kv.of("unusualRecordId", String.valueOf(recordId),
			"oldUnusualType", "2", "newUnusualType", "1", "editRola", "tutor", "remark", "first"));
		assertTrue(saved.path("success").asBoolean(), saved.toString());

		JsonNode list = get(token, "/unusualrecordlog/list?unusualRecordId=" + recordId).path("data");
		assertEquals(1, list.path("total").asInt());
		JsonNode row = list.path("records").get(0);
		assertEquals("tutor", row.path("editRola").asText());
		String id = row.path("id").asText();

		assertEquals("first", get(token, "/unusualrecordlog/detail?id=" + id).path("data").path("remark").asText());
		// Reading the detail again after the update confirms the remark was written, not only
		// acknowledged by a success flag.
		assertTrue(postJson(token, "/unusualrecordlog/update", Kv.of("id", id, "remark", "changed")).path("success").asBoolean());
		assertEquals("changed", get(token, "/unusualrecordlog/detail?id=" + id).path("data").path("remark").asText());

		assertTrue(postJson(token, "/unusualrecordlog/submit", Kv.of("unusualRecordId", String.valueOf(recordId),
			"oldUnusualType", "1", "newUnusualType", "3", "editRola", "dept")).path("success").asBoolean());
		// Two entries now share the record id, and the editRola filter narrows them to the one
		// submitted as dept.
		assertEquals(2, get(token, "/unusualrecordlog/list?unusualRecordId=" + recordId).path("data").path("total").asInt());
		assertEquals(1, get(token, "/unusualrecordlog/list?unusualRecordId=" + recordId + "&editRola=dept").path("data").path("total").asInt());
	}

}
