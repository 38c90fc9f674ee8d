/*
 * Checks that a check-out made by /studentbed/checkOut appears in both /studentbedcheckout page
 * routes. s2 is placed on bed1 and then checked out by form with a reason code and a remark. Each
 * route, filtered by the student's name, must give one record with the freed bed, the code and the
 * remark.
 */
package com.drarara.dormStay;

import com.drarara.support.ProgramTestSupport;
import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * /studentbedcheckout: the check-out records made by /studentbed/checkOut.
 */
class StudentbedCheckoutControllerTest extends ProgramTestSupport {

	@Test
	void checkoutPageListsTheCheckOut() throws Exception {
		StayAData d = new StayAData(jdbc);
		d.place(d.s2, d.bed1);
		String account = "coadm" + newId();
		String token = tokenFor(newId(), account, "administrator", "0");
		allowApi(account, "/studentbed/checkOut", "/studentbedcheckout/page");
		Map<String, String> form = new HashMap<>();
		form.put("studentIds", String.valueOf(d.s2));
		form.put("reason", "2");
		form.put("realTime", "2026-12-02");
		// authTime is sent as an empty string, and the check-out must still succeed.
		form.put("authTime", "");
		form.put("checkOutReason", "休学");
		assertTrue(postForm(token, "/studentbed/checkOut", form).path("success").asBoolean());

		for (String route : new String[]{"/studentbedcheckout/page", "/studentbedcheckout/checkoutPage"}) {
			JsonNode page = get(token, route + "?current=1&size=10&studentName=学生" + d.s2);
			JsonNode records = page.path("data").path("records");
			assertEquals(1, records.size(), route + " " + page);
			assertEquals(String.valueOf(d.bed1), records.get(0).path("bedId").asText());
			// The form's reason code comes back as checkoutReason, and its checkOutReason text
			// comes back as checkoutRemark.
			assertEquals("2", records.get(0).path("checkoutReason").asText());
			assertEquals("休学", records.get(0).path("checkoutRemark").asText());
		}
	}

}
