/*
 * Exercises accommodation fee orders through an administrator token whose account is granted the
 * /dormaccommodation paths, with rooms, students and stays built by PresortData. One case creates
 * an order in batch and walks it through page, fee, remark update, order checks and removal. One
 * shows that a student's token lists only that student's orders. One sends and closes orders at
 * the pay platform after pointing JSKF_PAY_URL at a local stub path, restoring the stored URL in
 * finally.
 */
package com.drarara.accommodation;

import com.drarara.dormPresort.PresortData;
import com.drarara.support.ProgramTestSupport;
import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Accommodation fee orders (/dormaccommodation) and a student's own orders (/v1/api/dorm/order).
 */
class DormAccommodationControllerTest extends ProgramTestSupport {

	private static String token;
	private static PresortData data;

	@BeforeAll
	static void signIn() throws Exception {
		long userId = newId();
		String account = "acc" + userId;
		token = tokenFor(userId, account, "administrator", "1");
		allowApi(account, "/dormaccommodation/page", "/dormaccommodation/detail", "/dormaccommodation/getFee", "/dormaccommodation/update",
			"/dormaccommodation/remove", "/dormaccommodation/batch", "/dormaccommodation/order", "/dormaccommodation/close",
			"/dormaccommodation/checkOrderList");
		data = new PresortData(jdbc);
	}

	/**
	 * Inserts a check-in order (check_type '1') for term 1 of the given year straight into
	 * dorm_accommodation, bypassing the batch route, and returns its id.
	 */
	private static long order(long studentId, long bedId, String year, double fee) {
		long id = newId();
		jdbc.update("insert into dorm_accommodation (id, user_id, bed_id, check_type, fee, school_year, school_term, create_time, is_deleted)"
			+ " values (?, ?, ?, '1', ?, ?, '1', now(), 0)", id, studentId, bedId, fee, year);
		return id;
	}

	@Test
	void ordersAreMadeForTheResidentsAndListed() throws Exception {
		// room.get(0) is the id passed on as the bed; the fee 1200 and the first bed's name, 1床,
		// show up in the order row below.
		List<Long> room = data.room("A101", "1", "1200", 2);
		String no = "AC" + newId();
		long studentId = data.student(no, "住宿学生", "1");
		data.stay(studentId, room.get(0));

		// Batch creation for one student and charge year 2031; the order's fee is expected to
		// equal the room's 1200.
		JsonNode made = postForm(token, "/dormaccommodation/batch",
			Collections.singletonMap("params", "{\"studentId\":\"" + studentId + "\",\"chargeYear\":\"2031\"}"));
		assertTrue(made.path("success").asBoolean(), made.toString());

		JsonNode page = get(token, "/dormaccommodation/page?queryKey=" + no).path("data");
		assertEquals(1, page.path("total").asInt(), page.toString());
		JsonNode row = page.path("records").get(0);
		assertEquals(1200.0, row.path("fee").asDouble());
		assertEquals("2031", row.path("schoolYear").asText());
		assertEquals("A101", row.path("roomName").asText());
		assertEquals("1床", row.path("bedName").asText());
		String id = row.path("id").asText();

		// getFee returns the fee as the text of a double, hence 1200.0.
		assertEquals("1200.0", get(token, "/dormaccommodation/getFee?id=" + id).path("data").asText());
		Map<String, Object> remark = new HashMap<>();
		remark.put("id", id);
		remark.put("orderRemark", "已联系");
		assertTrue(postJson(token, "/dormaccommodation/update", remark).path("success").asBoolean());
		assertEquals("已联系", get(token, "/dormaccommodation/detail?id=" + id).path("data").asText());
		assertEquals(1, get(token, "/dormaccommodation/checkOrderList?queryKey=%" + no + "%").path("data").asInt());
		// checkOrderList answers with a count, 1 both for the query-key pattern and for the id.
		assertEquals(1, get(token, "/dormaccommodation/checkOrderList?ids=" + id).path("data").asInt());

		assertTrue(postForm(token, "/dormaccommodation/remove", Collections.singletonMap("ids", id)).path("success").asBoolean());
		// After removal, the paged query finds nothing for the student number.
		assertEquals(0, get(token, "/dormaccommodation/page?queryKey=" + no).path("data").path("total").asInt());
	}

	@Test
	void aStudentSeesOnlyTheirOwnOrders() throws Exception {
		List<Long> room = data.room("A102", "1", "900", 1);
		long studentId = data.student("AO" + newId(), "订单学生", "1");
		order(studentId, room.get(0), "2031", 900);
		// A second student's order on the same bed must not appear in the first student's list.
		order(data.student("AO" + newId(), "别人", "1"), room.get(0), "2031", 900);
		String account = "accstu" + studentId;
		String student = tokenFor(studentId, account, "student", "1");
		allowApi(account, "/v1/api/dorm/order/orderList");
		JsonNode mine = get(student, "/v1/api/dorm/order/orderList").path("data");
		assertEquals(1, mine.size(), mine.toString());
		assertEquals("订单学生", mine.get(0).path("studentName").asText());
	}

	@Test
	void ordersAreSentToAndClosedAtThePayPlatform() throws Exception {
		// The stored pay URL is saved so that finally can put it back whatever happens in between.
		String url = jdbc.queryForObject("select param_value from blade_param where param_key = 'JSKF_PAY_URL'", String.class);
		jdbc.update("update blade_param set param_value = ? where param_key = 'JSKF_PAY_URL'", base + "/stub/pay");
		try {
			List<Long> room = data.room("A103", "1", "800", 1);
			long student = data.student("AP" + newId(), "下单学生", "1");
			long id = order(student, room.get(0), "2031", 800);

			JsonNode sent = postForm(token, "/dormaccommodation/order", Collections.singletonMap("ids", String.valueOf(id)));
			assertEquals("操作成功，下单成功1条，失败0条。", sent.path("msg").asText(), sent.toString());
			Map<String, Object> row = jdbc.queryForMap("select * from dorm_accommodation where id = ?", id);
			// A sent order is flagged is_order '1', and its remark holds its own id as text.
			assertEquals("1", row.get("is_order"));
			assertEquals(String.valueOf(id), row.get("order_remark"));
			// an order already sent is not sent again
			assertEquals("操作成功，下单成功0条，失败0条。", postForm(token, "/dormaccommodation/order",
				Collections.singletonMap("ids", String.valueOf(id))).path("msg").asText());
			// the refund of a check-in order the platform holds unpaid is not sent
			long refund = newId();
			// check_type '2' with check_in_id pointing at the order just sent; the route counts it
			// as one failure.
			jdbc.update("insert into dorm_accommodation (id, user_id, bed_id, check_type, fee, check_in_id, create_time, is_deleted)"
				+ " values (?, ?, ?, '2', 100, ?, now(), 0)", refund, student, room.get(0), id);
			assertEquals("操作成功，下单成功0条，失败1条。", postForm(token, "/dormaccommodation/order",
				Collections.singletonMap("ids", String.valueOf(refund))).path("msg").asText());

			JsonNode closed = postForm(token, "/dormaccommodation/close", Collections.singletonMap("ids", String.valueOf(id)));
			assertEquals("操作成功，关闭订单1条，失败0条。", closed.path("msg").asText(), closed.toString());
			// Closing flags the row is_closed '1'.
			assertEquals("1", jdbc.queryForObject("select is_closed from dorm_accommodation where id = ?", String.class, id));
		} finally {
			jdbc.update("update blade_param set param_value = ? where param_key = 'JSKF_PAY_URL'", url);
		}
	}
}
