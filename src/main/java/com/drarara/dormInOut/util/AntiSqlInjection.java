/*
 * Removes quotes, semicolons, comment markers, backslashes and whole SQL keywords from a value.
 * Null stays null.
 */
package com.drarara.dormInOut.util;

/**
 * 过滤参数中的 SQL 注入字符
 */
public class AntiSqlInjection {

	/**
	 * 去掉引号、分号、注释符等，只留参数本身
	 */
	public static String filter(String value) {
		if (value == null) {
			return null;
		}
		// The match ignores case, so "Select" and "AND" are removed as well.
		return value.replaceAll("(?i)('|\"|;|--|/\\*|\\*/|\\\\|\\b(select|update|delete|insert|drop|truncate|exec|union|and|or)\\b)", "").trim();
	}

}
