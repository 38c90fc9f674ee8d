package com.drarara.dormDaily;

import com.drarara.support.ProgramTestSupport;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Shared by the dormDaily job tests: a signed-in administrator allowed the given API paths, and request bodies.
 */
public abstract class DailyTestBase extends ProgramTestSupport {

	/**
	 * Department id given to every token that admin makes.
	 */
	protected static final String DEPT = "1123598813738675201";

	/** A new administrator user whose role may call the given paths; returns its token. */
	protected static String admin(long userId, String... paths) throws Exception {
		// Later allowApi calls for this user must build this same account name.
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

	/** Posts the bytes as the multipart part "file" with the given file name. */
	protected static JsonNode upload(String token, String path, byte[] bytes, String filename) throws Exception {
		org.springframework.util.LinkedMultiValueMap<String, Object> form = new org.springframework.util.LinkedMultiValueMap<>();
		// ByteArrayResource has no file name of its own, so the multipart part would carry none
		// without this override.
		form.add("file", new org.springframework.core.io.ByteArrayResource(bytes) {
			@Override
			public String getFilename() {
				return filename;
			}
		});
		org.springframework.http.HttpHeaders headers = new org.springframework.http.HttpHeaders();
		headers.set("blade-auth", "bearer " + token);
		headers.setContentType(org.springframework.http.MediaType.MULTIPART_FORM_DATA);
		org.springframework.web.client.RestTemplate rest = new org.springframework.web.client.RestTemplate();
		// Never reporting an error lets a 4xx or 5xx body be read and returned, so tests can check
		// its code and message.
		rest.setErrorHandler(new org.springframework.web.client.DefaultResponseErrorHandler() {
			@Override
			public boolean hasError(org.springframework.http.client.ClientHttpResponse response) {
				return false;
			}
		});
		String answer = rest.postForObject(base + path, new org.springframework.http.HttpEntity<>(form, headers), String.class);
		return new com.fasterxml.jackson.databind.ObjectMapper().readTree(answer);
	}

	protected static boolean ok(JsonNode answer) {
		// A missing code reads as 0, so the answer counts as not ok.
		return answer.path("code").asInt() == 200;
	}

}
