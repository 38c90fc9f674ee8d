/*
 * Checks the department-manager endpoints. A teacher submitted with a comma-separated department
 * list gets one row per department, yet detail and page read him back as one record. The teacher
 * is also written to the team-manager table with the identities sent. Other tests cover the submit
 * checks and the approval-role clash check behind getIsSetStuWork. They also cover the spreadsheet
 * import, which maps names to ids, and plain save and update on single rows.
 */
package com.drarara.stuwork.team;

import com.drarara.support.ProgramTestSupport;
import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import com.alibaba.excel.EasyExcel;
import com.drarara.stuwork.team.excel.template.DeptManagerTemplate;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import static com.drarara.stuwork.StuworkData.map;
import static org.junit.jupiter.api.Assertions.*;

/**
 * Department managers of student work (/deptmanager).
 */
class DeptManagerControllerTest extends ProgramTestSupport {

	/**
	 * Set once in prepare and shared by every test.
	 */
	private static String token;

	@BeforeAll
	static void prepare() throws Exception {
		long userId = newId();
		token = tokenFor(userId, "swdm" + userId, "administrator", "1");
	}

	/**
	 * A top-level department (parent 0) whose short and full names are both the given name.
	 */
	static long dept(String name) {
		long id = newId();
		jdbc.update("insert into blade_dept (id, tenant_id, parent_id, ancestors, dept_category, dept_name, full_name, sort, is_deleted) values (?, '000000', 0, '0', 1, ?, ?, 1, 0)",
			id, name, name);
		return id;
	}

	/**
	 * The teacher number is "T" plus the id, which the queryKey and teacherNo assertions compare
	 * against.
	 */
	static long teacher(long dept, String name) {
		long id = newId();
		jdbc.update("insert into base_teacher (id, teacher_no, teacher_name, sex, dept_id, tenant_id, is_deleted) values (?, ?, ?, '1', ?, '000000', 0)",
			id, "T" + id, name, dept);
		return id;
	}

	@Test
	void managerSetForTwoDepartmentsIsShownAsOneRowAndJoinsTheTeam() throws Exception {
		long a = dept("甲院" + newId()), b = dept("乙院" + newId());
		long major = newId();
		// A major only in department b, so the manager's major query returns just this one.
		jdbc.update("insert into base_major (id, major_name, major_code, dept_id, tenant_id, is_deleted) values (?, '乙专业', ?, ?, '000000', 0)", major, "M" + major, b);
		long teacher = teacher(a, "院长" + newId());
		// deptArrary names both departments comma-separated, and teamIdentity carries two
		// identities.
		JsonNode saved = postJson(token, "/deptmanager/submit", map("teacherId", teacher, "teamIdentity", "tutor,dept_manager",
			"processCheckAuthority", "1", "deptArrary", a + "," + b, "deptApprovalRole", "2"));
		assertTrue(saved.path("success").asBoolean(), saved.toString());

		JsonNode detail = get(token, "/deptmanager/detail?teacherId=" + teacher).path("data");
		// detail joins the departments back in the order sent.
		assertEquals(a + "," + b, detail.path("deptArrary").asText());
		// detail shows only dept_manager although tutor was sent too; the team table below keeps
		// both.
		assertEquals("dept_manager", detail.path("teamIdentity").asText());
		assertEquals("1", detail.path("processCheckAuthority").asText());
		JsonNode page = get(token, "/deptmanager/page?queryKey=T" + teacher).path("data").path("records");
		assertEquals(1, page.size());
		// checkManager and list give one row per department, two here, while page by teacher
		// number gives one.
		assertEquals(2, get(token, "/deptmanager/checkManager?teacherId=" + teacher).path("data").size());
		assertEquals(2, get(token, "/deptmanager/list?teacherId=" + teacher).path("data").path("records").size());
		assertEquals("tutor,dept_manager", jdbc.queryForObject("select team_identity from stuwork_team_manager where user_id = ? and is_deleted = 0",
			String.class, teacher));

		JsonNode byDept = get(token, "/deptmanager/getDeptManagerByDept?deptId=" + b).path("data");
		assertEquals(1, byDept.size());
		assertEquals(String.valueOf(teacher), byDept.get(0).path("teacherId").asText());
		// the approval flow finds him for his role (or any role when none is asked), not for another one
		assertEquals("T" + teacher, get(token, "/deptmanager/getFlowDeptManagerByDept?deptId=" + b + "&deptApprovalRole=2").path("data").get(0).path("teacherNo").asText());
		// Role 3 was not given to him, so the flow finds no one.
		assertEquals(0, get(token, "/deptmanager/getFlowDeptManagerByDept?deptId=" + b + "&deptApprovalRole=3").path("data").size());
		assertEquals(1, get(token, "/deptmanager/getFlowDeptManagerByDeptAndTeamIdentity?deptId=" + b + "&teamIdentity=dept_manager").path("data").size());
		// headmaster is not one of his identities, so nothing matches.
		assertEquals(0, get(token, "/deptmanager/getFlowDeptManagerByDeptAndTeamIdentity?deptId=" + b + "&teamIdentity=headmaster").path("data").size());

		// the manager himself sees his departments and their majors
		String own = tokenFor(teacher, "swdmo" + teacher, "dept_manager", String.valueOf(a));
		// Both departments come back, even though the token was made with only a.
		assertEquals(2, get(own, "/deptmanager/queryDeptByDeptManger").path("data").size());
		assertEquals(2, get(own, "/deptmanager/getDeptByDeptManger").path("data").size());
		JsonNode majors = get(own, "/deptmanager/queryMajorByDeptManger").path("data");
		// Only department b has a major.
		assertEquals(1, majors.size());
		assertEquals("乙专业", majors.get(0).path("majorName").asText());

		// setting him again for one department retires the other
		assertTrue(postJson(token, "/deptmanager/submit", map("teacherId", teacher, "teamIdentity", "dept_manager",
			"processCheckAuthority", "5", "deptArrary", String.valueOf(a))).path("success").asBoolean());
		// Only a remains after resubmitting with a alone.
		assertEquals(String.valueOf(a), get(token, "/deptmanager/detail?teacherId=" + teacher).path("data").path("deptArrary").asText());
		// The team table reads 0 after this resubmit, not the 5 sent.
		assertEquals("0", jdbc.queryForObject("select process_check_authority from stuwork_team_manager where user_id = ?", String.class, teacher));

		// remove takes teacher ids, not row ids, and clears all of his department rows.
		assertTrue(postForm(token, "/deptmanager/remove?teacherIds=" + teacher, map()).path("success").asBoolean());
		assertEquals(0, get(token, "/deptmanager/checkManager?teacherId=" + teacher).path("data").size());
	}

	@Test
	void submitNeedsTeacherIdentityAuthorityAndDepartments() throws Exception {
		// No teacher row is made for this id; each call below is refused for its missing field.
		long teacher = newId();
		// Each call leaves out one field in turn, covering teacher, identity, authority and
		// departments in that order.
		assertEquals("负责人不能为空", postJson(token, "/deptmanager/submit", map("teamIdentity", "dept_manager", "processCheckAuthority", "1", "deptArrary", "1")).path("msg").asText());
		assertEquals("请选择院系工作队伍类型", postJson(token, "/deptmanager/submit", map("teacherId", teacher, "processCheckAuthority", "1", "deptArrary", "1")).path("msg").asText());
		assertEquals("请选择流程审核权限", postJson(token, "/deptmanager/submit", map("teacherId", teacher, "teamIdentity", "dept_manager", "deptArrary", "1")).path("msg").asText());
		assertEquals("请选择管理学院", postJson(token, "/deptmanager/submit", map("teacherId", teacher, "teamIdentity", "dept_manager", "processCheckAuthority", "1")).path("msg").asText());
	}

	@Test
	void approvalRolesAlreadyTakenInADepartmentAreReportedOrRefused() throws Exception {
		long dept = dept("丙院" + newId());
		long holder = teacher(dept, "甲" + newId()), allRoles = teacher(dept, "乙" + newId()), other = teacher(dept, "丙" + newId());
		// more approval roles exist than any one department's managers hold
		int roles = jdbc.queryForObject("select count(1) from blade_dict_biz where code = 'dept_approval_role' and parent_id > 0 and is_deleted = 0", Integer.class);
		// Adds entries until at least three exist, numbering keys on from the current count; with
		// one existing, keys 2 and 3 are added.
		for (int i = roles; i < 3; i++) {
			jdbc.update("insert into blade_dict_biz (id, tenant_id, parent_id, code, dict_key, dict_value, sort, is_sealed, is_deleted) values (?, '000000', 1, 'dept_approval_role', ?, ?, 1, 0, 0)",
				newId(), String.valueOf(i + 1), "审批角色" + (i + 1));
		}
		// The holder takes roles 2 and 3 in the new department.
		assertTrue(postJson(token, "/deptmanager/submit", map("teacherId", holder, "teamIdentity", "dept_manager",
			"processCheckAuthority", "1", "deptArrary", String.valueOf(dept), "deptApprovalRole", "2,3")).path("success").asBoolean());

		// The check is asked on behalf of another teacher of the same department.
		String ask = "/deptmanager/getIsSetStuWork?teamIdentity=dept_manager&deptArrary=" + dept + "&teacherId=" + other + "&processCheckAuthority=1";
		// Role 5 is free, so data lists the roles already taken, 2 first.
		JsonNode taken = get(token, ask + "&deptApprovalRole=5").path("data");
		assertEquals(2, taken.size());
		assertEquals("2", taken.get(0).asText());
		// Role 3 is held by the holder, so the check fails with a message naming the clash.
		JsonNode clash = get(token, ask + "&deptApprovalRole=3");
		assertFalse(clash.path("success").asBoolean());
		assertTrue(clash.path("msg").asText().startsWith("所选审批角色与"), clash.toString());
		// the holder himself never clashes with his own roles
		assertTrue(get(token, "/deptmanager/getIsSetStuWork?teamIdentity=dept_manager&deptArrary=" + dept + "&teacherId=" + holder
			+ "&processCheckAuthority=1&deptApprovalRole=3").path("success").asBoolean());
		// With authority 0 the check passes while nothing else is sent.
		assertTrue(get(token, "/deptmanager/getIsSetStuWork?processCheckAuthority=0").path("success").asBoolean());

		// a manager approving everything (no role) leaves nothing to set
		assertTrue(postJson(token, "/deptmanager/submit", map("teacherId", allRoles, "teamIdentity", "dept_manager",
			"processCheckAuthority", "1", "deptArrary", String.valueOf(dept), "deptApprovalRole", "")).path("success").asBoolean());
		// Once allRoles is set with an empty role list, any further role in the department is
		// refused.
		JsonNode full = get(token, ask + "&deptApprovalRole=5");
		assertFalse(full.path("success").asBoolean());
		assertTrue(full.path("msg").asText().contains("负责主管学生全部工作"), full.toString());
	}

	/**
	 * Builds one import row from an identity name, a teacher number and department names, all as
	 * text.
	 */
	private static DeptManagerTemplate row(String identity, String teacherNo, String depts) {
		DeptManagerTemplate row = new DeptManagerTemplate();
		row.setTeamIdentityName(identity);
		row.setTeacherNo(teacherNo);
		row.setDeptName(depts);
		return row;
	}

	@Test
	void managersAreImportedFromASheetByNamesAndBadRowsAreReported() throws Exception {
		String a = "导入甲院" + newId(), b = "导入乙院" + newId();
		long deptA = dept(a), deptB = dept(b);
		long teacher = teacher(deptA, "导入师" + newId());
		ByteArrayOutputStream sheet = new ByteArrayOutputStream();
		// Writes three rows under the template's header: one valid, one with an unknown teacher
		// number, and one with another identity and an unknown department. The first row joins its
		// departments with a full-width comma.
		EasyExcel.write(sheet, DeptManagerTemplate.class).sheet().doWrite(Arrays.asList(
			row("院系负责人", "T" + teacher, a + "，" + b),
			row("院系负责人", "T" + newId(), a),
			row("校长", "T" + teacher, "没有的院")));
		// Posted as multipart through StuworkData.upload to the running program at base.
		JsonNode result = com.drarara.stuwork.StuworkData.upload(base + "/deptmanager/importExcel", token, sheet.toByteArray());
		String answer = result.toString();
		assertEquals(1, result.path("data").path("successCount").asInt(), answer);
		assertEquals(2, result.path("data").path("errorCount").asInt(), answer);
		// The valid row gives the teacher both departments, read back with an ASCII comma in sheet
		// order.
		assertEquals(deptA + "," + deptB, get(token, "/deptmanager/detail?teacherId=" + teacher).path("data").path("deptArrary").asText());
	}

	@Test
	void managerRowsSavedAndUpdatedDirectly() throws Exception {
		long dept = dept("直存院" + newId()), teacher = teacher(dept, "直存" + newId());
		// save stores a single row holding the department id and status as given.
		assertTrue(postJson(token, "/deptmanager/save", map("teacherId", teacher, "deptId", dept, "teamIdentity", "dept_manager", "status", 1))
			.path("success").asBoolean());
		JsonNode listed = get(token, "/deptmanager/list?teacherId=" + teacher).path("data").path("records");
		assertEquals(1, listed.size());
		String id = listed.get(0).path("id").asText();
		assertEquals(1, get(token, "/deptmanager/getDeptManagerByDept?deptId=" + dept).path("data").size());
		// With status 0 he drops out of getDeptManagerByDept.
		assertTrue(postJson(token, "/deptmanager/update", map("id", id, "status", 0)).path("success").asBoolean());
		assertEquals(0, get(token, "/deptmanager/getDeptManagerByDept?deptId=" + dept).path("data").size());
	}

}
