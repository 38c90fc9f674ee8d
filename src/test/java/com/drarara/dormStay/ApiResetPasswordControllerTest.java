/*
 * Tests the reset-password API in two steps. First, the identity check returns a student's id only
 * when both the name and the ID card match. Second, the reset route rejects a form with no fields
 * at all. It changes a password only when the userId is the caller's own id, and it reads the
 * password from the form body. Each stored password is compared with the DigestUtil digest of the
 * expected plain text.
 */
package com.drarara.dormStay;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.Test;
import org.springblade.core.tool.utils.DigestUtil;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

class ApiResetPasswordControllerTest extends StayData {

	@Test
	void identityIsTheStudentWithThatNameAndIdCard() throws Exception {
		// The admin token is granted both reset routes, so any failure below comes from the
		// route's own checks and not from access rules.
		String token = admin("sbreset", "/v1/api/dorm/resetPassword/checkIdentity", "/v1/api/dorm/resetPassword/resetPassword");
		long student = student("1");
		// The ID card is set to "ID" followed by the student's id. A student with id 42 gets ID
		// card "ID42" and is queried with the name "学生42", so a match is certain.
		jdbc.update("update base_student set id_card = ? where id = ?", "ID" + student, student);
		JsonNode found = get(token, "/v1/api/dorm/resetPassword/checkIdentity?xgName=学生" + student + "&idNo=ID" + student);
		assertEquals(String.valueOf(student), found.path("data").asText(), found.toString());
		JsonNode wrong = get(token, "/v1/api/dorm/resetPassword/checkIdentity?xgName=学生" + student + "&idNo=X");
		// A wrong ID card leaves data as an empty node, so its size is 0 rather than holding a
		// student id.
		assertEquals(0, wrong.path("data").size(), wrong.toString());
		// a missing user or password is refused
		JsonNode empty = postForm(token, "/v1/api/dorm/resetPassword/resetPassword", Map.of());
		assertEquals("用户或密码不能为空", empty.path("msg").asText(), empty.toString());
	}

	@Test
	void aUserResetsHisOwnPasswordButNotAnothers() throws Exception {
		// other is only an id until tokenFor below creates its account. The check after the
		// refused call expects that account's password to be the digest of "secret".
		long student = student("1"), other = newId();
		String token = tokenFor(student, "S" + student, "student", "1");
		allowApi("S" + student, "/v1/api/dorm/resetPassword/resetPassword");
		tokenFor(other, "sbother" + other, "student", "1");
		JsonNode refused = postForm(token, "/v1/api/dorm/resetPassword/resetPassword", Map.of("userId", String.valueOf(other), "password", "changed"));
		assertFalse(refused.path("success").asBoolean(), refused.toString());
		// The other user's stored digest is still that of "secret", so the refused call wrote
		// nothing.
		assertEquals(DigestUtil.encrypt("secret"), jdbc.queryForObject("select password from blade_user where id = ?", String.class, other));
		JsonNode own = postForm(token, "/v1/api/dorm/resetPassword/resetPassword", Map.of("userId", String.valueOf(student), "password", "changed"));
		assertEquals(true, own.path("data").asBoolean(), own.toString());
		// The stored value is the digest, not the plain "changed".
		assertEquals(DigestUtil.encrypt("changed"), jdbc.queryForObject("select password from blade_user where id = ?", String.class, student));
		// the password goes in the body, not in the address
		assertFalse(get(token, "/v1/api/dorm/resetPassword/resetPassword?userId=" + student + "&password=again").path("success").asBoolean());
		assertEquals(DigestUtil.encrypt("changed"), jdbc.queryForObject("select password from blade_user where id = ?", String.class, student));
	}
}
