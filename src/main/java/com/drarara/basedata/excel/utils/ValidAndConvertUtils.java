/*
 * Prepares user text for use inside a SQL LIKE pattern.
 */
package com.drarara.basedata.excel.utils;

/**
 * 校验与转换工具
 */
public class ValidAndConvertUtils {

	/**
	 * 转义 LIKE 查询中的通配符
	 */
	public static String covertString(String str) {
		if (str == null) {
			return null;
		}
		// Backslash is escaped first so the escapes added for % and _ are not doubled. For
		// example, " a_b% " becomes a\_b\%.
		return str.trim().replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_");
	}

}
