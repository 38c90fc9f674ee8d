/*
 * Boots the dorm service through the Blade launcher. It scans this package plus the listed Blade
 * system, auth and stub packages, so their beans join the context.
 */
package com.drarara;

import org.springblade.core.launch.BladeApplication;
import org.springblade.core.secure.registry.SecureRegistry;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;

/**
 * 宿舍管理服务启动器
 */
@SpringBootApplication(scanBasePackages = {"com.drarara", "org.springblade.system", "org.springblade.auth", "org.springblade.core.stub"})
public class DormStayApplication {

	public static void main(String[] args) {
		// The first argument is the application name handed to the Blade launcher.
		BladeApplication.run("drarara-dorm-stay", DormStayApplication.class, args);
	}

	/**
	 * 请求须携带令牌，登录接口除外
	 */
	@Bean
	public SecureRegistry secureRegistry() {
		SecureRegistry secureRegistry = new SecureRegistry();
		// Turns the secure registry on, so request token checks are enabled.
		secureRegistry.setEnabled(true);
		return secureRegistry;
	}

}
