/*
 * A student sees checkGraduateCheckout go from 0 to 2 to 1 as its grade becomes 2020 and a bed is
 * given. It reads 4 once an apply marks its existing record. A resource manager checks out the
 * graduates of a room or one student by id. Their live bed rows go and their
 * dorm_graduate_checkout records end at status 1. Grade 2020 is what makes a student count as
 * graduating here.
 */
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
		// A student token for that same id, so the endpoints take the current user as this
		// student.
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
		// Empty body: the applicant comes from the token.
		ok(postJson(token, "/v1/api/graduate/checkout/checkGraduateApply", java.util.Map.of()));
		// The existing row moves from 0 to 2; no second record is added.
		assertEquals("2", jdbc.queryForObject("select checkout_status from dorm_graduate_checkout where id = ?", String.class, gc));
		assertEquals("4", get(token, "/v1/api/graduate/checkout/checkGraduateCheckout").path("data").asText());

		JsonNode mine = get(token, "/v1/api/graduate/checkout/queryMyGraduateCheckout");
		ok(mine);
		assertEquals("学生" + student, mine.path("data").path("studentName").asText(), mine.toString());

		// floors are only shown to resource managers: a student sees none
		JsonNode floors = get(token, "/v1/api/graduate/checkout/queryFloorList?buildingId=" + d[2]);
		ok(floors);
		// The student role gets an empty floor list yet still a success answer.
		assertEquals(0, floors.path("data").size(), floors.toString());
		ok(get(token, "/v1/api/graduate/checkout/selectFloorRoomList?floorId=" + d[4]));
	}

	@Test
	void resourceManagerChecksOutARoomOrOneGraduate() throws Exception {
		// The admin is also given the two check-out paths.
		String token = admin("sbapigradco", "/v1/api/graduate/checkout/checkOutList", "/v1/api/graduate/checkout/checkOutOne");
		// Two dorms, so the single student sits in a room the room-level check-out doesn't reach.
		long[] room = dorm("1"), other = dorm("1");
		long first = student("1"), second = student("1"), single = student("1");
		checkIn(first, room[6]);
		checkIn(second, room[7]);
		checkIn(single, other[6]);
		// with the leave switch off, the room's graduates by grade are checked out
		jdbc.update("update base_student set grade = '2020' where id in (?, ?)", first, second);
		// a graduate already recorded keeps its record, now checked out
		long recorded = newId();
		jdbc.update("insert into dorm_graduate_checkout (id, student_id, bed_id, checkout_status, is_deleted) values (?, ?, ?, '2', 0)", recorded, first, room[6]);
		ok(postJson(token, "/v1/api/graduate/checkout/checkOutList", java.util.Map.of("roomId", String.valueOf(room[5]))));
		// Counts only live rows, so soft-deleted beds no longer count.
		assertEquals(0, jdbc.queryForObject("select count(1) from dorm_studentbed where student_id in (?, ?) and is_deleted = 0", Integer.class, first, second));
		assertEquals("1", jdbc.queryForObject("select checkout_status from dorm_graduate_checkout where id = ?", String.class, recorded));
		// second had no record, so one is created with the bed it held, room[7].
		assertEquals(room[7], jdbc.queryForObject("select bed_id from dorm_graduate_checkout where student_id = ? and checkout_status = '1'", Long.class, second));

		// single's grade was never set to 2020, yet checkOutOne still checks it out and records
		// its bed.
		ok(postJson(token, "/v1/api/graduate/checkout/checkOutOne", java.util.Map.of("studentId", String.valueOf(single))));
		assertEquals(0, jdbc.queryForObject("select count(1) from dorm_studentbed where student_id = ? and is_deleted = 0", Integer.class, single));
		assertEquals(other[6], jdbc.queryForObject("select bed_id from dorm_graduate_checkout where student_id = ? and checkout_status = '1'", Long.class, single));
	}
}
