package com.drarara.dormStay;

import org.junit.jupiter.api.Test;

import java.util.Map;

class CivilizedBatchControllerTest extends StayData {

	@Test
	void savedRowIsReadUpdatedAndRemoved() throws Exception {
		String token = admin("sbcivili");
		crud(token, "/civilizedbatch", "dorm_civilized_batch", "batchName", "batch_name",
			Map.of("batchName", "m" + newId(), "schoolYear", "2031"));
	}
}
