/*
 * Calls the StudentbedClient routes under /client over HTTP and follows one student through them.
 * s1 is checked in on bed1, moved to bed2, has its in/out flag changed, and is checked out. Each
 * step is confirmed against the database, and the adjustment and check-out rows are read back
 * through their flow-detail routes. Each step works on the row left by the step before. The other
 * two tests check checkBed for a taken bed and an adjust that finds the student's row without a
 * studentbedId.
 */
package com.drarara.dormStay;

import com.drarara.support.ProgramTestSupport;
import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.Test;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The Feign handler StudentbedClient called over HTTP at its routes: check-in, bed checks, adjustment with its flow
 * detail, in/out flag and check-out with its flow detail.
 */
class StudentbedClientTest extends ProgramTestSupport {

	@Test
	void checkInAdjustAndCheckOutThroughTheClientRoutes() throws Exception {
		StayAData d = new StayAData(jdbc);
		String token = tokenFor(newId(), "clt" + newId(), "administrator", "0");

		// checkBed is false for bed1 while nobody holds it, and turns true once it is taken.
		assertFalse(get(token, "/client/checkBed?bedId=" + d.bed1).path("data").asBoolean());
		assertTrue(get(token, "/client/check-in?studentId=" + d.s1 + "&bedId=" + d.bed1).path("success").asBoolean());
		assertEquals(d.bed1, d.bedOf(d.s1));
		JsonNode mine = get(token, "/client/checkStudentBed?studentId=" + d.s1);
		assertEquals(String.valueOf(d.bed1), mine.path("data").path("bedId").asText(), mine.toString());
		JsonNode inBuilding = get(token, "/client/queryStudentBedByBuilding?buildingId=" + d.building).path("data");
		// s1 is the only student in this building.
		assertEquals(1, inBuilding.size());

		long row = jdbc.queryForObject("select id from dorm_studentbed where is_deleted = 0 and student_id = ?", Long.class, d.s1);
		// This adjust passes the studentbed row id; the last test shows that it may be left out.
		assertTrue(get(token, "/client/adjust?studentbedId=" + row + "&studentId=" + d.s1 + "&bedId=" + d.bed2).path("success").asBoolean());
		assertEquals(d.bed2, d.bedOf(d.s1));
		long adjustment = jdbc.queryForObject("select id from dorm_studentbed_adjustment where student_id = ?", Long.class, d.s1);
		JsonNode detail = get(token, "/client/flow-adjust-detail?applyTableId=" + adjustment).path("data");
		assertEquals(String.valueOf(d.bed1), detail.path("oldBedId").asText(), detail.toString());
		assertEquals(String.valueOf(d.bed2), detail.path("newBedId").asText());
		// newBedValue describes the new bed and ends with its name B2.
		assertTrue(detail.path("newBedValue").asText().endsWith("B2"));

		assertTrue(get(token, "/client/changeIoFlag?studentId=" + d.s1 + "&ioFlag=0").path("success").asBoolean());
		// Flag "0" is written to the student's active studentbed row.
		assertEquals("0", jdbc.queryForObject("select io_flag from dorm_studentbed where is_deleted = 0 and student_id = ?", String.class, d.s1));

		assertTrue(get(token, "/client/check-out-by-bedid?studentIds=" + d.s1 + "&reason=3&realTime=2026-12-05").path("success").asBoolean());
		assertNull(d.bedOf(d.s1));
		// Check-out frees bed2, the bed s1 held after the move.
		assertEquals("0", d.bedState(d.bed2));
		long checkout = jdbc.queryForObject("select id from dorm_studentbed_checkout where student_id = ?", Long.class, d.s1);
		// The check-out row stores the reason code 3 passed in the query.
		assertEquals("3", get(token, "/client/flow-check-out-detail?applyTableId=" + checkout).path("data").path("reason").asText());
		// the flow routes of the Feign interface read their JSON body, the temporary / civilized / holiday ones included
		JsonNode approved = postJson(token, "/client/flow-check-out", Map.of("type", "approve", "applyTableId", String.valueOf(checkout), "approvalStatus", "2"));
		// Approving the check-out answers with the applyTableId that was sent.
		assertEquals(String.valueOf(checkout), approved.path("data").asText(), approved.toString());
		// A holiday stay of type add with no start date is refused with this message.
		assertEquals("未查询到留宿开始日期", postJson(token, "/client/flow-holiday-stay", Map.of("type", "add")).path("msg").asText());
	}

	@Test
	void checkBedIsTrueForATakenBed() throws Exception {
		StayAData d = new StayAData(jdbc);
		// s1 is placed on bed1 directly in the database, so checkBed is read for a taken bed.
		d.place(d.s1, d.bed1);
		String token = tokenFor(newId(), "clt" + newId(), "administrator", "0");
		assertTrue(get(token, "/client/checkBed?bedId=" + d.bed1).path("data").asBoolean());
	}

	@Test
	void adjustWithoutStudentbedIdFindsTheBedByStudent() throws Exception {
		StayAData d = new StayAData(jdbc);
		d.place(d.s1, d.bed1);
		String token = tokenFor(newId(), "clt" + newId(), "administrator", "0");
		// Without studentbedId, the move is still made, from the bed s1 holds to bed2.
		JsonNode moved = get(token, "/client/adjust?studentId=" + d.s1 + "&bedId=" + d.bed2);
		assertTrue(moved.path("success").asBoolean(), moved.toString());
		assertEquals(d.bed2, d.bedOf(d.s1));
	}

}
