/*
 * Exercises bed-choice records, and choices held before check-in, through their HTTP routes. The
 * first test works on a choice alone, with a bed id that points at no real bed. The second uses a
 * two-bed room from PresortData. It holds a bed, checks it, refuses it to another student, moves
 * the student in, and removes the held record.
 */
package com.drarara.dormPresort;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Bed choices of students (/studentbedchoose) and the choices held before check-in (/studentbedchooseTemp).
 */
class StudentbedChooseControllerTest extends PresortTestBase {

	private static String token;

	@BeforeAll
	static void signIn() throws Exception {
		long userId = newId();
		token = tokenFor(userId, "choose" + userId, "administrator", "1");
	}

	@Test
	void aChoiceIsSavedShownAndRemoved() throws Exception {
		// A fresh student id keeps the list filtered on it to this one record, so total must be
		// exactly 1.
		String studentId = String.valueOf(newId());
		Map<String, Object> choice = new HashMap<>();
		choice.put("studentId", studentId);
		// The bed id is fresh and matches no bed, yet saving the choice is expected to succeed.
		choice.put("bedId", String.valueOf(newId()));
		choice.put("approvalStatus", "0");
		choice.put("chooseReason", "靠窗");
		assertTrue(postJson(token, "/studentbedchoose/submit", choice).path("success").asBoolean());
		JsonNode list = get(token, "/studentbedchoose/list?studentId=" + studentId).path("data");
		assertEquals(1, list.path("total").asInt());
		String id = list.path("records").get(0).path("id").asText();
		assertEquals("靠窗", get(token, "/studentbedchoose/detail?id=" + id).path("data").path("chooseReason").asText());
		assertEquals(1, get(token, "/studentbedchoose/page?studentId=" + studentId).path("data").path("total").asInt());
		assertTrue(postForm(token, "/studentbedchoose/remove", kv("ids", id)).path("success").asBoolean());
		assertEquals(0, get(token, "/studentbedchoose/list?studentId=" + studentId).path("data").path("total").asInt());
	}

	@Test
	void aHeldBedIsCheckedOnceAndTheStudentsMoveIn() throws Exception {
		PresortData data = new PresortData(jdbc);
		List<Long> room = data.room("501", "1", "1000", 2);
		long student = data.student("SC" + newId(), "选床", "1");
		long other = data.student("SC" + newId(), "别人", "1");
		Map<String, Object> temp = new HashMap<>();
		temp.put("studentId", String.valueOf(student));
		temp.put("bedId", String.valueOf(room.get(0)));
		assertTrue(postJson(token, "/studentbedchooseTemp/submit", temp).path("success").asBoolean());
		JsonNode list = get(token, "/studentbedchooseTemp/list?studentId=" + student).path("data");
		String id = list.path("records").get(0).path("id").asText();
		assertEquals(String.valueOf(room.get(0)), get(token, "/studentbedchooseTemp/detail?id=" + id).path("data").path("bedId").asText());
		// Index 2, after the two bed ids, is the room, and the held choice is found when paging by
		// it.
		assertEquals(1, get(token, "/studentbedchooseTemp/page?roomId=" + room.get(2)).path("data").path("total").asInt());

		// With the record id added, checkBed marks this held record, whose is_check then reads 1.
		temp.put("id", id);
		assertTrue(postJson(token, "/studentbedchooseTemp/checkBed", temp).path("success").asBoolean());
		assertEquals("1", jdbc.queryForObject("select is_check from dorm_studentbed_choose_temp where id = ?", String.class, id));
		// another student cannot check the same bed
		Map<String, Object> taken = new HashMap<>();
		taken.put("studentId", String.valueOf(other));
		taken.put("bedId", String.valueOf(room.get(0)));
		// The refusal comes back in msg and is compared by its exact text.
		assertEquals("床位已占用", postJson(token, "/studentbedchooseTemp/checkBed", taken).path("msg").asText());

		Map<String, Object> ids = new HashMap<>();
		ids.put("ids", id);
		// ids is a single record id sent in a JSON body; the message reports one record found and
		// one moved in.
		JsonNode moved = postJson(token, "/studentbedchooseTemp/autoCheckIn", ids);
		assertEquals("共查询到：1条数据，成功入住：1条数据", moved.path("msg").asText(), moved.toString());
		assertEquals(room.get(0), jdbc.queryForObject("select bed_id from dorm_studentbed where student_id = ? and is_deleted = 0", Long.class, student));
		// An empty body has no ids and is answered with a message instead of a move.
		assertEquals("未获取到ids集合", postJson(token, "/studentbedchooseTemp/autoCheckIn", new HashMap<>()).path("msg").asText());

		assertTrue(postForm(token, "/studentbedchooseTemp/remove", kv("ids", id)).path("success").asBoolean());
		assertEquals(0, get(token, "/studentbedchooseTemp/list?studentId=" + student).path("data").path("total").asInt());
	}
}
