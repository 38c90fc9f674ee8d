/*
 * Tests the mobile stay routes on a StayAData fixture with two students and three beds. An
 * administrator token checks a student in, moves them, reads the room and class views and checks
 * them out. A student token reads the student's own dorm and out-of-school state. Another
 * administrator sends room and search keys AES-encrypted with the key from the application
 * settings.
 */
package com.drarara.dormStay;

import com.drarara.support.ProgramTestSupport;
import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.Test;
import org.springblade.core.tool.utils.AesUtil;
import org.springblade.core.tool.utils.SpringUtil;
import org.springframework.core.env.Environment;

import java.util.HashMap;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * /v1/api/dorm/stay: the mobile routes — check-in, adjustment and check-out by a teacher, a student's own dorm, and the
 * class and room views.
 */
class ApiDormStayControllerTest extends ProgramTestSupport {

	private static final String API = "/v1/api/dorm/stay";

	@Test
	void teacherChecksInAdjustsAndChecksOut() throws Exception {
		StayAData d = new StayAData(jdbc);
		String token = tokenFor(newId(), "apiadm" + newId(), "administrator", "0");
		Map<String, Object> in = new HashMap<>();
		in.put("studentId", String.valueOf(d.s1));
		in.put("bedId", String.valueOf(d.bed1));
		assertTrue(postJson(token, API + "/checkIn", in).path("success").asBoolean());
		assertEquals(d.bed1, d.bedOf(d.s1));
		// a second check-in of the same student is refused
		in.put("bedId", String.valueOf(d.bed3));
		assertFalse(postJson(token, API + "/checkIn", in).path("success").asBoolean());

		// The adjustment names the live stay row by its id, read from the table, together with the
		// new bed.
		long row = jdbc.queryForObject("select id from dorm_studentbed where is_deleted = 0 and student_id = ?", Long.class, d.s1);
		Map<String, Object> adjust = new HashMap<>();
		adjust.put("id", String.valueOf(row));
		adjust.put("studentId", String.valueOf(d.s1));
		adjust.put("bedId", String.valueOf(d.bed2));
		JsonNode adjusted = postJson(token, API + "/adjust", adjust);
		assertTrue(adjusted.path("success").asBoolean(), adjusted.toString());
		assertEquals(d.bed2, d.bedOf(d.s1));

		JsonNode room = get(token, API + "/getStudentBedByRoom?roomId=" + d.room).path("data");
		// After the move the room shows one stay, on the bed named B2.
		assertEquals(1, room.size(), room.toString());
		assertEquals("B2", room.get(0).path("bedName").asText());
		JsonNode classes = get(token, API + "/getClassInStaySituation?classId=" + d.clazz).path("data");
		// The class counts two students with one staying, since only s1 has a bed.
		assertEquals(2, classes.get(0).path("countNum").asInt(), classes.toString());
		assertEquals(1, classes.get(0).path("stayInNum").asInt());

		Map<String, Object> out = new HashMap<>();
		out.put("studentIds", String.valueOf(d.s1));
		out.put("reason", "1");
		JsonNode checkedOut = postJson(token, API + "/checkOut", out);
		assertTrue(checkedOut.path("success").asBoolean(), checkedOut.toString());
		// Check-out removes the live stay and frees the bed, whose state reads 0 again.
		assertNull(d.bedOf(d.s1));
		assertEquals("0", d.bedState(d.bed2));
	}

	@Test
	void studentSeesTheirOwnDorm() throws Exception {
		StayAData d = new StayAData(jdbc);
		d.place(d.s1, d.bed3);
		// The token's user is the student, so the dorm routes find the bed placed just above.
		String token = tokenFor(d.s1, "apistu" + d.s1, "student", String.valueOf(d.dept));
		JsonNode dorm = get(token, API + "/getMyDormInfo");
		assertTrue(dorm.path("success").asBoolean(), dorm.toString());
		assertEquals("R" + d.room, dorm.path("data").path("roomName").asText());
		assertEquals(String.valueOf(d.bed3), get(token, API + "/getStudentBedDetails").path("data").path("bedId").asText());
		assertEquals(String.valueOf(d.room), get(token, API + "/checkStudentBed").path("data").asText());
		long batch = newId();
		// The window runs from a day before now to a day after, so the batch is current when
		// checkOutSchool reads it, and s1 is listed in it below.
		jdbc.update("insert into dorm_out_school_batch (id, is_all, start_time, end_time, is_deleted) values (?, '0', now() - interval 1 day, now() + interval 1 day, 0)", batch);
		jdbc.update("insert into dorm_student_out_school (id, student_id, batch_id, is_deleted) values (?, ?, ?, 0)", newId(), d.s1, batch);
		assertEquals("1", get(token, API + "/checkOutSchool").path("data").asText());

		// a student without a bed has no dorm
		String other = tokenFor(d.s2, "apistu" + d.s2, "student", String.valueOf(d.dept));
		assertFalse(get(other, API + "/getMyDormInfo").path("success").asBoolean());
	}


	private static String encrypted(String value) {
		// The key is the blade.api.crypto.aes-key setting of the running application context.
		String key = SpringUtil.getBean(Environment.class).getProperty("blade.api.crypto.aes-key");
		// sent as is: a '+' of the Base64 text arrives as a space, which the decryption reads back as '+'
		return AesUtil.encryptToBase64(value, key);
	}

	@Test
	void dormAndStudentSearchTakeAesEncryptedParameters() throws Exception {
		StayAData d = new StayAData(jdbc);
		d.place(d.s1, d.bed2);
		String token = tokenFor(newId(), "apiaes" + newId(), "administrator", "0");
		JsonNode dorm = get(token, API + "/getDormInfo?roomId=" + encrypted(String.valueOf(d.room))).path("data");
		assertEquals("R" + d.room, dorm.path("roomName").asText(), dorm.toString());
		// All three beds of the room are listed, used or not.
		assertEquals(3, dorm.path("bedList").size());
		// The search key is the student number, S followed by s1, encrypted; one record with its
		// bed comes back.
		JsonNode found = get(token, API + "/getStudentBedInfo?current=1&size=10&queryKey=" + encrypted("S" + d.s1)).path("data").path("records");
		assertEquals(1, found.size(), found.toString());
		assertEquals(String.valueOf(d.bed2), found.get(0).path("bedId").asText());
		assertEquals("B2", found.get(0).path("bedName").asText());
		// a key that was not encrypted with the setting's key is not read as the room
		assertFalse(get(token, API + "/getDormInfo?roomId=" + d.room).path("success").asBoolean());
	}

}
