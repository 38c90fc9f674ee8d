/*
 * Inserts through JdbcTemplate the rows one presort test needs. The constructor writes a campus, a
 * park, a dormitory building with one floor, a department, a major and a class; room, student and
 * stay then add rooms with beds, students of that class, and a student's stay in a bed. Every id
 * comes from IdWorker.getId, so each instance's rows are distinct and tests do not see each
 * other's data. All rows use tenant '000000' and is_deleted 0, and the building is marked
 * building_sex '1'.
 */
package com.drarara.dormPresort;

import org.springframework.jdbc.core.JdbcTemplate;

import java.util.ArrayList;
import java.util.List;

import static com.baomidou.mybatisplus.core.toolkit.IdWorker.getId;

/**
 * Rows other parts own, made for one test: a building with one floor, rooms with beds, and students.
 */
public class PresortData {

	public final long campusId = getId();
	public final long parkId = getId();
	public final long buildingId = getId();
	public final long floorId = getId();
	public final long deptId = getId();
	public final long majorId = getId();
	public final long classId = getId();
	/**
	 * The building name is the key tests look for in trees and import rows.
	 */
	public final String name = "楼" + buildingId;
	/** A grade only this data's students and class have, so batches chosen by grade see only them. */
	public final String grade = String.valueOf(100000000L + classId % 800000000L);
	private final JdbcTemplate jdbc;

	public PresortData(JdbcTemplate jdbc) {
		this.jdbc = jdbc;
		// Areas nest by parent_id: the campus under 0, the park under the campus, the building
		// under the park.
		jdbc.update("insert into base_areas (id, area_name, area_level, parent_id, sort, tenant_id, is_deleted) values (?, ?, 'AREA_LEVEL_CAMPUS', 0, 1, '000000', 0)", campusId, "校区" + campusId);
		jdbc.update("insert into base_areas (id, area_name, area_level, parent_id, sort, tenant_id, is_deleted) values (?, ?, 'AREA_LEVEL_GARDEN', ?, 1, '000000', 0)", parkId, "园区" + parkId, campusId);
		jdbc.update("insert into base_areas (id, area_name, area_level, building_sex, parent_id, sort, tenant_id, is_deleted) values (?, ?, 'AREA_LEVEL_BUILDING_DORM', '1', ?, 1, '000000', 0)", buildingId, name, parkId);
		jdbc.update("insert into base_floors (id, floor_name, area_id, building_id, park_id, campus_id, sort, tenant_id, is_deleted) values (?, '1层', ?, ?, ?, ?, 1, '000000', 0)",
			floorId, buildingId, buildingId, parkId, campusId);
		jdbc.update("insert into blade_dept (id, tenant_id, parent_id, dept_name, full_name, sort, is_deleted) values (?, '000000', 0, ?, ?, 1, 0)", deptId, "学院" + deptId, "学院" + deptId);
		jdbc.update("insert into base_major (id, major_name, dept_id, tenant_id, is_deleted) values (?, ?, ?, '000000', 0)", majorId, "专业" + majorId, deptId);
		jdbc.update("insert into base_class (id, class_name, major_id, dept_id, grade, tenant_id, is_deleted) values (?, ?, ?, ?, ?, '000000', 0)", classId, "班级" + classId, majorId, deptId, grade);
	}

	/** A room of the floor with the given number of beds (sex "1" male, "2" female); returns the bed ids, room id last. */
	public List<Long> room(String roomName, String sex, String cost, int beds) {
		long roomId = getId();
		jdbc.update("insert into base_rooms (id, room_name, floor_id, building_id, park_id, campus_id, room_sex, room_cost, room_kind, room_facility, bed_num, sort, tenant_id, is_deleted)"
				+ " values (?, ?, ?, ?, ?, ?, ?, ?, '1', '空调,书桌', ?, 1, '000000', 0)",
			roomId, roomName, floorId, buildingId, parkId, campusId, sex, cost, beds);
		List<Long> ids = new ArrayList<>();
		// Beds are named 1床, 2床 and so on, with sort equal to their number; each starts in state
		// '0' and carries the room's sex.
		for (int i = 1; i <= beds; i++) {
			long bedId = getId();
			jdbc.update("insert into base_beds (id, bed_name, room_id, floor_id, building_id, park_id, campus_id, bed_state, bed_sex, sort, tenant_id, is_deleted)"
				+ " values (?, ?, ?, ?, ?, ?, ?, '0', ?, ?, '000000', 0)", bedId, i + "床", roomId, floorId, buildingId, parkId, campusId, sex, i);
			ids.add(bedId);
		}
		// The room id is appended after the beds, so for n beds it sits at index n.
		ids.add(roomId);
		return ids;
	}

	/** A student of this class, training level 1. */
	public long student(String no, String name, String sex) {
		long id = getId();
		jdbc.update("insert into base_student (id, student_no, student_name, sex, grade, training_level, dept_id, major_id, class_id, student_status, tenant_id, is_deleted)"
			+ " values (?, ?, ?, ?, ?, '1', ?, ?, ?, '1', '000000', 0)", id, no, name, sex, grade, deptId, majorId, classId);
		return id;
	}

	/** The student lives in the bed. */
	public void stay(long studentId, long bedId) {
		jdbc.update("insert into dorm_studentbed (id, student_id, bed_id, real_time, is_deleted) values (?, ?, ?, now(), 0)", getId(), studentId, bedId);
		// The bed is also set to state '1'; a direct insert into dorm_studentbed alone leaves the
		// state as it was.
		jdbc.update("update base_beds set bed_state = '1' where id = ?", bedId);
	}
}
