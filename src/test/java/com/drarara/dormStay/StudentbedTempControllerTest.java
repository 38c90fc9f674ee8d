/*
 * Tests /studentbedtemp by writing pending rows into dorm_studentbed_temp and posting the sync
 * form for tenant "000000". Each test then reads sync_status, and the remark where needed, of the
 * rows it wrote, and checks the students' beds through StayAData. The last test turns pulling on
 * and adds a source query in base_common_model, then deletes both in a finally block before
 * checking that the pulled row was queued.
 */
package com.drarara.dormStay;

import com.drarara.support.ProgramTestSupport;
import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * /studentbedtemp: the stay changes a school system leaves in dorm_studentbed_temp are carried out (check-in by building,
 * room and bed name; check-out), a row that cannot be matched is marked failed with the reason; the base-data sync
 * does nothing while pulling is off.
 */
class StudentbedTempControllerTest extends ProgramTestSupport {

	/**
	 * Writes a pending row (sync_status 0) and returns its id so its status can be read after the
	 * sync. The tests pass "1" for the check-in row, "0" for the check-out and "2" for the
	 * adjustment.
	 */
	private static long temp(String studentNo, String building, String room, String bed, String ioType) {
		long id = newId();
		jdbc.update("insert into dorm_studentbed_temp (id, tenant_id, student_no, building_name, room_name, bed_name, io_type, sync_status, create_time, is_deleted)"
			+ " values (?, '000000', ?, ?, ?, ?, ?, 0, now(), 0)", id, studentNo, building, room, bed, ioType);
		return id;
	}

	@Test
	void pendingChangesAreCarriedOutOrMarkedFailed() throws Exception {
		StayAData d = new StayAData(jdbc);
		d.place(d.s2, d.bed2);
		String token = tokenFor(newId(), "tmp" + newId(), "administrator", "0");
		long in = temp("S" + d.s1, "楼" + d.building, "R" + d.room, "B3", "1");
		// A check-out needs only the student number, so the location cells are null.
		long out = temp("S" + d.s2, null, null, null, "0");
		// The "NO" prefix gives a student number no student has, so this row must fail while the
		// other two are carried out.
		long unknown = temp("NO" + d.s1, "楼" + d.building, "R" + d.room, "B1", "1");
		Map<String, String> form = new HashMap<>();
		form.put("tenantId", "000000");
		JsonNode answer = postForm(token, "/studentbedtemp/sycStudentBed", form);
		assertTrue(answer.path("data").asBoolean(), answer.toString());
		assertEquals(d.bed3, d.bedOf(d.s1));
		assertNull(d.bedOf(d.s2));
		// 1 marks a carried-out row and 9 a failed one, as the three assertions together show.
		assertEquals(1, jdbc.queryForObject("select sync_status from dorm_studentbed_temp where id = ?", Integer.class, in));
		assertEquals(1, jdbc.queryForObject("select sync_status from dorm_studentbed_temp where id = ?", Integer.class, out));
		assertEquals(9, jdbc.queryForObject("select sync_status from dorm_studentbed_temp where id = ?", Integer.class, unknown));
		assertEquals("[学号]学号信息不匹配；", jdbc.queryForObject("select remark from dorm_studentbed_temp where id = ?", String.class, unknown));

		assertTrue(postForm(token, "/studentbedtemp/sycDormBaseData", form).path("data").asBoolean());
	}

	@Test
	void anAdjustmentOfAStudentWithoutAStayIsMarkedFailed() throws Exception {
		StayAData d = new StayAData(jdbc);
		String token = tokenFor(newId(), "tmp" + newId(), "administrator", "0");
		// s1 has no bed, so there is no stay to adjust; the row fails and s1 stays without a bed.
		long adjust = temp("S" + d.s1, "楼" + d.building, "R" + d.room, "B1", "2");
		Map<String, String> form = new HashMap<>();
		form.put("tenantId", "000000");
		JsonNode answer = postForm(token, "/studentbedtemp/sycStudentBed", form);
		assertTrue(answer.path("data").asBoolean(), answer.toString());
		assertEquals(9, jdbc.queryForObject("select sync_status from dorm_studentbed_temp where id = ?", Integer.class, adjust));
		assertNull(d.bedOf(d.s1));
	}

	@Test
	void aPulledChangeWithoutAnUpdateTimeIsQueued() throws Exception {
		String token = tokenFor(newId(), "tmp" + newId(), "administrator", "0");
		String studentNo = "P" + newId();
		long param = newId();
		long model = newId();
		jdbc.update("insert into blade_param (id, param_name, param_key, param_value, is_deleted) values (?, 'pull', 'SYNC_PULL_OPEN', '1', 0)", param);
		// The source query yields one row with a student number and a type label but no update
		// time column.
		jdbc.update("insert into base_common_model (id, model_code, model_sql, is_deleted) values (?, 'dormSyncStuBed', ?, 0)", model,
			"select '" + studentNo + "' as STUDENT_NO, '入住' as IO_TYPE from dual");
		try {
			Map<String, String> form = new HashMap<>();
			form.put("tenantId", "000000");
			assertEquals(200, postForm(token, "/studentbedtemp/sycStudentBed", form).path("code").asInt());
		} finally {
			// Both rows are deleted even when the post fails, so later syncs do not pull from this
			// query.
			jdbc.update("delete from blade_param where id = ?", param);
			jdbc.update("delete from base_common_model where id = ?", model);
		}
		assertEquals(1, jdbc.queryForObject("select count(1) from dorm_studentbed_temp where student_no = ?", Integer.class, studentNo));
	}

}
