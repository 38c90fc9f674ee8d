/*
 * Checks discipline records through the admin /disciplineroom routes and the app routes under P.
 * The tests cover room records that copy in every student of the room, personal records that need
 * student ids, sheet import, a student's own views and the inspector check. signIn grants one
 * administrator all these routes. It also adds a school term that runs from yesterday to tomorrow,
 * so records saved today fall in it. Most tests build a fresh dorm with DailyData and find their
 * records by its room id. The student views use a second token issued to the in student.
 */
package com.drarara.dormDaily;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.alibaba.excel.EasyExcel;
import com.drarara.dormDaily.excel.template.DisciplineRoomImportTemplate;

import java.io.ByteArrayOutputStream;
import java.time.LocalDate;
import java.util.Arrays;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Discipline records (/disciplineroom and the app's /v1/api/dorm/daily/discipline): a room's record names every student of
 * the room; a personal record needs its students.
 */
class DisciplineRoomControllerTest extends DailyTestBase {

	/**
	 * Shared prefix of the app's discipline routes, used both in grants and in requests.
	 */
	private static final String P = "/v1/api/dorm/daily/discipline";
	private static String token;

	@BeforeAll
	static void signIn() throws Exception {
		token = admin(newId(), P + "/save", P + "/detail", P + "/getRecord", P + "/update", P + "/getDisciplineRoomDetails", P + "/remove", "/disciplineroom/submit", "/disciplineroom/page",
			"/disciplineroom/disciplineDetail", "/disciplineroom/remove", "/disciplineroom/detail", "/disciplineroom/disciplineroomImport",
			"/disciplineroom/save", "/disciplineroom/update", "/disciplineroom/list", "/disciplineroom/oldpage", "/disciplineroom/lyKjpage");
		// start_time is yesterday and end_time is tomorrow, so today lies inside this term when
		// each test runs.
		jdbc.update("insert into base_school_calendar (id, school_year, school_term, school_term_code, school_term_name, start_time, end_time, is_now, tenant_id, is_deleted)"
			+ " values (?, '2026', '1', ?, 'daily term', ?, ?, '0', '000000', 0)", newId(), "DT" + newId(), LocalDate.now().minusDays(1).toString(),
			LocalDate.now().plusDays(1).toString());
	}

	@Test
	void aRoomsRecordNamesItsStudentsAndGoesWithThem() throws Exception {
		DailyData dorm = new DailyData(jdbc);
		assertTrue(ok(postJson(token, P + "/save", kv("roomId", dorm.room, "disciplineType", "1", "disciplineTime", "2030-04-02 21:00:00",
			"disciplineRemark", "noise " + dorm.room))));
		Long id = jdbc.queryForObject("select id from dorm_discipline_room where room_id = ? and is_deleted = 0", Long.class, dorm.room);
		// Both students of the room get a row, the in one (io flag 0) and the out one (io flag 1),
		// so 2.
		assertEquals(2L, jdbc.queryForObject("select count(*) from dorm_discipline_stu where discipline_id = ? and is_deleted = 0", Long.class, id));

		JsonNode detail = get(token, P + "/detail?id=" + id).path("data");
		assertEquals("noise " + dorm.room, detail.path("disciplineRemark").asText());
		// A record saved through the app has dataSource "1", and the import test expects "99".
		assertEquals("1", detail.path("dataSource").asText());
		// The record is found through the student it names.
		assertEquals(1, get(token, "/disciplineroom/disciplineDetail?studentId=" + dorm.in).path("data").size());

		assertTrue(ok(postForm(token, "/disciplineroom/remove", kv("ids", String.valueOf(id)))));
		// Removing the room record also leaves no live student rows under its id, and the
		// student's list is empty again.
		assertEquals(0L, jdbc.queryForObject("select count(*) from dorm_discipline_stu where discipline_id = ? and is_deleted = 0", Long.class, id));
		assertEquals(0, get(token, "/disciplineroom/disciplineDetail?studentId=" + dorm.in).path("data").size());
	}

	@Test
	void aPersonalRecordIsOnePerStudentAndNeedsThem() throws Exception {
		DailyData dorm = new DailyData(jdbc);
		// Personal type "2" without studentIds is refused with a message, not a code check.
		assertEquals("个人违纪请选择学生！", postJson(token, "/disciplineroom/submit", kv("roomId", dorm.room, "disciplineType", "2")).path("msg").asText());
		assertTrue(ok(postJson(token, "/disciplineroom/submit", kv("roomId", dorm.room, "disciplineType", "2", "disciplineTime", "2030-04-03 22:00:00",
			"studentIds", dorm.in + "," + dorm.out))));
		// Two student ids give two room records, one per student.
		assertEquals(2L, jdbc.queryForObject("select count(*) from dorm_discipline_room where room_id = ? and is_deleted = 0", Long.class, dorm.room));
		// Without studentId the route answers with a message instead of data.
		assertEquals("请传入学生主键", get(token, "/disciplineroom/disciplineDetail").path("msg").asText());
	}


	/**
	 * place holds campus, park, building, floor and room names, in that order.
	 */
	private static DisciplineRoomImportTemplate row(String[] place, String obj, String item, String time) {
		DisciplineRoomImportTemplate row = new DisciplineRoomImportTemplate();
		row.setCampusName(place[0]);
		row.setParkName(place[1]);
		row.setBuildingName(place[2]);
		row.setFloorName(place[3]);
		row.setRoomName(place[4]);
		row.setDisciplineObj(obj);
		row.setItemName(item);
		row.setDisciplineTime(time);
		row.setDisciplineRemark("imported");
		return row;
	}

	@Test
	void anImportedSheetRecordsTheRoomsItNamesInTheCurrentTerm() throws Exception {
		// Its own place chain, with no unit, so the sheet's names resolve only to these rows.
		long campus = newId(), park = newId(), building = newId(), floor = newId(), room = newId(), student = newId(), item = newId();
		String[] place = {"纪校" + campus, "纪园" + park, "纪楼" + building, "纪层" + floor, "纪房" + room};
		// The park is stored with level AREA_LEVEL_GARDEN here, not the AREA_LEVEL_PARK used by
		// DailyData.
		jdbc.update("insert into base_areas (id, tenant_id, area_name, area_level, parent_id, sort, is_deleted) values (?, '000000', ?, 'AREA_LEVEL_CAMPUS', 0, 1, 0),"
			+ " (?, '000000', ?, 'AREA_LEVEL_GARDEN', ?, 1, 0), (?, '000000', ?, 'AREA_LEVEL_BUILDING_DORM', ?, 1, 0)", campus, place[0], park, place[1], campus, building, place[2], park);
		jdbc.update("insert into base_floors (id, tenant_id, floor_name, area_id, building_id, park_id, campus_id, sort, is_deleted) values (?, '000000', ?, ?, ?, ?, ?, 1, 0)",
			floor, place[3], building, building, park, campus);
		jdbc.update("insert into base_rooms (id, tenant_id, room_name, floor_id, building_id, park_id, campus_id, bed_num, sort, is_deleted) values (?, '000000', ?, ?, ?, ?, ?, 1, 1, 0)",
			room, place[4], floor, building, park, campus);
		long bed = newId();
		jdbc.update("insert into base_beds (id, tenant_id, bed_name, room_id, floor_id, building_id, park_id, campus_id, sort, is_deleted) values (?, '000000', '1', ?, ?, ?, ?, ?, 1, 0)",
			bed, room, floor, building, park, campus);
		jdbc.update("insert into base_student (id, tenant_id, student_no, student_name, sex, is_deleted) values (?, '000000', ?, ?, '1', 0)", student, "S" + student, "纪" + student);
		jdbc.update("insert into dorm_studentbed (id, student_id, bed_id, io_flag, is_deleted) values (?, ?, ?, '0', 0)", newId(), student, bed);
		// is_discipline '1' marks the item, and the sheet refers to it by its name.
		jdbc.update("insert into dorm_inspection_item (id, item_name, item_target, item_sort, item_enabled, is_discipline, is_deleted) values (?, ?, '1', '1', '1', '1', 0)",
			item, "晚归" + item);
		ByteArrayOutputStream xlsx = new ByteArrayOutputStream();
		// Four rows in this order: a room-wide row, a row naming an unknown student number, a
		// room-wide row with a slash date, and a row naming the real student.
		EasyExcel.write(xlsx, DisciplineRoomImportTemplate.class).sheet().doWrite(Arrays.asList(row(place, "宿舍", "晚归" + item, "2030-05-06 21:30:00"),
			row(place, "S" + newId(), "晚归" + item, "2030-05-06 21:30:00"), row(place, "宿舍", "晚归" + item, "2030/05/06"), row(place, "S" + student, "晚归" + item, "2030-05-07 21:30:00")));

		JsonNode answer = upload(token, "/disciplineroom/disciplineroomImport", xlsx.toByteArray(), "discipline.xlsx");
		// queryForMap below finds exactly one room-wide record, so the slash-date row failed. A
		// personal record exists for the real student. The two errors are therefore the slash-date
		// row and the unknown-student row.
		assertEquals(2, answer.path("data").path("successCount").asInt(), answer.toString());
		assertEquals(2, answer.path("data").path("errorCount").asInt());
		java.util.Map<String, Object> saved = jdbc.queryForMap("select id, item_id, discipline_type, data_source, school_year from dorm_discipline_room where room_id = ? and discipline_type = '1' and is_deleted = 0", room);
		assertEquals(item, ((Number) saved.get("item_id")).longValue());
		assertEquals("1", saved.get("discipline_type"));
		// Imported records get data_source "99", and school_year is filled from the term even
		// though the sheet has no school year.
		assertEquals("99", saved.get("data_source"));
		assertNotNull(saved.get("school_year"));
		// The room-wide record names the room's only student.
		assertEquals(student, jdbc.queryForObject("select student_id from dorm_discipline_stu where discipline_id = ? and is_deleted = 0", Long.class, saved.get("id")));
		// The personal row names the student by student number, with no need for the room's beds.
		assertEquals(student, jdbc.queryForObject("select s.student_id from dorm_discipline_stu s join dorm_discipline_room r on r.id = s.discipline_id"
			+ " where r.room_id = ? and r.discipline_type = '2'", Long.class, room));
	}


	@Test
	void aStudentSeesTheRecordsOfTheirRoomAndADisciplineInspectorMayRecord() throws Exception {
		DailyData dorm = new DailyData(jdbc);
		long item = newId();
		jdbc.update("insert into dorm_inspection_item (id, item_name, item_target, item_sort, item_enabled, is_discipline, is_deleted) values (?, ?, '1', '1', '1', '1', 0)",
			item, "吵" + item);
		// A room-wide record with a discipline item, saved by the administrator through the app
		// route.
		assertTrue(ok(postJson(token, P + "/save", kv("roomId", dorm.room, "disciplineType", "1", "itemId", item, "disciplineTime", "2030-04-12 22:00:00",
			"disciplineRemark", "late"))));
		long id = jdbc.queryForObject("select id from dorm_discipline_room where room_id = ? and is_deleted = 0", Long.class, dorm.room);
		// the app changes the time only
		assertTrue(ok(postJson(token, P + "/update", kv("id", id, "disciplineRemark", "later", "disciplineTime", "2030-04-12 22:30:00"))));
		JsonNode details = get(token, P + "/getDisciplineRoomDetails?id=" + id).path("data");
		// The remark sent in the update is ignored, so "late" stays.
		assertEquals("late", details.path("disciplineRemark").asText());
		// The time is shown to the minute, and the new time is what was saved.
		assertEquals("2030-04-12 22:30", details.path("disciplineTime").asText());
		assertEquals(String.valueOf(dorm.room), details.path("roomId").asText());

		// The in student gets a token of their own, with the student role and the dorm's dept.
		String student = tokenFor(dorm.in, "ds" + dorm.in, "student", String.valueOf(dorm.dept));
		// The bare prefix P is what the student account is granted.
		allowApi("ds" + dorm.in, P);
		// The student sees the room record because they are one of its students.
		JsonNode mine = get(student, P + "/getMyRecord").path("data").path("records");
		assertEquals(1, mine.size());
		assertEquals(String.valueOf(id), mine.get(0).path("id").asText());
		// The count covers the given month, and the day key comes back in upper case.
		JsonNode month = get(student, P + "/getStudentRoomDiscipline?month=2030-04").path("data");
		assertEquals(1, month.path("count").asInt());
		assertEquals("2030-04-12", month.path("data").get(0).path("DISCIPLINEDAY").asText());
		assertEquals(1, get(student, P + "/getStudentRoomDisciplineOneDay?day=2030-04-12").path("data").size());
		// The day query finds the record on its own day only.
		assertEquals(0, get(student, P + "/getStudentRoomDisciplineOneDay?day=2030-04-13").path("data").size());
		assertTrue(ok(postForm(token, P + "/remove", kv("ids", String.valueOf(id)))));
		// After the administrator removes the record, it is gone from the student's list too.
		assertEquals(0, get(student, P + "/getMyRecord").path("data").path("records").size());

		assertEquals("0", get(student, P + "/checkDiscipline").path("data").asText());
		// An enabled dorm_inspector row for this student, with is_discipline '1', turns the check
		// from "0" to "1".
		jdbc.update("insert into dorm_inspector (id, inspector, is_enabled, scope_type, is_discipline, is_deleted) values (?, ?, '1', '1', '1', 0)", newId(), dorm.in);
		assertEquals("1", get(student, P + "/checkDiscipline").path("data").asText());
	}


	@Test
	void theListsShowARoomsRecordsAndTheStudentListShowsOneRowPerStudent() throws Exception {
		DailyData dorm = new DailyData(jdbc);
		long item = newId();
		jdbc.update("insert into dorm_inspection_item (id, item_name, item_target, item_sort, item_enabled, is_discipline, is_deleted) values (?, ?, '1', '1', '1', '1', 0)",
			item, "烟" + item);
		// Saved without disciplineType through the admin route, with no students linked.
		assertTrue(ok(postJson(token, "/disciplineroom/save", kv("roomId", dorm.room, "itemId", item, "disciplineTime", "2030-05-02 21:00:00", "disciplineRemark", "plain"))));
		long plain = jdbc.queryForObject("select id from dorm_discipline_room where room_id = ? and is_deleted = 0", Long.class, dorm.room);
		// school_year is filled even though the body has none.
		assertNotNull(jdbc.queryForObject("select school_year from dorm_discipline_room where id = ?", String.class, plain));
		assertTrue(ok(postJson(token, "/disciplineroom/update", kv("id", plain, "disciplineTime", "2030-05-02 21:30:00"))));
		assertEquals(1, get(token, "/disciplineroom/list?roomId=" + dorm.room).path("data").path("records").size());
		JsonNode old = get(token, "/disciplineroom/oldpage?roomId=" + dorm.room).path("data").path("records");
		assertEquals(1, old.size());
		assertEquals("烟" + item, old.get(0).path("itemName").asText());
		// oldpage shows the item's name and the updated time, to the minute, as checkTime.
		assertEquals("2030-05-02 21:30", old.get(0).path("checkTime").asText());
		// a record with no students has no rows in the students' list; a room's record has one per student
		assertEquals(0, get(token, "/disciplineroom/lyKjpage?roomId=" + dorm.room).path("data").path("records").size());
		// A room-wide record saved through the app adds one student row per occupant.
		assertTrue(ok(postJson(token, P + "/save", kv("roomId", dorm.room, "disciplineType", "1", "itemId", item, "disciplineTime", "2030-05-03 21:00:00"))));
		JsonNode perStudent = get(token, "/disciplineroom/lyKjpage?roomId=" + dorm.room).path("data").path("records");
		// Two rows: one for each student of the room-wide record, and none for the record without
		// students.
		assertEquals(2, perStudent.size());
		// Each row carries the student's class name, which DailyData sets as "班" plus the class
		// id.
		assertEquals("班" + dorm.clazz, perStudent.get(0).path("className").asText());
	}

}
