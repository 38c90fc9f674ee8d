package com.drarara.stuwork;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.client.ClientHttpResponse;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.DefaultResponseErrorHandler;
import org.springframework.web.client.RestTemplate;

import java.io.IOException;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows the stuwork, dormStudent and dormTeacher tests make: a department with a major and a class, students in it,
 * holidays, and the school year the program takes as current.
 */
public final class StuworkData {

	/**
	 * Holds only static helpers and is never instantiated.
	 */
	private StuworkData() {
	}

	/**
	 * {@code map("key", value, ...)} (the build targets Java 8, which has no Map.of).
	 */
	@SuppressWarnings("unchecked")
	public static <V> Map<String, V> map(Object... keysAndValues) {
		// LinkedHashMap keeps the pairs in the order given. A repeated key keeps its last value.
		// An odd number of arguments fails on the last key, and a non-String key fails the cast.
		Map<String, V> map = new LinkedHashMap<>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			map.put((String) keysAndValues[i], (V) keysAndValues[i + 1]);
		}
		return map;
	}

	/**
	 * The school year of the current term as the school-calendar stand-in picks it, or the given one when no term is current.
	 */
	public static String nowYear(JdbcTemplate jdbc, String otherwise) {
		// A term marked current wins. Otherwise the term whose dates enclose now is used, latest
		// start first.
		List<String> years = jdbc.queryForList("select school_year from base_school_calendar where is_deleted = 0 and is_now = '1'", String.class);
		if (years.isEmpty()) {
			years = jdbc.queryForList("select school_year from base_school_calendar where is_deleted = 0 and start_time <= now() and end_time >= now()"
				+ " order by start_time desc", String.class);
		}
		return years.isEmpty() ? otherwise : years.get(0);
	}

	/**
	 * A department (blade_dept) with one major and one class; returns {dept, major, class}.
	 */
	public static long[] deptMajorClass(JdbcTemplate jdbc, long seed, String name) {
		// Uses seed, seed + 1 and seed + 2 as ids. For example, seed 100 gives dept 100, major 101
		// and class 102, so callers must not use those ids for other rows.
		long dept = seed, major = seed + 1, clazz = seed + 2;
		jdbc.update("insert into blade_dept (id, tenant_id, parent_id, ancestors, dept_category, dept_name, full_name, sort, is_deleted) values (?, '000000', 0, '0', 1, ?, ?, 1, 0)",
			dept, "系" + name, "系" + name);
		// The major code "M" + seed and the class code "C" + seed are what the student-system test
		// sends as zydm and bjdm.
		jdbc.update("insert into base_major (id, major_name, major_code, dept_id, tenant_id, is_deleted) values (?, ?, ?, ?, '000000', 0)",
			major, "专业" + name, "M" + seed, dept);
		jdbc.update("insert into base_class (id, class_name, class_code, major_id, dept_id, grade, tenant_id, is_deleted) values (?, ?, ?, ?, ?, '2030', '000000', 0)",
			clazz, "班级" + name, "C" + seed, major, dept);
		return new long[]{dept, major, clazz};
	}

	public static void student(JdbcTemplate jdbc, long id, String no, String name, long[] dmc) {
		// Every student gets sex '1', grade 2030 and status '01'.
		jdbc.update("insert into base_student (id, student_no, student_name, sex, grade, dept_id, major_id, class_id, student_status, origin_place, tenant_id, is_deleted)"
				+ " values (?, ?, ?, '1', '2030', ?, ?, ?, '01', '110101', '000000', 0)",
			id, no, name, dmc[0], dmc[1], dmc[2]);
	}

	/**
	 * An enabled holiday whose leave and return registrations are open today (holiday from yesterday to in ten days).
	 */
	public static void openHoliday(JdbcTemplate jdbc, long id, String name, String year) {
		// The leave window runs from two days ago to two days ahead, and the return window from
		// yesterday to three days ahead. Both include now.
		jdbc.update("insert into stuwork_holiday (id, holiday_name, school_year, semester, holiday_start_time, holiday_end_time, out_registration_time,"
				+ " out_registration_end_time, in_registration_time, in_registration_end_time, is_enable, is_deleted, tenant_id)"
				+ " values (?, ?, ?, '1', now() - interval 1 day, now() + interval 10 day, now() - interval 2 day, now() + interval 2 day,"
				+ " now() - interval 1 day, now() + interval 3 day, '1', 0, '000000')",
			id, name, year);
	}

	/**
	 * Posts a spreadsheet as the multipart field "file" (plus query parameters in the path) and reads the answer.
	 */
	public static JsonNode upload(String url, String token, byte[] sheet) throws IOException {
		MultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
		// The part is given a filename so that it is sent as a file. A plain ByteArrayResource has
		// none.
		form.add("file", new ByteArrayResource(sheet) {
			@Override
			public String getFilename() {
				return "import.xlsx";
			}
		});
		HttpHeaders headers = new HttpHeaders();
		headers.set("blade-auth", "bearer " + token);
		headers.setContentType(MediaType.MULTIPART_FORM_DATA);
		RestTemplate rest = new RestTemplate();
		// Never treats a response as an error, so 4xx and 5xx bodies are parsed and returned
		// instead of thrown.
		rest.setErrorHandler(new DefaultResponseErrorHandler() {
			@Override
			public boolean hasError(ClientHttpResponse response) {
				return false;
			}
		});
		return new ObjectMapper().readTree(rest.postForObject(url, new HttpEntity<>(form, headers), String.class));
	}

}
