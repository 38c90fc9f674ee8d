/*
 * Drives the automatic presort endpoints over HTTP with one administrator token. Each test builds
 * its own rows through PresortData, creates a batch, and sets beds aside for the department
 * through /gradeddistres/savePresort before calling /autopresort, because the automatic step hands
 * out beds that are already presorted. Results are checked in the JSON answers and also directly
 * in dorm_auto_presort, where only rows with is_deleted = 0 count. Option maps come from target,
 * so all calls in a test name the same batch and department.
 */
package com.drarara.dormPresort;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Automatic presort (/autopresort): the students of a department get the beds presorted to it, by sex.
 */
class AutoPresortControllerTest extends PresortTestBase {

	private static String token;

	@BeforeAll
	static void signIn() throws Exception {
		long userId = newId();
		token = tokenFor(userId, "auto" + userId, "administrator", "1");
		// The account built from the same id is granted queryAutoBed, which the hand-presort test
		// calls at its end.
		allowApi("auto" + userId, "/gradeddistres/queryAutoBed");
	}

	/**
	 * Builds the body posted to /autopresort: the batch id, the department id as a string, and
	 * sameNation, sameSurname, sameOriginPlace and nations all sent as 0, so every call made from
	 * it carries the same options.
	 */
	private static Map<String, Object> target(String batch, PresortData data) {
		Map<String, Object> vo = new HashMap<>();
		vo.put("graduateBatchId", batch);
		vo.put("deptId", String.valueOf(data.deptId));
		vo.put("sameNation", 0);
		vo.put("sameSurname", 0);
		vo.put("sameOriginPlace", 0);
		vo.put("nations", 0);
		return vo;
	}

	@Test
	void theStudentsGetTheBedsOfTheirDepartment() throws Exception {
		PresortData data = new PresortData(jdbc);
		long male = data.student("AP" + newId(), "男生", "1");
		data.student("AP" + newId(), "女生", "2");
		// room returns the bed ids followed by the room id, so with two beds get(0) and get(1) are
		// beds and get(2) is the room posted as roomIds.
		List<Long> room = data.room("401", "1", "1000", 2);
		String batch = batch(token, data, "预案" + newId());
		postForm(token, "/gradeddistres/savePresort", kv("graduateBatchId", batch, "deptId", String.valueOf(data.deptId),
			"roomIds", String.valueOf(room.get(2)), "sex", "1"));

		// Before assigning, both presorted beds are male and there is one student of each sex, so
		// the counts read allManRes 2, allWomenRes 0, presortMan 1 and presortWomen 1.
		JsonNode before = postJson(token, "/autopresort/presortResult", target(batch, data)).path("data");
		assertEquals(2, before.path("allManRes").asInt(), before.toString());
		assertEquals(0, before.path("allWomenRes").asInt());
		assertEquals(1, before.path("presortMan").asInt());
		assertEquals(1, before.path("presortWomen").asInt());

		// One male student and two male beds: the male side assigns one student and the female
		// side reports no resource; the row written points at the first bed, room.get(0).
		JsonNode done = postJson(token, "/autopresort/presort", target(batch, data));
		assertEquals("【分配结果】男生：成功分配人数：1人;女生：无可分配资源！", done.path("msg").asText(), done.toString());
		assertEquals(room.get(0), jdbc.queryForObject("select bed_id from dorm_auto_presort where student_id = ? and is_deleted = 0", Long.class, male));

		JsonNode page = get(token, "/autopresort/presortPage?graduateBatchId=" + batch + "&deptId=" + data.deptId).path("data");
		// the page lists the presorted students
		assertEquals(1, page.path("total").asInt(), page.toString());
		assertEquals(String.valueOf(male), page.path("records").get(0).path("studentId").asText());
		assertEquals(String.valueOf(room.get(0)), page.path("records").get(0).path("bedId").asText());
		// The class node sits two levels under the department node, which is the first root of the
		// tree.
		JsonNode tree = get(token, "/autopresort/treeByPresort?graduateBatchId=" + batch).path("data");
		assertEquals(String.valueOf(data.deptId), tree.get(0).path("id").asText(), tree.toString());
		assertEquals(String.valueOf(data.classId), tree.get(0).path("children").get(0).path("children").get(0).path("id").asText());

		// The first delete soft-deletes the row; the second finds nothing left and answers with a
		// message instead of success.
		assertTrue(postJson(token, "/autopresort/delAutoPresort", target(batch, data)).path("success").asBoolean());
		assertEquals(0, jdbc.queryForObject("select count(1) from dorm_auto_presort where student_id = ? and is_deleted = 0", Integer.class, male));
		JsonNode none = postJson(token, "/autopresort/delAutoPresort", target(batch, data));
		assertEquals("无预分数据需要删除！", none.path("msg").asText());
	}

	@Test
	void aBatchMustBeChosenAndHaveStudentsAndBeds() throws Exception {
		// Without a batch id, both the page and the presort are refused with the same message.
		assertEquals("请选择预分方案", get(token, "/autopresort/presortPage").path("msg").asText());
		assertEquals("请选择预分方案", postJson(token, "/autopresort/presort", new HashMap<>()).path("msg").asText());

		PresortData data = new PresortData(jdbc);
		String batch = batch(token, data, "预案" + newId());
		// The order matters: with no student yet, the student check answers first; after a male
		// student is added but no bed is presorted, the resource check answers.
		assertEquals("无可分配学生", postJson(token, "/autopresort/presort", target(batch, data)).path("msg").asText());
		data.student("AP" + newId(), "男生", "1");
		assertEquals("无可分配资源", postJson(token, "/autopresort/presort", target(batch, data)).path("msg").asText());
	}

	@Test
	void anImportGivesStudentsThePresortedBedsItNames() throws Exception {
		PresortData data = new PresortData(jdbc);
		String no = "AI" + newId();
		long student = data.student(no, "导入男生", "1");
		List<Long> room = data.room("402", "1", "1000", 2);
		String batch = batch(token, data, "预案" + newId());
		// Only the first bed is presorted, by bedIds rather than roomIds, so the second import row
		// names a bed that has no presort to take.
		postForm(token, "/gradeddistres/savePresort", kv("graduateBatchId", batch, "deptId", String.valueOf(data.deptId),
			"bedIds", String.valueOf(room.get(0)), "sex", "1"));
		long userId = newId();
		// a user of the student's department
		String deptUser = tokenFor(userId, "autoimp" + userId, "administrator", String.valueOf(data.deptId));

		// The names match what PresortData wrote: campus and park are prefix plus id, the building
		// is data.name, and the floor and bed names are "1层" and i + "床".
		String campus = "校区" + data.campusId;
		String park = "园区" + data.parkId;
		JsonNode answer = importRows(deptUser, "/autopresort/importExcel", Arrays.asList("*学号", "*校区", "*园区", "*楼栋", "单元", "*楼层", "*房间", "*床位"),
			Arrays.asList(Arrays.asList(no, campus, park, data.name, "", "1层", "402", "1床"),
				Arrays.asList(no, campus, park, data.name, "", "1层", "402", "2床")));
		// the second bed was never presorted
		assertEquals(1, answer.path("data").path("successCount").asInt(), answer.toString());
		assertEquals(1, answer.path("data").path("errorCount").asInt());
		// The one successful row holds the first bed.
		assertEquals(room.get(0), jdbc.queryForObject("select bed_id from dorm_auto_presort where student_id = ? and is_deleted = 0", Long.class, student));
	}

	@Test
	void chosenStudentsAreGivenTheChosenBedsByHand() throws Exception {
		PresortData data = new PresortData(jdbc);
		long chosen = data.student("AH" + newId(), "手选", "1");
		long other = data.student("AH" + newId(), "未选", "1");
		List<Long> room = data.room("403", "1", "1000", 2);
		String batch = batch(token, data, "预案" + newId());
		postForm(token, "/gradeddistres/savePresort", kv("graduateBatchId", batch, "deptId", String.valueOf(data.deptId),
			"roomIds", String.valueOf(room.get(2)), "sex", "1"));
		Map<String, Object> vo = target(batch, data);
		vo.put("sex", "1");
		// The tree is asked with sex "1" and shows the building with both presorted beds.
		assertTrue(titles(postJson(token, "/autopresort/queryPresortTree", vo).path("data")).contains(data.name + "（2）"));

		vo.put("roomIds", String.valueOf(room.get(2)));
		// studentIds names only the chosen student, so the other student of the same department
		// gets no row.
		vo.put("studentIds", String.valueOf(chosen));
		assertEquals("成功分配人数：1；", postJson(token, "/autopresort/savePresort", vo).path("msg").asText());
		assertEquals(room.get(0), jdbc.queryForObject("select bed_id from dorm_auto_presort where student_id = ? and is_deleted = 0", Long.class, chosen));
		assertEquals(0, jdbc.queryForObject("select count(1) from dorm_auto_presort where student_id = ? and is_deleted = 0", Integer.class, other));

		// the building, floor and room each count the students presorted there
		vo.put("areaId", String.valueOf(data.buildingId));
		String tree = titles(postJson(token, "/autopresort/queryPresortResult", vo).path("data"));
		assertTrue(tree.contains(data.name + "（1）") && tree.contains("1层（1）") && tree.contains("403（1）"), tree);
		JsonNode bed = get(token, "/gradeddistres/queryAutoBed?studentId=" + chosen).path("data");
		assertEquals(String.valueOf(room.get(0)), bed.path("bedId").asText(), bed.toString());
		assertEquals("403", bed.path("roomName").asText());
		JsonNode page = get(token, "/autopresort/page?graduateBatchId=" + batch + "&deptId=" + data.deptId).path("data");
		// The page total is 2, the department's two students, even though only one has a presort
		// row; without a batch id the data is empty.
		assertEquals(2, page.path("total").asInt(), page.toString());
		assertTrue(get(token, "/autopresort/page").path("data").isEmpty());
	}
}
