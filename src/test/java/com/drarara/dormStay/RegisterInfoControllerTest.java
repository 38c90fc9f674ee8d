package com.drarara.dormStay;

import org.junit.jupiter.api.Test;

import java.util.Map;

class RegisterInfoControllerTest extends StayData {

	@Test
	void savedRowIsReadUpdatedAndRemoved() throws Exception {
		String token = admin("sbregist", "/registerinfo/page");
		long user = newId();
		jdbc.update("insert into blade_user (id, tenant_id, account, name, real_name, is_deleted) values (?, '000000', ?, 'u', 'u', 0)", user, "u" + user);
		crud(token, "/registerinfo", "dorm_register_info", "remark", "remark",
			Map.of("remark", "m" + newId(), "registerType", "1", "registerUserId", String.valueOf(user)));
	}
}
