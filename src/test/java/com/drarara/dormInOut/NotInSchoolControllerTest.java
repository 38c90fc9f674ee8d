/*
 * Exercises the not-in-school periods of one InoutData student from start to finish. One period is
 * made through submit and one through save, then both are paged with the student, bed and class
 * fields. The test then filters them by key, days and end status, changes one through update,
 * reads it by detail and list, and removes it. A second test rewrites the configured day threshold
 * and reads it back through getDays. It restores the original config value whatever the outcome.
 */
package com.drarara.dormInOut;

import com.drarara.support.ProgramTestSupport;
import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Students suspected not to be at school (/notinschool) and the number of days that makes them so.
 */
class NotInSchoolControllerTest extends ProgramTestSupport {

	private static String token;
	private static InoutData data;

	@BeforeAll
	static void prepare() throws Exception {
		long userId = newId();
		token = tokenFor(userId, "ions" + userId, "administrator", "1");
		// allowApi is called for the page route only. The other routes are reached with the token
		// alone.
		allowApi("ions" + userId, "/notinschool/page");
		data = new InoutData(jdbc);
	}

	@Test
	void periodsArePagedWithTheStudentAndBed() throws Exception {
		assertTrue(postJson(token, "/notinschool/submit", M.map("studentId", data.student, "startDay", "2031-05-01",
			"endDay", "2031-05-04", "days", 4, "endStatus", 0)).path("success").asBoolean());
		// The result of save is not checked here; the page total of 2 below shows that it stored
		// the June period.
		postJson(token, "/notinschool/save", M.map("studentId", data.student, "startDay", "2031-06-01", "endDay", "2031-06-02", "days", 2, "endStatus", 1));
		JsonNode page = get(token, "/notinschool/page?studentId=" + data.student).path("data");
		assertEquals(2, page.path("total").asInt());
		JsonNode first = page.path("records").get(0);
		// The June period from save comes before the May period from submit, so later periods head
		// the page.
		assertEquals("2031-06-02", first.path("endDay").asText());
		assertEquals(data.studentNo, first.path("studentNo").asText());
		assertEquals(data.bedInfo(), first.path("bedInfo").asText());
		assertEquals("班" + data.clazz, first.path("className").asText());
		// With days=3, the 4-day May period passes and the 2-day June period does not, leaving 1.
		assertEquals(1, get(token, "/notinschool/page?queryKey=" + data.studentNo + "&days=3").path("data").path("total").asInt());
		assertEquals(1, get(token, "/notinschool/page?studentId=" + data.student + "&endStatus=1").path("data").path("total").asInt());
		String id = first.path("id").asText();
		// Setting endStatus to 0 on the June period leaves no period with endStatus 1, as the next
		// line checks.
		assertTrue(postJson(token, "/notinschool/update", M.map("id", id, "days", 2, "endDay", "2031-06-02", "endStatus", 0)).path("success").asBoolean());
		assertEquals(0, get(token, "/notinschool/page?studentId=" + data.student + "&endStatus=1").path("data").path("total").asInt());
		assertEquals(2, get(token, "/notinschool/detail?id=" + id).path("data").path("days").asInt());
		assertEquals(2, get(token, "/notinschool/list?studentId=" + data.student).path("data").path("total").asInt());
		// remove takes the ids as a form field. Afterwards only the May period is left.
		assertTrue(postForm(token, "/notinschool/remove", M.form("ids", id)).path("success").asBoolean());
		assertEquals(1, get(token, "/notinschool/page?studentId=" + data.student).path("data").path("total").asInt());
	}

	@Test
	void daysComeFromTheConfigAndFallBackToThreeWhenNotANumber() throws Exception {
		// The current value is read first so that the finally block can put it back for other
		// tests that read this config row.
		String value = jdbc.queryForObject("select code_value from dorm_inout_config where code = 'dorm_inout_not_school' and is_deleted = 0", String.class);
		String set = "update dorm_inout_config set code_value = ? where code = 'dorm_inout_not_school' and is_deleted = 0";
		try {
			jdbc.update(set, "5");
			assertEquals("5", get(token, "/notinschool/getDays").path("data").asText());
			jdbc.update(set, "5d");
			// The value "5d" is not a number, so getDays answers with 3.
			assertEquals("3", get(token, "/notinschool/getDays").path("data").asText());
		} finally {
			jdbc.update(set, value);
		}
	}

}
