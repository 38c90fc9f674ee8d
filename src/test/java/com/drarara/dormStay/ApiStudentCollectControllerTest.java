/*
 * A student picks a bed, a class teacher reads and confirms the picks of the class, and confirming
 * checks the student into the picked bed. The first test moves one pick between beds and probes
 * checkStudentCollect for a taken, a free and a missing bed. The second links two students and a
 * teacher to a class and confirms both picks, one singly and one through the batch route. The
 * third shows a confirmation refused, and the pick kept open, when the bed was taken meanwhile.
 * Routes that take ids get them through encrypted.
 */
package com.drarara.dormStay;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.Test;
import org.springblade.core.tool.utils.AesUtil;
import org.springblade.core.tool.utils.SpringUtil;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ApiStudentCollectControllerTest extends StayData {

	@Test
	void studentCollectsABedWhichIsThenTakenForOthers() throws Exception {
		long[] d = dorm("1");
		long student = student("1");
		String token = tokenFor(student, "sbapicol" + student, "student", "1");
		// Saved at collect_state 1; confirmation later turns it to 2.
		ok(postJson(token, "/v1/api/dorm/collect/saveStudentCollect", Map.of("bedId", String.valueOf(d[6]), "collectReason", "r")));
		assertEquals(d[6], jdbc.queryForObject("select bed_id from dorm_student_collect where student_id = ? and collect_state = '1'", Long.class, student));
		// saving again moves the same collection
		ok(postJson(token, "/v1/api/dorm/collect/saveStudentCollect", Map.of("bedId", String.valueOf(d[7]), "collectReason", "r")));
		// The second save updates the student's single row rather than adding one.
		assertEquals(1, jdbc.queryForObject("select count(1) from dorm_student_collect where student_id = ?", Integer.class, student));

		JsonNode mine = get(token, "/v1/api/dorm/collect/getMyCollectInfo");
		ok(mine);
		assertTrue(mine.path("data").path("collectInfo").toString().contains(String.valueOf(d[7])), mine.toString());

		long other = student("1");
		// d[7] is held by the first student's pick, so another student asking for it is told it is
		// taken; d[6] was released by the move.
		JsonNode taken = postJson(token, "/v1/api/dorm/collect/checkStudentCollect", Map.of("studentId", String.valueOf(other), "bedId", String.valueOf(d[7])));
		assertEquals("已占用", taken.path("msg").asText(), taken.toString());
		JsonNode free = postJson(token, "/v1/api/dorm/collect/checkStudentCollect", Map.of("studentId", String.valueOf(other), "bedId", String.valueOf(d[6])));
		ok(free);
		// A bed id that matches no bed gives the not-exists message.
		JsonNode none = postJson(token, "/v1/api/dorm/collect/checkStudentCollect", Map.of("studentId", String.valueOf(other), "bedId", "1"));
		assertEquals("不存在", none.path("msg").asText(), none.toString());

		// editStudentCollect sets the bed for the given studentId directly, here moving the pick
		// back to d[6].
		ok(postJson(token, "/v1/api/dorm/collect/editStudentCollect", Map.of("studentId", String.valueOf(student), "bedId", String.valueOf(d[6]))));
		assertEquals(d[6], jdbc.queryForObject("select bed_id from dorm_student_collect where student_id = ?", Long.class, student));

		// the class teacher's list needs classes the user leads
		assertEquals("无带班信息", get(token, "/v1/api/dorm/collect/queryStudentCollectList").path("msg").asText());

		JsonNode tree = get(token, "/v1/api/dorm/collect/areaSexTree?sex=1");
		ok(tree);
		// d[5], the entry used as room id elsewhere, is passed as areaId.
		JsonNode beds = get(token, "/v1/api/dorm/collect/bedSexTree?areaId=" + d[5] + "&sex=1");
		ok(beds);
	}

	/** a parameter as the app sends it to an @ApiDecryptAes route: AES with the setting's key, Base64 */
	private static String encrypted(String plain) {
		// Reads the key from the running Spring context's environment, so it only works once the
		// application is up.
		return AesUtil.encryptToBase64(plain, SpringUtil.getContext().getEnvironment().getProperty("blade.api.crypto.aes-key"));
	}

	@Test
	void classTeacherReadsAndConfirmsTheCollectionsOfTheClass() throws Exception {
		long[] d = dorm("1");
		long clazz = newId(), first = student("1"), second = student("1"), teacher = newId();
		// A class holding both students and one teacher row. The teacher's token below uses the
		// same id, so the endpoints reach the class through it.
		jdbc.update("insert into base_class (id, tenant_id, class_name, dept_id, grade, is_deleted) values (?, '000000', ?, 1, '2031', 0)", clazz, "班" + clazz);
		jdbc.update("update base_student set class_id = ? where id in (?, ?)", clazz, first, second);
		jdbc.update("insert into base_class_teacher (id, tenant_id, class_id, teacher_id, type, is_deleted) values (?, '000000', ?, ?, '16', 0)", newId(), clazz, teacher);
		// Both picks go in directly at state 1: first on d[6], second on d[7].
		for (long[] pick : new long[][]{{first, d[6]}, {second, d[7]}}) {
			jdbc.update("insert into dorm_student_collect (id, student_id, bed_id, collect_state, is_deleted) values (?, ?, ?, '1', 0)", newId(), pick[0], pick[1]);
		}
		String token = tokenFor(teacher, "sbcolteach" + teacher, "teacher", "1");

		JsonNode ofClass = get(token, "/v1/api/dorm/collect/queryStudentCollect?id=" + encrypted(String.valueOf(clazz)));
		ok(ofClass);
		assertEquals(2, ofClass.path("data").size(), ofClass.toString());
		assertEquals(1, ofClass.path("data").get(0).path("count").asInt(), ofClass.toString());
		JsonNode lists = postForm(token, "/v1/api/dorm/collect/getCollectList", Map.of());
		// Both picks still await confirmation.
		assertEquals(2, lists.path("data").path("cntWait").asInt(), lists.toString());
		ok(get(token, "/v1/api/dorm/collect/teacherTree"));
		// of the class, the one student approved out of school; the other's stay is yet to come
		jdbc.update("insert into dorm_student_out_school (id, student_id, approval_status, is_deleted) values (?, ?, '11', 0)", newId(), second);
		jdbc.update("insert into dorm_student_out_school (id, student_id, approval_status, start_time, end_time, is_deleted)"
			+ " values (?, ?, '1', now() + interval 5 day, now() + interval 9 day, 0)", newId(), first);
		JsonNode classes = get(token, "/v1/api/dorm/collect/queryStudentCollectList");
		// Of the two out-of-school rows, only one is counted for the class.
		assertEquals(1, classes.path("data").get(0).path("outSchoolNum").asInt(), classes.toString());

		// confirming checks the student in on the collected bed
		ok(get(token, "/v1/api/dorm/collect/confirmStudentCollect?studentId=" + encrypted(String.valueOf(first))));
		// The confirmed student now has a live bed row on the collected bed, and its pick moved to
		// state 2.
		assertEquals(d[6], jdbc.queryForObject("select bed_id from dorm_studentbed where student_id = ? and is_deleted = 0", Long.class, first));
		assertEquals("2", jdbc.queryForObject("select collect_state from dorm_student_collect where student_id = ?", String.class, first));
		// The batch route takes studentIds, here one id encrypted the same way.
		ok(get(token, "/v1/api/dorm/collect/batchConfirmStudentCollect?studentIds=" + encrypted(String.valueOf(second))));
		assertEquals(d[7], jdbc.queryForObject("select bed_id from dorm_studentbed where student_id = ? and is_deleted = 0", Long.class, second));
		// Both picks are now counted as confirmed.
		assertEquals(2, postForm(token, "/v1/api/dorm/collect/getCollectList", Map.of()).path("data").path("cntAlready").asInt());
	}

	@Test
	void aConfirmationWhoseCheckInFailsIsAnsweredAsFailed() throws Exception {
		long[] d = dorm("1");
		long student = student("1"), teacher = newId();
		jdbc.update("insert into dorm_student_collect (id, student_id, bed_id, collect_state, is_deleted) values (?, ?, ?, '1', 0)", newId(), student, d[6]);
		// the collected bed is taken meanwhile
		checkIn(student("1"), d[6]);
		String token = tokenFor(teacher, "sbcolfail" + teacher, "teacher", "1");
		JsonNode answer = get(token, "/v1/api/dorm/collect/confirmStudentCollect?studentId=" + encrypted(String.valueOf(student)));
		assertFalse(answer.path("success").asBoolean(), answer.toString());
		// The pick stays at state 1, so a failed check-in leaves it open.
		assertEquals("1", jdbc.queryForObject("select collect_state from dorm_student_collect where student_id = ?", String.class, student));
	}
}
