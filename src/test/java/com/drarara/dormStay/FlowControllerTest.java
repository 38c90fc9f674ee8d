package com.drarara.dormStay;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.Test;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;

class FlowControllerTest extends StayData {

	@Test
	void delayStayFlowIsAppliedReadAndApproved() throws Exception {
		long[] d = dorm("1");
		long student = student("1");
		checkIn(student, d[6]);
		String token = tokenFor(student, "sbflow" + student, "student", "1");
		JsonNode added = postJson(token, "/dormflow/flowDelayStay", Map.of("type", "add", "endTime", "2031-08-31", "delayReason", "考研", "phone", "130"));
		ok(added);
		long id = added.path("data").asLong();
		assertEquals(d[6], jdbc.queryForObject("select old_bed_id from dorm_delay_stay where id = ?", Long.class, id));
		assertEquals("2", jdbc.queryForObject("select approval_status from dorm_delay_stay where id = ?", String.class, id));

		JsonNode detail = get(token, "/dormflow/flowDelayStayDetail?applyTableId=" + id);
		assertEquals("2031-08-31", detail.path("data").path("endTime").asText(), detail.toString());
		assertEquals("考研", detail.path("data").path("delayReason").asText());

		ok(postJson(token, "/dormflow/flowDelayStay", Map.of("type", "approve", "applyTableId", String.valueOf(id), "approvalStatus", "0")));
		assertEquals("0", jdbc.queryForObject("select approval_status from dorm_delay_stay where id = ?", String.class, id));

		// no end date, an unknown type and an unknown application are refused
		assertEquals("未查询到延期日期", postJson(token, "/dormflow/flowDelayStay", Map.of("type", "add")).path("msg").asText());
		assertEquals("保存失败", postJson(token, "/dormflow/flowDelayStay", Map.of("type", "x")).path("msg").asText());
		assertEquals("未查询到毕业生延期住宿申请",
			postJson(token, "/dormflow/flowDelayStay", Map.of("type", "approve", "applyTableId", "1")).path("msg").asText());

		for (String detailRoute : new String[]{"flowAdjustDetail", "flowCheckOutDetail", "flowOutSchoolDetail", "flowTemporaryDetail",
			"flowCivilizedDetail", "flowHolidayStayDetail", "flowCheckInDetail", "flowExemptInoutDetail", "flowRegisterDetail", "flowChooseDetail",
			"flowInoutVisitorDetail"}) {
			ok(get(token, "/dormflow/" + detailRoute + "?applyTableId=" + newId()));
		}
		ok(get(token, "/dormflow/judgeApplyOrReject?studentId=" + student));
	}

	@Test
	void holidayStayFlowIsAppliedFromTheStudentsBedAndApproved() throws Exception {
		long[] d = dorm("1");
		long student = student("1");
		String token = tokenFor(student, "sbflowhs" + student, "student", "1");
		long batch = newId();
		jdbc.update("insert into dorm_holiday_stay_batch (id, batch_name, start_time, end_time, is_deleted) values (?, ?, now() - interval 1 day, now() + interval 9 day, 0)", batch, "HB" + batch);
		Map<String, String> apply = Map.of("type", "add", "batchId", String.valueOf(batch), "startTime", "2031-01-10", "endTime", "2031-02-10", "stayReason", "实习");
		assertEquals("学生无住宿信息！", postJson(token, "/dormflow/flowHolidayStay", apply).path("msg").asText());
		assertEquals("未查询到留宿开始日期", postJson(token, "/dormflow/flowHolidayStay", Map.of("type", "add")).path("msg").asText());
		checkIn(student, d[6]);
		JsonNode added = postJson(token, "/dormflow/flowHolidayStay", apply);
		ok(added);
		long id = added.path("data").asLong();
		Map<String, Object> row = jdbc.queryForMap("select * from dorm_holiday_stay where id = ?", id);
		assertEquals(d[6], ((Number) row.get("old_bed_id")).longValue());
		assertEquals("01", row.get("data_sources"));
		assertEquals("2", row.get("approval_status"));
		JsonNode detail = get(token, "/dormflow/flowHolidayStayDetail?applyTableId=" + id);
		assertEquals("2031-02-10", detail.path("data").path("endTime").asText(), detail.toString());
		assertEquals("实习", detail.path("data").path("stayReason").asText());
		ok(postJson(token, "/dormflow/flowHolidayStay", Map.of("type", "approve", "applyTableId", String.valueOf(id), "approvalStatus", "0")));
		assertEquals("0", jdbc.queryForObject("select approval_status from dorm_holiday_stay where id = ?", String.class, id));
	}
}
