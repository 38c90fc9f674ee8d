package com.drarara.dormDaily;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.alibaba.excel.EasyExcel;
import com.drarara.dormDaily.excel.template.UserBuildingTemplate;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Building managers (/user): a teacher is made the manager of buildings; a building shows its managers; editing a building
 * replaces them; removing a building's managers clears it.
 */
class UserControllerTest extends DailyTestBase {

	private static String token;

	@BeforeAll
	static void signIn() throws Exception {
		token = admin(newId(), "/user/teacherPage", "/user/queryTeacherPage", "/user/saveBuildingUser", "/user/getBuildingUserDetail", "/user/getBuildingUserList", "/user/editBuildingUser",
			"/user/removeBuildingUser", "/user/detail", "/user/import/excel");
	}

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
		assertTrue(ok(postJson(token, "/user/saveBuildingUser", kv("id", first, "buildingIds", String.valueOf(dorm.building)))));
		assertEquals(1L, jdbc.queryForObject("select count(*) from dorm_user where id = ? and is_deleted = 0", Long.class, first));

		JsonNode detail = get(token, "/user/getBuildingUserDetail?id=" + dorm.building).path("data");
		assertEquals(String.valueOf(first), detail.path("userIds").asText());
		JsonNode list = get(token, "/user/getBuildingUserList?queryKey=" + "楼" + dorm.building).path("data").path("records");
		assertEquals(1, list.size());
		assertEquals("mgr" + dorm.room + "-T" + first, list.get(0).path("userNames").asText());

		assertTrue(ok(postJson(token, "/user/editBuildingUser", kv("buildingId", String.valueOf(dorm.building), "userIds", String.valueOf(second)))));
		assertEquals(String.valueOf(second), get(token, "/user/getBuildingUserDetail?id=" + dorm.building).path("data").path("userIds").asText());

		assertTrue(ok(postForm(token, "/user/removeBuildingUser", kv("ids", String.valueOf(dorm.building)))));
		assertEquals("", get(token, "/user/getBuildingUserDetail?id=" + dorm.building).path("data").path("userIds").asText());
	}


	@Test
	void teachersAreFoundByTheirNumber() throws Exception {
		long teacher = newId();
		long dept = newId();
		jdbc.update("insert into blade_dept (id, tenant_id, parent_id, dept_name, full_name, dept_category, is_deleted) values (?, '000000', 0, ?, ?, 1, 0)",
			dept, "院" + dept, "院" + dept);
		jdbc.update("insert into base_teacher (id, teacher_no, teacher_name, dept_id, tenant_id, is_deleted) values (?, ?, ?, ?, '000000', 0)",
			teacher, "T" + teacher, "师" + teacher, dept);
		JsonNode page = get(token, "/user/teacherPage?queryKey=T" + teacher).path("data").path("records");
		assertEquals(1, page.size());
		assertEquals(String.valueOf(teacher), page.get(0).path("userId").asText());
		assertEquals("院" + dept, page.get(0).path("college").asText());
		JsonNode res = get(token, "/user/queryTeacherPage?queryKey=师" + teacher).path("data").path("records");
		assertEquals(1, res.size());
		assertEquals("T" + teacher, res.get(0).path("teacherNo").asText());
		assertEquals(0, get(token, "/user/teacherPage?queryKey=T" + newId()).path("data").path("records").size());
	}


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

	@Test
	void anImportedSheetGivesTeachersTheBuildingsAndRoomsItNames() throws Exception {
		long campus = newId(), park = newId(), building = newId(), floor = newId(), room = newId();
		String c = "导校" + campus, p = "导园" + park, b = "导楼" + building, f = "导层" + floor, r = "导房" + room;
		jdbc.update("insert into base_areas (id, tenant_id, area_name, area_level, parent_id, sort, is_deleted) values (?, '000000', ?, 'AREA_LEVEL_CAMPUS', 0, 1, 0),"
			+ " (?, '000000', ?, 'AREA_LEVEL_GARDEN', ?, 1, 0), (?, '000000', ?, 'AREA_LEVEL_BUILDING_DORM', ?, 1, 0)", campus, c, park, p, campus, building, b, park);
		jdbc.update("insert into base_floors (id, tenant_id, floor_name, area_id, building_id, park_id, campus_id, sort, is_deleted) values (?, '000000', ?, ?, ?, ?, ?, 1, 0)",
			floor, f, building, building, park, campus);
		jdbc.update("insert into base_rooms (id, tenant_id, room_name, floor_id, building_id, park_id, campus_id, bed_num, sort, is_deleted) values (?, '000000', ?, ?, ?, ?, ?, 2, 1, 0)",
			room, r, floor, building, park, campus);
		long teacher = teacher("imp" + room);
		ByteArrayOutputStream xlsx = new ByteArrayOutputStream();
		EasyExcel.write(xlsx, UserBuildingTemplate.class).sheet().doWrite(Arrays.asList(row("T" + teacher, c, p, b, null, null),
			row("T" + teacher, c, p, b, f, r), row("T" + teacher, c, p + "x", b, null, null), row("none" + room, c, p, b, null, null)));

		JsonNode answer = upload(token, "/user/import/excel", xlsx.toByteArray(), "managers.xlsx");
		assertEquals(2, answer.path("data").path("successCount").asInt(), answer.toString());
		assertEquals(2, answer.path("data").path("errorCount").asInt());
		assertEquals(1L, jdbc.queryForObject("select count(*) from dorm_user where id = ? and is_deleted = 0", Long.class, teacher));
		assertEquals(Arrays.asList("building", "room"), jdbc.queryForList("select resources_type from dorm_user_building where user_id = ? and is_deleted = 0"
			+ " and building_id in (?, ?) order by resources_type", String.class, teacher, building, room));
	}

}
