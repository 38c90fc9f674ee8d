/*
 * Turns alternating key and value arguments into insertion-ordered maps: map builds JSON request
 * bodies and form builds form fields.
 */
package com.drarara.dormInOut;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds request bodies: M.map("k1", v1, "k2", v2 ...).
 */
public final class M {

	private M() {
	}

	public static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		// An odd number of arguments throws ArrayIndexOutOfBoundsException, and a repeated key
		// keeps its last value.
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	public static Map<String, String> form(String... kv) {
		Map<String, String> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put(kv[i], kv[i + 1]);
		}
		return m;
	}

}
