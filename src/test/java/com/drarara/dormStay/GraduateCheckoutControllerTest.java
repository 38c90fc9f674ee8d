/*
 * Tests /graduatecheckout. A checkout saved for a checked-in student is paged, filtered by status,
 * read, listed and updated. remove takes student ids: it checks the students out, sets their
 * record to 1 and refuses a repeat, and a student with no bed still gets a record. The import test
 * uploads two rows that are both marked checked out. Only the student whose grade is set to 2020
 * is accepted; that student is recorded with their bed and status 1 and taken off the bed, while
 * the other gets no record.
 */
package com.drarara.dormStay;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.Test;
import com.drarara.dormStay.excel.template.GraduateCheckoutTemplate;

import java.util.Map;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;

class GraduateCheckoutControllerTest extends StayData {

	@Test
	void savedCheckoutIsListedWithTheStudentAndBedAndRemoved() throws Exception {
		String token = admin("sbgradco");
		long[] d = dorm("1");
		long student = student("1");
		checkIn(student, d[6]);
		// the page lists graduating students: grade + 4 years up to this year
		jdbc.update("update base_student set grade = '2020' where id = ?", student);
		ok(postJson(token, "/graduatecheckout/save", Map.of("studentId", String.valueOf(student), "bedId", String.valueOf(d[6]), "checkoutStatus", "0")));
		// The id is read back from the table because save's answer carries no id that the test
		// uses.
		Long id = jdbc.queryForObject("select id from dorm_graduate_checkout where student_id = ?", Long.class, student);
		JsonNode page = get(token, "/graduatecheckout/page?current=1&size=10&queryKey=S" + student);
		ok(page);
		JsonNode row = page.path("data").path("records").get(0);
		assertEquals(String.valueOf(id), row.path("id").asText(), page.toString());
		assertEquals("学生" + student, row.path("studentName").asText(), page.toString());
		// the status filter leaves it out when it does not match
		assertEquals(0, get(token, "/graduatecheckout/page?current=1&size=10&checkoutStatus=1&queryKey=S" + student).path("data").path("records").size());
		JsonNode detail = get(token, "/graduatecheckout/detail?id=" + id);
		assertEquals(String.valueOf(student), detail.path("data").path("studentId").asText(), detail.toString());
		assertEquals(1, get(token, "/graduatecheckout/list?studentId=" + student).path("data").path("records").size());
		// update sets status 2 directly, and remove below must still overwrite it with 1.
		ok(postJson(token, "/graduatecheckout/update", Map.of("id", String.valueOf(id), "checkoutStatus", "2")));
		assertEquals("2", jdbc.queryForObject("select checkout_status from dorm_graduate_checkout where id = ?", String.class, id));
		// remove checks the students (ids) out and marks their record checked out; a second time is refused
		ok(postForm(token, "/graduatecheckout/remove", Map.of("ids", String.valueOf(student))));
		// remove both marks the record 1 and leaves the student with no live bed row.
		assertEquals("1", jdbc.queryForObject("select checkout_status from dorm_graduate_checkout where id = ?", String.class, id));
		assertEquals(0, jdbc.queryForObject("select count(1) from dorm_studentbed where student_id = ? and is_deleted = 0", Integer.class, student));
		// The same student again is refused because they are already checked out.
		JsonNode again = postForm(token, "/graduatecheckout/remove", Map.of("ids", String.valueOf(student)));
		assertEquals("请不要选择已退宿学生", again.path("msg").asText(), again.toString());
		// a student with no bed row is recorded checked out as well
		long noBed = student("1");
		ok(postForm(token, "/graduatecheckout/remove", Map.of("ids", String.valueOf(noBed))));
		assertEquals("1", jdbc.queryForObject("select checkout_status from dorm_graduate_checkout where student_id = ?", String.class, noBed));
	}

	@Test
	void importRecordsGraduatesAndChecksOutThoseMarkedCheckedOut() throws Exception {
		String token = admin("sbgradimp");
		long[] d = dorm("1");
		long graduate = student("1"), young = student("1");
		checkIn(graduate, d[6]);
		checkIn(young, d[7]);
		jdbc.update("update base_student set grade = '2020' where id = ?", graduate);
		List<GraduateCheckoutTemplate> rows = new java.util.ArrayList<>();
		for (long student : new long[]{graduate, young}) {
			GraduateCheckoutTemplate row = new GraduateCheckoutTemplate();
			row.setStudentNo("S" + student);
			row.setStudentName("学生" + student);
			// Both rows carry the checked-out text, so only the grade separates the accepted row
			// from the refused one.
			row.setCheckoutStatus("退宿");
			rows.add(row);
		}
		JsonNode answer = upload(token, "/graduatecheckout/importExcel", xlsx(GraduateCheckoutTemplate.class, rows), "grad.xlsx");
		// the student not graduating this year is refused
		assertEquals(1, answer.path("data").path("successCount").asInt(), answer.toString());
		assertEquals(1, answer.path("data").path("errorCount").asInt(), answer.toString());
		Map<String, Object> row = jdbc.queryForMap("select * from dorm_graduate_checkout where student_id = ?", graduate);
		assertEquals("1", row.get("checkout_status"));
		// bed_id comes from the student's current bed, d[6], because the import row names no bed.
		assertEquals(d[6], ((Number) row.get("bed_id")).longValue());
		assertEquals(0, jdbc.queryForObject("select count(1) from dorm_studentbed where student_id = ? and is_deleted = 0", Integer.class, graduate));
		// The refused student leaves no checkout record at all.
		assertEquals(0, jdbc.queryForObject("select count(1) from dorm_graduate_checkout where student_id = ?", Integer.class, young));
	}
}
