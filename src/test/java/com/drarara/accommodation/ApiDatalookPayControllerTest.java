/*
 * Drives the pay platform's bed-lock route end to end. A DES key is stored as the
 * DATALOOK_PAY_DESKEY parameter, and each request carries the JSON {"StudentId": number} encrypted
 * with that key as bizcontent. Answers are read from retcode and retmsg. The cases cover a
 * resident without a choice record, one with a record, unknown or bedless students, content that
 * is not ciphertext, and a call without a token.
 */
package com.drarara.accommodation;

import com.drarara.custom.util.DesUtil;
import com.drarara.dormPresort.PresortData;
import com.drarara.support.ProgramTestSupport;
import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The pay platform locks the bed a student chose (/Dormitory/LockStuChoosedBed): the student number comes DES-encrypted.
 */
class ApiDatalookPayControllerTest extends ProgramTestSupport {

	/**
	 * Must be the same value that is stored in blade_param and used to encrypt; it has eight
	 * characters, the DES key length.
	 */
	private static final String KEY = "presort8";
	/**
	 * Ids of the inserted parameter rows, so dropSettings can delete each one after all tests.
	 */
	private static final long[] PARAMS = {newId()};
	private static PresortData data;
	private static String token;

	@BeforeAll
	static void settings() throws Exception {
		long userId = newId();
		token = tokenFor(userId, "datalook" + userId, "administrator", "1");
		jdbc.update("insert into blade_param (id, param_name, param_key, param_value, is_deleted) values (?, 'deskey', 'DATALOOK_PAY_DESKEY', ?, 0)", PARAMS[0], KEY);
		data = new PresortData(jdbc);
	}

	@AfterAll
	static void dropSettings() {
		for (long id : PARAMS) {
			jdbc.update("delete from blade_param where id = ?", id);
		}
	}

	private static JsonNode lock(String studentNo) throws Exception {
		Map<String, String> form = new HashMap<>();
		form.put("bizcontent", DesUtil.encrypt("{\"StudentId\":\"" + studentNo + "\"}", KEY));
		// sign carries a fixed value, and each success case passes with it.
		form.put("sign", "s");
		return postForm(token, "/Dormitory/LockStuChoosedBed", form);
	}

	@Test
	void theChosenBedIsHeldForThePayTime() throws Exception {
		List<Long> room = data.room("P201", "1", "1000", 1);
		String no = "DP" + newId();
		long studentId = data.student(no, "缴费学生", "1");
		data.stay(studentId, room.get(0));
		// living there with no choice record: paying is allowed
		JsonNode answer = lock(no);
		assertEquals("T", answer.path("retcode").asText(), answer.toString());
		assertEquals("未查到自选宿舍日志，有住宿信息也可缴费", answer.path("retmsg").asText());

		long historyId = newId();
		// A choice record dated now; after the lock, its create_time is expected to lie beyond now
		// plus 25 minutes.
		jdbc.update("insert into dorm_choose_history (id, student_id, bed_id, create_time, is_deleted) values (?, ?, ?, now(), 0)", historyId, studentId, room.get(0));
		answer = lock(no);
		assertEquals("执行成功", answer.path("retmsg").asText(), answer.toString());
		// the choice now counts from 30 minutes ahead
		assertEquals(1, jdbc.queryForObject("select count(1) from dorm_choose_history where id = ? and create_time > now() + interval 25 minute",
			Integer.class, historyId));
	}

	@Test
	void unknownOrUnreadableRequestsAreRefused() throws Exception {
		assertEquals("学号未查到学生", lock("NO" + newId()).path("retmsg").asText());
		// a student with no bed is not found either
		String no = "DQ" + newId();
		data.student(no, "无床学生", "1");
		assertEquals("学号未查到学生", lock(no).path("retmsg").asText());

		Map<String, String> form = new HashMap<>();
		form.put("bizcontent", "not-encrypted");
		form.put("sign", "s");
		// Plain text that is not DES ciphertext makes decryption fail, and the route answers 解析失败.
		assertEquals("解析失败", postForm(token, "/Dormitory/LockStuChoosedBed", form).path("retmsg").asText());
		// a call without the framework's token is refused
		assertEquals(401, postForm(null, "/Dormitory/LockStuChoosedBed", form).path("code").asInt());
	}
}
