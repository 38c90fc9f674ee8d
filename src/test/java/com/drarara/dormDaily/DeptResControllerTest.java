/*
 * Checks how a dept's dorm resources are stored, counted, reset and imported, using places and a
 * dept built by DailyData. Ids are submitted as a comma-separated list, and resTypePage shows each
 * stored row with its kind. resType narrows the page to one kind. resRoleTypePage counts the kinds
 * per dept, and the reset route replaces one kind. The import test writes an EasyExcel sheet whose
 * names follow DailyData's naming. It checks the counts only when the shared database has no
 * duplicate dept or place names, because the route rejects the file otherwise.
 */
package com.drarara.dormDaily;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.alibaba.excel.EasyExcel;
import com.drarara.dormStay.excel.template.DeptResTemplate;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import static org.junit.jupiter.api.Assertions.*;

/**
 * A department's dorm resources (/deptres): each given id is kept with the kind of place it is; unknown ids are skipped.
 */
class DeptResControllerTest extends DailyTestBase {

	private static String token;

	@BeforeAll
	static void signIn() throws Exception {
		// "/deptres/" is granted as a bare base alongside the full routes.
		token = admin(newId(), "/deptres/submit", "/deptres/resTypePage", "/deptres/removeResByUser", "/deptres/resRoleTypePage", "/deptres/", "/deptres/importExcel");
	}

	@Test
	void aDeptGetsBuildingsFloorsAndRoomsByKind() throws Exception {
		DailyData dorm = new DailyData(jdbc);
		// The fourth id is new and names no place, so only three rows are expected.
		assertTrue(ok(postJson(token, "/deptres/submit", kv("deptId", dorm.dept, "resIds", dorm.building + "," + dorm.floor + "," + dorm.room + "," + newId()))));
		JsonNode page = get(token, "/deptres/resTypePage?deptId=" + dorm.dept).path("data").path("records");
		assertEquals(3, page.size());
		String all = page.toString();
		// Each of the three kinds shows its own label somewhere in the page's JSON.
		assertTrue(all.contains("楼栋") && all.contains("楼层") && all.contains("房间"));
		// resType=room narrows the page to the one room row.
		assertEquals(1, get(token, "/deptres/resTypePage?deptId=" + dorm.dept + "&resType=room").path("data").path("records").size());

		// submitting the same room again keeps one row
		assertTrue(ok(postJson(token, "/deptres/submit", kv("deptId", dorm.dept, "resIds", String.valueOf(dorm.room)))));
		assertEquals(3, get(token, "/deptres/resTypePage?deptId=" + dorm.dept).path("data").path("records").size());

		// The JSON body names the dept and the single resId to drop. Afterwards the room filter
		// finds nothing.
		assertTrue(ok(postJson(token, "/deptres/removeResByUser", kv("deptId", dorm.dept, "resId", dorm.room))));
		assertEquals(0, get(token, "/deptres/resTypePage?deptId=" + dorm.dept + "&resType=room").path("data").path("records").size());
	}


	@Test
	void aDeptsResourcesAreCountedAndResetByKind() throws Exception {
		DailyData dorm = new DailyData(jdbc);
		assertTrue(ok(postJson(token, "/deptres/submit", kv("deptId", dorm.dept, "resIds", dorm.building + "," + dorm.floor + "," + dorm.room))));
		JsonNode counted = get(token, "/deptres/resRoleTypePage?deptId=" + dorm.dept).path("data").path("records");
		assertEquals(1, counted.size());
		assertEquals("院" + dorm.dept, counted.get(0).path("deptName").asText());
		// The building is counted in areaNum, and the floor and the room each count 1.
		assertEquals("1", counted.get(0).path("areaNum").asText());
		assertEquals("1", counted.get(0).path("floorNum").asText());
		assertEquals("1", counted.get(0).path("roomNum").asText());

		// the reset replaces the dept's rooms only
		JsonNode reset = postJson(token, "/deptres/初始化权限",
			kv("deptId", dorm.dept, "restType", "room", "resIds", String.valueOf(dorm.unit)));
		assertTrue(ok(reset), reset.toString());
		// Only rows of the room kind are replaced. The unit id given is stored as "unit", so the
		// remaining kinds, in res_type order, are building, floor and unit.
		assertEquals(Arrays.asList("building", "floor", "unit"), jdbc.queryForList("select res_type from dorm_dept_res where dept_id = ? and is_deleted = 0 order by res_type",
			String.class, dorm.dept));
	}


	/**
	 * Names are built the same way DailyData names its places, so a row resolves to this test's
	 * dept and place chain. The room name is the caller's choice.
	 */
	private static DeptResTemplate row(DailyData dorm, String room) {
		DeptResTemplate row = new DeptResTemplate();
		row.setDeptName("院" + dorm.dept);
		row.setCampusName("校区" + dorm.campus);
		row.setGardenName("园区" + dorm.park);
		row.setBuildingName("楼" + dorm.building);
		row.setUnitName("单元" + dorm.unit);
		row.setFloorName("F" + dorm.floor);
		row.setRoomName(room);
		return row;
	}

	@Test
	void anImportedSheetGivesDeptsTheRoomsItNames() throws Exception {
		DailyData dorm = new DailyData(jdbc);
		ByteArrayOutputStream xlsx = new ByteArrayOutputStream();
		// One row names the real room ("R" plus its id), and the other names a room that does not
		// exist.
		EasyExcel.write(xlsx, DeptResTemplate.class).sheet().doWrite(Arrays.asList(row(dorm, "R" + dorm.room), row(dorm, "nowhere")));
		JsonNode answer = upload(token, "/deptres/importExcel", xlsx.toByteArray(), "res.xlsx");
		// the route maps depts and rooms by their full names and refuses the file when the shared database holds one twice
		if (jdbc.queryForObject("select count(*) - count(distinct dept_name) from blade_dept where is_deleted = 0", Integer.class) > 0) {
			assertEquals("有重复的学院名称", answer.path("msg").asText());
			return;
		}
		// Joins the campus, park, building, unit, floor and room names of each dorm room, with
		// 'null' for a missing part, and counts repeats of the full name.
		if (jdbc.queryForObject("select count(*) - count(distinct n) from (select CONCAT(CONCAT(CONCAT(CONCAT(CONCAT(NVL(v.campus_name, 'null'), NVL(v.park_name, 'null')),"
			+ " NVL(v.building_name, 'null')), NVL(v.unit_name, 'null')), NVL(v.floor_name, 'null')), NVL(v.room_name, 'null')) n from v_base_dorm_room v) x", Integer.class) > 0) {
			assertEquals("有重复的资源名称", answer.path("msg").asText());
			return;
		}
		// The real room row succeeds and the unknown room row fails, so the counts are 1 and 1.
		assertEquals(1, answer.path("data").path("successCount").asInt(), answer.toString());
		assertEquals(1, answer.path("data").path("errorCount").asInt());
		// The imported room is stored for the dept with res_type "room".
		assertEquals("room", jdbc.queryForObject("select res_type from dorm_dept_res where dept_id = ? and res_id = ? and is_deleted = 0", String.class, dorm.dept, dorm.room));
	}

}
