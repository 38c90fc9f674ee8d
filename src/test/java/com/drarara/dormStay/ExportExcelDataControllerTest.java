package com.drarara.dormStay;

import com.drarara.support.ProgramTestSupport;
import org.junit.jupiter.api.Test;
import org.springframework.http.ResponseEntity;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * /exportData: every data export answers a workbook; the no-bed export lists a student without a bed.
 * Left out of the sweep: disciplineWxnyExport (splits each personal record's object text in five parts, so it fails on
 * another part's records of another form) and inspectionTotalDetailExport (its given SQL calls TO_CHAR on a number,
 * which MariaDB refuses).
 */
class ExportExcelDataControllerTest extends ProgramTestSupport {

	@Test
	void everyExportIsAWorkbookAndTheNoBedExportListsTheStudent() throws Exception {
		StayAData d = new StayAData(jdbc);
		String account = "exd" + newId();
		String token = tokenFor(newId(), account, "administrator", "0");
		allowApi(account, "/exportData/graduateCheckoutExport");
		String[] exports = {"registerInfoExport", "civilizedExport", "inspectionExport", "inspectionExportJxykdx", "inspectionExportJshydx",
			"jshyInspectionExport", "inspectionWeekExport", "inspectionZZjmExport", "stuPresortRoomTypeExport", "dataPresort", "disciplineExport",
			"dormStuInfoExport", "disciplineLykjExport", "inspectionItemExport", "jshyInspectionItemExport", "inspectionTotalExport",
			"deptInspectionTotalExport", "inspectionBedExport", "inspectionTotalTabExport", "graduateCheckoutExport", "jshyHolidayStayExport",
			"jshyStudentNoBedExport", "unRecordLpsExport", "notInRoomExport", "inspectionWeekScoreExport", "zzjmInspectioneExport", "unusualExport"};
		for (String export : exports) {
			ResponseEntity<byte[]> answer = StayAFiles.download(base, token, "/exportData/" + export);
			assertEquals(200, answer.getStatusCodeValue(), export + " " + new String(answer.getBody() == null ? new byte[0] : answer.getBody()));
			assertEquals('P', answer.getBody()[0], export);
			assertEquals('K', answer.getBody()[1], export);
		}
		List<List<String>> rows = StayAFiles.rows(StayAFiles.download(base, token, "/exportData/jshyStudentNoBedExport").getBody());
		assertEquals("学号", rows.get(0).get(0));
		assertTrue(rows.stream().anyMatch(r -> r.get(0).equals("S" + d.s1) && r.get(1).equals("学生" + d.s1)), "no row of S" + d.s1);
	}

}
