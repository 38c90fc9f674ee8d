// Stand-in for the auth service's token endpoint (in production a separate sign-in service): POST /auth/token with
// form parameters tenantId (default 000000), account and password checks the password against blade_user.password
// (stored as the framework hashes passwords, DigestUtil.encrypt) and answers the framework's own JWT (signed with
// setting blade.token.sign-key, as SecureUtil.parseJWT reads it) carrying the claims SecureUtil.getUser() reads:
// user_id, tenant_id, role_id, dept_id, account, user_name, role_name (the aliases of the user's roles), client_id
// ("saber"). Requests then carry the header "blade-auth: bearer <access_token>".
package org.springblade.auth;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import io.jsonwebtoken.JwtBuilder;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;
import org.springblade.core.tool.support.Kv;
import org.springblade.core.tool.utils.DigestUtil;
import org.springblade.core.tool.utils.Func;
import org.springblade.core.tool.utils.StringUtil;
import org.springblade.system.entity.Role;
import org.springblade.system.mapper.SysRoleMapper;
import org.springblade.system.mapper.SysUserMapper;
import org.springblade.system.user.entity.User;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import javax.crypto.spec.SecretKeySpec;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

@RestController
@RequestMapping("/auth")
public class AuthTokenController {

	private final SysUserMapper userMapper;
	private final SysRoleMapper roleMapper;
	private final String signKey;
	private final long validitySeconds;

	public AuthTokenController(SysUserMapper userMapper, SysRoleMapper roleMapper,
							   @Value("${blade.token.sign-key:}") String signKey,
							   @Value("${blade.token.access-token-validity:43200}") long validitySeconds) {
		this.userMapper = userMapper;
		this.roleMapper = roleMapper;
		this.signKey = signKey;
		this.validitySeconds = validitySeconds;
	}

	@PostMapping("/token")
	public Kv token(@RequestParam(defaultValue = "000000") String tenantId,
					@RequestParam(required = false) String account,
					@RequestParam(required = false) String password) {
		Kv answer = Kv.create();
		User user = StringUtil.isBlank(account) || password == null ? null
			: userMapper.selectOne(Wrappers.<User>lambdaQuery().eq(User::getTenantId, tenantId)
			.eq(User::getAccount, account).last("limit 1"));
		if (user == null || !DigestUtil.encrypt(password).equals(user.getPassword())) {
			return answer.set("error_code", 400).set("error_description", "用户名或密码不正确");
		}
		List<Long> roleIds = Func.toLongList(user.getRoleId());
		String roleName = roleIds.isEmpty() ? "" : roleMapper.selectBatchIds(roleIds).stream()
			.map(Role::getRoleAlias).filter(StringUtil::isNotBlank).collect(Collectors.joining(","));

		Map<String, String> claims = new LinkedHashMap<>();
		claims.put("token_type", "access_token");
		claims.put("user_id", Func.toStr(user.getId()));
		claims.put("tenant_id", user.getTenantId());
		claims.put("role_id", Func.toStr(user.getRoleId()));
		claims.put("dept_id", Func.toStr(user.getDeptId()));
		claims.put("account", user.getAccount());
		claims.put("user_name", user.getAccount());
		claims.put("nick_name", Func.toStr(user.getRealName()));
		claims.put("role_name", roleName);
		claims.put("client_id", "saber");

		long now = System.currentTimeMillis();
		JwtBuilder builder = Jwts.builder().setHeaderParam("typ", "JWT").setIssuer("issuser").setAudience("audience")
			.signWith(new SecretKeySpec(signKey.getBytes(StandardCharsets.UTF_8), SignatureAlgorithm.HS256.getJcaName()));
		claims.forEach(builder::claim);
		String token = builder.setExpiration(new Date(now + validitySeconds * 1000)).setNotBefore(new Date(now)).compact();

		return answer.set("access_token", token);
	}
}
