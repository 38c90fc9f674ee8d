/*
 * Tests the unusual-record routes on rows inserted for InoutData students. It pages them with the
 * student, bed and dept fields and filters by type, class and day. It marks records, changes their
 * type and edits them in batch, all with log rows. It also covers save, update and submit, and the
 * not-at-school list with its day threshold and default window. The last two tests predict a
 * swipe's type from an in/out rule and rebuild the in-room flag from recent swipes. prepare
 * creates lateBack and neverBack, which the paging test counts. The marking test adds a third
 * record and removes it again, so the total returns to two.
 */
package com.drarara.dormInOut;

import com.drarara.support.ProgramTestSupport;
import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Unusual in/out records (/unusualrecord): the page with the student's bed, marks and type changes (each logged),
 * the suspected-not-at-school list and the prediction of a card swipe from the active rules.
 */
class UnusualRecordControllerTest extends ProgramTestSupport {

	private static String token;
	private static String account;
	private static InoutData data;
	/**
	 * lateBack is type 1 on 07-01 and neverBack is type 2 on 07-02; both belong to data.student.
	 */
	private static long lateBack;
	private static long neverBack;

	@BeforeAll
	static void prepare() throws Exception {
		long userId = newId();
		account = "iour" + userId;
		token = tokenFor(userId, account, "administrator", "1");
		allowApi(account, "/unusualrecord/page", "/unusualrecord/detail", "/unusualrecord/list");
		data = new InoutData(jdbc);
		lateBack = record("2031-07-01", "1", "2031-07-01 23:40:00");
		neverBack = record("2031-07-02", "2", "2031-07-02 23:59:00");
	}

	/**
	 * Inserts a live record for data.student with the given day, type and time, and returns the
	 * new id.
	 */
	private static long record(String day, String type, String time) {
		long id = newId();
		jdbc.update("insert into dorm_unusual_record (id, student_id, unusual_day, unusual_type, unusual_time, is_deleted) values (?, ?, ?, ?, ?, 0)",
			id, data.student, day, type, time);
		return id;
	}

	@Test
	void recordsArePagedWithTheStudentAndFilteredByTypeAndDay() throws Exception {
		JsonNode page = get(token, "/unusualrecord/page?studentId=" + data.student).path("data");
		assertEquals(2, page.path("total").asInt());
		JsonNode first = page.path("records").get(0);
		// neverBack, the later day, comes first, and its type 2 is returned with the type name
		// asserted next.
		assertEquals(String.valueOf(neverBack), first.path("id").asText());
		assertEquals("失联", first.path("unusualTypeName").asText());
		assertEquals(data.studentNo, first.path("studentNo").asText());
		assertEquals(data.bedInfo(), first.path("bedInfo").asText());
		assertEquals("学院" + data.dept, first.path("deptName").asText());
		// Type 1 picks out lateBack alone.
		assertEquals(1, get(token, "/unusualrecord/page?queryKey=" + data.studentNo + "&unusualType=1").path("data").path("total").asInt());
		// A start of 07-02 excludes lateBack on 07-01 and keeps neverBack.
		assertEquals(1, get(token, "/unusualrecord/page?classId=" + data.clazz + "&startTime=2031-07-02&endTime=2031-07-31").path("data").path("total").asInt());
		assertEquals("1", get(token, "/unusualrecord/detail?id=" + lateBack).path("data").path("unusualType").asText());
		assertEquals(2, get(token, "/unusualrecord/list?studentId=" + data.student).path("data").path("total").asInt());
	}

	@Test
	void markingAndChangingARecordIsLogged() throws Exception {
		// This compares raw JSON text, so the field order and the quoted string values must match
		// exactly.
		assertTrue(get(token, "/unusualrecord/getSignList").path("data").toString().contains("{\"typeId\":\"10\",\"typeName\":\"未出\"}"));
		long id = record("2031-07-03", "3", "2031-07-03 06:10:00");
		// unType 0 turns the record's type from 3 to 0, and signType and signRemark fill sign_type
		// and sign_remark. The type change is logged with its old and new value.
		JsonNode signed = postForm(token, "/unusualrecord/signSave", M.form("ids", String.valueOf(id), "unType", "0", "signType", "2", "signRemark", "已核实"));
		assertTrue(signed.path("success").asBoolean());
		Map<String, Object> row = jdbc.queryForMap("select unusual_type, sign_type, sign_remark from dorm_unusual_record where id = ?", id);
		assertEquals("0", row.get("unusual_type"));
		// sign_type is read through Number, so the check holds whichever integer class the driver
		// returns.
		assertEquals(2L, ((Number) row.get("sign_type")).longValue());
		assertEquals("已核实", row.get("sign_remark"));
		Map<String, Object> log = jdbc.queryForMap("select old_unusual_type, new_unusual_type, remark from dorm_unusual_record_log where unusual_record_id = ?", id);
		assertEquals("3", log.get("old_unusual_type"));
		assertEquals("0", log.get("new_unusual_type"));

		assertTrue(postForm(token, "/unusualrecord/changeType", M.form("id", String.valueOf(id), "signType", "5")).path("success").asBoolean());
		assertEquals(5L, jdbc.queryForObject("select sign_type from dorm_unusual_record where id = ?", Long.class, id));

		assertTrue(postForm(token, "/unusualrecord/batchEdit", M.form("ids", String.valueOf(id), "unusualType", "4", "remark", "补录")).path("success").asBoolean());
		assertEquals("4", jdbc.queryForObject("select unusual_type from dorm_unusual_record where id = ?", String.class, id));
		// After signSave, changeType and batchEdit, this record has two log rows.
		assertEquals(2, jdbc.queryForObject("select count(*) from dorm_unusual_record_log where unusual_record_id = ?", Integer.class, id));

		// a required mark parameter missing is refused
		assertFalse(postForm(token, "/unusualrecord/signSave", M.form("ids", String.valueOf(id), "signType", "2")).path("success").asBoolean());

		// Once the third record is removed, the page total is back to lateBack and neverBack.
		assertTrue(postForm(token, "/unusualrecord/remove", M.form("ids", String.valueOf(id))).path("success").asBoolean());
		assertEquals(2, get(token, "/unusualrecord/page?studentId=" + data.student).path("data").path("total").asInt());
	}

	@Test
	void recordsAreSavedAndChangedAsSent() throws Exception {
		// A new student keeps the list totals below free of the records made in prepare.
		InoutData other = new InoutData(jdbc);
		assertTrue(postJson(token, "/unusualrecord/save", M.map("studentId", other.student, "unusualDay", "2031-07-05", "unusualType", "3", "unusualTime", "2031-07-05 05:30:00")).path("success").asBoolean());
		// The saved record's id is read back through list, since it is this student's only record.
		String id = get(token, "/unusualrecord/list?studentId=" + other.student).path("data").path("records").get(0).path("id").asText();
		// update and submit, both given the id, edit the record in place. The remark and type
		// change, while the time and day from save stay, as the whole-row check shows.
		assertTrue(postJson(token, "/unusualrecord/update", M.map("id", id, "remark", "已核实")).path("success").asBoolean());
		assertTrue(postJson(token, "/unusualrecord/submit", M.map("id", id, "unusualType", "0")).path("success").asBoolean());
		// date_format turns the date and time columns into strings, so Map equality can compare
		// them. That equality needs exactly these four keys.
		Map<String, Object> row = jdbc.queryForMap("select unusual_type, remark, date_format(unusual_time, '%Y-%m-%d %H:%i:%s') as t, date_format(unusual_day, '%Y-%m-%d') as d from dorm_unusual_record where id = ?", Long.valueOf(id));
		assertEquals(Map.of("unusual_type", "0", "remark", "已核实", "t", "2031-07-05 05:30:00", "d", "2031-07-05"), row);
		// submit without an id adds a record
		assertTrue(postJson(token, "/unusualrecord/submit", M.map("studentId", other.student, "unusualType", "1")).path("success").asBoolean());
		// The submit without an id added a second record rather than changing the first.
		assertEquals(2, get(token, "/unusualrecord/list?studentId=" + other.student).path("data").path("total").asInt());
	}

	@Test
	void suspectedNotAtSchoolNeedsTheConfiguredNumberOfDays() throws Exception {
		// One 30-day period in August and one 1-day period on 09-01.
		jdbc.update("insert into dorm_not_in_school (id, student_id, start_day, end_day, days, end_status, is_deleted) values (?, ?, '2031-08-01', '2031-08-30', 30, 0, 0)", newId(), data.student);
		jdbc.update("insert into dorm_not_in_school (id, student_id, start_day, end_day, days, end_status, is_deleted) values (?, ?, '2031-09-01', '2031-09-01', 1, 0, 0)", newId(), data.student);
		JsonNode page = get(token, "/unusualrecord/getNotInSchoolList?date=2031-08-01,2031-08-31&queryKey=" + data.studentNo).path("data");
		// In the August range only the 30-day period is listed.
		assertEquals(1, page.path("total").asInt());
		assertEquals(30, page.path("records").get(0).path("days").asInt());
		assertEquals(data.bedInfo(), page.path("records").get(0).path("bedInfo").asText());
		// by default only the seven days up to yesterday are looked at
		assertEquals(0, get(token, "/unusualrecord/getNotInSchoolList?queryKey=" + data.studentNo).path("data").path("total").asInt());
		// The September period lies in the range, but it lasts one day, below the day count
		// needed, so it is left out.
		assertEquals(0, get(token, "/unusualrecord/getNotInSchoolList?date=2031-09-01,2031-09-30&queryKey=" + data.studentNo).path("data").path("total").asInt());
	}

	@Test
	void aSwipeIsPredictedFromTheActiveRuleWhoseWindowHoldsIt() throws Exception {
		// Listing all seven weekdays makes the rule apply whatever weekday 2047-03-03 falls on.
		String days = "0,1,2,3,4,5,6";
		assertTrue(postJson(token, "/inoutrule/submit", M.map("startDate", "2047-03-03 00:00:00", "endDate", "2047-03-03 00:00:00",
			"inoutDays", days, "isEnable", "1", "typeList", java.util.Arrays.asList(M.map("recordType", "6", "startTime", "03:17:00", "endTime", "03:18:00")))).path("success").asBoolean());
		// The prediction is nested in data.data of the response.
		JsonNode predicted = postForm(token, "/unusualrecord/recordPredict", M.form("unusualTime", "2047-03-03 03:17:30")).path("data").path("data");
		// 03:17:30 lies inside the 03:17:00 to 03:18:00 window on the rule's single day, so type 6
		// is predicted. The response is passed as the failure message.
		assertEquals("6", predicted.path("unusualType").asText(), predicted.toString());
		assertTrue(predicted.has("ruleId"));
		// the same time on another day, or an out swipe, is normal
		assertEquals("0", postForm(token, "/unusualrecord/recordPredict", M.form("unusualTime", "2047-03-04 03:17:30")).path("data").path("data").path("unusualType").asText());
		// ioType 1 on the rule's own day and time still gives 0.
		assertEquals("0", postForm(token, "/unusualrecord/recordPredict", M.form("unusualTime", "2047-03-03 03:17:30", "ioType", "1")).path("data").path("data").path("unusualType").asText());
	}

	@Test
	void theInRoomStateFollowsTheSwipesOfTheLastMinutes() throws Exception {
		InoutData swiped = new InoutData(jdbc);
		// req_time is now(), so this swipe falls within the recent minutes that stuExist looks at.
		jdbc.update("insert into dorm_pass_record (id, user_id, req_time, record_type, io_flag, is_deleted) values (?, ?, now(), '1', '0', 0)", newId(), swiped.student);
		JsonNode answer = postForm(token, "/unusualrecord/stuExist", M.form());
		assertEquals("汇总成功", answer.path("msg").asText(), answer.toString());
		// The student with the recent swipe gets io_flag 0, the flag of that swipe.
		assertEquals("0", jdbc.queryForObject("select io_flag from dorm_studentbed where student_id = ?", String.class, swiped.student));
		// data.student has no recent swipe and gets io_flag 1.
		assertEquals("1", jdbc.queryForObject("select io_flag from dorm_studentbed where student_id = ?", String.class, data.student));
	}

}
