/*
 * Boots the program once per JVM and gives test classes HTTP and database helpers. startProgram is
 * a synchronized @BeforeAll that returns early once base is set, so only the first class to run
 * boots DormStayApplication and later classes reuse base and jdbc. tokenFor inserts a role and a
 * user, then signs in through /auth/token. It records the role id in ROLES under the account, so
 * allowApi can only grant scopes to an account that tokenFor has already made. get, postJson and
 * postForm all go through call, which adds the blade-auth header and parses the answer as JSON.
 */
package com.drarara.support;

import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.drarara.DormStayApplication;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import org.junit.jupiter.api.BeforeAll;
import org.springblade.core.tool.utils.DigestUtil;
import org.springblade.core.tool.utils.SpringUtil;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.client.ClientHttpResponse;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.DefaultResponseErrorHandler;
import org.springframework.web.client.RestTemplate;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.Map;

/**
 * Shared by the job tests: starts the program once from its start class against the private database
 * (bin/db.sh), makes users through blade_user and signs them in through the sign-in stand-in.
 */
public abstract class ProgramTestSupport {

	/**
	 * Stays null until startProgram finishes, and so doubles as the flag that the program is
	 * running.
	 */
	protected static String base;
	protected static JdbcTemplate jdbc;
	private static final RestTemplate REST = new RestTemplate();

	static {
		// Reporting no error makes REST return the body of a 4xx or 5xx answer instead of
		// throwing, so tests can assert on refusal messages.
		REST.setErrorHandler(new DefaultResponseErrorHandler() {
			@Override
			public boolean hasError(ClientHttpResponse response) {
				return false;
			}
		});
	}
	private static final ObjectMapper JSON = new ObjectMapper();

	@BeforeAll
	static synchronized void startProgram() throws IOException {
		if (base != null) {
			return;
		}
		int port;
		// Port 0 makes the system choose a free port; the socket is closed before the program
		// binds it, so the port is free only as of that moment.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		// The program runs in this JVM, which lets SpringUtil hand back its beans on the next
		// lines.
		DormStayApplication.main(new String[]{"--server.port=" + port});
		base = "http://127.0.0.1:" + port;
		jdbc = SpringUtil.getBean(JdbcTemplate.class);
	}

	/**
	 * Maps each account made by tokenFor to its role id, for later use by allowApi.
	 */
	private static final Map<String, Long> ROLES = new java.util.HashMap<>();

	protected static long newId() {
		return IdWorker.getId();
	}

	/**
	 * Makes a user with the given role alias (a blade_role row) and dept, and returns a token for it.
	 */
	protected static String tokenFor(long userId, String account, String roleAlias, String deptId) throws IOException {
		// Every call makes a new role row, even when the alias has been used before.
		long roleId = newId();
		jdbc.update("insert into blade_role (id, tenant_id, role_name, role_alias, is_deleted) values (?, '000000', ?, ?, 0)",
			roleId, roleAlias, roleAlias);
		ROLES.put(account, roleId);
		// The password is stored as DigestUtil.encrypt of "secret", while sign-in sends the plain
		// text, so the server must hash it the same way for the login to pass.
		jdbc.update("insert into blade_user (id, tenant_id, account, password, name, real_name, role_id, dept_id, status, is_deleted)"
			+ " values (?, '000000', ?, ?, ?, ?, ?, ?, 1, 0)",
			userId, account, DigestUtil.encrypt("secret"), account, account, String.valueOf(roleId), deptId);
		MultiValueMap<String, String> form = new LinkedMultiValueMap<>();
		form.add("tenantId", "000000");
		form.add("account", account);
		form.add("password", "secret");
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
		String body = REST.postForObject(base + "/auth/token", new HttpEntity<>(form, headers), String.class);
		// findValue searches the whole answer tree; if no access_token is found, the method
		// returns null instead of throwing.
		JsonNode token = JSON.readTree(body).findValue("access_token");
		return token == null ? null : token.asText();
	}

	/**
	 * Grants the account's role the API scopes of the given paths (what @PreAuth("permissionAll()") checks).
	 */
	protected static void allowApi(String account, String... paths) {
		for (String path : paths) {
			long scopeId = newId();
			jdbc.update("insert into blade_scope_api (id, scope_path, scope_type, is_deleted) values (?, ?, 2, 0)", scopeId, path);
			// The role comes from ROLES, so tokenFor must already have run for this account.
			jdbc.update("insert into blade_role_scope (id, scope_category, scope_id, role_id) values (?, 2, ?, ?)", newId(), scopeId, ROLES.get(account));
		}
	}

	protected static JsonNode get(String token, String path) throws IOException {
		return call(token, HttpMethod.GET, path, null, null);
	}

	protected static JsonNode postJson(String token, String path, Object body) throws IOException {
		return call(token, HttpMethod.POST, path, body, MediaType.APPLICATION_JSON);
	}

	protected static JsonNode postForm(String token, String path, Map<String, String> fields) throws IOException {
		MultiValueMap<String, String> form = new LinkedMultiValueMap<>();
		// Each field becomes one form value under its key.
		fields.forEach(form::add);
		return call(token, HttpMethod.POST, path, form, MediaType.APPLICATION_FORM_URLENCODED);
	}

	private static JsonNode call(String token, HttpMethod method, String path, Object body, MediaType type) throws IOException {
		HttpHeaders headers = new HttpHeaders();
		if (token != null) {
			headers.set("blade-auth", "bearer " + token);
		}
		if (type != null) {
			headers.setContentType(type);
		}
		String answer = REST.exchange(base + path, method, new HttpEntity<>(body, headers), String.class).getBody();
		return JSON.readTree(answer);
	}

}
