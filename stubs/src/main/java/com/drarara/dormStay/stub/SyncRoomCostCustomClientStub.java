/*
 * Stand-in: server side of com.drarara.dormStay.feign.SyncRoomCostCustomClient (customer-specific service,
 * drarara-custom), which hands a student's room cost to the school's fee system after check-in.
 * Plain stand-in: written to the log, succeeds.
 */
package com.drarara.dormStay.stub;

import com.drarara.dormStay.feign.SyncRoomCostCustomClient;
import lombok.extern.slf4j.Slf4j;
import org.springblade.core.tool.api.R;
import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Component;

@Slf4j
@Primary
@Component
public class SyncRoomCostCustomClientStub implements SyncRoomCostCustomClient {

	@Override
	public R syncRoomCost(String studentId, String bedId) {
		log.info("room-cost stand-in: student={} bed={}", studentId, bedId);
		return R.success("同步成功");
	}

}
