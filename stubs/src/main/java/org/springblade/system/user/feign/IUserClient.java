// Stand-in for the system service's user client org.springblade.system.user.feign.IUserClient (a Feign interface of
// the user service); answered in-process by org.springblade.system.user.feign.UserClient over blade_user.
package org.springblade.system.user.feign;

import org.springblade.core.tool.api.R;
import org.springblade.system.user.dto.UserDTO;
import org.springblade.system.user.entity.User;

import java.util.List;
import java.util.Map;

public interface IUserClient {

	/**
	 * the user of the given id
	 */
	R<User> userInfoById(Long userId);

	/**
	 * sets the roles (comma separated ids) of the users (comma separated ids)
	 */
	R<Boolean> grant(String userIds, String roleIds);

	/**
	 * saves new accounts; answers account → new user id
	 */
	R<Map<String, Long>> saveBatchUser(List<User> userList, String tenantId);

	/**
	 * updates accounts found by account within the tenant
	 */
	R<Boolean> updateBatchUser(List<UserDTO> userList, String tenantId);

	/**
	 * sets a new password for the user of the given id
	 */
	R<Boolean> resetDormPassWord(String userId, String password);
}
