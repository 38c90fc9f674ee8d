/*
 * Tests /temporarysleepover on top of the StayData helpers. It covers a save, read, update and
 * remove round trip through crud, and it checks that submit refuses a stay overlapping one already
 * stored. It also builds a fresh department, major and class and checks that the student tree of
 * temporary stays nests them in that order. Each test creates its own student with student("1")
 * and gets its own token from admin.
 */
package com.drarara.dormStay;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.Test;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

class TemporarySleepoverControllerTest extends StayData {

	@Test
	void savedRowIsReadUpdatedAndRemoved() throws Exception {
		String token = admin("sbtempor", "/temporarysleepover/page");
		long student = student("1");
		// The request body names the student, and the trailing filter limits the list query to
		// that student.
		crud(token, "/temporarysleepover", "dorm_temporary_sleepover", "applyReason", "apply_reason",
			Map.of("applyReason", "m" + newId(), "schoolYear", "2031", "studentId", String.valueOf(student)), "studentId=" + student);
	}

	@Test
	void submitRefusesAStayOverlappingOneInForce() throws Exception {
		String token = admin("sbtempsub");
		long student = student("1");
		// a stay as submit stores it (approval state 11); the new one starts on its last day, before it ends
		jdbc.update("insert into dorm_temporary_sleepover (id, student_id, start_time, end_time, approval_status, is_deleted) values (?, ?, '2031-01-01 08:00:00', '2031-01-10 20:00:00', '11', 0)",
			newId(), student);
		JsonNode again = postJson(token, "/temporarysleepover/submit", Map.of("studentId", String.valueOf(student), "startTime", "2031-01-10 08:00:00", "endTime", "2031-01-20 08:00:00"));
		assertEquals("时间范围内已有外宿信息。", again.path("msg").asText(), again.toString());
		// a stay enclosing it is refused too
		JsonNode around = postJson(token, "/temporarysleepover/submit", Map.of("studentId", String.valueOf(student), "startTime", "2030-12-25 08:00:00", "endTime", "2031-01-20 08:00:00"));
		assertEquals("时间范围内已有外宿信息。", around.path("msg").asText(), around.toString());
	}

	@Test
	void classTreeOfTheStudentsWithTemporaryStays() throws Exception {
		String token = admin("sbtemptree");
		// All four ids are new, so the department appears in the tree with exactly one major and
		// one class under it.
		long dept = newId(), major = newId(), clazz = newId(), student = student("1");
		jdbc.update("insert into blade_dept (id, tenant_id, dept_name, parent_id, is_deleted) values (?, '000000', ?, 0, 0)", dept, "D" + dept);
		jdbc.update("insert into base_major (id, tenant_id, major_name, dept_id, is_deleted) values (?, '000000', ?, ?, 0)", major, "M" + major, dept);
		jdbc.update("insert into base_class (id, tenant_id, class_name, major_id, dept_id, grade, is_deleted) values (?, '000000', ?, ?, ?, '2031', 0)",
			clazz, "班" + clazz, major, dept);
		jdbc.update("update base_student set dept_id = ?, major_id = ?, class_id = ? where id = ?", dept, major, clazz, student);
		// A stay row holding only the student id is what puts this student, and so the class, into
		// the tree.
		jdbc.update("insert into dorm_temporary_sleepover (id, student_id, is_deleted) values (?, ?, 0)", newId(), student);
		JsonNode tree = get(token, "/resource/treeByStudent?modelCode=temporarysleepover");
		ok(tree);
		JsonNode mine = null;
		// Scans only the top-level nodes; the department was created with parent 0.
		for (JsonNode node : tree.path("data")) {
			if (node.path("id").asText().equals(String.valueOf(dept))) {
				mine = node;
			}
		}
		assertNotNull(mine, tree.toString());
		assertEquals("M" + major, mine.path("children").get(0).path("title").asText(), mine.toString());
		assertEquals("班" + clazz, mine.path("children").get(0).path("children").get(0).path("title").asText(), mine.toString());
	}
}
