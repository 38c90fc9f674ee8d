package com.drarara.dormStay;

import org.junit.jupiter.api.Test;

import java.util.Map;

class CivilizedBatchControllerTest extends StayData {

	@Test
	void savedRowIsReadUpdatedAndRemoved() throws Exception {
		String token = admin("sbcivili", "/civilizedbatch/page");
		long item = newId();
		jdbc.update("insert into dorm_inspection_item (id, item_name, item_sort, is_deleted) values (?, ?, '1', 0)", item, "I" + item);
		crud(token, "/civilizedbatch", "dorm_civilized_batch", "batchName", "batch_name",
			Map.of("batchName", "m" + newId(), "schoolYear", "2031", "conditionItem", String.valueOf(item)));
	}
}
