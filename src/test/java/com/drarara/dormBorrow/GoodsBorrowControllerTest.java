/*
 * Exercises the back-office borrowing routes with one administrator token: listing, detail,
 * removal, status changes, submit, save and update, and the goods dictionary. Fixture rows go
 * straight into base_student and dorm_goods_borrow by JDBC, so each test starts from a known
 * status without the apply route. Student numbers and item names include a fresh id to keep tests
 * apart in shared tables. The database checks read the columns the routes fill in, such as who
 * confirmed a step.
 */
package com.drarara.dormBorrow;

import com.drarara.support.ProgramTestSupport;
import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Goods borrowing, back office (/goodsborrow): records, their lend/return status changes and the goods dictionary.
 */
class GoodsBorrowControllerTest extends ProgramTestSupport {

	private static String token;
	/**
	 * Kept so tests can check that the signed-in user's id lands in lending_confirm_id and
	 * return_confirm_id.
	 */
	private static long teacherId;

	@BeforeAll
	static void signIn() throws Exception {
		teacherId = newId();
		token = tokenFor(teacherId, "borrow" + teacherId, "administrator", "1");
	}

	/**
	 * Package-visible because BorrowExcelTest also uses it, to create the student that its import
	 * row names; returns the new row's id.
	 */
	static long student(String no, String name) {
		long id = newId();
		jdbc.update("insert into base_student (id, student_no, student_name, sex, tenant_id, is_deleted) values (?, ?, ?, '1', '000000', 0)", id, no, name);
		return id;
	}

	/**
	 * Inserts a record at the given status with the application time set to now.
	 */
	private static long borrow(long stuId, String item, String status) {
		long id = newId();
		jdbc.update("insert into dorm_goods_borrow (id, stu_id, item_name, item_use_status, application_lending_time, tenant_id, is_deleted)"
			+ " values (?, ?, ?, ?, now(), '000000', 0)", id, stuId, item, status);
		return id;
	}

	@Test
	void recordsAreListedWithTheirStudentAndRemoved() throws Exception {
		String no = "GB" + newId();
		long stuId = student(no, "借用学生");
		String item = "伞" + newId();
		long id = borrow(stuId, item, "1");

		// queryKey is given the student number here, and each row of the page carries the
		// student's name.
		JsonNode page = get(token, "/goodsborrow/page?queryKey=" + no).path("data");
		assertEquals(1, page.path("total").asInt(), page.toString());
		JsonNode row = page.path("records").get(0);
		assertEquals(item, row.path("itemName").asText());
		assertEquals("借用学生", row.path("studentName").asText());

		assertEquals(item, get(token, "/goodsborrow/detail?id=" + id).path("data").path("itemName").asText());
		assertEquals(1, get(token, "/goodsborrow/list?itemName=" + item).path("data").path("total").asInt());

		// remove takes the ids as a form field, not JSON, and its message reports how many rows it
		// removed.
		JsonNode removed = postForm(token, "/goodsborrow/remove", Collections.singletonMap("ids", String.valueOf(id)));
		assertTrue(removed.path("msg").asText().contains("删除1条"), removed.toString());
		assertEquals(0, get(token, "/goodsborrow/page?queryKey=" + no).path("data").path("total").asInt());
	}

	@Test
	void statusMovesFromAppliedToLentToReturned() throws Exception {
		long stuId = student("GB" + newId(), "状态学生");
		long id = borrow(stuId, "灯" + newId(), "1");

		Map<String, Object> lend = new HashMap<>();
		lend.put("id", String.valueOf(id));
		lend.put("itemUseStatus", "2");
		// Setting status 2 by id records the signed-in user as lender and stamps
		// confirm_lending_time.
		assertTrue(postJson(token, "/goodsborrow/updateStatus", lend).path("success").asBoolean());
		Map<String, Object> row = jdbc.queryForMap("select * from dorm_goods_borrow where id = ?", id);
		assertEquals("2", row.get("item_use_status"));
		assertEquals(teacherId, ((Number) row.get("lending_confirm_id")).longValue());
		assertNotNull(row.get("confirm_lending_time"));

		Map<String, Object> back = new HashMap<>();
		back.put("id", String.valueOf(id));
		back.put("itemUseStatus", "4");
		// Status 4 then records the same user as the one who confirmed the return.
		assertTrue(postJson(token, "/goodsborrow/updateStatus", back).path("success").asBoolean());
		row = jdbc.queryForMap("select * from dorm_goods_borrow where id = ?", id);
		assertEquals("4", row.get("item_use_status"));
		assertEquals(teacherId, ((Number) row.get("return_confirm_id")).longValue());

		// a returned record takes no further status change
		assertEquals("谢谢使用", postJson(token, "/goodsborrow/updateStatus", lend).path("data").asText());
	}

	@Test
	void submitChecksTheLendingAndReturnTimes() throws Exception {
		long stuId = student("GB" + newId(), "提交学生");
		String item = "锤" + newId();
		Map<String, Object> lent = new HashMap<>();
		lent.put("stuId", String.valueOf(stuId));
		lent.put("itemName", item);
		lent.put("itemUseStatus", "2");
		// submit with status 2 and no times fills lending_confirm_id from the token.
		assertTrue(postJson(token, "/goodsborrow/submit", lent).path("success").asBoolean());
		Map<String, Object> row = jdbc.queryForMap("select * from dorm_goods_borrow where item_name = ?", item);
		assertEquals(teacherId, ((Number) row.get("lending_confirm_id")).longValue());

		Map<String, Object> wrong = new HashMap<>();
		wrong.put("stuId", String.valueOf(stuId));
		wrong.put("itemName", item + "x");
		wrong.put("itemUseStatus", "4");
		// Lending one day after the return must be refused with success false, and no row may be
		// written.
		wrong.put("confirmLendingTime", "2031-05-02 10:00:00");
		wrong.put("returnConfirmTime", "2031-05-01 10:00:00");
		JsonNode refused = postJson(token, "/goodsborrow/submit", wrong);
		assertEquals("确认借出时间应小于确认归还时间", refused.path("msg").asText(), refused.toString());
		assertFalse(refused.path("success").asBoolean());
		assertEquals(0, jdbc.queryForObject("select count(1) from dorm_goods_borrow where item_name = ?", Integer.class, item + "x"));

		// any other status is not written
		Map<String, Object> other = new HashMap<>(lent);
		other.put("itemName", item + "y");
		other.put("itemUseStatus", "1");
		assertEquals("谢谢使用", postJson(token, "/goodsborrow/submit", other).path("data").asText());
		assertEquals(0, jdbc.queryForObject("select count(1) from dorm_goods_borrow where item_name = ?", Integer.class, item + "y"));
	}

	@Test
	void goodsAreKeptInTheItemDictionary() throws Exception {
		String value = "物品" + newId();
		Map<String, Object> dict = new HashMap<>();
		dict.put("code", "item_name");
		dict.put("dictKey", value);
		dict.put("dictValue", value);
		long parent = newId();
		dict.put("parentId", String.valueOf(parent));
		assertTrue(postJson(token, "/goodsborrow/goodSubmit", dict).path("success").asBoolean());
		boolean listed = false;
		// The list is scanned for the value rather than indexed, since other entries may be listed
		// too; the |= keeps listed true once the value is found.
		for (JsonNode d : get(token, "/goodsborrow/getGoodList").path("data")) {
			listed |= value.equals(d.path("dictValue").asText());
		}
		assertTrue(listed);
	}

	@Test
	void aRecordIsSavedAndChanged() throws Exception {
		long stuId = student("GB" + newId(), "登记学生");
		String item = "桌" + newId();
		Map<String, Object> record = new HashMap<>();
		record.put("stuId", String.valueOf(stuId));
		record.put("itemName", item);
		record.put("itemUseStatus", "1");
		record.put("applicationLendingTime", "2031-01-01 10:00:00");
		assertTrue(postJson(token, "/goodsborrow/save", record).path("success").asBoolean());
		String id = jdbc.queryForObject("select id from dorm_goods_borrow where item_name = ?", String.class, item);
		// Putting the id into the same map makes update change that row; the check below shows
		// stuId is unchanged afterwards.
		record.put("id", id);
		record.put("borrowNotes", "改了");
		assertTrue(postJson(token, "/goodsborrow/update", record).path("success").asBoolean());
		JsonNode saved = get(token, "/goodsborrow/detail?id=" + id).path("data");
		assertEquals("改了", saved.path("borrowNotes").asText(), saved.toString());
		assertEquals(String.valueOf(stuId), saved.path("stuId").asText());
	}
}
