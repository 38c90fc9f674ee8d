/*
 * Round-trips the borrowing workbook through the file routes. One test downloads the import
 * template and checks its header and help rows. The other uploads a two-row sheet, then downloads
 * the refused rows. One administrator token and one item name are set up once for both tests; the
 * item is added to the item_name dictionary under a random parent. Within the import test the
 * error workbook is fetched after the upload, so that order matters.
 */
package com.drarara.dormBorrow;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.http.ResponseEntity;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Goods borrowing workbook: the import template (/exportBorrowTemplate), the import (/goodsborrow/importExcel)
 * and the rows it refused (/exportBorrowError).
 */
class BorrowExcelTest extends BorrowFiles {

	private static String token;
	private static String item;

	@BeforeAll
	static void signIn() throws Exception {
		long userId = newId();
		token = tokenFor(userId, "bexcel" + userId, "administrator", "1");
		item = "被子" + newId();
		long parent = newId();
		// The dictionary entry is what lets the item show up in the template's help rows.
		jdbc.update("insert into blade_dict_biz (id, tenant_id, parent_id, code, dict_key, dict_value, sort, is_deleted) values (?, '000000', ?, 'item_name', ?, ?, 1, 0)",
			newId(), parent, item, item);
	}

	/**
	 * Collects one column from every row, header included; a row without that column gives null.
	 */
	private static List<String> column(List<Map<Integer, String>> rows, int index) {
		return rows.stream().map(r -> r.get(index)).collect(Collectors.toList());
	}

	@Test
	void theTemplateHasTheColumnsAndTheItemNames() {
		ResponseEntity<byte[]> file = download(token, "/exportBorrowTemplate/goodsBorrow");
		assertEquals(200, file.getStatusCodeValue());
		assertTrue(file.getHeaders().getFirst("Content-disposition").contains(".xlsx"));
		// rows keeps the header as row 0, so column indexes match the template's columns.
		List<Map<Integer, String>> rows = rows(file.getBody());
		Map<Integer, String> head = rows.get(0);
		assertEquals("*学号", head.get(0));
		assertEquals("*物品名称", head.get(1));
		assertEquals("*使用状态", head.get(2));
		// Remarks sit at index 9, so the template has more columns than the four that the import
		// test uses.
		assertEquals("备注", head.get(9));
		// The error column appears only in the refused-rows export.
		assertFalse(head.containsValue("错误信息"));
		// the help rows list the goods of the item dictionary
		assertTrue(column(rows, 1).contains(item));
	}

	@Test
	void anImportSavesGoodRowsAndTheRefusedOnesComeBackWithTheirError() throws Exception {
		String no = "BX" + newId();
		long stuId = GoodsBorrowControllerTest.student(no, "导入学生");
		// Each header text becomes a one-element list, the per-column header form that EasyExcel's
		// head takes.
		List<List<String>> head = Arrays.asList("*学号", "*物品名称", "*使用状态", "备注").stream()
			.map(Collections::singletonList).collect(Collectors.toList());
		String unknown = "NO" + newId();
		// The second row names a student number that exists nowhere, so exactly one row should
		// fail.
		byte[] upload = workbook(head, Arrays.asList(
			Arrays.asList(no, item, "1", "导入的"),
			Arrays.asList(unknown, item, "1", "学号错")));

		JsonNode answer = new ObjectMapper().readTree(upload(token, "/goodsborrow/importExcel", upload));
		assertEquals(1, answer.path("data").path("successCount").asInt(), answer.toString());
		assertEquals(1, answer.path("data").path("errorCount").asInt());
		assertEquals("导入的", jdbc.queryForObject("select borrow_notes from dorm_goods_borrow where stu_id = ?", String.class, stuId));

		ResponseEntity<byte[]> file = download(token, "/exportBorrowError/goodsBorrow");
		assertEquals(200, file.getStatusCodeValue());
		List<Map<Integer, String>> rows = rows(file.getBody());
		// The error column is found by its header text rather than by a fixed index, then used to
		// read the first refused row.
		int error = rows.get(0).entrySet().stream().filter(e -> "错误信息".equals(e.getValue())).findFirst().get().getKey();
		Map<Integer, String> refused = rows.get(1);
		assertEquals(unknown, refused.get(0));
		assertTrue(refused.get(error).contains("[学号]:验证不通过"), refused.toString());
		// The accepted student number must not appear in the refused workbook.
		assertFalse(column(rows, 0).contains(no));
	}
}
