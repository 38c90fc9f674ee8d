/*
 * Runs one shared round trip over thirteen record routes. Each test names a base path, a table, a
 * key column, a JSON key field and a fresh key. roundTrip submits, lists, updates, reads by id,
 * removes and saves again, and checks the database after the remove and the save. signIn must run
 * first: it grants one administrator submit, detail and remove for every base, plus the shared
 * list, update, save and page pieces. Keys are new ids or new names on each run, so a lookup by
 * key finds only that test's row.
 */
package com.drarara.dormDaily;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The plain record jobs of the part: each record is submitted, shown by its id and removed through its own routes.
 */
class DailyRecordControllersTest extends DailyTestBase {

	private static String token;

	@BeforeAll
	static void signIn() throws Exception {
		String[] bases = {"/disciplinestu", "/inspectionbed", "/inspectionroom", "/inspectionstudent", "/inspectionweek",
			"/noticebuilding", "/staydelay", "/stayhoildays", "/teamleavestudent", "/teamleaveandback", "/userbuilding", "/inspector", "/inspectionitem"};
		// Three routes per base: for 13 bases that gives 39 paths, at 3i, 3i+1 and 3i+2.
		String[] paths = new String[bases.length * 3];
		for (int i = 0; i < bases.length; i++) {
			paths[3 * i] = bases[i] + "/submit";
			paths[3 * i + 1] = bases[i] + "/detail";
			paths[3 * i + 2] = bases[i] + "/remove";
		}
		long user = newId();
		token = admin(user, paths);
		// The account name matches the one admin builds from the same user id. These extra paths
		// are passed as written, not once per base.
		allowApi("daily" + user, "/list", "/update", "/save", "/noticebuilding/page", "/inspectionweek/page");
	}

	/** Submits the record, finds it in the list (or page), updates it, reads it back by id (the key field must come back), removes it, saves it anew; returns nothing. */
	private static void roundTrip(String base, String table, String keyColumn, String keyField, Object key, Map<String, Object> body) throws Exception {
		// The caller's map itself gets the key, so the later save at the end sends the same body
		// with the key still in it.
		body.put(keyField, key);
		assertTrue(ok(postJson(token, base + "/submit", body)), base);
		// The id is read from the table, not from the submit answer. queryForObject fails unless
		// exactly one live row has the key, so a double submit would show up here.
		Long id = jdbc.queryForObject("select id from " + table + " where is_deleted = 0 and " + keyColumn + " = ?", Long.class, key);
		// the notice and week records have a page and no list or update route
		boolean plain = !"/noticebuilding".equals(base) && !"/inspectionweek".equals(base);
		// Plain bases are searched through /list and the other two through /page, each filtered by
		// the key field as a query parameter.
		JsonNode listed = get(token, base + (plain ? "/list?" : "/page?") + keyField + "=" + key).path("data").path("records");
		assertEquals(1, listed.size(), base + " " + listed);
		// The short-circuit skips the update for the page-only bases and posts it for the rest.
		assertTrue(!plain || ok(postJson(token, base + "/update", kv("id", id, keyField, key))), base);
		JsonNode detail = get(token, base + "/detail?id=" + id);
		assertTrue(ok(detail), base + " " + detail);
		// Comparing as text works for both the long keys and the string keys.
		assertEquals(String.valueOf(key), detail.path("data").path(keyField).asText(), base);
		assertTrue(ok(postForm(token, base + "/remove", kv("ids", String.valueOf(id)))), base);
		// After remove, no row with is_deleted = 0 is left for the key.
		assertEquals(0L, jdbc.queryForObject("select count(*) from " + table + " where is_deleted = 0 and " + keyColumn + " = ?", Long.class, key), base);
		if (plain) {
			// Saving the same body again must give exactly one live row with the key.
			assertTrue(ok(postJson(token, base + "/save", body)), base);
			assertEquals(1L, jdbc.queryForObject("select count(*) from " + table + " where is_deleted = 0 and " + keyColumn + " = ?", Long.class, key), base);
		}
	}

	@Test
	void disciplineStu() throws Exception {
		roundTrip("/disciplinestu", "dorm_discipline_stu", "discipline_id", "disciplineId", newId(), kv("studentId", newId()));
	}

	@Test
	void inspectionBed() throws Exception {
		roundTrip("/inspectionbed", "dorm_inspection_bed", "inspection_id", "inspectionId", newId(), kv("bedId", newId(), "checkRemark", "ok"));
	}

	@Test
	void inspectionRoom() throws Exception {
		roundTrip("/inspectionroom", "dorm_inspection_room", "inspection_id", "inspectionId", newId(), kv("itemId", newId(), "deductPoints", 2));
	}

	@Test
	void inspectionStudent() throws Exception {
		roundTrip("/inspectionstudent", "dorm_inspection_student", "inspection_bed_id", "inspectionBedId", newId(), kv("itemId", newId(), "deductPoints", 1));
	}

	@Test
	void inspectionWeek() throws Exception {
		roundTrip("/inspectionweek", "dorm_inspection_week", "room_id", "roomId", newId(), kv("checkResult", "1", "schoolYear", "2030", "checkWeek", "3"));
	}

	@Test
	void noticeBuilding() throws Exception {
		roundTrip("/noticebuilding", "dorm_notice_building", "notice_id", "noticeId", newId(), kv("buildingId", newId(), "isCheck", 0));
	}

	@Test
	void stayDelay() throws Exception {
		roundTrip("/staydelay", "dorm_stay_delay", "student_id", "studentId", newId(), kv("delayReason", "exam", "startTime", "2030-07-01"));
	}

	@Test
	void stayHoildays() throws Exception {
		roundTrip("/stayhoildays", "dorm_stay_hoildays", "student_id", "studentId", newId(), kv("holidaysName", "summer", "holidaysReason", "work"));
	}

	@Test
	void teamLeaveStudent() throws Exception {
		roundTrip("/teamleavestudent", "dorm_team_leave_student", "team_leave_id", "teamLeaveId", newId(), kv("studentId", newId()));
	}

	@Test
	void teamLeaveAndBack() throws Exception {
		// The key here is a name, "team" plus a new id, so it is still unique on each run.
		roundTrip("/teamleaveandback", "dorm_team_leave_and_back", "leave_name", "leaveName", "team" + newId(), kv("leaveType", "1", "leaveReason", "match"));
	}


	@Test
	void userBuilding() throws Exception {
		roundTrip("/userbuilding", "dorm_user_building", "user_id", "userId", newId(), kv("buildingId", newId(), "resourcesType", "building"));
	}

	@Test
	void inspector() throws Exception {
		long teacher = newId();
		// The inspector key is this teacher's id, and the base_teacher row exists before the
		// submit.
		jdbc.update("insert into base_teacher (id, teacher_no, teacher_name, tenant_id, is_deleted) values (?, ?, 'inspector', '000000', 0)", teacher, "T" + teacher);
		roundTrip("/inspector", "dorm_inspector", "inspector", "inspector", teacher, kv("scopeType", "0", "isEnabled", "1"));
	}


	@Test
	void inspectionItem() throws Exception {
		// The item name, "rt" plus a new id, is the key and is looked up by item_name.
		roundTrip("/inspectionitem", "dorm_inspection_item", "item_name", "itemName", "rt" + newId(), kv("itemTarget", "1", "itemMark", 1));
	}

}
