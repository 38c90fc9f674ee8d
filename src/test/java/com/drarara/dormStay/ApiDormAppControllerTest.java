/*
 * Drives the app statistics routes as an administrator over one new building, one new department
 * and one checked-in student. It then checks that the never-back list filters on the room. Most
 * routes are only checked for a successful reply; building, department and bed names are checked
 * against names built from the fixture ids.
 */
package com.drarara.dormStay;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ApiDormAppControllerTest extends StayData {

	@Test
	void stayFiguresOfTheRoleNameTheBuildingAndItsDepts() throws Exception {
		long user = newId();
		String token = tokenFor(user, "sbapp" + user, "administrator", "1");
		// The role id is read from the user row of the token's user and sent with each statistics
		// request.
		String roleId = jdbc.queryForObject("select role_id from blade_user where id = ?", String.class, user);
		long[] d = dorm("1");
		long dept = newId();
		jdbc.update("insert into blade_dept (id, tenant_id, dept_name, parent_id, is_deleted) values (?, '000000', ?, 0, 0)", dept, "D" + dept);
		long student = student("1");
		// Moving the student into the new department makes it the only department found in the
		// building.
		jdbc.update("update base_student set dept_id = ? where id = ?", dept, student);
		checkIn(student, d[6]);
		Map<String, Object> param = Map.of("roleId", roleId, "buildingId", String.valueOf(d[2]));

		JsonNode buildings = postJson(token, "/v1/api/dorm/app/getBuildingCount", param);
		ok(buildings);
		assertTrue(buildings.path("data").toString().contains("B" + d[2]), buildings.toString());
		JsonNode stay = postJson(token, "/v1/api/dorm/app/getStayCount", param);
		ok(stay);
		assertTrue(stay.path("data").path("buildingList").toString().contains("B" + d[2]), stay.toString());
		JsonNode depts = postJson(token, "/v1/api/dorm/app/getBuildingStayCount", param);
		ok(depts);
		assertEquals(1, depts.path("data").size(), depts.toString());
		assertEquals("D" + dept, depts.path("data").get(0).path("deptName").asText(), depts.toString());

		JsonNode info = get(token, "/v1/api/dorm/app/getUserInfo");
		ok(info);
		// a student sees the bed as the settings name it (building, unit, room, bed)
		String me = tokenFor(student, "sbappstu" + student, "student", "1");
		assertTrue(get(me, "/v1/api/dorm/app/getUserInfo").path("data").path("bedInfo").asText().contains("R" + d[5]));
		for (String route : new String[]{"getRoleList", "checkResRoleById?roleId=" + roleId, "getStuUn", "abnormalAnalysis2", "alarmInoutAnalysis",
			"alarmAnalysis1"}) {
			ok(get(token, "/v1/api/dorm/app/" + route));
		}
		// today's never-back list of the rule's students, limited to the room asked for
		long rule = newId(), other = student("1");
		// The other student stays in a second new dorm, so filtering on room d[5] must leave it
		// out.
		checkIn(other, dorm("1")[6]);
		jdbc.update("insert into dorm_inout_rule (id, tenant_id, start_date, end_date, training_level, is_enable, is_deleted) values (?, '000000', curdate(), curdate(), '1', '1', 0)", rule);
		for (long s : new long[]{student, other}) {
			jdbc.update("update base_student set training_level = '1' where id = ?", s);
			// Both students get a type 2 record for today and the rule's training level, so only
			// the room filter tells them apart.
			jdbc.update("insert into dorm_unusual_record (id, tenant_id, student_id, unusual_day, unusual_type, unusual_time, is_deleted) values (?, '000000', ?, curdate(), '2', now(), 0)", newId(), s);
		}
		try {
			JsonNode list = get(token, "/v1/api/dorm/app/queryStudentList?current=1&size=10&roomId=" + d[5]).path("data").path("records");
			assertEquals(List.of(String.valueOf(student)), list.findValuesAsText("studentId"), list.toString());
		} finally {
			// The rule is enabled for today and tied to no student, so it is deleted even when the
			// assertion fails, keeping it out of later queries.
			jdbc.update("delete from dorm_inout_rule where id = ?", rule);
		}
		for (String route : new String[]{"getRoleMenuCode", "getUnCount_old", "getInOutCount", "getAlarmCount", "getInspectionCount", "getUnTopTen", "getUnCount"}) {
			ok(postJson(token, "/v1/api/dorm/app/" + route, param));
		}
	}
}
