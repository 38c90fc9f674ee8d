package com.drarara.dormStay;

import com.alibaba.excel.EasyExcel;
import com.drarara.support.ProgramTestSupport;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.client.ClientHttpResponse;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.DefaultResponseErrorHandler;
import org.springframework.web.client.RestTemplate;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Base data the dormStay job tests stand on: an admin token, a dormitory tree and students made fresh by each test,
 * and the save / detail / page / update / remove round of the plain CRUD controllers.
 */
public abstract class StayData extends ProgramTestSupport {

	/**
	 * An administrator with a fresh id and account prefix plus id, allowed the given routes.
	 */
	protected static String admin(String prefix, String... paths) throws Exception {
		long userId = newId();
		String token = tokenFor(userId, prefix + userId, "administrator", "1");
		allowApi(prefix + userId, paths);
		return token;
	}

	/** ids of one dormitory tree: campus, park, building, unit, floor, room, bed1, bed2 */
	protected static long[] dorm(String sex) {
		// All ids are new, so each call builds a separate tree; callers index the returned array
		// by this fixed order.
		long campus = newId(), park = newId(), building = newId(), unit = newId(), floor = newId(), room = newId(), bed1 = newId(), bed2 = newId();
		// Area names are a letter plus the id, so tests expect e.g. "B" + d[2] for the building.
		area(campus, "C" + campus, "AREA_LEVEL_CAMPUS", 0);
		area(park, "P" + park, "AREA_LEVEL_GARDEN", campus);
		area(building, "B" + building, "AREA_LEVEL_BUILDING_DORM", park);
		area(unit, "U" + unit, "AREA_LEVEL_UNIT", building);
		// The floor's area_id is the unit, as in StayAData.
		jdbc.update("insert into base_floors (id, floor_name, area_id, unit_id, building_id, park_id, campus_id, sort, tenant_id, is_deleted) values (?, ?, ?, ?, ?, ?, ?, 1, '000000', 0)",
			floor, "F" + floor, unit, unit, building, park, campus);
		// bed_num 2 matches the two beds below; room and beds both take the given sex.
		jdbc.update("insert into base_rooms (id, room_name, floor_id, unit_id, building_id, park_id, campus_id, room_sex, bed_num, sort, tenant_id, is_deleted) values (?, ?, ?, ?, ?, ?, ?, ?, 2, 1, '000000', 0)",
			room, "R" + room, floor, unit, building, park, campus, sex);
		for (long bed : new long[]{bed1, bed2}) {
			jdbc.update("insert into base_beds (id, bed_name, room_id, floor_id, unit_id, building_id, park_id, campus_id, bed_state, bed_sex, sort, tenant_id, is_deleted) values (?, ?, ?, ?, ?, ?, ?, ?, '0', ?, 1, '000000', 0)",
				bed, bed == bed1 ? "B1" : "B2", room, floor, unit, building, park, campus, sex);
		}
		return new long[]{campus, park, building, unit, floor, room, bed1, bed2};
	}

	private static void area(long id, String name, String level, long parent) {
		jdbc.update("insert into base_areas (id, area_name, area_level, parent_id, sort, tenant_id, is_deleted) values (?, ?, ?, ?, 1, '000000', 0)",
			id, name, level, parent);
	}

	/** a student (number "S"+id, name "学生"+id) */
	protected static long student(String sex) {
		long id = newId();
		// dept_id and class_id are 1 and grade 2031, with no department tree made here.
		jdbc.update("insert into base_student (id, tenant_id, student_no, student_name, sex, grade, dept_id, class_id, is_deleted) values (?, '000000', ?, ?, ?, '2031', 1, 1, 0)",
			id, "S" + id, "学生" + id, sex);
		return id;
	}

	/** puts the student on the bed (dorm_studentbed) and marks the bed taken; returns the studentbed id */
	protected static long checkIn(long studentId, long bedId) {
		long id = newId();
		jdbc.update("insert into dorm_studentbed (id, student_id, bed_id, io_flag, is_deleted) values (?, ?, ?, '1', 0)", id, studentId, bedId);
		jdbc.update("update base_beds set bed_state = '1' where id = ?", bedId);
		return id;
	}

	/**
	 * A separate client that never throws on HTTP errors, so a failed upload still returns its
	 * body.
	 */
	private static final RestTemplate UPLOAD = new RestTemplate();

	static {
		UPLOAD.setErrorHandler(new DefaultResponseErrorHandler() {
			@Override
			public boolean hasError(ClientHttpResponse response) {
				return false;
			}
		});
	}

	/** posts the bytes as the uploaded file (form field "file", named by fileName) and returns the answer */
	protected static JsonNode upload(String token, String path, byte[] content, String fileName) throws Exception {
		HttpHeaders headers = new HttpHeaders();
		headers.set("blade-auth", "bearer " + token);
		headers.setContentType(MediaType.MULTIPART_FORM_DATA);
		MultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
		form.add("file", new ByteArrayResource(content) {
			@Override
			public String getFilename() {
				return fileName;
			}
		});
		// The body is parsed whatever the status.
		return new ObjectMapper().readTree(UPLOAD.postForObject(base + path, new HttpEntity<>(form, headers), String.class));
	}

	/** a workbook of the rows of an import template class (its headings from the class) */
	protected static <T> byte[] xlsx(Class<T> template, List<T> rows) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		EasyExcel.write(out, template).sheet().doWrite(rows);
		return out.toByteArray();
	}

	/** a workbook with the given headings and rows */
	protected static byte[] xlsx(List<String> heads, List<? extends List<?>> rows) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Each heading is wrapped as a single-cell list: one header row, one column per heading.
		EasyExcel.write(out).head(heads.stream().map(java.util.Collections::singletonList).collect(Collectors.toList())).sheet().doWrite(rows);
		return out.toByteArray();
	}

	protected static void ok(JsonNode answer) {
		// Checks the code field of the answer body, not the HTTP status.
		assertEquals(200, answer.path("code").asInt(), answer.toString());
	}

	/**
	 * The CRUD round of a plain controller: save the body, find its row by the marker column, read it by detail
	 * and by page (filtered by the marker, or by pageQuery), update the marker and remove the row (logically).
	 * Returns the saved row's id.
	 */
	protected static long crud(String token, String path, String table, String markerField, String markerColumn,
							   Map<String, Object> body) throws Exception {
		// Defaults: the page is filtered by the marker, and all of save, detail, list and update
		// exist.
		return crud(token, path, table, markerField, markerColumn, body, null, "save,detail,list,update");
	}

	protected static long crud(String token, String path, String table, String markerField, String markerColumn,
							   Map<String, Object> body, String pageQuery) throws Exception {
		return crud(token, path, table, markerField, markerColumn, body, pageQuery, "save,detail,list,update");
	}

	/** routes: which of save (else submit), detail, list, update (else submit) the controller has */
	protected static long crud(String token, String path, String table, String markerField, String markerColumn,
							   Map<String, Object> body, String pageQuery, String routes) throws Exception {
		// The marker must be unique among live rows, because the lookup below needs exactly one
		// match.
		String marker = String.valueOf(body.get(markerField));
		// Encoded for the query string, since markers may hold non-ASCII text.
		String encoded = java.net.URLEncoder.encode(marker, "UTF-8");
		// Without "save" or "update" in routes, that step posts to submit.
		ok(postJson(token, path + (routes.contains("save") ? "/save" : "/submit"), body));
		// Only live rows count; queryForObject throws unless exactly one matches.
		Long id = jdbc.queryForObject("select id from " + table + " where " + markerColumn + " = ? and is_deleted = 0", Long.class, marker);
		if (routes.contains("detail")) {
			JsonNode detail = get(token, path + "/detail?id=" + id);
			ok(detail);
			assertEquals(marker, detail.path("data").path(markerField).asText(), detail.toString());
		}
		JsonNode page = get(token, path + "/page?current=1&size=10&" + (pageQuery != null ? pageQuery : markerField + "=" + encoded));
		ok(page);
		// The id is searched as text anywhere in data, so the page's shape is not assumed.
		assertTrue(page.path("data").toString().contains(String.valueOf(id)), page.toString());
		if (routes.contains("list")) {
			JsonNode list = get(token, path + "/list?current=1&size=10&" + markerField + "=" + encoded);
			ok(list);
			assertTrue(list.path("data").toString().contains(String.valueOf(id)), list.toString());
		}
		// A mutable copy, since bodies built with Map.of reject put.
		Map<String, Object> changed = new java.util.HashMap<>(body);
		changed.put("id", String.valueOf(id));
		// The marker gains an "x", e.g. "m123" becomes "m123x", and the column must show it after
		// the update.
		changed.put(markerField, marker + "x");
		ok(postJson(token, path + (routes.contains("update") ? "/update" : "/submit"), changed));
		assertEquals(marker + "x", jdbc.queryForObject("select " + markerColumn + " from " + table + " where id = ?", String.class, id));
		// Both ids and id are sent, so controllers taking either parameter remove the row.
		ok(postForm(token, path + "/remove", Map.of("ids", String.valueOf(id), "id", String.valueOf(id))));
		// Removal is logical: the row stays, with is_deleted set to 1.
		assertEquals(1, jdbc.queryForObject("select is_deleted from " + table + " where id = ?", Integer.class, id));
		return id;
	}
}
