/*
 * Drives /teamleaveandback and /teamleavestudent with one token taken before any test. The leave()
 * helper submits a leave and reads its id from dorm_team_leave_and_back by its unique name. One
 * test attaches two fixture students to an approved leave, lists them, and batch-returns an
 * approved and a pending leave together. It then returns the pending one by id. The other test
 * applies for a leave through the flow route from a personnel set inserted through jdbc, approves
 * it, and applies for its return.
 */
package com.drarara.dormDaily;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Team leave (/teamleaveandback) and its students (/teamleavestudent): the students of a leave are listed with their beds;
 * a batch return touches only approved leaves; a single return needs its id.
 */
class TeamLeaveTest extends DailyTestBase {

	/**
	 * Shared by both tests and set once in signIn.
	 */
	private static String token;

	@BeforeAll
	static void signIn() throws Exception {
		token = admin(newId(), "/teamleaveandback/submit", "/teamleaveandback/detailById", "/teamleaveandback/backBatch", "/teamleaveandback/back",
			"/teamleaveandback/flowTeamLeave", "/teamleaveandback/flowTeamBack",
			"/teamleavestudent/submit", "/teamleavestudent/studentList", "/teamleavestudent/studentPage");
	}

	/**
	 * Submits a type "1" leave that is not yet returned, with the given approval state. It then
	 * finds the id by leave_name, so the name must be unique among live rows. Callers append the
	 * fixture's room id to make it so.
	 */
	private static String leave(String name, String approval) throws Exception {
		assertTrue(ok(postJson(token, "/teamleaveandback/submit", kv("leaveType", "1", "leaveName", name, "approvalStatus", approval, "isBack", "0"))));
		return String.valueOf(jdbc.queryForObject("select id from dorm_team_leave_and_back where leave_name = ? and is_deleted = 0", Long.class, name));
	}

	@Test
	void aLeavesStudentsAreListedAndOnlyApprovedLeavesReturnInABatch() throws Exception {
		DailyData dorm = new DailyData(jdbc);
		// Approval state "1" makes this leave eligible for the batch return below, while "0" keeps
		// the next one out.
		String approved = leave("ok" + dorm.room, "1");
		String pending = leave("wait" + dorm.room, "0");
		assertTrue(ok(postJson(token, "/teamleavestudent/submit", kv("teamLeaveId", approved, "studentId", dorm.in))));
		assertTrue(ok(postJson(token, "/teamleavestudent/submit", kv("teamLeaveId", approved, "studentId", dorm.out))));

		JsonNode students = get(token, "/teamleavestudent/studentList?teamLeaveId=" + approved).path("data");
		assertEquals(2, students.size());
		// The first listed student's bed info contains "R" followed by the fixture room id.
		assertTrue(students.get(0).path("bedInfo").asText().contains("R" + dorm.room));
		assertEquals(2, get(token, "/teamleavestudent/studentPage?teamLeaveId=" + approved).path("data").path("records").size());

		// Both ids are sent, and the call succeeds. Only the approved leave becomes returned,
		// while the pending one keeps isBack 0.
		assertTrue(ok(get(token, "/teamleaveandback/backBatch?ids=" + approved + "," + pending)));
		assertEquals("1", get(token, "/teamleaveandback/detailById?id=" + approved).path("data").path("isBack").asText());
		assertEquals("0", get(token, "/teamleaveandback/detailById?id=" + pending).path("data").path("isBack").asText());

		// A single return by id marks even the pending leave as returned and stores the given
		// backContent.
		assertTrue(ok(postJson(token, "/teamleaveandback/back", kv("id", pending, "backContent", "home"))));
		JsonNode back = get(token, "/teamleaveandback/detailById?id=" + pending).path("data");
		assertEquals("1", back.path("isBack").asText());
		assertEquals("home", back.path("backContent").asText());
		// Without an id, the single return is refused.
		assertEquals("主键id不能为空", postJson(token, "/teamleaveandback/back", kv("backContent", "x")).path("msg").asText());
	}

	@Test
	void aFlowAppliesForATeamLeaveOfAPersonnelSetAndItsReturn() throws Exception {
		DailyData dorm = new DailyData(jdbc);
		long set = newId();
		// Links personnel set `set` to the fixture student dorm.in. The flow route takes the set
		// id as personnelId and turns the set into the leave's students.
		jdbc.update("insert into base_personnel_cnt (id, set_id, personnel_id, is_deleted) values (?, ?, ?, 0)", newId(), set, dorm.in);
		JsonNode applied = postJson(token, "/teamleaveandback/flowTeamLeave", kv("type", "add", "personnelId", set, "leaveName", "flow" + dorm.room,
			"startTime", "2026-12-01", "endTime", "2026-12-03"));
		assertTrue(ok(applied));
		// The flow answers the new leave's id as data, and the leave's student row is found under
		// it.
		String id = applied.path("data").asText();
		assertEquals(dorm.in, jdbc.queryForObject("select student_id from dorm_team_leave_student where team_leave_id = ?", Long.class, Long.valueOf(id)));
		// Approval goes through the same route with type "approve" and refers to the leave as
		// applyTableId.
		assertTrue(ok(postJson(token, "/teamleaveandback/flowTeamLeave", kv("type", "approve", "applyTableId", id, "approvalStatus", "1"))));
		assertTrue(ok(postJson(token, "/teamleaveandback/flowTeamBack", kv("type", "add", "tableId", id, "backContent", "back"))));
		JsonNode leave = get(token, "/teamleaveandback/detailById?id=" + id).path("data");
		// After the return is applied for, the leave shows isApplyBack 1 and approval state 2.
		assertEquals("1", leave.path("isApplyBack").asText());
		assertEquals("2", leave.path("approvalStatus").asText());
		// An "add" with no personnelId finds no students and is refused.
		assertEquals("未查询到学生信息", postJson(token, "/teamleaveandback/flowTeamLeave", kv("type", "add")).path("msg").asText());
	}

}
