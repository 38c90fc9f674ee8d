/*
 * Builds a one-row weekly-inspection sheet in memory with EasyExcel and uploads it to
 * /inspectionweek/importExcel. Every level except the room is named after the fixture's places,
 * and the room is given a name no place has. The test then reads the upload's counts.
 */
package com.drarara.dormDaily;

import com.alibaba.excel.EasyExcel;
import com.drarara.dormDaily.excel.template.InspectionWeekImportTemplate;
import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.util.Collections;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Weekly inspection results (/inspectionweek): an imported sheet whose room is unknown is counted as a failed row.
 */
class InspectionWeekControllerTest extends DailyTestBase {

	@Test
	void aRowWithAnUnknownRoomFailsTheImport() throws Exception {
		// The token is allowed only the import route, which is the one route this test calls.
		String token = admin(newId(), "/inspectionweek/importExcel");
		DailyData dorm = new DailyData(jdbc);
		InspectionWeekImportTemplate row = new InspectionWeekImportTemplate();
		row.setCampusName("校区" + dorm.campus);
		row.setParkName("园区" + dorm.park);
		row.setBuildingName("楼" + dorm.building);
		row.setFloorName("F" + dorm.floor);
		// This is the only field that names no existing place, so a rejected row can only come
		// from the room lookup.
		row.setRoomName("nowhere");
		row.setCheckResult("优秀");
		row.setSchoolYear("2030-2031");
		row.setSchoolSemester("第一学期");
		row.setCheckWeek("1");
		ByteArrayOutputStream sheet = new ByteArrayOutputStream();
		// Writes the single row under the template's headers into the byte buffer that is uploaded
		// below as an .xlsx file.
		EasyExcel.write(sheet, InspectionWeekImportTemplate.class).sheet().doWrite(Collections.singletonList(row));
		JsonNode answer = upload(token, "/inspectionweek/importExcel", sheet.toByteArray(), "weeks.xlsx");
		// The whole response is passed as the failure message, so a rejected upload shows the
		// server's reason.
		assertEquals(0, answer.path("data").path("successCount").asInt(), answer.toString());
		assertEquals(1, answer.path("data").path("errorCount").asInt());
	}

}
