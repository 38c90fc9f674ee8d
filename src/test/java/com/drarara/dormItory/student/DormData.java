package com.drarara.dormItory.student;

import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * A new campus / park / dorm building / unit / floor / room with two beds, a new department / major / class of
 * grade 2025, and two students of that class in the beds: {@code in} is in the dorm (io flag 0), {@code out} is out
 * (io flag 1). Ids are new on each run.
 */
class DormData {

	/**
	 * Every id is new, so tests never meet each other's rows; names are built from ids so
	 * assertions can rebuild them.
	 */
	final long campus = IdWorker.getId();
	final long park = IdWorker.getId();
	final long building = IdWorker.getId();
	final long unit = IdWorker.getId();
	final long floor = IdWorker.getId();
	final long room = IdWorker.getId();
	final long bedIn = IdWorker.getId();
	final long bedOut = IdWorker.getId();
	final long dept = IdWorker.getId();
	final long major = IdWorker.getId();
	final long clazz = IdWorker.getId();
	final long in = IdWorker.getId();
	final long out = IdWorker.getId();

	DormData(JdbcTemplate jdbc) {
		// Parent 0 puts the campus at the top; each level below names the one above as its parent.
		area(jdbc, campus, "校区" + campus, "AREA_LEVEL_CAMPUS", 0);
		area(jdbc, park, "园区" + park, "AREA_LEVEL_PARK", campus);
		area(jdbc, building, "楼" + building, "AREA_LEVEL_BUILDING_DORM", park);
		area(jdbc, unit, "单元" + unit, "AREA_LEVEL_UNIT", building);
		// The floor hangs under the unit, as both area_id and unit_id, and carries every id above
		// it.
		jdbc.update("insert into base_floors (id, tenant_id, floor_name, area_id, unit_id, building_id, park_id, campus_id, sort, is_deleted)"
			+ " values (?, '000000', ?, ?, ?, ?, ?, ?, 1, 0)", floor, "F" + floor, unit, unit, building, park, campus);
		// bed_num 2 matches the two beds created next.
		jdbc.update("insert into base_rooms (id, tenant_id, room_name, floor_id, unit_id, building_id, park_id, campus_id, room_sex, bed_num, sort, is_deleted)"
			+ " values (?, '000000', ?, ?, ?, ?, ?, ?, '1', 2, 1, 0)", room, "R" + room, floor, unit, building, park, campus);
		bed(jdbc, bedIn, "B1");
		bed(jdbc, bedOut, "B2");
		// parent_id 0 makes the department top level.
		jdbc.update("insert into blade_dept (id, tenant_id, parent_id, dept_name, full_name, dept_category, is_deleted) values (?, '000000', 0, ?, ?, 1, 0)",
			dept, "院" + dept, "院" + dept);
		jdbc.update("insert into base_major (id, tenant_id, major_name, dept_id, is_deleted) values (?, '000000', ?, ?, 0)", major, "专业" + major, dept);
		// Grade '2025' must equal the students' grade, since the rota tests filter by it.
		jdbc.update("insert into base_class (id, tenant_id, class_name, major_id, dept_id, grade, is_deleted) values (?, '000000', ?, ?, ?, '2025', 0)",
			clazz, "班" + clazz, major, dept);
		// "in" is in the dorm and "out" is out, which the in/out counts and ioFlag filters assert
		// on.
		student(jdbc, in, bedIn, "0");
		student(jdbc, out, bedOut, "1");
	}

	private static void area(JdbcTemplate jdbc, long id, String name, String level, long parent) {
		jdbc.update("insert into base_areas (id, tenant_id, area_name, area_level, parent_id, sort, is_deleted) values (?, '000000', ?, ?, ?, 1, 0)",
			id, name, level, parent);
	}

	private void bed(JdbcTemplate jdbc, long id, String name) {
		jdbc.update("insert into base_beds (id, tenant_id, bed_name, room_id, floor_id, unit_id, building_id, park_id, campus_id, bed_state, bed_sex, sort, is_deleted)"
			+ " values (?, '000000', ?, ?, ?, ?, ?, ?, ?, '1', '1', 1, 0)", id, name, room, floor, unit, building, park, campus);
	}

	private void student(JdbcTemplate jdbc, long id, long bed, String ioFlag) {
		// training_level '1' is the level the rule of ruleForToday applies to.
		jdbc.update("insert into base_student (id, tenant_id, student_no, student_name, sex, grade, dept_id, major_id, class_id, student_status, training_level, is_deleted)"
			+ " values (?, '000000', ?, ?, '1', '2025', ?, ?, ?, '1', '1', 0)", id, "S" + id, "学生" + id, dept, major, clazz);
		jdbc.update("insert into dorm_studentbed (id, student_id, bed_id, io_flag, is_deleted) values (?, ?, ?, ?, 0)", IdWorker.getId(), id, bed, ioFlag);
	}

	/** Puts the student on an alarm of the given level (a new alarm setting that never triggers by itself). */
	long alarm(JdbcTemplate jdbc, long student, String level, String isEnd) {
		long alarm = IdWorker.getId();
		jdbc.update("insert into dorm_itory_alarm (id, alarm_type, alarm_level, alarm_days, alarm_num, show_days, is_deleted) values (?, '1', ?, 7, 999, 5, 0)",
			alarm, level);
		// is_end '1' marks an ended alarm, which the warning tests expect not to be counted.
		jdbc.update("insert into dorm_itory_stu_alarm_level (id, student_id, alarm_id, end_time, is_end, is_deleted) values (?, ?, ?, '2031-01-01', ?, 0)",
			IdWorker.getId(), student, alarm, isEnd);
		return alarm;
	}

	/** An unusual record of the student for today. */
	long record(JdbcTemplate jdbc, long student, String type) {
		long id = IdWorker.getId();
		jdbc.update("insert into dorm_unusual_record (id, tenant_id, student_id, unusual_day, unusual_type, unusual_time, is_deleted)"
			+ " values (?, '000000', ?, CURDATE(), ?, NOW(), 0)", id, student, type);
		return id;
	}

	/** An approved out-of-school stay of the student, from yesterday to next month. */
	void outOfSchool(JdbcTemplate jdbc, long student) {
		// approval_status '1' is the approved stay; the span from yesterday to 30 days on covers
		// today.
		jdbc.update("insert into dorm_student_out_school (id, student_id, approval_status, start_time, end_time, is_deleted)"
			+ " values (?, ?, '1', now() - interval 1 day, now() + interval 30 day, 0)", IdWorker.getId(), student);
	}

	/** An attendance rule covering today for training level 1 (the level of the students here), every weekday and holidays. */
	static long ruleForToday(JdbcTemplate jdbc) {
		// Returns the id because the caller must delete the rule; it stays active for today
		// otherwise.
		long id = IdWorker.getId();
		// Valid from yesterday to tomorrow, so it covers today at any run time.
		jdbc.update("insert into dorm_inout_rule (id, tenant_id, start_date, end_date, inout_days, training_level, is_enable, is_deleted)"
			+ " values (?, '000000', date_sub(curdate(), interval 1 day), date_add(curdate(), interval 1 day), '0,1,2,3,4,5,6,99', '1', '1', 0)", id);
		return id;
	}

}
