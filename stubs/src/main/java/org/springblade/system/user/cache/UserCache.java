// Stand-in for the system service's cache org.springblade.system.user.cache.UserCache: accounts (blade_user) read
// through org.springblade.system.user.feign.IUserClient on every call.
package org.springblade.system.user.cache;

import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.SpringUtil;
import org.springblade.system.user.entity.User;
import org.springblade.system.user.feign.IUserClient;

public class UserCache {

	private static IUserClient getUserClient() {
		return SpringUtil.getBean(IUserClient.class);
	}

	/**
	 * the user of the given id, or null
	 */
	public static User getUser(Long userId) {
		if (userId == null) {
			return null;
		}
		R<User> r = getUserClient().userInfoById(userId);
		return r != null && r.isSuccess() ? r.getData() : null;
	}
}
