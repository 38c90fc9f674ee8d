// Stand-in for the system service's cache org.springblade.system.cache.SysCache: departments, roles and settings,
// read through the system client (org.springblade.system.feign.ISysClient) on every call.
package org.springblade.system.cache;

import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.SpringUtil;
import org.springblade.system.entity.Dept;
import org.springblade.system.entity.Role;
import org.springblade.system.feign.ISysClient;

import java.util.List;

public class SysCache {

	private static ISysClient getSysClient() {
		return SpringUtil.getBean(ISysClient.class);
	}

	private static <T> T data(R<T> r) {
		return r != null && r.isSuccess() ? r.getData() : null;
	}

	/**
	 * the value of the setting (blade_param) of the given key, or null
	 */
	public static String getParamByKey(String paramKey) {
		return data(getSysClient().getParamValue(paramKey));
	}

	public static Dept getDept(Long id) {
		return data(getSysClient().getDept(id));
	}

	public static String getDeptName(Long id) {
		return data(getSysClient().getDeptName(id));
	}

	/**
	 * every department below the given one (children, grandchildren...)
	 */
	public static List<Dept> getDeptChild(Long deptId) {
		return data(getSysClient().getDeptChild(deptId));
	}

	/**
	 * the departments of the given class
	 */
	public static List<Dept> getDeptList(String classes) {
		return data(getSysClient().getDeptList(classes));
	}

	public static List<Dept> getAllDept() {
		return data(getSysClient().getAllDept());
	}

	public static List<Role> getAllRole() {
		return data(getSysClient().getAllRole());
	}

	/**
	 * the roles of the given ids (comma separated)
	 */
	public static List<Role> getRoleByIds(String roleIds) {
		return data(getSysClient().getRoleByIds(roleIds));
	}

	/**
	 * the id (as a String) of the role of the given alias, or null
	 */
	public static String getRoleIdByAlias(String roleAlias) {
		return data(getSysClient().getRoleIdByAlias(roleAlias));
	}

	public static String getRoleAlias(Long roleId) {
		Role role = data(getSysClient().getRole(roleId));
		return role == null ? null : role.getRoleAlias();
	}

	public static String getRoleName(Long roleId) {
		Role role = data(getSysClient().getRole(roleId));
		return role == null ? null : role.getRoleName();
	}
}
