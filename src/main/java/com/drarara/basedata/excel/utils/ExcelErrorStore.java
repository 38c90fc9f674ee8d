/*
 * Holds the latest import's error rows in a static in-memory map keyed by template class and user
 * id. Each put replaces the previous list for that key, and entries are never removed.
 */
package com.drarara.basedata.excel.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 导入错误数据暂存（按模板类与用户），供"下载错误数据"导出
 */
public class ExcelErrorStore {

	private static final Map<String, List<?>> STORE = new ConcurrentHashMap<>();

	private static String key(Class<?> templateClass, Long userId) {
		// A null user id still yields a key, ending in "null".
		return templateClass.getName() + ":" + userId;
	}

	public static void put(Class<?> templateClass, Long userId, List<?> errors) {
		STORE.put(key(templateClass, userId), errors);
	}

	public static List<?> get(Class<?> templateClass, Long userId) {
		List<?> list = STORE.get(key(templateClass, userId));
		// An unknown key returns a new empty list, never null.
		return list == null ? new ArrayList<>() : list;
	}

}
