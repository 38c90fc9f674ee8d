/*
 * Drives the civilized-room admin HTTP routes end to end, seeding rows through jdbc where no route
 * creates them and then reading them back both through the routes and by SQL. Tests seed their own
 * rows under fresh ids, so they don't see each other's data. Most scenarios create, read, update,
 * approve or remove in turn, and later calls use ids taken from earlier page queries. Exports are
 * checked as lists of sheet cell texts. The import test hides rooms with clashing full names while
 * it posts a generated workbook.
 */
package com.drarara.custom;

import com.alibaba.excel.EasyExcel;
import com.drarara.dormStay.excel.template.CivresultTemplate;
import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The civilized-room back office: checkers (/civroomchecker), check results (/civroomresult), five-star ratings
 * (/civroomfivestar), the room chiefs' applications (/civroomChiefApply) and rectifications (/civroomRectify).
 */
class CivroomAdminTest extends CustomData {

	/**
	 * Admin token shared by every test in the class; signIn fills it once before the first test
	 * runs, and it is the caller for every route except the chief's own submissions.
	 */
	private static String token;

	@BeforeAll
	static void signIn() throws Exception {
		token = admin("civad", "/civroomchecker/page");
	}

	/**
	 * Builds a request body from alternating keys and values: map("a", 1, "b", 2) gives {a=1,
	 * b=2}. An odd argument count throws ArrayIndexOutOfBoundsException on the last key, a
	 * non-String key throws ClassCastException, and a repeated key keeps its last value.
	 */
	private static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new HashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	/**
	 * A second submit for the same userId changes the stored row instead of adding one, so the
	 * page search by real name finds exactly one row carrying the later userType 3. Detail, list,
	 * update and remove then all work on that single id, and the last part shows that save accepts
	 * a userId with no blade_user row.
	 */
	@Test
	void checkersAreKeptOncePerUser() throws Exception {
		long user = newId();
		// The user row is inserted directly so the page's queryKey can match the real name and
		// detail can return the account as xgh.
		jdbc.update("insert into blade_user (id, tenant_id, account, real_name, is_deleted) values (?, '000000', ?, ?, 0)", user, "ck" + user, "检查员" + user);
		assertTrue(postJson(token, "/civroomchecker/submit", map("userId", user, "userType", "2")).path("success").asBoolean());
		assertTrue(postJson(token, "/civroomchecker/submit", map("userId", user, "userType", "3", "inspectScope", "1")).path("success").asBoolean());
		JsonNode page = get(token, "/civroomchecker/page?queryKey=检查员" + user).path("data");
		assertEquals(1, page.path("total").asInt(), page.toString());
		assertEquals("3", page.path("records").get(0).path("userType").asText());
		String id = page.path("records").get(0).path("id").asText();
		assertEquals("ck" + user, get(token, "/civroomchecker/detail?id=" + id).path("data").path("xgh").asText());
		assertEquals(1, get(token, "/civroomchecker/list?userId=" + user).path("data").path("total").asInt());
		assertTrue(postJson(token, "/civroomchecker/update", map("id", id, "userType", "4")).path("success").asBoolean());
		assertEquals("4", get(token, "/civroomchecker/list?userId=" + user).path("data").path("records").get(0).path("userType").asText());
		// remove takes ids as a form field, not as a JSON body.
		assertTrue(postForm(token, "/civroomchecker/remove", Collections.singletonMap("ids", id)).path("success").asBoolean());
		assertEquals(0, get(token, "/civroomchecker/page?queryKey=检查员" + user).path("data").path("total").asInt());
		long other = newId();
		assertTrue(postJson(token, "/civroomchecker/save", map("userId", other, "userType", "2")).path("success").asBoolean());
		assertEquals(1, get(token, "/civroomchecker/list?userId=" + other).path("data").path("total").asInt());
	}

	@Test
	void resultsAreRecordedRescoredAndRemoved() throws Exception {
		long[] dorm = dorm("1");
		long dept = newId();
		long student = student("1", dept, null);
		// Checking the student into the room lets the result take the student's department,
		// asserted as deptId below.
		checkIn(student, dorm[6]);
		// submit1 takes a plain score: 90 is stored and read back as resultValue "90".
		assertTrue(postJson(token, "/civroomresult/submit1", map("roomId", dorm[5], "checkType", "1", "result", 90,
			"checkTime", LocalDate.now() + " 08:00:00")).path("success").asBoolean());
		JsonNode page = get(token, "/civroomresult/page?roomId=" + dorm[5]).path("data");
		assertEquals(1, page.path("total").asInt(), page.toString());
		JsonNode row = page.path("records").get(0);
		assertEquals("90", row.path("resultValue").asText());
		assertEquals(String.valueOf(dept), row.path("deptId").asText());
		String id = row.path("id").asText();

		// item deductions replace the score: 100 - min(35, 30) - 10
		long item = newId();
		jdbc.update("insert into fjxx_civroom_item (id, item_name, item_type, score, create_time, is_deleted) values (?, ?, '1', 10, now(), 0)", item, "项" + item);
		// Resubmitting with the existing id rescores that result. deatilList3 names an item id
		// with no fjxx_civroom_item row, yet its 10 still counts toward the 60.
		Map<String, Object> rescore = map("id", id, "roomId", dorm[5], "checkType", "1",
			"deatilList1", java.util.Arrays.asList(map("itemId", item, "result", 35)),
			"deatilList2", Collections.emptyList(), "deatilList3", java.util.Arrays.asList(map("itemId", newId(), "result", 10)),
			"deatilList4", Collections.emptyList());
		assertTrue(postJson(token, "/civroomresult/submit", rescore).path("success").asBoolean());
		JsonNode detail = get(token, "/civroomresult/detail?id=" + id).path("data");
		assertEquals("60", detail.path("resultValue").asText(), detail.toString());
		boolean found = false;
		// Scans rather than indexing, since the list order isn't asserted; the stored entry must
		// keep the raw 35 even though only 30 is deducted.
		for (JsonNode d : detail.path("deatilList1")) {
			found |= d.path("itemId").asText().equals(String.valueOf(item)) && d.path("result").asInt() == 35;
		}
		assertTrue(found, detail.path("deatilList1").toString());

		// a whole-group (isBig) score
		Map<String, Object> big = map("id", id, "roomId", dorm[5], "checkType", "1", "isBig", "1",
			"deatilList1", java.util.Arrays.asList(map("result", 3)), "deatilList2", java.util.Arrays.asList(map("result", 4)),
			"deatilList3", java.util.Arrays.asList(map("result", 30)), "deatilList4", java.util.Arrays.asList(map("result", 0)));
		// submit2 with isBig "1" scores from the four lists' own results, which carry no itemId;
		// the test pins the total at 68 and expects list 2's entry to keep its raw 4.
		assertTrue(postJson(token, "/civroomresult/submit2", big).path("success").asBoolean());
		JsonNode bigDetail = get(token, "/civroomresult/detail?id=" + id).path("data");
		assertEquals("68", bigDetail.path("resultValue").asText(), bigDetail.toString());
		assertEquals("4", bigDetail.path("deatilList2").get(0).path("result").asText());

		// The room's cell is "R" plus the room id, and the score cell holds the latest 68.
		java.util.List<String> sheet = postForSheet(token, "/civroomresult/civResultExport?roomId=" + dorm[5]);
		assertTrue(sheet.contains("R" + dorm[5]), sheet.toString());
		assertTrue(sheet.contains("68"), sheet.toString());

		// After removal the room has no results left, which shows the rescored row was its only
		// one.
		assertTrue(postForm(token, "/civroomresult/remove", Collections.singletonMap("ids", id)).path("success").asBoolean());
		assertEquals(0, get(token, "/civroomresult/page?roomId=" + dorm[5]).path("data").path("total").asInt());
	}

	/**
	 * A result submitted without an id is created with its item deductions applied at once: 100
	 * minus the item's 5 gives 95, and the item entry with result 5 is kept in deatilList1.
	 */
	@Test
	void aNewResultKeepsItsItemDeductions() throws Exception {
		long[] dorm = dorm("1");
		long item = newId();
		jdbc.update("insert into fjxx_civroom_item (id, item_name, item_type, score, create_time, is_deleted) values (?, ?, '1', 10, now(), 0)", item, "项" + item);
		Map<String, Object> fresh = map("roomId", dorm[5], "checkType", "1", "checkTime", LocalDate.now() + " 08:00:00",
			"deatilList1", Arrays.asList(map("itemId", item, "result", 5)), "deatilList2", Collections.emptyList(),
			"deatilList3", Collections.emptyList(), "deatilList4", Collections.emptyList());
		assertTrue(postJson(token, "/civroomresult/submit", fresh).path("success").asBoolean());
		// The room is new, so the first page record is the result just created.
		String id = get(token, "/civroomresult/page?roomId=" + dorm[5]).path("data").path("records").get(0).path("id").asText();
		JsonNode detail = get(token, "/civroomresult/detail?id=" + id).path("data");
		assertEquals("95", detail.path("resultValue").asText(), detail.toString());
		boolean found = false;
		for (JsonNode d : detail.path("deatilList1")) {
			found |= d.path("itemId").asText().equals(String.valueOf(item)) && d.path("result").asInt() == 5;
		}
		assertTrue(found, detail.path("deatilList1").toString());
	}

	/**
	 * Two rooms get term rows in a fresh school year, with results 97 and 91 and term_type "2".
	 * submitFive proposes both as pending "2". Approving only the first one flips its term row to
	 * term_type "1" while the other stays "2", and the approved row then takes a chief's
	 * application.
	 */
	@Test
	void fourStarRoomsAreProposedForFiveStarsAndApproved() throws Exception {
		long[] dorm1 = dorm("1");
		long[] dorm2 = dorm("1");
		// A unique year string keeps the page queries from seeing rows of other runs.
		String year = "Y" + newId();
		long term1 = newId(), term2 = newId();
		jdbc.update("insert into fjxx_civroom_term (id, room_id, result, school_year, school_term, term_type, is_deleted) values (?, ?, 97, ?, '1', '2', 0)", term1, dorm1[5], year);
		jdbc.update("insert into fjxx_civroom_term (id, room_id, result, school_year, school_term, term_type, is_deleted) values (?, ?, 91, ?, '1', '2', 0)", term2, dorm2[5], year);
		assertTrue(postJson(token, "/civroomfivestar/submitFive", map("schoolYear", year, "schoolTerm", "1")).path("success").asBoolean());
		// proposing again before the approval adds no second row per room
		assertTrue(postJson(token, "/civroomfivestar/submitFive", map("schoolYear", year, "schoolTerm", "1")).path("success").asBoolean());
		JsonNode page = get(token, "/civroomfivestar/page?schoolYear=" + year).path("data");
		assertEquals(2, page.path("total").asInt(), page.toString());
		String five = null;
		// Picks the first room's row by roomId, since page order isn't asserted.
		for (JsonNode r : page.path("records")) {
			assertEquals("2", r.path("approvalStatus").asText());
			if (r.path("roomId").asText().equals(String.valueOf(dorm1[5]))) {
				five = r.path("id").asText();
			}
		}
		assertNotNull(five);
		assertTrue(postForm(token, "/civroomfivestar/approve", Collections.singletonMap("ids", five)).path("success").asBoolean());
		assertEquals(1, get(token, "/civroomfivestar/page?approvalStatus=1&schoolYear=" + year).path("data").path("total").asInt());
		assertEquals("1", jdbc.queryForObject("select term_type from fjxx_civroom_term where id = ?", String.class, term1));
		assertEquals("2", jdbc.queryForObject("select term_type from fjxx_civroom_term where id = ?", String.class, term2));
		// The export lists both proposals, approved or not, and carries the 97 term result.
		java.util.List<String> fiveSheet = postForSheet(token, "/civroomfivestar/civFiveExport?schoolYear=" + year);
		assertTrue(fiveSheet.contains("R" + dorm1[5]) && fiveSheet.contains("R" + dorm2[5]) && fiveSheet.contains("97"), fiveSheet.toString());

		// the chief of the five-star room applies; the office approves
		long chief = student("1", null, null);
		checkIn(chief, dorm1[6]);
		// The application is sent under a student token for the checked-in chief, not under the
		// admin token.
		String chiefToken = tokenFor(chief, "chief" + chief, "student", "1");
		// A submit with a fresh id creates the application, pending as "2".
		assertTrue(postJson(chiefToken, "/civroomChiefApply/submit", map("id", newId(), "civRoomFiveId", five, "phone", "13800000000")).path("success").asBoolean());
		JsonNode applies = get(token, "/civroomChiefApply/page?civRoomFiveId=" + five).path("data");
		assertEquals(1, applies.path("total").asInt(), applies.toString());
		String apply = applies.path("records").get(0).path("id").asText();
		assertEquals("2", applies.path("records").get(0).path("approvalStatus").asText());
		// Submitting again with the stored id changes that application instead of adding one, so
		// the phone becomes 13700000000.
		assertTrue(postJson(chiefToken, "/civroomChiefApply/submit", map("id", apply, "phone", "13700000000", "sfzh", "X1")).path("success").asBoolean());
		assertEquals("13700000000", get(token, "/civroomChiefApply/detail?id=" + apply).path("data").path("phone").asText());
		assertTrue(postForm(token, "/civroomChiefApply/approve", Collections.singletonMap("ids", apply)).path("success").asBoolean());
		assertEquals("1", get(token, "/civroomChiefApply/detail?id=" + apply).path("data").path("approvalStatus").asText());
		java.util.List<String> chiefSheet = postForSheet(token, "/civroomChiefApply/civFiveChiefApplyExport?civRoomFiveId=" + five);
		assertTrue(chiefSheet.contains("学生" + chief) && chiefSheet.contains("R" + dorm1[5]), chiefSheet.toString());
		// With neither an id nor a civRoomFiveId the submit is rejected.
		assertFalse(postJson(chiefToken, "/civroomChiefApply/submit", map("phone", "1")).path("success").asBoolean());
	}

	/**
	 * A result row flagged is_rectify '1' with score 70 is seeded directly. A rectification
	 * submitted against it with a new id lists under the room as pending "2" and is then updated
	 * in place by its id. After approve it is found under approvalStatus "3".
	 */
	@Test
	void rectificationsAreSubmittedAndApproved() throws Exception {
		long[] dorm = dorm("2");
		long result = newId();
		jdbc.update("insert into fjxx_civroom_result (id, user_id, room_id, check_type, check_time, result, is_rectify, is_deleted) values (?, 1, ?, '1', now(), 70, '1', 0)", result, dorm[5]);
		assertTrue(postJson(token, "/civroomRectify/submit", map("id", newId(), "civRoomResultId", result, "attachments", "a.jpg")).path("success").asBoolean());
		JsonNode page = get(token, "/civroomRectify/page?roomId=" + dorm[5]).path("data");
		assertEquals(1, page.path("total").asInt(), page.toString());
		JsonNode row = page.path("records").get(0);
		assertEquals("R" + dorm[5], row.path("roomName").asText());
		assertEquals("2", row.path("approvalStatus").asText());
		String id = row.path("id").asText();
		// The same id changes the attachments, seen as b.jpg in detail.
		assertTrue(postJson(token, "/civroomRectify/submit", map("id", id, "attachments", "b.jpg")).path("success").asBoolean());
		assertEquals("b.jpg", get(token, "/civroomRectify/detail?id=" + id).path("data").path("attachments").asText());
		assertTrue(postForm(token, "/civroomRectify/approve", Collections.singletonMap("ids", id)).path("success").asBoolean());
		assertEquals(1, get(token, "/civroomRectify/page?approvalStatus=3&roomId=" + dorm[5]).path("data").path("total").asInt());
		java.util.List<String> rectifySheet = postForSheet(token, "/civroomRectify/civRoomRectifyExport?roomId=" + dorm[5]);
		assertTrue(rectifySheet.contains("R" + dorm[5]) && rectifySheet.contains("70"), rectifySheet.toString());
		// With neither an id nor a civRoomResultId the submit fails.
		assertFalse(postJson(token, "/civroomRectify/submit", map("attachments", "c.jpg")).path("success").asBoolean());
	}

	/** full room names as the import route builds them (campus, park, building, unit, floor, room) */
	private static final String ROOM_NAMES = "select r.id, concat(ca.area_name, pk.area_name, bu.area_name, un.area_name, f.floor_name, r.room_name) n"
		+ " from base_rooms r left join base_floors f on f.id = r.floor_id left join base_areas un on un.id = r.unit_id"
		+ " left join base_areas bu on bu.id = r.building_id left join base_areas pk on pk.id = r.park_id"
		+ " left join base_areas ca on ca.id = r.campus_id where r.is_deleted = 0";

	/**
	 * Writes a two-row workbook: one row names every level of the new room with score 88 and date
	 * 2031/03/05, the other has only a campus and a non-numeric result. The first is saved and the
	 * second is counted as an error. The saved row gets spot type "1" because 88 lies in the
	 * "60,100" band, month "03" from the date, check type "2", the checked-in student's
	 * department, and a link to that student in fjxx_civroom_stus.
	 */
	@Test
	void spotCheckResultsAreImportedWhenRoomNamesAreUnique() throws Exception {
		long[] dorm = dorm("1");
		long dept = newId();
		long student = student("1", dept, null);
		checkIn(student, dorm[6]);
		CivresultTemplate row = new CivresultTemplate();
		// Each name is a level letter plus its id, and the import matches them, so dorm positions
		// 0 to 4 are campus, park, building, unit and floor.
		row.setCampusName("C" + dorm[0]);
		row.setGardenName("P" + dorm[1]);
		row.setBuildingName("B" + dorm[2]);
		row.setUnitName("U" + dorm[3]);
		row.setFloorName("F" + dorm[4]);
		row.setRoomName("R" + dorm[5]);
		row.setResult("88");
		row.setCreateTime("2031/03/05");
		CivresultTemplate noNumber = new CivresultTemplate();
		noNumber.setCampusName("C" + dorm[0]);
		noNumber.setResult("good");
		ByteArrayOutputStream xlsx = new ByteArrayOutputStream();
		EasyExcel.write(xlsx, CivresultTemplate.class).sheet().doWrite(Arrays.asList(row, noNumber));

		// the route maps every room of the database by its full name and refuses the whole file when two share one:
		// rooms of other tests with a shared full name are set aside for the import and put back after
		Map<String, java.util.List<Long>> byName = new HashMap<>();
		// Groups every live room id under its full name as ROOM_NAMES builds it.
		jdbc.queryForList(ROOM_NAMES).forEach(r -> byName.computeIfAbsent((String) r.get("n"), k -> new java.util.ArrayList<>()).add(((Number) r.get("id")).longValue()));
		java.util.List<Long> twice = new java.util.ArrayList<>();
		// Collects every id whose full name is held by two or more rooms.
		byName.values().stream().filter(ids -> ids.size() > 1).forEach(twice::addAll);
		long low = newId(), high = newId();
		// Two spot-type bands whose remark holds the bounds: key 3 covers 0 to 60 and key 1 covers
		// 60 to 100.
		jdbc.update("insert into blade_dict_biz (id, tenant_id, parent_id, code, dict_key, dict_value, remark, sort, is_deleted) values (?, '000000', 1, 'FJXX_CIVROOM_SPOT_TYPE', '3', '差', '0,60', 1, 0)", low);
		jdbc.update("insert into blade_dict_biz (id, tenant_id, parent_id, code, dict_key, dict_value, remark, sort, is_deleted) values (?, '000000', 1, 'FJXX_CIVROOM_SPOT_TYPE', '1', '好', '60,100', 2, 0)", high);
		JsonNode answer;
		try {
			// Soft-deleting inside the try lets the finally restore these rooms even when the
			// import or an assertion fails.
			twice.forEach(id -> jdbc.update("update base_rooms set is_deleted = 1 where id = ?", id));
			answer = postFile(token, "/civroomresult/importExcel", xlsx.toByteArray(), "civ.xlsx");
			// the detail shows the label of the stored spot type
			String spotId = jdbc.queryForObject("select id from fjxx_civroom_result where room_id = ? and is_deleted = 0", String.class, dorm[5]);
			// With a spot type stored, detail's resultValue is the band label rather than the
			// number.
			assertEquals("好", get(token, "/civroomresult/detail?id=" + spotId).path("data").path("resultValue").asText());
			// the export shows it as the page does, with the score
			assertTrue(postForSheet(token, "/civroomresult/civResultExport?roomId=" + dorm[5]).contains("好(88)"));
			// the app lists the same bands
			JsonNode bands = get(token, "/v1/api/dorm/civroom/getSpotTypeList").path("data");
			boolean good = false;
			for (JsonNode band : bands) {
				// The app exposes the band's dict key as score and splits the remark into min and
				// max.
				good |= "好".equals(band.path("name").asText()) && "60".equals(band.path("min").asText()) && "100".equals(band.path("max").asText()) && "1".equals(band.path("score").asText());
			}
			assertTrue(good, bands.toString());
		} finally {
			// Restores the hidden rooms and drops both bands whatever happened, so other tests see
			// the rooms as before.
			twice.forEach(id -> jdbc.update("update base_rooms set is_deleted = 0 where id = ?", id));
			jdbc.update("delete from blade_dict_biz where id in (?, ?)", low, high);
		}
		// The counts are checked only after cleanup; a throw inside the try skips these lines, so
		// answer is always set here.
		assertEquals(1, answer.path("data").path("successCount").asInt(), answer.toString());
		assertEquals(1, answer.path("data").path("errorCount").asInt(), answer.toString());
		Map<String, Object> saved = jdbc.queryForMap("select id, result, spot_type, school_month, dept_id, check_type from fjxx_civroom_result where room_id = ? and is_deleted = 0", dorm[5]);
		assertEquals(88, ((Number) saved.get("result")).intValue());
		assertEquals("1", saved.get("spot_type"));
		assertEquals("03", saved.get("school_month"));
		assertEquals("2", saved.get("check_type"));
		assertEquals(dept, ((Number) saved.get("dept_id")).longValue());
		assertEquals(student, jdbc.queryForObject("select student_id from fjxx_civroom_stus where result_id = ?", Long.class, saved.get("id")));

		// a room named twice makes the route refuse the file
		long[] copy = dorm("1");
		// Renames a second room and hangs it under the same floor, unit, building, park and
		// campus, so two rooms now share one full name and nothing is hidden this time.
		jdbc.update("update base_rooms set room_name = ?, floor_id = ?, unit_id = ?, building_id = ?, park_id = ?, campus_id = ? where id = ?",
			"R" + dorm[5], dorm[4], dorm[3], dorm[2], dorm[1], dorm[0], copy[5]);
		JsonNode refused = postFile(token, "/civroomresult/importExcel", xlsx.toByteArray(), "civ.xlsx");
		assertEquals("房间有重复信息！", refused.path("msg").asText(), refused.toString());
	}
}
