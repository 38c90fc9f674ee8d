/*
 * Stand-in: the Dahua ICC platform (door devices of the dormitories) that dormStay DaHuaServiceImpl
 * (/studentbed/addBuilding, /addRoom, /checkInBatch) and StudentbedServiceImpl's check-in/out (switch
 * DAHUA_CONCECT_SWITCH) reach through the ICC SDK. The SDK calls http://<DAHUA_DORM_HOST>/evo-apigw/..., so the setting
 * DAHUA_DORM_HOST = 127.0.0.1:<port>/stub/dahua points it here (and icc.sdk.enable.https=false makes it use http).
 * A plain stand-in: it answers the SDK's sign-in (version, RSA public key, a token for any account, its refresh and
 * the keep-alive the SDK sends every 30 s) and the dormitory routes the code calls with the fields the code reads,
 * hands out ids (a building gets one floor per floorNum, "1", "2", ...), and logs what it is told.
 * Answer: JSON {success, code, errMsg, data}.
 */
package com.drarara.stub.dahua;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import java.security.GeneralSecurityException;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

@RestController
@RequestMapping("/stub/dahua")
public class DahuaIccServerStub {

	private static final Logger log = LoggerFactory.getLogger(DahuaIccServerStub.class);
	private static final String VERSION = "1.0.0";

	/** the SDK encrypts the password with this key before it asks for a token */
	private final String publicKey;
	/** building id → its number of floors */
	private final Map<Long, Integer> floorNums = new ConcurrentHashMap<>();

	public DahuaIccServerStub() throws GeneralSecurityException {
		publicKey = Base64.getEncoder().encodeToString(KeyPairGenerator.getInstance("RSA").generateKeyPair().getPublic().getEncoded());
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
		data.put("publicKey", publicKey);
		return ok(data);
	}

	/**
	 * Any username and password get a token here, because the password is never checked. The real
	 * platform refuses an account it does not know.
	 */
	@PostMapping({"/evo-apigw/evo-oauth/{version}/oauth/extend/token", "/evo-apigw/evo-oauth/{version}/oauth/extend/refresh/token"})
	public JSONObject token(@RequestBody JSONObject body) {
		log.info("ICC stand-in: token asked by user {} client {}", body.getString("username"), body.getString("client_id"));
		JSONObject data = new JSONObject();
		data.put("access_token", UUID.randomUUID().toString());
		data.put("expires_in", 7200L);
		return ok(data);
	}

	@PostMapping("/evo-apigw/evo-brm/{version}/user/keepalive")
	public JSONObject keepAlive() {
		return ok(null);
	}

	@PostMapping("/evo-apigw/evo-edu-fas/{version}/dormitory-management")
	public JSONObject addDormitory(@RequestBody JSONObject body) {
		log.info("ICC stand-in: dormitory {}", body);
		long id = IdWorker.getId();
		floorNums.put(id, body.getIntValue("floorNum"));
		return value(id);
	}

	@GetMapping("/evo-apigw/evo-edu-fas/{version}/dormitory-org/dormitory-tree/floor/{buildingId}")
	public JSONObject floors(@PathVariable Long buildingId) {
		log.info("ICC stand-in: floors of dormitory {}", buildingId);
		JSONArray list = new JSONArray();
		for (int i = 1; i <= floorNums.getOrDefault(buildingId, 0); i++) {
			JSONObject floor = new JSONObject();
			// Each call makes a new id, so the same floor gets a different id every time it is
			// asked for. The real platform's floors keep their ids.
			floor.put("dormitoryOrgId", IdWorker.getId());
			floor.put("dormitoryOrgName", String.valueOf(i));
			list.add(floor);
		}
		return ok(list);
	}

	@PostMapping("/evo-apigw/evo-edu-fas/{version}/room-management")
	public JSONObject addRoom(@RequestBody JSONObject body) {
		log.info("ICC stand-in: room {}", body);
		return value(IdWorker.getId());
	}

	@GetMapping("/evo-apigw/evo-erm/{version}/person/code")
	public JSONObject personByCode(@RequestParam String code, @RequestParam(required = false) Boolean isLike) {
		log.info("ICC stand-in: person of code {} (isLike {})", code, isLike);
		JSONObject person = new JSONObject();
		person.put("id", IdWorker.getId());
		person.put("code", code);
		JSONArray list = new JSONArray();
		list.add(person);
		return ok(list);
	}

	@PostMapping("/evo-apigw/evo-edu-fas/{version}/room-move-in/live-in")
	public JSONObject liveIn(@RequestBody JSONObject body) {
		log.info("ICC stand-in: move in {}", body);
		return ok(null);
	}

	@PostMapping("/evo-apigw/evo-edu-fas/{version}/room-move-in/exit-stu")
	public JSONObject exitStu(@RequestBody JSONObject body) {
		log.info("ICC stand-in: move out {}", body);
		return ok(null);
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

}
