/*
 * Inserts one tag with is_exempt_inout 1 and one with 0 and expects only the first in the exempt
 * list. Both codes carry fresh ids so other rows in the table cannot match.
 */
package com.drarara.dormStay;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ApiPersonTagControllerTest extends StayData {

	@Test
	void onlyTagsExemptFromInOutAreListed() throws Exception {
		String token = admin("sbapitag");
		String exempt = "E" + newId(), other = "N" + newId();
		jdbc.update("insert into dorm_person_tag (id, tag_name, tag_code, is_exempt_inout, is_deleted) values (?, ?, ?, '1', 0)", newId(), "t" + exempt, exempt);
		jdbc.update("insert into dorm_person_tag (id, tag_name, tag_code, is_exempt_inout, is_deleted) values (?, ?, ?, '0', 0)", newId(), "t" + other, other);
		JsonNode list = get(token, "/v1/api/dorm/persontag/getExemptInoutTagList");
		ok(list);
		// Matching on the code in the serialized data is enough, since each code is unique to this
		// run.
		assertTrue(list.path("data").toString().contains(exempt), list.toString());
		assertFalse(list.path("data").toString().contains(other), list.toString());
	}
}
