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
	private static String admin;
	private static long adminId;
	private static InoutData data;
	private static long record;

	@BeforeAll
	static void prepare() throws Exception {
		adminId = newId();
		admin = tokenFor(adminId, "iows" + adminId, "administrator", "1");
		data = new InoutData(jdbc);
		record = newId();
		jdbc.update("insert into dorm_unusual_record (id, student_id, unusual_day, unusual_type, unusual_time, is_deleted) values (?, ?, '2031-07-01', '1', '2031-07-01 23:40:00', 0)", record, data.student);
		jdbc.update("insert into dorm_unusual_record (id, student_id, unusual_day, unusual_type, unusual_time, is_deleted) values (?, ?, '2031-07-02', '2', '2031-07-02 23:59:00', 0)", newId(), data.student);
		jdbc.update("insert into dorm_pass_record (id, user_id, term_name, req_time, record_type, io_flag, is_deleted) values (?, ?, '北门', '2031-07-01 07:00:00', '1', '0', 0)", newId(), data.student);
	}

	private static JsonNode invoke(String token, String command, String param) throws Exception {
		HttpHeaders headers = new HttpHeaders();
		headers.set("blade-auth", "bearer " + token);
		headers.setContentType(MediaType.TEXT_PLAIN);
		String answer = new RestTemplate().postForObject(base + "/webservice/invoke?command=" + command, new HttpEntity<>(param, headers), String.class);
		String key = SpringUtil.getContext().getEnvironment().getProperty("blade.api.crypto.aes-key");
		return JSON.readTree(AesUtil.decryptFormBase64ToString(answer, key));
	}

	private static String student(String extra) {
		return "{\"outid\":\"" + data.studentNo + "\",\"customerCode\":\"c\",\"userId\":\"" + data.student + "\"" + extra + "}";
	}

	@Test
	void aStudentsAttendanceMethodsAnswerFromHisBedDevicesAndRecords() throws Exception {
		long device = newId();
		jdbc.update("insert into dev_info (id, device_code, name, serial_number, use_status, attendance_scope, is_deleted) values (?, ?, '门', ?, '1', 30, 0)", device, "D" + device, "SN" + device);
		jdbc.update("insert into dev_area (id, device_id, area_id, is_deleted) values (?, ?, ?, 0)", newId(), device, data.floor);

		JsonNode info = invoke(admin, "getUserAttendInfo", "{\"outid\":\"" + data.studentNo + "\"}");
		assertEquals(200, info.path("code").asInt());
		assertEquals("学生" + data.student, info.path("data").path("name").asText());

		JsonNode blues = invoke(admin, "getBluetooths", student(""));
		assertEquals(1, blues.path("data").size(), blues.toString());
		assertEquals("SN" + device, blues.path("data").get(0).path("termId").asText());
		assertEquals(30, blues.path("data").get(0).path("Attendancescope").asInt());

		JsonNode summary = invoke(admin, "getAttendSummary", student(",\"startTime\":\"2031-07-01\",\"endTime\":\"2031-07-31\""));
		assertEquals(1, summary.path("data").path("1").path("count").asInt(), summary.toString());
		assertEquals(1, summary.path("data").path("2").path("count").asInt());

		JsonNode passes = invoke(admin, "getAttendRecordList", student(",\"queryDate\":\"2031-07-01\""));
		assertEquals(1, passes.path("data").size(), passes.toString());
		assertEquals(0, invoke(admin, "getAttendRecordList", student(",\"queryDate\":\"2031-07-02\"")).path("data").size());

		// no rule for the student's training level, no check position for his bed
		assertEquals("未查询到考勤规则！", invoke(admin, "getItoryConfiRule", student("")).path("msg").asText());
		assertEquals("请检查考勤区域设置！", invoke(admin, "UploadBluetoothsRecord", student(",\"longitude\":\"120.1\",\"latitude\":\"30.2\"")).path("msg").asText());

		String own = tokenFor(newId(), data.studentNo, "student", String.valueOf(data.dept));
		JsonNode me = invoke(own, "getUserByToken", "{\"token\":\"" + own + "\"}");
		assertEquals(data.studentNo, me.path("data").path("outid").asText(), me.toString());
		assertEquals("token解析错误", invoke(own, "getUserByToken", "{\"token\":\"a.b\"}").path("msg").asText());
	}

	@Test
	void aManagersMethodsAnswerFromHisScopeAndChangeARecordWithALog() throws Exception {
		long major = newId();
		jdbc.update("insert into base_major (id, tenant_id, major_name, dept_id, is_deleted) values (?, '000000', ?, ?, 0)", major, "专业" + major, data.dept);
		jdbc.update("update base_class set major_id = ? where id = ?", major, data.clazz);
		JsonNode manage = invoke(admin, "queryManageParam", "{\"outid\":\"x\",\"customerCode\":\"c\",\"userId\":\"" + adminId + "\"}");
		assertEquals(200, manage.path("code").asInt(), manage.toString());
		assertEquals(1, manage.path("data").path("showtree").asInt());
		assertTrue(manage.path("data").path("treeInfo").toString().contains("\"" + data.clazz + "\""));

		JsonNode building = invoke(admin, "queryBuildingDetail", student(",\"areaId\":\"" + data.building + "\""));
		assertEquals("楼" + data.building, building.path("data").path("buildingName").asText(), building.toString());
		assertEquals("1层", building.path("data").path("floorList").get(0).path("buildingName").asText());

		JsonNode detail = invoke(admin, "queryAttendDetail", "{\"outid\":\"x\",\"customerCode\":\"c\",\"orgId\":\"" + data.dept + "\",\"queryTime\":\"2031-07-01\"}");
		assertEquals(1, detail.path("data").size(), detail.toString());
		assertEquals(String.valueOf(record), detail.path("data").get(0).path("id").asText());

		JsonNode changed = invoke(admin, "updateAttendStaus", "{\"outid\":\"" + data.studentNo + "\",\"customerCode\":\"c\",\"recordid\":\"" + record + "\",\"status\":\"3\"}");
		assertEquals(200, changed.path("code").asInt(), changed.toString());
		assertEquals("3", jdbc.queryForObject("select unusual_type from dorm_unusual_record where id = ?", String.class, record));
		assertEquals("1", jdbc.queryForObject("select old_unusual_type from dorm_unusual_record_log where unusual_record_id = ?", String.class, record));

		assertEquals("全部", invoke(admin, "queryAttendStatus", "{}").path("data").get(0).path("key").asText());
		assertEquals(200, invoke(admin, "getLoginLimitDetail", "{}").path("code").asInt());
		assertEquals(200, invoke(admin, "getLoginIsLimit", student("")).path("code").asInt());
	}

	@Test
	void unknownCommandsAndMissingParametersAreRefused() throws Exception {
		JsonNode unknown = invoke(admin, "noSuchMethod", "{}");
		assertEquals(110, unknown.path("code").asInt());
		assertTrue(unknown.path("msg").asText().endsWith(":noSuchMethod"));
		JsonNode missing = invoke(admin, "getBluetooths", "{\"outid\":\"x\",\"customerCode\":\"c\"}");
		assertEquals(110, missing.path("code").asInt());
		assertTrue(missing.path("msg").asText().endsWith(":userId"));
		JsonNode noArea = invoke(admin, "queryBuildingDetail", student(""));
		assertEquals(-1, noArea.path("code").asInt());
		assertEquals("查询条件异常", noArea.path("msg").asText());
		JsonNode stranger = invoke(admin, "queryManageParam", "{\"outid\":\"x\",\"customerCode\":\"c\",\"userId\":\"" + newId() + "\"}");
		assertEquals(-1, stranger.path("code").asInt());
		assertEquals("当前岗位无查看权限", stranger.path("msg").asText());
	}

}
