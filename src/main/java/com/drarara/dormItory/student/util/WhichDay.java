/*
 * Maps a yyyy-MM-dd date string to its Chinese weekday name and rethrows parse failures as
 * IllegalArgumentException.
 */
package com.drarara.dormItory.student.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class WhichDay {
    /**
     * 根据日期获取星期几
     * @param time 日期，格式为 yyyy-MM-dd
     */
    public static String dateToWeek(String time) {
        String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(f.parse(time));
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes the array and
        // Sunday lands on index 0.
        return weekDays[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
