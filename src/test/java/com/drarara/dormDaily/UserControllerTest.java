/*
 * Exercises the building-manager routes under /user against the shared database. It mixes jdbc
 * inserts of teachers, users and places with HTTP calls made with one token taken before any test.
 * Teachers go in as base_teacher rows and become dorm users through the save routes. Building
 * assignments land in dorm_user_building, whose resources_type and building_id the tests read
 * back. The Excel import test builds its own campus-to-room chain and uploads an in-memory sheet.
 * It first counts places across the whole database that share a full name, because such a clash
 * makes the import answer differently.
 */
package com.drarara.dormDaily;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.alibaba.excel.EasyExcel;
import com.drarara.dormDaily.excel.template.UserBuildingTemplate;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Building managers (/user): a teacher is made the manager of buildings; a building shows its managers; editing a building
 * replaces them; removing a building's managers clears it.
 */
class UserControllerTest extends DailyTestBase {

	/**
	 * Set once in signIn and reused by every test in the class.
	 */
	private static String token;

	@BeforeAll
	static void signIn() throws Exception {
		token = admin(newId(), "/user/teacherPage", "/user/queryTeacherPage", "/user/saveBuildingUser", "/user/getBuildingUserDetail", "/user/getBuildingUserList", "/user/editBuildingUser",
			"/user/removeBuildingUser", "/user/detail", "/user/import/excel", "/user/saveDormUserOne", "/user/saveDormUser",
			"/user/saveUserByBuilding", "/user/saveResBuildingUser", "/user/batchSaveBuildingUser", "/user/batchEdit", "/user/batchEditFlowAudit", "/user/getListByKeyword",
			"/user/userPage", "/user/resPage", "/user/save", "/user/list", "/user/page", "/user/update", "/user/submit", "/user/remove",
			"/user/getListByKeywordNew", "/user/getResUserListByKeyword");
	}

	/**
	 * Inserts a live teacher under DEPT numbered "T" plus the id. The tests use that number as
	 * userNumber, account and search key.
	 */
	private static long teacher(String name) {
		long id = newId();
		jdbc.update("insert into base_teacher (id, teacher_no, teacher_name, dept_id, tenant_id, is_deleted) values (?, ?, ?, ?, '000000', 0)",
			id, "T" + id, name, DEPT);
		return id;
	}

	@Test
	void aTeacherManagesBuildingsUntilTheyAreEdited() throws Exception {
		DailyData dorm = new DailyData(jdbc);
		long first = teacher("mgr" + dorm.room);
		long second = teacher("mgr2" + dorm.room);
		// Assigning a building to a teacher also creates the teacher's dorm_user row, which the
		// count below checks.
		assertTrue(ok(postJson(token, "/user/saveBuildingUser", kv("id", first, "buildingIds", String.valueOf(dorm.building)))));
		assertEquals(1L, jdbc.queryForObject("select count(*) from dorm_user where id = ? and is_deleted = 0", Long.class, first));

		// The detail is looked up by building id, and userIds lists its managers' ids as
		// comma-separated text.
		JsonNode detail = get(token, "/user/getBuildingUserDetail?id=" + dorm.building).path("data");
		assertEquals(String.valueOf(first), detail.path("userIds").asText());
		JsonNode list = get(token, "/user/getBuildingUserList?queryKey=" + "楼" + dorm.building).path("data").path("records");
		assertEquals(1, list.size());
		// Names are shown as name, dash, teacher number. A teacher "mgr7" with id 9 is listed as
		// "mgr7-T9".
		assertEquals("mgr" + dorm.room + "-T" + first, list.get(0).path("userNames").asText());

		// Editing sends the building's full manager list, so second replaces first.
		assertTrue(ok(postJson(token, "/user/editBuildingUser", kv("buildingId", String.valueOf(dorm.building), "userIds", String.valueOf(second)))));
		assertEquals(String.valueOf(second), get(token, "/user/getBuildingUserDetail?id=" + dorm.building).path("data").path("userIds").asText());

		// Removal is a form post keyed by building id. It clears the building's managers, and
		// detail then answers an empty string.
		assertTrue(ok(postForm(token, "/user/removeBuildingUser", kv("ids", String.valueOf(dorm.building)))));
		assertEquals("", get(token, "/user/getBuildingUserDetail?id=" + dorm.building).path("data").path("userIds").asText());
	}


	@Test
	void teachersAreFoundByTheirNumber() throws Exception {
		long teacher = newId();
		// A department of its own, so the college in the result can only be this department's
		// name.
		long dept = newId();
		jdbc.update("insert into blade_dept (id, tenant_id, parent_id, dept_name, full_name, dept_category, is_deleted) values (?, '000000', 0, ?, ?, 1, 0)",
			dept, "院" + dept, "院" + dept);
		jdbc.update("insert into base_teacher (id, teacher_no, teacher_name, dept_id, tenant_id, is_deleted) values (?, ?, ?, ?, '000000', 0)",
			teacher, "T" + teacher, "师" + teacher, dept);
		// teacherPage matches on the teacher number and returns the teacher id as userId and the
		// department name as college.
		JsonNode page = get(token, "/user/teacherPage?queryKey=T" + teacher).path("data").path("records");
		assertEquals(1, page.size());
		assertEquals(String.valueOf(teacher), page.get(0).path("userId").asText());
		assertEquals("院" + dept, page.get(0).path("college").asText());
		// queryTeacherPage matches on the teacher name.
		JsonNode res = get(token, "/user/queryTeacherPage?queryKey=师" + teacher).path("data").path("records");
		assertEquals(1, res.size());
		assertEquals("T" + teacher, res.get(0).path("teacherNo").asText());
		// A number no teacher has gives an empty page.
		assertEquals(0, get(token, "/user/teacherPage?queryKey=T" + newId()).path("data").path("records").size());
	}


	/**
	 * Fills one sheet row. Null floor and room make it a building-level row.
	 */
	private static UserBuildingTemplate row(String teacherNo, String campus, String park, String building, String floor, String room) {
		UserBuildingTemplate row = new UserBuildingTemplate();
		row.setTeacherNo(teacherNo);
		row.setCampusName(campus);
		row.setGardenName(park);
		row.setBuildingName(building);
		row.setFloorName(floor);
		row.setRoomName(room);
		return row;
	}

	/** Full names (campus + park + building + unit + floor + room) given to more than one place of the database. */
	private static int duplicateFullNames() {
		// Each level's query yields id and full name n by joining the parent level's query as a
		// subquery. A floor takes its building's name, then its unit's name if unit_id points at a
		// unit, otherwise nothing through NVL, then its floor_name. Rooms append room_name to
		// their floor's full name.
		String c = "select c.id, c.area_name n from base_areas c where c.is_deleted = 0 and c.area_level = 'AREA_LEVEL_CAMPUS'";
		String p = "select p.id, c.n || p.area_name n from base_areas p join (" + c + ") c on c.id = p.parent_id where p.is_deleted = 0 and p.area_level = 'AREA_LEVEL_GARDEN'";
		String b = "select b.id, p.n || b.area_name n from base_areas b join (" + p + ") p on p.id = b.parent_id where b.is_deleted = 0 and b.area_level = 'AREA_LEVEL_BUILDING_DORM'";
		String u = "select u.id, b.n || u.area_name n from base_areas u join (" + b + ") b on b.id = u.parent_id where u.is_deleted = 0 and u.area_level = 'AREA_LEVEL_UNIT'";
		String f = "select f.id, b.n || NVL(u.area_name, '') || f.floor_name n from base_floors f join (" + b + ") b on b.id = f.building_id"
			+ " left join base_areas u on u.id = f.unit_id and u.area_level = 'AREA_LEVEL_UNIT' where f.is_deleted = 0";
		String r = "select r.id, f.n || r.room_name n from base_rooms r join (" + f + ") f on f.id = r.floor_id where r.is_deleted = 0";
		int twice = 0;
		for (String level : new String[]{c, p, b, u, f, r}) {
			// Counts the rows whose name repeats another row's. Names A, A, B give 3 - 2 = 1, and
			// the six levels' counts are summed.
			twice += jdbc.queryForObject("select count(*) - count(distinct n) from (" + level + ") x", Integer.class);
		}
		return twice;
	}

	@Test
	void anImportedSheetGivesTeachersTheBuildingsAndRoomsItNames() throws Exception {
		long campus = newId(), park = newId(), building = newId(), floor = newId(), room = newId();
		// Every name ends in a fresh id, so these places can only clash with each other by full
		// name, not with rows already in the database.
		String c = "导校" + campus, p = "导园" + park, b = "导楼" + building, f = "导层" + floor, r = "导房" + room;
		// One insert builds campus, garden and dorm building, each pointing at the one before it
		// through parent_id.
		jdbc.update("insert into base_areas (id, tenant_id, area_name, area_level, parent_id, sort, is_deleted) values (?, '000000', ?, 'AREA_LEVEL_CAMPUS', 0, 1, 0),"
			+ " (?, '000000', ?, 'AREA_LEVEL_GARDEN', ?, 1, 0), (?, '000000', ?, 'AREA_LEVEL_BUILDING_DORM', ?, 1, 0)", campus, c, park, p, campus, building, b, park);
		// The floor's area_id is the building itself, so this floor has no unit.
		jdbc.update("insert into base_floors (id, tenant_id, floor_name, area_id, building_id, park_id, campus_id, sort, is_deleted) values (?, '000000', ?, ?, ?, ?, ?, 1, 0)",
			floor, f, building, building, park, campus);
		jdbc.update("insert into base_rooms (id, tenant_id, room_name, floor_id, building_id, park_id, campus_id, bed_num, sort, is_deleted) values (?, '000000', ?, ?, ?, ?, ?, 2, 1, 0)",
			room, r, floor, building, park, campus);
		long teacher = teacher("imp" + room);
		ByteArrayOutputStream xlsx = new ByteArrayOutputStream();
		// There are four rows. One gives the building only, and one gives the building with floor
		// and room. One names the park with an extra "x", so no park has that name, and one has a
		// teacher number no teacher has. The first two are expected to succeed and the last two to
		// fail.
		EasyExcel.write(xlsx, UserBuildingTemplate.class).sheet().doWrite(Arrays.asList(row("T" + teacher, c, p, b, null, null),
			row("T" + teacher, c, p, b, f, r), row("T" + teacher, c, p + "x", b, null, null), row("none" + room, c, p, b, null, null)));

		JsonNode answer = upload(token, "/user/import/excel", xlsx.toByteArray(), "managers.xlsx");
		// the route maps every place by its full name: two places of the shared database with the same full name make it
		// refuse the whole file
		if (duplicateFullNames() > 0) {
			// On a clash, the response message starts with "Duplicate key" and no counts are
			// checked.
			assertTrue(answer.path("msg").asText().startsWith("Duplicate key"), answer.toString());
			return;
		}
		assertEquals(2, answer.path("data").path("successCount").asInt(), answer.toString());
		assertEquals(2, answer.path("data").path("errorCount").asInt());
		// Two accepted rows for the same teacher still leave a single dorm_user row.
		assertEquals(1L, jdbc.queryForObject("select count(*) from dorm_user where id = ? and is_deleted = 0", Long.class, teacher));
		// The building row is stored as "building" against the building id, and the room row as
		// "room" against the room id. Ordering by type puts "building" first.
		assertEquals(Arrays.asList("building", "room"), jdbc.queryForList("select resources_type from dorm_user_building where user_id = ? and is_deleted = 0"
			+ " and building_id in (?, ?) order by resources_type", String.class, teacher, building, room));
	}


	@Test
	void teachersMadeManagersGetTheRoleTheirResourcesAndFlags() throws Exception {
		// The highest live id of the role with this alias, as text. It is expected to be appended
		// to a manager's role_id.
		String managerRole = jdbc.queryForObject("select max(id) from blade_role where is_deleted = 0 and role_alias = 'buliding_manager'", String.class);
		DailyData dorm = new DailyData(jdbc);
		long first = teacher("mgr" + dorm.floor);
		long second = teacher("mgr" + dorm.unit);
		// Both teachers also get a platform user holding role '1' with account "T" plus id.
		for (long id : new long[]{first, second}) {
			jdbc.update("insert into blade_user (id, tenant_id, account, name, real_name, role_id, dept_id, status, is_deleted) values (?, '000000', ?, 'm', 'm', '1', ?, 1, 0)",
				id, "T" + id, DEPT);
		}
		// Before being saved, each teacher is found once by name, so the two result sizes add up
		// to 2.
		assertEquals(2, get(token, "/user/getListByKeyword?keyword=mgr" + dorm.floor).path("data").size() + get(token, "/user/getListByKeyword?keyword=mgr" + dorm.unit).path("data").size());
		// saveDormUserOne takes one object, while saveDormUser takes a list of them.
		assertTrue(ok(postJson(token, "/user/saveDormUserOne", kv("id", first, "userNumber", "T" + first))));
		assertTrue(ok(postJson(token, "/user/saveDormUser", Collections.singletonList(kv("id", second, "userNumber", "T" + second)))));
		// Saving adds the manager role after the existing role, separated by a comma.
		assertEquals("1," + managerRole, jdbc.queryForObject("select role_id from blade_user where id = ?", String.class, first));
		// Once saved as a dorm user, the teacher drops out of getListByKeyword but is found by
		// getListByKeywordNew.
		assertEquals(0, get(token, "/user/getListByKeyword?keyword=mgr" + dorm.floor).path("data").size());
		assertEquals(1, get(token, "/user/getListByKeywordNew?keyword=mgr" + dorm.floor).path("data").size());

		// Three assignment routes: a building for first, the fixture floor for second, and the
		// fixture room for both through batchSaveBuildingUser.
		assertTrue(ok(postJson(token, "/user/saveUserByBuilding", kv("id", first, "buildingIds", String.valueOf(dorm.building)))));
		assertTrue(ok(postJson(token, "/user/saveResBuildingUser", kv("id", second, "buildingIds", String.valueOf(dorm.floor)))));
		assertTrue(ok(postJson(token, "/user/batchSaveBuildingUser", kv("buildingId", String.valueOf(dorm.room), "userIds", first + "," + second))));
		// Both of first's rows are stored as "building", the room included.
		assertEquals(Arrays.asList("building", "building"), jdbc.queryForList("select resources_type from dorm_user_building where building_id in (?, ?) and user_id = ?"
			+ " and is_deleted = 0", String.class, dorm.building, dorm.room, first));
		assertEquals(Arrays.asList(String.valueOf(dorm.floor), String.valueOf(dorm.room)), jdbc.queryForList("select building_id from dorm_user_building where user_id = ?"
			+ " and is_deleted = 0 order by building_id", String.class, second));

		// zt is set for both users, and shzt only for first.
		assertTrue(ok(postJson(token, "/user/batchEdit", kv("ids", first + "," + second, "zt", "1"))));
		assertTrue(ok(postJson(token, "/user/batchEditFlowAudit", kv("ids", String.valueOf(first), "shzt", "2"))));
		// second's shzt is never set, so its concatenation ends at the dash.
		assertEquals(Arrays.asList("1-2", "1-"), jdbc.queryForList("select zt || '-' || shzt from dorm_user where id in (?, ?) order by id", String.class, first, second));
		assertEquals(1, get(token, "/user/userPage?queryKey=mgr" + dorm.floor).path("data").path("records").size());
		JsonNode res = get(token, "/user/resPage?queryKey=mgr" + dorm.unit).path("data").path("records");
		assertEquals(1, res.size());
		// the room given by batchSaveBuildingUser is kept as a building
		assertEquals("1", res.get(0).path("areaNum").asText());
		// The floor given through saveResBuildingUser counts as one floor. The room adds nothing
		// to roomNum.
		assertEquals("1", res.get(0).path("floorNum").asText());
		assertEquals("0", res.get(0).path("roomNum").asText());
		// The detail's buildingScope includes the building assigned to first.
		assertTrue(get(token, "/user/detail?id=" + first).path("data").path("buildingScope").asText().contains(String.valueOf(dorm.building)));
		// the managers of a student's room
		assertEquals(1, get(token, "/user/getResUserListByKeyword?queryKey=mgr" + dorm.floor + "&studentId=" + dorm.in).path("data").size());
		// A student id that was never inserted yields no managers.
		assertEquals(0, get(token, "/user/getResUserListByKeyword?queryKey=mgr" + dorm.floor + "&studentId=" + newId()).path("data").size());
	}

	@Test
	void aDormUserIsSavedListedChangedAndRemoved() throws Exception {
		long teacher = teacher("plain" + newId());
		// Saving a bare teacher as a dorm user makes it findable by userNumber.
		assertTrue(ok(postJson(token, "/user/save", kv("id", teacher, "userNumber", "T" + teacher))));
		assertEquals(1, get(token, "/user/list?userNumber=T" + teacher).path("data").path("records").size());
		// update changes zt, and the page by number shows "1".
		assertTrue(ok(postJson(token, "/user/update", kv("id", teacher, "zt", "1"))));
		JsonNode page = get(token, "/user/page?queryKey=T" + teacher).path("data").path("records");
		assertEquals(1, page.size());
		assertEquals("1", page.get(0).path("zt").asText());
		assertTrue(ok(postJson(token, "/user/submit", kv("id", teacher, "zt", "0"))));
		// Removal is a form post of ids, after which the list by number is empty.
		assertTrue(ok(postForm(token, "/user/remove", kv("ids", String.valueOf(teacher)))));
		assertEquals(0, get(token, "/user/list?userNumber=T" + teacher).path("data").path("records").size());
	}

	@Test
	void removingAUserWhoIsNoManagerKeepsHisRoles() throws Exception {
		long teacher = teacher("keep" + newId());
		// The teacher holds role '1' and is only saved, never assigned a building.
		jdbc.update("insert into blade_user (id, tenant_id, account, name, real_name, role_id, dept_id, status, is_deleted) values (?, '000000', ?, 'm', 'm', '1', ?, 1, 0)",
			teacher, "T" + teacher, DEPT);
		assertTrue(ok(postJson(token, "/user/save", kv("id", teacher, "userNumber", "T" + teacher))));
		assertTrue(ok(postForm(token, "/user/remove", kv("ids", String.valueOf(teacher)))));
		// After removal, role_id is still '1', with no manager role added or removed.
		assertEquals("1", jdbc.queryForObject("select role_id from blade_user where id = ?", String.class, teacher));
	}

}
