/*
 * Drives the /teamManager endpoints over HTTP against the program that ProgramTestSupport starts,
 * using one administrator token made in prepare and shared by every test. Each test makes its own
 * departments and teachers with DeptManagerControllerTest's dept and teacher helpers, and puts a
 * fresh id into their names. Because of that tag, queries filtered by it see only the rows that
 * test made. Answers are checked in the returned JSON and also by reading stuwork_team_manager and
 * base_teacher directly through jdbc. The import test builds a sheet in memory with EasyExcel from
 * TeamManagerTemplate rows made by row, then uploads it.
 */
package com.drarara.stuwork.team;

import com.drarara.support.ProgramTestSupport;
import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import com.alibaba.excel.EasyExcel;
import com.drarara.stuwork.StuworkData;
import com.drarara.stuwork.team.excel.template.TeamManagerTemplate;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestTemplate;

import static com.drarara.stuwork.StuworkData.map;
import static com.drarara.stuwork.team.DeptManagerControllerTest.dept;
import static com.drarara.stuwork.team.DeptManagerControllerTest.teacher;
import static org.junit.jupiter.api.Assertions.*;

/**
 * The student-work team (/teamManager): counsellors, head teachers, department managers.
 */
class TeamManagerControllerTest extends ProgramTestSupport {

	/**
	 * Set once in prepare and used by every test in this class as the administrator's bearer
	 * token.
	 */
	private static String token;
	private static long adminId;

	@BeforeAll
	static void prepare() throws Exception {
		adminId = newId();
		token = tokenFor(adminId, "swtm" + adminId, "administrator", "1");
	}

	@Test
	void membersAddedOneByOneOrInABatchAreListedWithTheirTeacherData() throws Exception {
		// The fresh id keeps the department name unique when the tests run again against the same
		// database.
		long dept = dept("队伍院" + newId());
		String tag = "队" + newId();
		// Both teacher names start with the tag, so queryKey=tag matches exactly these two
		// members.
		long tutor = teacher(dept, tag + "辅导员"), head = teacher(dept, tag + "班主任");
		assertTrue(postJson(token, "/teamManager/teamManagerSubmit", map("userId", tutor, "userType", "teacher", "teamIdentity", "tutor",
			"managerClassDeptId", String.valueOf(dept), "jobType", "1")).path("success").asBoolean());
		// The batch form takes the user ids in the query string and the shared fields in the JSON
		// body; its msg counts the rows that were added.
		JsonNode batch = postJson(token, "/teamManager/teamManagerSubmitBatch?userIds=" + head, map("userType", "teacher", "teamIdentity", "headmaster"));
		assertTrue(batch.path("success").asBoolean(), batch.toString());
		assertTrue(batch.path("msg").asText().contains("成功1条"), batch.toString());
		// An empty userIds list is refused, and the reason comes back in data rather than msg.
		assertEquals("新增用户ID不能为空！", postJson(token, "/teamManager/teamManagerSubmitBatch?userIds=", map("teamIdentity", "headmaster")).path("data").asText());

		JsonNode page = get(token, "/teamManager/page?queryKey=" + tag).path("data").path("records");
		assertEquals(2, page.size(), page.toString());
		// queryKey also matches the teacher number, which the teacher helper sets to "T" plus the
		// id (checked below), so this finds only the head teacher.
		JsonNode list = get(token, "/teamManager/getList?queryKey=T" + head).path("data");
		assertEquals(1, list.size());
		assertEquals("headmaster", list.get(0).path("teamIdentity").asText());
		assertEquals(2, get(token, "/teamManager/getList?queryKey=" + tag).path("data").size());

		JsonNode info = get(token, "/teamManager/getInfoDetail?teacherId=" + tutor).path("data");
		assertEquals("T" + tutor, info.path("teacherNo").asText());
		assertEquals("1", info.path("jobType").asText());
		assertEquals("tutor", get(token, "/teamManager/teamManagerDetail?userId=" + tutor).path("data").path("teamIdentity").asText());
		// Only checks that both ids appear somewhere in the serialized answer, not its exact
		// shape.
		JsonNode ids = get(token, "/teamManager/getTeamUserIds").path("data");
		assertTrue(ids.toString().contains(String.valueOf(tutor)) && ids.toString().contains(String.valueOf(head)));

		// the teacher data and job type are changed through the team
		assertTrue(postJson(token, "/teamManager/updateTeacherInfo", map("id", tutor, "userId", tutor, "userType", "teacher",
			"teacherName", "新名字", "jobType", "2")).path("success").asBoolean());
		// The team row's id equals the teacher id here, which is why both tables are read with the
		// same id.
		assertEquals("新名字", jdbc.queryForObject("select teacher_name from base_teacher where id = ?", String.class, tutor));
		assertEquals("2", jdbc.queryForObject("select job_type from stuwork_team_manager where id = ?", String.class, tutor));

		// an identity added to an existing member is appended; a new member is created with it
		long newcomer = teacher(dept, "新人" + newId());
		// The body is an array of teacherId objects; head already has a team row, while newcomer
		// has none yet.
		assertTrue(postJson(token, "/teamManager/addIdentityBatch?currentUserId=" + adminId + "&identity=tutor",
			new Object[]{map("teacherId", String.valueOf(head)), map("teacherId", String.valueOf(newcomer))}).path("data").asBoolean());
		// The new identity is joined after the existing one with a comma, not put in its place.
		assertEquals("headmaster,tutor", jdbc.queryForObject("select team_identity from stuwork_team_manager where id = ?", String.class, head));
		assertEquals("tutor", jdbc.queryForObject("select team_identity from stuwork_team_manager where id = ?", String.class, newcomer));

		JsonNode removed = postForm(token, "/teamManager/remove?ids=" + newcomer, map());
		assertTrue(removed.path("msg").asText().contains("成功1条"), removed.toString());
		// Removal is soft: the row stays, with is_deleted set to 1.
		assertEquals(1, jdbc.queryForObject("select is_deleted from stuwork_team_manager where id = ?", Integer.class, newcomer));
	}

	@Test
	void departmentsOfLedClassesAndOfADepartmentManager() throws Exception {
		long dept = dept("带班院" + newId()), other = dept("别院" + newId());
		long tutor = teacher(dept, "带班" + newId());
		long led = newId(), chosen = newId();
		// The led class belongs to dept and the chosen class to other, so each source adds a
		// different department.
		jdbc.update("insert into base_class (id, class_name, class_code, dept_id, tenant_id, is_deleted) values (?, '带班1', ?, ?, '000000', 0), (?, '带班2', ?, ?, '000000', 0)",
			led, "C" + led, dept, chosen, "C" + chosen, other);
		// Only the led class is tied to the tutor; the chosen class reaches the answer solely
		// through the request body.
		jdbc.update("insert into base_class_teacher (id, class_id, teacher_id, type, tenant_id, is_deleted) values (?, ?, ?, '16', '000000', 0)", newId(), led, tutor);
		// The answer is a comma-joined string of the led classes' departments plus those of the
		// class ids in the body, here dept and other, so it splits into 2.
		JsonNode both = postJson(token, "/teamManager/getManagerClassDeptId?teacherId=" + tutor, new Object[]{chosen});
		assertEquals(2, both.path("data").asText().split(",").length, both.toString());
		assertTrue(both.path("data").asText().contains(String.valueOf(other)));
		// With an empty body, only the department of the led class remains.
		assertEquals(String.valueOf(dept), postJson(token, "/teamManager/getManagerClassDeptId?teacherId=" + tutor, new Object[0]).path("data").asText());

		// a department manager gets the departments he manages; other roles get nothing
		long manager = teacher(dept, "院管" + newId());
		// Registers manager as department manager over both departments; deptArrary is the field
		// name the endpoint reads.
		assertTrue(postJson(token, "/deptmanager/submit", map("teacherId", manager, "teamIdentity", "dept_manager",
			"processCheckAuthority", "0", "deptArrary", dept + "," + other)).path("success").asBoolean());
		String own = tokenFor(manager, "swtmd" + manager, "dept_manager", String.valueOf(dept));
		JsonNode managed = get(own, "/teamManager/getManagerClassAndDeptId").path("data");
		// The managed departments come back in the order they were submitted, both as a string and
		// as a two-element list.
		assertEquals(dept + "," + other, managed.path("managerDeptId").asText());
		assertEquals(2, managed.path("managerDeptIdList").size());
		// The administrator has no department-manager entry, so data is empty.
		assertTrue(get(token, "/teamManager/getManagerClassAndDeptId").path("data").isEmpty());
	}

	@Test
	void templatesAndExportAreSpreadsheets() {
		// A plain RestTemplate throws on error statuses, so a failing export stops the loop with
		// an exception instead of returning an error body.
		RestTemplate rest = new RestTemplate();
		HttpHeaders headers = new HttpHeaders();
		headers.set("blade-auth", "bearer " + token);
		for (String path : new String[]{"/teamManager/export/template", "/teamManager/export/error", "/teamManager/exportData"}) {
			ResponseEntity<byte[]> answer = rest.exchange(base + path, HttpMethod.POST, new HttpEntity<>(headers), byte[].class);
			assertEquals(200, answer.getStatusCodeValue(), path);
			byte[] body = answer.getBody();
			assertNotNull(body, path);
			// An xlsx file is a ZIP archive, which starts with the bytes 'P' 'K'; the length check
			// rules out a tiny body.
			assertTrue(body.length > 100 && body[0] == 'P' && body[1] == 'K', path);
		}
	}

	/**
	 * Fills only the teacher number and name; no other column of the template is set.
	 */
	private static TeamManagerTemplate row(String no, String name) {
		TeamManagerTemplate row = new TeamManagerTemplate();
		row.setTeacherNo(no);
		row.setTeacherName(name);
		return row;
	}

	@Test
	void counsellorsAreImportedFromASheetByTheirNumbers() throws Exception {
		long dept = dept("导入队伍院" + newId());
		String tag = "导入" + newId();
		long tutor = teacher(dept, tag + "辅导员");
		ByteArrayOutputStream sheet = new ByteArrayOutputStream();
		// Three rows: a known teacher, the same teacher again, and a number that no teacher has.
		// The duplicate and the unknown row together give the 2 errors counted below.
		EasyExcel.write(sheet, TeamManagerTemplate.class).sheet().doWrite(Arrays.asList(
			row("T" + tutor, tag + "辅导员"), row("T" + tutor, tag + "辅导员"), row("T" + newId(), "无此人")));
		JsonNode result = StuworkData.upload(base + "/teamManager/import/excel?teamIdentity=tutor&managerClassDeptId=" + dept, token, sheet.toByteArray());
		assertEquals(1, result.path("data").path("successCount").asInt(), result.toString());
		assertEquals(2, result.path("data").path("errorCount").asInt(), result.toString());
		assertEquals("tutor", jdbc.queryForObject("select team_identity from stuwork_team_manager where user_id = ? and is_deleted = 0", String.class, tutor));

		// Without teamIdentity the import fails outright.
		JsonNode noIdentity = StuworkData.upload(base + "/teamManager/import/excel", token, sheet.toByteArray());
		assertFalse(noIdentity.path("success").asBoolean());
		// With teamIdentity but no managerClassDeptId, the message says the class department is
		// required.
		JsonNode noClassDept = StuworkData.upload(base + "/teamManager/import/excel?teamIdentity=tutor", token, sheet.toByteArray());
		assertEquals("带班院系不能为空", noClassDept.path("msg").asText());
	}

}
