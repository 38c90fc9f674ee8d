package com.drarara.dormStay;

import org.junit.jupiter.api.Test;

import java.util.Map;

class StudentTagControllerTest extends StayData {

	@Test
	void savedRowIsReadUpdatedAndRemoved() throws Exception {
		String token = admin("sbstuden", "/studenttag/page");
		long student = student("1");
		crud(token, "/studenttag", "dorm_student_tag", "reason", "reason",
			Map.of("reason", "m" + newId(), "tagId", "1", "studentId", String.valueOf(student)), "studentId=" + student, "detail,list");
	}
}
