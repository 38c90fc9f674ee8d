package com.drarara.dormStay;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.Test;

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
		assertTrue(times.path("data").path("startTime").asText().endsWith("-01"), times.toString());
	}
}
