/*
 * Signs in as each of two teachers of the same department and asks each for their own rank over
 * April 2031. Both calls send one shared query map whose teacherId names the second teacher. The
 * answer still follows the signed-in teacher, so that parameter does not select the row.
 */
package com.drarara.dormItory.teacher;

import com.drarara.dormItory.Kv;
import com.drarara.support.ProgramTestSupport;
import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The app's view of a teacher's own visits (/v1/api/dorm/itory/teacher): a teacher signs in with the teacher's id.
 */
class ApiTeacherInOutControllerTest extends ProgramTestSupport {

	private static TeacherData data;

	@BeforeAll
	static void prepare() {
		// One data set serves the whole class; its ids and department come from the database rows
		// it inserted.
		data = new TeacherData(jdbc);
	}

	@Test
	void aTeacherSeesOnlyHisOwnRank() throws Exception {
		String first = tokenFor(data.first, "tapp" + data.first, "teacher", String.valueOf(data.dept));
		Map<String, Object> query = Kv.of("deptId", String.valueOf(data.dept), "startTime", "2031-04-01", "endTime", "2031-04-30",
			"teacherId", String.valueOf(data.second));
		JsonNode rank = postJson(first, "/v1/api/dorm/itory/teacher/queryMyRank", query).path("data");
		assertEquals(String.valueOf(data.first), rank.path("teacherId").asText());
		// The first teacher has two April entries with io flag "0" and ranks first. The second has
		// one, since his May entry falls outside the period, and ranks second.
		assertEquals(2, rank.path("teacherInNum").asInt());
		assertEquals(1, rank.path("rank").asInt());

		String second = tokenFor(data.second, "tapp" + data.second, "teacher", String.valueOf(data.dept));
		rank = postJson(second, "/v1/api/dorm/itory/teacher/queryMyRank", query).path("data");
		assertEquals(String.valueOf(data.second), rank.path("teacherId").asText());
		assertEquals(1, rank.path("teacherInNum").asInt());
		assertEquals(2, rank.path("rank").asInt());
	}

}
