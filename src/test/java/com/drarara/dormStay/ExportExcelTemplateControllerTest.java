/*
 * Downloads every import template by POST, sending the token in blade-auth. Each must answer 200
 * with a spreadsheetml content type, be over 1000 bytes and begin with the zip signature PK. The
 * studentbed template is then parsed to check its header row and help row.
 */
package com.drarara.dormStay;

import com.drarara.support.ProgramTestSupport;
import org.junit.jupiter.api.Test;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestTemplate;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * /exportTemplate: every Excel import template is a workbook; the check-in one has its header and the help rows its
 * parameter chooses.
 */
class ExportExcelTemplateControllerTest extends ProgramTestSupport {

	/**
	 * Status and content type are asserted here, so a bad template fails with its path and headers
	 * in the message.
	 */
	private static byte[] download(String token, String path) {
		HttpHeaders headers = new HttpHeaders();
		headers.set("blade-auth", "bearer " + token);
		ResponseEntity<byte[]> answer = new RestTemplate().exchange(base + path, HttpMethod.POST, new HttpEntity<>(headers), byte[].class);
		assertEquals(200, answer.getStatusCodeValue());
		assertTrue(String.valueOf(answer.getHeaders().getContentType()).contains("spreadsheetml"), path + " " + answer.getHeaders());
		return answer.getBody();
	}

	@Test
	void everyTemplateIsAWorkbook() throws Exception {
		String token = tokenFor(newId(), "tpl" + newId(), "administrator", "0");
		String[] templates = {"studentbed", "studentbedRoom", "studentbedNoBed", "studentBedCheckOut", "holidayStay", "studentOutSchool",
			"fjxxStudentOutSchool", "inspection", "inspectionJshy", "inspectionWeek", "autopresort", "graduateBatch", "graduateCheckout",
			"wxnyStudentBed", "wxnyStudentBedOut", "jshyStudentBed", "jshyHolidayStay", "deptRes", "adjust", "civroomresult", "studenttag",
			"userbuilding", "disciplineroomImportTemplate"};
		for (String template : templates) {
			String path = "/exportTemplate/" + template;
			byte[] xlsx = download(token, path);
			assertTrue(xlsx.length > 1000, path);
			// xlsx files are zip archives, and zip archives start with the bytes 'P' 'K'.
			assertEquals('P', xlsx[0]);
			assertEquals('K', xlsx[1]);
		}
		List<List<String>> rows = StayAFiles.rows(download(token, "/exportTemplate/studentbed"));
		// The student number sits in column 1, not column 0. Row 0 holds the header "*学号" and row
		// 1 the help text.
		assertEquals("*学号", rows.get(0).get(1), rows.toString());
		assertEquals("学号（必填)", rows.get(1).get(1));
	}

}
