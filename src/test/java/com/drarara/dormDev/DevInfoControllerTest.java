package com.drarara.dormDev;

import com.drarara.dormInOut.InoutData;
import com.drarara.dormInOut.M;
import com.drarara.support.ProgramTestSupport;
import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestTemplate;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Devices (/devinfo): saved with the area they stand in, paged and shown with that area, removed with it;
 * the import template is an Excel file.
 */
class DevInfoControllerTest extends ProgramTestSupport {

	private static String token;
	private static InoutData data;

	@BeforeAll
	static void prepare() throws Exception {
		long userId = newId();
		String account = "iodev" + userId;
		token = tokenFor(userId, account, "administrator", "1");
		allowApi(account, "/devinfo/detail", "/devinfo/page", "/devinfo/submit", "/devinfo/remove", "/devinfo/exportTemplate");
		data = new InoutData(jdbc);
	}

	@Test
	void aDeviceIsKeptWithItsAreaAndRemovedWithIt() throws Exception {
		String code = "DEV" + newId();
		assertTrue(postJson(token, "/devinfo/submit", M.map("deviceCode", code, "name", "门禁" + code, "serialNumber", "SN" + code,
			"useStatus", "1", "areaId", data.room, "attendanceScope", 50)).path("success").asBoolean());
		JsonNode page = get(token, "/devinfo/page?queryKey=" + code).path("data");
		assertEquals(1, page.path("total").asInt());
		JsonNode row = page.path("records").get(0);
		assertEquals(String.valueOf(data.room), row.path("roomId").asText());
		assertEquals(String.valueOf(data.building), row.path("buildingId").asText());
		assertEquals("SN" + code, row.path("termId").asText());
		String id = row.path("id").asText();
		assertEquals(1, get(token, "/devinfo/page?areaId=" + data.room).path("data").path("total").asInt());

		// a second submit moves the device to the floor, keeping one area link
		assertTrue(postJson(token, "/devinfo/submit", M.map("id", id, "deviceCode", code, "areaId", data.floor)).path("success").asBoolean());
		JsonNode detail = get(token, "/devinfo/detail?id=" + id).path("data");
		assertEquals(String.valueOf(data.floor), detail.path("floorId").asText());
		String area = detail.path("areaName").asText();
		assertTrue(area.startsWith("楼" + data.building) && area.endsWith("1层"), area);
		assertEquals(1, jdbc.queryForObject("select count(*) from dev_area where device_id = ? and is_deleted = 0", Integer.class, Long.valueOf(id)));

		postForm(token, "/devinfo/remove", M.form("ids", id));
		assertEquals(0, get(token, "/devinfo/page?queryKey=" + code).path("data").path("total").asInt());
		assertEquals(0, jdbc.queryForObject("select count(*) from dev_area where device_id = ? and is_deleted = 0", Integer.class, Long.valueOf(id)));
	}

	@Test
	void theImportTemplateIsAnExcelFile() throws Exception {
		HttpHeaders headers = new HttpHeaders();
		headers.set("blade-auth", "bearer " + token);
		ResponseEntity<byte[]> answer = new RestTemplate().exchange(base + "/devinfo/exportTemplate", HttpMethod.POST, new HttpEntity<>(headers), byte[].class);
		assertEquals(200, answer.getStatusCodeValue());
		assertEquals('P', answer.getBody()[0]);
		assertEquals('K', answer.getBody()[1]);
	}

}
