package com.drarara.dormStay;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.Test;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class VisualizedStayControllerTest extends StayData {

	@Test
	void roomAndTreeShowTheBedsAndAStudentIsMovedToAFreeBed() throws Exception {
		String token = admin("sbvisual", "/visualizedStay/adjust", "/visualizedStay/queryOneRoom", "/visualizedStay/queryStduentDetail", "/visualizedStay/queryStudent");
		long[] d = dorm("1");
		long student = student("1");
		checkIn(student, d[6]);

		JsonNode room = get(token, "/visualizedStay/queryOneRoom?roomId=" + d[5]);
		ok(room);
		assertTrue(room.path("data").toString().contains("学生" + student), room.toString());

		// the campus of the new tree shows its one free bed (sex 1); none for sex 2
		JsonNode tree = get(token, "/visualizedStay/areaSexTreeCount?sex=1");
		ok(tree);
		assertTrue(tree.path("data").toString().contains("C" + d[0] + "（1）"), tree.toString());
		assertTrue(!get(token, "/visualizedStay/areaSexTreeCount?sex=2").path("data").toString().contains("C" + d[0]));

		// checked-in students are found by number; the same student is not among those without a bed
		JsonNode in = get(token, "/visualizedStay/queryStudent?current=1&size=10&isCheckIn=1&queryKey=S" + student);
		ok(in);
		assertTrue(in.path("data").path("records").toString().contains("S" + student), in.toString());
		JsonNode out = get(token, "/visualizedStay/queryStudent?current=1&size=10&isCheckIn=0&queryKey=S" + student);
		assertTrue(!out.path("data").path("records").toString().contains("S" + student), out.toString());

		JsonNode detail = get(token, "/visualizedStay/queryStduentDetail?studentId=" + student);
		ok(detail);

		// moving to the bed the student has is refused; to the free bed it moves
		JsonNode same = postJson(token, "/visualizedStay/adjust", Map.of("studentId", String.valueOf(student), "bedId", String.valueOf(d[6])));
		assertEquals("调宿不能选择现住宿床位", same.path("msg").asText(), same.toString());
		ok(postJson(token, "/visualizedStay/adjust", Map.of("studentId", String.valueOf(student), "bedId", String.valueOf(d[7]))));
		assertEquals(d[7], jdbc.queryForObject("select bed_id from dorm_studentbed where student_id = ? and is_deleted = 0", Long.class, student));

		ok(get(token, "/visualizedStay/queryBuildingDetail?areaId=" + d[2]));
		ok(get(token, "/visualizedStay/queryGardenList?areaId=" + d[0]));
		ok(get(token, "/visualizedStay/queryBuildingTree"));
	}
}
