/*
 * Downloads the day report workbook for one class and day and reads its first sheet into rows of
 * cell text, expecting a header row followed by one row per student. With the default query the
 * workbook lists the students who have a record that day. With unusualType 0 it lists those
 * without one.
 */
package com.drarara.dormItory.student;

import com.drarara.support.ProgramTestSupport;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestTemplate;

import java.io.ByteArrayInputStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Day report export (/itoryStudentexportData/unusualRecordDayExport): the records of a day, or (type 0) the
 * students without a record that day, as a workbook.
 */
class ItoryStudentExecelControllerTest extends ProgramTestSupport {

	private static String token;

	@BeforeAll
	static void signIn() throws Exception {
		long userId = newId();
		String account = "dayexport" + userId;
		token = tokenFor(userId, account, "administrator", "1");
		allowApi(account, "/itoryStudentexportData/");
	}

	/**
	 * Posts with no body and the token in the blade-auth header, then checks that the answer is a
	 * spreadsheet. Every cell of the first sheet is turned into its text, with the header row as
	 * the first element. RestTemplate throws on an error status before any parsing.
	 */
	private static List<List<String>> export(String query) throws Exception {
		HttpHeaders headers = new HttpHeaders();
		headers.set("blade-auth", "bearer " + token);
		ResponseEntity<byte[]> answer = new RestTemplate().exchange(base + "/itoryStudentexportData/unusualRecordDayExport?" + query,
			HttpMethod.POST, new HttpEntity<>(null, headers), byte[].class);
		assertTrue(String.valueOf(answer.getHeaders().getContentType()).contains("spreadsheetml"));
		List<List<String>> rows = new ArrayList<>();
		try (XSSFWorkbook book = new XSSFWorkbook(new ByteArrayInputStream(answer.getBody()))) {
			Sheet sheet = book.getSheetAt(0);
			for (Row row : sheet) {
				List<String> cells = new ArrayList<>();
				row.forEach(c -> cells.add(c.toString()));
				rows.add(cells);
			}
		}
		return rows;
	}

	@Test
	void theDayReportListsTheRecordsOrTheStudentsWithoutOne() throws Exception {
		DormData d = new DormData(jdbc);
		// Only the in student gets a record today, so each export is expected to hold the header
		// and one student row.
		d.record(jdbc, d.in, "2");
		String today = LocalDate.now().toString();

		List<List<String>> rows = export("classId=" + d.clazz + "&queryTime=" + today);
		assertEquals("姓名", rows.get(0).get(0));
		assertEquals(2, rows.size());
		assertEquals("学生" + d.in, rows.get(1).get(0));
		assertEquals("S" + d.in, rows.get(1).get(1));
		// The record's day is expected among the row's cells as ISO date text.
		assertTrue(rows.get(1).contains(today));

		List<List<String>> normal = export("classId=" + d.clazz + "&queryTime=" + today + "&unusualType=0");
		assertEquals(2, normal.size());
		assertEquals("学生" + d.out, normal.get(1).get(0));
		// The out student's row is expected to hold this fixed cell text.
		assertTrue(normal.get(1).contains("否"));
	}

}
