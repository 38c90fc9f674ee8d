/*
 * Builds one full set of rows through JdbcTemplate in its constructor, all under tenant 000000. It
 * chains areas from campus to unit by parent_id, adds a floor and a room that carry every ancestor
 * id, and adds three beds in the room. It then adds a department, major and class chain with two
 * students in that class. Ids come from IdWorker in field initialisers, which run before the
 * constructor body, so every insert can refer to them. Names are a prefix plus the id, which the
 * tests rebuild in their name checks. place and bedOf let tests put a student in a bed without the
 * API and read the live bed back.
 */
package com.drarara.dormStay;

import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * A new campus / garden / dorm building / unit / floor / room (boys) with three free beds, a new department / major /
 * class of grade 2025 and two boy students of that class without beds. Ids are new on each run.
 */
class StayAData {

	final long campus = IdWorker.getId();
	final long park = IdWorker.getId();
	final long building = IdWorker.getId();
	final long unit = IdWorker.getId();
	final long floor = IdWorker.getId();
	final long room = IdWorker.getId();
	final long bed1 = IdWorker.getId();
	final long bed2 = IdWorker.getId();
	final long bed3 = IdWorker.getId();
	final long dept = IdWorker.getId();
	final long major = IdWorker.getId();
	final long clazz = IdWorker.getId();
	final long s1 = IdWorker.getId();
	final long s2 = IdWorker.getId();
	/**
	 * Kept after construction for place, bedState and bedOf.
	 */
	private final JdbcTemplate jdbc;

	StayAData(JdbcTemplate jdbc) {
		this.jdbc = jdbc;
		// The campus is a root area with parent 0, and each level below names the one above as its
		// parent.
		area(campus, "校区" + campus, "AREA_LEVEL_CAMPUS", 0);
		area(park, "园区" + park, "AREA_LEVEL_GARDEN", campus);
		area(building, "楼" + building, "AREA_LEVEL_BUILDING_DORM", park);
		area(unit, "单元" + unit, "AREA_LEVEL_UNIT", building);
		// The floor stores each ancestor id directly, besides its area link.
		jdbc.update("insert into base_floors (id, tenant_id, floor_name, area_id, unit_id, building_id, park_id, campus_id, sort, is_deleted)"
			+ " values (?, '000000', ?, ?, ?, ?, ?, ?, 1, 0)", floor, "F" + floor, unit, unit, building, park, campus);
		// room_sex '1' matches the sex '1' given to the beds and the students, and bed_num 3
		// matches the three beds inserted next.
		jdbc.update("insert into base_rooms (id, tenant_id, room_name, floor_id, unit_id, building_id, park_id, campus_id, room_sex, bed_num, sort, is_deleted)"
			+ " values (?, '000000', ?, ?, ?, ?, ?, ?, '1', 3, 1, 0)", room, "R" + room, floor, unit, building, park, campus);
		bed(bed1, "B1");
		bed(bed2, "B2");
		bed(bed3, "B3");
		// A top-level department with parent 0, whose short and full names are the same.
		jdbc.update("insert into blade_dept (id, tenant_id, parent_id, dept_name, full_name, dept_category, is_deleted) values (?, '000000', 0, ?, ?, 1, 0)",
			dept, "院" + dept, "院" + dept);
		jdbc.update("insert into base_major (id, tenant_id, major_name, dept_id, is_deleted) values (?, '000000', ?, ?, 0)", major, "专业" + major, dept);
		// The class's grade 2025 matches the grade written for the students.
		jdbc.update("insert into base_class (id, tenant_id, class_name, major_id, dept_id, grade, is_deleted) values (?, '000000', ?, ?, ?, '2025', 0)",
			clazz, "班" + clazz, major, dept);
		student(s1);
		student(s2);
	}

	private void area(long id, String name, String level, long parent) {
		// Inserts one live base_areas row with sort 1 under the given parent.
		jdbc.update("insert into base_areas (id, tenant_id, area_name, area_level, parent_id, sort, is_deleted) values (?, '000000', ?, ?, ?, 1, 0)",
			id, name, level, parent);
	}

	private void bed(long id, String name) {
		// Every bed starts free (bed_state '0') with sex '1', and repeats all of the room's
		// ancestor ids.
		jdbc.update("insert into base_beds (id, tenant_id, bed_name, room_id, floor_id, unit_id, building_id, park_id, campus_id, bed_state, bed_sex, sort, is_deleted)"
			+ " values (?, '000000', ?, ?, ?, ?, ?, ?, ?, '0', '1', 1, 0)", id, name, room, floor, unit, building, park, campus);
	}

	private void student(long id) {
		// The student number S<id> and name 学生<id> are what the resource tests query and compare.
		// Status and training level are both '1'.
		jdbc.update("insert into base_student (id, tenant_id, student_no, student_name, sex, grade, dept_id, major_id, class_id, student_status, training_level, is_deleted)"
			+ " values (?, '000000', ?, ?, '1', '2025', ?, ?, ?, '1', '1', 0)", id, "S" + id, "学生" + id, dept, major, clazz);
	}

	/** Puts the student in the bed directly (a dorm_studentbed row, bed occupied) and returns the row's id. */
	long place(long student, long bed) {
		long id = IdWorker.getId();
		jdbc.update("insert into dorm_studentbed (id, student_id, bed_id, io_flag, is_deleted) values (?, ?, ?, '1', 0)", id, student, bed);
		// The bed's state is set to occupied along with the studentbed row, so views that read
		// base_beds agree with it.
		jdbc.update("update base_beds set bed_state = '1' where id = ?", bed);
		return id;
	}

	String bedState(long bed) {
		// Reads the stored state of a bed straight from base_beds.
		return jdbc.queryForObject("select bed_state from base_beds where id = ?", String.class, bed);
	}

	/** The live bed of the student, or null. */
	Long bedOf(long student) {
		// The extractor returns the first live row's bed, or null when there is none, where
		// queryForObject would throw on an empty result.
		return jdbc.query("select bed_id from dorm_studentbed where is_deleted = 0 and student_id = ?",
			rs -> rs.next() ? rs.getLong(1) : null, student);
	}

}
