/*
 * Tests the unrecorded/detained routes on two rows that prepare inserts for one InoutData student.
 * One is an open type-5 row with continue and last times, and the other is an ended type-2 row.
 * The first test pages the rows, filters them by type, end flag, unusual date and last date, and
 * checks that a tutor's token can page. It then marks rows through signSave. Other tests save and
 * read the detained-time parameter and page the unusual records linked to an alarm.
 */
package com.drarara.dormInOut;

import com.drarara.support.ProgramTestSupport;
import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Unrecorded/detained records (/unrecorddetail): the page, marking, the detained-time parameter and the
 * alarm-linked records page.
 */
class UnRecordDetailControllerTest extends ProgramTestSupport {

	private static String token;
	private static InoutData data;
	/**
	 * The type-5 row at 2031-07-03 10:00, still open, whose last_time is 2031-07-04 10:00.
	 */
	private static long detained;
	/**
	 * The type-2 row at 2031-07-05 23:00, already ended, with no continue or last time.
	 */
	private static long other;

	@BeforeAll
	static void prepare() throws Exception {
		long userId = newId();
		String account = "iourd" + userId;
		token = tokenFor(userId, account, "administrator", "1");
		allowApi(account, "/unrecorddetail/page", "/unrecorddetail/yjrecordpage");
		data = new InoutData(jdbc);
		detained = newId();
		other = newId();
		jdbc.update("insert into dorm_un_record_detail (id, student_id, unusual_type, unusual_time, continue_time, last_time, is_end, is_deleted) values (?, ?, '5', '2031-07-03 10:00:00', '30', '2031-07-04 10:00:00', '0', 0)", detained, data.student);
		jdbc.update("insert into dorm_un_record_detail (id, student_id, unusual_type, unusual_time, is_end, is_deleted) values (?, ?, '2', '2031-07-05 23:00:00', '1', 0)", other, data.student);
	}

	@Test
	void detailsArePagedAndFilteredAndMarked() throws Exception {
		JsonNode page = get(token, "/unrecorddetail/page?queryKey=" + data.studentNo).path("data");
		assertEquals(2, page.path("total").asInt());
		// other, at 07-05, comes before detained, at 07-03, so later unusual times head the page.
		assertEquals(String.valueOf(other), page.path("records").get(0).path("id").asText());
		assertEquals(data.bedInfo(), page.path("records").get(0).path("bedInfo").asText());
		// Type 5 together with isEnd=0 matches detained alone.
		assertEquals(1, get(token, "/unrecorddetail/page?queryKey=" + data.studentNo + "&unusualType=5&isEnd=0").path("data").path("total").asInt());
		// The date range starts on 07-05, which drops detained (07-03) and keeps other.
		assertEquals(1, get(token, "/unrecorddetail/page?queryKey=" + data.studentNo + "&date=2031-07-05,2031-07-31").path("data").path("total").asInt());
		// lastDate goes by last_time. Only detained has one, at 07-04, so the one-day range finds
		// that row alone.
		assertEquals(1, get(token, "/unrecorddetail/page?queryKey=" + data.studentNo + "&lastDate=2031-07-04,2031-07-04").path("data").path("total").asInt());
		// a tutor's view also takes the bed check the settings time
		long tutorId = newId();
		String tutor = tokenFor(tutorId, "iourdt" + tutorId, "tutor", "1");
		allowApi("iourdt" + tutorId, "/unrecorddetail/page");
		// Only success is checked for the tutor; its filtered content is not compared.
		assertTrue(get(tutor, "/unrecorddetail/page").path("success").asBoolean());

		// signType lands in leave_type and signRemark in remark, as read back below.
		assertTrue(postForm(token, "/unrecorddetail/signSave", M.form("ids", String.valueOf(detained), "signType", "2", "signRemark", "请假")).path("success").asBoolean());
		Map<String, Object> row = jdbc.queryForMap("select leave_type, remark from dorm_un_record_detail where id = ?", detained);
		assertEquals("2", row.get("leave_type"));
		assertEquals("请假", row.get("remark"));
		// The same mark without signRemark is refused.
		assertFalse(postForm(token, "/unrecorddetail/signSave", M.form("ids", String.valueOf(detained), "signType", "2")).path("success").asBoolean());
		// an id that is gone is passed over and the others are marked
		assertTrue(postForm(token, "/unrecorddetail/signSave", M.form("ids", newId() + "," + other, "signType", "3", "signRemark", "走读")).path("success").asBoolean());
		// Even though the first id in the list matches no row, other is still given leave_type 3.
		assertEquals("3", jdbc.queryForObject("select leave_type from dorm_un_record_detail where id = ?", String.class, other));
	}

	@Test
	void theDetainedTimeParameterIsSavedAndRead() throws Exception {
		// For a non-negative id, 10 + id % 50 gives 10 to 59; for example, id 1234 gives 44.
		String hours = String.valueOf(10 + newId() % 50);
		assertTrue(postForm(token, "/unrecorddetail/saveDetainedTime", M.form("tarryTime", hours)).path("success").asBoolean());
		// tarryTime is stored as param_value under the key DORM_DETAINED_TIME in blade_param.
		assertEquals(hours, jdbc.queryForObject("select param_value from blade_param where param_key = 'DORM_DETAINED_TIME' and is_deleted = 0", String.class));
		assertEquals(hours, get(token, "/unrecorddetail/dormDetainedTime").path("data").asText());
	}

	@Test
	void alarmLinkedRecordsArePaged() throws Exception {
		long alarm = newId();
		jdbc.update("insert into dorm_inout_alarm (id, alarm_name, alarm_level, is_deleted) values (?, ?, '2', 0)", alarm, "预警" + alarm);
		// Only this row carries an alarm_id. The next row has none, and the page total of 1 shows
		// that yjrecordpage leaves it out.
		jdbc.update("insert into dorm_unusual_record (id, student_id, unusual_day, unusual_type, unusual_time, alarm_id, is_deleted) values (?, ?, '2031-07-01', '2', '2031-07-01 23:59:00', ?, 0)", newId(), data.student, alarm);
		jdbc.update("insert into dorm_unusual_record (id, student_id, unusual_day, unusual_type, unusual_time, is_deleted) values (?, ?, '2031-07-02', '2', '2031-07-02 23:59:00', 0)", newId(), data.student);
		JsonNode page = get(token, "/unrecorddetail/yjrecordpage?queryKey=" + data.studentNo).path("data");
		assertEquals(1, page.path("total").asInt());
		// alarmName comes from the dorm_inout_alarm row inserted above, linked through alarm_id.
		assertEquals("预警" + alarm, page.path("records").get(0).path("alarmName").asText());
		assertEquals(data.bedInfo(), page.path("records").get(0).path("bedInfo").asText());
	}

}
