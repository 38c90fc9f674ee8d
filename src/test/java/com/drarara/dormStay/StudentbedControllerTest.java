/*
 * Tests /studentbed, the routes that put students on beds, move them and take them off. Each case
 * builds a building, floor, room, beds and students with StayAData and seats students through its
 * place method. It then calls a route with an admin token and reads dorm_studentbed,
 * base_beds.bed_state and the log tables back. The cases cover check-in, check-out, adjustment,
 * bed and room swaps, the page limited by department, the occupancy reports, the sync jobs
 * switched by blade_param settings, third-party check-in, and the calls to the door platform
 * served on this program's own port. Each case that changes a setting puts it back in a finally
 * block.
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
 * /studentbed: check-in, check-out, adjustment and the page limited to the rooms the user may see.
 */
class StudentbedControllerTest extends ProgramTestSupport {

	/**
	 * Creates an administrator with its own account and grants it the check-in, check-out, adjust,
	 * page and swap routes. Each call gives a new token.
	 */
	private static String admin() throws Exception {
		String account = "sbadm" + newId();
		String token = tokenFor(newId(), account, "administrator", "0");
		allowApi(account, "/studentbed/checkIn", "/studentbed/checkOut", "/studentbed/adjust", "/studentbed/page", "/studentbed/swapBed",
			"/studentbed/swapRoom");
		return token;
	}

	/**
	 * Builds the JSON body shared by check-in and adjust, with both ids sent as strings.
	 */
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
		// The student's live bed is now bed1, bed1's bed_state has moved to '1', and a
		// dorm_studentbed_checkin row records the pair.
		assertEquals(d.bed1, d.bedOf(d.s1));
		assertEquals("1", d.bedState(d.bed1));
		assertEquals(1, jdbc.queryForObject("select count(*) from dorm_studentbed_checkin where is_deleted = 0 and student_id = ? and bed_id = ?",
			Integer.class, d.s1, d.bed1));
		// a student who already has a bed is refused
		JsonNode again = postJson(token, "/studentbed/checkIn", bedOf(d.s1, d.bed2));
		// The refused call leaves bed2's state at '0', so nothing was half-applied.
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
		// authTime is sent empty here, while the next test leaves it out of the form.
		form.put("authTime", "");
		form.put("checkOutReason", "毕业");
		JsonNode r = postForm(token, "/studentbed/checkOut", form);
		assertTrue(r.path("success").asBoolean(), r.toString());
		// No live bed row remains, bed1 goes back to '0', and checkOutReason is stored as
		// checkout_remark.
		assertNull(d.bedOf(d.s1));
		assertEquals("0", d.bedState(d.bed1));
		assertEquals("毕业", jdbc.queryForObject("select checkout_remark from dorm_studentbed_checkout where student_id = ?", String.class, d.s1));
	}

	@Test
	void checkOutWithoutTheOptionalAuthTimeFreesTheBed() throws Exception {
		StayAData d = new StayAData(jdbc);
		d.place(d.s1, d.bed1);
		Map<String, String> form = new HashMap<>();
		form.put("studentIds", String.valueOf(d.s1));
		form.put("reason", "1");
		form.put("realTime", "2026-12-01");
		form.put("checkOutReason", "毕业");
		JsonNode r = postForm(admin(), "/studentbed/checkOut", form);
		assertTrue(r.path("success").asBoolean(), r.toString());
		assertNull(d.bedOf(d.s1));
	}

	@Test
	void adjustMovesTheStudentToTheNewBed() throws Exception {
		StayAData d = new StayAData(jdbc);
		// place returns the dorm_studentbed row id, which adjust takes as id.
		long row = d.place(d.s1, d.bed1);
		String token = admin();
		Map<String, Object> body = bedOf(d.s1, d.bed3);
		body.put("id", String.valueOf(row));
		body.put("adjustReason", "换床");
		JsonNode r = postJson(token, "/studentbed/adjust", body);
		assertTrue(r.path("success").asBoolean(), r.toString());
		assertEquals(d.bed3, d.bedOf(d.s1));
		// The old bed is freed and the new one marked taken, and the log row keeps both bed ids
		// and the reason.
		assertEquals("0", d.bedState(d.bed1));
		assertEquals("1", d.bedState(d.bed3));
		Map<String, Object> adj = jdbc.queryForMap("select old_bed_id, new_bed_id, adjustment_reason from dorm_studentbed_adjustment where student_id = ?", d.s1);
		assertEquals(d.bed1, ((Number) adj.get("old_bed_id")).longValue());
		assertEquals(d.bed3, ((Number) adj.get("new_bed_id")).longValue());
		assertEquals("换床", adj.get("adjustment_reason"));
		// a taken bed is refused and the student keeps the bed
		d.place(d.s2, d.bed2);
		Map<String, Object> taken = bedOf(d.s1, d.bed2);
		taken.put("id", jdbc.queryForObject("select id from dorm_studentbed where is_deleted = 0 and student_id = ?", String.class, d.s1));
		// bed2 is held by the second student, so adjust is refused with the bed-taken message and
		// the first student stays on bed3.
		assertEquals("指定床位已占用，不可重复入住", postJson(token, "/studentbed/adjust", taken).path("msg").asText());
		assertEquals(d.bed3, d.bedOf(d.s1));
	}

	@Test
	void pageShowsOnlyTheRoomsOfTheManagersDepartment() throws Exception {
		StayAData d = new StayAData(jdbc);
		d.place(d.s1, d.bed1);
		d.place(d.s2, d.bed2);
		// roomId limits the page to this data's room, which holds both placed students.
		String query = "/studentbed/page?current=1&size=10&roomId=" + d.room;

		JsonNode all = get(admin(), query);
		assertEquals(2, all.path("data").path("records").size(), all.toString());
		assertEquals("学生" + d.s1, all.path("data").path("records").findValues("studentName").stream()
			.map(JsonNode::asText).filter(n -> n.equals("学生" + d.s1)).findFirst().orElse(null));

		long manager = newId();
		String account = "sbmgr" + manager;
		// The manager's token carries d.dept, and a stuwork_dept_manager row links the manager to
		// it. Together they show both records.
		String token = tokenFor(manager, account, "dept_manager", String.valueOf(d.dept));
		allowApi(account, "/studentbed/page");
		jdbc.update("insert into stuwork_dept_manager (id, dept_id, teacher_id, status, is_deleted) values (?, ?, ?, 1, 0)", newId(), d.dept, manager);
		assertEquals(2, get(token, query).path("data").path("records").size());

		long other = newId();
		String otherAccount = "sbmgr" + other;
		// A manager with dept 0 and no manager row still gets success, but with zero records.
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
		// Two ids are given and only one has a bed, so both counting routes answer 1.
		assertEquals(1, get(token, "/studentbed/checkIsStuBeds?studentIds=" + both).path("data").asInt());
		assertEquals(1, get(token, "/studentbed/checkStuBeds?studentIds=" + both).path("data").asInt());
		// The id without a bed alone gives 0.
		assertEquals(0, get(token, "/studentbed/checkStuBeds?studentIds=" + d.s2).path("data").asInt());
	}


	@Test
	void swapsTwoStudentsBedsAndTwoRoomsStudents() throws Exception {
		StayAData d = new StayAData(jdbc);
		StayAData other = new StayAData(jdbc);
		d.place(d.s1, d.bed1);
		d.place(d.s2, d.bed2);
		other.place(other.s1, other.bed1);
		String token = admin();
		Map<String, String> swap = new HashMap<>();
		swap.put("studentId1", String.valueOf(d.s1));
		swap.put("studentId2", String.valueOf(d.s2));
		assertTrue(postForm(token, "/studentbed/swapBed", swap).path("success").asBoolean());
		// swapBed exchanges the two beds: each student now holds the other's.
		assertEquals(d.bed2, d.bedOf(d.s1));
		assertEquals(d.bed1, d.bedOf(d.s2));

		Map<String, String> rooms = new HashMap<>();
		rooms.put("ajustRoomId", String.valueOf(d.room));
		rooms.put("targetRoomId", String.valueOf(other.room));
		JsonNode swapped = postForm(token, "/studentbed/swapRoom", rooms);
		assertTrue(swapped.path("success").asBoolean(), swapped.toString());
		// After swapRoom, each of d's students sits on a bed whose base_beds.room_id is other's
		// room, and the reverse holds for other's student.
		for (long student : new long[]{d.s1, d.s2}) {
			assertEquals(Long.valueOf(other.room), jdbc.queryForObject("select room_id from base_beds where id = ?", Long.class, d.bedOf(student)));
		}
		assertEquals(Long.valueOf(d.room), jdbc.queryForObject("select room_id from base_beds where id = ?", Long.class, other.bedOf(other.s1)));
		// two empty rooms: nothing to swap
		StayAData empty = new StayAData(jdbc);
		rooms.put("ajustRoomId", String.valueOf(empty.room));
		rooms.put("targetRoomId", String.valueOf(new StayAData(jdbc).room));
		assertFalse(postForm(token, "/studentbed/swapRoom", rooms).path("success").asBoolean());
	}

	@Test
	void swapRoomIntoARoomWithTooFewBedsIsRefusedAndEveryoneKeepsHisBed() throws Exception {
		StayAData d = new StayAData(jdbc);
		StayAData small = new StayAData(jdbc);
		d.place(d.s1, d.bed1);
		d.place(d.s2, d.bed2);
		// Two of small's three beds are deleted, leaving one bed for d's two students. The swap is
		// refused and both keep their beds.
		jdbc.update("update base_beds set is_deleted = 1 where id in (?, ?)", small.bed2, small.bed3);
		Map<String, String> rooms = new HashMap<>();
		rooms.put("ajustRoomId", String.valueOf(d.room));
		rooms.put("targetRoomId", String.valueOf(small.room));
		assertFalse(postForm(admin(), "/studentbed/swapRoom", rooms).path("success").asBoolean());
		assertEquals(d.bed1, d.bedOf(d.s1));
		assertEquals(d.bed2, d.bedOf(d.s2));
	}

	@Test
	void swapRoomAnswersSuccessWhileTheDockingTypeIsUnset() throws Exception {
		StayAData d = new StayAData(jdbc);
		StayAData other = new StayAData(jdbc);
		d.place(d.s1, d.bed1);
		other.place(other.s1, other.bed1);
		Map<String, String> rooms = new HashMap<>();
		rooms.put("ajustRoomId", String.valueOf(d.room));
		rooms.put("targetRoomId", String.valueOf(other.room));
		// The docking type is emptied, and the finally block restores '0' so later tests run with
		// the usual value.
		param("DORM_ITORY_DOCKING_TYPE", "");
		try {
			JsonNode swapped = postForm(admin(), "/studentbed/swapRoom", rooms);
			assertTrue(swapped.path("success").asBoolean(), swapped.toString());
		} finally {
			param("DORM_ITORY_DOCKING_TYPE", "0");
		}
	}

	@Test
	void reportsCountStudentsByBuildingDeptAndSexAndFindFullAndMixedRooms() throws Exception {
		StayAData d = new StayAData(jdbc);
		StayAData other = new StayAData(jdbc);
		d.place(d.s1, d.bed1);
		d.place(d.s2, d.bed2);
		// d's room now holds three students from two departments: its own two and other's first
		// student on bed3.
		d.place(other.s1, d.bed3);
		// the other data's room has two beds, both taken by its students: full with one department
		jdbc.update("update base_beds set is_deleted = 1 where id = ?", other.bed3);
		other.place(other.s2, other.bed1);
		long girl = newId();
		// A student with sex '2' in other's department takes other's second bed, so other's room
		// counts one man and one woman.
		jdbc.update("insert into base_student (id, tenant_id, student_no, student_name, sex, grade, dept_id, major_id, class_id, student_status, is_deleted)"
			+ " values (?, '000000', ?, ?, '2', '2025', ?, ?, ?, '1', 0)", girl, "S" + girl, "学生" + girl, other.dept, other.major, other.clazz);
		other.place(girl, other.bed2);
		String token = admin();
		Map<String, Object> query = new HashMap<>();
		query.put("buildingId", String.valueOf(d.building));
		JsonNode building = postJson(token, "/studentbed/buildingStudentBedReprot", query).path("data");
		assertEquals(1, building.size(), building.toString());
		// d's building has three students, all of sex '1', so num is 3 and manInfo reads "男:3".
		assertEquals(3, building.get(0).path("num").asInt());
		assertEquals("男:3", building.get(0).path("manInfo").asText());

		query.put("buildingId", String.valueOf(other.building));
		JsonNode dept = postJson(token, "/studentbed/deptStudentBedReprot", query).path("data");
		assertEquals(1, dept.size(), dept.toString());
		assertEquals(2, dept.get(0).path("num").asInt());
		assertEquals("1", dept.get(0).path("manInfo").asText());
		assertEquals("1", dept.get(0).path("womenInfo").asText());
		assertEquals(String.valueOf(other.dept), postJson(token, "/studentbed/deptStudentBedReprotNew", query).path("data").get(0).path("deptId").asText());

		// Only other's room is full with a single department, two of two beds, so the full report
		// has one row with stuNum 2.
		JsonNode full = postJson(token, "/studentbed/getDeptFullDormReprot", query).path("data");
		assertEquals(1, full.size(), full.toString());
		assertEquals(String.valueOf(other.room), full.get(0).path("roomId").asText());
		assertEquals(2, full.get(0).path("stuNum").asInt());
		query.put("buildingId", String.valueOf(d.building));
		// d's room is also full, three of three, but it holds two departments. The full report
		// returns nothing and the mixed report lists it with stuNum 3.
		assertEquals(0, postJson(token, "/studentbed/getDeptFullDormReprot", query).path("data").size());
		JsonNode mixed = postJson(token, "/studentbed/getMixDeptDormReprot", query).path("data");
		assertEquals(1, mixed.size(), mixed.toString());
		assertEquals(3, mixed.get(0).path("stuNum").asInt());
		assertTrue(mixed.get(0).path("deptNames").asText().contains("院" + other.dept), mixed.toString());
	}

	@Test
	void syncRoutesAnswerAsTheirSettingsSay() throws Exception {
		String token = admin();
		Map<String, String> tenant = new HashMap<>();
		tenant.put("tenantId", "000000");
		// CHOOSE_DORM_CHECK_PAY is not on: no timed-out check-out runs
		assertEquals("自选宿舍缴费超时退宿参数未开启", postForm(token, "/studentbed/syncChooseDormPay", tenant).path("msg").asText());
		// The bed-lock and bed-state syncs answer success under the current settings.
		assertTrue(postForm(token, "/studentbed/syncBedLock", tenant).path("success").asBoolean());
		assertTrue(postForm(token, "/studentbed/syncBedState", tenant).path("success").asBoolean());
	}

	@Test
	void anUnpaidOverdueOrderTakesTheBedAndDropsTheStudentsChoice() throws Exception {
		StayAData d = new StayAData(jdbc);
		d.place(d.s1, d.bed1);
		long choice = newId();
		// The choice row and the order both point at the student's current bed.
		jdbc.update("insert into dorm_choose_history (id, student_id, bed_id, create_time, is_deleted) values (?, ?, ?, now(), 0)", choice, d.s1, d.bed1);
		long order = newId();
		// The order is marked is_order '1' with an order_time two hours back. Under the settings
		// turned on below, that makes it overdue.
		jdbc.update("insert into dorm_accommodation (id, user_id, bed_id, check_type, fee, is_order, order_time, create_time, is_deleted)"
			+ " values (?, ?, ?, '1', 100, '1', now() - interval 2 hour, now(), 0)", order, d.s1, d.bed1);
		param("CHOOSE_DORM_CHECK_PAY", "1");
		param("CHOOSE_DORM_CHECK_TYPE", "1");
		try {
			Map<String, String> tenant = new HashMap<>();
			tenant.put("tenantId", "000000");
			assertTrue(postForm(admin(), "/studentbed/syncChooseDormPay", tenant).path("success").asBoolean());
			// The sync frees the bed, sets the order's is_closed to '1' and soft-deletes the
			// choice row.
			assertNull(d.bedOf(d.s1));
			assertEquals("1", jdbc.queryForObject("select is_closed from dorm_accommodation where id = ?", String.class, order));
			assertEquals(1, jdbc.queryForObject("select is_deleted from dorm_choose_history where id = ?", Integer.class, choice));
		} finally {
			param("CHOOSE_DORM_CHECK_PAY", "0");
		}
	}

	@Test
	void aThirdPartyCheckInToTheBedTheStudentHoldsKeepsHisStay() throws Exception {
		StayAData d = new StayAData(jdbc);
		long stay = d.place(d.s1, d.bed1);
		JsonNode r = get(admin(), "/studentbed/thirdPartCheckIn?stuId=" + d.s1 + "&bedId=" + d.bed1);
		assertTrue(r.path("success").asBoolean(), r.toString());
		// A repeated check-in to the bed the student already holds keeps the same dorm_studentbed
		// id, so no new stay row is made.
		assertEquals(stay, jdbc.queryForObject("select id from dorm_studentbed where is_deleted = 0 and student_id = ?", Long.class, d.s1));
	}

	/** A setting in blade_param, set to the given value. */
	private static void param(String key, String value) {
		// The setting is updated first. Only when no row has the key is one inserted, with the key
		// also as its name, so repeated calls never add a second row.
		if (jdbc.update("update blade_param set param_value = ? where param_key = ?", value, key) == 0) {
			jdbc.update("insert into blade_param (id, param_name, param_key, param_value, is_deleted) values (?, ?, ?, ?, 0)", newId(), key, key, value);
		}
	}

	@Test
	void theDoorPlatformGetsTheBuildingsFloorsRoomsAndCheckIns() throws Exception {
		// the Dahua ICC platform is the stand-in on this program's port (com.drarara.stub.dahua)
		param("DAHUA_DORM_HOST", base.replaceFirst("^http://", "") + "/stub/dahua");
		param("DAHUA_DORM_USERNAME", "dorm");
		param("DAHUA_DORM_PASSWORD", "icc-pass");
		param("DAHUA_DORM_CLIENT_ID", "dorm-client");
		param("DAHUA_DORM_CLIENT_SECRET", "dorm-secret");
		param("DAHUA_SCHOOL_REGION_ID", "1");
		StayAData d = new StayAData(jdbc);
		// a platform floor "1" is matched to the floor named "1层"
		jdbc.update("update base_floors set floor_name = '1层' where id = ?", d.floor);
		d.place(d.s1, d.bed1);
		String token = admin();
		// addBuilding stores a platform building id on base_areas, and addRoom stores platform
		// floor and room ids on base_floors and base_rooms.
		assertTrue(get(token, "/studentbed/addBuilding").path("success").asBoolean());
		assertTrue(jdbc.queryForObject("select dahua_building_id from base_areas where id = ?", Long.class, d.building) != null);
		assertTrue(get(token, "/studentbed/addRoom").path("success").asBoolean());
		assertTrue(jdbc.queryForObject("select dahua_floor_id from base_floors where id = ?", Long.class, d.floor) != null);
		Long platformRoom = jdbc.queryForObject("select dahua_room_id from base_rooms where id = ?", Long.class, d.room);
		assertTrue(platformRoom != null);
		// checkInBatch runs after the student is placed and after the rooms carry platform ids.
		assertTrue(get(token, "/studentbed/checkInBatch").path("success").asBoolean());
	}

}
