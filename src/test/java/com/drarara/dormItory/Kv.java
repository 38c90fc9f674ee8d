package com.drarara.dormItory;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request bodies of the dormItory tests: {@code Kv.of("key", value, ...)} (the build targets Java 8, which has no Map.of).
 */
public final class Kv {

	private Kv() {
	}

	@SuppressWarnings("unchecked")
	public static <V> Map<String, V> of(Object... keysAndValues) {
		Map<String, V> map = new LinkedHashMap<>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			map.put((String) keysAndValues[i], (V) keysAndValues[i + 1]);
		}
		return map;
	}

}
