/*
 * Converts Chinese numerals to integers, either as a whole string or as runs inside longer text.
 * chineseToArabicNum splits the runs out and hands each one to chineseNumToArabicNum.
 */
package com.drarara.custom.util;

/**
 * 中文数字转换工具
 */
public class NumberUtils {

	private static final String NUMS = "零一二三四五六七八九";

	/**
	 * 中文数字转阿拉伯数字，如 "十二" 转 12；已是阿拉伯数字的原样取值
	 */
	public static int chineseNumToArabicNum(String chineseNum) {
		if (chineseNum == null || chineseNum.isEmpty()) {
			return 0;
		}
		// Any ASCII digit takes over and every other character is dropped, so 第3栋 gives 3. More
		// digits than an int holds throw NumberFormatException.
		String digits = chineseNum.replaceAll("[^0-9]", "");
		if (!digits.isEmpty()) {
			return Integer.parseInt(digits);
		}
		int result = 0;
		int section = 0;
		int number = 0;
		for (char c : chineseNum.toCharArray()) {
			int n = NUMS.indexOf(c);
			if (c == '两') {
				n = 2;
			}
			if (n >= 0) {
				number = n;
			} else if (c == '十' || c == '百' || c == '千') {
				int unit = c == '十' ? 10 : (c == '百' ? 100 : 1000);
				// A unit with no digit before it counts as one. For 二百三十五 the section goes 200,
				// then 230, and the trailing 5 is added for 235.
				section += (number == 0 ? 1 : number) * unit;
				number = 0;
			} else if (c == '万') {
				// 万 scales everything read so far, so 一万二千 gives 10000 and then adds 2000.
				result += (section + number) * 10000;
				section = 0;
				number = 0;
			}
		}
		return result + section + number;
	}

	/**
	 * 将字符串中的中文数字替换为阿拉伯数字，如 "十二号楼" 转 "12号楼"
	 */
	public static String chineseToArabicNum(String str) {
		if (str == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		StringBuilder num = new StringBuilder();
		for (char c : str.toCharArray()) {
			if (NUMS.indexOf(c) >= 0 || "十百千万两".indexOf(c) >= 0) {
				num.append(c);
			} else {
				if (num.length() > 0) {
					sb.append(chineseNumToArabicNum(num.toString()));
					num.setLength(0);
				}
				sb.append(c);
			}
		}
		if (num.length() > 0) {
			sb.append(chineseNumToArabicNum(num.toString()));
		}
		return sb.toString();
	}
}
