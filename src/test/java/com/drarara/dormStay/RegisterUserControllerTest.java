/*
 * Tests /registeruser, which links a user account to a set of buildings. submit writes one
 * dorm_register_building row for each comma-separated building id, and a second submit replaces
 * the set. page, detail and list read the user back with the real name and account. remove takes
 * the user off the page. When remove is called for a user whose role_id is '1,2', role_id is left
 * exactly as it was.
 */
package com.drarara.dormStay;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.Test;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class RegisterUserControllerTest extends StayData {

	@Test
	void submittedUserGetsTheBuildingsAndIsListedAndRemoved() throws Exception {
		String token = admin("sbreguser");
		long user = newId();
		String account = "ru" + user;
		// The user row is inserted directly. Its real_name becomes userName on the page, and its
		// account becomes userNumber in the detail.
		jdbc.update("insert into blade_user (id, tenant_id, account, name, real_name, role_id, dept_id, is_deleted) values (?, '000000', ?, 'u', ?, '1', '1', 0)",
			user, account, "登记员" + user);
		// Two dorm sets give two different building ids at index 2.
		long[] a = dorm("1");
		long[] b = dorm("1");
		// Two ids in buildingIds give two live rows.
		ok(postJson(token, "/registeruser/submit", Map.of("userId", String.valueOf(user), "buildingIds", a[2] + "," + b[2])));
		assertEquals(2, jdbc.queryForObject("select count(1) from dorm_register_building where user_id = ? and is_deleted = 0", Integer.class, user));

		JsonNode page = get(token, "/registeruser/page?current=1&size=10&queryKey=" + account);
		ok(page);
		// queryKey is this user's own account, so the first record found is this user.
		JsonNode row = page.path("data").path("records").get(0);
		assertEquals(String.valueOf(user), row.path("id").asText(), page.toString());
		assertEquals("登记员" + user, row.path("userName").asText(), page.toString());
		// buildingIds on the page row holds the linked building ids as text.
		assertTrue(row.path("buildingIds").asText().contains(String.valueOf(a[2])), page.toString());

		JsonNode detail = get(token, "/registeruser/detail?id=" + user);
		assertEquals(account, detail.path("data").path("userNumber").asText(), detail.toString());
		JsonNode list = get(token, "/registeruser/list?current=1&size=500");
		assertTrue(list.path("data").toString().contains(String.valueOf(user)), list.toString());

		// submitting again replaces the buildings
		ok(postJson(token, "/registeruser/submit", Map.of("id", String.valueOf(user), "userId", String.valueOf(user), "buildingIds", String.valueOf(b[2]))));
		assertEquals(1, jdbc.queryForObject("select count(1) from dorm_register_building where user_id = ? and is_deleted = 0", Integer.class, user));

		ok(postForm(token, "/registeruser/remove", Map.of("ids", String.valueOf(user))));
		JsonNode after = get(token, "/registeruser/page?current=1&size=10&queryKey=" + account);
		// After remove, the same query returns no records.
		assertEquals(0, after.path("data").path("records").size(), after.toString());
	}

	@Test
	void removingAUserWithoutTheManagerRoleKeepsTheRoles() throws Exception {
		String token = admin("sbreguser");
		long user = newId();
		jdbc.update("insert into blade_user (id, tenant_id, account, name, real_name, role_id, dept_id, is_deleted) values (?, '000000', ?, 'u', 'u', '1', '1', 0)",
			user, "ru" + user);
		ok(postJson(token, "/registeruser/submit", Map.of("userId", String.valueOf(user), "buildingIds", String.valueOf(dorm("1")[2]))));
		// The roles are changed to '1,2' after submit, and the assertion after remove expects
		// exactly this value.
		jdbc.update("update blade_user set role_id = '1,2' where id = ?", user);
		ok(postForm(token, "/registeruser/remove", Map.of("ids", String.valueOf(user))));
		assertEquals("1,2", jdbc.queryForObject("select role_id from blade_user where id = ?", String.class, user));
	}
}
