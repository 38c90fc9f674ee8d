/*
 * Posts the same department and April 2031 filters as a form to three export routes. Each returned
 * workbook is read back with EasyExcel. The checks cover row counts and chosen cells of the visit
 * list, the department counts and the rank list.
 */
package com.drarara.dormItory.teacher;

import com.alibaba.excel.EasyExcel;
import com.drarara.support.ProgramTestSupport;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Excel exports of teachers' visits (/teacherInOutexportData), filtered by form fields.
 */
class TeacherInOutExcelDataControllerTest extends ProgramTestSupport {

	private static String token;
	private static TeacherData data;

	@BeforeAll
	static void prepare() throws Exception {
		long userId = newId();
		token = tokenFor(userId, "tiox" + userId, "administrator", "1");
		data = new TeacherData(jdbc);
	}

	/** rows of the first sheet below its header, cells by column */
	private static List<Map<Integer, String>> export(String route) throws Exception {
		MultiValueMap<String, String> form = new LinkedMultiValueMap<>();
		form.add("deptId", String.valueOf(data.dept));
		form.add("startTime", "2031-04-01");
		form.add("endTime", "2031-04-30");
		HttpHeaders headers = new HttpHeaders();
		// The token goes in the blade-auth header with a bearer prefix, and the filters travel
		// url-encoded rather than as JSON.
		headers.set("blade-auth", "bearer " + token);
		headers.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
		ResponseEntity<byte[]> answer = new RestTemplate().postForEntity(base + "/teacherInOutexportData/" + route,
			new HttpEntity<>(form, headers), byte[].class);
		assertEquals(200, answer.getStatusCodeValue());
		assertTrue(String.valueOf(answer.getHeaders().getContentType()).contains("spreadsheetml"));
		// doReadSync on the first sheet skips one header row and keys each row's cells by
		// zero-based column index.
		return EasyExcel.read(new ByteArrayInputStream(answer.getBody())).sheet().doReadSync();
	}

	@Test
	void visitsCountsAndRanksAreExported() throws Exception {
		List<Map<Integer, String>> visits = export("teacherInoutExport");
		// The department has four April records: the first teacher's three and the second's one.
		// The latest, the second teacher's Apr 2 08:30 entry, comes first.
		assertEquals(4, visits.size());
		assertEquals("T" + data.second, visits.get(0).get(1));
		assertEquals("学院" + data.dept, visits.get(0).get(4));
		assertEquals("2031-04-02 08:30:00", visits.get(0).get(9));

		List<Map<Integer, String>> counts = export("teacherInoutCountExport");
		assertEquals(1, counts.size());
		assertEquals("学院" + data.dept, counts.get(0).get(0));
		// Column 0 holds the department name, 1 the two teachers, 2 the three entries and 4 the
		// rate.
		assertEquals("2", counts.get(0).get(1));
		assertEquals("3", counts.get(0).get(2));
		assertEquals("100.00%", counts.get(0).get(4));

		List<Map<Integer, String>> ranks = export("teacherInoutRankExport");
		assertEquals(2, ranks.size());
		// Ranks follow April entries, 2 for the first teacher against 1 for the second. The
		// teacher number is looked for anywhere in the row rather than in a fixed column.
		assertTrue(ranks.get(0).containsValue("T" + data.first), ranks.toString());
		assertTrue(ranks.get(1).containsValue("T" + data.second), ranks.toString());
	}

}
