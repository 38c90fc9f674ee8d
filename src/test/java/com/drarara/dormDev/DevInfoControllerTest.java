/*
 * Drives the device routes end to end over HTTP as an administrator whose token and route grants
 * are set up once before any test. The first test saves a device in a room and finds it by code
 * and by area. It then moves the device to the floor with a second submit and removes it, checking
 * the dev_area link rows directly through JDBC after the move and after the removal. Another test
 * fetches the import template and checks that the body is an .xlsx file. The last one links a new
 * campus and park above a fresh building and adds a model dictionary entry. It imports three rows
 * of which one is valid, then reads the refused rows back from the error export.
 */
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
import com.alibaba.excel.EasyExcel;
import com.drarara.dormDev.excel.template.DevInfoTemplate;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.MediaType;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Devices (/devinfo): saved with the area they stand in, paged and shown with that area, removed with it;
 * the import template is an Excel file.
 */
class DevInfoControllerTest extends ProgramTestSupport {

	private static String token;
	/**
	 * Building, floor and room that the first test places the device in; the import test builds
	 * its own InoutData instead.
	 */
	private static InoutData data;

	@BeforeAll
	static void prepare() throws Exception {
		long userId = newId();
		String account = "iodev" + userId;
		token = tokenFor(userId, account, "administrator", "1");
		allowApi(account, "/devinfo/detail", "/devinfo/page", "/devinfo/submit", "/devinfo/remove", "/devinfo/exportTemplate", "/devinfo/importExcel", "/devinfo/exportError");
		data = new InoutData(jdbc);
	}

	@Test
	void aDeviceIsKeptWithItsAreaAndRemovedWithIt() throws Exception {
		// A fresh id keeps the code unique, so the queryKey searches below match only this device
		// and totals of 1 and then 0 hold even on a database with earlier runs' rows.
		String code = "DEV" + newId();
		assertTrue(postJson(token, "/devinfo/submit", M.map("deviceCode", code, "name", "门禁" + code, "serialNumber", "SN" + code,
			"useStatus", "1", "areaId", data.room, "attendanceScope", 50)).path("success").asBoolean());
		JsonNode page = get(token, "/devinfo/page?queryKey=" + code).path("data");
		assertEquals(1, page.path("total").asInt());
		JsonNode row = page.path("records").get(0);
		// The row carries the ids above the area it was saved with: roomId is the room sent,
		// buildingId is that room's building, and termId echoes the serialNumber sent.
		assertEquals(String.valueOf(data.room), row.path("roomId").asText());
		assertEquals(String.valueOf(data.building), row.path("buildingId").asText());
		assertEquals("SN" + code, row.path("termId").asText());
		String id = row.path("id").asText();
		// Filtering by the room id finds the device as well, so the area filter matches the stored
		// area link.
		assertEquals(1, get(token, "/devinfo/page?areaId=" + data.room).path("data").path("total").asInt());

		// a second submit moves the device to the floor, keeping one area link
		assertTrue(postJson(token, "/devinfo/submit", M.map("id", id, "deviceCode", code, "areaId", data.floor)).path("success").asBoolean());
		// After the move the detail reports the floor as floorId, and areaName runs from the
		// building name set up by InoutData down to the floor name.
		JsonNode detail = get(token, "/devinfo/detail?id=" + id).path("data");
		assertEquals(String.valueOf(data.floor), detail.path("floorId").asText());
		String area = detail.path("areaName").asText();
		assertTrue(area.startsWith("楼" + data.building) && area.endsWith("1层"), area);
		// Exactly one live dev_area row shows that the second submit replaced the room link
		// instead of adding a floor link beside it.
		assertEquals(1, jdbc.queryForObject("select count(*) from dev_area where device_id = ? and is_deleted = 0", Integer.class, Long.valueOf(id)));

		// remove takes the ids as a form field; afterwards the page no longer finds the code and
		// no live (is_deleted = 0) link row is left.
		assertTrue(postForm(token, "/devinfo/remove", M.form("ids", id)).path("success").asBoolean());
		assertEquals(0, get(token, "/devinfo/page?queryKey=" + code).path("data").path("total").asInt());
		assertEquals(0, jdbc.queryForObject("select count(*) from dev_area where device_id = ? and is_deleted = 0", Integer.class, Long.valueOf(id)));
	}

	@Test
	void theImportTemplateIsAnExcelFile() throws Exception {
		// The template is fetched with a plain RestTemplate that reads the body as bytes, with the
		// token in the blade-auth header as "bearer <token>".
		HttpHeaders headers = new HttpHeaders();
		headers.set("blade-auth", "bearer " + token);
		ResponseEntity<byte[]> answer = new RestTemplate().exchange(base + "/devinfo/exportTemplate", HttpMethod.POST, new HttpEntity<>(headers), byte[].class);
		assertEquals(200, answer.getStatusCodeValue());
		// An .xlsx file is a ZIP archive, and every ZIP archive starts with the bytes 'P' and 'K'.
		assertEquals('P', answer.getBody()[0]);
		assertEquals('K', answer.getBody()[1]);
	}

	/**
	 * Builds one import row that names its place, not ids: the given campus and park, then the
	 * building, floor and room names InoutData created, so the import has to resolve the names
	 * down to a room.
	 */
	private static DevInfoTemplate row(InoutData place, String serial, String model, String campus, String park) {
		DevInfoTemplate row = new DevInfoTemplate();
		row.setSerialNumber(serial);
		row.setModelId(model);
		row.setName("导入" + serial);
		row.setCampusName(campus);
		row.setGardenName(park);
		row.setBuildingName("楼" + place.building);
		row.setFloorName("1层");
		row.setRoomName("101");
		return row;
	}

	@Test
	void importedDevicesTakeTheRoomTheirAreaPathNamesAndAKnownModel() throws Exception {
		// A separate InoutData, so giving its building a new parent leaves the shared building
		// untouched.
		InoutData place = new InoutData(jdbc);
		long campus = newId();
		long park = newId();
		// The campus is a root area and the park its child; the update that follows hangs the new
		// building under the park, giving the chain campus, park, building that the row names
		// follow.
		jdbc.update("insert into base_areas (id, tenant_id, area_name, area_level, parent_id, is_deleted) values (?, '000000', ?, 'AREA_LEVEL_CAMPUS', 0, 0)", campus, "校区" + campus);
		jdbc.update("insert into base_areas (id, tenant_id, area_name, area_level, parent_id, is_deleted) values (?, '000000', ?, 'AREA_LEVEL_GARDEN', ?, 0)", park, "园区" + park, campus);
		jdbc.update("update base_areas set parent_id = ? where id = ?", park, place.building);
		String model = "型号" + newId();
		// A dev_model dictionary entry whose key is "M" plus the campus id and whose value is the
		// model name; the import matches the name in the row and stores the key, as the modelId
		// check below shows.
		jdbc.update("insert into blade_dict_biz (id, tenant_id, parent_id, code, dict_key, dict_value, sort, is_sealed, is_deleted) values (?, '000000', 1, 'dev_model', ?, ?, 1, 0, 0)",
			newId(), "M" + campus, model);
		String serial = "IMP" + newId();
		ByteArrayOutputStream sheet = new ByteArrayOutputStream();
		// Three rows: the first is valid, the second names a model with no dictionary entry, the
		// third names a park that is not on the building's path, so one success and two errors are
		// expected.
		EasyExcel.write(sheet, DevInfoTemplate.class).sheet("设备").doWrite(Arrays.asList(
			row(place, serial, model, "校区" + campus, "园区" + park),
			row(place, serial + "b", "无此型号", "校区" + campus, "园区" + park),
			row(place, serial + "c", model, "校区" + campus, "别的园区")));

		MultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
		// getFilename is overridden because a plain ByteArrayResource returns null as its file
		// name, and the multipart part must carry a file name to be sent as a file.
		form.add("file", new ByteArrayResource(sheet.toByteArray()) {
			@Override
			public String getFilename() {
				return "devices.xlsx";
			}
		});
		HttpHeaders headers = new HttpHeaders();
		headers.set("blade-auth", "bearer " + token);
		headers.setContentType(MediaType.MULTIPART_FORM_DATA);
		String body = new RestTemplate().postForObject(base + "/devinfo/importExcel", new HttpEntity<>(form, headers), String.class);
		JsonNode answer = new com.fasterxml.jackson.databind.ObjectMapper().readTree(body);
		// The raw body is passed as the failure message, so a mismatch shows the server's whole
		// answer.
		assertEquals(1, answer.path("data").path("successCount").asInt(), body);
		assertEquals(2, answer.path("data").path("errorCount").asInt(), body);

		JsonNode page = get(token, "/devinfo/page?queryKey=" + serial).path("data");
		assertEquals(1, page.path("total").asInt());
		// The imported device sits in the room that the row's names resolve to, and it holds the
		// model key rather than the model name.
		assertEquals(String.valueOf(place.room), page.path("records").get(0).path("roomId").asText());
		assertEquals("M" + campus, page.path("records").get(0).path("modelId").asText());

		// the refused rows come back in the error file, after them the help rows of the template
		HttpHeaders auth = new HttpHeaders();
		auth.set("blade-auth", "bearer " + token);
		// The error file is requested after the import, with the same token.
		byte[] errors = new RestTemplate().exchange(base + "/devinfo/exportError", HttpMethod.POST, new HttpEntity<>(auth), byte[].class).getBody();
		List<DevInfoTemplate> rows = EasyExcel.read(new java.io.ByteArrayInputStream(errors)).head(DevInfoTemplate.class).sheet().doReadSync();
		// Only the first two rows are compared because the file goes on with the template's help
		// rows; the refused rows keep their order in the sheet.
		assertEquals(Arrays.asList(serial + "b", serial + "c"), rows.subList(0, 2).stream().map(DevInfoTemplate::getSerialNumber).collect(java.util.stream.Collectors.toList()));
	}

}
