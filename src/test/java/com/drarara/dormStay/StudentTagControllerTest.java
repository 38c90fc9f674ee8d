/*
 * Covers /studenttag in two ways: a CRUD round through StayData.crud, and an Excel import that
 * links students to tags by student number and tag name. The import test writes a tag row straight
 * to dorm_person_tag, uploads a workbook with one matching row and one row with an unknown tag
 * name, and expects one success and one error. It then uploads the good row again to check that no
 * second link is made.
 */
package com.drarara.dormStay;

import org.junit.jupiter.api.Test;
import com.fasterxml.jackson.databind.JsonNode;
import com.drarara.dormStay.excel.template.StuTagTemplate;

import java.util.Map;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;

class StudentTagControllerTest extends StayData {

	@Test
	void savedRowIsReadUpdatedAndRemoved() throws Exception {
		String token = admin("sbstuden", "/studenttag/page");
		long student = student("1");
		// The routes "detail,list" make crud post to /submit for both save and update; the row is
		// found by its reason, and the page is filtered by studentId.
		crud(token, "/studenttag", "dorm_student_tag", "reason", "reason",
			Map.of("reason", "m" + newId(), "tagId", "1", "studentId", String.valueOf(student)), "studentId=" + student, "detail,list");
	}

	@Test
	void importTagsStudentsByNumberAndTagNameOnce() throws Exception {
		String token = admin("sbtagimp");
		long tag = newId(), student = student("1");
		// The tag name "标签" plus the id is what the good template row refers to.
		jdbc.update("insert into dorm_person_tag (id, tag_name, tag_code, is_key, is_deleted) values (?, ?, 'K', '1', 0)", tag, "标签" + tag);
		StuTagTemplate good = new StuTagTemplate(), unknownTag = new StuTagTemplate();
		good.setStudentNo("S" + student);
		good.setTagName("标签" + tag);
		unknownTag.setStudentNo("S" + student);
		unknownTag.setTagName("无此标签" + tag);
		JsonNode answer = upload(token, "/studenttag/importExcel", xlsx(StuTagTemplate.class, List.of(good, unknownTag)), "tag.xlsx");
		assertEquals(1, answer.path("data").path("successCount").asInt(), answer.toString());
		assertEquals(1, answer.path("data").path("errorCount").asInt(), answer.toString());
		assertEquals("11", jdbc.queryForObject("select approval_status from dorm_student_tag where student_id = ? and tag_id = ? and is_deleted = 0", String.class, student, tag));
		// the same pair again adds no second row
		ok(upload(token, "/studenttag/importExcel", xlsx(StuTagTemplate.class, List.of(good)), "tag.xlsx"));
		// The count has no is_deleted filter, so any second row for the pair fails, whether
		// deleted or not.
		assertEquals(1, jdbc.queryForObject("select count(1) from dorm_student_tag where student_id = ? and tag_id = ?", Integer.class, student, tag));
	}
}
