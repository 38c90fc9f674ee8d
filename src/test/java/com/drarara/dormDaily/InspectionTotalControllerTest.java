/*
 * Covers the inspection total endpoints. Tests list stored totals and the checks behind them for a
 * date range, sum rated rooms by counsellor and by department, and write and read the total rule.
 * The rule lives in blade_dict_biz rows under the code inspection_total_rule. Those rows are set
 * up through InspectionTotalFeignTest.entry, which creates a row once and resets its remark and
 * its seal each time. dateRange is always passed as "start,end".
 */
package com.drarara.dormDaily;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Inspection totals (/inspectionTotal): totals of a period listed by room, and the checks behind a total.
 */
class InspectionTotalControllerTest extends DailyTestBase {

	private static String token;

	@BeforeAll
	static void signIn() throws Exception {
		token = admin(newId(), "/inspectionTotal/page", "/inspectionTotal/getRecords", "/inspectionTotal/submitTotalRule",
			"/inspectionTotal/queryTeacherInspectionTitle", "/inspectionTotal/queryTeacherInspectionDetail", "/inspectionTotal/queryTeacherList", "/inspectionTotal/getTotalRule",
			"/inspectionTotal/queryTeacherInspectionTotal", "/inspectionTotal/queryDeptInspection", "/inspectionTotal/syncTotal", "/inspectionTotal/getCountDate");
	}

	@Test
	void aPeriodsTotalsAndTheirChecksAreListed() throws Exception {
		DailyData dorm = new DailyData(jdbc);
		// A September total for the room with two checks, score 90 and result '1'.
		jdbc.update("insert into dorm_inspection_total (id, room_id, check_num, check_range_start, check_range_end, check_score, check_result, is_deleted)"
			+ " values (?, ?, 2, '2030-09-01', '2030-09-30', 90, '1', 0)", newId(), dorm.room);
		jdbc.update("insert into dorm_inspection (id, room_id, check_time, deduct_points_room, deduct_points, is_deleted) values (?, ?, '2030-09-10 10:00:00', 6, 1, 0)",
			newId(), dorm.room);
		// An October check falls outside the September range, so getRecords returns only the check
		// on 09-10.
		jdbc.update("insert into dorm_inspection (id, room_id, check_time, deduct_points_room, deduct_points, is_deleted) values (?, ?, '2030-10-10 10:00:00', 2, 0, 0)",
			newId(), dorm.room);

		JsonNode page = get(token, "/inspectionTotal/page?dateRange=2030-09-01,2030-09-30&roomId=" + dorm.room).path("data").path("records");
		assertEquals(1, page.size());
		assertEquals("R" + dorm.room, page.get(0).path("roomName").asText());
		assertEquals("2030-09-01,2030-09-30", page.get(0).path("dateRange").asText());
		// The same months a year later match no total.
		assertEquals(0, get(token, "/inspectionTotal/page?dateRange=2031-09-01,2031-09-30&roomId=" + dorm.room).path("data").path("records").size());

		JsonNode records = get(token, "/inspectionTotal/getRecords?dateRange=2030-09-01,2030-09-30&roomId=" + dorm.room).path("data");
		assertEquals(1, records.size());
		assertEquals(6, records.get(0).path("deductPointsRoom").asInt());
		// scored as the settings say: 100 minus the room's and the students' deductions
		assertEquals(93, records.get(0).path("checkScore").asInt());
	}

	@Test
	void recordsNeedARoomAndAPeriod() throws Exception {
		// Each missing argument (roomId, then dateRange) gets its own message.
		assertEquals("房间id 不能为空", get(token, "/inspectionTotal/getRecords?dateRange=2030-09-01,2030-09-30").path("msg").asText());
		assertEquals("统计区间不能为空", get(token, "/inspectionTotal/getRecords?roomId=1").path("msg").asText());
	}


	@Test
	void theTeacherTotalsHaveTheirColumnsAndATotalRow() throws Exception {
		JsonNode title = get(token, "/inspectionTotal/queryTeacherInspectionTitle").path("data");
		assertEquals("TEACHER_NAME", title.get(0).path("prop").asText());
		// A random teacherId matches nobody, yet the last row is still the total row under
		// TEACHER_NAME.
		JsonNode detail = postJson(token, "/inspectionTotal/queryTeacherInspectionDetail", kv("dateRange", "2030-05-01,2030-05-31", "teacherId", String.valueOf(newId()))).path("data");
		assertEquals("总计", detail.get(detail.size() - 1).path("TEACHER_NAME").asText());
		assertTrue(ok(get(token, "/inspectionTotal/queryTeacherList")));
	}

	@Test
	void aTotalRuleNeedsItsGroups() throws Exception {
		// An empty groupVOList is refused before anything is saved.
		assertEquals("评定小组不能为空", postJson(token, "/inspectionTotal/submitTotalRule",
			kv("startDate", "2030-05-01", "endDate", "2030-05-31", "groupVOList", java.util.Collections.emptyList())).path("msg").asText());
	}


	@Test
	void aSubmittedRuleSetsThePeriodWeighsTheGroupsGivenAndSealsTheOthers() throws Exception {
		// The group keys are made unique, so the assertions see only this test's groups.
		String rule = "inspection_total_rule", kept = "kept" + newId(), dropped = "dropped" + newId();
		InspectionTotalFeignTest.entry(rule, "check_date_range", "period", "2030-11-01,2030-11-30");
		InspectionTotalFeignTest.entry(rule, kept, "kept group", "30");
		InspectionTotalFeignTest.entry(rule, dropped, "dropped group", "70");
		// One enabled inspector in the kept group, which getTotalRule later reports as memberNum
		// 1.
		jdbc.update("insert into dorm_inspector (id, inspector, is_enabled, scope_type, group_code, is_deleted) values (?, ?, '1', '0', ?, 0)", newId(), newId(), kept);

		JsonNode answer = postJson(token, "/inspectionTotal/submitTotalRule", kv("startDate", "2030-05-01", "endDate", "2030-05-31",
			"groupVOList", java.util.Collections.singletonList(kv("groupCode", kept, "weight", 60))));
		assertTrue(answer.path("data").asBoolean(), answer.toString());
		// The submitted start and end dates are stored, comma-joined, in the remark of
		// check_date_range.
		assertEquals("2030-05-01,2030-05-31", jdbc.queryForObject("select remark from blade_dict_biz where code = ? and dict_key = 'check_date_range'", String.class, rule));
		assertEquals("60", jdbc.queryForObject("select remark from blade_dict_biz where code = ? and dict_key = ? and is_sealed = 0", String.class, rule, kept));
		// A group left out of the submission is sealed with is_sealed = 1, not deleted. The
		// lookups above require is_sealed = 0 for live groups.
		assertEquals(1, jdbc.queryForObject("select is_sealed from blade_dict_biz where code = ? and dict_key = ?", Integer.class, rule, dropped));

		JsonNode read = get(token, "/inspectionTotal/getTotalRule").path("data");
		assertEquals("2030-05-01", read.path("startDate").asText());
		assertEquals("2030-05-31", read.path("endDate").asText());
		JsonNode group = null;
		// The sealed group must not be returned, and the kept group is picked out by its code.
		for (JsonNode g : read.path("groupVOList")) {
			assertNotEquals(dropped, g.path("groupCode").asText());
			group = kept.equals(g.path("groupCode").asText()) ? g : group;
		}
		assertNotNull(group, read.toString());
		assertEquals(60, group.path("weight").asInt());
		assertEquals(1, group.path("memberNum").asInt());

		// a dropped group can be brought back
		assertTrue(postJson(token, "/inspectionTotal/submitTotalRule", kv("startDate", "2030-05-01", "endDate", "2030-05-31",
			"groupVOList", java.util.Arrays.asList(kv("groupCode", kept, "weight", 60), kv("groupCode", dropped, "weight", 40)))).path("data").asBoolean());
		// Naming the sealed group again unseals it and stores its new weight of 40.
		assertEquals("40", jdbc.queryForObject("select remark from blade_dict_biz where code = ? and dict_key = ? and is_sealed = 0", String.class, rule, dropped));
	}


	@Test
	void theRatedRoomsAreSummedByCounsellorAndByDeptMajorAndGrade() throws Exception {
		DailyData dorm = new DailyData(jdbc);
		long teacher = newId();
		// The teacher belongs to the test department and is linked to the test class with type
		// '16'. The per-teacher query below finds this teacher by teacherId.
		jdbc.update("insert into base_teacher (id, teacher_no, teacher_name, dept_id, tenant_id, is_deleted) values (?, ?, ?, ?, '000000', 0)", teacher, "T" + teacher, "辅" + teacher, dorm.dept);
		jdbc.update("insert into base_class_teacher (id, class_id, teacher_id, type, tenant_id, is_deleted) values (?, ?, ?, '16', '000000', 0)", newId(), dorm.clazz, teacher);
		// A March total with score 95 and result '1', counted yesterday.
		jdbc.update("insert into dorm_inspection_total (id, room_id, check_num, check_range_start, check_range_end, check_score, check_result, count_time, is_deleted)"
			+ " values (?, ?, 1, '2030-03-01', '2030-03-31', 95, '1', DATE_SUB(now(), INTERVAL 1 DAY), 0)", newId(), dorm.room);
		java.util.Map<String, Object> period = kv("startTime", "2030-03-01", "endTime", "2030-03-31");

		JsonNode mine = null;
		for (JsonNode row : postJson(token, "/inspectionTotal/queryTeacherInspectionTotal", period).path("data")) {
			mine = String.valueOf(teacher).equals(row.path("teacherId").asText()) ? row : mine;
		}
		assertNotNull(mine);
		assertEquals(1, mine.path("roomNum").asInt());
		// One room, and it is at level 1, so level1Rate is 1 / 1 × 100 = 100.
		assertEquals(1, mine.path("level1Num").asInt());
		assertEquals(100, mine.path("level1Rate").asInt());
		assertEquals("园区" + dorm.park, mine.path("parkName").asText());

		JsonNode dept = null;
		for (JsonNode row : postJson(token, "/inspectionTotal/queryDeptInspection", period).path("data")) {
			dept = ("院" + dorm.dept).equals(row.path("deptName").asText()) ? row : dept;
		}
		assertNotNull(dept);
		assertEquals("专业" + dorm.major, dept.path("majorName").asText());
		assertEquals(1, dept.path("level1Num").asInt());
		JsonNode later = null;
		// The department row is still returned for March 2031, with 0 at level 1. The test reads
		// `later` without a null check.
		for (JsonNode row : postJson(token, "/inspectionTotal/queryDeptInspection", kv("startTime", "2031-03-01", "endTime", "2031-03-31")).path("data")) {
			later = ("院" + dorm.dept).equals(row.path("deptName").asText()) ? row : later;
		}
		assertEquals(0, later.path("level1Num").asInt());

		// Resets the rule period and the daily group, so syncTotal runs against a known rule.
		InspectionTotalFeignTest.entry("inspection_total_rule", "check_date_range", "period", "2030-11-01,2030-11-30");
		InspectionTotalFeignTest.entry("inspection_total_rule", "daily_group", "daily group", "100");
		assertTrue(postJson(token, "/inspectionTotal/syncTotal", java.util.Collections.emptyMap()).path("data").asBoolean());
		// The count date comes back as yyyy-MM-dd HH:mm.
		assertTrue(get(token, "/inspectionTotal/getCountDate").path("data").asText().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
	}

}
