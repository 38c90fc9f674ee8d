/*
 * Masks personal values with asterisks, keeping only a few characters at each end.
 */
package com.drarara.basedata.excel.utils;

import org.springblade.core.tool.utils.StringUtil;

/**
 * 脱敏工具
 */
public class DesensitizationUtils {

	/**
	 * 身份证号：保留前6位与后4位
	 */
	public static String idCardEncrypt(String idCard) {
		// Values shorter than 11 characters are returned unchanged. An 18-character number keeps 6
		// + 4 characters, with 8 stars in between.
		if (StringUtil.isBlank(idCard) || idCard.length() < 11) {
			return idCard;
		}
		return idCard.substring(0, 6) + repeat(idCard.length() - 10) + idCard.substring(idCard.length() - 4);
	}

	/**
	 * 任意字符串：保留首尾各1/3
	 */
	public static String everyThingEncrypt(String str) {
		if (StringUtil.isBlank(str) || str.length() < 2) {
			return str;
		}
		// A third of the length is kept at each end. For example, length 9 keeps 3 + 3 with 3
		// stars, and length 2 gives keep 0, which is handled below as the first character plus one
		// star.
		int keep = str.length() / 3;
		if (keep == 0) {
			return str.charAt(0) + repeat(str.length() - 1);
		}
		return str.substring(0, keep) + repeat(str.length() - 2 * keep) + str.substring(str.length() - keep);
	}

	private static String repeat(int n) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++) {
			sb.append('*');
		}
		return sb.toString();
	}

}
