package com.drarara.dormStay;

import com.drarara.support.ProgramTestSupport;
import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * /studentbed: check-in, check-out, adjustment and the page limited to the rooms the user may see.
 */
class StudentbedControllerTest extends ProgramTestSupport {

	private static String admin() throws Exception {
		String account = "sbadm" + newId();
		String token = tokenFor(newId(), account, "administrator", "0");
		allowApi(account, "/studentbed/checkIn", "/studentbed/checkOut", "/studentbed/adjust", "/studentbed/page");
		return token;
	}

	private static Map<String, Object> bedOf(long student, long bed) {
		Map<String, Object> body = new HashMap<>();
		body.put("studentId", String.valueOf(student));
		body.put("bedId", String.valueOf(bed));
		return body;
	}

	@Test
	void checkInPutsTheStudentInTheBedAndLogsIt() throws Exception {
		StayAData d = new StayAData(jdbc);
		String token = admin();
		JsonNode r = postJson(token, "/studentbed/checkIn", bedOf(d.s1, d.bed1));
		assertTrue(r.path("success").asBoolean(), r.toString());
		assertEquals(d.bed1, d.bedOf(d.s1));
		assertEquals("1", d.bedState(d.bed1));
		assertEquals(1, jdbc.queryForObject("select count(*) from dorm_studentbed_checkin where is_deleted = 0 and student_id = ? and bed_id = ?",
			Integer.class, d.s1, d.bed1));
		// a student who already has a bed is refused
		JsonNode again = postJson(token, "/studentbed/checkIn", bedOf(d.s1, d.bed2));
		assertFalse(again.path("success").asBoolean());
		assertEquals("0", d.bedState(d.bed2));
	}

	@Test
	void checkOutFreesTheBedAndLogsIt() throws Exception {
		StayAData d = new StayAData(jdbc);
		d.place(d.s1, d.bed1);
		String token = admin();
		Map<String, String> form = new HashMap<>();
		form.put("studentIds", String.valueOf(d.s1));
		form.put("reason", "1");
		form.put("realTime", "2026-12-01");
		form.put("authTime", "");
		form.put("checkOutReason", "毕业");
		JsonNode r = postForm(token, "/studentbed/checkOut", form);
		assertTrue(r.path("success").asBoolean(), r.toString());
		assertNull(d.bedOf(d.s1));
		assertEquals("0", d.bedState(d.bed1));
		assertEquals("毕业", jdbc.queryForObject("select checkout_remark from dorm_studentbed_checkout where student_id = ?", String.class, d.s1));
	}

	@Test
	void adjustMovesTheStudentToTheNewBed() throws Exception {
		StayAData d = new StayAData(jdbc);
		long row = d.place(d.s1, d.bed1);
		String token = admin();
		Map<String, Object> body = bedOf(d.s1, d.bed3);
		body.put("id", String.valueOf(row));
		body.put("adjustReason", "换床");
		JsonNode r = postJson(token, "/studentbed/adjust", body);
		assertTrue(r.path("success").asBoolean(), r.toString());
		assertEquals(d.bed3, d.bedOf(d.s1));
		assertEquals("0", d.bedState(d.bed1));
		assertEquals("1", d.bedState(d.bed3));
		Map<String, Object> adj = jdbc.queryForMap("select old_bed_id, new_bed_id, adjustment_reason from dorm_studentbed_adjustment where student_id = ?", d.s1);
		assertEquals(d.bed1, ((Number) adj.get("old_bed_id")).longValue());
		assertEquals(d.bed3, ((Number) adj.get("new_bed_id")).longValue());
		assertEquals("换床", adj.get("adjustment_reason"));
	}

	@Test
	void pageShowsOnlyTheRoomsOfTheManagersDepartment() throws Exception {
		StayAData d = new StayAData(jdbc);
		d.place(d.s1, d.bed1);
		d.place(d.s2, d.bed2);
		String query = "/studentbed/page?current=1&size=10&roomId=" + d.room;

		JsonNode all = get(admin(), query);
		assertEquals(2, all.path("data").path("records").size(), all.toString());
		assertEquals("学生" + d.s1, all.path("data").path("records").findValues("studentName").stream()
			.map(JsonNode::asText).filter(n -> n.equals("学生" + d.s1)).findFirst().orElse(null));

		long manager = newId();
		String account = "sbmgr" + manager;
		String token = tokenFor(manager, account, "dept_manager", String.valueOf(d.dept));
		allowApi(account, "/studentbed/page");
		jdbc.update("insert into stuwork_dept_manager (id, dept_id, teacher_id, status, is_deleted) values (?, ?, ?, 1, 0)", newId(), d.dept, manager);
		assertEquals(2, get(token, query).path("data").path("records").size());

		long other = newId();
		String otherAccount = "sbmgr" + other;
		String otherToken = tokenFor(other, otherAccount, "dept_manager", "0");
		allowApi(otherAccount, "/studentbed/page");
		JsonNode none = get(otherToken, query);
		assertTrue(none.path("success").asBoolean());
		assertEquals(0, none.path("data").path("records").size());
	}

	@Test
	void countsTheGivenStudentsWhoHaveABed() throws Exception {
		StayAData d = new StayAData(jdbc);
		d.place(d.s1, d.bed1);
		String token = admin();
		String both = d.s1 + "," + d.s2;
		assertEquals(1, get(token, "/studentbed/checkIsStuBeds?studentIds=" + both).path("data").asInt());
		assertEquals(1, get(token, "/studentbed/checkStuBeds?studentIds=" + both).path("data").asInt());
		assertEquals(0, get(token, "/studentbed/checkStuBeds?studentIds=" + d.s2).path("data").asInt());
	}

}
