/*
 * Drives the /holidaystay routes against the database: a holiday stay is submitted, imported from
 * an xlsx, paged, listed, ended, edited and removed. Each step is checked both in the JSON answer
 * and in the dorm_holiday_stay rows, which are read back by the test's own student id. Every stay
 * sits in a batch made by batch(). Submissions and imports happen while the student holds a bed
 * from checkIn, because the stored bed is expected to be that live bed.
 */
package com.drarara.dormStay;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.Test;
import com.drarara.dormStay.excel.template.HolidayStayTemplate;

import java.util.Map;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;

class HolidayStayControllerTest extends StayData {

	/**
	 * Inserts a live batch that opened a day ago and closes in nine days, so it is open while the
	 * test runs. It is named "HB" plus its id so the page answer can be matched by name, and the
	 * id is returned.
	 */
	private static long batch() {
		long id = newId();
		jdbc.update("insert into dorm_holiday_stay_batch (id, batch_name, start_time, end_time, is_deleted) values (?, ?, now() - interval 1 day, now() + interval 9 day, 0)",
			id, "HB" + id);
		return id;
	}

	@Test
	void submittedStayKeepsTheOldBedAndIsListedAndEnded() throws Exception {
		String token = admin("sbholstay");
		long[] d = dorm("1");
		long student = student("1");
		checkIn(student, d[6]);
		long batch = batch();
		// The request names d[7] as the bed, but the assertion below expects old_bed_id to be
		// d[6], the bed given to checkIn. The old bed therefore comes from the student's live bed,
		// not from the request.
		ok(postJson(token, "/holidaystay/submit", Map.of("studentId", String.valueOf(student), "batchId", String.valueOf(batch),
			"bedId", String.valueOf(d[7]), "startTime", "2031-01-10 00:00:00", "endTime", "2031-02-10 00:00:00")));
		Map<String, Object> row = jdbc.queryForMap("select * from dorm_holiday_stay where student_id = ?", student);
		assertEquals(d[6], ((Number) row.get("old_bed_id")).longValue());
		// A submitted stay is stored with approval status 11 and data source 04, where the import
		// below stores 12 and 02.
		assertEquals("11", row.get("approval_status"));
		assertEquals("04", row.get("data_sources"));
		long id = ((Number) row.get("id")).longValue();

		JsonNode page = get(token, "/holidaystay/page?current=1&size=10&studentId=" + student);
		ok(page);
		JsonNode rec = page.path("data").path("records").get(0);
		assertEquals("HB" + batch, rec.path("batchName").asText(), page.toString());
		// The expected text is built from d[2], d[5] and the bed name B1, joined as
		// B<id>-R<id>-B1.
		assertEquals("B" + d[2] + "-R" + d[5] + "-B1", rec.path("oldBedInfo").asText(), page.toString());
		assertEquals(1, get(token, "/holidaystay/list?studentId=" + student).path("data").path("records").size());
		ok(get(token, "/holidaystay/stuPage?current=1&size=10&studentId=" + student));

		// the same student twice in one batch, and a student without a bed, are refused
		JsonNode again = postJson(token, "/holidaystay/submit", Map.of("studentId", String.valueOf(student), "batchId", String.valueOf(batch)));
		// This second submit sends no bed or dates, so the refusal can only come from the student
		// already having a stay in this batch.
		assertEquals("请勿重复添加！", again.path("msg").asText(), again.toString());
		// The student here is never passed to checkIn, so there is no live bed to find.
		JsonNode noBed = postJson(token, "/holidaystay/submit", Map.of("studentId", String.valueOf(student("1")), "batchId", String.valueOf(batch)));
		assertEquals("学生无住宿信息！", noBed.path("msg").asText(), noBed.toString());

		// ending the stay sets its real end, which detail shows as the end
		ok(get(token, "/holidaystay/endStay?id=" + id));
		assertNotNull(jdbc.queryForObject("select real_end_time from dorm_holiday_stay where id = ?", java.util.Date.class, id));
		JsonNode detail = get(token, "/holidaystay/detail?id=" + id);
		// The planned end lies years ahead, so once the real end is set the detail's endTime can
		// no longer start with the planned date.
		assertFalse(detail.path("data").path("endTime").asText().startsWith("2031-02-10"), detail.toString());

		ok(postForm(token, "/holidaystay/remove", Map.of("ids", String.valueOf(id))));
		// After remove, the same page query returns no records.
		assertEquals(0, get(token, "/holidaystay/page?current=1&size=10&studentId=" + student).path("data").path("records").size());
	}

	@Test
	void anEndedStayKeepsItsRealEndWhenEditedAndEndsForAStudentWithoutABed() throws Exception {
		String token = admin("sbholend");
		long[] d = dorm("1");
		long student = student("1");
		long bed = checkIn(student, d[6]);
		// The map is mutable because the same body is sent again later with an id added, which
		// turns the second submit into an edit.
		Map<String, Object> stay = new java.util.HashMap<>(Map.of("studentId", String.valueOf(student), "batchId", String.valueOf(batch()),
			"startTime", "2031-01-10 00:00:00", "endTime", "2031-02-10 00:00:00"));
		ok(postJson(token, "/holidaystay/submit", stay));
		// No bedId was sent, yet the stay is saved while the student holds a bed.
		long id = jdbc.queryForObject("select id from dorm_holiday_stay where student_id = ?", Long.class, student);
		ok(get(token, "/holidaystay/endStay?id=" + id));
		java.util.Date ended = jdbc.queryForObject("select real_end_time from dorm_holiday_stay where id = ?", java.util.Date.class, id);
		// an edit keeps the moment the stay ended
		stay.put("id", String.valueOf(id));
		ok(postJson(token, "/holidaystay/submit", stay));
		// The resent body carries no real end, yet real_end_time must still equal the value stored
		// by endStay.
		assertEquals(ended, jdbc.queryForObject("select real_end_time from dorm_holiday_stay where id = ?", java.util.Date.class, id));
		// a student who has left the bed still has the stay ended
		jdbc.update("delete from dorm_studentbed where id = ?", bed);
		// Clearing real_end_time gives the second endStay something to set; without it, the check
		// below would pass on the old value.
		jdbc.update("update dorm_holiday_stay set real_end_time = null where id = ?", id);
		ok(get(token, "/holidaystay/endStay?id=" + id));
		assertNotNull(jdbc.queryForObject("select real_end_time from dorm_holiday_stay where id = ?", java.util.Date.class, id));
	}

	/**
	 * Builds one import row; the dates stay strings so an impossible date such as 2031-02-30
	 * reaches the importer unparsed.
	 */
	private static HolidayStayTemplate row(long student, String batchName, String start, String end) {
		HolidayStayTemplate row = new HolidayStayTemplate();
		row.setStudentNo("S" + student);
		row.setStudentName("学生" + student);
		row.setBatchName(batchName);
		row.setStartTime(start);
		row.setEndTime(end);
		return row;
	}

	@Test
	void importedStayStaysOnTheStudentsBedAndBadRowsAreCounted() throws Exception {
		String token = admin("sbholimp");
		long[] d = dorm("1");
		long student = student("1"), noBed = student("1");
		checkIn(student, d[6]);
		long batch = batch();
		// Three rows: a good one, one for a student without a bed, and one whose start 2031-02-30
		// is not a real date and also falls after its end. The last two are expected to be counted
		// as errors.
		JsonNode answer = upload(token, "/holidaystay/importExcel", xlsx(HolidayStayTemplate.class, List.of(
			row(student, "HB" + batch, "2031-01-10", "2031-02-10"),
			row(noBed, "HB" + batch, "2031-01-10", "2031-02-10"),
			row(student, "HB" + batch, "2031-02-30", "2031-02-10"))), "stay.xlsx");
		assertEquals(1, answer.path("data").path("successCount").asInt(), answer.toString());
		assertEquals(2, answer.path("data").path("errorCount").asInt(), answer.toString());
		Map<String, Object> row = jdbc.queryForMap("select * from dorm_holiday_stay where student_id = ? and batch_id = ?", student, batch);
		// The row names no bed, so the imported stay takes bed_id from the student's live bed,
		// d[6].
		assertEquals(d[6], ((Number) row.get("bed_id")).longValue());
		assertEquals("12", row.get("approval_status"));
		assertEquals("02", row.get("data_sources"));
		// A failed row leaves no stay behind for that student.
		assertEquals(0, jdbc.queryForObject("select count(1) from dorm_holiday_stay where student_id = ?", Integer.class, noBed));
		// imported (12) and entered (11) stays are in force: the students' page lists them
		JsonNode page = get(token, "/holidaystay/stuPage?current=1&size=10&studentId=" + student);
		assertEquals(String.valueOf(row.get("id")), page.path("data").path("records").get(0).path("id").asText(), page.toString());
	}
}
