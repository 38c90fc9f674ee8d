/*
 * Runs the teacher stay-change request flow against the running application. First a check-in made
 * while the TEACHER_CHANGE_STUBED_OPEN param is set is shown to become a pending request rather
 * than a bed assignment. Other requests are inserted straight into dorm_tea_change_stubed by
 * request(), then approved or refused through /teachangestubed/approve. Bed placement is read back
 * through StayAData. A batch approval in which one change fails leaves the earlier adjustment
 * pending and the student on the old bed.
 */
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
 * /teachangestubed: a teacher's stay change requests (made while TEACHER_CHANGE_STUBED_OPEN = 1), listed with their
 * summary, and carried out or refused on approval.
 */
class TeaChangeStubedControllerTest extends ProgramTestSupport {

	/**
	 * Builds the approve body. ids is a comma-separated list of request ids. approvalStatus "1"
	 * carries the changes out, "0" refuses them, and an empty status makes the call fail.
	 */
	private static Map<String, Object> approval(String ids, String status) {
		Map<String, Object> body = new HashMap<>();
		body.put("ids", ids);
		body.put("approvalStatus", status);
		return body;
	}

	/**
	 * Inserts a pending request (approval_status '2') and returns its new id. A student of 0 is
	 * stored as null, which the room swap uses since it names rooms and no student. The types
	 * these tests use are "2" check-out, "3" move to changeBed, "4" swap with changeStudent and
	 * "5" swap room with changeRoom.
	 */
	private static long request(long student, Long bed, Long changeStudent, Long changeBed, Long room, Long changeRoom, String type) {
		long id = newId();
		jdbc.update("insert into dorm_tea_change_stubed (id, student_id, bed_id, change_student_id, change_bed_id, room_id, change_room_id,"
			+ " change_type, approval_status, create_time, is_deleted, tenant_id) values (?, ?, ?, ?, ?, ?, ?, ?, '2', now(), 0, '000000')",
			id, student == 0 ? null : student, bed, changeStudent, changeBed, room, changeRoom, type);
		return id;
	}

	@Test
	void checkInRequestIsListedAndApproved() throws Exception {
		StayAData d = new StayAData(jdbc);
		String token = tokenFor(newId(), "tcs" + newId(), "administrator", "0");
		Map<String, Object> in = new HashMap<>();
		in.put("studentId", String.valueOf(d.s1));
		in.put("bedId", String.valueOf(d.bed1));
		long param = newId();
		// With this param row present, the check-in endpoint records a request instead of placing
		// the student. The row is deleted in the finally block, so later check-ins go straight
		// through even if a post throws.
		jdbc.update("insert into blade_param (id, param_name, param_key, param_value, is_deleted) values (?, 'teacher change', 'TEACHER_CHANGE_STUBED_OPEN', '1', 0)", param);
		JsonNode applied;
		JsonNode twice;
		try {
			applied = postJson(token, "/v1/api/dorm/stay/checkIn", in);
			twice = postJson(token, "/v1/api/dorm/stay/checkIn", in);
		} finally {
			jdbc.update("delete from blade_param where id = ?", param);
		}
		assertTrue(applied.path("success").asBoolean(), applied.toString());
		// only a request: no bed yet, and a second request for the same student is refused
		assertNull(d.bedOf(d.s1));
		// The first request is still pending, so a second one for the same student fails.
		assertFalse(twice.path("success").asBoolean());

		// The key "S" plus the student id is the form the info text starts with, so only this
		// request is found.
		JsonNode page = get(token, "/teachangestubed/page?current=1&size=10&queryKey=S" + d.s1).path("data").path("records");
		assertEquals(1, page.size(), page.toString());
		String id = page.get(0).path("id").asText();
		assertTrue(page.get(0).path("info").asText().startsWith("申请入住：S" + d.s1), page.toString());
		// A new request starts at status "2", pending.
		assertEquals("2", get(token, "/teachangestubed/detail?id=" + id).path("data").path("approvalStatus").asText());

		// approval without a status is refused; with status 1 the check-in is carried out
		assertFalse(postJson(token, "/teachangestubed/approve", approval(id, "")).path("success").asBoolean());
		assertTrue(postJson(token, "/teachangestubed/approve", approval(id, "1")).path("success").asBoolean());
		assertEquals(d.bed1, d.bedOf(d.s1));
		// Approval also writes status 1 to the row, besides moving the student.
		assertEquals("1", jdbc.queryForObject("select approval_status from dorm_tea_change_stubed where id = ?", String.class, Long.valueOf(id)));

		Map<String, Object> update = new HashMap<>();
		update.put("id", id);
		update.put("changeType", "1");
		update.put("approvalStatus", "0");
		// /update writes the sent fields as they are, so the row reads "0" afterwards even though
		// its change was already carried out.
		assertTrue(postJson(token, "/teachangestubed/update", update).path("success").asBoolean());
		assertEquals("0", jdbc.queryForObject("select approval_status from dorm_tea_change_stubed where id = ?", String.class, Long.valueOf(id)));
		Map<String, String> remove = new HashMap<>();
		remove.put("ids", id);
		// remove takes a form field of ids. Afterwards the same search finds nothing.
		assertTrue(postForm(token, "/teachangestubed/remove", remove).path("success").asBoolean());
		assertEquals(0, get(token, "/teachangestubed/page?current=1&size=10&queryKey=S" + d.s1).path("data").path("records").size());
	}

	@Test
	void approvalCarriesOutAdjustSwapRoomSwapAndCheckOutAndRefusalChangesNothing() throws Exception {
		StayAData d = new StayAData(jdbc);
		String token = tokenFor(newId(), "tcs" + newId(), "administrator", "0");
		d.place(d.s1, d.bed1);
		long otherRoom = newId();
		long otherBed = newId();
		jdbc.update("insert into base_rooms (id, tenant_id, room_name, floor_id, unit_id, building_id, park_id, campus_id, room_sex, bed_num, sort, is_deleted)"
			+ " values (?, '000000', ?, ?, ?, ?, ?, ?, '1', 1, 2, 0)", otherRoom, "R" + otherRoom, d.floor, d.unit, d.building, d.park, d.campus);
		jdbc.update("insert into base_beds (id, tenant_id, bed_name, room_id, floor_id, unit_id, building_id, park_id, campus_id, bed_state, bed_sex, sort, is_deleted)"
			+ " values (?, '000000', 'B1', ?, ?, ?, ?, ?, ?, '0', '1', 1, 0)", otherBed, otherRoom, d.floor, d.unit, d.building, d.park, d.campus);
		d.place(d.s2, otherBed);

		// refused: the adjustment is not carried out
		long refused = request(d.s1, d.bed1, null, d.bed3, null, null, "3");
		assertTrue(postJson(token, "/teachangestubed/approve", approval(String.valueOf(refused), "0")).path("success").asBoolean());
		assertEquals(d.bed1, d.bedOf(d.s1));
		// A refusal still answers with success and stores status 0.
		assertEquals("0", jdbc.queryForObject("select approval_status from dorm_tea_change_stubed where id = ?", String.class, refused));
		// a refused request approved later is not carried out
		assertTrue(postJson(token, "/teachangestubed/approve", approval(String.valueOf(refused), "1")).path("success").asBoolean());
		assertEquals(d.bed1, d.bedOf(d.s1));

		// All three requests exist before any approval. s1 moves from bed1 to bed2. s1 on bed2
		// then swaps with s2 on otherBed. Finally d.room swaps with otherRoom, a request that
		// names no student or bed.
		long adjust = request(d.s1, d.bed1, null, d.bed2, null, null, "3");
		long swap = request(d.s1, d.bed2, d.s2, otherBed, null, null, "4");
		long swapRoom = request(0, null, null, null, d.room, otherRoom, "5");
		assertTrue(get(token, "/teachangestubed/detail?id=" + swapRoom).path("data").path("info").asText().contains("R" + otherRoom));
		// Both ids go in one call, with the adjustment first. The swap names bed2 as s1's bed,
		// which is only true once the adjustment is done.
		assertTrue(postJson(token, "/teachangestubed/approve", approval(adjust + "," + swap, "1")).path("success").asBoolean());
		// adjusted to bed 2, then swapped with the student of the other room
		assertEquals(otherBed, d.bedOf(d.s1));
		assertEquals(d.bed2, d.bedOf(d.s2));
		assertTrue(postJson(token, "/teachangestubed/approve", approval(String.valueOf(swapRoom), "1")).path("success").asBoolean());
		// Before the room swap s1 was in otherRoom and s2 in d.room. The check reads the room of
		// each student's bed, not a particular bed id.
		assertEquals(Long.valueOf(d.room), jdbc.queryForObject("select room_id from base_beds where id = ?", Long.class, d.bedOf(d.s1)));
		assertEquals(Long.valueOf(otherRoom), jdbc.queryForObject("select room_id from base_beds where id = ?", Long.class, d.bedOf(d.s2)));

		// Check-out of s2's current bed. Once approved, s2 has no bed at all.
		long checkOut = request(d.s2, d.bedOf(d.s2), null, null, null, null, "2");
		assertTrue(get(token, "/teachangestubed/detail?id=" + checkOut).path("data").path("info").asText().startsWith("申请退宿：S" + d.s2));
		assertTrue(postJson(token, "/teachangestubed/approve", approval(String.valueOf(checkOut), "1")).path("success").asBoolean());
		assertNull(d.bedOf(d.s2));
	}

	@Test
	void aBatchApprovalWithAFailedChangeChangesNothing() throws Exception {
		StayAData d = new StayAData(jdbc);
		String token = tokenFor(newId(), "tcs" + newId(), "administrator", "0");
		d.place(d.s1, d.bed1);
		long adjust = request(d.s1, d.bed1, null, d.bed2, null, null, "3");
		// two empty rooms can't be swapped
		long swapRoom = request(0, null, null, null, newId(), newId(), "5");
		// The failed room swap makes the whole call fail, and the adjustment listed before it is
		// undone too: s1 stays on bed1 and its row stays at status "2".
		assertFalse(postJson(token, "/teachangestubed/approve", approval(adjust + "," + swapRoom, "1")).path("success").asBoolean());
		assertEquals(d.bed1, d.bedOf(d.s1));
		assertEquals("2", jdbc.queryForObject("select approval_status from dorm_tea_change_stubed where id = ?", String.class, adjust));
	}

}
