/*
 * Inserts departments, teachers and identity records straight into the database through
 * JdbcTemplate, all in its constructor, so each new instance is a complete data set with its own
 * ids. Tests read its ids and its type back as fields and compute their expected counts from the
 * records listed in the constructor.
 */
package com.drarara.dormItory.teacher;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Two teachers of a new department (in 3 times, out once in April 2031, one more entry in May) and one
 * teacher of another department, all of a new team type; ids are new on each run.
 */
class TeacherData {

	final long dept = com.baomidou.mybatisplus.core.toolkit.IdWorker.getId();
	final long otherDept = com.baomidou.mybatisplus.core.toolkit.IdWorker.getId();
	final long first = com.baomidou.mybatisplus.core.toolkit.IdWorker.getId();
	final long second = com.baomidou.mybatisplus.core.toolkit.IdWorker.getId();
	final long third = com.baomidou.mybatisplus.core.toolkit.IdWorker.getId();
	/**
	 * The type is built from the first teacher's id, so it differs per instance, and counts
	 * filtered by it see only these three teachers.
	 */
	final String type = "TY" + first;

	TeacherData(JdbcTemplate jdbc) {
		jdbc.update("insert into blade_dept (id, tenant_id, parent_id, dept_name, is_deleted) values (?, '000000', 0, ?, 0)", dept, "学院" + dept);
		jdbc.update("insert into blade_dept (id, tenant_id, parent_id, dept_name, is_deleted) values (?, '000000', 0, ?, 0)", otherDept, "学院" + otherDept);
		teacher(jdbc, first, dept, "甲");
		teacher(jdbc, second, dept, "乙");
		teacher(jdbc, third, otherDept, "丙");
		// Records reach a teacher only through identity_no, which equals teacher_no: both are "T"
		// plus the teacher id. The tests count io flag "0" as an entry and "1" as an exit.
		record(jdbc, first, "2031-04-01 08:00:00", "0");
		record(jdbc, first, "2031-04-01 09:00:00", "1");
		record(jdbc, first, "2031-04-02 08:00:00", "0");
		record(jdbc, second, "2031-04-02 08:30:00", "0");
		record(jdbc, second, "2031-05-02 08:30:00", "0");
		record(jdbc, third, "2031-04-03 08:30:00", "0");
	}

	private void teacher(JdbcTemplate jdbc, long id, long deptId, String name) {
		jdbc.update("insert into base_teacher (id, tenant_id, teacher_no, teacher_name, dept_id, type, is_deleted) values (?, '000000', ?, ?, ?, ?, 0)",
			id, "T" + id, name + id, deptId, type);
	}

	/**
	 * Each record gets its own generated id, so calling this twice with the same teacher and time
	 * adds two rows.
	 */
	private void record(JdbcTemplate jdbc, long teacher, String time, String io) {
		jdbc.update("insert into auth_core_record (id, visit_time, io_flag, identity_no, device_code, is_deleted) values (?, ?, ?, ?, 'D1', 0)",
			com.baomidou.mybatisplus.core.toolkit.IdWorker.getId(), time, io, "T" + teacher);
	}

}
