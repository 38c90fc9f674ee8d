/*
 * Runs one student's bed collection through the /studentcollect routes over HTTP and checks each
 * step against the database. A collection is saved on bed1 of a fresh dormitory tree, then found
 * by page, list and detail, moved to bed2 by edit, confirmed by collectSave and removed. The steps
 * must run in this order: the id read back from dorm_student_collect is reused by collectSave and
 * remove, and the bed that confirmation checks the student into is expected to be the edited one,
 * not the saved one.
 */
package com.drarara.dormStay;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.Test;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;

class StudentCollectControllerTest extends StayData {

	@Test
	void collectedBedIsChangedAndConfirmedIntoACheckIn() throws Exception {
		String token = admin("sbcollect", "/studentcollect/page", "/studentcollect/list", "/studentcollect/detail");
		// d[6] and d[7] are bed1 and bed2 in the id order that dorm returns; room, beds and
		// student all share sex "1".
		long[] d = dorm("1");
		long student = student("1");
		ok(postJson(token, "/studentcollect/save", Map.of("studentId", String.valueOf(student), "bedId", String.valueOf(d[6]), "collectState", "1")));
		Long id = jdbc.queryForObject("select id from dorm_student_collect where student_id = ?", Long.class, student);

		// student() writes the student number as "S" plus the id, so this queryKey matches only
		// this student's collection.
		JsonNode page = get(token, "/studentcollect/page?current=1&size=10&queryKey=S" + student);
		ok(page);
		assertEquals(String.valueOf(id), page.path("data").path("records").get(0).path("id").asText(), page.toString());
		assertEquals(1, get(token, "/studentcollect/list?studentId=" + student).path("data").path("records").size());
		assertEquals(String.valueOf(d[6]), get(token, "/studentcollect/detail?studentId=" + student).path("data").path("bedId").asText());

		// the student's open collection moves to the other bed
		ok(postForm(token, "/studentcollect/edit", Map.of("studentId", String.valueOf(student), "bedId", String.valueOf(d[7]))));
		assertEquals(d[7], jdbc.queryForObject("select bed_id from dorm_student_collect where id = ?", Long.class, id));

		// confirming checks the student in on the collected bed and closes the collection
		ok(postForm(token, "/studentcollect/collectSave", Map.of("ids", String.valueOf(id))));
		// Confirmation is read back as collect_state "2", which differs from the "1" it was saved
		// with.
		assertEquals("2", jdbc.queryForObject("select collect_state from dorm_student_collect where id = ?", String.class, id));
		assertEquals(d[7], jdbc.queryForObject("select bed_id from dorm_studentbed where student_id = ? and is_deleted = 0", Long.class, student));

		ok(postForm(token, "/studentcollect/remove", Map.of("ids", String.valueOf(id))));
		// After remove, the same query that found one record at the start finds none.
		assertEquals(0, get(token, "/studentcollect/page?current=1&size=10&queryKey=S" + student).path("data").path("records").size());
	}
}
