/*
 * Checks the holiday destination endpoints and the check-in place endpoints. Destinations are tied
 * to a holiday from openHoliday, a student from the shared department and an invented school year,
 * so page queries see only this class's rows. submit joins the region array into one string and
 * fills in defaults, while save and update store fields as given. Check-in places are submitted as
 * a JSON array per service type. Each submit replaces that type's whole set, and every place also
 * gets a base_position row carrying the type.
 */
package com.drarara.stuwork.daily;

import com.drarara.stuwork.StuworkData;
import com.drarara.support.ProgramTestSupport;
import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static com.drarara.stuwork.StuworkData.map;
import static org.junit.jupiter.api.Assertions.*;

/**
 * Students' holiday destinations kept by the office (/holidaydestination) and the office's check-in places (/locationcheckin).
 */
class HolidayDestinationControllerTest extends ProgramTestSupport {

	/**
	 * Set once in prepare and shared by every test.
	 */
	private static String token;
	private static long[] dmc;
	private static String year;

	@BeforeAll
	static void prepare() throws Exception {
		long userId = newId();
		token = tokenFor(userId, "swhd" + userId, "administrator", "1");
		dmc = StuworkData.deptMajorClass(jdbc, newId(), "去向" + userId);
		// An invented year, so the page queries by year match only this class's holidays.
		year = "D" + userId;
	}

	@Test
	void destinationSubmittedGetsItsDefaultsAndIsListedForTheHolidaysYear() throws Exception {
		long holiday = newId(), student = newId();
		StuworkData.openHoliday(jdbc, holiday, "去向假" + holiday, year);
		StuworkData.student(jdbc, student, "S" + student, "去向生" + student, dmc);
		// The region codes go as an array, and the page returns them joined by commas in the order
		// sent.
		JsonNode saved = postJson(token, "/holidaydestination/submit", map("holidayId", holiday, "studentId", student,
			"holidayDirection", "2", "directionRegionArray", new String[]{"110000", "110100", "110101"}, "detailedAddress", "胡同1号"));
		assertTrue(saved.path("success").asBoolean(), saved.toString());

		JsonNode records = get(token, "/holidaydestination/page?schoolYear=" + year + "&holidayId=" + holiday).path("data").path("records");
		assertEquals(1, records.size());
		JsonNode destination = records.get(0);
		assertEquals("110000,110100,110101", destination.path("directionRegion").asText());
		// The approval status, data source and registration time are filled in by submit, since
		// none of them is sent in the request.
		assertEquals("11", destination.path("approvalStatus").asText());
		assertEquals("04", destination.path("dataSources").asText());
		assertFalse(destination.path("registrationTime").asText().isEmpty());
		assertEquals("S" + student, destination.path("studentNo").asText());

		// a region part narrows the list; a disabled holiday's destinations only show when asked for
		assertEquals(1, get(token, "/holidaydestination/page?schoolYear=" + year + "&holidayId=" + holiday + "&directionRegion=110100")
			.path("data").path("records").size());
		// A code absent from the stored region gives no rows, whereas 110100, one of its parts,
		// matched above.
		assertEquals(0, get(token, "/holidaydestination/page?schoolYear=" + year + "&holidayId=" + holiday + "&directionRegion=120000")
			.path("data").path("records").size());
		// Disabling the holiday hides its destinations from the default page.
		jdbc.update("update stuwork_holiday set is_enable = '0' where id = ?", holiday);
		assertEquals(0, get(token, "/holidaydestination/page?schoolYear=" + year + "&holidayId=" + holiday).path("data").path("records").size());
		// isEnable=0 asks explicitly for the rows of disabled holidays.
		assertEquals(1, get(token, "/holidaydestination/page?schoolYear=" + year + "&holidayId=" + holiday + "&isEnable=0").path("data").path("records").size());

		String id = destination.path("id").asText();
		assertEquals("胡同1号", get(token, "/holidaydestination/detail?id=" + id).path("data").path("detailedAddress").asText());
		// detail without an id is refused.
		assertEquals("参数id不能为空", get(token, "/holidaydestination/detail").path("msg").asText());
		assertEquals(1, get(token, "/holidaydestination/list?holidayId=" + holiday).path("data").path("records").size());
		assertTrue(postForm(token, "/holidaydestination/remove?ids=" + id, map()).path("success").asBoolean());
		assertEquals(0, get(token, "/holidaydestination/list?holidayId=" + holiday).path("data").path("records").size());
	}

	@Test
	void checkInPlacesOfATypeAreReplacedAsAWholeAndKeepTheirPositions() throws Exception {
		String type = "T" + newId();
		// The body is a JSON array of two places with the same fresh type; the second leaves out
		// description and coordinates.
		assertTrue(postJson(token, "/locationcheckin/submit", new Object[]{
			map("serviceType", type, "positionName", "北门", "positionDescription", "北门岗亭", "positionLongitude", "120.1",
				"positionLatitude", "30.2", "locationRange", "100"),
			map("serviceType", type, "positionName", "食堂", "locationRange", "50")}).path("success").asBoolean());
		JsonNode places = get(token, "/locationcheckin/getByType?type=" + type).path("data");
		assertEquals(2, places.size());
		// The order returned by getByType is not relied on, so the gate is picked by name.
		JsonNode gate = "北门".equals(places.get(0).path("positionName").asText()) ? places.get(0) : places.get(1);
		assertEquals("北门岗亭", gate.path("positionDescription").asText());
		assertEquals("120.1", gate.path("positionLongitude").asText());
		assertEquals("100", gate.path("locationRange").asText());
		// positionId links to base_position, whose position_category holds the service type.
		assertEquals(type, jdbc.queryForObject("select position_category from base_position where id = ?", String.class,
			gate.path("positionId").asLong()));

		// A second submit with one place leaves only that place for the type.
		assertTrue(postJson(token, "/locationcheckin/submit", new Object[]{map("serviceType", type, "positionName", "南门", "locationRange", "80")})
			.path("success").asBoolean());
		places = get(token, "/locationcheckin/getByType?type=" + type).path("data");
		assertEquals(1, places.size());
		assertEquals("南门", places.get(0).path("positionName").asText());

		// An empty array and a missing type are each refused with their own message.
		assertEquals("位置列表不能为空", postJson(token, "/locationcheckin/submit", new Object[0]).path("msg").asText());
		assertEquals("服务类型不能为空", get(token, "/locationcheckin/getByType").path("msg").asText());
	}

	@Test
	void destinationSavedAndUpdatedDirectly() throws Exception {
		long holiday = newId(), student = newId();
		// save with a direction only, and no holiday or student rows exist.
		assertTrue(postJson(token, "/holidaydestination/save", map("holidayId", holiday, "studentId", student, "holidayDirection", "3"))
			.path("success").asBoolean());
		JsonNode listed = get(token, "/holidaydestination/list?holidayId=" + holiday).path("data").path("records");
		assertEquals(1, listed.size());
		// saved as given: the defaults are only set by submit
		assertTrue(listed.get(0).path("approvalStatus").asText().isEmpty());
		String id = listed.get(0).path("id").asText();
		// update sends only the address, and the direction stays 3.
		assertTrue(postJson(token, "/holidaydestination/update", map("id", id, "detailedAddress", "新地址")).path("success").asBoolean());
		assertEquals("新地址", get(token, "/holidaydestination/detail?id=" + id).path("data").path("detailedAddress").asText());
		assertEquals("3", get(token, "/holidaydestination/detail?id=" + id).path("data").path("holidayDirection").asText());
	}

}
