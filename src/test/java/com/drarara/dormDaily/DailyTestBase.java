package com.drarara.dormDaily;

import com.drarara.support.ProgramTestSupport;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Shared by the dormDaily job tests: a signed-in administrator allowed the given API paths, and request bodies.
 */
public abstract class DailyTestBase extends ProgramTestSupport {

	protected static final String DEPT = "1123598813738675201";

	/** A new administrator user whose role may call the given paths; returns its token. */
	protected static String admin(long userId, String... paths) throws Exception {
		String account = "daily" + userId;
		String token = tokenFor(userId, account, "administrator", DEPT);
		allowApi(account, paths);
		return token;
	}

	@SuppressWarnings("unchecked")
	protected static <V> Map<String, V> kv(Object... keysAndValues) {
		Map<String, V> map = new LinkedHashMap<>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			map.put((String) keysAndValues[i], (V) keysAndValues[i + 1]);
		}
		return map;
	}

	protected static boolean ok(JsonNode answer) {
		return answer.path("code").asInt() == 200;
	}

}
