/*
 * fjxxSave creates a student's holiday stay and updates it when the same flow id returns.
 * jqlsSave, the teacher's flow, sets the status of the stays under a flow. The first test checks
 * the stored row, the refusal of a second flow and the missing-field message. The second shows a
 * teacher approval of a student with no bed still being saved.
 */
package com.drarara.dormStay;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;

class ApiFlowHoliStayControllerTest extends StayData {

	@Test
	void flowEventsCreateAndUpdateTheHolidayStay() throws Exception {
		String token = admin("sbflowholi");
		long[] d = dorm("1");
		long student = student("1");
		String flow = "F" + newId();
		// bedId is the text of a JSON array of two ids, and the stored bed is the last one, d[7];
		// rqfw is the date range as a two-element list.
		Map<String, Object> form = Map.of("processInstanceId", flow, "studentNo", "S" + student, "taskId", "t", "ffid", "ff", "fid", "f",
			"bedId", "[\"" + d[2] + "\",\"" + d[7] + "\"]", "rqfw", List.of("2031-01-10", "2031-02-10"), "stayReason", "实习");
		ok(postJson(token, "/v1/event/holistay/fjxxSave?approvalStatus=2", form));
		Map<String, Object> row = jdbc.queryForMap("select * from dorm_holiday_stay where flow_id = ?", flow);
		assertEquals(student, ((Number) row.get("student_id")).longValue());
		assertEquals(d[7], ((Number) row.get("bed_id")).longValue());
		// Stored as the string passed in approvalStatus.
		assertEquals("2", row.get("approval_status"));

		// another flow of a student with a stay in approval is refused; the same flow updates the status
		Map<String, Object> other = new java.util.HashMap<>(form);
		// The copy keeps every field but the flow id, so the new id alone makes it a second
		// application.
		other.put("processInstanceId", "F" + newId());
		JsonNode twice = postJson(token, "/v1/event/holistay/fjxxSave?approvalStatus=2", other);
		assertEquals("请勿重复提交假期留宿申请！", twice.path("msg").asText(), twice.toString());
		ok(postJson(token, "/v1/event/holistay/fjxxSave?approvalStatus=1", form));
		assertEquals("1", jdbc.queryForObject("select approval_status from dorm_holiday_stay where flow_id = ?", String.class, flow));

		// the teacher's flow rejects the stays of its flow
		ok(postJson(token, "/v1/event/holistay/jqlsSave?approvalStatus=0", Map.of("processInstanceId", flow, "GH", "T1", "ffid", "ff", "fid", "f")));
		assertEquals("0", jdbc.queryForObject("select approval_status from dorm_holiday_stay where flow_id = ?", String.class, flow));
		// Without GH, ffid and fid the call is refused, and the message lists the fields by their
		// internal names.
		JsonNode missing = postJson(token, "/v1/event/holistay/jqlsSave?approvalStatus=0", Map.of("processInstanceId", flow));
		assertEquals("teacherNo,flowId,ffid,fid,approvalStatus不能为空", missing.path("msg").asText());
	}

	@Test
	void theTeachersApprovalOfAStudentWithoutABedIsSaved() throws Exception {
		String token = admin("sbflowholi");
		long student = student("1");
		String flow = "F" + newId();
		ok(postJson(token, "/v1/event/holistay/fjxxSave?approvalStatus=2", Map.of("processInstanceId", flow, "studentNo", "S" + student,
			"taskId", "t", "ffid", "ff", "fid", "f", "rqfw", List.of("2031-01-10", "2031-02-10"), "stayReason", "实习")));
		// The student is named in a sub-form list under this exact key, with the student number in
		// XSXM.
		ok(postJson(token, "/v1/event/holistay/jqlsSave?approvalStatus=1", Map.of("processInstanceId", flow, "GH", "T1", "ffid", "ff", "fid", "f",
			"sonform_colorful_egg_stuInfo_1715581420615", List.of(Map.of("XSXM", "S" + student)))));
		assertEquals("1", jdbc.queryForObject("select approval_status from dorm_holiday_stay where flow_id = ?", String.class, flow));
	}
}
