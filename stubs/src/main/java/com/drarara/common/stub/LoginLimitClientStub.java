/*
 * Stand-in: server side of com.drarara.common.feign.ILoginLimitClient (common service, drarara-common).
 * Plain stand-in: no login limits are configured, so the settings are empty and no user is limited.
 */
package com.drarara.common.stub;

import com.drarara.common.feign.ILoginLimitClient;
import org.springblade.core.tool.api.R;
import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Component;

import java.util.HashMap;

@Primary
@Component
public class LoginLimitClientStub implements ILoginLimitClient {

	@Override
	public R detail() {
		return R.data(new HashMap<>());
	}

	@Override
	public R isLimit(Long userId) {
		return R.data(false);
	}

}
