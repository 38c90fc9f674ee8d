/*
 * Runs the CRUD round trip on /depositregister for a real student, then checks that the saved
 * register received a deposit number.
 */
package com.drarara.dormStay;

import org.junit.jupiter.api.Test;

import java.util.Map;

class DepositRegisterControllerTest extends StayData {

	@Test
	void savedRowIsReadUpdatedAndRemoved() throws Exception {
		String token = admin("sbdeposi", "/depositregister/page");
		long student = student("1");
		// crud returns the saved row's id, and that id is used to read deposit_no below.
		long id = crud(token, "/depositregister", "dorm_deposit_register", "depositReason", "deposit_reason",
			Map.of("depositReason", "m" + newId(), "studentId", String.valueOf(student)), "studentId=" + student, "detail,list");
		// a new register gets a deposit number
		org.junit.jupiter.api.Assertions.assertNotNull(jdbc.queryForObject("select deposit_no from dorm_deposit_register where id = ?", String.class, id));
	}
}
