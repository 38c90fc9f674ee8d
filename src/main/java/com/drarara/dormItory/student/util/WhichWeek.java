/*
 * Lists the seven dates, Monday through Sunday, of the week that contains a given yyyy-MM-dd date,
 * returned as one string.
 */
package com.drarara.dormItory.student.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

public class WhichWeek {
    /**
     * 获取给定日期所在周的周一  到 周日
     * @param time 日期，格式为 yyyy-MM-dd
     */
    public static String getWeek(String time) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        Date datet = null;
        try {
            datet = f.parse(time);
            calendar.setTime(datet);
        } catch (ParseException e) {
            // If parsing fails, the calendar keeps today's date, so the current week is returned.
            e.printStackTrace();
        }

        // Steps back one day at a time until it reaches Monday, so a Sunday input moves back six
        // days.
        while (calendar.get(calendar.DAY_OF_WEEK) != calendar.MONDAY) {
            calendar.add(calendar.DAY_OF_MONTH, -1);
        }

        String[] currentWeekDays = new String[7];
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");

        currentWeekDays[0] = df.format(calendar.getTime());
        for (int i = 1; i < currentWeekDays.length; i++) {
            calendar.add(calendar.DAY_OF_MONTH, 1);
            currentWeekDays[i] = df.format(calendar.getTime());
        }
        System.out.println(Arrays.asList(currentWeekDays));
        // The result is the list's toString form: bracketed dates separated by a comma and a
        // space.
        return Arrays.asList(currentWeekDays).toString();
    }
}
