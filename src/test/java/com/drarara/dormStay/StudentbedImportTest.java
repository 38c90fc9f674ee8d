/*
 * Tests the stay import routes end to end by posting generated Excel workbooks, then checking the
 * database and the downloaded error exports. Each test builds its own room and students with
 * StayAData and gets a new administrator token. It writes rows as '|'-joined cells through
 * StayAFiles.xlsx and uploads them. It then reads successCount and errorCount from the answer's
 * data node and queries the tables through jdbc. Some tests change shared rows for the duration of
 * one upload and undo the change in a finally block: the room-sex parameter, other tests' free
 * beds, and bed records without a student. The one-time setup adds the dictionary entries and the
 * current term that the imports look up.
 */
package com.drarara.dormStay;

import com.drarara.support.ProgramTestSupport;
import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The Excel uploads of the stay jobs: check-in by bed and by room, adjustment and check-out (/studentbed,
 * /studentbedcheckout) and out-of-school stays (/studentoutschool). Good rows land, bad rows go to the error export.
 */
class StudentbedImportTest extends ProgramTestSupport {

	/**
	 * Thirteen '|'-separated columns. bedRow fills the first ten, and each test appends the last
	 * three (check-in time, reason, note), so a row ending in "|||" leaves those three empty.
	 */
	private static final String BED_HEADER = "姓名|*学号|*性别|*校区|*园区|*楼栋|单元|*楼层|*房间|*床位|入住时间|入住原因|入住说明";

	/**
	 * Runs once before all tests of the class, and every insert is guarded, so rerunning against
	 * the same database adds no duplicates.
	 */
	@BeforeAll
	static void dictionaries() {
		dict("blade_dict_biz", "nobed_reason", "91", "导入走读");
		dict("blade_dict", "family_relationship", "91", "导入亲属");
		// A term is added only when no undeleted current term exists, so an existing current term
		// stays as it is.
		if (jdbc.queryForObject("select count(1) from base_school_calendar where is_now = '1' and is_deleted = 0", Integer.class) == 0) {
			jdbc.update("insert into base_school_calendar (id, school_year, school_term, school_term_code, start_time, end_time, is_now, tenant_id, is_deleted)"
				+ " values (?, '2026', '1', '2026-1', '2026-09-01', '2027-01-31', '1', '000000', 0)", newId());
		}
	}

	/**
	 * Inserts through select-from-dual with a not-exists guard on code and key among undeleted
	 * rows. The table name is concatenated into the SQL, so only the fixed names of the setup are
	 * passed.
	 */
	private static void dict(String table, String code, String key, String value) {
		jdbc.update("insert into " + table + " (id, tenant_id, parent_id, code, dict_key, dict_value, sort, is_sealed, is_deleted)"
			+ " select ?, '000000', 1, ?, ?, ?, 1, 0, 0 from dual where not exists (select 1 from " + table
			+ " where code = ? and dict_key = ? and is_deleted = 0)", newId(), code, key, value, code, key);
	}

	private static String token() throws Exception {
		// Every call makes a new user id and account name, so each test uploads and downloads as
		// its own administrator.
		return tokenFor(newId(), "imp" + newId(), "administrator", "0");
	}

	/** A bed row of the check-in and adjustment templates for the data's room. */
	private static String bedRow(StayAData d, long student, String sex, String bed) {
		// Builds the names from the fixture's ids with fixed prefixes, for example "R" plus the
		// room id and "F" plus the floor. For student 5, male, bed B2 it gives
		// "学生5|S5|男|校区…|…|R<room>|B2", ten cells in all.
		return "学生" + student + "|S" + student + "|" + sex + "|校区" + d.campus + "|园区" + d.park + "|楼" + d.building + "|单元" + d.unit
			+ "|F" + d.floor + "|R" + d.room + "|" + bed;
	}

	@Test
	void checkInByBedPlacesGoodRowsAndExportsTheBadOnes() throws Exception {
		StayAData d = new StayAData(jdbc);
		String token = token();
		// The first row names the room's bed B2 and a check-in date. The second names B9, which
		// matches none of the fixture's beds, so it is expected to be the error row.
		byte[] file = StayAFiles.xlsx(BED_HEADER, bedRow(d, d.s1, "男", "B2") + "|2026-12-01|入住|", bedRow(d, d.s2, "男", "B9") + "|||");
		JsonNode answer = StayAFiles.upload(base, token, "/studentbed/importExcel", file);
		assertEquals(1, answer.path("data").path("successCount").asInt(), answer.toString());
		assertEquals(1, answer.path("data").path("errorCount").asInt());
		assertEquals(d.bed2, d.bedOf(d.s1));
		assertNull(d.bedOf(d.s2));
		// The export is fetched with the same token as the upload. Column 0 of the bed template is
		// the name, so the student number is at index 1, and the message is in the last cell.
		List<List<String>> errors = StayAFiles.rows(StayAFiles.download(base, token, "/exportError/studentbed").getBody());
		List<String> error = errors.stream().filter(r -> r.get(1).equals("S" + d.s2)).findFirst().orElseThrow(AssertionError::new);
		assertTrue(error.get(error.size() - 1).contains("床位信息错误"), error.toString());
	}

	@Test
	void checkInByRoomTakesAFreeBedOfTheRoomAndRefusesAStudentOfTheOtherSex() throws Exception {
		StayAData d = new StayAData(jdbc);
		// A female student (sex '2') in the same department, major and class as the fixture's
		// students, so only her sex differs from the first row.
		long girl = newId();
		jdbc.update("insert into base_student (id, tenant_id, student_no, student_name, sex, grade, dept_id, major_id, class_id, student_status, is_deleted)"
			+ " values (?, '000000', ?, ?, '2', '2025', ?, ?, ?, '1', 0)", girl, "S" + girl, "学生" + girl, d.dept, d.major, d.clazz);
		String token = token();
		// The leading '|' follows the sex cell. The closing "|||" leaves check-in time, reason and
		// note empty, because this template has no bed column.
		String room = "|校区" + d.campus + "|园区" + d.park + "|楼" + d.building + "|单元" + d.unit + "|F" + d.floor + "|R" + d.room + "|||";
		byte[] file = StayAFiles.xlsx("*学号|*性别|*校区|*园区|*楼栋|单元|*楼层|*房间|入住时间|入住原因|入住说明",
			"S" + d.s1 + "|男" + room, "S" + girl + "|女" + room);
		JsonNode answer = StayAFiles.upload(base, token, "/studentbed/importNoBedExcel", file);
		assertEquals(1, answer.path("data").path("successCount").asInt(), answer.toString());
		Long bed = d.bedOf(d.s1);
		// Only the room is checked, because this route picks any free bed of it.
		assertEquals(Long.valueOf(d.room), jdbc.queryForObject("select room_id from base_beds where id = ?", Long.class, bed));
		assertNull(d.bedOf(girl));
		List<List<String>> errors = StayAFiles.rows(StayAFiles.download(base, token, "/exportError/studentbedNoBed").getBody());
		assertTrue(errors.stream().anyMatch(r -> r.get(0).equals("S" + girl) && r.get(r.size() - 1).contains("性别")), errors.toString());
	}

	@Test
	void checkInByRoomWithRoomSexChangeLetsTheFirstRowSetTheSexOfAnEmptyRoom() throws Exception {
		StayAData d = new StayAData(jdbc);
		long girl = newId();
		jdbc.update("insert into base_student (id, tenant_id, student_no, student_name, sex, grade, dept_id, major_id, class_id, student_status, is_deleted)"
			+ " values (?, '000000', ?, ?, '2', '2025', ?, ?, ?, '1', 0)", girl, "S" + girl, "学生" + girl, d.dept, d.major, d.clazz);
		// The room is set to '3' before the upload. The assertion below expects the first row, the
		// girl, to change it to '2', after which the boy is refused.
		jdbc.update("update base_rooms set room_sex = '3' where id = ?", d.room);
		String room = "|校区" + d.campus + "|园区" + d.park + "|楼" + d.building + "|单元" + d.unit + "|F" + d.floor + "|R" + d.room + "|||";
		byte[] file = StayAFiles.xlsx("*学号|*性别|*校区|*园区|*楼栋|单元|*楼层|*房间|入住时间|入住原因|入住说明",
			"S" + girl + "|女" + room, "S" + d.s1 + "|男" + room);
		// update returns 0 when no such parameter row exists, and only then is one inserted. The
		// finally block sets it back to '0' even when the upload throws.
		if (jdbc.update("update blade_param set param_value = '1' where param_key = 'CHANGE_ROOM_SEX_OPEN'") == 0) {
			jdbc.update("insert into blade_param (id, param_name, param_key, param_value, is_deleted) values (?, 'CHANGE_ROOM_SEX_OPEN', 'CHANGE_ROOM_SEX_OPEN', '1', 0)", newId());
		}
		JsonNode answer;
		try {
			answer = StayAFiles.upload(base, token(), "/studentbed/importNoBedExcel", file);
		} finally {
			jdbc.update("update blade_param set param_value = '0' where param_key = 'CHANGE_ROOM_SEX_OPEN'");
		}
		assertEquals(1, answer.path("data").path("successCount").asInt(), answer.toString());
		assertEquals(Long.valueOf(d.room), jdbc.queryForObject("select room_id from base_beds where id = ?", Long.class, d.bedOf(girl)));
		assertEquals("2", jdbc.queryForObject("select room_sex from base_rooms where id = ?", String.class, d.room));
		assertNull(d.bedOf(d.s1));
	}

	@Test
	void checkInByRoomLeavesTheBedOfARefusedRowToTheNextRow() throws Exception {
		StayAData d = new StayAData(jdbc);
		// Two unrelated ids fill bed2 and bed3, so bed1 is the room's only free bed.
		d.place(newId(), d.bed2);
		d.place(newId(), d.bed3);
		String room = "|校区" + d.campus + "|园区" + d.park + "|楼" + d.building + "|单元" + d.unit + "|F" + d.floor + "|R" + d.room;
		// The first row's check-in time "20261201" has no separators and is expected to be
		// refused. The second row may get bed1 only if the refused row did not keep it.
		byte[] file = StayAFiles.xlsx("*学号|*性别|*校区|*园区|*楼栋|单元|*楼层|*房间|入住时间|入住原因|入住说明",
			"S" + d.s1 + "|男" + room + "|20261201||", "S" + d.s2 + "|男" + room + "|||");
		JsonNode answer = StayAFiles.upload(base, token(), "/studentbed/importNoBedExcel", file);
		assertEquals(1, answer.path("data").path("successCount").asInt(), answer.toString());
		assertNull(d.bedOf(d.s1));
		assertEquals(d.bed1, d.bedOf(d.s2));
	}

	@Test
	void adjustmentMovesThePlacedStudent() throws Exception {
		StayAData d = new StayAData(jdbc);
		// s1 already holds bed1, so the import must move it rather than add a stay. bed1's state
		// is expected to go back to "0". The second row is the B9 error.
		d.place(d.s1, d.bed1);
		String token = token();
		byte[] file = StayAFiles.xlsx("姓名|*学号|*性别|*校区|*园区|*楼栋|单元|*楼层|*房间|*床位", bedRow(d, d.s1, "男", "B3"), bedRow(d, d.s2, "男", "B9"));
		JsonNode answer = StayAFiles.upload(base, token, "/studentbed/adjustImportExcel", file);
		assertEquals(1, answer.path("data").path("successCount").asInt(), answer.toString());
		assertEquals(d.bed3, d.bedOf(d.s1));
		assertEquals("0", d.bedState(d.bed1));
		List<List<String>> errors = StayAFiles.rows(StayAFiles.download(base, token, "/exportError/adjust").getBody());
		assertTrue(errors.stream().anyMatch(r -> r.get(1).equals("S" + d.s2)), errors.toString());
	}

	@Test
	void checkInByRoomNameRefusesTwoFreeBedsOfTheSameName() throws Exception {
		StayAData d = new StayAData(jdbc);
		StayAData other = new StayAData(jdbc);
		// two rooms of the same name (in two campuses), each with a free bed B1
		String name = "RN" + newId();
		jdbc.update("update base_rooms set room_name = ? where id in (?, ?)", name, d.room, other.room);
		// Campus, park, building, unit and floor are left empty; only the room name and bed B1
		// identify the bed, and that bed exists in both rooms.
		byte[] file = StayAFiles.xlsx(BED_HEADER, "学生" + d.s1 + "|S" + d.s1 + "|男||||||" + name + "|B1|||");
		JsonNode answer = StayAFiles.upload(base, token(), "/studentbed/roomImportExcel", file);
		// The whole upload is refused with a message and nothing is placed, rather than one row
		// being counted as an error.
		assertTrue(answer.path("msg").asText().startsWith("床位重复"), answer.toString());
		assertNull(d.bedOf(d.s1));
	}

	@Test
	void checkInByRoomNameTakesTheNamedBedWhenTheNamesAreUnique() throws Exception {
		StayAData d = new StayAData(jdbc);
		String name = "RN" + newId();
		jdbc.update("update base_rooms set room_name = ? where id = ?", name, d.room);
		byte[] file = StayAFiles.xlsx(BED_HEADER, "学生" + d.s1 + "|S" + d.s1 + "|男||||||" + name + "|B1|||");
		// the route maps every free bed of the database by room and bed name: other tests' free beds are set aside meanwhile
		jdbc.update("update base_beds set is_deleted = 7 where is_deleted = 0 and room_id <> ?", d.room);
		JsonNode answer;
		try {
			answer = StayAFiles.upload(base, token(), "/studentbed/roomImportExcel", file);
		} finally {
			jdbc.update("update base_beds set is_deleted = 0 where is_deleted = 7");
		}
		assertEquals(1, answer.path("data").path("successCount").asInt(), answer.toString());
		assertEquals(Long.valueOf(d.bed1), d.bedOf(d.s1));
	}

	@Test
	void checkOutImportChecksOutWithTheReasonOfTheDictionary() throws Exception {
		StayAData d = new StayAData(jdbc);
		d.place(d.s1, d.bed1);
		String token = token();
		// s1 holds bed1 and has a valid reason. s2 has no stay, so it is the error row, and its
		// reason "x" is never reached in the assertions.
		byte[] file = StayAFiles.xlsx("*学号|*姓名|退宿类别|退宿原因", "S" + d.s1 + "|学生" + d.s1 + "|毕业退宿|毕业离校",
			"S" + d.s2 + "|学生" + d.s2 + "|毕业退宿|x");
		// the route maps every bed record by its student: other tests' records without a student are set aside meanwhile
		List<Long> aside = jdbc.queryForList("select id from dorm_studentbed where is_deleted = 0 and student_id is null", Long.class);
		aside.forEach(id -> jdbc.update("update dorm_studentbed set is_deleted = 1 where id = ?", id));
		JsonNode answer;
		try {
			answer = StayAFiles.upload(base, token, "/studentbedcheckout/importExcel", file);
		} finally {
			aside.forEach(id -> jdbc.update("update dorm_studentbed set is_deleted = 0 where id = ?", id));
		}
		assertEquals(1, answer.path("data").path("successCount").asInt(), answer.toString());
		assertNull(d.bedOf(d.s1));
		assertEquals("0", d.bedState(d.bed1));
		// The reason is stored as its dictionary key ("1"), not as the label from the file.
		assertEquals("1", jdbc.queryForObject("select checkout_reason from dorm_studentbed_checkout where student_id = ?", String.class, d.s1));
		List<List<String>> errors = StayAFiles.rows(StayAFiles.download(base, token, "/exportError/studentBedCheckOut").getBody());
		assertTrue(errors.stream().anyMatch(r -> r.get(0).equals("S" + d.s2) && r.get(r.size() - 1).contains("没有住宿信息")), errors.toString());
	}

	@Test
	void outOfSchoolImportSavesTheStayOfTheBatch() throws Exception {
		StayAData d = new StayAData(jdbc);
		StayAData e = new StayAData(jdbc);
		long batch = newId();
		// The batch runs from one day before now to 30 days after, and its name "批次" plus the id
		// is what the file's batch column names.
		jdbc.update("insert into dorm_out_school_batch (id, batch_name, school_year, start_time, end_time, create_time, is_deleted)"
			+ " values (?, ?, '2026', now() - interval 1 day, now() + interval 30 day, now(), 0)", batch, "批次" + batch);
		String token = token();
		// Reason, contact, contact phone, relation, own phone, address, situation, batch, and the
		// two labels added in the one-time setup.
		String tail = "|家近|张三|13800000000||139|某路1号|好|批次" + batch + "|导入走读|导入亲属";
		byte[] file = StayAFiles.xlsx("*学号|*开始时间|*结束时间|*走读原因|紧急联系人|紧急联系人电话|与本人关系|本人联系电话|外宿地址|外宿基本情况|外宿批次|外宿原因|与外宿地关系",
			"S" + d.s1 + "|2026/12/01|2026/12/31" + tail, "S" + d.s2 + "|2026/12/31|2026/12/01" + tail,
			"S" + e.s1 + "|2026/12/01|2026/12/31|家近||||139|某路1号|好|批次" + batch + "|导入走读|导入亲属");
		JsonNode answer = StayAFiles.upload(base, token, "/studentoutschool/importExcel", file);
		assertEquals(1, answer.path("data").path("successCount").asInt(), answer.toString());
		assertEquals(batch, jdbc.queryForObject("select batch_id from dorm_student_out_school where student_id = ?", Long.class, d.s1));
		// "91" is the key the one-time setup gave the reason label used in the file.
		assertEquals("91", jdbc.queryForObject("select reason from dorm_student_out_school where student_id = ?", String.class, d.s1));
		assertEquals("12", jdbc.queryForObject("select approval_status from dorm_student_out_school where student_id = ?", String.class, d.s1));
		List<List<String>> errors = StayAFiles.rows(StayAFiles.download(base, token, "/exportError/studentOutSchool").getBody());
		assertTrue(errors.stream().anyMatch(r -> r.get(0).equals("S" + d.s2) && r.get(r.size() - 1).contains("开始时间")), errors.toString());
		assertTrue(errors.stream().anyMatch(r -> r.get(0).equals("S" + e.s1) && r.get(r.size() - 1).contains("紧急联系人电话 不能为空")), errors.toString());
	}

}
