// Stand-in for the system service's client org.springblade.system.feign.ISysClient (a Feign interface of the system
// service); answered in-process by org.springblade.system.feign.SysClient over blade_dept, blade_role, blade_param.
package org.springblade.system.feign;

import org.springblade.core.tool.api.R;
import org.springblade.system.entity.Dept;
import org.springblade.system.entity.Param;
import org.springblade.system.entity.Role;

import java.util.List;

public interface ISysClient {

	R<Dept> getDept(Long id);

	R<String> getDeptName(Long id);

	/**
	 * the departments of the given class (blade_dept.classes)
	 */
	R<List<Dept>> getDeptList(String classes);

	/**
	 * the names of the departments of the given ids (comma separated)
	 */
	R<List<String>> getDeptNames(String deptIds);

	/**
	 * every department below the given one
	 */
	R<List<Dept>> getDeptChild(Long deptId);

	R<List<Dept>> getAllDept();

	R<Role> getRole(Long id);

	/**
	 * the roles of the given ids (comma separated)
	 */
	R<List<Role>> getRoleByIds(String roleIds);

	R<List<Role>> getAllRole();

	/**
	 * the id of the role of the given alias
	 */
	R<String> getRoleIdByAlias(String roleAlias);

	/**
	 * the value of the setting of the given key (blade_param)
	 */
	R<String> getParamValue(String paramKey);

	R<Boolean> saveOrUpdateParam(Param param);

	R<Boolean> saveOrUpdateParamBatch(List<Param> paramList);
}
