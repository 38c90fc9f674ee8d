// Stand-in for the system service's answer to ISysClient (in production a Feign call to the system service):
// departments (blade_dept), roles (blade_role) and settings (blade_param) of the same database, in-process.
package org.springblade.system.feign;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.DateUtil;
import org.springblade.core.tool.utils.Func;
import org.springblade.core.tool.utils.StringUtil;
import org.springblade.system.entity.Dept;
import org.springblade.system.entity.Param;
import org.springblade.system.entity.Role;
import org.springblade.system.mapper.SysDeptMapper;
import org.springblade.system.mapper.SysParamMapper;
import org.springblade.system.mapper.SysRoleMapper;
import org.springframework.stereotype.Component;

import java.util.*;
import java.util.stream.Collectors;

@Component
public class SysClient implements ISysClient {

	private final SysDeptMapper deptMapper;
	private final SysRoleMapper roleMapper;
	private final SysParamMapper paramMapper;

	public SysClient(SysDeptMapper deptMapper, SysRoleMapper roleMapper, SysParamMapper paramMapper) {
		this.deptMapper = deptMapper;
		this.roleMapper = roleMapper;
		this.paramMapper = paramMapper;
	}

	@Override
	public R<Dept> getDept(Long id) {
		return R.data(id == null ? null : deptMapper.selectById(id));
	}

	@Override
	public R<String> getDeptName(Long id) {
		Dept dept = id == null ? null : deptMapper.selectById(id);
		return R.data(dept == null ? null : dept.getDeptName());
	}

	@Override
	public R<List<Dept>> getDeptList(String classes) {
		return R.data(deptMapper.selectList(Wrappers.<Dept>lambdaQuery().eq(Dept::getClasses, classes)
			.orderByAsc(Dept::getSort).orderByAsc(Dept::getId)));
	}

	@Override
	public R<List<String>> getDeptNames(String deptIds) {
		List<String> names = new ArrayList<>();
		List<Long> ids = Func.toLongList(deptIds);
		if (!ids.isEmpty()) {
			Map<Long, String> nameMap = deptMapper.selectBatchIds(ids).stream()
				.collect(Collectors.toMap(Dept::getId, d -> Func.toStr(d.getDeptName()), (a, b) -> a));
			ids.stream().filter(nameMap::containsKey).forEach(id -> names.add(nameMap.get(id)));
		}
		return R.data(names);
	}

	@Override
	public R<List<Dept>> getDeptChild(Long deptId) {
		List<Dept> all = allDept();
		Map<Long, List<Dept>> byParent = all.stream().filter(d -> d.getParentId() != null)
			.collect(Collectors.groupingBy(Dept::getParentId));
		List<Dept> children = new ArrayList<>();
		Set<Long> seen = new HashSet<>();
		Deque<Long> queue = new ArrayDeque<>();
		queue.add(deptId);
		while (!queue.isEmpty()) {
			for (Dept child : byParent.getOrDefault(queue.poll(), Collections.emptyList())) {
				if (seen.add(child.getId())) {
					children.add(child);
					queue.add(child.getId());
				}
			}
		}
		return R.data(children);
	}

	@Override
	public R<List<Dept>> getAllDept() {
		return R.data(allDept());
	}

	private List<Dept> allDept() {
		return deptMapper.selectList(Wrappers.<Dept>lambdaQuery().orderByAsc(Dept::getSort).orderByAsc(Dept::getId));
	}

	@Override
	public R<Role> getRole(Long id) {
		return R.data(id == null ? null : roleMapper.selectById(id));
	}

	@Override
	public R<List<Role>> getRoleByIds(String roleIds) {
		List<Long> ids = Func.toLongList(roleIds);
		return R.data(ids.isEmpty() ? new ArrayList<>() : roleMapper.selectBatchIds(ids));
	}

	@Override
	public R<List<Role>> getAllRole() {
		return R.data(roleMapper.selectList(Wrappers.<Role>lambdaQuery().orderByAsc(Role::getSort).orderByAsc(Role::getId)));
	}

	@Override
	public R<String> getRoleIdByAlias(String roleAlias) {
		List<Role> roles = roleMapper.selectList(Wrappers.<Role>lambdaQuery().eq(Role::getRoleAlias, roleAlias)
			.orderByAsc(Role::getSort).orderByAsc(Role::getId));
		String tenantId = SecureUtil.getTenantId();
		Role role = roles.stream().filter(r -> StringUtil.isBlank(tenantId) || tenantId.equals(r.getTenantId())).findFirst()
			.orElse(roles.isEmpty() ? null : roles.get(0));
		return R.data(role == null ? null : String.valueOf(role.getId()));
	}

	@Override
	public R<String> getParamValue(String paramKey) {
		Param param = paramMapper.selectOne(Wrappers.<Param>lambdaQuery().eq(Param::getParamKey, paramKey).last("limit 1"));
		return R.data(param == null ? null : param.getParamValue());
	}

	@Override
	public R<Boolean> saveOrUpdateParam(Param param) {
		Long userId = SecureUtil.getUserId();
		Date now = DateUtil.now();
		Param old = paramMapper.selectOne(Wrappers.<Param>lambdaQuery().eq(Param::getParamKey, param.getParamKey()).last("limit 1"));
		if (old == null) {
			param.setId(null);
			param.setCreateUser(userId);
			param.setCreateTime(now);
			param.setUpdateUser(userId);
			param.setUpdateTime(now);
			param.setStatus(param.getStatus() == null ? 1 : param.getStatus());
			param.setIsDeleted(0);
			return R.data(paramMapper.insert(param) > 0);
		}
		param.setId(old.getId());
		param.setUpdateUser(userId);
		param.setUpdateTime(now);
		return R.data(paramMapper.updateById(param) > 0);
	}

	@Override
	public R<Boolean> saveOrUpdateParamBatch(List<Param> paramList) {
		boolean ok = true;
		for (Param param : paramList) {
			ok = saveOrUpdateParam(param).getData() && ok;
		}
		return R.data(ok);
	}
}
