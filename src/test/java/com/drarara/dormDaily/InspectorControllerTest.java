/*
 * Drives the /inspector routes with one token taken before any test runs. It inserts teachers
 * straight into base_teacher through jdbc and reads ids and flags back from dorm_inspector. One
 * test follows an inspector through adding, a refused second add, detail, group membership and
 * re-adding after disabling. Another checks that group routes refuse an empty code. A third gives
 * an inspector a building scope and checks the scope name, that inspector's own room tree and the
 * discipline flag.
 */
package com.drarara.dormDaily;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.Collections;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Inspectors (/inspector): added once while enabled, grouped into review groups, listed with the teacher's name.
 */
class InspectorControllerTest extends DailyTestBase {

	/**
	 * Set once in signIn and shared by every test in the class.
	 */
	private static String token;

	@BeforeAll
	static void signIn() throws Exception {
		token = admin(newId(), "/inspector/submit", "/inspector/page", "/inspector/changeEnable", "/inspector/detail",
			"/inspector/getGroupMember", "/inspector/setGroupMember", "/inspector/remove", "/inspector/changeDiscipline");
	}

	/**
	 * Inserts a live teacher under DEPT whose number is "T" plus the id. A teacher with id 42 gets
	 * number T42, and the tests look for that value in the xgh and right fields.
	 */
	private static long teacher(String name) {
		long id = newId();
		jdbc.update("insert into base_teacher (id, teacher_no, teacher_name, dept_id, tenant_id, is_deleted) values (?, ?, ?, ?, '000000', 0)",
			id, "T" + id, name, DEPT);
		return id;
	}

	@Test
	void anInspectorIsAddedOnceGroupedAndListed() throws Exception {
		long teacher = teacher("insp" + newId());
		String group = "G" + newId();
		// The remark carries the group code, but after the group is emptied below the page filter
		// finds nothing. This shows the remark alone does not place the inspector in the group.
		assertTrue(ok(postJson(token, "/inspector/submit", kv("inspector", teacher, "scopeType", "0", "remark", group))));
		JsonNode twice = postJson(token, "/inspector/submit", kv("inspector", teacher, "scopeType", "0"));
		// While the first record is still enabled, a second submit for the same teacher is refused
		// with the duplicate message.
		assertFalse(ok(twice));
		assertEquals("请不要重复添加检查人员！", twice.path("msg").asText());

		// The submit response is not used for the id, so the id is read from the live
		// dorm_inspector row for this teacher.
		String id = String.valueOf(jdbc.queryForObject("select id from dorm_inspector where inspector = ? and is_deleted = 0", Long.class, teacher));
		JsonNode detail = get(token, "/inspector/detail?id=" + id).path("data");
		// A new inspector comes back enabled ("1"), and the detail exposes the teacher number as
		// xgh.
		assertEquals("1", detail.path("isEnabled").asText());
		assertEquals("T" + teacher, detail.path("xgh").asText());

		// Sets the group's members to this one-teacher list, and the route answers data true.
		assertTrue(postJson(token, "/inspector/setGroupMember",
			kv("groupCode", group, "inspectorList", Collections.singletonList(teacher))).path("data").asBoolean());
		JsonNode page = get(token, "/inspector/page?groupCode=" + group).path("data").path("records");
		assertEquals(1, page.size());
		assertEquals("T" + teacher, page.get(0).path("xgh").asText());
		JsonNode members = get(token, "/inspector/getGroupMember?groupCode=" + group).path("data");
		assertTrue(members.path("right").toString().contains("T" + teacher));
		// On the right side, the member's value is the teacher id, while its text carries the
		// teacher number.
		assertEquals(String.valueOf(teacher), members.path("right").get(0).path("value").asText());

		// Without an inspectorList, the group is left with no members, as the empty page below
		// shows.
		assertTrue(postJson(token, "/inspector/setGroupMember", kv("groupCode", group)).path("data").asBoolean());
		assertEquals(0, get(token, "/inspector/page?groupCode=" + group).path("data").path("records").size());

		// once disabled, the same person may be added again
		assertTrue(ok(postJson(token, "/inspector/changeEnable", kv("id", id, "isEnabled", "0"))));
		assertTrue(ok(postJson(token, "/inspector/submit", kv("inspector", teacher, "scopeType", "0"))));
	}

	@Test
	void aGroupNeedsItsCode() throws Exception {
		// Both the read and the write refuse a missing or empty groupCode with the same message.
		assertEquals("评审小组代码不能为空", get(token, "/inspector/getGroupMember").path("msg").asText());
		assertEquals("评审小组代码不能为空", postJson(token, "/inspector/setGroupMember", kv("groupCode", "")).path("msg").asText());
	}


	@Test
	void aBuildingInspectorShowsItsScopeSeesItsRoomsAndMayRecordDiscipline() throws Exception {
		DailyData dorm = new DailyData(jdbc);
		long user = newId();
		// A separate token for the user who becomes the inspector, so the room tree below is the
		// one that inspector sees.
		String own = admin(user, "/inspector/getInspectionRoomTree");
		// scopeType "1" means the scope is the building whose id is given in inspectScope.
		assertTrue(ok(postJson(token, "/inspector/submit", kv("inspector", user, "scopeType", "1", "inspectScope", String.valueOf(dorm.building)))));
		String id = String.valueOf(jdbc.queryForObject("select id from dorm_inspector where inspector = ? and is_deleted = 0", Long.class, user));
		// The scope name joins the campus, park and building names with ">".
		assertEquals("校区" + dorm.campus + ">园区" + dorm.park + ">楼" + dorm.building,
			get(token, "/inspector/detail?id=" + id).path("data").path("inspectScopeName").asText());
		// The room lies in the scoped building, so its id appears somewhere in the inspector's
		// tree.
		assertTrue(get(own, "/inspector/getInspectionRoomTree").path("data").toString().contains(String.valueOf(dorm.room)));

		assertTrue(ok(postJson(token, "/inspector/changeDiscipline", kv("id", id, "isDiscipline", "1"))));
		assertEquals("1", jdbc.queryForObject("select is_discipline from dorm_inspector where id = ?", String.class, Long.parseLong(id)));
	}

}
