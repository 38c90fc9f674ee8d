/*
 * Stand-in: server side of com.drarara.dormStay.feign.CustomFeign (customer-specific service, drarara-custom),
 * whose bed synchronisation pushes this school's bed data to its own systems. Plain stand-in: nothing to
 * synchronise with here, so it succeeds.
 */
package com.drarara.dormStay.stub;

import com.drarara.dormStay.feign.CustomFeign;
import org.springblade.core.tool.api.R;
import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Component;

@Primary
@Component
public class CustomFeignStub implements CustomFeign {

	@Override
	public R sycStudentBed() {
		return R.success("同步成功");
	}

}
