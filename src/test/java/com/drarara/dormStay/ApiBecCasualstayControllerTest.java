/*
 * Registers a casual guest on a bed from a dorm built with StayData, then looks the guest up by id
 * card, by user, by id and by page. Tokens made with only the check-in route are refused the card
 * lookup and the page. The test then checks the guest in and out and reads the guest's state and
 * the bed's state straight from the tables after each step.
 */
package com.drarara.dormStay;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ApiBecCasualstayControllerTest extends StayData {

	@Test
	void guestIsRegisteredFoundCheckedInAndOutWithTheBedState() throws Exception {
		// The main token is given the lookup, page and check-in/out routes, and is used for every
		// call.
		String token = admin("sbcasual", "/v1/api/dorm/casualstay/checkIn", "/v1/api/dorm/casualstay/checkOut", "/v1/api/dorm/casualstay/queryCasualstayListByIdCard",
			"/v1/api/dorm/casualstay/queryCasualstayList");
		// Element 6 of the returned array is the bed used throughout.
		long[] d = dorm("1");
		String card = "ID" + newId();
		// The guest is saved through a GET, with the name built from the unique card number.
		JsonNode saved = get(token, "/v1/api/dorm/casualstay/casualstaySave?bedId=" + d[6] + "&casualstayName=G" + card + "&idCard=" + card
			+ "&casualstaySex=1&startTime=2031-01-01 08:00:00&endTime=2031-01-03 08:00:00");
		ok(saved);
		// The new guest's id is read from the table by its unique card number.
		Long id = jdbc.queryForObject("select id from dorm_bed_casualstay where id_card = ?", Long.class, card);

		JsonNode byCard = get(token, "/v1/api/dorm/casualstay/queryCasualstayListByIdCard?idCard=" + card);
		assertEquals(1, byCard.path("data").size(), byCard.toString());
		// a user whose roles have not the scope of the lookup is refused
		JsonNode refused = get(admin("sbcasualno", "/v1/api/dorm/casualstay/checkIn"), "/v1/api/dorm/casualstay/queryCasualstayListByIdCard?idCard=" + card);
		assertFalse(refused.path("success").asBoolean(), refused.toString());
		// The refused answer must carry no data.
		assertEquals(0, refused.path("data").size(), refused.toString());
		assertTrue(get(token, "/v1/api/dorm/casualstay/queryCasualstayListByUser").path("data").toString().contains(card));
		assertEquals(card, get(token, "/v1/api/dorm/casualstay/queryCasualstayListById?id=" + id).path("data").path("idCard").asText());
		JsonNode page = get(token, "/v1/api/dorm/casualstay/queryCasualstayList?current=1&size=10&queryKey=" + card);
		ok(page);
		assertEquals(String.valueOf(id), page.path("data").path("records").get(0).path("id").asText(), page.toString());
		// A token limited to check-in is refused the page as well.
		assertFalse(get(admin("sbcasualnl", "/v1/api/dorm/casualstay/checkIn"), "/v1/api/dorm/casualstay/queryCasualstayList?queryKey=" + card).path("success").asBoolean());

		ok(get(token, "/v1/api/dorm/casualstay/checkIn?id=" + id + "&bedId=" + d[6]));
		// Check-in sets the guest's state to 1 and the bed's state to 2.
		assertEquals("1", jdbc.queryForObject("select casualstay_state from dorm_bed_casualstay where id = ?", String.class, id));
		assertEquals("2", jdbc.queryForObject("select bed_state from base_beds where id = ?", String.class, d[6]));
		// returnKey is sent as 1 on check-out.
		ok(get(token, "/v1/api/dorm/casualstay/checkOut?id=" + id + "&returnKey=1"));
		assertEquals("2", jdbc.queryForObject("select casualstay_state from dorm_bed_casualstay where id = ?", String.class, id));
		// Check-out sets the guest's state to 2 and the bed's state back to 0.
		assertEquals("0", jdbc.queryForObject("select bed_state from base_beds where id = ?", String.class, d[6]));
	}
}
