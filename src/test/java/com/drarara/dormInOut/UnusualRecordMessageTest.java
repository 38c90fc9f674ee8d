/*
 * Checks the message-sending routes of /unusualrecord by reading what SendMessageClientStub logs.
 * Each test takes a ListAppender from UnusualRecordTimedTest.messages before it runs and detaches
 * it afterwards. sentTo keeps the messages addressed to one person number. Each test makes its own
 * InoutData students and a teacher who is both class counselor and dept manager, so the counts
 * that teacher receives come from that test's rows. Config changes go through
 * UnusualRecordTimedTest.setConfig and are undone in a finally block with the old values it
 * returned.
 */
package com.drarara.dormInOut;

import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.read.ListAppender;
import com.drarara.support.ProgramTestSupport;
import com.drarara.thirdpart.stub.SendMessageClientStub;
import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.slf4j.LoggerFactory;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The message senders of /unusualrecord on data the test creates: the daily summary to counselors, dept managers
 * and building admins, unhandled alarms, students with five unusual records, students out of their room, and the
 * room discipline records made from yesterday's unusual records. Messages go to the message stand-in (its log).
 */
class UnusualRecordMessageTest extends ProgramTestSupport {

	private static String token;
	/**
	 * A fresh appender per test, so messages from one test never reach another test's assertions.
	 */
	private ListAppender<ILoggingEvent> log;

	@BeforeAll
	static void prepare() throws Exception {
		long userId = newId();
		token = tokenFor(userId, "iomsg" + userId, "administrator", "1");
	}

	@BeforeEach
	void listen() {
		log = UnusualRecordTimedTest.messages();
	}

	@AfterEach
	void stopListening() {
		((Logger) LoggerFactory.getLogger(SendMessageClientStub.class)).detachAppender(log);
	}

	/** The contents of the messages sent to the given person number, in order. */
	private List<String> sentTo(String personNo) {
		// Keeps the lines that contain "(personNo) title=" and cuts each one to begin at "title=",
		// in the order they were logged.
		return log.list.stream().map(ILoggingEvent::getFormattedMessage).filter(m -> m.contains("(" + personNo + ") title="))
			.map(m -> m.substring(m.indexOf("title="))).collect(Collectors.toList());
	}

	/** A teacher who is the counselor (type 16) of the class and the manager of the dept of the given data. */
	private static String counselorAndManager(InoutData data) {
		// The teacher number is "T" plus the id, and that is the person number the messages are
		// matched on.
		long teacher = newId();
		jdbc.update("insert into base_teacher (id, teacher_no, teacher_name, dept_id, is_deleted) values (?, ?, '辅导员', ?, 0)", teacher, "T" + teacher, data.dept);
		// Type 16 links the teacher to the class as its counselor, and the next row makes the same
		// teacher manager of the dept.
		jdbc.update("insert into base_class_teacher (id, class_id, teacher_id, type, is_deleted) values (?, ?, ?, '16', 0)", newId(), data.clazz, teacher);
		jdbc.update("insert into stuwork_dept_manager (id, teacher_id, dept_id, status, is_deleted) values (?, ?, ?, 1, 0)", newId(), teacher, data.dept);
		return "T" + teacher;
	}

	private static long record(InoutData data, String day, String type) {
		long id = newId();
		// Every record is timed at 23:40 on its day.
		jdbc.update("insert into dorm_unusual_record (id, student_id, unusual_day, unusual_type, unusual_time, is_deleted) values (?, ?, ?, ?, ?, 0)",
			id, data.student, day, type, day + " 23:40:00");
		return id;
	}

	@Test
	void theDailySummaryCountsTheDayForCounselorDeptManagerAndBuildingAdmin() throws Exception {
		InoutData data = new InoutData(jdbc);
		String teacher = counselorAndManager(data);
		long admin = newId();
		// A building admin, addressed by the account "bad" plus the id and linked to the student's
		// building in the next line.
		jdbc.update("insert into blade_user (id, tenant_id, account, name, real_name, role_id, dept_id, status, is_deleted) values (?, '000000', ?, '楼管', '楼管', '1', '1', 1, 0)", admin, "bad" + admin);
		jdbc.update("insert into dorm_user_building (id, user_id, building_id, is_deleted) values (?, ?, ?, 0)", newId(), admin, data.building);
		String today = LocalDate.now().toString();
		// Today's type-2 record counts toward today's summary. The 2024-02-02 type-1 record is
		// what mesTest reports.
		record(data, today, "2");
		record(data, "2024-02-02", "1");
		Map<String, String> old = UnusualRecordTimedTest.setConfig("message_enable", "1", "tutor_message_enable", "1", "dept_message_enable", "1",
			"building_admin_enable", "1", "message_title", "进出统计", "dorm_inout_time", "00:00:00", "auto_discipline", "0");
		try {
			JsonNode answer = postForm(token, "/unusualrecord/sendMessage", M.form());
			assertEquals("发送成功", answer.path("msg").asText(), answer.toString());
			// Today's single type-2 record gives a total of one and one in the second category;
			// every other category is zero.
			String summary = "title=进出统计 content=今天统计总人数1人，晚归人员0人、未归人员1人、晚出人员0人、未刷卡人员0人、临时外宿人员0人、在寝人数0人。";
			// the counselor's class and the manager's dept
			assertEquals(List.of(summary, summary), sentTo(teacher));
			// The building admin gets the summary once.
			assertEquals(List.of(summary), sentTo("bad" + admin));

			// Clearing the list makes the next assertions see only messages from the following
			// call.
			log.list.clear();
			assertTrue(postForm(token, "/unusualrecord/autoSendMsg", M.form()).path("data").asBoolean());
			assertEquals(List.of(summary, summary), sentTo(teacher));

			// the test route sends the counts of 2024-02-02
			log.list.clear();
			assertTrue(postForm(token, "/unusualrecord/mesTest", M.form()).path("success").asBoolean());
			// mesTest reports the 2024-02-02 record, so its type 1 appears in the first category
			// and the second is zero.
			assertTrue(sentTo(teacher).get(0).contains("晚归人员1人、未归人员0人"), sentTo(teacher).toString());

			// before the configured time of day, yesterday is counted
			log.list.clear();
			// With the time of day set to 23:59:59, the route counts yesterday. Dept and building
			// messages are switched off, so the teacher gets one message.
			UnusualRecordTimedTest.setConfig("dorm_inout_time", "23:59:59", "dept_message_enable", "0", "building_admin_enable", "0");
			postForm(token, "/unusualrecord/sendMessage", M.form());
			// Yesterday has no records of this student, so only the second category drops to zero;
			// the total stays at one.
			assertEquals(List.of(summary.replace("未归人员1人", "未归人员0人")), sentTo(teacher));

			// switched off, nothing is sent
			log.list.clear();
			// With messages switched off, both routes still report success but send nothing.
			UnusualRecordTimedTest.setConfig("message_enable", "0");
			assertEquals("发送成功", postForm(token, "/unusualrecord/sendMessage", M.form()).path("msg").asText());
			assertTrue(postForm(token, "/unusualrecord/autoSendMsg", M.form()).path("data").asBoolean());
			assertEquals(List.of(), sentTo(teacher));
		} finally {
			UnusualRecordTimedTest.restoreConfig(old);
		}
	}

	@Test
	void teachersAreToldOfUnhandledAlarmsAndOfStudentsWithFiveUnusualRecords() throws Exception {
		InoutData five = new InoutData(jdbc);
		InoutData four = new InoutData(jdbc);
		// Moving four's student into five's class and dept puts both students under the same
		// teacher.
		jdbc.update("update base_student set class_id = ?, dept_id = ? where id = ?", five.clazz, five.dept, four.student);
		String teacher = counselorAndManager(five);
		String today = LocalDate.now().toString();
		long alarm = record(five, today, "1");
		// An alarm id with is_handle 0 makes this record an unhandled alarm.
		jdbc.update("update dorm_unusual_record set alarm_id = ?, is_handle = '0', unusual_time = now() where id = ?", newId(), alarm);
		long handled = record(four, today, "1");
		// This alarm is marked handled, so the reminder counts just one alarm.
		jdbc.update("update dorm_unusual_record set alarm_id = ?, is_handle = '1', unusual_time = now() where id = ?", newId(), handled);

		assertTrue(postForm(token, "/unusualrecord/autoSendNoHandleMsg", M.form()).path("data").asBoolean());
		assertEquals(List.of("title=待处理预警提醒 content=您有1条进出预警待处理"), sentTo(teacher));

		// The loop gives five 4 more records, 5 in all, and four 3 more, 4 in all. Only five
		// reaches five records.
		for (int i = 0; i < 4; i++) {
			record(five, today, "2");
			if (i < 3) {
				record(four, today, "2");
			}
		}
		Long calendar = null;
		// A current school calendar covering today is needed. One is inserted only when none
		// exists and is deleted in the finally block.
		if (jdbc.queryForObject("select count(*) from base_school_calendar where is_deleted = 0 and is_now = '1' and curdate() between start_time and end_time", Integer.class) == 0) {
			calendar = newId();
			jdbc.update("insert into base_school_calendar (id, school_year, is_now, start_time, end_time, is_deleted) values (?, '2026', '1', curdate() - interval 30 day, curdate() + interval 30 day, 0)", calendar);
		}
		try {
			log.list.clear();
			assertTrue(postForm(token, "/unusualrecord/autoSendUnusualPhoto", M.form()).path("data").asBoolean());
			// Only five's student is named; four's student, with four records, is not.
			assertEquals(List.of("title=异常次数提醒 content=以下学生异常次数已达5次：学生" + five.student + "(" + five.studentNo + ")"), sentTo(teacher));
		} finally {
			if (calendar != null) {
				jdbc.update("delete from base_school_calendar where id = ?", calendar);
			}
		}
	}

	@Test
	void counselorsAreRemindedOfTheirStudentsOutOfTheRoomAndNeverBackToday() throws Exception {
		InoutData out = new InoutData(jdbc);
		InoutData in = new InoutData(jdbc);
		// Only in gets io_flag 0; out keeps the flag InoutData gave it.
		jdbc.update("update base_student set class_id = ?, dept_id = ? where id = ?", out.clazz, out.dept, in.student);
		jdbc.update("update dorm_studentbed set io_flag = '0' where student_id = ?", in.student);
		String teacher = counselorAndManager(out);

		assertTrue(postForm(token, "/unusualrecord/autoSendStudentMsg", M.form()).path("success").asBoolean());
		// Only out is named in the reminder.
		assertEquals(List.of("title=夜不归宿提醒 content=学生学生" + out.student + "(" + out.studentNo + ")今日未在寝，请及时确认。"), sentTo(teacher));

		log.list.clear();
		postForm(token, "/unusualrecord/bedCheckSend", M.form());
		// With no records today, bedCheckSend sends nothing.
		assertEquals(List.of(), sentTo(teacher));
		record(out, LocalDate.now().toString(), "2");
		// out has a type-2 record and in a type-1 record. The message below reports one student,
		// so only the type-2 record is counted.
		record(in, LocalDate.now().toString(), "1");
		assertEquals("汇总成功", postForm(token, "/unusualrecord/bedCheckSend", M.form()).path("msg").asText());
		assertEquals(List.of("title=在寝点名确认 content=今日有1名学生未归，请进行点名确认。"), sentTo(teacher));
	}

	@Test
	void yesterdaysUnusualRecordsBecomeRoomDisciplineRecordsOnce() throws Exception {
		InoutData data = new InoutData(jdbc);
		// Yesterday's type-2 record and an older type-1 record; the route reads yesterday's
		// records only.
		record(data, LocalDate.now().minusDays(1).toString(), "2");
		record(data, LocalDate.now().minusDays(2).toString(), "1");
		assertTrue(postForm(token, "/unusualrecord/autoRecordTest", M.form()).path("success").asBoolean());
		// A second run of the route must not add another discipline row.
		postForm(token, "/unusualrecord/autoRecordTest", M.form());
		List<Map<String, Object>> rows = jdbc.queryForList("select r.item_id, r.data_source, date_format(r.discipline_time, '%Y-%m-%d') as day, s.student_id"
			+ " from dorm_discipline_room r join dorm_discipline_stu s on s.discipline_id = r.id where r.room_id = ? and r.is_deleted = 0", data.room);
		// Two runs leave exactly one row, made from yesterday's record.
		assertEquals(1, rows.size(), rows.toString());
		// The row has item 2 and data source "3", dated yesterday, for this student.
		assertEquals(2L, ((Number) rows.get(0).get("item_id")).longValue());
		assertEquals("3", rows.get(0).get("data_source"));
		assertEquals(LocalDate.now().minusDays(1).toString(), rows.get(0).get("day"));
		assertEquals(data.student, ((Number) rows.get(0).get("student_id")).longValue());
	}

}
