/*
 * Collects a two-column query result into a map. MyBatis calls handleResult once per row, and each
 * row's key and value columns are looked up by name ignoring case. The value is coerced toward the
 * requested type, and the pair is stored in one HashMap that getResultMap returns once the query
 * has finished.
 */
package com.drarara.basedata.util;

import org.apache.ibatis.session.ResultContext;
import org.apache.ibatis.session.ResultHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * 把两列结果（KEY、VALUE）收集为 Map 的结果处理器
 */
public class ToMapResultHandler<V> implements ResultHandler<Map<String, Object>> {

	private final Class<V> valueType;

	private final Map<String, V> resultMap = new HashMap<>();

	public ToMapResultHandler(Class<V> valueType) {
		this.valueType = valueType;
	}

	@Override
	public void handleResult(ResultContext<? extends Map<String, Object>> context) {
		Map<String, Object> row = context.getResultObject();
		if (row == null) {
			return;
		}
		Object key = value(row, "key");
		Object value = value(row, "value");
		// Keys become strings through String.valueOf, so a numeric key 7 is stored as "7", and a
		// repeated key overwrites the earlier value.
		resultMap.put(key == null ? null : String.valueOf(key), convert(value));
	}

	private static Object value(Map<String, Object> row, String name) {
		for (Map.Entry<String, Object> e : row.entrySet()) {
			if (e.getKey().equalsIgnoreCase(name)) {
				return e.getValue();
			}
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	private V convert(Object value) {
		if (value == null || valueType.isInstance(value)) {
			return (V) value;
		}
		// Numbers are narrowed with intValue, so a BigDecimal 3.9 becomes Integer 3.
		if (valueType == Integer.class && value instanceof Number) {
			return (V) Integer.valueOf(((Number) value).intValue());
		}
		if (valueType == Long.class && value instanceof Number) {
			return (V) Long.valueOf(((Number) value).longValue());
		}
		if (valueType == String.class) {
			return (V) String.valueOf(value);
		}
		return (V) value;
	}

	public Map<String, V> getResultMap() {
		return resultMap;
	}

}
