package com.drarara.dormStay;

import com.drarara.support.ProgramTestSupport;
import org.junit.jupiter.api.Test;
import org.springframework.http.ResponseEntity;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * /exportData: every data export answers a workbook; the no-bed export lists a student without a bed.
 * Left out of the sweep: inspectionTotalDetailExport (its given SQL calls TO_CHAR on a number, which MariaDB refuses).
 */
class ExportExcelDataControllerTest extends ProgramTestSupport {

	@Test
	void everyExportIsAWorkbookAndTheNoBedExportListsTheStudent() throws Exception {
		StayAData d = new StayAData(jdbc);
		// inspectionTotalTabExport reads its period from the inspection total rule when none is sent
		// (the period entry the schema ships, remark = period)
		jdbc.update("update blade_dict_biz set remark = '2030-11-01,2030-11-30', is_sealed = 0 where code = 'inspection_total_rule' and dict_key = 'check_date_range'");
		// inspectionWeekScoreExport heads its week columns from the current term
		if (jdbc.queryForObject("select count(1) from base_school_calendar where is_now = '1' and is_deleted = 0", Integer.class) == 0) {
			jdbc.update("insert into base_school_calendar (id, school_year, school_term, school_term_code, start_time, end_time, is_now, tenant_id, is_deleted)"
				+ " values (?, '2031', '1', ?, now() - interval 30 day, now() + interval 60 day, '1', '000000', 0)", newId(), "T" + newId());
		}
		String account = "exd" + newId();
		String token = tokenFor(newId(), account, "administrator", "0");
		// This account is also allowed the graduate check-out export by name.
		allowApi(account, "/exportData/graduateCheckoutExport");
		String[] exports = {"registerInfoExport", "civilizedExport", "inspectionExport", "inspectionExportJxykdx", "inspectionExportJshydx",
			"jshyInspectionExport", "inspectionWeekExport", "inspectionZZjmExport", "stuPresortRoomTypeExport", "dataPresort", "disciplineExport",
			"dormStuInfoExport", "disciplineLykjExport", "inspectionItemExport", "jshyInspectionItemExport", "inspectionTotalExport",
			"deptInspectionTotalExport", "inspectionBedExport", "inspectionTotalTabExport", "graduateCheckoutExport", "jshyHolidayStayExport",
			"jshyStudentNoBedExport", "unRecordLpsExport", "notInRoomExport", "inspectionWeekScoreExport", "zzjmInspectioneExport", "unusualExport", "disciplineWxnyExport"};
		// a student's own discipline record is split into dept, major, class, name and number in the Wxny export
		long discipline = newId();
		jdbc.update("insert into dorm_discipline_room (id, discipline_type, is_deleted) values (?, '2', 0)", discipline);
		jdbc.update("insert into dorm_discipline_stu (id, discipline_id, student_id, is_deleted) values (?, ?, ?, 0)", newId(), discipline, d.s1);
		for (String export : exports) {
			ResponseEntity<byte[]> answer = StayAFiles.download(base, token, "/exportData/" + export);
			// The body goes into the message, so a failing export shows its error text.
			assertEquals(200, answer.getStatusCodeValue(), export + " " + new String(answer.getBody() == null ? new byte[0] : answer.getBody()));
			// An xlsx workbook is a zip file, and every zip file begins with the bytes PK.
			assertEquals('P', answer.getBody()[0], export);
			assertEquals('K', answer.getBody()[1], export);
		}
		assertTrue(StayAFiles.rows(StayAFiles.download(base, token, "/exportData/disciplineWxnyExport").getBody()).stream()
			.anyMatch(r -> r.contains("S" + d.s1)), "no discipline row of S" + d.s1);
		List<List<String>> rows = StayAFiles.rows(StayAFiles.download(base, token, "/exportData/jshyStudentNoBedExport").getBody());
		// s1 is never placed on a bed here, so the no-bed export must list it with number and name
		// under the student number heading.
		assertEquals("学号", rows.get(0).get(0));
		assertTrue(rows.stream().anyMatch(r -> r.get(0).equals("S" + d.s1) && r.get(1).equals("学生" + d.s1)), "no row of S" + d.s1);
	}

}
