package com.drarara.dormStay;

import com.drarara.support.ProgramTestSupport;
import org.junit.jupiter.api.Test;
import org.springframework.http.ResponseEntity;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * /exportError: the error rows of the user's last import of each kind, as a workbook with the template's columns and
 * an error column (empty before any import; the imports' own tests read the rows they leave).
 */
class ExportExcelErrorControllerTest extends ProgramTestSupport {

	@Test
	void everyErrorExportIsAWorkbookWithTheTemplatesColumns() throws Exception {
		String token = tokenFor(newId(), "exe" + newId(), "administrator", "0");
		String[] exports = {"studentbed", "studentbedRoom", "studentbedNoBed", "studentBedCheckOut", "holidayStay", "studentOutSchool",
			"fjxxStudentOutSchool", "inspection", "inspectionJshy", "inspectionWeek", "autopresort", "graduateCheckout", "wxnyStudentBed",
			"wxnyStudentBedOut", "jshyStudentBed", "jshyHolidayStay", "graduateBatch", "deptRes", "adjust", "civroomresult", "studenttag",
			"userbuilding", "disciplineroomImportTemplate"};
		// Even with no import yet, each error export still answers with a workbook.
		for (String export : exports) {
			ResponseEntity<byte[]> answer = StayAFiles.download(base, token, "/exportError/" + export);
			assertEquals(200, answer.getStatusCodeValue(), export);
			assertEquals('P', answer.getBody()[0], export);
		}
		List<List<String>> rows = StayAFiles.rows(StayAFiles.download(base, token, "/exportError/studentBedCheckOut").getBody());
		// The first header is the template's required student number column. An error column is
		// added to the template's columns.
		assertEquals("*学号", rows.get(0).get(0));
		assertTrue(rows.get(0).contains("错误信息"), rows.get(0).toString());
	}

}
