/*
 * Calls /webservice/invoke with a command name and a JSON parameter, as the administrator, a
 * student or a department manager. It checks the decrypted answers and the rows the calls write.
 * prepare builds a shared InoutData fixture and adds two unusual records of different types and
 * one pass record on the first of those days for its student. The first three tests read or change
 * these rows, and the manager test changes the record's type. The check-in test builds its own
 * InoutData, rules and check position, so its rows stay apart from the shared student.
 */
package com.drarara.webservice;

import com.drarara.dormInOut.InoutData;
import com.drarara.support.ProgramTestSupport;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springblade.core.tool.utils.AesUtil;
import org.springblade.core.tool.utils.SpringUtil;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.web.client.RestTemplate;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The Bluetooth attendance entry (/webservice/invoke): the command names a method of the Bluetooth service through
 * ReflectEnum, the JSON body is its parameter, the answer is AES-encrypted with the API key.
 */
class WebServiceControllerTest extends ProgramTestSupport {

	private static final ObjectMapper JSON = new ObjectMapper();
	/**
	 * Administrator token used for almost every invoke call.
	 */
	private static String admin;
	private static long adminId;
	/**
	 * Shared fixture: its student, number, department, class, building and floor ids are used
	 * across the tests.
	 */
	private static InoutData data;
	/**
	 * Id of the type '1' unusual record; the manager test changes its type to '3' and checks the
	 * log of the old value.
	 */
	private static long record;

	@BeforeAll
	static void prepare() throws Exception {
		adminId = newId();
		admin = tokenFor(adminId, "iows" + adminId, "administrator", "1");
		data = new InoutData(jdbc);
		record = newId();
		jdbc.update("insert into dorm_unusual_record (id, student_id, unusual_day, unusual_type, unusual_time, is_deleted) values (?, ?, '2031-07-01', '1', '2031-07-01 23:40:00', 0)", record, data.student);
		jdbc.update("insert into dorm_unusual_record (id, student_id, unusual_day, unusual_type, unusual_time, is_deleted) values (?, ?, '2031-07-02', '2', '2031-07-02 23:59:00', 0)", newId(), data.student);
		// Only the first day has a pass record, so a record list for that day has one entry and
		// one for the next day has none.
		jdbc.update("insert into dorm_pass_record (id, user_id, term_name, req_time, record_type, io_flag, is_deleted) values (?, ?, '北门', '2031-07-01 07:00:00', '1', '0', 0)", newId(), data.student);
	}

	/**
	 * Posts the parameter as plain text, then decrypts the answer with the AES key that the
	 * running program is configured with, so the key always matches. The plain RestTemplate throws
	 * on error statuses, and the answer must be Base64 cipher text.
	 */
	private static JsonNode invoke(String token, String command, String param) throws Exception {
		HttpHeaders headers = new HttpHeaders();
		headers.set("blade-auth", "bearer " + token);
		headers.setContentType(MediaType.TEXT_PLAIN);
		String answer = new RestTemplate().postForObject(base + "/webservice/invoke?command=" + command, new HttpEntity<>(param, headers), String.class);
		String key = SpringUtil.getContext().getEnvironment().getProperty("blade.api.crypto.aes-key");
		return JSON.readTree(AesUtil.decryptFormBase64ToString(answer, key));
	}

	/**
	 * Builds the usual student parameter; extra must start with a comma to add fields, and an
	 * empty string just closes the object.
	 */
	private static String student(String extra) {
		return "{\"outid\":\"" + data.studentNo + "\",\"customerCode\":\"c\",\"userId\":\"" + data.student + "\"" + extra + "}";
	}

	@Test
	void aStudentsAttendanceMethodsAnswerFromHisBedDevicesAndRecords() throws Exception {
		long device = newId();
		// The device reaches the student only through the dev_area row below, which ties it to the
		// student's floor; its attendance_scope of 30 is echoed as Attendancescope.
		jdbc.update("insert into dev_info (id, device_code, name, serial_number, use_status, attendance_scope, is_deleted) values (?, ?, '门', ?, '1', 30, 0)", device, "D" + device, "SN" + device);
		jdbc.update("insert into dev_area (id, device_id, area_id, is_deleted) values (?, ?, ?, 0)", newId(), device, data.floor);

		// getUserAttendInfo needs nothing but outid.
		JsonNode info = invoke(admin, "getUserAttendInfo", "{\"outid\":\"" + data.studentNo + "\"}");
		assertEquals(200, info.path("code").asInt());
		assertEquals("学生" + data.student, info.path("data").path("name").asText());

		JsonNode blues = invoke(admin, "getBluetooths", student(""));
		assertEquals(1, blues.path("data").size(), blues.toString());
		assertEquals("SN" + device, blues.path("data").get(0).path("termId").asText());
		assertEquals(30, blues.path("data").get(0).path("Attendancescope").asInt());

		// The summary is keyed by unusual type; each of types '1' and '2' has one record in the
		// range.
		JsonNode summary = invoke(admin, "getAttendSummary", student(",\"startTime\":\"2031-07-01\",\"endTime\":\"2031-07-31\""));
		assertEquals(1, summary.path("data").path("1").path("count").asInt(), summary.toString());
		assertEquals(1, summary.path("data").path("2").path("count").asInt());

		JsonNode passes = invoke(admin, "getAttendRecordList", student(",\"queryDate\":\"2031-07-01\""));
		assertEquals(1, passes.path("data").size(), passes.toString());
		assertEquals(0, invoke(admin, "getAttendRecordList", student(",\"queryDate\":\"2031-07-02\"")).path("data").size());

		// no rule for the student's training level, no check position for his bed
		assertEquals("未查询到考勤规则！", invoke(admin, "getItoryConfiRule", student("")).path("msg").asText());
		assertEquals("请检查考勤区域设置！", invoke(admin, "UploadBluetoothsRecord", student(",\"longitude\":\"120.1\",\"latitude\":\"30.2\"")).path("msg").asText());

		// The student's account is his student number, and getUserByToken reads the user back from
		// the token sent in the body; a malformed token like "a.b" gives a parse error.
		String own = tokenFor(newId(), data.studentNo, "student", String.valueOf(data.dept));
		JsonNode me = invoke(own, "getUserByToken", "{\"token\":\"" + own + "\"}");
		assertEquals(data.studentNo, me.path("data").path("outid").asText(), me.toString());
		assertEquals("token解析错误", invoke(own, "getUserByToken", "{\"token\":\"a.b\"}").path("msg").asText());
	}

	@Test
	void aManagersMethodsAnswerFromHisScopeAndChangeARecordWithALog() throws Exception {
		long major = newId();
		// Gives the student's class a major in his department, so the manager tree covers the
		// class, whose id appears there as a quoted string.
		jdbc.update("insert into base_major (id, tenant_id, major_name, dept_id, is_deleted) values (?, '000000', ?, ?, 0)", major, "专业" + major, data.dept);
		jdbc.update("update base_class set major_id = ? where id = ?", major, data.clazz);
		JsonNode manage = invoke(admin, "queryManageParam", "{\"outid\":\"x\",\"customerCode\":\"c\",\"userId\":\"" + adminId + "\"}");
		assertEquals(200, manage.path("code").asInt(), manage.toString());
		assertEquals(1, manage.path("data").path("showtree").asInt());
		assertTrue(manage.path("data").path("treeInfo").toString().contains("\"" + data.clazz + "\""));

		// queryBuildingDetail needs areaId; the floors of the fixture building are named by
		// number, the first being "1层".
		JsonNode building = invoke(admin, "queryBuildingDetail", student(",\"areaId\":\"" + data.building + "\""));
		assertEquals("楼" + data.building, building.path("data").path("buildingName").asText(), building.toString());
		assertEquals("1层", building.path("data").path("floorList").get(0).path("buildingName").asText());

		// Querying by department and day returns the single unusual record of that day, the one
		// held in record.
		JsonNode detail = invoke(admin, "queryAttendDetail", "{\"outid\":\"x\",\"customerCode\":\"c\",\"orgId\":\"" + data.dept + "\",\"queryTime\":\"2031-07-01\"}");
		assertEquals(1, detail.path("data").size(), detail.toString());
		assertEquals(String.valueOf(record), detail.path("data").get(0).path("id").asText());

		long manager = newId();
		tokenFor(manager, "iowsdm" + manager, "dept_manager", String.valueOf(data.dept));
		// The person changing the record is found by teacher number through outid, so the manager
		// also needs a base_teacher row numbered "T" plus his id.
		jdbc.update("insert into base_teacher (id, teacher_no, teacher_name, tenant_id, is_deleted) values (?, ?, ?, '000000', 0)", manager, "T" + manager, "院系" + manager);
		// Status 3 overwrites unusual_type and writes a log row that keeps the previous type, '1'.
		JsonNode changed = invoke(admin, "updateAttendStaus", "{\"outid\":\"T" + manager + "\",\"customerCode\":\"c\",\"recordid\":\"" + record + "\",\"status\":\"3\"}");
		assertEquals(200, changed.path("code").asInt(), changed.toString());
		assertEquals("3", jdbc.queryForObject("select unusual_type from dorm_unusual_record where id = ?", String.class, record));
		assertEquals("1", jdbc.queryForObject("select old_unusual_type from dorm_unusual_record_log where unusual_record_id = ?", String.class, record));

		// The first entry of the status list is the catch-all option.
		assertEquals("全部", invoke(admin, "queryAttendStatus", "{}").path("data").get(0).path("key").asText());
		assertEquals(200, invoke(admin, "getLoginLimitDetail", "{}").path("code").asInt());
		assertEquals(200, invoke(admin, "getLoginIsLimit", student("")).path("code").asInt());
	}

	@Test
	void aStudentChecksInWithinTheRadiusOfHisBuildingAndSeesTheRuleOfHisLevel() throws Exception {
		// A fresh fixture, so the level rule and check position below belong to this student only.
		InoutData me = new InoutData(jdbc);
		String level = "L" + me.student;
		jdbc.update("update base_student set training_level = ? where id = ?", level, me.student);
		// The late window is the last two seconds of the day, on weekday numbers 0 through 6, with
		// dates spanning today. A check-in made during the test therefore lands before the window.
		jdbc.update("insert into dorm_itory_config (id, start_time, end_time, is_enable, training_level, work_days, work_latein_start, work_latein_end,"
			+ " rest_latein_start, rest_latein_end, work_never_back, rest_never_back, work_lateout_start, work_lateout_end, rest_lateout_start, rest_lateout_end, none_time,"
			+ " is_deleted, create_time) values (?, curdate() - interval 1 day, curdate() + interval 1 day, '1', ?, '0,1,2,3,4,5,6', '23:59:58', '23:59:59', '23:59:58',"
			+ " '23:59:59', '23:59:59', '23:59:59', '23:59:58', '23:59:59', '23:59:58', '23:59:59', '00:00:00', 0, now())", newId(), level);
		// The check position sits at 120.1, 30.2 on the student's building, with a radius of 500.
		jdbc.update("insert into dorm_check_position (id, position_name, position_longitude, position_latitude, position_areas, check_radius, is_deleted)"
			+ " values (?, '楼前', 120.1, 30.2, ?, 500, 0)", newId(), me.building);
		String param = "{\"outid\":\"" + me.studentNo + "\",\"customerCode\":\"c\",\"userId\":\"" + me.student + "\"";

		JsonNode rule = invoke(admin, "getItoryConfiRule", param + "}").path("data").path("rule").get(0);
		// ruleTime joins the start and end of the late-return window; attendanceStatus is "0"
		// before checking in and "1" after, as the second read shows.
		assertEquals("23:59:58-23:59:59", rule.path("ruleTime").asText(), rule.toString());
		assertEquals("0", rule.path("attendanceStatus").asText());

		// One degree of longitude east is tens of kilometres away, so the check-in is refused and
		// no pass record is written.
		assertEquals("超出考勤范围！", invoke(admin, "UploadBluetoothsRecord", param + ",\"longitude\":\"121.1\",\"latitude\":\"30.2\"}").path("msg").asText());
		assertEquals(0, jdbc.queryForObject("select count(*) from dorm_pass_record where user_id = ?", Integer.class, me.student));
		// An offset of 0.0001 degrees is about ten metres, inside the radius, so this check-in is
		// saved as a record of type '4'.
		JsonNode saved = invoke(admin, "UploadBluetoothsRecord", param + ",\"longitude\":\"120.1001\",\"latitude\":\"30.2001\"}");
		assertEquals("保存成功！", saved.path("msg").asText(), saved.toString());
		Long pass = jdbc.queryForObject("select id from dorm_pass_record where user_id = ? and record_type = '4'", Long.class, me.student);
		// back before the late-return window: a normal record for today, tied to the check-in
		assertEquals(java.util.Map.of("unusual_type", "0", "auth_core_record_id", pass), jdbc.queryForMap(
			"select unusual_type, auth_core_record_id from dorm_unusual_record where student_id = ? and unusual_day = curdate()", me.student));

		rule = invoke(admin, "getItoryConfiRule", param + "}").path("data").path("rule").get(0);
		assertEquals("1", rule.path("attendanceStatus").asText());

		// by Bluetooth beacon: the device is the one whose serial number ends the beacon's uuid
		String serial = String.valueOf(newId()).substring(9);
		long device = newId();
		jdbc.update("insert into dev_info (id, device_code, name, serial_number, use_status, is_deleted) values (?, ?, '门口信标', ?, '1', 0)", device, "D" + device, serial);
		String beacon = ",\"termList\":[{\"uuId\":\"FDA50693-A4E2-4FB1-AFCF-C6" + serial + "\",\"major\":\"10\",\"minor\":\"7\"}]";
		assertEquals("保存成功！", invoke(admin, "UploadBluetoothsRecord", param + beacon + "}").path("msg").asText());
		// A beacon check-in is stored as record type '1', with the matched device as term_id.
		assertEquals(1, jdbc.queryForObject("select count(*) from dorm_pass_record where user_id = ? and record_type = '1' and term_id = ?", Integer.class, me.student, device));
		// With ischeck "0" and an errorMessage, the call stores an error record carrying the
		// device code instead of a pass record.
		assertEquals("异常通行记录，已上传!", invoke(admin, "UploadBluetoothsRecord", param + beacon + ",\"ischeck\":\"0\",\"errorMessage\":\"too far " + serial + "\"}").path("msg").asText());
		assertEquals("D" + device, jdbc.queryForObject("select term_code from dorm_pass_error_record where user_id = ? and error_message = ?", String.class, me.student, "too far " + serial));
		// A non-numeric major fails the beacon check.
		assertEquals("蓝牙信标校验失败！", invoke(admin, "UploadBluetoothsRecord", param + beacon.replace("\"10\"", "\"x\"") + "}").path("msg").asText());
		assertFalse(rule.path("attendanceTime").asText().isEmpty());
		// a rule whose dates are over is still shown, as not in attendance time (rules are cached by level: another one)
		InoutData late = new InoutData(jdbc);
		jdbc.update("update base_student set training_level = ? where id = ?", "L" + late.student, late.student);
		// This rule ended two days ago, but it is still returned for its level.
		jdbc.update("insert into dorm_itory_config (id, start_time, end_time, is_enable, training_level, work_days, work_latein_start, work_latein_end,"
			+ " rest_latein_start, rest_latein_end, is_deleted, create_time) values (?, curdate() - interval 9 day, curdate() - interval 2 day, '1', ?,"
			+ " '0,1,2,3,4,5,6', '22:00:00', '23:00:00', '22:00:00', '23:00:00', 0, now())", newId(), "L" + late.student);
		JsonNode over = invoke(admin, "getItoryConfiRule", "{\"outid\":\"" + late.studentNo + "\",\"customerCode\":\"c\",\"userId\":\"" + late.student + "\"}");
		assertEquals(2, over.path("data").path("rule").get(0).path("currentIntime").asInt(), over.toString());
	}

	@Test
	void unknownCommandsAndMissingParametersAreRefused() throws Exception {
		// Unknown commands get code 110, with the command name at the end of msg.
		JsonNode unknown = invoke(admin, "noSuchMethod", "{}");
		assertEquals(110, unknown.path("code").asInt());
		assertTrue(unknown.path("msg").asText().endsWith(":noSuchMethod"));
		// A missing required parameter also gives 110, with the parameter name at the end of msg.
		JsonNode missing = invoke(admin, "getBluetooths", "{\"outid\":\"x\",\"customerCode\":\"c\"}");
		assertEquals(110, missing.path("code").asInt());
		assertTrue(missing.path("msg").asText().endsWith(":userId"));
		// queryBuildingDetail without areaId answers with code -1.
		JsonNode noArea = invoke(admin, "queryBuildingDetail", student(""));
		assertEquals(-1, noArea.path("code").asInt());
		assertEquals("查询条件异常", noArea.path("msg").asText());
		// A user id that matches no one gets code -1 and the no-permission message.
		JsonNode stranger = invoke(admin, "queryManageParam", "{\"outid\":\"x\",\"customerCode\":\"c\",\"userId\":\"" + newId() + "\"}");
		assertEquals(-1, stranger.path("code").asInt());
		assertEquals("当前岗位无查看权限", stranger.path("msg").asText());
	}

}
