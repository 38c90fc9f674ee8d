/*
 * Covers the inspection endpoints: saving with and without item lines, listing, paging, detail,
 * Excel import, reports, week titles, week scoring and removal. Each test builds its own dorm data
 * through DailyData, or a fresh id, and posts through the shared token. It then reads the result
 * back both over HTTP and straight from the tables with jdbc. That lets it check rows the API does
 * not return, such as dorm_inspection_bed. Removal and counting rely on the is_deleted flag, not
 * on deleting rows.
 */
package com.drarara.dormDaily;

import com.fasterxml.jackson.databind.JsonNode;
import com.alibaba.excel.EasyExcel;
import com.drarara.dormDaily.excel.template.InspectionTemplate;
import java.io.ByteArrayOutputStream;
import java.time.LocalDate;
import java.util.Arrays;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.Collections;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Room inspections (/inspection): a check of a room with its beds is saved, shown, and removed with all its rows.
 */
class InspectionControllerTest extends DailyTestBase {

	private static String token;

	@BeforeAll
	static void signIn() throws Exception {
		token = admin(newId(), "/inspection/submit", "/inspection/list", "/inspection/detail", "/inspection/bedDetail", "/inspection/remove", "/inspection/importExcel",
			"/inspection/page", "/inspection/checkReport", "/inspection/queryInspectionTitle", "/inspection/getCheckTime", "/inspectionbed/getStudentInspectionList", "/inspection/getStudentPhoto",
			"/inspectionroom/detailRoom", "/inspectionstudent/detailStudent", "/inspectionbed/page",
			"/inspection/queryInspectionWeekScoreTitle", "/inspection/inspectionWeekPage", "/inspection/save", "/inspection/update");
	}

	/**
	 * Only rows with is_deleted = 0 are counted. The table and column names are spliced into the
	 * SQL text while the value is bound, so callers pass only fixed names.
	 */
	private static Long count(String table, String column, Object value) {
		return jdbc.queryForObject("select count(*) from " + table + " where is_deleted = 0 and " + column + " = ?", Long.class, value);
	}

	@Test
	void aCheckIsSavedWithItsBedsShownAndRemovedWhole() throws Exception {
		DailyData dorm = new DailyData(jdbc);
		assertTrue(ok(postJson(token, "/inspection/submit", kv("roomId", dorm.room, "checkTime", "2030-05-06 09:00:00", "checkRemark", "tidy",
			"deductPoints", 4, "inspectionRoom", Collections.emptyList(), "inspectionBed", Collections.emptyList()))));

		JsonNode list = get(token, "/inspection/list?roomId=" + dorm.room).path("data").path("records");
		assertEquals(1, list.size());
		String id = list.get(0).path("id").asText();
		// The top-level deductPoints of 4 in the request comes back in the list as
		// deductPointsRoom.
		assertEquals(4, list.get(0).path("deductPointsRoom").asInt());
		assertEquals(2L, count("dorm_inspection_bed", "inspection_id", Long.parseLong(id)));

		JsonNode detail = get(token, "/inspection/detail?id=" + id).path("data");
		assertEquals("tidy", detail.path("checkRemark").asText());
		// Looks up the bed row through SQL, because the list does not return bed row ids. It is
		// the bed of the room's occupant.
		Long bed = jdbc.queryForObject("select id from dorm_inspection_bed where inspection_id = ? and bed_id = ?", Long.class, Long.parseLong(id), dorm.bedIn);
		JsonNode bedDetail = get(token, "/inspection/bedDetail?inspectionBedId=" + bed).path("data");
		assertEquals(String.valueOf(dorm.room), bedDetail.path("roomId").asText());

		// ids is sent as a form field. After removal the list is empty and count() finds no bed
		// rows, so the beds go along with the check.
		assertTrue(ok(postForm(token, "/inspection/remove", kv("ids", id))));
		assertEquals(0, get(token, "/inspection/list?roomId=" + dorm.room).path("data").path("records").size());
		assertEquals(0L, count("dorm_inspection_bed", "inspection_id", Long.parseLong(id)));
	}

	@Test
	void anUnknownBedShowsAnEmptyCheck() throws Exception {
		// A freshly made id matches no bed row. The call still succeeds, and roomId comes back
		// either null or not positive.
		JsonNode answer = get(token, "/inspection/bedDetail?inspectionBedId=" + newId());
		assertTrue(ok(answer));
		assertTrue(answer.path("data").path("roomId").isNull() || answer.path("data").path("roomId").asLong() <= 0);
	}


	/**
	 * Uses the same naming pattern as the dorm built by DailyData, so the importer can resolve
	 * campus, park, building, unit, floor and room by name. The room name is a parameter, so a row
	 * that matches no room can be made.
	 */
	private static InspectionTemplate row(DailyData dorm, String room) {
		InspectionTemplate row = new InspectionTemplate();
		row.setCampusName("校区" + dorm.campus);
		row.setGardenName("园区" + dorm.park);
		row.setBuildingName("楼" + dorm.building);
		row.setUnitName("单元" + dorm.unit);
		row.setFloorName("F" + dorm.floor);
		row.setRoomName(room);
		row.setCheckTime("2030-05-07");
		row.setDeductPointsRoom("3");
		row.setDeductPoints("1");
		row.setUserNo("S" + dorm.in);
		row.setCheckRemark("imported");
		return row;
	}

	@Test
	void anImportedSheetSavesTheGoodRowsAndCountsTheBadOnes() throws Exception {
		DailyData dorm = new DailyData(jdbc);
		ByteArrayOutputStream sheet = new ByteArrayOutputStream();
		// Writes two rows to an in-memory xlsx file. The first names the real room; the second
		// names "nowhere", which matches no room.
		EasyExcel.write(sheet, InspectionTemplate.class).sheet().doWrite(Arrays.asList(row(dorm, "R" + dorm.room), row(dorm, "nowhere")));
		JsonNode answer = upload(token, "/inspection/importExcel", sheet.toByteArray(), "checks.xlsx");
		// The whole answer is the failure message, so a failed import shows its reasons.
		assertEquals(1, answer.path("data").path("successCount").asInt(), answer.toString());
		assertEquals(1, answer.path("data").path("errorCount").asInt());
		// queryForObject requires exactly one row, so this also proves the good row was saved
		// exactly once.
		assertEquals("imported", jdbc.queryForObject("select check_remark from dorm_inspection where is_deleted = 0 and room_id = ?", String.class, dorm.room));
	}


	@Test
	void aCheckWithItemsIsPagedReportedAndListedForTheStudent() throws Exception {
		DailyData dorm = new DailyData(jdbc);
		long roomItem = newId(), bedItem = newId();
		// Two items with unique names: target '1' with mark 5, used below as a room item, and
		// target '2' with mark 2, used as a bed item.
		jdbc.update("insert into dorm_inspection_item (id, item_name, item_target, item_mark, item_sort, item_enabled, is_discipline, is_deleted)"
			+ " values (?, ?, '1', 5, '1', '1', '0', 0), (?, ?, '2', 2, '1', '1', '0', 0)", roomItem, "脏" + roomItem, bedItem, "乱" + bedItem);
		// The top-level deductPoints is 0, yet the page reports 5 for the room and 2 for the
		// students. The totals come from the item lines: 5 from the room item and 2 from the
		// student item under the occupied bed.
		assertTrue(ok(postJson(token, "/inspection/submit", kv("roomId", dorm.room, "checkTime", "2030-05-16 09:00:00", "checkRemark", "items", "deductPoints", 0,
			"inspectionRoom", Collections.singletonList(kv("itemId", roomItem, "deductPoints", 5)),
			"inspectionBed", Collections.singletonList(kv("bedId", dorm.bedIn, "studentId", dorm.in,
				"inspectionStudent", Collections.singletonList(kv("itemId", bedItem, "deductPoints", 2))))))));

		JsonNode page = get(token, "/inspection/page?roomId=" + dorm.room).path("data").path("records");
		assertEquals(1, page.size());
		// The page returns upper-case column keys, unlike the camel-case keys of /inspection/list.
		assertEquals(5, page.get(0).path("DEDUCT_POINTS_ROOM").asInt());
		assertEquals(2, page.get(0).path("DEDUCT_POINTS").asInt());
		assertEquals("班" + dorm.clazz, page.get(0).path("CLASS_NAMES").asText());
		long id = jdbc.queryForObject("select id from dorm_inspection where room_id = ? and is_deleted = 0", Long.class, dorm.room);
		assertEquals(5, get(token, "/inspectionroom/detailRoom?inspectionId=" + id + "&itemId=" + roomItem).path("data").path("deductPoints").asInt());
		JsonNode beds = get(token, "/inspectionbed/page?inspectionId=" + id).path("data").path("records");
		// Only one bed was sent, but both beds of the room have a row.
		assertEquals(2, beds.size());
		long bed = jdbc.queryForObject("select id from dorm_inspection_bed where inspection_id = ? and bed_id = ?", Long.class, id, dorm.bedIn);
		assertEquals(2, get(token, "/inspectionstudent/detailStudent?inspectionBedId=" + bed + "&itemId=" + bedItem).path("data").path("deductPoints").asInt());
		JsonNode student = get(token, "/inspectionbed/getStudentInspectionList?studentId=" + dorm.in).path("data");
		assertEquals(1, student.size());
		assertEquals(2, student.get(0).path("deductPointsBed").asInt());

		// areaId is the building id. Both counts come back as strings: in May one room exists and
		// one was checked, while June returns "0" checked.
		JsonNode report = get(token, "/inspection/checkReport?startTime=2030-05-01&endTime=2030-05-31&areaId=" + dorm.building).path("data");
		assertEquals(1, report.size());
		assertEquals("1", report.get(0).path("rooms").asText());
		assertEquals("1", report.get(0).path("checkRooms").asText());
		assertEquals("0", get(token, "/inspection/checkReport?startTime=2030-06-01&endTime=2030-06-30&areaId=" + dorm.building).path("data").get(0).path("checkRooms").asText());

		assertTrue(get(token, "/inspection/queryInspectionTitle").path("data").toString().contains("CHECK_TIME"));
		JsonNode week = get(token, "/inspection/getCheckTime").path("data");
		// The week runs from Monday to Sunday, so sundayDate is always mondayDate plus six days.
		assertEquals(java.time.LocalDate.parse(week.path("mondayDate").asText()).plusDays(6).toString(), week.path("sundayDate").asText());
	}


	@Test
	void aStudentsPhotoIsShownWhenThereIsOne() throws Exception {
		long student = newId();
		// The photo row carries tenant '000000'. For an unknown student the call still succeeds,
		// with an empty facePhoto.
		jdbc.update("insert into base_student_photo (id, student_id, face_photo, tenant_id, is_deleted) values (?, ?, ?, '000000', 0)", newId(), student, "face" + student + ".jpg");
		assertEquals("face" + student + ".jpg", get(token, "/inspection/getStudentPhoto?studentId=" + student).path("data").path("facePhoto").asText());
		JsonNode none = get(token, "/inspection/getStudentPhoto?studentId=" + newId());
		assertTrue(ok(none));
		assertEquals("", none.path("data").path("facePhoto").asText());
	}


	@Test
	void aTermsWeeksAreTitledAndARoomsChecksScoredByWeek() throws Exception {
		jdbc.update("insert into base_school_calendar (id, school_year, school_term, school_term_code, school_term_name, start_time, end_time, is_now, tenant_id, is_deleted)"
			+ " values (?, '2026', '1', ?, 'now', ?, ?, '0', '000000', 0)", newId(), "NT" + newId(), LocalDate.now().minusDays(1).toString(), LocalDate.now().plusDays(1).toString());
		String term = "WT" + newId();
		// The term under test runs from 2030-03-04 to 2030-03-24, which is 21 days or three weeks.
		// The checks below fall on 03-05 (week 1) and 03-13 (week 2).
		jdbc.update("insert into base_school_calendar (id, school_year, school_term, school_term_code, school_term_name, start_time, end_time, is_now, tenant_id, is_deleted)"
			+ " values (?, '2029', '2', ?, 'weeks', '2030-03-04', '2030-03-24', '0', '000000', 0)", newId(), term);
		DailyData dorm = new DailyData(jdbc);
		jdbc.update("insert into dorm_inspection (id, room_id, check_time, deduct_points_room, deduct_points, is_deleted) values (?, ?, '2030-03-05 10:00:00', 10, 0, 0),"
			+ " (?, ?, '2030-03-13 10:00:00', 4, 0, 0)", newId(), dorm.room, newId(), dorm.room);

		JsonNode title = get(token, "/inspection/queryInspectionWeekScoreTitle?schoolTermCode=" + term).path("data");
		// The title has five entries for this three-week term, and the entry at index 3 is week 3.
		assertEquals(5, title.size());
		assertEquals("week3", title.get(3).path("prop").asText());
		assertEquals("第3周", title.get(3).path("label").asText());

		JsonNode rows = get(token, "/inspection/inspectionWeekPage?sumWay=1&schoolTermCode=" + term + "&roomId=" + dorm.room).path("data").path("records");
		assertEquals(1, rows.size());
		JsonNode row = rows.get(0);
		assertEquals("R" + dorm.room, row.path("roomName").asText());
		assertFalse(row.path("week1").asText().isEmpty());
		assertFalse(row.path("week2").asText().isEmpty());
		// Week 3 has no check, so its cell is an empty string rather than a score.
		assertEquals("", row.path("week3").asText());
		// The average is the integer mean over the weeks that have a check, so week 3 is left out.
		// For example, scores of 90 and 96 give (90 + 96) / 2 = 93.
		assertEquals((row.path("week1").asInt() + row.path("week2").asInt()) / 2, row.path("avgScore").asInt());
	}


	@Test
	void aPlainCheckIsSavedAndChanged() throws Exception {
		long room = newId();
		// The room id is fresh and has no beds or items, so only the plain inspection row is
		// saved.
		assertTrue(ok(postJson(token, "/inspection/save", kv("roomId", room, "checkTime", "2030-05-20 09:00:00", "checkRemark", "plain"))));
		JsonNode list = get(token, "/inspection/list?roomId=" + room).path("data").path("records");
		assertEquals(1, list.size());
		// Only id and checkRemark are sent, and the database then shows the new remark.
		assertTrue(ok(postJson(token, "/inspection/update", kv("id", list.get(0).path("id").asText(), "checkRemark", "changed"))));
		assertEquals("changed", jdbc.queryForObject("select check_remark from dorm_inspection where room_id = ? and is_deleted = 0", String.class, room));
	}

}
