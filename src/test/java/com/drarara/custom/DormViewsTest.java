/*
 * Checks read-only dormitory views against dormitory trees seeded fresh by each test: the bed
 * trees of the approval forms, the students of a room on a given day, the weekly hygiene check
 * pages with the term's week list, and the count reports of /xjykreport with their spreadsheet
 * exports. Rows that some views need, such as inspections, a school calendar, departments and
 * dictionary entries, are written straight through jdbc. The tests then compare the JSON answers,
 * or for exports the flattened cells of the returned sheet.
 */
package com.drarara.custom;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Read-only views over the dormitories: the bed trees of the approval forms (/v1/event/studentbed/fjxx), the students
 * of a room (/v1/api/dorm/stay/queryStuDetail), the weekly hygiene checks (/zzjminspection) and the reports of
 * /xjykreport.
 */
class DormViewsTest extends CustomData {

	private static String token;

	@BeforeAll
	static void signIn() throws Exception {
		// No paths are granted to this administrator, unlike the checkout test's sign-in.
		token = admin("dv");
	}

	/**
	 * Collects the id of each top-level element of a JSON array only; nested children are not
	 * visited, so the contains checks below expect the answer to list rooms and beds flatly.
	 */
	private static List<String> ids(JsonNode tree) {
		List<String> ids = new ArrayList<>();
		tree.forEach(n -> ids.add(n.path("id").asText()));
		return ids;
	}

	@Test
	void bedTreesOfferFreeBedsOrAllBeds() throws Exception {
		long[] dorm = dorm("1");
		checkIn(student("1", null, null), dorm[6]);
		// dorm[6] was checked in, so checkIn set its bed_state to '1'; the free tree leaves it out
		// but keeps the room dorm[5] and the free bed dorm[7].
		List<String> free = ids(get(token, "/v1/event/studentbed/fjxx/changeBedTree").path("data"));
		assertTrue(free.contains(String.valueOf(dorm[7])), free.toString());
		assertTrue(free.contains(String.valueOf(dorm[5])));
		assertFalse(free.contains(String.valueOf(dorm[6])));
		List<String> all = ids(get(token, "/v1/event/studentbed/fjxx/changeAllBedTree").path("data"));
		assertTrue(all.contains(String.valueOf(dorm[6])) && all.contains(String.valueOf(dorm[7])), all.toString());
	}

	@Test
	void roomStudentsNeedADay() throws Exception {
		long[] dorm = dorm("2");
		long student = student("2", null, null);
		checkIn(student, dorm[7]);
		// disciplineTime is required: the same call without it (below) answers success false.
		JsonNode rows = get(token, "/v1/api/dorm/stay/queryStuDetail?roomId=" + dorm[5] + "&disciplineTime=" + LocalDate.now()).path("data");
		assertEquals(1, rows.size(), rows.toString());
		assertEquals("S" + student, rows.get(0).path("studentNo").asText());
		assertEquals(String.valueOf(dorm[7]), rows.get(0).path("bedId").asText());
		assertFalse(get(token, "/v1/api/dorm/stay/queryStuDetail?roomId=" + dorm[5]).path("success").asBoolean());
	}

	@Test
	void hygieneChecksArePagedByWeekAndTermWeeksListed() throws Exception {
		long[] dorm = dorm("1");
		// The single inspection row falls inside the first week queried below and outside the
		// second.
		jdbc.update("insert into dorm_inspection (id, room_id, check_user, check_time, deduct_points, points_level, is_deleted) values (?, ?, 1, '2031-03-05 10:00:00', 2, '90', 0)",
			newId(), dorm[5]);
		String path = "/zzjminspection/page?buildingId=" + dorm[2];
		JsonNode inWeek = get(token, path + "&weekStartTime=2031-03-03&weekEndTime=2031-03-09&week=1").path("data");
		assertEquals(1, inWeek.path("total").asInt(), inWeek.toString());
		// In the week holding the check the room is flagged isCheck "1".
		assertEquals("1", inWeek.path("records").get(0).path("isCheck").asText());
		assertEquals("R" + dorm[5], inWeek.path("records").get(0).path("roomName").asText());
		JsonNode otherWeek = get(token, path + "&weekStartTime=2031-03-10&weekEndTime=2031-03-16").path("data");
		// The room is still listed for a week with no check, flagged "0"; filtering by isCheck=1
		// for that week then gives no rows.
		assertEquals("0", otherWeek.path("records").get(0).path("isCheck").asText());
		assertEquals(0, get(token, path + "&weekStartTime=2031-03-10&weekEndTime=2031-03-16&isCheck=1").path("data").path("total").asInt());

		// A current calendar is added only when none exists; spanning 30 days back to 60 ahead, it
		// holds several weeks, so weeks.size() > 1 can hold.
		if (jdbc.queryForObject("select count(1) from base_school_calendar where is_now = '1' and is_deleted = 0", Integer.class) == 0) {
			jdbc.update("insert into base_school_calendar (id, school_year, school_term, school_term_code, start_time, end_time, is_now, tenant_id, is_deleted) values (?, '2031', '1', ?, ?, ?, '1', '000000', 0)",
				newId(), "T" + newId(), LocalDate.now().minusDays(30).toString(), LocalDate.now().plusDays(60).toString());
		}
		JsonNode weeks = get(token, "/zzjminspection/getInspectionWeek").path("data");
		assertTrue(weeks.size() > 1, weeks.toString());
		assertEquals("1", weeks.get(0).path("weeknum").asText());
		// Each week must start the day after the previous one ends, and every week but the last
		// must end on a Sunday; the loop checks the end of week i-1, so the last week's end is
		// never tested.
		for (int i = 1; i < weeks.size(); i++) {
			LocalDate lastEnd = LocalDate.parse(weeks.get(i - 1).path("weekEndDate").asText());
			assertEquals(lastEnd.plusDays(1).toString(), weeks.get(i).path("weekStartDate").asText());
			assertEquals("SUNDAY", lastEnd.getDayOfWeek().toString());
		}
	}

	@Test
	void reportsCountRoomsBedsAndStudentsByDept() throws Exception {
		long[] dorm = dorm("1");
		long dept = newId();
		String code = "D" + dept;
		// The dept code "D"+id is reused as a dictionary remark for report 2 further down.
		jdbc.update("insert into blade_dept (id, tenant_id, parent_id, dept_name, dept_code, is_deleted) values (?, '000000', 0, ?, ?, 0)", dept, "学院" + dept, code);
		long han = student("1", dept, null);
		long shao = student("1", dept, null);
		// Each student gets different nation and training_level values, so the expected counts of
		// 1 in the han, bkn and zkhj fields come from one student each.
		jdbc.update("update base_student set nation = '01', training_level = '3' where id = ?", han);
		jdbc.update("update base_student set nation = '02', training_level = '4' where id = ?", shao);
		checkIn(han, dorm[6]);
		checkIn(shao, dorm[7]);
		Map<String, Object> byCampus = new HashMap<>();
		byCampus.put("campusId", dorm[0]);

		// One room with both beds taken: the expected row has zsrs 2 and sycw 0.
		JsonNode r1 = postJson(token, "/xjykreport/getReport1", byCampus).path("data");
		assertEquals(1, r1.size(), r1.toString());
		assertEquals("住满", r1.get(0).path("zsqk").asText());
		assertEquals("2", r1.get(0).path("zsrs").asText());
		assertEquals("1", r1.get(0).path("han").asText());
		assertEquals("0", r1.get(0).path("sycw").asText());
		assertEquals("1", r1.get(0).path("sn").asText());

		// postForSheet sends an empty form body, so campusId travels in the query string.
		java.util.List<String> sheet1 = postForSheet(token, "/xjykreport/export1?campusId=" + dorm[0]);
		assertTrue(sheet1.contains("R" + dorm[5]) && sheet1.contains("住满"), sheet1.toString());

		JsonNode r3 = postJson(token, "/xjykreport/getReport3", byCampus).path("data");
		assertEquals(1, r3.size(), r3.toString());
		assertEquals("学院" + dept, r3.get(0).path("xy").asText());
		assertEquals("1", r3.get(0).path("bkn").asText());
		assertEquals("1", r3.get(0).path("zkhj").asText());
		// With training levels 3 and 4, report 4 has no rows and its export leaves the dept out.
		assertEquals(0, postJson(token, "/xjykreport/getReport4", byCampus).path("data").size());
		java.util.List<String> sheet3 = postForSheet(token, "/xjykreport/export3?campusId=" + dorm[0]);
		assertTrue(sheet3.contains("学院" + dept), sheet3.toString());
		assertFalse(postForSheet(token, "/xjykreport/export4?campusId=" + dorm[0]).contains("学院" + dept));
		// report 4 counts the other two training levels
		jdbc.update("update base_student set training_level = '2' where id = ?", han);
		jdbc.update("update base_student set training_level = '1' where id = ?", shao);
		JsonNode r4 = postJson(token, "/xjykreport/getReport4", byCampus).path("data");
		assertEquals(1, r4.size(), r4.toString());
		assertEquals("学院" + dept, r4.get(0).path("xy").asText());
		assertEquals("1", r4.get(0).path("bkn").asText());
		assertTrue(postForSheet(token, "/xjykreport/export4?campusId=" + dorm[0]).contains("学院" + dept));
		// The original levels are put back before report 2 is read.
		jdbc.update("update base_student set training_level = '3' where id = ?", han);
		jdbc.update("update base_student set training_level = '4' where id = ?", shao);

		// report 2: one column group per dept listed in the xjyk_report_dept dictionary
		List<Long> dict = new ArrayList<>();
		// 27 keys of the xjyk_report_dept dictionary; only "gz" gets the dept code as its remark,
		// and every other key gets "none-"+key, which matches no dept, so only the gz columns
		// should count the students.
		String[] heads = {"zy", "wy", "jc", "yx", "hl", "gc", "gw", "yy", "my", "ylc", "elc", "slc", "silc", "wlc", "llc", "blc",
			"gz", "yjs", "jk", "kq", "ek", "qk", "rm", "jq", "ws", "cz", "lcyxb"};
		// The dictionary rows are deleted in finally, even when an assertion fails, so they don't
		// remain in blade_dict_biz after the test.
		try {
			int sort = 0;
			for (String head : heads) {
				long id = newId();
				dict.add(id);
				jdbc.update("insert into blade_dict_biz (id, tenant_id, parent_id, code, dict_key, dict_value, remark, sort, is_deleted) values (?, '000000', 1, 'xjyk_report_dept', ?, ?, ?, ?, 0)",
					id, head, head, "gz".equals(head) ? code : "none-" + head, sort++);
			}
			JsonNode r2 = postJson(token, "/xjykreport/getReport2", byCampus).path("data");
			// Two rows are expected: the building's row, then a total row whose ly is 合计.
			assertEquals(2, r2.size(), r2.toString());
			JsonNode row = r2.get(0);
			assertEquals("B" + dorm[2], row.path("ly").asText());
			assertEquals("1", row.path("fjs").asText());
			assertEquals("2", row.path("cws").asText());
			assertEquals("2", row.path("zsrs").asText());
			// Both gz columns read 1, while zy1 stays 0 because zy's remark matches no dept.
			assertEquals("1", row.path("gz1").asText());
			assertEquals("1", row.path("gz2").asText());
			assertEquals("0", row.path("zy1").asText());
			assertEquals("合计", r2.get(1).path("ly").asText());
			java.util.List<String> sheet2 = postForSheet(token, "/xjykreport/export2?campusId=" + dorm[0]);
			assertTrue(sheet2.contains("B" + dorm[2]) && sheet2.contains("合计"), sheet2.toString());
		} finally {
			dict.forEach(id -> jdbc.update("delete from blade_dict_biz where id = ?", id));
		}
	}
}
