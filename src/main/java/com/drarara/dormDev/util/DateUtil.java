/*
 * Date-text helpers for pass records. One method orders two dash-separated dates, one turns a Date
 * into epoch milliseconds, and one rewrites several written date forms as slash-separated text.
 * Each call builds its own SimpleDateFormat, so no formatter is shared between threads.
 */
package com.drarara.dormDev.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 设备通行用日期工具
 */
public class DateUtil {

	public static final String PATTERN_DATE = "yyyy-MM-dd";

	/**
	 * Tried in this order, and the first pattern that parses wins.
	 */
	private static final String[] PATTERNS = {"yyyy-MM-dd", "yyyy/MM/dd", "yyyy.MM.dd", "yyyyMMdd", "yyyy年MM月dd日"};

	/**
	 * 比较两个日期(yyyy-MM-dd)：first 早于 second 返回 1，晚于返回 -1，相同返回 0
	 */
	public static int compareEndAndStart(String first, String second) throws ParseException {
		SimpleDateFormat df = new SimpleDateFormat(PATTERN_DATE);
		Date d1 = df.parse(first);
		Date d2 = df.parse(second);
		// The sign is flipped relative to first.compareTo(second): if first is one day earlier,
		// d2.compareTo(d1) is 1, so the result is 1.
		return Integer.compare(d2.compareTo(d1), 0);
	}

	/**
	 * 日期的毫秒数，用作记录ID
	 */
	public static Long getMillis(Date date) {
		return date.getTime();
	}

	/**
	 * 把常见格式的日期文本统一成 yyyy/MM/dd，无法识别时抛出 ParseException
	 */
	public static String convertOneDate(String date) throws ParseException {
		String text = date.trim();
		for (String pattern : PATTERNS) {
			SimpleDateFormat df = new SimpleDateFormat(pattern);
			// Non-lenient mode makes a month of 13 or a day of 32 fail instead of rolling over
			// into the next month or year.
			df.setLenient(false);
			try {
				return new SimpleDateFormat("yyyy/MM/dd").format(df.parse(text));
			} catch (ParseException ignored) {
			}
		}
		// Reached only when every pattern fails; the message carries the untrimmed input and the
		// error offset is 0.
		throw new ParseException(date, 0);
	}

}
