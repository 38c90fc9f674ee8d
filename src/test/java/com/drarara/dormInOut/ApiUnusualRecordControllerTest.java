/*
 * Exercises the app's unusual-record routes as a user who is an administrator and, through
 * base_class_teacher, teacher of the shared class. prepare seeds two unusual records of the shared
 * student on consecutive days: a late return (type 1) and a never-returned one (type 2). The
 * count, detail and student tests all read these two rows. The detail test also writes to them: it
 * marks both, handles the first and turns the second's type to 0. The student's own views are read
 * with a second token issued for the student.
 */
package com.drarara.dormInOut;

import com.drarara.support.ProgramTestSupport;
import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.net.URI;
import java.net.URLEncoder;
import java.util.Map;

import org.springblade.core.tool.utils.AesUtil;
import org.springblade.core.tool.utils.SpringUtil;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.web.client.RestTemplate;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The app's unusual-record routes (/v1/api/dorm/inout/unusual): counts per class, building and room, the record
 * details, marks and handling, a class teacher's analysis and a student's own records.
 */
class ApiUnusualRecordControllerTest extends ProgramTestSupport {

	/**
	 * Path prefix of every route called in this class.
	 */
	private static final String API = "/v1/api/dorm/inout/unusual";
	private static String token;
	private static long teacher;
	private static InoutData data;
	/**
	 * Ids of the two seeded records, used to check which record a filter returns and to mark and
	 * handle them.
	 */
	private static long lateBack;
	private static long neverBack;

	@BeforeAll
	static void prepare() throws Exception {
		teacher = newId();
		token = tokenFor(teacher, "ioapi" + teacher, "administrator", "1");
		data = new InoutData(jdbc);
		lateBack = record("2031-07-01", "1", "2031-07-01 23:40:00");
		neverBack = record("2031-07-02", "2", "2031-07-02 23:59:00");
		// Links the token's user to the shared class as its teacher; the class analysis below
		// returns exactly this one class.
		jdbc.update("insert into base_class_teacher (id, class_id, teacher_id, is_deleted) values (?, ?, ?, 0)", newId(), data.clazz, teacher);
	}

	/**
	 * Inserts an unusual record of the shared student; type is the unusual_type code, where 1
	 * counts as laterBack and 2 as neverBack in the per-class counts.
	 */
	private static long record(String day, String type, String time) {
		long id = newId();
		jdbc.update("insert into dorm_unusual_record (id, student_id, unusual_day, unusual_type, unusual_time, is_deleted) values (?, ?, ?, ?, ?, 0)",
			id, data.student, day, type, time);
		return id;
	}

	@Test
	void countsPerClassBuildingAndRoomCoverTheDays() throws Exception {
		String days = "startDate=2031-07-01&endDate=2031-07-02";
		// These POST routes take their filters in the query string; the form body is empty.
		JsonNode perClass = postForm(token, API + "/classUnusualRecord?" + days + "&classId=" + data.clazz, M.form()).path("data");
		assertEquals(1, perClass.size());
		assertEquals("班" + data.clazz, perClass.get(0).path("className").asText());
		// Over both days the class has one late return, one never-returned record and no late
		// departure.
		assertEquals(1, perClass.get(0).path("laterBackNum").asInt());
		assertEquals(1, perClass.get(0).path("neverBackNum").asInt());
		assertEquals(0, perClass.get(0).path("laterOutNum").asInt());

		JsonNode perBuilding = postForm(token, API + "/buildingUnusualRecord?" + days + "&buildingId=" + data.building, M.form()).path("data");
		assertEquals("楼" + data.building, perBuilding.get(0).path("buildingName").asText());
		// Both records are of the one student in the building, yet countNum is 1.
		assertEquals(1, perBuilding.get(0).path("countNum").asInt());

		// Limiting the range to the second day leaves only the never-returned record for the room.
		JsonNode perRoom = get(token, API + "/roomUnusualRecord?startDate=2031-07-02&endDate=2031-07-02&buildingId=" + data.building).path("data");
		assertEquals(String.valueOf(data.room), perRoom.get(0).path("roomId").asText());
		assertEquals(0, perRoom.get(0).path("laterBackNum").asInt());
		assertEquals(1, perRoom.get(0).path("neverBackNum").asInt());
	}

	@Test
	void detailsAreFilteredAndMarkedAndHandled() throws Exception {
		JsonNode page = get(token, API + "/unusualRecordDetailsNew?startDate=2031-07-01&endDate=2031-07-02&classId=" + data.clazz + "&current=1&size=10").path("data");
		assertEquals(2, page.path("total").asInt());
		// bedInfo joins building name, room name and bed name, as InoutData.bedInfo builds it.
		assertEquals(data.bedInfo(), page.path("records").get(0).path("bedInfo").asText());
		JsonNode neverOnly = get(token, API + "/unusualRecordDetails?startDate=2031-07-01&endDate=2031-07-02&unusualType=2&buildingId=" + data.building).path("data");
		assertEquals(1, neverOnly.path("total").asInt());
		assertEquals(String.valueOf(neverBack), neverOnly.path("records").get(0).path("id").asText());

		// updateSignTypeById takes a comma-separated id list and gives every listed row the same
		// sign type and remark; the count of 2 checks both rows in the database.
		assertTrue(get(token, API + "/updateSignTypeById?ids=" + lateBack + "," + neverBack + "&signType=3&signRemark=ok").path("data").asBoolean());
		assertEquals(2, jdbc.queryForObject("select count(*) from dorm_unusual_record where student_id = ? and sign_type = 3 and sign_remark = 'ok'", Integer.class, data.student));

		JsonNode noMessage = postJson(token, API + "/handleRecord", M.map("id", lateBack));
		// With an id but no handleMessage, the answer carries the message-missing error text.
		assertEquals("异常处理信息不能为空", noMessage.path("msg").asText());
		// With a handleMessage but no id, the answer carries the id-missing error text.
		assertEquals("异常ID不能为空", postJson(token, API + "/handleRecord", M.map("handleMessage", "x")).path("msg").asText());
		assertTrue(postJson(token, API + "/handleRecord", M.map("id", lateBack, "handleMessage", "已谈话")).path("success").asBoolean());
		Map<String, Object> handled = jdbc.queryForMap("select is_handle, handle_message from dorm_unusual_record where id = ?", lateBack);
		assertEquals("1", handled.get("is_handle"));
		assertEquals("已谈话", handled.get("handle_message"));

		assertTrue(postJson(token, API + "/submitByRoomChief", M.map("id", neverBack, "unusualType", "0")).path("success").asBoolean());
		Map<String, Object> chief = jdbc.queryForMap("select unusual_type, unusual_time from dorm_unusual_record where id = ?", neverBack);
		assertEquals("0", chief.get("unusual_type"));
		// The room chief's change rewrites unusual_time as well as the type; the old value is
		// compared in the form a JDBC timestamp prints, with a trailing ".0".
		assertNotEquals("2031-07-02 23:59:00.0", String.valueOf(chief.get("unusual_time")));
		// An id with no record answers success false.
		assertFalse(postJson(token, API + "/submitByRoomChief", M.map("id", newId(), "unusualType", "0")).path("success").asBoolean());
	}

	/**
	 * GET with a parameter encrypted the way @ApiDecryptAes expects (AES with the API key, Base64, URL-encoded).
	 */
	private static JsonNode getEncrypted(String path, String name, String value) throws Exception {
		// Reads the key from the running application's environment, so the test encrypts with the
		// same key the server decrypts with.
		String key = SpringUtil.getContext().getEnvironment().getProperty("blade.api.crypto.aes-key");
		// URL-encoding is needed because Base64 output can hold '+', '/' and '=', which a raw
		// query string would alter; URI.create keeps the encoded form as built.
		URI uri = URI.create(base + path + "?" + name + "=" + URLEncoder.encode(AesUtil.encryptToBase64(value, key), "UTF-8"));
		HttpHeaders headers = new HttpHeaders();
		headers.set("blade-auth", "bearer " + token);
		String body = new RestTemplate().exchange(uri, HttpMethod.GET, new HttpEntity<>(headers), String.class).getBody();
		return new com.fasterxml.jackson.databind.ObjectMapper().readTree(body);
	}

	@Test
	void aStudentIsLookedUpByAnEncryptedNumber() throws Exception {
		// inOutRoomRecord finds a student by the encrypted student number; its success flag sits
		// inside data, not on the outer answer.
		JsonNode found = getEncrypted(API + "/inOutRoomRecord", "inputVal", data.studentNo).path("data");
		assertTrue(found.path("success").asBoolean(), found.toString());
		assertEquals("学生" + data.student, found.path("studentName").asText());
		assertEquals(data.bedInfo(), found.path("bedInfo").asText());
		// An unknown number yields data.success false instead of an error answer.
		assertFalse(getEncrypted(API + "/inOutRoomRecord", "inputVal", "none" + newId()).path("data").path("success").asBoolean());
	}

	@Test
	void aClassTeacherAnalysesHisClassesAndAStudentSeesHisRecords() throws Exception {
		// io_flag '0' on the student's bed link is what puts the student in the class's inRoom
		// count.
		jdbc.update("update dorm_studentbed set io_flag = '0' where student_id = ?", data.student);
		JsonNode analysis = get(token, API + "/abnormalAnalysis?dimension=class").path("data");
		assertEquals(1, analysis.size());
		assertEquals(String.valueOf(data.clazz), analysis.get(0).path("classId").asText());
		assertEquals(1, analysis.get(0).path("inRoomNum").asInt());
		JsonNode inRoom = get(token, API + "/abnormalAnalysisDetails?dimension=class&type=inRoom&id=" + data.clazz).path("data");
		assertEquals(1, inRoom.path("total").asInt());
		assertEquals(data.studentNo, inRoom.path("records").get(0).path("studentNo").asText());
		// The same student is not counted under goSchool.
		assertEquals(0, get(token, API + "/abnormalAnalysisDetails?dimension=class&type=goSchool&id=" + data.clazz).path("data").path("total").asInt());

		JsonNode students = get(token, API + "/getDormStudentPage?queryKey=" + data.studentNo).path("data");
		assertEquals(1, students.path("total").asInt());
		assertEquals(data.bedInfo(), students.path("records").get(0).path("bedInfo").asText());

		// A token for the student, with role student and the shared department;
		// studentUnusualRecord then returns that student's records for the given month.
		String student = tokenFor(data.student, "iostu" + data.student, "student", String.valueOf(data.dept));
		JsonNode mine = get(student, API + "/studentUnusualRecord?time=2031-07").path("data");
		assertEquals(2, mine.size());
		// Both seeded records fall in 2031-07 and come newest day first; a month with none gives
		// an empty list.
		assertEquals("2031-07-02", mine.get(0).path("unusualDay").asText());
		assertEquals(0, get(student, API + "/studentUnusualRecord?time=2031-08").path("data").size());
		// getSignList is checked only by the type name at index 2.
		assertEquals("无进出记录", get(student, API + "/getSignList").path("data").get(2).path("typeName").asText());
	}

}
