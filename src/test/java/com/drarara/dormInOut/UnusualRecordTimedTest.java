/*
 * Drives the scheduled /unusualrecord endpoints over HTTP against rows each test inserts, then
 * checks the database and the messages sent out. Before a call, each test rewrites the switches it
 * needs in dorm_inout_config or blade_param through setConfig or setParams. A finally block puts
 * the saved old values back, so the shared database is left as found even when an assertion fails.
 * The not-in-room test also attaches a log appender to the message-client stub and reads the
 * messages it logs. Every test uses the administrator token issued once in prepare.
 */
package com.drarara.dormInOut;

import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.read.ListAppender;
import com.drarara.support.ProgramTestSupport;
import com.drarara.thirdpart.stub.SendMessageClientStub;
import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.slf4j.LoggerFactory;

import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The timed routes of /unusualrecord on data the test creates: the daily not-in-room collection and its messages.
 */
class UnusualRecordTimedTest extends ProgramTestSupport {

	/**
	 * Bearer token shared by every test of the class; set once before any test runs.
	 */
	private static String token;

	@BeforeAll
	static void prepare() throws Exception {
		long userId = newId();
		// Issues a token for a fresh user id with the administrator role; the login name embeds
		// that id, so each run gets its own name.
		token = tokenFor(userId, "iout" + userId, "administrator", "1");
	}

	/** Sets the given dorm_inout_config codes (inserting missing ones) and returns their old values (null = inserted). */
	static Map<String, String> setConfig(String... codeValues) {
		// A LinkedHashMap keeps the call order, so restoreConfig replays the codes in the order
		// they were set.
		Map<String, String> old = new LinkedHashMap<>();
		// Arguments come in code/value pairs, so i steps by two and codeValues[i + 1] is the
		// value; the argument count must be even.
		for (int i = 0; i < codeValues.length; i += 2) {
			String code = codeValues[i];
			// Only undeleted rows count; if several exist, the first returned value is remembered
			// and the update below rewrites all of them.
			List<String> now = jdbc.queryForList("select code_value from dorm_inout_config where is_deleted = 0 and code = ?", String.class, code);
			if (now.isEmpty()) {
				jdbc.update("insert into dorm_inout_config (id, code, code_name, code_value, is_deleted) values (?, ?, ?, ?, 0)", newId(), code, code, codeValues[i + 1]);
				// A null old value marks the code as inserted, which restoreConfig turns into a
				// delete.
				old.put(code, null);
			} else {
				old.put(code, now.get(0));
				jdbc.update("update dorm_inout_config set code_value = ? where is_deleted = 0 and code = ?", codeValues[i + 1], code);
			}
		}
		return old;
	}

	/**
	 * Undoes setConfig. Codes recorded with null are deleted outright, including rows with that
	 * code that carry the deleted flag. All other codes get their saved value back.
	 */
	static void restoreConfig(Map<String, String> old) {
		old.forEach((code, value) -> {
			if (value == null) {
				jdbc.update("delete from dorm_inout_config where code = ?", code);
			} else {
				jdbc.update("update dorm_inout_config set code_value = ? where is_deleted = 0 and code = ?", value, code);
			}
		});
	}

	/**
	 * Starts a fresh in-memory appender and attaches it to the stub's logback logger, so each
	 * message the stub logs from then on lands in appender.list. The caller must detach it
	 * afterwards, as the test's finally block does.
	 */
	static ListAppender<ILoggingEvent> messages() {
		ListAppender<ILoggingEvent> appender = new ListAppender<>();
		// A logback appender that has not been started drops the events it receives.
		appender.start();
		((Logger) LoggerFactory.getLogger(SendMessageClientStub.class)).addAppender(appender);
		return appender;
	}

	/**
	 * Runs the not-in-room collection twice on one day. The first run must record only the student
	 * who is out, move both day markers to today and message the department manager. The second
	 * run must change nothing.
	 */
	@Test
	void notInRoomCollectsStudentsOutOfTheirRoomOnceADayAndTellsTheDeptManager() throws Exception {
		InoutData out = new InoutData(jdbc);
		InoutData in = new InoutData(jdbc);
		// io_flag '0' marks this student as in the room, so only out is expected in
		// dorm_not_in_room, as the two counts below check.
		jdbc.update("update dorm_studentbed set io_flag = '0' where student_id = ?", in.student);
		long teacher = newId();
		// The teacher number is 'T' plus the id, the same text the message filter below looks for
		// in parentheses; for example, id 42 gives 'T42' and matches '(T42)'. Both the teacher and
		// the manager row are tied to out's department.
		jdbc.update("insert into base_teacher (id, teacher_no, teacher_name, dept_id, is_deleted) values (?, ?, '院系老师', ?, 0)", teacher, "T" + teacher, out.dept);
		jdbc.update("insert into stuwork_dept_manager (id, teacher_id, dept_id, status, is_deleted) values (?, ?, ?, 1, 0)", newId(), teacher, out.dept);
		String today = LocalDate.now().toString();
		String yesterday = LocalDate.now().minusDays(1).toString();
		// Trigger times of midnight are already past at any time today, and day markers of
		// yesterday mean today has not run yet, so the call is expected to collect and send at
		// once.
		Map<String, String> old = setConfig("not_in_room_time", "00:00:00", "not_in_room_day", yesterday,
			"not_in_room_send", "00:00:00", "not_in_room_send_day", yesterday);
		ListAppender<ILoggingEvent> log = messages();
		try {
			JsonNode answer = postForm(token, "/unusualrecord/notInRoom", M.form());
			assertEquals("汇总成功", answer.path("msg").asText(), answer.toString());
			// Exactly one row for today shows the collection ran once for the student who is out.
			assertEquals(1, jdbc.queryForObject("select count(*) from dorm_not_in_room where student_id = ? and date_format(not_in_day, '%Y-%m-%d') = ?", Integer.class, out.student, today));
			assertEquals(0, jdbc.queryForObject("select count(*) from dorm_not_in_room where student_id = ?", Integer.class, in.student));
			assertEquals(today, jdbc.queryForObject("select code_value from dorm_inout_config where code = 'not_in_room_day' and is_deleted = 0", String.class));
			assertEquals(today, jdbc.queryForObject("select code_value from dorm_inout_config where code = 'not_in_room_send_day' and is_deleted = 0", String.class));
			// Only log lines that name this teacher are kept, so messages sent for other data in
			// the shared database do not affect the checks.
			String sent = log.list.stream().map(ILoggingEvent::getFormattedMessage).filter(m -> m.contains("(T" + teacher + ")")).collect(Collectors.joining("\n"));
			assertTrue(sent.contains("学生" + out.student), sent);
			assertFalse(sent.contains("学生" + in.student), sent);

			// the same day again neither collects twice nor sends again
			log.list.clear();
			postForm(token, "/unusualrecord/notInRoom", M.form());
			// The count over all days stays at 1, because the markers now hold today and the
			// second call neither inserts nor sends.
			assertEquals(1, jdbc.queryForObject("select count(*) from dorm_not_in_room where student_id = ?", Integer.class, out.student));
			assertTrue(log.list.stream().noneMatch(e -> e.getFormattedMessage().contains("(T" + teacher + ")")));
		} finally {
			((Logger) LoggerFactory.getLogger(SendMessageClientStub.class)).detachAppender(log);
			restoreConfig(old);
		}
	}

	/** Sets the blade_param keys (inserting missing ones) and returns their old values (null = inserted). */
	private static Map<String, String> setParams(String... keyValues) {
		Map<String, String> old = new LinkedHashMap<>();
		// Same key/value pair layout and null-means-inserted rule as setConfig, but against
		// blade_param; the matching restore is written out in the electricity test's finally
		// block.
		for (int i = 0; i < keyValues.length; i += 2) {
			List<String> now = jdbc.queryForList("select param_value from blade_param where is_deleted = 0 and param_key = ?", String.class, keyValues[i]);
			old.put(keyValues[i], now.isEmpty() ? null : now.get(0));
			if (now.isEmpty()) {
				jdbc.update("insert into blade_param (id, param_name, param_key, param_value, is_deleted) values (?, ?, ?, ?, 0)", newId(), keyValues[i], keyValues[i], keyValues[i + 1]);
			} else {
				jdbc.update("update blade_param set param_value = ? where is_deleted = 0 and param_key = ?", keyValues[i + 1], keyValues[i]);
			}
		}
		return old;
	}

	/**
	 * Three rooms get an electricity number ('V' plus the room id) and one swipe each: enters
	 * swipes in, leaves swipes out as the last person, and stays swipes out while an added
	 * roommate remains. Only the first two rooms may be reported.
	 */
	@Test
	void theElectricityPlatformIsToldWhenTheFirstEntersOrTheLastLeavesARoom() throws Exception {
		InoutData enters = new InoutData(jdbc);
		InoutData leaves = new InoutData(jdbc);
		// this one leaves while a roommate stays in
		InoutData stays = new InoutData(jdbc);
		for (InoutData data : List.of(enters, leaves, stays)) {
			// The room_verify value is the key under which the stub's /stub/electric/rooms/V...
			// reads below find each room.
			jdbc.update("update base_rooms set room_verify = ?, is_verify = '1' where id = ?", "V" + data.room, data.room);
		}
		long roommate = newId(), bed = newId();
		// The roommate gets a second bed in stays' room and io_flag '0' on it, so that room is not
		// empty after stays swipes out.
		jdbc.update("insert into base_beds (id, tenant_id, bed_name, room_id, floor_id, building_id, bed_state, is_deleted) values (?, '000000', '2', ?, ?, ?, '1', 0)", bed, stays.room, stays.floor, stays.building);
		jdbc.update("insert into base_student (id, tenant_id, student_no, student_name, sex, grade, dept_id, class_id, is_deleted) values (?, '000000', ?, ?, '1', '2031', ?, ?, 0)",
			roommate, "S" + roommate, "学生" + roommate, stays.dept, stays.clazz);
		jdbc.update("insert into dorm_studentbed (id, student_id, bed_id, io_flag, is_deleted) values (?, ?, ?, '0', 0)", newId(), roommate, bed);
		// Before the swipes, leaves and stays count as in their rooms, so their out swipes are a
		// change of state.
		jdbc.update("update dorm_studentbed set io_flag = '0' where student_id in (?, ?)", leaves.student, stays.student);
		// As the asserts below expect, pass-record io_flag '0' enters a room and '1' leaves it.
		jdbc.update("insert into dorm_pass_record (id, user_id, req_time, record_type, io_flag, is_deleted) values (?, ?, now(), '1', '0', 0)", newId(), enters.student);
		jdbc.update("insert into dorm_pass_record (id, user_id, req_time, record_type, io_flag, is_deleted) values (?, ?, now(), '1', '1', 0)", newId(), leaves.student);
		jdbc.update("insert into dorm_pass_record (id, user_id, req_time, record_type, io_flag, is_deleted) values (?, ?, now(), '1', '1', 0)", newId(), stays.student);
		// the swipe model reads only these three students' swipes (other rooms in the shared database have no electricity number)
		String model = jdbc.queryForObject("select model_sql from base_common_model where model_code = 'existRecord' and is_deleted = 0", String.class);
		// Wraps the stored model query in an outer select filtered on OUTID, the student numbers
		// of the three test students. The original text is kept in model and written back in
		// finally.
		jdbc.update("update base_common_model set model_sql = ? where model_code = 'existRecord' and is_deleted = 0",
			"select * from (" + model + ") m where m.OUTID in ('" + enters.studentNo + "', '" + leaves.studentNo + "', '" + stays.studentNo + "')");
		// Switches the electricity push on and points it at the test server's own stub endpoint,
		// with a fixed sign key and app id 'dorm', which the stub reports back.
		Map<String, String> old = setParams("DORM_ELECTRIC_OPEN", "1", "DORM_ELECTRIC_INTERFACE", base + "/stub/electric/notify",
			"DORM_ELECTRIC_SIGN", "0123456789ABCDEFFEDCBA9876543210", "DORM_ELECTRIC_APPID", "dorm");
		try {
			assertEquals("汇总成功", postForm(token, "/unusualrecord/stuExist", M.form()).path("msg").asText());
			// The stub returns what it received for that room: existpeople '1' for the first
			// entry, enablestate '1' and the app id.
			JsonNode entered = get(token, "/stub/electric/rooms/V" + enters.room);
			assertEquals("1", entered.path("existpeople").asText(), entered.toString());
			assertEquals("1", entered.path("enablestate").asText());
			assertEquals("dorm", entered.path("appid").asText());
			assertEquals("0", get(token, "/stub/electric/rooms/V" + leaves.room).path("existpeople").asText());
			// getForObject yields null for an empty body, so the test expects nothing stored for
			// the room where the roommate stays.
			assertNull(new org.springframework.web.client.RestTemplate().getForObject(base + "/stub/electric/rooms/V" + stays.room, String.class));
			// The collection also writes the exit back to the student's bed, so leaves now has
			// io_flag '1'.
			assertEquals("1", jdbc.queryForObject("select io_flag from dorm_studentbed where student_id = ?", String.class, leaves.student));
		} finally {
			jdbc.update("update base_common_model set model_sql = ? where model_code = 'existRecord' and is_deleted = 0", model);
			// Puts each blade_param back: keys that setParams inserted are deleted, and the others
			// get their old values.
			old.forEach((key, value) -> {
				if (value == null) {
					jdbc.update("delete from blade_param where param_key = ?", key);
				} else {
					jdbc.update("update blade_param set param_value = ? where is_deleted = 0 and param_key = ?", value, key);
				}
			});
		}
	}

	/**
	 * Collects one fixed day with two time windows of 22:00 to 23:30 and expects one record per
	 * student. A return inside the window gives type 1, an exit after it with no return gives type
	 * 2, and no swipe at all gives type 4 plus a not-in-school row.
	 */
	@Test
	void collectTurnsTheSwipesOfADayIntoUnusualRecords() throws Exception {
		// A fixed day keeps the swipe times and expected types independent of when the test runs.
		String day = "2049-03-03";
		InoutData lateBack = new InoutData(jdbc);
		InoutData neverBack = new InoutData(jdbc);
		InoutData none = new InoutData(jdbc);
		// In swipe (io_flag '0') at 22:30, inside both 22:00-23:30 windows.
		jdbc.update("insert into dorm_pass_record (id, user_id, req_time, record_type, io_flag, is_deleted) values (?, ?, ?, '1', '0', 0)", newId(), lateBack.student, day + " 22:30:00");
		// Out swipe at 23:45, after the windows end, with no later return.
		jdbc.update("insert into dorm_pass_record (id, user_id, req_time, record_type, io_flag, is_deleted) values (?, ?, ?, '1', '1', 0)", newId(), neverBack.student, day + " 23:45:00");
		long t1 = newId(), t2 = newId();
		// The window ids are kept in t1 and t2 so that finally deletes just these two rows.
		jdbc.update("insert into dorm_inout_times (id, type, record_type, start_time, end_time, is_deleted) values (?, '1', '1', '22:00:00', '23:30:00', 0)", t1);
		jdbc.update("insert into dorm_inout_times (id, type, record_type, start_time, end_time, is_deleted) values (?, '2', '1', '22:00:00', '23:30:00', 0)", t2);
		Map<String, String> old = setConfig("dorm_inout_versions", "1", "dorm_inout_never", "1");
		try {
			// The times field is 'start,end'; both parts equal day, so only that day is collected.
			JsonNode answer = postForm(token, "/unusualrecord/collect", M.form("times", day + "," + day));
			assertTrue(answer.path("success").asBoolean(), answer.toString());
			String sql = "select unusual_type from dorm_unusual_record where is_deleted = 0 and student_id = ? and date_format(unusual_day, '%Y-%m-%d') = ?";
			// The test expects records to appear after the response returns. It polls every 500 ms
			// for up to 60 s until lateBack's row shows up, then waits 2 s more for the other
			// students' rows.
			long until = System.currentTimeMillis() + 60000;
			while (jdbc.queryForList(sql, String.class, lateBack.student, day).isEmpty() && System.currentTimeMillis() < until) {
				Thread.sleep(500);
			}
			Thread.sleep(2000);
			assertEquals(List.of("1"), jdbc.queryForList(sql, String.class, lateBack.student, day));
			assertEquals(List.of("2"), jdbc.queryForList(sql, String.class, neverBack.student, day));
			assertEquals(List.of("4"), jdbc.queryForList(sql, String.class, none.student, day));
			assertEquals(1, jdbc.queryForObject("select count(*) from dorm_not_in_school where student_id = ? and start_day = ?", Integer.class, none.student, day));

			// with the gate sync switched off nothing is collected
			old.putAll(setConfig("dorm_inout_enable", "0"));
			// The enable switch's old value was merged into old just above, so the finally block
			// restores it with the rest; with the switch at '0', the call reports no success.
			assertFalse(postForm(token, "/unusualrecord/collect", M.form("times", day + "," + day)).path("success").asBoolean());
		} finally {
			restoreConfig(old);
			jdbc.update("delete from dorm_inout_times where id in (?, ?)", t1, t2);
		}
	}

	/**
	 * autoRecord chooses the day itself. A rule covering only yesterday on every weekday (0 to 6)
	 * makes yesterday eligible, and the 22:30 in swipe inside the 22:00-23:30 window must give a
	 * type 1 record.
	 */
	@Test
	void autoRecordCollectsYesterdayWhenAnActiveRuleCoversIt() throws Exception {
		String day = LocalDate.now().minusDays(1).toString();
		InoutData lateBack = new InoutData(jdbc);
		jdbc.update("insert into dorm_pass_record (id, user_id, req_time, record_type, io_flag, is_deleted) values (?, ?, ?, '1', '0', 0)", newId(), lateBack.student, day + " 22:30:00");
		long rule = newId(), t1 = newId(), t2 = newId();
		jdbc.update("insert into dorm_inout_rule (id, start_date, end_date, inout_days, is_enable, is_deleted) values (?, ?, ?, '0,1,2,3,4,5,6', '1', 0)", rule, day + " 00:00:00", day + " 00:00:00");
		jdbc.update("insert into dorm_inout_times (id, type, record_type, start_time, end_time, is_deleted) values (?, '1', '1', '22:00:00', '23:30:00', 0)", t1);
		jdbc.update("insert into dorm_inout_times (id, type, record_type, start_time, end_time, is_deleted) values (?, '2', '1', '22:00:00', '23:30:00', 0)", t2);
		Map<String, String> old = setConfig("dorm_inout_versions", "2", "dorm_inout_never", "1");
		try {
			JsonNode answer = postForm(token, "/unusualrecord/autoRecord", M.form());
			// Unlike collect, the result is read from the data field, and the record is checked at
			// once without polling.
			assertTrue(answer.path("data").asBoolean(), answer.toString());
			assertEquals(List.of("1"), jdbc.queryForList("select unusual_type from dorm_unusual_record where is_deleted = 0 and student_id = ? and date_format(unusual_day, '%Y-%m-%d') = ?",
				String.class, lateBack.student, day));
		} finally {
			restoreConfig(old);
			jdbc.update("delete from dorm_inout_times where id in (?, ?)", t1, t2);
			jdbc.update("delete from dorm_inout_rule where id = ?", rule);
		}
	}

	/**
	 * A not-in-school streak running from three days ago to two days ago, two days long, is
	 * extended by autoRecord for yesterday. After two runs there must still be one row, ending
	 * yesterday with 3 days, so the second run does not count yesterday again.
	 */
	@Test
	void aNotInSchoolStreakGrowsByOneDayAndNotAgainWhenTheDayIsCollectedTwice() throws Exception {
		LocalDate yesterday = LocalDate.now().minusDays(1);
		String day = yesterday.toString();
		InoutData none = new InoutData(jdbc);
		long streak = newId(), rule = newId();
		jdbc.update("insert into dorm_not_in_school (id, student_id, start_day, end_day, days, end_status, is_deleted) values (?, ?, ?, ?, 2, 0, 0)",
			streak, none.student, yesterday.minusDays(2).toString(), yesterday.minusDays(1).toString());
		// Enables a rule for yesterday only; the student has no swipes at all, which is the case
		// that produces not-in-school rows.
		jdbc.update("insert into dorm_inout_rule (id, start_date, end_date, inout_days, is_enable, is_deleted) values (?, ?, ?, '0,1,2,3,4,5,6', '1', 0)", rule, day + " 00:00:00", day + " 00:00:00");
		Map<String, String> old = setConfig("dorm_inout_versions", "2", "dorm_inout_never", "1");
		try {
			for (int run = 0; run < 2; run++) {
				JsonNode answer = postForm(token, "/unusualrecord/autoRecord", M.form());
				assertTrue(answer.path("data").asBoolean(), answer.toString());
			}
			List<Map<String, Object>> rows = jdbc.queryForList("select date_format(end_day, '%Y-%m-%d') as end_day, days from dorm_not_in_school where student_id = ?", none.student);
			assertEquals(1, rows.size(), rows.toString());
			assertEquals(day, rows.get(0).get("end_day"));
			assertEquals(3, ((Number) rows.get(0).get("days")).intValue());
		} finally {
			restoreConfig(old);
			jdbc.update("delete from dorm_inout_rule where id = ?", rule);
		}
	}
}
