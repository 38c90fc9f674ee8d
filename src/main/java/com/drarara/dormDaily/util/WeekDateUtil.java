/*
 * Turns dates into yyyy-MM-dd strings for Monday-to-Sunday weeks, month bounds, nearby Sundays and
 * Saturdays, a Sunday-to-Saturday week test and the numbered weeks of a SchoolCalendar term.
 * String inputs go through parse and Date inputs through toLocalDate, so all arithmetic is done on
 * LocalDate. The now-based methods read the system clock.
 */
package com.drarara.dormDaily.util;

import com.drarara.basedata.entity.SchoolCalendar;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 周次日期工具类
 */
public class WeekDateUtil {

	private static final DateTimeFormatter FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd");

	private static LocalDate toLocalDate(Date date) {
		// The calendar day depends on the JVM's default zone.
		return date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
	}

	private static LocalDate parse(String date) {
		// Only the first ten characters are read, so a value like "yyyy-MM-dd HH:mm:ss" parses as
		// its date part. Other formats throw DateTimeParseException.
		return LocalDate.parse(date.length() > 10 ? date.substring(0, 10) : date, FORMAT);
	}

	/**
	 * 当前周的周一(mondayDate)和周日(sundayDate)
	 */
	public static Map<String, String> getWeekDate() {
		return getWeekDate(LocalDate.now());
	}

	/**
	 * 指定日期(yyyy-MM-dd)所在周的周一(mondayDate)和周日(sundayDate)
	 */
	public static Map<String, String> getWeekDate(String date) {
		return getWeekDate(parse(date));
	}

	public static Map<String, String> getWeekDate(Date date) {
		return getWeekDate(toLocalDate(date));
	}

	private static Map<String, String> getWeekDate(LocalDate date) {
		Map<String, String> map = new HashMap<>();
		// A Sunday maps back six days to its Monday, and a Monday maps forward six days to its
		// Sunday.
		map.put("mondayDate", date.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).format(FORMAT));
		map.put("sundayDate", date.with(TemporalAdjusters.nextOrSame(DayOfWeek.SUNDAY)).format(FORMAT));
		return map;
	}

	/**
	 * 上周的周一(mondayDate)和周日(sundayDate)
	 */
	public static Map<String, String> getLastWeekDate() {
		return getWeekDate(LocalDate.now().minusWeeks(1));
	}

	/**
	 * 指定日期所在月的第一天(startOfMonth)和最后一天(endOfMonth)
	 */
	public static Map<String, String> getMonthRange(String date) {
		LocalDate day = parse(date);
		Map<String, String> map = new HashMap<>();
		map.put("startOfMonth", day.with(TemporalAdjusters.firstDayOfMonth()).format(FORMAT));
		map.put("endOfMonth", day.with(TemporalAdjusters.lastDayOfMonth()).format(FORMAT));
		return map;
	}

	/**
	 * 上周周日
	 */
	public static String getLastSunday() {
		// previous is strict, so when run on a Sunday this gives the Sunday seven days earlier,
		// not today.
		return LocalDate.now().with(TemporalAdjusters.previous(DayOfWeek.SUNDAY)).format(FORMAT);
	}

	/**
	 * 本周周六
	 */
	public static String getNowSaturday() {
		return LocalDate.now().with(TemporalAdjusters.nextOrSame(DayOfWeek.SATURDAY)).format(FORMAT);
	}

	/**
	 * 时间段是否在一周(周日至周六)之内: flag 1 是, 0 否; startTime/endTime 为该时间段
	 */
	public static Map<String, String> isDuringFirstWeek(String startTime, String endTime) {
		Map<String, String> map = new HashMap<>();
		LocalDate start = parse(startTime);
		LocalDate end = parse(endTime);
		// Unlike getWeekDate, this test uses Sunday-to-Saturday weeks. weekStart is start itself
		// when start is a Sunday, otherwise the Sunday before it.
		LocalDate weekStart = start.getDayOfWeek() == DayOfWeek.SUNDAY ? start : start.with(TemporalAdjusters.previous(DayOfWeek.SUNDAY));
		// For example, with start on a Wednesday and end on the following Sunday, the last allowed
		// day is the Saturday before that Sunday, so flag is 0.
		boolean inWeek = !end.isBefore(start) && !end.isAfter(weekStart.plusDays(6));
		map.put("flag", inWeek ? "1" : "0");
		map.put("startTime", start.format(FORMAT));
		map.put("endTime", end.format(FORMAT));
		return map;
	}

	/**
	 * 学年学期的所有周次: weeknum, weekStartDate, weekEndDate
	 */
	public static List<Map<String, String>> getAllSchoolCalendarWeek(SchoolCalendar schoolCalendar) {
		List<Map<String, String>> list = new ArrayList<>();
		if (schoolCalendar == null || schoolCalendar.getStartTime() == null || schoolCalendar.getEndTime() == null) {
			return list;
		}
		LocalDate start = toLocalDate(schoolCalendar.getStartTime());
		LocalDate end = toLocalDate(schoolCalendar.getEndTime());
		LocalDate weekStart = start;
		int num = 1;
		// Week 1 runs from the term start to its first Sunday and may be short. Later weeks run
		// Monday to Sunday, and the last week is cut at the term end. An end before the start
		// gives an empty list.
		while (!weekStart.isAfter(end)) {
			LocalDate weekEnd = weekStart.with(TemporalAdjusters.nextOrSame(DayOfWeek.SUNDAY));
			if (weekEnd.isAfter(end)) {
				weekEnd = end;
			}
			Map<String, String> map = new HashMap<>();
			map.put("weeknum", String.valueOf(num++));
			map.put("weekStartDate", weekStart.format(FORMAT));
			map.put("weekEndDate", weekEnd.format(FORMAT));
			list.add(map);
			weekStart = weekEnd.plusDays(1);
		}
		return list;
	}

	/**
	 * 日期(yyyy-MM-dd)属于学年学期的第几周
	 */
	public static int getSchoolCalendarWeekNum(SchoolCalendar schoolCalendar, String date) {
		if (schoolCalendar == null || schoolCalendar.getStartTime() == null || date == null) {
			return 0;
		}
		LocalDate start = toLocalDate(schoolCalendar.getStartTime()).with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
		LocalDate day = parse(date);
		// Counts from the Monday of the term start's week, so the result agrees with
		// getAllSchoolCalendarWeek. For a term starting on a Wednesday, the next Monday is 7 days
		// on, giving 7 / 7 + 1 = 2.
		return (int) (ChronoUnit.DAYS.between(start, day) / 7) + 1;
	}

	/**
	 * 两个日期是否同一天或相邻两天
	 */
	public static boolean isContinuation(Date before, Date after) {
		long days = Math.abs(ChronoUnit.DAYS.between(toLocalDate(before), toLocalDate(after)));
		return days <= 1;
	}

	/**
	 * 两个日期是否同一周或相邻两周
	 */
	public static boolean isWeekContinuation(Date before, Date after) {
		LocalDate a = toLocalDate(before).with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
		LocalDate b = toLocalDate(after).with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
		// Both dates snap to their Monday first, so a Monday and the Sunday thirteen days later
		// are one week apart and count as adjacent.
		return Math.abs(ChronoUnit.WEEKS.between(a, b)) <= 1;
	}
}
