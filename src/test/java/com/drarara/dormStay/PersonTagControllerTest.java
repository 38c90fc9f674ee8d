package com.drarara.dormStay;

import org.junit.jupiter.api.Test;

import java.util.Map;

class PersonTagControllerTest extends StayData {

	@Test
	void savedRowIsReadUpdatedAndRemoved() throws Exception {
		// Runs the shared crud check on /persontag against dorm_person_tag, matching saved rows by
		// tagName in the tag_name column.
		String token = admin("sbperson", "/persontag/page");
		crud(token, "/persontag", "dorm_person_tag", "tagName", "tag_name",
			Map.of("tagName", "m" + newId(), "tagCode", "K1", "isKey", "1"));
	}
}
