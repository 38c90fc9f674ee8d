/*
 * Calls /noticebuilding with one token shared by all tests. It checks that each save of a notice
 * sets its building list to exactly the ids sent, and that an approval without an id is refused.
 * It also checks confirmation by roles: after changing the shared parameter that lists which roles
 * must confirm, a row inserted through jdbc is confirmed first by an administrator token and then
 * by a daily_checker token. is_check and check_role are read back after each step.
 */
package com.drarara.dormDaily;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.Arrays;
import java.util.HashSet;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The buildings a notice is shown in (/noticebuilding): publishing replaces the notice's buildings; approval needs the id.
 */
class NoticeBuildingControllerTest extends DailyTestBase {

	private static String token;

	@BeforeAll
	static void signIn() throws Exception {
		token = admin(newId(), "/noticebuilding/saveNoticBuild", "/noticebuilding/getBuildingDetail", "/noticebuilding/noticeCheck");
	}

	@Test
	void publishingReplacesTheNoticesBuildings() throws Exception {
		long notice = newId();
		long a = newId(), b = newId(), c = newId();
		// buildingIds is a single comma-separated string.
		assertTrue(ok(postJson(token, "/noticebuilding/saveNoticBuild", kv("noticeId", notice, "buildingIds", a + "," + b))));
		// The ids are compared as sets because the test does not rely on the order of the returned
		// list.
		assertEquals(new HashSet<>(Arrays.asList(a + "", b + "")),
			new HashSet<>(Arrays.asList(get(token, "/noticebuilding/getBuildingDetail?noticeId=" + notice).path("data").path("buildingIds").asText().split(","))));
		// Saving only c drops a and b, so the building list is replaced rather than added to.
		assertTrue(ok(postJson(token, "/noticebuilding/saveNoticBuild", kv("noticeId", notice, "buildingIds", String.valueOf(c)))));
		assertEquals(String.valueOf(c), get(token, "/noticebuilding/getBuildingDetail?noticeId=" + notice).path("data").path("buildingIds").asText());
		// With no buildingIds at all, the list is emptied and detail returns an empty string.
		assertTrue(ok(postJson(token, "/noticebuilding/saveNoticBuild", kv("noticeId", notice))));
		assertEquals("", get(token, "/noticebuilding/getBuildingDetail?noticeId=" + notice).path("data").path("buildingIds").asText());
	}

	@Test
	void anApprovalNeedsTheId() throws Exception {
		// Sending noticeId instead of id is refused, because the approval is keyed by the row id.
		assertEquals("ID不能为空", postJson(token, "/noticebuilding/noticeCheck", kv("noticeId", newId())).path("msg").asText());
	}


	@Test
	void aNoticeIsCheckedWhenEveryConfiguredRoleApproved() throws Exception {
		// This changes the parameter in the shared database, so both roles are needed for any
		// check that runs after it.
		jdbc.update("update blade_param set param_value = 'administrator,daily_checker' where param_key = 'DORM_NOTICE_BUILDING_CHECK_ROLE'");
		long id = newId();
		jdbc.update("insert into dorm_notice_building (id, tenant_id, notice_id, building_id, is_deleted) values (?, '000000', ?, ?, 0)", id, newId(), newId());
		long checkerId = newId();
		// A second user holding only the daily_checker role, allowed the check route through
		// allowApi.
		String checker = tokenFor(checkerId, "daily" + checkerId, "daily_checker", DEPT);
		allowApi("daily" + checkerId, "/noticebuilding/noticeCheck");

		assertTrue(ok(postJson(token, "/noticebuilding/noticeCheck", kv("id", id))));
		// After one of the two configured roles confirms, is_check stays 0.
		assertEquals(0, jdbc.queryForObject("select is_check from dorm_notice_building where id = ?", Integer.class, id));
		// The same role confirming again is refused with a message that names that role.
		assertEquals("角色administrator已确认", postJson(token, "/noticebuilding/noticeCheck", kv("id", id)).path("msg").asText());
		assertTrue(ok(postJson(checker, "/noticebuilding/noticeCheck", kv("id", id))));
		assertEquals(1, jdbc.queryForObject("select is_check from dorm_notice_building where id = ?", Integer.class, id));
		// check_role records both roles in the order they confirmed.
		assertEquals("administrator,daily_checker", jdbc.queryForObject("select check_role from dorm_notice_building where id = ?", String.class, id));
		// Once the notice is checked, any further confirmation is refused.
		assertEquals("公告已确认", postJson(checker, "/noticebuilding/noticeCheck", kv("id", id)).path("msg").asText());
	}

}
