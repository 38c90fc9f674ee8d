/*
 * Checks the bed check and bed checker routes over HTTP as one administrator, whose token signIn
 * sets before any test runs. Students are inserted straight into base_student. Each record is then
 * submitted, found through the page with the student's own fields joined in, batch-edited or read
 * by id, and removed, and the next list confirms each step. The daily count test builds a whole
 * dorm with DailyData and checks the dept's figures and its totals row.
 */
package com.drarara.dormDaily;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Bed checks (/bedcheck) and bed checkers (/bedchecker): recorded for a student, listed with the student, changed in a batch.
 */
class BedcheckControllerTest extends DailyTestBase {

	/**
	 * Set once in signIn and shared by all three tests. Each test makes its own students, so no
	 * test depends on another's rows.
	 */
	private static String token;

	@BeforeAll
	static void signIn() throws Exception {
		// The account is new on each run, and only the bed check and bed checker routes listed
		// here are allowed to it.
		token = admin(newId(), "/bedcheck/submit", "/bedcheck/page", "/bedcheck/detail", "/bedcheck/batchEdit", "/bedcheck/remove", "/bedcheck/deptCont",
			"/bedchecker/submit", "/bedchecker/page", "/bedchecker/detail", "/bedchecker/remove");
	}

	static long student(String name) {
		long id = newId();
		// The student number is "S" plus the id, so a test can predict studentNo and search by it.
		// Sex code '1' is the one the page later shows with the expected sex name.
		jdbc.update("insert into base_student (id, student_no, student_name, sex, dept_id, tenant_id, is_deleted) values (?, ?, ?, '1', ?, '000000', 0)",
			id, "S" + id, name, DEPT);
		return id;
	}

	@Test
	void aBedCheckIsRecordedListedChangedAndRemoved() throws Exception {
		long student = student("bc" + newId());
		assertTrue(ok(postJson(token, "/bedcheck/submit", kv("studentId", student, "checkType", "0"))));
		JsonNode page = get(token, "/bedcheck/page?studentId=" + student).path("data").path("records");
		assertEquals(1, page.size());
		assertEquals("S" + student, page.get(0).path("studentNo").asText());
		assertEquals("男", page.get(0).path("sexName").asText());
		String id = page.get(0).path("id").asText();

		// The ids hold the real record and a fresh id that matches no row. The batch still answers
		// ok, and the real record's checkType becomes "2".
		assertTrue(ok(postJson(token, "/bedcheck/batchEdit", kv("ids", id + "," + newId(), "checkType", "2"))));
		assertEquals("2", get(token, "/bedcheck/detail?id=" + id).path("data").path("checkType").asText());
		// Filtering by the new checkType finds the record once and by the old one not at all, so
		// the stored row changed and not only the detail view.
		assertEquals(1, get(token, "/bedcheck/page?studentId=" + student + "&checkType=2").path("data").path("records").size());
		assertEquals(0, get(token, "/bedcheck/page?studentId=" + student + "&checkType=0").path("data").path("records").size());

		assertTrue(ok(postForm(token, "/bedcheck/remove", kv("ids", id))));
		assertEquals(0, get(token, "/bedcheck/page?studentId=" + student).path("data").path("records").size());
	}

	@Test
	void aBedCheckerIsNamedAndRemoved() throws Exception {
		long student = student("bcr" + newId());
		assertTrue(ok(postJson(token, "/bedchecker/submit", kv("studentId", student, "checkType", "1"))));
		// queryKey is matched against the student number, which is "S" plus the student id.
		JsonNode page = get(token, "/bedchecker/page?queryKey=S" + student).path("data").path("records");
		assertEquals(1, page.size());
		// checkType "1" comes back with its display name in checkTypeName.
		assertEquals("班级检查员", page.get(0).path("checkTypeName").asText());
		String id = page.get(0).path("id").asText();
		assertEquals(String.valueOf(student), get(token, "/bedchecker/detail?id=" + id).path("data").path("studentId").asText());
		assertTrue(ok(postForm(token, "/bedchecker/remove", kv("ids", id))));
		assertEquals(0, get(token, "/bedchecker/page?queryKey=S" + student).path("data").path("records").size());
	}


	@Test
	void aDeptsCheckedStudentsOfTheDayAreCounted() throws Exception {
		DailyData dorm = new DailyData(jdbc);
		// Only the out student (io flag 1) is checked, and the in student stays unchecked.
		assertTrue(ok(postJson(token, "/bedcheck/submit", kv("studentId", dorm.out, "checkType", "1"))));
		JsonNode today = get(token, "/bedcheck/deptCont?deptId=" + dorm.dept).path("data");
		// The data holds the dept's row first and then the totals row.
		assertEquals(2, today.size());
		assertEquals("总计", today.get(1).path("deptName").asText());
		assertEquals("院" + dorm.dept, today.get(0).path("deptName").asText());
		// zrs counts both students in the dept's beds and rs counts the one checked, so bl is 1 /
		// 2 = "50.00%", with two decimals and a percent sign.
		assertEquals(2, today.get(0).path("zrs").asInt());
		assertEquals(1, today.get(0).path("rs").asInt());
		assertEquals("50.00%", today.get(0).path("bl").asText());
		// With no checkTime the count covers the day the check above was submitted. A checkTime
		// far from it gives rs 0 for the same dept.
		assertEquals(0, get(token, "/bedcheck/deptCont?checkTime=2030-01-01&deptId=" + dorm.dept).path("data").get(0).path("rs").asInt());
	}

}
