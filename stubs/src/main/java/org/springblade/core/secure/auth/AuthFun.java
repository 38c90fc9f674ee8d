// Stand-in for the framework's org.springblade.core.secure.auth.AuthFun, the root of the @PreAuth expressions: the
// published blade-core-secure 3.7.1 class (permitAll, denyAll, hasRole, hasAnyRole, hasCrypto, unchanged) plus
// permissionAll(), which no published version has. permissionAll() grants a request when one of the API scopes of
// the signed-in user's roles matches it: the scope paths (blade_scope_api.scope_path, the handler's mapping path as
// the program's PreAuthGenerateSQLUtil writes them) linked to the roles by blade_role_scope (scope_category 2, as
// RoleAuthSQLUtil writes them), matched when the request path contains the scope path. This class takes the place of
// the library's class of the same name (the build's own classes come first on the class path).
package org.springblade.core.secure.auth;

import org.springblade.core.secure.BladeUser;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.utils.CollectionUtil;
import org.springblade.core.tool.utils.Func;
import org.springblade.core.tool.utils.SpringUtil;
import org.springblade.core.tool.utils.StringUtil;
import org.springblade.core.tool.utils.WebUtil;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

import javax.servlet.http.HttpServletRequest;
import java.util.List;
import java.util.Objects;

public class AuthFun {

	private static final String SCOPE_PATHS = "SELECT scope_path FROM blade_scope_api WHERE is_deleted = 0 AND id IN "
		+ "(SELECT scope_id FROM blade_role_scope WHERE scope_category = 2 AND role_id IN (:roleIds))";

	public boolean permitAll() {
		return true;
	}

	public boolean denyAll() {
		return hasRole("administrator");
	}

	public boolean hasRole(String role) {
		return hasAnyRole(role);
	}

	public boolean hasAnyRole(String... role) {
		String userRole = SecureUtil.getUser().getRoleName();
		if (StringUtil.isBlank(userRole)) {
			return false;
		}
		String[] roles = Func.toStrArray(userRole);
		for (String r : role) {
			if (CollectionUtil.contains(roles, r)) {
				return true;
			}
		}
		return false;
	}

	public boolean hasCrypto() {
		HttpServletRequest request = WebUtil.getRequest();
		String auth = Objects.requireNonNull(request).getHeader("blade-auth");
		return SecureUtil.isCrypto(StringUtil.isNotBlank(auth) ? auth : request.getParameter("blade-auth"));
	}

	/**
	 * whether an API scope of the current user's roles covers the request's path
	 */
	public boolean permissionAll() {
		HttpServletRequest request = WebUtil.getRequest();
		BladeUser user = SecureUtil.getUser();
		if (request == null || user == null) {
			return false;
		}
		List<Long> roleIds = Func.toLongList(user.getRoleId());
		if (roleIds.isEmpty()) {
			return false;
		}
		List<String> paths = SpringUtil.getBean(NamedParameterJdbcTemplate.class)
			.queryForList(SCOPE_PATHS, new MapSqlParameterSource("roleIds", roleIds), String.class);
		String uri = request.getRequestURI();
		return paths.stream().filter(StringUtil::isNotBlank).anyMatch(uri::contains);
	}
}
