package com.drarara.custom;

import com.drarara.support.ProgramTestSupport;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

/**
 * Base data the custom job tests stand on: a dormitory tree (campus, park, building, unit, floor, room of two beds)
 * and students, made fresh by each test.
 */
public abstract class CustomData extends ProgramTestSupport {

	/** ids of one dormitory tree: campus, park, building, unit, floor, room, bed1, bed2 */
	protected static long[] dorm(String sex) {
		// Every id comes from newId, so each call builds a tree of its own that no other test
		// touches. Rooms and beds repeat all their ancestor ids.
		long campus = newId(), park = newId(), building = newId(), unit = newId(), floor = newId(), room = newId(), bed1 = newId(), bed2 = newId();
		// Parent 0 makes the campus the root of the area tree.
		area(campus, "C" + campus, "AREA_LEVEL_CAMPUS", 0);
		area(park, "P" + park, "AREA_LEVEL_GARDEN", campus);
		area(building, "B" + building, "AREA_LEVEL_BUILDING_DORM", park);
		area(unit, "U" + unit, "AREA_LEVEL_UNIT", building);
		// Both area_id and unit_id are the unit, which hangs the floor under the unit.
		jdbc.update("insert into base_floors (id, floor_name, area_id, unit_id, building_id, park_id, campus_id, sort, tenant_id, is_deleted) values (?, ?, ?, ?, ?, ?, ?, 1, '000000', 0)",
			floor, "F" + floor, unit, unit, building, park, campus);
		// bed_num 2 matches the two beds inserted below. Room and beds share one sex.
		jdbc.update("insert into base_rooms (id, room_name, floor_id, unit_id, building_id, park_id, campus_id, room_sex, bed_num, sort, tenant_id, is_deleted) values (?, ?, ?, ?, ?, ?, ?, ?, 2, 1, '000000', 0)",
			room, "R" + room, floor, unit, building, park, campus, sex);
		for (long bed : new long[]{bed1, bed2}) {
			// Beds start with state '0'. checkIn sets them to '1'.
			jdbc.update("insert into base_beds (id, bed_name, room_id, floor_id, unit_id, building_id, park_id, campus_id, bed_state, bed_sex, sort, tenant_id, is_deleted) values (?, ?, ?, ?, ?, ?, ?, ?, '0', ?, 1, '000000', 0)",
				bed, bed == bed1 ? "B1" : "B2", room, floor, unit, building, park, campus, sex);
		}
		// Tests index this array by position: [0] campus, [1] park, [2] building, [3] unit, [4]
		// floor, [5] room, [6] bed1, [7] bed2.
		return new long[]{campus, park, building, unit, floor, room, bed1, bed2};
	}

	private static void area(long id, String name, String level, long parent) {
		jdbc.update("insert into base_areas (id, area_name, area_level, parent_id, sort, tenant_id, is_deleted) values (?, ?, ?, ?, 1, '000000', 0)",
			id, name, level, parent);
	}

	/** a student (number "S"+id, name "学生"+id) of the given dept and class */
	protected static long student(String sex, Long deptId, Long classId) {
		long id = newId();
		jdbc.update("insert into base_student (id, tenant_id, student_no, student_name, sex, grade, dept_id, class_id, is_deleted) values (?, '000000', ?, ?, ?, '2031', ?, ?, 0)",
			id, "S" + id, "学生" + id, sex, deptId, classId);
		return id;
	}

	/** puts the student on the bed (dorm_studentbed) and marks the bed taken; returns the studentbed id */
	protected static long checkIn(long studentId, long bedId) {
		long id = newId();
		// Both writes are needed. The studentbed row links student and bed, and bed_state marks
		// the bed. Writing only one leaves the two disagreeing.
		jdbc.update("insert into dorm_studentbed (id, student_id, bed_id, io_flag, is_deleted) values (?, ?, ?, '1', 0)", id, studentId, bedId);
		jdbc.update("update base_beds set bed_state = '1' where id = ?", bedId);
		return id;
	}

	protected static String admin(String prefix, String... paths) throws Exception {
		long userId = newId();
		String token = tokenFor(userId, prefix + userId, "administrator", "1");
		// The user name is the prefix plus the new id, so each call signs in a distinct
		// administrator.
		allowApi(prefix + userId, paths);
		return token;
	}

	/** posts an uploaded file (form field "file") and returns the answer */
	protected static JsonNode postFile(String token, String path, byte[] content, String fileName) throws Exception {
		MultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
		// A plain ByteArrayResource has no file name, and a multipart part without one is not sent
		// as an uploaded file.
		form.add("file", new ByteArrayResource(content) {
			@Override
			public String getFilename() {
				return fileName;
			}
		});
		HttpHeaders headers = new HttpHeaders();
		headers.set("blade-auth", "bearer " + token);
		headers.setContentType(MediaType.MULTIPART_FORM_DATA);
		String answer = new RestTemplate().postForObject(base + path, new HttpEntity<>(form, headers), String.class);
		return new ObjectMapper().readTree(answer);
	}

	/** posts form fields and reads the answered spreadsheet's cells, row by row */
	protected static java.util.List<String> postForSheet(String token, String path) throws Exception {
		HttpHeaders headers = new HttpHeaders();
		headers.set("blade-auth", "bearer " + token);
		headers.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
		// The form is empty. Any parameters ride in the query string of the path.
		byte[] body = new RestTemplate().postForObject(base + path, new HttpEntity<>(new LinkedMultiValueMap<String, String>(), headers), byte[].class);
		java.util.List<String> cells = new java.util.ArrayList<>();
		// headRowNumber(0) reads the header row as data, so column titles also land in the cell
		// list.
		java.util.List<java.util.Map<Integer, String>> rows = com.alibaba.excel.EasyExcel.read(new java.io.ByteArrayInputStream(body)).headRowNumber(0).sheet().doReadSync();
		// Empty cells become "", so the list never holds null.
		rows.forEach(r -> r.values().forEach(v -> cells.add(v == null ? "" : v)));
		return cells;
	}
}
