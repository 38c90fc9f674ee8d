/*
 * Hutool-based date helpers that each offset from a base time: the current time minus some days as
 * a yyyy-MM-dd string, the end of the day some days ahead, and a parsed yyyy-MM-dd HH:mm:ss
 * timestamp minus some minutes.
 */
package com.drarara.dormItory.baseInOut.util;

import cn.hutool.core.date.DateField;
import cn.hutool.core.date.DateUtil;

import java.util.Date;

/**
 * 考勤日期工具
 */
public class IotryDateUtil {

	/**
	 * 统计开始日期：今天往前 days 天，格式 yyyy-MM-dd
	 */
	public static String getStartDay(Integer days) {
		return DateUtil.format(DateUtil.offsetDay(new Date(), -days), "yyyy-MM-dd");
	}

	/**
	 * 预警结束时间：今天往后 days 天的 23:59:59
	 */
	public static Date getEndDay(Integer days) {
		return DateUtil.endOfDay(DateUtil.offsetDay(new Date(), days));
	}

	/**
	 * 时间（yyyy-MM-dd HH:mm:ss）减去 min 分钟
	 */
	public static Date timeMinus(String time, Integer min) {
		return DateUtil.offset(DateUtil.parse(time, "yyyy-MM-dd HH:mm:ss"), DateField.MINUTE, -min);
	}
}
