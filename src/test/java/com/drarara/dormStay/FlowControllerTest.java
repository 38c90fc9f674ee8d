/*
 * Drives the /dormflow routes that workflow steps call for each kind of dormitory application.
 * Each route takes a type. "add" stores an application row, in most cases at approval status 2,
 * and returns its id in data. "approve" takes that id as applyTableId and writes the
 * approvalStatus given. The Detail routes read a row back by applyTableId. In the bed-changing
 * flows, an approval with isEnd 1 also moves the student on dorm_studentbed. A bed taken in the
 * meantime makes that approval fail and leaves the beds as they were. Most cases also check the
 * message returned for missing or unknown input.
 */
package com.drarara.dormStay;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.Test;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class FlowControllerTest extends StayData {

	@Test
	void delayStayFlowIsAppliedReadAndApproved() throws Exception {
		// The array from dorm("1") is used by index: 6 and 7 are beds, 5 is the room and 2 is the
		// building, as the tests below show.
		long[] d = dorm("1");
		long student = student("1");
		// The student is placed first because the delay add copies the student's current bed into
		// old_bed_id.
		checkIn(student, d[6]);
		String token = tokenFor(student, "sbflow" + student, "student", "1");
		// The add reads the student from the token, so the body has no studentId. The row starts
		// at status 2.
		JsonNode added = postJson(token, "/dormflow/flowDelayStay", Map.of("type", "add", "endTime", "2031-08-31", "delayReason", "考研", "phone", "130"));
		ok(added);
		// data holds the new row id, which the detail and approve calls pass back as applyTableId.
		long id = added.path("data").asLong();
		assertEquals(d[6], jdbc.queryForObject("select old_bed_id from dorm_delay_stay where id = ?", Long.class, id));
		assertEquals("2", jdbc.queryForObject("select approval_status from dorm_delay_stay where id = ?", String.class, id));

		JsonNode detail = get(token, "/dormflow/flowDelayStayDetail?applyTableId=" + id);
		// The detail returns endTime as a plain date, in the same form it was sent.
		assertEquals("2031-08-31", detail.path("data").path("endTime").asText(), detail.toString());
		assertEquals("考研", detail.path("data").path("delayReason").asText());

		// approvalStatus 0 is written to the row exactly as given.
		ok(postJson(token, "/dormflow/flowDelayStay", Map.of("type", "approve", "applyTableId", String.valueOf(id), "approvalStatus", "0")));
		assertEquals("0", jdbc.queryForObject("select approval_status from dorm_delay_stay where id = ?", String.class, id));

		// no end date, an unknown type and an unknown application are refused
		assertEquals("未查询到延期日期", postJson(token, "/dormflow/flowDelayStay", Map.of("type", "add")).path("msg").asText());
		// A type other than add or approve, here "x", ends with the save-failed message.
		assertEquals("保存失败", postJson(token, "/dormflow/flowDelayStay", Map.of("type", "x")).path("msg").asText());
		// applyTableId 1 matches no delay application, so approval is refused before anything is
		// written.
		assertEquals("未查询到毕业生延期住宿申请",
			postJson(token, "/dormflow/flowDelayStay", Map.of("type", "approve", "applyTableId", "1")).path("msg").asText());

		// Each detail route is called with an id that no row has, so every one must still answer
		// when the application is missing.
		for (String detailRoute : new String[]{"flowAdjustDetail", "flowCheckOutDetail", "flowOutSchoolDetail", "flowTemporaryDetail",
			"flowCivilizedDetail", "flowHolidayStayDetail", "flowCheckInDetail", "flowExemptInoutDetail", "flowRegisterDetail", "flowChooseDetail",
			"flowInoutVisitorDetail"}) {
			ok(get(token, "/dormflow/" + detailRoute + "?applyTableId=" + newId()));
		}
		// The route is called with a student who has one approved delay application on record.
		ok(get(token, "/dormflow/judgeApplyOrReject?studentId=" + student));
	}

	@Test
	void holidayStayFlowIsAppliedFromTheStudentsBedAndApproved() throws Exception {
		long[] d = dorm("1");
		long student = student("1");
		String token = tokenFor(student, "sbflowhs" + student, "student", "1");
		long batch = newId();
		// The batch runs from one day ago to nine days ahead, so now falls inside it when the add
		// is made.
		jdbc.update("insert into dorm_holiday_stay_batch (id, batch_name, start_time, end_time, is_deleted) values (?, ?, now() - interval 1 day, now() + interval 9 day, 0)", batch, "HB" + batch);
		Map<String, String> apply = Map.of("type", "add", "batchId", String.valueOf(batch), "startTime", "2031-01-10", "endTime", "2031-02-10", "stayReason", "实习");
		// Before checkIn the student has no bed, so a complete body is refused with the
		// no-accommodation message.
		assertEquals("学生无住宿信息！", postJson(token, "/dormflow/flowHolidayStay", apply).path("msg").asText());
		// Without startTime the missing start-date message is returned, whatever else the body
		// lacks.
		assertEquals("未查询到留宿开始日期", postJson(token, "/dormflow/flowHolidayStay", Map.of("type", "add")).path("msg").asText());
		checkIn(student, d[6]);
		// After checkIn the same body succeeds. The row records the bed at index 6, data source
		// "01" and status 2.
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
		// Approving with status 0 writes 0 to the holiday-stay row, in the same way as the delay
		// flow.
		ok(postJson(token, "/dormflow/flowHolidayStay", Map.of("type", "approve", "applyTableId", String.valueOf(id), "approvalStatus", "0")));
		assertEquals("0", jdbc.queryForObject("select approval_status from dorm_holiday_stay where id = ?", String.class, id));
	}

	@Test
	void civilizedExemptAndRegisterFlowsAreAppliedAndApproved() throws Exception {
		String token = admin("sbflowoth");
		long[] d = dorm("1");
		long student = student("1");
		checkIn(student, d[6]);
		long batch = newId();
		// This batch is also open around now, with a year and term filled in.
		jdbc.update("insert into dorm_civilized_batch (id, batch_name, school_year, school_term, start_time, end_time, is_deleted)"
			+ " values (?, ?, '2031', '1', now() - interval 1 day, now() + interval 9 day, 0)", batch, "CB" + batch);
		// stuList is "studentId,post". Its post ends up in dorm_civilized_stu against the
		// application id returned in data.
		JsonNode civ = postJson(token, "/dormflow/flowCivilized", Map.of("type", "add", "batchId", String.valueOf(batch), "roomId", String.valueOf(d[5]),
			"applyItem", "整洁", "stuList", student + ",舍长"));
		ok(civ);
		long civId = civ.path("data").asLong();
		assertEquals("舍长", jdbc.queryForObject("select student_post from dorm_civilized_stu where civilized_id = ? and student_id = ?", String.class, civId, student));
		// an edit replaces the students of the application
		ok(postJson(token, "/dormflow/flowCivilized", Map.of("type", "edit", "tableId", String.valueOf(civId), "batchId", String.valueOf(batch),
			"roomId", String.valueOf(d[5]), "applyItem", "整洁", "stuList", student + ",舍长")));
		// One live row remains after an edit with the same student, so the earlier row is not kept
		// alongside the new one.
		assertEquals(1, jdbc.queryForObject("select count(1) from dorm_civilized_stu where civilized_id = ? and is_deleted = 0", Integer.class, civId));
		JsonNode civDetail = get(token, "/dormflow/flowCivilizedDetail?applyTableId=" + civId);
		assertEquals("整洁", civDetail.path("data").path("applyItem").asText(), civDetail.toString());
		// The detail turns the stored student id into the student number and name: "S" plus the
		// id, then "学生" plus the id, then the post.
		assertTrue(civDetail.path("data").path("stuList").asText().startsWith("S" + student + ",学生" + student + ","), civDetail.toString());
		ok(postJson(token, "/dormflow/flowCivilized", Map.of("type", "approve", "applyTableId", String.valueOf(civId), "approvalStatus", "1")));
		assertEquals("1", jdbc.queryForObject("select approval_status from dorm_civilized where id = ?", String.class, civId));
		// batchId 1 with no stuList gives no student to record, so the no-student message comes
		// back.
		assertEquals("未查询到学生", postJson(token, "/dormflow/flowCivilized", Map.of("type", "add", "batchId", "1", "applyItem", "a")).path("msg").asText());

		long tag = newId();
		// The exempt add needs a tag with is_exempt_inout '1' as its tagId.
		jdbc.update("insert into dorm_person_tag (id, tag_name, tag_code, is_exempt_inout, is_deleted) values (?, ?, 'E', '1', 0)", tag, "免" + tag);
		JsonNode exempt = postJson(token, "/dormflow/flowExemptInout", Map.of("type", "add", "studentId", String.valueOf(student), "tagId", String.valueOf(tag),
			"startTime", "2031-03-01", "endTime", "2031-03-31", "reason", "实习"));
		ok(exempt);
		long tagRow = exempt.path("data").asLong();
		// The exempt add writes to dorm_student_tag at status 2, and data is that row's id.
		assertEquals("2", jdbc.queryForObject("select approval_status from dorm_student_tag where id = ?", String.class, tagRow));
		ok(postJson(token, "/dormflow/flowExemptInout", Map.of("type", "approve", "applyTableId", String.valueOf(tagRow), "approvalStatus", "1")));
		assertEquals("1", jdbc.queryForObject("select approval_status from dorm_student_tag where id = ?", String.class, tagRow));
		// tagId 1 matches no tag, so the message names the wrong exempt tag id.
		assertEquals("未查询到免考勤类型（免考勤标签ID错误）", postJson(token, "/dormflow/flowExemptInout",
			Map.of("type", "add", "studentId", String.valueOf(student), "tagId", "1")).path("msg").asText());

		// Register takes a full date and time for start and end, and the detail returns endTime in
		// that same form.
		JsonNode register = postJson(token, "/dormflow/flowRegister", Map.of("type", "add", "buildingId", String.valueOf(d[2]), "registerType", "1",
			"remark", "搬家", "startTime", "2031-03-01 08:00:00", "endTime", "2031-03-01 18:00:00"));
		ok(register);
		long registerId = register.path("data").asLong();
		JsonNode registerDetail = get(token, "/dormflow/flowRegisterDetail?applyTableId=" + registerId);
		assertEquals("2031-03-01 18:00:00", registerDetail.path("data").path("endTime").asText(), registerDetail.toString());
		ok(postJson(token, "/dormflow/flowRegister", Map.of("type", "approve", "applyTableId", String.valueOf(registerId), "approvalStatus", "0")));
		assertEquals("0", jdbc.queryForObject("select approval_status from dorm_register_info where id = ?", String.class, registerId));
		// With no buildingId the add stops at the building check.
		assertEquals("未查询到楼栋", postJson(token, "/dormflow/flowRegister", Map.of("type", "add")).path("msg").asText());
	}

	@Test
	void bedFlowsAreAppliedAndTheApprovedEndMovesTheStudents() throws Exception {
		String token = admin("sbflowbed");
		// As in the sleepover test, a current term is created only when none exists.
		if (jdbc.queryForObject("select count(1) from base_school_calendar where is_now = '1' and is_deleted = 0", Integer.class) == 0) {
			jdbc.update("insert into base_school_calendar (id, school_year, school_term, school_term_code, start_time, end_time, is_now, tenant_id, is_deleted)"
				+ " values (?, '2031', '1', ?, now() - interval 30 day, now() + interval 60 day, '1', '000000', 0)", newId(), "T" + newId());
		}
		long[] d = dorm("1");
		// mover starts on bed index 6, and newcomer has no bed.
		long mover = student("1"), newcomer = student("1");
		checkIn(mover, d[6]);
		// adjustment: approved at its end, the student moves to the new bed
		JsonNode adjust = postJson(token, "/dormflow/flowAdjust", Map.of("type", "add", "studentId", String.valueOf(mover), "oldBedId", String.valueOf(d[6]),
			"newBedId", String.valueOf(d[7]), "adjustmentReason", "r", "realTime", "2031-03-01"));
		ok(adjust);
		assertEquals("未查询到学生住宿信息", postJson(token, "/dormflow/flowAdjust", Map.of("type", "add", "studentId", String.valueOf(mover))).path("msg").asText());
		// the sample college's adjustment takes its body by POST, as /flowAdjust
		assertEquals("未查询到学生住宿信息", postJson(token, "/dormflow/adjustSXSF", Map.of("type", "add", "studentId", String.valueOf(mover))).path("msg").asText());
		// Status 1 with isEnd 1 moves mover from the old bed to the new one, index 7. Index 6 is
		// then free for the check-in below.
		ok(postJson(token, "/dormflow/flowAdjust", Map.of("type", "approve", "applyTableId", adjust.path("data").asText(), "approvalStatus", "1",
			"isEnd", "1", "studentId", String.valueOf(mover))));
		assertEquals(d[7], jdbc.queryForObject("select bed_id from dorm_studentbed where student_id = ? and is_deleted = 0", Long.class, mover));

		// check-in: approved at its end, the student is put on the bed applied for
		JsonNode checkin = postJson(token, "/dormflow/flowCheckIn", Map.of("type", "add", "studentId", String.valueOf(newcomer), "bedId", String.valueOf(d[6]),
			"checkinReason", "r", "realTime", "2031-03-01"));
		ok(checkin);
		// The final check-in approval puts newcomer on index 6, the bed mover has just left.
		ok(postJson(token, "/dormflow/flowCheckIn", Map.of("type", "approve", "applyTableId", checkin.path("data").asText(), "approvalStatus", "1", "isEnd", "1")));
		assertEquals(d[6], jdbc.queryForObject("select bed_id from dorm_studentbed where student_id = ? and is_deleted = 0", Long.class, newcomer));

		// check-out, out-of-school and temporary stays are recorded from the student's bed and approved
		JsonNode checkout = postJson(token, "/dormflow/flowCheckOut", Map.of("type", "add", "studentId", String.valueOf(newcomer), "reason", "3", "remark", "x"));
		ok(checkout);
		// The check-out row records newcomer's current bed, index 6.
		assertEquals(d[6], jdbc.queryForObject("select bed_id from dorm_studentbed_checkout where id = ?", Long.class, checkout.path("data").asLong()));
		ok(postJson(token, "/dormflow/flowCheckOut", Map.of("type", "approve", "applyTableId", checkout.path("data").asText(), "approvalStatus", "0")));
		assertEquals("0", jdbc.queryForObject("select approval_status from dorm_studentbed_checkout where id = ?", String.class, checkout.path("data").asLong()));
		JsonNode out = postJson(token, "/dormflow/flowOutSchool", Map.of("type", "add", "studentId", String.valueOf(mover), "startTime", "2031-03-01",
			"endTime", "2031-04-01", "outSchoolReason", "r"));
		ok(out);
		ok(postJson(token, "/dormflow/flowOutSchool", Map.of("type", "approve", "applyTableId", out.path("data").asText(), "approvalStatus", "0")));
		JsonNode temporary = postJson(token, "/dormflow/flowTemporary", Map.of("type", "add", "studentId", String.valueOf(mover), "startTime", "2031-05-01",
			"endTime", "2031-05-02", "applyReason", "r"));
		ok(temporary);
		// The new start equals the last day of the stay just added, so the start check treats that
		// day as overlapping.
		assertEquals("开始时间已有外宿信息。", postJson(token, "/dormflow/flowTemporary", Map.of("type", "add", "studentId", String.valueOf(mover),
			"startTime", "2031-05-02", "endTime", "2031-05-03")).path("msg").asText());
		// The application starts a day before that stay and ends a day after it, so only the range
		// check catches it.
		assertEquals("时间范围内已有外宿信息。", postJson(token, "/dormflow/flowTemporary", Map.of("type", "add", "studentId", String.valueOf(mover),
			"startTime", "2031-04-30", "endTime", "2031-05-03")).path("msg").asText());
		ok(postJson(token, "/dormflow/flowTemporary", Map.of("type", "approve", "applyTableId", temporary.path("data").asText(), "approvalStatus", "0")));
		// An end earlier than the start gets its own message. This span overlaps nothing, so no
		// overlap check could answer first.
		assertEquals("结束时间不能早于开始时间。", postJson(token, "/dormflow/flowTemporary", Map.of("type", "add", "studentId", String.valueOf(mover),
			"startTime", "2031-06-02", "endTime", "2031-06-01")).path("msg").asText());

		// the sample college's one-step check-in and a bed chosen by the applicant are kept for approval
		JsonNode single = postJson(token, "/dormflow/flowCheckInSXSF", Map.of("type", "add", "studentId", String.valueOf(student("1")),
			"bedId", String.valueOf(d[7]), "realTime", "2031-03-01"));
		ok(single);
		// The new student is given bed index 7. data is the dorm_studentbed_checkin row id.
		assertEquals(d[7], jdbc.queryForObject("select bed_id from dorm_studentbed_checkin where id = ?", Long.class, single.path("data").asLong()));
		JsonNode choose = postJson(token, "/dormflow/flowChoose", Map.of("type", "add", "bedId", String.valueOf(d[7]), "chooseReason", "近"));
		ok(choose);
		// The choice reason is read back through the detail route using the id from data.
		assertEquals("近", get(token, "/dormflow/flowChooseDetail?applyTableId=" + choose.path("data").asText()).path("data").path("chooseReason").asText());
	}

	@Test
	void anApprovedAdjustmentToABedTakenMeanwhileKeepsTheStudentsOldBed() throws Exception {
		String token = admin("sbflowtaken");
		long[] d = dorm("1");
		long mover = student("1");
		checkIn(mover, d[6]);
		JsonNode adjust = postJson(token, "/dormflow/flowAdjust", Map.of("type", "add", "studentId", String.valueOf(mover), "oldBedId", String.valueOf(d[6]),
			"newBedId", String.valueOf(d[7]), "adjustmentReason", "r", "realTime", "2031-03-01"));
		ok(adjust);
		// Another student takes index 7 after the adjustment was applied for, so the final
		// approval finds the new bed occupied.
		checkIn(student("1"), d[7]);
		JsonNode approved = postJson(token, "/dormflow/flowAdjust", Map.of("type", "approve", "applyTableId", adjust.path("data").asText(), "approvalStatus", "1",
			"isEnd", "1", "studentId", String.valueOf(mover)));
		assertFalse(approved.path("success").asBoolean(), approved.toString());
		// The failed approval leaves mover on index 6.
		assertEquals(d[6], jdbc.queryForObject("select bed_id from dorm_studentbed where student_id = ? and is_deleted = 0", Long.class, mover));
	}

	@Test
	void anApprovedCheckInMovedToAnotherBedChecksThatBed() throws Exception {
		String token = admin("sbflowcinew");
		long[] d = dorm("1");
		long newcomer = student("1"), holder = student("1");
		JsonNode checkin = postJson(token, "/dormflow/flowCheckIn", Map.of("type", "add", "studentId", String.valueOf(newcomer), "bedId", String.valueOf(d[6]),
			"checkinReason", "r", "realTime", "2031-03-01"));
		ok(checkin);
		// holder takes index 7, the bed the approver passes as newBedId.
		checkIn(holder, d[7]);
		JsonNode taken = postJson(token, "/dormflow/flowCheckIn", Map.of("type", "approve", "applyTableId", checkin.path("data").asText(), "approvalStatus", "1",
			"isEnd", "1", "newBedId", String.valueOf(d[7])));
		assertFalse(taken.path("success").asBoolean(), taken.toString());
		// Only holder's live row sits on index 7, so newcomer was not added beside it.
		assertEquals(1, jdbc.queryForObject("select count(1) from dorm_studentbed where bed_id = ? and is_deleted = 0", Integer.class, d[7]));
		// the bed applied for taken meanwhile, the approver's free bed is given
		checkIn(student("1"), d[6]);
		// holder's row is deleted and bed_state reset to '0' by hand. Index 7 is free again while
		// index 6, the bed applied for, is now taken.
		jdbc.update("delete from dorm_studentbed where student_id = ?", holder);
		jdbc.update("update base_beds set bed_state = '0' where id = ?", d[7]);
		ok(postJson(token, "/dormflow/flowCheckIn", Map.of("type", "approve", "applyTableId", checkin.path("data").asText(), "approvalStatus", "1",
			"isEnd", "1", "newBedId", String.valueOf(d[7]))));
		// newcomer is placed on newBedId, index 7, not on the bed named in the application.
		assertEquals(d[7], jdbc.queryForObject("select bed_id from dorm_studentbed where student_id = ? and is_deleted = 0", Long.class, newcomer));
	}

	@Test
	void anIntentionCheckInIsAppliedWithoutACheckOutTime() throws Exception {
		String token = admin("sbflowintent");
		long[] d = dorm("1");
		// The body has no check-out time field, and the add still succeeds.
		ok(postJson(token, "/dormflow/flowIntentionCheckInSXSF", Map.of("type", "add", "studentId", String.valueOf(student("1")),
			"bedId", String.valueOf(d[6]), "realTime", "2031-03-01")));
	}

	@Test
	void aChosenBedThatIsTakenLeavesTheChoiceUnapproved() throws Exception {
		String token = admin("sbflowchoose");
		long[] d = dorm("1");
		// Bed index 6 is occupied before the choice is made, so the approval below must fail.
		checkIn(student("1"), d[6]);
		JsonNode choose = postJson(token, "/dormflow/flowChoose", Map.of("type", "add", "bedId", String.valueOf(d[6]), "chooseReason", "近"));
		ok(choose);
		assertFalse(postJson(token, "/dormflow/flowChoose", Map.of("type", "approve", "applyTableId", choose.path("data").asText(), "approvalStatus", "1"))
			.path("success").asBoolean());
		// The refused approval with status 1 leaves the row at status 2.
		assertEquals("2", jdbc.queryForObject("select approval_status from dorm_studentbed_choose where id = ?", String.class, choose.path("data").asLong()));
	}
}
