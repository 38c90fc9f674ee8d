/*
 * Tests the dormitory-side student endpoints. These cover search by keyword, by exact student
 * numbers and by id, and two imports. One import fetches students page by page from a stubbed
 * student-status system into dorm_student_temp and then copies them to base_student. The other
 * turns temp rows into students with accounts after checking sex and department. The sync settings
 * live in blade_param rows written by param(), and the stub under base serves tokens and student
 * rows.
 */
package com.drarara.dormStudent;

import com.drarara.stuwork.StuworkData;
import com.drarara.support.ProgramTestSupport;
import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.web.client.RestTemplate;

import java.util.List;
import java.util.Map;

import static com.drarara.stuwork.StuworkData.map;
import static org.junit.jupiter.api.Assertions.*;

/**
 * Students as the dormitory side sees them (/dormStudent) and their import from the school's student-status system or
 * from the temp table (/dormStudentTemp).
 */
class DormStudentControllersTest extends ProgramTestSupport {

	/**
	 * Created once in prepare() and shared by every test in the class.
	 */
	private static String token;
	private static String account;

	@BeforeAll
	static void prepare() throws Exception {
		long userId = newId();
		account = "dst" + userId;
		token = tokenFor(userId, account, "administrator", "1");
		// The /dormStudent routes the search test calls, set up for this account before any test
		// runs.
		allowApi(account, "/dormStudent/page", "/dormStudent/getBaseStudent", "/dormStudent/getDetailById",
			"/dormStudent/getDormListByKeyword", "/dormStudent/queryStudent");
	}

	/**
	 * Upserts a param. If no row with the key was updated, a new one is inserted whose name is the
	 * key. Values stay in place after the test.
	 */
	private static void param(String key, String value) {
		if (jdbc.update("update blade_param set param_value = ? where param_key = ?", value, key) == 0) {
			jdbc.update("insert into blade_param (id, param_name, param_key, param_value, is_deleted) values (?, ?, ?, ?, 0)", newId(), key, key, value);
		}
	}

	@Test
	void studentsAreFoundByKeywordNumberAndIdWithTheirClass() throws Exception {
		// A tag unique to this run, so keyword searches match only these two students.
		String tag = "宿生" + newId();
		// The returned array holds the department, major and class ids at 0, 1 and 2, as the
		// checks further down compare.
		long[] dmc = StuworkData.deptMajorClass(jdbc, newId(), tag);
		long first = newId(), second = newId();
		StuworkData.student(jdbc, first, "N" + first, tag + "甲", dmc);
		StuworkData.student(jdbc, second, "N" + second, tag + "乙", dmc);

		JsonNode page = get(token, "/dormStudent/page?queryKey=" + tag).path("data").path("records");
		assertEquals(2, page.size(), page.toString());
		assertEquals("班级" + tag, page.get(0).path("className").asText());

		JsonNode base = get(token, "/dormStudent/getBaseStudent?queryKey=" + tag).path("data").path("records");
		assertEquals(2, base.size());
		// a comma-separated key is a list of exact student numbers
		JsonNode exact = get(token, "/dormStudent/getBaseStudent?queryKey=N" + first + ",N" + newId()).path("data").path("records");
		assertEquals(1, exact.size());
		assertEquals(String.valueOf(first), exact.get(0).path("id").asText());

		JsonNode detail = get(token, "/dormStudent/getDetailById?studentId=" + second).path("data");
		assertEquals("N" + second, detail.path("studentNo").asText());
		assertEquals("专业" + tag, detail.path("majorName").asText());
		JsonNode byNo = get(token, "/dormStudent/queryStudent?keyword=N" + first).path("data");
		assertEquals(tag + "甲", byNo.path("studentName").asText());
		JsonNode people = get(token, "/dormStudent/getDormListByKeyword?keyword=" + tag).path("data");
		assertEquals(2, people.size());
		assertEquals("student", people.get(0).path("type").asText());
	}

	@Test
	void studentsInSchoolAreFetchedPageByPageFromTheStudentSystemAndCopiedToTheStudents() throws Exception {
		long seed = newId();
		String tag = "学籍" + seed;
		long[] dmc = StuworkData.deptMajorClass(jdbc, seed, tag);
		String deptCode = "D" + seed;
		jdbc.update("update blade_dept set dept_code = ? where id = ?", deptCode, dmc[0]);
		// Points the sync at the stub endpoints under base, with a key and secret unique to this
		// run.
		param("SYNC_DORM_STUDENT_TYPE", "XJ");
		param("SYNC_DORM_XJ_KEY", "k" + seed);
		param("SYNC_DORM_XJ_SECRET", "s" + seed);
		param("SYNC_DORM_XJ_TOKEN_URL", base + "/stub/xj/token");
		param("SYNC_DORM_XJ_STU_URL", base + "/stub/xj/students/query");
		RestTemplate rest = new RestTemplate();
		// Registers the key and secret with the stub, so that the token request made with them
		// succeeds.
		rest.postForObject(base + "/stub/xj/clients?key=k" + seed + "&secret=s" + seed, null, String.class);
		String[] numbers = {"X" + seed + "1", "X" + seed + "2", "X" + seed + "3", "X" + seed + "4"};
		Object[] rows = new Object[numbers.length];
		for (int i = 0; i < numbers.length; i++) {
			// The row at index 3 carries the other status value and is expected to be left out of
			// the fetch.
			rows[i] = map("xh", numbers[i], "xm", tag + i, "xbm", "1", "xnj", "2031", "yxdm", deptCode, "zydm", "M" + seed, "xz", "4",
				"bjdm", "C" + seed, "pyccm", "3", "mzm", "01", "xjzt", i == 3 ? "毕业" : "在校");
		}
		rest.postForObject(base + "/stub/xj/students", rows, String.class);

		assertTrue(postForm(token, "/dormStudentTemp/syncDormStudent", map()).path("success").asBoolean());
		List<Map<String, Object>> temps = jdbc.queryForList("select student_no, student_name, dept_code, grade, status from dorm_student_temp where student_no like ? order by student_no",
			"X" + seed + "%");
		assertEquals(3, temps.size(), "the graduate is not fetched");
		assertEquals(tag + "0", temps.get(0).get("student_name"));
		assertEquals("01", temps.get(2).get("status"));

		// the temp rows are copied to the students with department, major and class found by code
		jdbc.update("update dorm_student_temp set student_name = ? where student_no = ?", tag + "改", numbers[0]);
		assertTrue(postForm(token, "/dormStudent/syncDormStudent", map()).path("success").asBoolean());
		List<Map<String, Object>> students = jdbc.queryForList("select student_no, student_name, dept_id, major_id, class_id, grade from base_student"
			+ " where student_no like ? and is_deleted = 0 order by student_no", "X" + seed + "%");
		assertEquals(3, students.size());
		assertEquals(tag + "0", students.get(0).get("student_name"), "fetched again from the system before copying");
		assertEquals(dmc[0], ((Number) students.get(1).get("dept_id")).longValue());
		assertEquals(dmc[1], ((Number) students.get(1).get("major_id")).longValue());
		assertEquals(dmc[2], ((Number) students.get(1).get("class_id")).longValue());

		// a wrong secret gets no token, so nothing is fetched
		param("SYNC_DORM_XJ_SECRET", "wrong");
		// The new student is loaded into the stub, but with the wrong secret the sync still
		// answers success and stores nothing.
		rest.postForObject(base + "/stub/xj/students", new Object[]{map("xh", "X" + seed + "9", "xm", tag, "xnj", "2031", "xjzt", "在校")}, String.class);
		assertTrue(postForm(token, "/dormStudentTemp/syncDormStudent", map()).path("success").asBoolean());
		assertEquals(0, jdbc.queryForObject("select count(1) from dorm_student_temp where student_no = ?", Integer.class, "X" + seed + "9"));
		// Soft-deletes this run's temp rows so later syncs do not pick them up.
		jdbc.update("update dorm_student_temp set is_deleted = 1 where student_no like ?", "X" + seed + "%");
	}

	@Test
	void tempStudentsAreCheckedAgainstTheDictionariesAndBecomeStudentsWithAccounts() throws Exception {
		long seed = newId();
		String tag = "临时" + seed;
		long[] dmc = StuworkData.deptMajorClass(jdbc, seed, tag);
		String deptName = "系" + tag;
		String code = String.valueOf(seed);
		// The temp rows below carry this same code as dept_code.
		param("DORM_SYNC_STUDENT_DEPT_CODE", code);
		// good should pass the checks. badSex has an unknown sex, noDept names no department, and
		// twice appears in two rows.
		String good = "G" + seed, badSex = "B" + seed, noDept = "E" + seed, twice = "W" + seed;
		String insert = "insert into dorm_student_temp (id, student_no, student_name, sex, dept_name, dept_code, grade, sync_status, is_deleted) values (?, ?, ?, ?, ?, ?, '2031', 0, 0)";
		jdbc.update(insert, newId(), good, tag + "好", "女", deptName, code);
		jdbc.update(insert, newId(), badSex, tag + "错", "不明", deptName, code);
		jdbc.update(insert, newId(), noDept, tag + "无", "男", "没有的院系", code);
		jdbc.update(insert, newId(), twice, tag + "一", "男", deptName, code);
		jdbc.update(insert, newId(), twice, tag + "二", "男", deptName, code);

		assertTrue(postForm(token, "/dormStudentTemp/syncDormStu", map()).path("success").asBoolean());

		Map<String, Object> student = jdbc.queryForMap("select id, student_name, sex, dept_id, grade from base_student where student_no = ? and is_deleted = 0", good);
		assertEquals(tag + "好", student.get("student_name"));
		// The temp row's sex "女" is stored as "2".
		assertEquals("2", student.get("sex"));
		assertEquals(dmc[0], ((Number) student.get("dept_id")).longValue());
		assertEquals(((Number) student.get("id")).longValue(),
			jdbc.queryForObject("select id from blade_user where account = ? and is_deleted = 0", Long.class, good), "the student's id is his account's id");
		assertEquals(1, jdbc.queryForObject("select count(1) from blade_user where account = ? and password = sha1(md5('123456'))", Integer.class, good),
			"without an id card the account gets the initial password");

		// Each failed check leaves its own remark on the temp row, ending in "；".
		assertEquals("性别不正确；", jdbc.queryForObject("select remark from dorm_student_temp where student_no = ?", String.class, badSex));
		assertEquals("院系不正确；", jdbc.queryForObject("select remark from dorm_student_temp where student_no = ?", String.class, noDept));
		assertEquals(0, jdbc.queryForObject("select count(1) from base_student where student_no in (?, ?)", Integer.class, badSex, noDept));
		// a number seen twice becomes one student
		assertEquals(1, jdbc.queryForObject("select count(1) from base_student where student_no = ?", Integer.class, twice));
		// An imported row's sync_status becomes 1. limit 1 guards against more than one row for
		// the number.
		assertEquals(1, jdbc.queryForObject("select sync_status from dorm_student_temp where student_no = ? limit 1", Integer.class, good));
		// Cleans up the temp rows so later runs do not see them.
		jdbc.update("update dorm_student_temp set is_deleted = 1 where student_no in (?, ?, ?, ?)", good, badSex, noDept, twice);
	}

}
