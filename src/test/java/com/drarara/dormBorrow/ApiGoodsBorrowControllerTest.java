/*
 * Drives the student-app borrowing routes end to end over HTTP with two tokens, one student and
 * one administrator, made once for the class, and checks each step both in the JSON answer and
 * directly in dorm_goods_borrow. The status column goes 1 (applied), 2 (lent), 3 (return asked), 4
 * (returned), or 0 when the teacher refuses. A withdrawn application is soft-deleted instead. Each
 * item name carries a fresh id, so a test finds only its own rows in the shared tables.
 */
package com.drarara.dormBorrow;

import com.drarara.support.ProgramTestSupport;
import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Goods borrowing on the mobile app (/v1/api/goodsborrow): a student applies, the teacher lends, the student returns.
 */
class ApiGoodsBorrowControllerTest extends ProgramTestSupport {

	private static final String API = "/v1/api/goodsborrow";
	private static String student;
	private static String teacher;
	private static long studentId;

	@BeforeAll
	static void signIn() throws Exception {
		studentId = newId();
		// This base_student row supplies the student number that borrowDetail later returns as AG
		// followed by the id.
		jdbc.update("insert into base_student (id, student_no, student_name, sex, tenant_id, is_deleted) values (?, ?, '借用学生', '1', '000000', 0)",
			studentId, "AG" + studentId);
		student = tokenFor(studentId, "agstu" + studentId, "student", "1");
		long teacherId = newId();
		teacher = tokenFor(teacherId, "agtea" + teacherId, "administrator", "1");
	}

	/**
	 * Reads the status straight from the table, so the checks don't depend on how the API formats
	 * it.
	 */
	private static String status(String id) {
		return jdbc.queryForObject("select item_use_status from dorm_goods_borrow where id = ?", String.class, id);
	}

	@Test
	void aStudentBorrowsAndReturnsAnItem() throws Exception {
		String item = "球" + newId();
		Map<String, Object> apply = new HashMap<>();
		apply.put("itemName", item);
		apply.put("borrowNotes", "周末用");
		assertTrue(postJson(student, API + "/save", apply).path("success").asBoolean());

		// A fresh student has no other records, so the page must hold just the one saved above.
		JsonNode mine = get(student, API + "/page").path("data").path("records");
		assertEquals(1, mine.size(), mine.toString());
		String id = mine.get(0).path("id").asText();
		assertEquals(item, mine.get(0).path("itemName").asText());
		assertEquals("1", status(id));
		// getGoodTimes answers 1 for this item while it is applied; the last line of the test
		// expects 0 after the return.
		assertEquals(1, get(teacher, API + "/getGoodTimes?dictKey=" + item).path("data").asInt());

		// the teacher finds it and lends it out
		JsonNode found = get(teacher, API + "/conditionpage?itemName=" + item).path("data");
		assertEquals(1, found.path("total").asInt());
		assertEquals("AG" + studentId, get(teacher, API + "/borrowDetail?id=" + id).path("data").path("studentNo").asText());
		get(teacher, API + "/confirmStatus?id=" + id);
		assertEquals("2", status(id));

		// the student asks to return it, the teacher confirms
		get(student, API + "/updateStatus?id=" + id);
		assertEquals("3", status(id));
		assertNotNull(jdbc.queryForObject("select application_return_time from dorm_goods_borrow where id = ?", Object.class, id));
		get(teacher, API + "/confirmStatus?id=" + id);
		assertEquals("4", status(id));
		assertEquals(0, get(teacher, API + "/getGoodTimes?dictKey=" + item).path("data").asInt());
	}

	@Test
	void anApplicationIsWithdrawnOrRefused() throws Exception {
		Map<String, Object> apply = new HashMap<>();
		String item = "伞" + newId();
		apply.put("itemName", item);
		postJson(student, API + "/save", apply);
		// The id comes from the table by the unique item name, not from the save answer.
		String id = jdbc.queryForObject("select id from dorm_goods_borrow where item_name = ?", String.class, item);
		// withdrawing an application removes it
		get(student, API + "/updateStatus?id=" + id);
		assertEquals(1, jdbc.queryForObject("select is_deleted from dorm_goods_borrow where id = ?", Integer.class, id));

		String other = "灯" + newId();
		// The same map is reused with only the item name changed.
		apply.put("itemName", other);
		postJson(student, API + "/save", apply);
		String otherId = jdbc.queryForObject("select id from dorm_goods_borrow where item_name = ?", String.class, other);
		assertTrue(get(teacher, API + "/refuse?id=" + otherId).path("success").asBoolean());
		assertEquals("0", status(otherId));
	}

	@Test
	void aTeacherRecordsALoanWithTimesInOrder() throws Exception {
		String item = "梯" + newId();
		Map<String, Object> loan = new HashMap<>();
		loan.put("stuId", String.valueOf(studentId));
		loan.put("itemName", item);
		loan.put("itemUseStatus", "4");
		loan.put("confirmLendingTime", "2031-05-02 10:00:00");
		loan.put("returnConfirmTime", "2031-05-01 10:00:00");
		// The lending time is one day after the return time, so teachersave answers with the
		// time-order message and writes no row.
		assertEquals("确认借出时间应小于确认归还时间", postJson(teacher, API + "/teachersave", loan).path("msg").asText());
		assertEquals(0, jdbc.queryForObject("select count(1) from dorm_goods_borrow where item_name = ?", Integer.class, item));

		// Moving the return time past the lending time lets the same map save at status 4.
		loan.put("returnConfirmTime", "2031-05-03 10:00:00");
		assertTrue(postJson(teacher, API + "/teachersave", loan).path("success").asBoolean());
		assertEquals("4", jdbc.queryForObject("select item_use_status from dorm_goods_borrow where item_name = ?", String.class, item));
	}
}
