/*
 * Stand-in: the school student-status system (学籍系统) that dormStudent StudentTempServiceImpl.syncDormStudent reads
 * through the settings SYNC_DORM_XJ_TOKEN_URL (GET ?key=&secret= -> access token) and SYNC_DORM_XJ_STU_URL (POST JSON
 * {access_token, xjzt, page, order} -> one page of students, or max_page when no page is asked).
 * The students it holds are put in by POST /stub/xj/students (a JSON list of rows with the system's field names:
 * xh, xm, xbm, xnj, yxdm, zydm, xz, bjdm, pyccm, mzm, xjzt); tokens are issued for the key/secret pairs put in by
 * POST /stub/xj/clients. Answers use the system's envelope {code: "10000" | error code, message, result}.
 */
package com.drarara.stub.xj;

import com.alibaba.fastjson.JSONObject;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

@RestController
@RequestMapping("/stub/xj")
public class XjStudentServerStub {

	/** rows per page of the student list */
	private static final int PAGE_SIZE = 2;

	private final Map<String, String> clients = new ConcurrentHashMap<>();
	private final Map<String, String> tokens = new ConcurrentHashMap<>();
	private final Map<String, Map<String, Object>> students = new ConcurrentHashMap<>();

	@PostMapping("/clients")
	public JSONObject putClient(@RequestParam String key, @RequestParam String secret) {
		clients.put(key, secret);
		return answer("10000", "ok", null);
	}

	@PostMapping("/students")
	public JSONObject putStudents(@RequestBody List<Map<String, Object>> rows) {
		rows.forEach(row -> students.put(String.valueOf(row.get("xh")), row));
		return answer("10000", "ok", rows.size());
	}

	@GetMapping("/token")
	public JSONObject token(@RequestParam(required = false) String key, @RequestParam(required = false) String secret) {
		if (key == null || secret == null || !secret.equals(clients.get(key))) {
			return answer("40001", "key或secret不正确", null);
		}
		String accessToken = UUID.randomUUID().toString();
		tokens.put(accessToken, key);
		JSONObject result = new JSONObject();
		result.put("access_token", accessToken);
		result.put("refresh_token", accessToken);
		result.put("expires_in", 7200);
		return answer("10000", "ok", result);
	}

	@PostMapping("/students/query")
	public JSONObject query(@RequestBody JSONObject request) {
		if (!tokens.containsKey(String.valueOf(request.get("access_token")))) {
			return answer("40002", "access_token无效", null);
		}
		String status = request.getString("xjzt");
		List<Map<String, Object>> rows = students.values().stream()
			.filter(row -> status == null || status.equals(row.get("xjzt")))
			.sorted(Comparator.comparing(row -> String.valueOf(row.get("xh"))))
			.collect(Collectors.toList());
		JSONObject order = request.getJSONObject("order");
		if (order != null && "desc".equalsIgnoreCase(order.getString("xh"))) {
			java.util.Collections.reverse(rows);
		}
		JSONObject result = new JSONObject();
		result.put("max_page", (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE);
		Integer page = request.getInteger("page");
		if (page != null) {
			int from = Math.min((page - 1) * PAGE_SIZE, rows.size());
			result.put("data", new ArrayList<>(rows.subList(from, Math.min(from + PAGE_SIZE, rows.size()))));
		}
		return answer("10000", "ok", result);
	}

	private static JSONObject answer(String code, String message, Object result) {
		JSONObject answer = new JSONObject();
		answer.put("code", code);
		answer.put("message", message);
		answer.put("result", result);
		return answer;
	}

}
