/*
 * Creates, with plain JDBC inserts, one chain of linked rows that the tests then read through the
 * API: a department with a class, a dormitory building with one floor, room and bed, and a student
 * of that class holding the bed. Every id is taken from IdWorker when the object is built, so each
 * instance writes new rows and tests can filter by these ids without meeting earlier data. Names
 * are built from the ids or fixed, which lets tests predict texts such as the bed label.
 */
package com.drarara.dormInOut;

import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * A new department, class, building (floor, room, bed) and one student living in that bed; ids are new on each run.
 */
public class InoutData {

	public final long dept = IdWorker.getId();
	public final long clazz = IdWorker.getId();
	public final long building = IdWorker.getId();
	public final long floor = IdWorker.getId();
	public final long room = IdWorker.getId();
	public final long bed = IdWorker.getId();
	public final long student = IdWorker.getId();
	/**
	 * Derived from the student id, so a search by student number matches only this student.
	 */
	public final String studentNo = "S" + student;

	public InoutData(JdbcTemplate jdbc) {
		jdbc.update("insert into blade_dept (id, tenant_id, parent_id, dept_name, is_deleted) values (?, '000000', 0, ?, 0)", dept, "学院" + dept);
		jdbc.update("insert into base_class (id, tenant_id, class_name, dept_id, is_deleted) values (?, '000000', ?, ?, 0)", clazz, "班" + clazz, dept);
		// The building is a root area (parent 0); a test may give it a new parent.
		jdbc.update("insert into base_areas (id, tenant_id, area_name, area_level, parent_id, is_deleted) values (?, '000000', ?, 'AREA_LEVEL_BUILDING_DORM', 0, 0)", building, "楼" + building);
		// The floor row holds the building id both as area_id and as building_id.
		jdbc.update("insert into base_floors (id, tenant_id, floor_name, area_id, building_id, is_deleted) values (?, '000000', '1层', ?, ?, 0)", floor, building, building);
		jdbc.update("insert into base_rooms (id, tenant_id, room_name, floor_id, building_id, bed_num, is_deleted) values (?, '000000', '101', ?, ?, 4, 0)", room, floor, building);
		jdbc.update("insert into base_beds (id, tenant_id, bed_name, room_id, floor_id, building_id, bed_state, is_deleted) values (?, '000000', '1', ?, ?, ?, '1', 0)", bed, room, floor, building);
		jdbc.update("insert into base_student (id, tenant_id, student_no, student_name, sex, grade, dept_id, class_id, phone, is_deleted) values (?, '000000', ?, ?, '1', '2031', ?, ?, '13800000000', 0)",
			student, studentNo, "学生" + student, dept, clazz);
		// io_flag starts as '1'; a test sets it to '0' to count the student as in the room.
		jdbc.update("insert into dorm_studentbed (id, student_id, bed_id, io_flag, is_deleted) values (?, ?, ?, '1', 0)", IdWorker.getId(), student, bed);
	}

	/**
	 * Building name, room name and bed name joined by '-': for building id 5 the label is
	 * "楼5-101-1".
	 */
	public String bedInfo() {
		return "楼" + building + "-101-1";
	}

}
