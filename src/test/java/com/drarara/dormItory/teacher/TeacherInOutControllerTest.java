/*
 * Seeds one TeacherData set for the class and queries the counting routes. As an administrator it
 * asks for April 2031 totals and per-department rows, and for totals per team type. It then asks
 * for the same type totals as a department manager. Both tests read the one data set made in
 * @BeforeAll, so their expected counts assume nothing else in the class adds identity records for
 * these teachers.
 */
package com.drarara.dormItory.teacher;

import com.drarara.dormItory.Kv;
import com.drarara.support.ProgramTestSupport;
import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Teachers' dormitory visits counted from the identity records (/teacherinout).
 */
class TeacherInOutControllerTest extends ProgramTestSupport {

	private static String token;
	private static TeacherData data;

	@BeforeAll
	static void prepare() throws Exception {
		long userId = newId();
		token = tokenFor(userId, "tio" + userId, "administrator", "1");
		data = new TeacherData(jdbc);
	}

	@Test
	void visitsAreCountedForAPeriodAndByDepartment() throws Exception {
		JsonNode count = postJson(token, "/teacherinout/teacherInOutCount",
			Kv.of("deptId", String.valueOf(data.dept), "startTime", "2031-04-01", "endTime", "2031-04-30")).path("data");
		assertEquals(2, count.path("teacherNum").asInt());
		assertEquals(2, count.path("teacherCount").asInt());
		// April in the department gives three entries: the first teacher's two and the second
		// teacher's one. The single exit is the first teacher's.
		assertEquals(3, count.path("teacherInNum").asInt());
		assertEquals(1, count.path("teacherOutNum").asInt());

		JsonNode depts = postJson(token, "/teacherinout/teacherInOutDeptCount",
			Kv.of("deptId", String.valueOf(data.dept), "startTime", "2031-04-01", "endTime", "2031-04-30")).path("data");
		assertEquals(1, depts.size());
		JsonNode dept = depts.get(0);
		assertEquals("学院" + data.dept, dept.path("deptName").asText());
		assertEquals(2, dept.path("teacherNum").asInt());
		assertEquals(3, dept.path("teacherInNum").asInt());
		// Both teachers of the department have an April entry, and the row reports the rate as
		// 100.00%.
		assertEquals("100.00%", dept.path("rate").asText());
		assertEquals(1, dept.path("rank").asInt());
	}

	@Test
	void typesComeFromTheTeamDictionaryAndDepartmentManagersSeeTheirDepartment() throws Exception {
		// Dictionary rows keyed by the data set's type give its display name. The second key has
		// no teachers, so the response also covers a type with nothing to count.
		jdbc.update("insert into blade_dict (id, tenant_id, parent_id, code, dict_key, dict_value, sort, is_deleted) values (?, '000000', ?, 'team_identity', ?, '辅导员', 1, 0)",
			newId(), newId(), data.type);
		jdbc.update("insert into blade_dict (id, tenant_id, parent_id, code, dict_key, dict_value, sort, is_deleted) values (?, '000000', ?, 'team_identity', ?, '班主任', 2, 0)",
			newId(), newId(), "idle" + data.type);
		JsonNode types = postJson(token, "/teacherinout/teacherInOutTypeCount", Kv.of()).path("data");
		JsonNode mine = null, idle = null;
		for (JsonNode type : types) {
			if (data.type.equals(type.path("type").asText())) {
				mine = type;
			}
			if (("idle" + data.type).equals(type.path("type").asText())) {
				idle = type;
			}
		}
		assertNotNull(mine, types.toString());
		assertEquals("辅导员", mine.path("typeName").asText());
		// Without a period every record of the type counts: 2 + 2 + 1 entries over the three
		// teachers, including the second teacher's May entry.
		assertEquals(5, mine.path("teacherInNum").asInt());
		assertEquals(1, mine.path("teacherOutNum").asInt());
		// a type with no records counts 0
		assertEquals("0", idle.path("teacherInNum").asText());
		// the period asked for limits the counts of each type
		JsonNode april = null;
		for (JsonNode type : postJson(token, "/teacherinout/teacherInOutTypeCount", Kv.of("startTime", "2031-04-01", "endTime", "2031-04-30")).path("data")) {
			if (data.type.equals(type.path("type").asText())) {
				april = type;
			}
		}
		// April drops the second teacher's May entry: 5 - 1 = 4.
		assertEquals(4, april.path("teacherInNum").asInt(), String.valueOf(april));

		// without a department filter an administrator counts every department, a department manager only his own
		Map<String, Object> byType = Kv.of("type", data.type, "startTime", "2031-04-01", "endTime", "2031-04-30");
		JsonNode all = postJson(token, "/teacherinout/teacherInOutCount", byType).path("data");
		// The type spans both departments, giving three teachers and 2 + 1 + 1 April entries.
		assertEquals(3, all.path("teacherNum").asInt());
		assertEquals(4, all.path("teacherInNum").asInt());
		long managerId = newId();
		String manager = tokenFor(managerId, "tiodm" + managerId, "dept_manager", String.valueOf(data.dept));
		JsonNode own = postJson(manager, "/teacherinout/teacherInOutCount", byType).path("data");
		// The manager's token carries the data set's department, so only its two teachers and
		// their three April entries count.
		assertEquals(2, own.path("teacherNum").asInt());
		assertEquals(3, own.path("teacherInNum").asInt());
	}

}
