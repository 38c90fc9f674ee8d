// Stand-in for the user service's answer to IUserClient (in production a Feign call to the user service):
// the accounts of blade_user of the same database, in-process. Passwords are stored hashed as the framework hashes
// them (DigestUtil.encrypt).
package org.springblade.system.user.feign;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.DateUtil;
import org.springblade.core.tool.utils.DigestUtil;
import org.springblade.core.tool.utils.Func;
import org.springblade.core.tool.utils.StringUtil;
import org.springblade.system.mapper.SysUserMapper;
import org.springblade.system.user.dto.UserDTO;
import org.springblade.system.user.entity.User;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Component;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@Component
public class UserClient implements IUserClient {

	private final SysUserMapper userMapper;

	public UserClient(SysUserMapper userMapper) {
		this.userMapper = userMapper;
	}

	@Override
	public R<User> userInfoById(Long userId) {
		return R.data(userId == null ? null : userMapper.selectById(userId));
	}

	@Override
	public R<Boolean> grant(String userIds, String roleIds) {
		List<Long> ids = Func.toLongList(userIds);
		if (ids.isEmpty()) {
			return R.data(false);
		}
		User user = new User();
		user.setRoleId(roleIds);
		user.setUpdateTime(DateUtil.now());
		return R.data(userMapper.update(user, Wrappers.<User>lambdaUpdate().in(User::getId, ids)) > 0);
	}

	@Override
	public R<Map<String, Long>> saveBatchUser(List<User> userList, String tenantId) {
		Map<String, Long> accountIds = new LinkedHashMap<>();
		Date now = DateUtil.now();
		for (User user : userList) {
			User old = findByAccount(user.getAccount(), tenantId);
			if (old != null) {
				accountIds.put(old.getAccount(), old.getId());
				continue;
			}
			user.setTenantId(tenantId);
			if (StringUtil.isNotBlank(user.getPassword())) {
				user.setPassword(DigestUtil.encrypt(user.getPassword()));
			}
			if (user.getCreateTime() == null) {
				user.setCreateTime(now);
			}
			user.setUpdateUser(user.getCreateUser());
			user.setUpdateTime(now);
			if (user.getStatus() == null) {
				user.setStatus(1);
			}
			user.setIsDeleted(0);
			userMapper.insert(user);
			accountIds.put(user.getAccount(), user.getId());
		}
		return R.data(accountIds);
	}

	@Override
	public R<Boolean> updateBatchUser(List<UserDTO> userList, String tenantId) {
		boolean ok = true;
		for (UserDTO dto : userList) {
			User old = dto.getId() != null ? userMapper.selectById(dto.getId()) : findByAccount(dto.getAccount(), tenantId);
			if (old == null) {
				ok = false;
				continue;
			}
			User user = new User();
			BeanUtils.copyProperties(dto, user);
			user.setId(old.getId());
			user.setTenantId(null);
			if (StringUtil.isNotBlank(user.getPassword())) {
				user.setPassword(DigestUtil.encrypt(user.getPassword()));
			}
			if (user.getUpdateTime() == null) {
				user.setUpdateTime(DateUtil.now());
			}
			ok = userMapper.updateById(user) > 0 && ok;
		}
		return R.data(ok);
	}

	@Override
	public R<Boolean> resetDormPassWord(String userId, String password) {
		if (StringUtil.isBlank(userId) || StringUtil.isBlank(password)) {
			return R.fail("用户或密码不能为空");
		}
		User user = new User();
		user.setId(Func.toLong(userId));
		user.setPassword(DigestUtil.encrypt(password));
		user.setUpdateTime(DateUtil.now());
		return R.data(userMapper.updateById(user) > 0);
	}

	private User findByAccount(String account, String tenantId) {
		if (StringUtil.isBlank(account)) {
			return null;
		}
		return userMapper.selectOne(Wrappers.<User>lambdaQuery().eq(User::getAccount, account)
			.eq(StringUtil.isNotBlank(tenantId), User::getTenantId, tenantId).last("limit 1"));
	}
}
