package com.drarara.dormStay;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.Test;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ApiDormAppControllerTest extends StayData {

	@Test
	void stayFiguresOfTheRoleNameTheBuildingAndItsDepts() throws Exception {
		long user = newId();
		String token = tokenFor(user, "sbapp" + user, "administrator", "1");
		String roleId = jdbc.queryForObject("select role_id from blade_user where id = ?", String.class, user);
		long[] d = dorm("1");
		long dept = newId();
		jdbc.update("insert into blade_dept (id, tenant_id, dept_name, parent_id, is_deleted) values (?, '000000', ?, 0, 0)", dept, "D" + dept);
		long student = student("1");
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
			"alarmAnalysis1", "queryStudentList?current=1&size=10"}) {
			ok(get(token, "/v1/api/dorm/app/" + route));
		}
		for (String route : new String[]{"getRoleMenuCode", "getUnCount_old", "getInOutCount", "getAlarmCount", "getInspectionCount", "getUnTopTen", "getUnCount"}) {
			ok(postJson(token, "/v1/api/dorm/app/" + route, param));
		}
	}
}
