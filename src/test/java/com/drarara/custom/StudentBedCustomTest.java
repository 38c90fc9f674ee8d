/*
 * Tests the student-bed routes and the comparison of collected against real beds, mixing HTTP
 * calls with direct jdbc writes and reads. The long array from dorm is used by index: 0 to 5 name
 * the campus, park, building, unit, floor and room, and 6 and 7 are two beds. student and checkIn
 * add rows that the assertions then find by id. The two import tests hide conflicting rows of
 * other tests by setting is_deleted to 1 before posting a spreadsheet, and restore them in a
 * finally block whether the post succeeds or throws.
 */
package com.drarara.custom;

import com.alibaba.excel.EasyExcel;
import com.drarara.custom.excel.template.WxnyStudentBedOutTemplate;
import com.drarara.custom.excel.template.WxnyStudentbedTemplate;
import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.HashMap;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Students on beds as the customer pages show them: /wxnystudentbed (check in, page, detail, remove) and
 * /studentcollectcompare (the collected bed against the real one).
 */
class StudentBedCustomTest extends CustomData {

	/**
	 * Shared by every test; set once in signIn.
	 */
	private static String token;

	@BeforeAll
	static void signIn() throws Exception {
		// One token covers both route bases.
		token = admin("sbc", "/wxnystudentbed/", "/studentcollectcompare/");
	}

	@Test
	void wxnyCheckInShowsOnThePageAndDetailUntilRemoved() throws Exception {
		long[] dorm = dorm("2");
		long student = student("2", null, null);
		Map<String, Object> in = new HashMap<>();
		in.put("studentId", student);
		in.put("bedId", dorm[7]);
		assertTrue(postJson(token, "/wxnystudentbed/submit", in).path("success").asBoolean());

		// The student number searched is S plus the student id; the bed comes back named B2 and
		// the room R plus the room id.
		JsonNode page = get(token, "/wxnystudentbed/page?queryKey=S" + student).path("data");
		assertEquals(1, page.path("total").asInt(), page.toString());
		JsonNode row = page.path("records").get(0);
		assertEquals("B2", row.path("bedName").asText());
		assertEquals("R" + dorm[5], row.path("roomName").asText());
		// The count of 1 relies on the building of this dorm holding no other test's record.
		assertEquals(1, get(token, "/wxnystudentbed/page?areaId=" + dorm[2]).path("data").path("total").asInt());
		String id = row.path("id").asText();
		// Detail is looked up by the student id, not by the record id used for removal.
		assertEquals("学生" + student, get(token, "/wxnystudentbed/detail?studentId=" + student).path("data").path("studentName").asText());

		// the bed is taken now: a second student cannot be put on it
		Map<String, Object> other = new HashMap<>();
		other.put("studentId", student("2", null, null));
		other.put("bedId", dorm[7]);
		assertFalse(postJson(token, "/wxnystudentbed/submit", other).path("success").asBoolean());

		// Freed by the removal, the student no longer appears on the page.
		assertTrue(postForm(token, "/wxnystudentbed/remove", java.util.Collections.singletonMap("ids", id)).path("success").asBoolean());
		assertEquals(0, get(token, "/wxnystudentbed/page?queryKey=S" + student).path("data").path("total").asInt());
	}

	@Test
	void collectedBedsAreComparedWithTheRealOnes() throws Exception {
		long[] dorm = dorm("1");
		long same = student("1", null, null);
		long moved = student("1", null, null);
		// same is checked in on bed 6 and collected on bed 6; moved is checked in on bed 7 but
		// collected on bed 6, so only moved should be unusual.
		checkIn(same, dorm[6]);
		checkIn(moved, dorm[7]);
		// Taken before the inserts so the checks below compare differences, which rows of other
		// tests don't change.
		JsonNode before = get(token, "/studentcollectcompare/getStatistics").path("data");
		jdbc.update("insert into dorm_student_collect (id, student_id, bed_id, is_deleted) values (?, ?, ?, 0)", newId(), same, dorm[6]);
		jdbc.update("insert into dorm_student_collect (id, student_id, bed_id, is_deleted) values (?, ?, ?, 0)", newId(), moved, dorm[6]);

		JsonNode page = get(token, "/studentcollectcompare/page?areaId=" + dorm[2]).path("data");
		assertEquals(2, page.path("total").asInt(), page.toString());
		// The unusual record is expected first in the page, before the normal one.
		assertEquals("S" + moved, page.path("records").get(0).path("studentNo").asText());
		assertEquals(1, page.path("records").get(0).path("isUnusual").asInt());
		assertEquals(0, page.path("records").get(1).path("isUnusual").asInt());
		// The key here is the bare id without the S, so the search matches a part of the student
		// number.
		assertEquals(1, get(token, "/studentcollectcompare/page?isUnusual=1&queryKey=" + moved).path("data").path("total").asInt());

		JsonNode after = get(token, "/studentcollectcompare/getStatistics").path("data");
		// The two inserted rows add 2 to total, 1 to unusual and 1 to normal.
		assertEquals(before.path("total").asInt() + 2, after.path("total").asInt());
		assertEquals(before.path("unusual").asInt() + 1, after.path("unusual").asInt());
		assertEquals(before.path("normal").asInt() + 1, after.path("normal").asInt());
	}

	/** a student with its own id card number "ID"+id */
	private static long studentWithCard(String sex) {
		long id = student(sex, null, null);
		// A card of ID plus the id can't clash with another test's student.
		jdbc.update("update base_student set id_card = ? where id = ?", "ID" + id, id);
		return id;
	}

	/** ids of the rows the query finds, set aside (is_deleted = 1) until {@link #putBack} */
	private static List<Long> setAside(String table, String idsQuery) {
		// The table name is pasted into the SQL, so callers pass only fixed names; the ids are
		// returned for putBack.
		List<Long> ids = jdbc.queryForList(idsQuery, Long.class);
		ids.forEach(id -> jdbc.update("update " + table + " set is_deleted = 1 where id = ?", id));
		return ids;
	}

	private static void putBack(String table, List<Long> ids) {
		// Restores exactly the rows setAside changed, one update per id.
		ids.forEach(id -> jdbc.update("update " + table + " set is_deleted = 0 where id = ?", id));
	}

	@Test
	void bedsAreImportedWhenTheStudentsCardsAndBedNamesAreUnique() throws Exception {
		long[] dorm = dorm("2");
		long student = studentWithCard("2");
		long boy = studentWithCard("1");
		WxnyStudentbedTemplate row = new WxnyStudentbedTemplate();
		// Name, card and full bed path point at this student and bed B1 of the new dorm.
		row.setStudentName("学生" + student);
		row.setIdCard("ID" + student);
		row.setCampusName("C" + dorm[0]);
		row.setParkName("P" + dorm[1]);
		row.setBuildingName("B" + dorm[2]);
		row.setUnitName("U" + dorm[3]);
		row.setFloorName("F" + dorm[4]);
		row.setRoomName("R" + dorm[5]);
		row.setBedName("B1");
		// A copy of row that differs only in the boy's name and card and bed B2; the test expects
		// this row to be the error.
		WxnyStudentbedTemplate wrongSex = new WxnyStudentbedTemplate();
		org.springframework.beans.BeanUtils.copyProperties(row, wrongSex);
		wrongSex.setStudentName("学生" + boy);
		wrongSex.setIdCard("ID" + boy);
		wrongSex.setBedName("B2");
		ByteArrayOutputStream xlsx = new ByteArrayOutputStream();
		// The two rows are written into memory and posted as beds.xlsx.
		EasyExcel.write(xlsx, WxnyStudentbedTemplate.class).sheet().doWrite(Arrays.asList(row, wrongSex));

		// the route maps every student without a bed by id card number and every free bed by its full name, and refuses
		// the whole file when one is missing or twice: such rows of other tests are set aside for the import
		List<Long> students = new ArrayList<>(), beds = new ArrayList<>();
		JsonNode answer;
		try {
			// Students without a bed whose card is null or shared by more than one student.
			students.addAll(setAside("base_student", "select s.id from base_student s where s.is_deleted = 0"
				+ " and not exists (select 1 from dorm_studentbed x where x.student_id = s.id and x.is_deleted = 0)"
				+ " and (s.id_card is null or s.id_card in (select id_card from base_student where is_deleted = 0 group by id_card having count(1) > 1))"));
			Map<String, List<Long>> byName = new HashMap<>();
			// Groups the ids of free beds by the full name the query builds.
			jdbc.queryForList(FREE_BED_NAMES).forEach(b -> byName.computeIfAbsent((String) b.get("full_name"), k -> new ArrayList<>()).add(((Number) b.get("id")).longValue()));
			// Every bed of a name held by more than one bed is set aside, not just the extras.
			byName.values().stream().filter(ids -> ids.size() > 1).forEach(beds::addAll);
			beds.forEach(id -> jdbc.update("update base_beds set is_deleted = 1 where id = ?", id));
			answer = postFile(token, "/wxnystudentbed/importExcel", xlsx.toByteArray(), "beds.xlsx");
		} finally {
			putBack("base_student", students);
			putBack("base_beds", beds);
		}
		// One row imported and one refused; the answer is printed if either count differs.
		assertEquals(1, answer.path("data").path("successCount").asInt(), answer.toString());
		assertEquals(1, answer.path("data").path("errorCount").asInt(), answer.toString());
		// The imported student sits on bed 6, the bed named B1.
		assertEquals(dorm[6], jdbc.queryForObject("select bed_id from dorm_studentbed where student_id = ? and is_deleted = 0", Long.class, student));
		// The refused row left the boy without a bed record.
		assertEquals(0, jdbc.queryForObject("select count(1) from dorm_studentbed where student_id = ? and is_deleted = 0", Integer.class, boy));
	}

	/** the full names of the free beds, as the route's bed list builds them */
	private static final String FREE_BED_NAMES = "select b.id, concat(ca.area_name, pk.area_name, bu.area_name, un.area_name, f.floor_name, r.room_name, '_', b.bed_name, '号床') full_name"
		+ " from base_beds b left join base_rooms r on r.id = b.room_id left join base_floors f on f.id = b.floor_id"
		+ " left join base_areas un on un.id = b.unit_id left join base_areas bu on bu.id = b.building_id"
		+ " left join base_areas pk on pk.id = b.park_id left join base_areas ca on ca.id = b.campus_id"
		+ " where b.is_deleted = 0 and not exists (select 1 from dorm_studentbed a where a.bed_id = b.id and a.is_deleted = 0)";

	@Test
	void checkOutsAreImportedByIdCardForStudentsOnBeds() throws Exception {
		long[] dorm = dorm("1");
		// This student is on a bed; bedless has a card but no bed.
		long student = studentWithCard("1");
		checkIn(student, dorm[6]);
		long bedless = studentWithCard("1");
		WxnyStudentBedOutTemplate out = new WxnyStudentBedOutTemplate();
		out.setIdCard("ID" + student);
		out.setCheckOutType("毕业退宿");
		WxnyStudentBedOutTemplate notOnBed = new WxnyStudentBedOutTemplate();
		notOnBed.setIdCard("ID" + bedless);
		WxnyStudentBedOutTemplate unknown = new WxnyStudentBedOutTemplate();
		// A card that no student has, so this row has to fail too.
		unknown.setIdCard("NOCARD" + bedless);
		ByteArrayOutputStream xlsx = new ByteArrayOutputStream();
		EasyExcel.write(xlsx, WxnyStudentBedOutTemplate.class).sheet().doWrite(Arrays.asList(out, notOnBed, unknown));

		// the route maps every bed record by its student: records of other tests without a student (or a student twice)
		// are set aside for the import
		List<Long> records = setAside("dorm_studentbed", "select id from dorm_studentbed where is_deleted = 0 and (student_id is null"
			+ " or student_id in (select student_id from dorm_studentbed where is_deleted = 0 group by student_id having count(1) > 1))");
		JsonNode answer;
		try {
			// The finally block puts the records back even if the post throws.
			answer = postFile(token, "/wxnystudentbed/importCheckoutExcel", xlsx.toByteArray(), "out.xlsx");
		} finally {
			putBack("dorm_studentbed", records);
		}
		assertEquals(1, answer.path("data").path("successCount").asInt(), answer.toString());
		// The bedless student and the unknown card are the two errors.
		assertEquals(2, answer.path("data").path("errorCount").asInt(), answer.toString());
		// The check-out leaves the student with no live bed record.
		assertEquals(0, jdbc.queryForObject("select count(*) from dorm_studentbed where student_id = ? and is_deleted = 0", Integer.class, student));
		// The check-out type given in the sheet is expected to be stored as reason 1.
		assertEquals("1", jdbc.queryForObject("select checkout_reason from dorm_studentbed_checkout where student_id = ?", String.class, student));
	}
}
