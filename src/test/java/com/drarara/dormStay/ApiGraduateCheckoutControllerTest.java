package com.drarara.dormStay;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ApiGraduateCheckoutControllerTest extends StayData {

	@Test
	void graduateMayApplyAndThenHasApplied() throws Exception {
		long[] d = dorm("1");
		long student = student("1");
		String token = tokenFor(student, "sbapigrad" + student, "student", "1");
		// not graduating this year
		assertEquals("0", get(token, "/v1/api/graduate/checkout/checkGraduateCheckout").path("data").asText());
		jdbc.update("update base_student set grade = '2020' where id = ?", student);
		// graduating, no bed
		assertEquals("2", get(token, "/v1/api/graduate/checkout/checkGraduateCheckout").path("data").asText());
		checkIn(student, d[6]);
		assertEquals("1", get(token, "/v1/api/graduate/checkout/checkGraduateCheckout").path("data").asText());

		// with the leave switch off, an apply marks the existing record applied
		long gc = newId();
		jdbc.update("insert into dorm_graduate_checkout (id, student_id, bed_id, checkout_status, is_deleted) values (?, ?, ?, '0', 0)", gc, student, d[6]);
		ok(postJson(token, "/v1/api/graduate/checkout/checkGraduateApply", java.util.Map.of()));
		assertEquals("2", jdbc.queryForObject("select checkout_status from dorm_graduate_checkout where id = ?", String.class, gc));
		assertEquals("4", get(token, "/v1/api/graduate/checkout/checkGraduateCheckout").path("data").asText());

		JsonNode mine = get(token, "/v1/api/graduate/checkout/queryMyGraduateCheckout");
		ok(mine);
		assertEquals("学生" + student, mine.path("data").path("studentName").asText(), mine.toString());

		// floors are only shown to resource managers: a student sees none
		JsonNode floors = get(token, "/v1/api/graduate/checkout/queryFloorList?buildingId=" + d[2]);
		ok(floors);
		assertEquals(0, floors.path("data").size(), floors.toString());
		ok(get(token, "/v1/api/graduate/checkout/selectFloorRoomList?floorId=" + d[4]));
	}
}
