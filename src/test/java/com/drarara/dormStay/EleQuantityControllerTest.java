package com.drarara.dormStay;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class EleQuantityControllerTest extends StayData {

	@Test
	void savedRowIsReadUpdatedAndRemoved() throws Exception {
		String token = admin("sbeleq", "/elequantity/page");
		crud(token, "/elequantity", "dorm_ele_quantity", "campusName", "campus_name",
			Map.of("campusName", "m" + newId(), "useQuantity", "12"), null, "save,update");
	}

	@Test
	void reportSumsTheCampusUseByMonthWithinTheDates() throws Exception {
		String token = admin("sbeler");
		String campus = "C" + newId();
		// Between 2031-03-01 and 2031-05-01, March sums 10 + 5 = 15 and April gives 7. The June
		// reading falls outside the range and is dropped.
		for (String[] row : new String[][]{{"2031-03-02", "10"}, {"2031-03-20", "5"}, {"2031-04-01", "7"}, {"2031-06-01", "100"}}) {
			ok(postJson(token, "/elequantity/save", Map.of("campusName", campus, "useQuantity", row[1], "useDay", row[0] + " 00:00:00")));
		}
		JsonNode report = get(token, "/elequantity/checkReport?campusName=" + campus + "&startTime=2031-03-01&endTime=2031-05-01");
		ok(report);
		assertEquals(2, report.path("data").size(), report.toString());
		assertEquals("2031-03", report.path("data").get(0).path("name").asText(), report.toString());
		assertEquals(15, report.path("data").get(0).path("count").asDouble(), 0.001, report.toString());
		assertEquals(7, report.path("data").get(1).path("count").asDouble(), 0.001, report.toString());
		JsonNode campuses = get(token, "/elequantity/queryCampusList");
		assertTrue(campuses.path("data").toString().contains(campus), campuses.toString());
		JsonNode times = get(token, "/elequantity/getCheckTime");
		// The check time runs from the first of a month up to the current month.
		assertTrue(times.path("data").path("startTime").asText().endsWith("-01"), times.toString());
		assertEquals(java.time.YearMonth.now().toString(), times.path("data").path("endTime").asText(), times.toString());
	}

	@Test
	void importTakesOneRowPerCampusAndDayAndUpdatesAnImportedDay() throws Exception {
		String token = admin("sbimp");
		String campus = "C" + newId();
		// Import dates take their year from the clock, so the expected dates are built from today.
		int year = java.time.LocalDate.now().getYear();
		// a day of a month later than this one belongs to last year; the total row and column are skipped
		JsonNode first = upload(token, "/elequantity/importExcel", xlsx(List.of("校区", "分类", "01-05", "12-31", "分类合计"),
			List.of(List.of(campus + "总用电", "x", "1,234", "7", "1241"), List.of("总能耗合计", "x", "1", "1", "2"))), "q.xlsx");
		assertEquals("上传成功！", first.path("data").asText(), first.toString());
		assertEquals("1234", jdbc.queryForObject("select use_quantity from dorm_ele_quantity where campus_name = ? and to_char(use_day, 'yyyy-MM-dd') = ?",
			String.class, campus, year + "-01-05"));
		// 12-31 comes after every month except December, so it goes to last year. Run in June
		// 2031, it becomes 2030-12-31.
		int decemberYear = java.time.LocalDate.now().getMonthValue() < 12 ? year - 1 : year;
		assertEquals("7", jdbc.queryForObject("select use_quantity from dorm_ele_quantity where campus_name = ? and to_char(use_day, 'yyyy-MM-dd') = ?",
			String.class, campus, decemberYear + "-12-31"));
		// Only the 01-05 and 12-31 cells of the campus row are stored.
		assertEquals(2, jdbc.queryForObject("select count(1) from dorm_ele_quantity where campus_name = ?", Integer.class, campus));
		// the campus total row imported again updates that day
		ok(upload(token, "/elequantity/importExcel", xlsx(List.of("校区", "分类", "01-05"), List.of(List.of(campus + "总用电", "x", "99"))), "q.xlsx"));
		// The same day is imported again, so its row is updated rather than added.
		assertEquals("99", jdbc.queryForObject("select use_quantity from dorm_ele_quantity where campus_name = ? and to_char(use_day, 'yyyy-MM-dd') = ?",
			String.class, campus, year + "-01-05"));
		// a heading that is no month-day
		JsonNode bad = upload(token, "/elequantity/importExcel", xlsx(List.of("校区", "分类", "一月"), List.of(List.of(campus, "x", "5"))), "q.xlsx");
		assertEquals("日期转化错误,请检查表头！", bad.path("data").asText(), bad.toString());
	}
}
