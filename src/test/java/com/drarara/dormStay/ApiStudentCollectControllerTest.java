package com.drarara.dormStay;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.Test;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ApiStudentCollectControllerTest extends StayData {

	@Test
	void studentCollectsABedWhichIsThenTakenForOthers() throws Exception {
		long[] d = dorm("1");
		long student = student("1");
		String token = tokenFor(student, "sbapicol" + student, "student", "1");
		ok(postJson(token, "/v1/api/dorm/collect/saveStudentCollect", Map.of("bedId", String.valueOf(d[6]), "collectReason", "r")));
		assertEquals(d[6], jdbc.queryForObject("select bed_id from dorm_student_collect where student_id = ? and collect_state = '1'", Long.class, student));
		// saving again moves the same collection
		ok(postJson(token, "/v1/api/dorm/collect/saveStudentCollect", Map.of("bedId", String.valueOf(d[7]), "collectReason", "r")));
		assertEquals(1, jdbc.queryForObject("select count(1) from dorm_student_collect where student_id = ?", Integer.class, student));

		JsonNode mine = get(token, "/v1/api/dorm/collect/getMyCollectInfo");
		ok(mine);
		assertTrue(mine.path("data").path("collectInfo").toString().contains(String.valueOf(d[7])), mine.toString());

		long other = student("1");
		JsonNode taken = postJson(token, "/v1/api/dorm/collect/checkStudentCollect", Map.of("studentId", String.valueOf(other), "bedId", String.valueOf(d[7])));
		assertEquals("已占用", taken.path("msg").asText(), taken.toString());
		JsonNode free = postJson(token, "/v1/api/dorm/collect/checkStudentCollect", Map.of("studentId", String.valueOf(other), "bedId", String.valueOf(d[6])));
		ok(free);
		JsonNode none = postJson(token, "/v1/api/dorm/collect/checkStudentCollect", Map.of("studentId", String.valueOf(other), "bedId", "1"));
		assertEquals("不存在", none.path("msg").asText(), none.toString());

		ok(postJson(token, "/v1/api/dorm/collect/editStudentCollect", Map.of("studentId", String.valueOf(student), "bedId", String.valueOf(d[6]))));
		assertEquals(d[6], jdbc.queryForObject("select bed_id from dorm_student_collect where student_id = ?", Long.class, student));

		// the class teacher's list needs classes the user leads
		assertEquals("无带班信息", get(token, "/v1/api/dorm/collect/queryStudentCollectList").path("msg").asText());

		JsonNode tree = get(token, "/v1/api/dorm/collect/areaSexTree?sex=1");
		ok(tree);
		JsonNode beds = get(token, "/v1/api/dorm/collect/bedSexTree?areaId=" + d[5] + "&sex=1");
		ok(beds);
	}
}
