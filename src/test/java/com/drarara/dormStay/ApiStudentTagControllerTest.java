/*
 * Exercises the tag API against the database, one step after another. A key tag is inserted
 * directly and must appear in getTagList. A student is then tagged twice through addKeyPersonnel,
 * found through getKeyPersonnelList filtered by student and tag, and untagged through
 * delKeyPersonnel. A final delete without studentId must be refused with the validation message.
 */
package com.drarara.dormStay;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.Test;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ApiStudentTagControllerTest extends StayData {

	@Test
	void keyPersonIsTaggedOnceListedWithTheTagAndUntagged() throws Exception {
		String token = admin("sbapistag");
		long tag = newId();
		jdbc.update("insert into dorm_person_tag (id, tag_name, tag_code, is_key, is_deleted) values (?, ?, 'K', '1', 0)", tag, "标签" + tag);
		long student = student("1");
		JsonNode tags = get(token, "/v1/api/dorm/tag/getTagList");
		assertTrue(tags.path("data").toString().contains("标签" + tag), "tag list");

		Map<String, Object> body = Map.of("studentId", String.valueOf(student), "tagId", String.valueOf(tag));
		ok(postJson(token, "/v1/api/dorm/tag/addKeyPersonnel", body));
		// This add repeats the one above with the same body, and the count below must still be 1,
		// so a repeated add may not create a second live row.
		ok(postJson(token, "/v1/api/dorm/tag/addKeyPersonnel", body));
		assertEquals(1, jdbc.queryForObject("select count(1) from dorm_student_tag where student_id = ? and is_deleted = 0", Integer.class, student));

		JsonNode list = get(token, "/v1/api/dorm/tag/getKeyPersonnelList?current=1&size=10&studentId=" + student + "&tagId=" + tag);
		ok(list);
		JsonNode row = list.path("data").path("records").get(0);
		assertEquals("标签" + tag, row.path("tagNames").asText(), list.toString());

		ok(postJson(token, "/v1/api/dorm/tag/delKeyPersonnel", body));
		// After the delete, a listing filtered by the student alone must return no records.
		assertEquals(0, get(token, "/v1/api/dorm/tag/getKeyPersonnelList?current=1&size=10&studentId=" + student).path("data").path("records").size());
		JsonNode noStudent = postJson(token, "/v1/api/dorm/tag/delKeyPersonnel", Map.of("tagId", String.valueOf(tag)));
		assertEquals("studentId不能为空", noStudent.path("msg").asText());
	}
}
