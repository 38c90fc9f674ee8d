/*
 * Each save test first makes sure a current school calendar term exists, inserting one only when
 * none is marked is_now. It then saves an application at status 2 and updates it through the same
 * flow id. The rejection test switches STU_OUT_SCHOOL_IS_CHECKOUT on around one call and checks
 * the bed is kept. The param helper writes settings straight into blade_param, so any value it
 * leaves set carries into later tests.
 */
package com.drarara.dormStay;

import com.drarara.support.ProgramTestSupport;
import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.Test;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * /v1/event/outschool: the workflow's out-of-school application, listed while under review and updated by its flow.
 */
class ApiFlowOutSchoolControllerTest extends ProgramTestSupport {

	@Test
	void applicationIsListedWhileUnderReview() throws Exception {
		// The added term runs from 30 days back to 60 ahead so today falls inside it. An existing
		// current term is left untouched.
		if (jdbc.queryForObject("select count(1) from base_school_calendar where is_now = '1' and is_deleted = 0", Integer.class) == 0) {
			jdbc.update("insert into base_school_calendar (id, school_year, school_term, school_term_code, start_time, end_time, is_now, tenant_id, is_deleted)"
				+ " values (?, '2031', '1', ?, ?, ?, '1', '000000', 0)", newId(), "T" + newId(), LocalDate.now().minusDays(30).toString(), LocalDate.now().plusDays(60).toString());
		}
		StayAData d = new StayAData(jdbc);
		d.place(d.s1, d.bed1);
		String token = tokenFor(newId(), "fos" + newId(), "administrator", "0");
		String flow = "flow" + newId();
		Map<String, Object> apply = new HashMap<>();
		apply.put("processInstanceId", flow);
		apply.put("studentNo", "S" + d.s1);
		apply.put("outSchoolReason", "走读");
		apply.put("outSchoolAddress", "家");
		assertTrue(postJson(token, "/v1/event/outschool/save?approvalStatus=2", apply).path("success").asBoolean());
		// The bed held at apply time is kept as old_bed_id.
		assertEquals(d.bed1, jdbc.queryForObject("select old_bed_id from dorm_student_out_school where flow_id = ?", Long.class, flow));
		JsonNode listed = get(token, "/v1/event/outschool/outschoolList?studentNo=S" + d.s1).path("data");
		assertEquals(1, listed.size(), listed.toString());
		assertEquals("家", listed.get(0).path("outSchoolAddress").asText());

		assertTrue(postJson(token, "/v1/event/outschool/save?approvalStatus=1", apply).path("success").asBoolean());
		assertEquals("1", jdbc.queryForObject("select approval_status from dorm_student_out_school where flow_id = ?", String.class, flow));
		// Once approved the application drops out of the list, which holds only those still under
		// review.
		assertEquals(0, get(token, "/v1/event/outschool/outschoolList?studentNo=S" + d.s1).path("data").size());

		apply.remove("processInstanceId");
		// Without a flow id the save is refused.
		assertFalse(postJson(token, "/v1/event/outschool/save?approvalStatus=2", apply).path("success").asBoolean());
		// the notice shown to applicants
		assertFalse(get(token, "/v1/event/outschool/selectTextByCode").path("data").asText().isEmpty());
	}

	@Test
	void aRejectedApplicationLeavesTheStudentInTheBed() throws Exception {
		if (jdbc.queryForObject("select count(1) from base_school_calendar where is_now = '1' and is_deleted = 0", Integer.class) == 0) {
			jdbc.update("insert into base_school_calendar (id, school_year, school_term, school_term_code, start_time, end_time, is_now, tenant_id, is_deleted)"
				+ " values (?, '2031', '1', ?, ?, ?, '1', '000000', 0)", newId(), "T" + newId(), LocalDate.now().minusDays(30).toString(), LocalDate.now().plusDays(60).toString());
		}
		StayAData d = new StayAData(jdbc);
		d.place(d.s1, d.bed1);
		String token = tokenFor(newId(), "fos" + newId(), "administrator", "0");
		Map<String, Object> apply = new HashMap<>();
		apply.put("processInstanceId", "flow" + newId());
		apply.put("studentNo", "S" + d.s1);
		assertTrue(postJson(token, "/v1/event/outschool/save?approvalStatus=2", apply).path("success").asBoolean());
		// On only for the rejection call. The finally puts it back to 0 even if the assertion
		// throws, so other tests don't inherit it.
		param("STU_OUT_SCHOOL_IS_CHECKOUT", "1");
		try {
			assertTrue(postJson(token, "/v1/event/outschool/save?approvalStatus=0", apply).path("success").asBoolean());
		} finally {
			param("STU_OUT_SCHOOL_IS_CHECKOUT", "0");
		}
		// Boxed on both sides, since bedOf can also yield null.
		assertEquals(Long.valueOf(d.bed1), d.bedOf(d.s1));
	}

	@Test
	void batchesOfAnUnknownStudentAreAFailure() throws Exception {
		String token = tokenFor(newId(), "fos" + newId(), "administrator", "0");
		// A student number that matches no student.
		JsonNode answer = get(token, "/v1/event/outschool/flowBatchAll?studentNo=NO" + newId());
		assertEquals("获取学生出错", answer.path("msg").asText(), answer.toString());
	}

	/** A setting in blade_param, set to the given value. */
	private static void param(String key, String value) {
		// update returns the number of rows changed. When it is 0 the key has no row yet, so one
		// is inserted with the key as its name too.
		if (jdbc.update("update blade_param set param_value = ? where param_key = ?", value, key) == 0) {
			jdbc.update("insert into blade_param (id, param_name, param_key, param_value, is_deleted) values (?, ?, ?, ?, 0)", newId(), key, key, value);
		}
	}

}
