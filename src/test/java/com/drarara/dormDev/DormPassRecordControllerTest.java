/*
 * Checks the pass-record page over HTTP against rows written straight into the database. prepare
 * makes one device and three passes: two by the shared student on one day in opposite directions,
 * and one on the next day by a student of a child department. The department filter must count the
 * child department's pass too, and records come newest first. Direction and date range each narrow
 * the count. The export route is checked only for an .xlsx body.
 */
package com.drarara.dormDev;

import com.drarara.dormInOut.InoutData;
import com.drarara.support.ProgramTestSupport;
import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestTemplate;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Pass records (/dormpassrecord): paged with the student, bed and device, filtered by department (with its
 * child departments), direction and day; exported as an Excel file.
 */
class DormPassRecordControllerTest extends ProgramTestSupport {

	private static String token;
	private static InoutData data;
	/**
	 * Ids made in prepare and read by pass and by the tests.
	 */
	private static long childDept;
	/**
	 * The device's name is what the page shows as areaName for records whose term_id holds this
	 * id.
	 */
	private static long device;

	@BeforeAll
	static void prepare() throws Exception {
		long userId = newId();
		String account = "iopass" + userId;
		token = tokenFor(userId, account, "administrator", "1");
		allowApi(account, "/dormpassrecord/page");
		data = new InoutData(jdbc);
		device = newId();
		jdbc.update("insert into dev_info (id, device_code, name, serial_number, is_deleted) values (?, ?, ?, ?, 0)", device, "D" + device, "北门" + device, "SN" + device);
		pass(data.student, "2031-07-01 07:00:00", "1");
		pass(data.student, "2031-07-01 22:00:00", "0");
		// a student of a child department of the same college
		childDept = newId();
		// ancestors "0,<dept>" makes the new department a child of the shared one; the department
		// filter is expected to follow this link and count the other student's pass.
		jdbc.update("insert into blade_dept (id, tenant_id, parent_id, ancestors, dept_name, is_deleted) values (?, '000000', ?, ?, ?, 0)", childDept, data.dept, "0," + data.dept, "系" + childDept);
		long other = newId();
		jdbc.update("insert into base_student (id, tenant_id, student_no, student_name, dept_id, is_deleted) values (?, '000000', ?, ?, ?, 0)", other, "S" + other, "乙" + other, childDept);
		pass(other, "2031-07-02 08:00:00", "1");
	}

	/**
	 * Writes one pass record for a student at the device; io is stored as io_flag, which the page
	 * filters by as ioFlag.
	 */
	private static void pass(long student, String time, String io) {
		jdbc.update("insert into dorm_pass_record (id, user_id, term_id, term_name, req_time, record_type, io_flag, is_deleted) values (?, ?, ?, '北门', ?, '1', ?, 0)",
			newId(), student, device, time, io);
	}

	@Test
	void recordsArePagedByDepartmentDirectionAndDay() throws Exception {
		JsonNode page = get(token, "/dormpassrecord/page?deptId=" + data.dept).path("data");
		// Three records, two of the shared student and one from the child department; the next
		// day's pass, the newest, is first.
		assertEquals(3, page.path("total").asInt(), page.toString());
		assertEquals("2031-07-02 08:00:00", page.path("records").get(0).path("reqTime").asText());
		JsonNode mine = get(token, "/dormpassrecord/page?queryKey=" + data.studentNo + "&ioFlag=0").path("data");
		assertEquals(1, mine.path("total").asInt());
		JsonNode row = mine.path("records").get(0);
		assertEquals(data.bedInfo(), row.path("bedInfo").asText());
		assertEquals("北门" + device, row.path("areaName").asText());
		// A range of one day counts both 2031-07-01 passes, so endTime takes in that whole day, up
		// to its 22:00 pass.
		assertEquals(2, get(token, "/dormpassrecord/page?deptId=" + data.dept + "&startTime=2031-07-01&endTime=2031-07-01").path("data").path("total").asInt());
		// The child department alone counts only its own student's pass.
		assertEquals(1, get(token, "/dormpassrecord/page?deptId=" + childDept).path("data").path("total").asInt());
	}

	@Test
	void recordsAreExportedAsAnExcelFile() throws Exception {
		HttpHeaders headers = new HttpHeaders();
		headers.set("blade-auth", "bearer " + token);
		ResponseEntity<byte[]> answer = new RestTemplate().exchange(base + "/dormpassrecord/Export?deptId=" + data.dept, HttpMethod.POST, new HttpEntity<>(headers), byte[].class);
		assertEquals(200, answer.getStatusCodeValue());
		assertEquals('P', answer.getBody()[0]);
		assertEquals('K', answer.getBody()[1]);
	}

}
