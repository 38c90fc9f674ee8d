/*
 * Builds yyyy-MM-dd strings for the first and last day of a given month in the current year, where
 * the month is numbered 1 to 12.
 */
package com.drarara.dormItory.student.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class WhichMonth {
    public static String getFirstDayOfMonth(int month) {
        String firstDayDate;
        Calendar calendar = Calendar.getInstance();
        //先回到当月1号，避免切换月份时日期溢出到下个月
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        //设置月份
        calendar.set(Calendar.MONTH, month - 1);
        // The month - 1 step maps 1..12 onto Calendar's zero-based months. Because the default
        // calendar is lenient, 13 rolls over to January of the next year.
        int firstDay = calendar.getActualMinimum(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, firstDay);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        //获取第一天
        firstDayDate = sdf.format(calendar.getTime());
        return firstDayDate;
    }


    public static String getLastDayOfMonth(int month) {
        String lastDayDate;
        // The year comes from the current clock, and only the date part reaches the formatted
        // result.
        Calendar calendar = Calendar.getInstance();
        //先回到当月1号，避免切换月份时日期溢出到下个月
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        //设置月份
        calendar.set(Calendar.MONTH, month - 1);
        //获取某月最大天数
        int lastDay = 0;
        // For February the actual maximum is used, so the 29th of a leap year is returned.
        if (month == 2) {
            lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        } else {
            // getActualMaximum follows the selected month, for example 30 for April and 31 for
            // July.
            lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
        //设置日历中月份的最大天数
        calendar.set(Calendar.DAY_OF_MONTH, lastDay);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        //获取最后一天
        lastDayDate = sdf.format(calendar.getTime());
        return lastDayDate;
    }
}
