/*
 * Stand-in: the Dahua ICC platform (door devices of the dormitories) that dormStay DaHuaServiceImpl
 * (/studentbed/addBuilding, /addRoom, /checkInBatch) reaches through the ICC SDK. The SDK calls
 * http://<DAHUA_DORM_HOST>/evo-apigw/..., so the setting DAHUA_DORM_HOST = 127.0.0.1:<port>/stub/dahua points it here
 * (and icc.sdk.enable.https=false makes it use http). It answers the SDK's sign-in (version, RSA public key,
 * password token checked against DAHUA_DORM_USERNAME/PASSWORD/CLIENT_ID/CLIENT_SECRET, token refresh, keep-alive) and the
 * dormitory routes the code calls: a building told to it gets a new id and one floor per floorNum ("1", "2", ...),
 * a room on a known floor gets a new id, a person looked up by code gets an id (the same one for the same code),
 * and a move-in is kept per room. Business routes need a token it issued. It logs what it is told.
 * Answer: JSON {success, code, errMsg, data}. GET /stub/dahua/rooms/{roomId} shows the persons moved into a room.
 */
package com.drarara.stub.dahua;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.system.cache.SysCache;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import javax.crypto.Cipher;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

@RestController
@RequestMapping("/stub/dahua")
public class DahuaIccServerStub {

	private static final Logger log = LoggerFactory.getLogger(DahuaIccServerStub.class);
	private static final String VERSION = "1.0.0";

	private final KeyPair keys;
	/** access token → refresh token, and refresh token → user id */
	private final Map<String, String> tokens = new ConcurrentHashMap<>();
	private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
	private final Map<String, String> userIds = new ConcurrentHashMap<>();
	/** building id → its floors (id → name) */
	private final Map<Long, Map<Long, String>> buildings = new ConcurrentHashMap<>();
	private final Map<Long, Long> floorsOfRooms = new ConcurrentHashMap<>();
	private final Map<String, Long> persons = new ConcurrentHashMap<>();
	private final Map<Long, List<Object>> roomPersons = new ConcurrentHashMap<>();

	public DahuaIccServerStub() throws GeneralSecurityException {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		keys = generator.generateKeyPair();
	}

	@GetMapping("/evo-apigw/evo-brm/version")
	public JSONObject version() {
		JSONObject data = new JSONObject();
		data.put("version", VERSION);
		return ok(data);
	}

	@GetMapping("/evo-apigw/evo-brm/{version}/config/get-version")
	public JSONObject systemVersions() {
		JSONArray list = new JSONArray();
		for (String system : new String[]{"evo-oauth", "evo-edu-fas", "evo-erm"}) {
			JSONObject info = new JSONObject();
			info.put("systemName", system);
			info.put("version", VERSION);
			list.add(info);
		}
		JSONObject data = new JSONObject();
		data.put("versionInfo", list);
		return ok(data);
	}

	@GetMapping("/evo-apigw/evo-oauth/{version}/oauth/public-key")
	public JSONObject publicKey() {
		JSONObject data = new JSONObject();
		data.put("publicKey", Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));
		return ok(data);
	}

	@PostMapping("/evo-apigw/evo-oauth/{version}/oauth/extend/token")
	public JSONObject token(@RequestBody JSONObject body) {
		String username = body.getString("username");
		String password;
		try {
			Cipher cipher = Cipher.getInstance("RSA");
			cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
			password = new String(cipher.doFinal(Base64.getDecoder().decode(body.getString("password"))), StandardCharsets.UTF_8);
		} catch (GeneralSecurityException | IllegalArgumentException | NullPointerException e) {
			password = null;
		}
		log.info("ICC stand-in: token asked by user {} client {}", username, body.getString("client_id"));
		if (!Objects.equals(username, SysCache.getParamByKey("DAHUA_DORM_USERNAME"))
			|| !Objects.equals(password, SysCache.getParamByKey("DAHUA_DORM_PASSWORD"))
			|| !Objects.equals(body.getString("client_id"), SysCache.getParamByKey("DAHUA_DORM_CLIENT_ID"))
			|| !Objects.equals(body.getString("client_secret"), SysCache.getParamByKey("DAHUA_DORM_CLIENT_SECRET"))) {
			return fail("1001", "用户名或密码错误");
		}
		return issue(userIds.computeIfAbsent(username, u -> String.valueOf(IdWorker.getId())));
	}

	@PostMapping("/evo-apigw/evo-oauth/{version}/oauth/extend/refresh/token")
	public JSONObject refresh(@RequestBody JSONObject body) {
		String userId = refreshTokens.remove(String.valueOf(body.getString("refresh_token")));
		log.info("ICC stand-in: token refresh for user id {}", userId);
		if (userId == null) {
			return fail("1002", "refresh_token无效");
		}
		tokens.values().remove(body.getString("refresh_token"));
		return issue(userId);
	}

	/** The SDK keeps its sign-in alive every 30 s while it holds a token. */
	@PostMapping("/evo-apigw/evo-brm/{version}/user/keepalive")
	public JSONObject keepAlive(@RequestHeader(value = "Authorization", required = false) String auth) {
		return signedIn(auth) ? ok(null) : unauthorized();
	}

	@PostMapping("/evo-apigw/evo-edu-fas/{version}/dormitory-management")
	public JSONObject addDormitory(@RequestHeader(value = "Authorization", required = false) String auth, @RequestBody JSONObject body) {
		log.info("ICC stand-in: dormitory {}", body);
		if (!signedIn(auth)) {
			return unauthorized();
		}
		long id = IdWorker.getId();
		Map<Long, String> floors = new ConcurrentHashMap<>();
		int floorNum = body.getIntValue("floorNum");
		for (int i = 1; i <= floorNum; i++) {
			floors.put(IdWorker.getId(), String.valueOf(i));
		}
		buildings.put(id, floors);
		return value(id);
	}

	@GetMapping("/evo-apigw/evo-edu-fas/{version}/dormitory-org/dormitory-tree/floor/{buildingId}")
	public JSONObject floors(@RequestHeader(value = "Authorization", required = false) String auth, @PathVariable Long buildingId) {
		log.info("ICC stand-in: floors of dormitory {}", buildingId);
		if (!signedIn(auth)) {
			return unauthorized();
		}
		Map<Long, String> floors = buildings.get(buildingId);
		if (floors == null) {
			return fail("2001", "宿舍楼不存在");
		}
		JSONArray list = new JSONArray();
		floors.forEach((id, name) -> {
			JSONObject floor = new JSONObject();
			floor.put("dormitoryOrgId", id);
			floor.put("dormitoryOrgName", name);
			list.add(floor);
		});
		return ok(list);
	}

	@PostMapping("/evo-apigw/evo-edu-fas/{version}/room-management")
	public JSONObject addRoom(@RequestHeader(value = "Authorization", required = false) String auth, @RequestBody JSONObject body) {
		log.info("ICC stand-in: room {}", body);
		if (!signedIn(auth)) {
			return unauthorized();
		}
		Long floorId = body.getLong("floorId");
		if (floorId == null || buildings.values().stream().noneMatch(f -> f.containsKey(floorId))) {
			return fail("2002", "楼层不存在");
		}
		long id = IdWorker.getId();
		floorsOfRooms.put(id, floorId);
		return value(id);
	}

	@GetMapping("/evo-apigw/evo-erm/{version}/person/code")
	public JSONObject personByCode(@RequestHeader(value = "Authorization", required = false) String auth, @RequestParam String code,
								   @RequestParam(required = false) Boolean isLike) {
		log.info("ICC stand-in: person of code {} (isLike {})", code, isLike);
		if (!signedIn(auth)) {
			return unauthorized();
		}
		JSONObject person = new JSONObject();
		person.put("id", persons.computeIfAbsent(code, c -> IdWorker.getId()));
		person.put("code", code);
		JSONArray list = new JSONArray();
		list.add(person);
		return ok(list);
	}

	@PostMapping("/evo-apigw/evo-edu-fas/{version}/room-move-in/live-in")
	public JSONObject liveIn(@RequestHeader(value = "Authorization", required = false) String auth, @RequestBody JSONObject body) {
		log.info("ICC stand-in: move in {}", body);
		if (!signedIn(auth)) {
			return unauthorized();
		}
		Long roomId = body.getLong("roomId");
		if (roomId == null || !floorsOfRooms.containsKey(roomId)) {
			return fail("2003", "房间不存在");
		}
		JSONArray stuIds = body.getJSONArray("stuIds");
		roomPersons.computeIfAbsent(roomId, r -> new ArrayList<>()).addAll(stuIds == null ? new JSONArray() : stuIds);
		return ok(null);
	}

	/** The persons moved into a room of this stand-in (for looking at what the program told it). */
	@GetMapping("/rooms/{roomId}")
	public List<Object> room(@PathVariable Long roomId) {
		return roomPersons.getOrDefault(roomId, new ArrayList<>());
	}

	private JSONObject issue(String userId) {
		String access = UUID.randomUUID().toString(), refresh = UUID.randomUUID().toString();
		tokens.put(access, refresh);
		refreshTokens.put(refresh, userId);
		JSONObject data = new JSONObject();
		data.put("access_token", access);
		data.put("refresh_token", refresh);
		data.put("token_type", "bearer");
		data.put("expires_in", 7200L);
		data.put("userId", userId);
		return ok(data);
	}

	private boolean signedIn(String auth) {
		return auth != null && auth.toLowerCase().startsWith("bearer ") && tokens.containsKey(auth.substring(7).trim());
	}

	private static JSONObject value(long id) {
		JSONObject data = new JSONObject();
		data.put("value", id);
		return ok(data);
	}

	private static JSONObject ok(Object data) {
		JSONObject answer = new JSONObject();
		answer.put("success", true);
		answer.put("code", "0");
		answer.put("errMsg", "");
		answer.put("data", data);
		return answer;
	}

	private static JSONObject unauthorized() {
		return fail("27001007", "token无效");
	}

	private static JSONObject fail(String code, String errMsg) {
		JSONObject answer = new JSONObject();
		answer.put("success", false);
		answer.put("code", code);
		answer.put("errMsg", errMsg);
		return answer;
	}

}
