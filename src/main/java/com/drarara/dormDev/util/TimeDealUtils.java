/*
 * Time helpers for access schedules. They check whether today is in a weekday list, pick the
 * earlier of two times by hour, and test whether the current moment falls inside an HH:mm:ss
 * window. isCurrentInTime turns both window ends into full "yyyy-MM-dd HH:mm:ss" strings and
 * compares them with the current time through compareEndAndStart.
 */
package com.drarara.dormDev.util;

import cn.hutool.core.date.DateTime;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.springblade.core.tool.utils.StringUtil;

public class TimeDealUtils {
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * 判断今天是否在逗号分隔的星期列表中
     * @param dayinfo
     * @return
     */
public static boolean isTargetdays(String dayinfo){
    boolean flag=false;
    DateTime now = new DateTime(); //获取当前的日期
    int dnow = now.dayOfWeek();
     // A null dayinfo throws here, and a non-numeric, non-blank entry makes Integer.valueOf throw
     // NumberFormatException. Each entry must use the same numbering as hutool's dayOfWeek().
     String [] days=dayinfo.split(",");
     if (days!=null&&days.length>0){
         for (String day:days){
             if (StringUtil.isNotBlank(day)){
                 if (Integer.valueOf(day)==dnow){
                     flag=true;
                     break;

                 }
             }
         }
     }

    return  flag;
}


/**
 * Returns whichever of the two times has the smaller hour, or the one that is present, or "" when
 * both are blank.
 */
public static String getstartTime(String wangui,String wanout){

    String temp="";
    if (StringUtil.isNotBlank(wangui)&&StringUtil.isNotBlank(wanout)){
        //都不为空
        String [] arrgui=wangui.split(":");
        String [] arrout=wanout.split(":");
        // Only the hour parts are compared, and a tie keeps wangui. For example, "22:30" and
        // "21:00" give "21:00", and "21:50" and "21:10" give "21:50".
        if (Integer.valueOf(arrgui[0])>Integer.valueOf(arrout[0])){
            temp=wanout;
        }else {
            temp=wangui;
        }
    }else {
        if (StringUtil.isNotBlank(wangui)){
            temp=wangui;
        }
        // When only one value is present, that value is returned.
        if (StringUtil.isNotBlank(wanout)){
            temp=wanout;
        }
    }

    return  temp;

}
    public static Integer isCurrentInTime(String starttime,String endtime) {
        DateFormat df = new SimpleDateFormat("HH:mm:ss");
        int result=0;
        try {
            Date dt1 = df.parse(starttime);
            Date dt2 = df.parse(endtime);
            String day=  org.springblade.core.tool.utils.DateUtil.format(DateTime.now(), "yyyy-MM-dd");
            String tstart="";
            String tend="";
            // A start later than the end means the window crosses midnight.
            if (dt1.getTime()>dt2.getTime()) {
                Calendar cal = Calendar.getInstance();
                cal.setTime(new Date());
                // Being at or before the end time of day means the window started yesterday;
                // otherwise it ends tomorrow. For a 22:00:00–06:00:00 window at 02:00, cal moves
                // back to yesterday, giving yesterday 22:00:00 to today 06:00:00. At 23:00 it
                // gives today 22:00:00 to tomorrow 06:00:00.
                boolean early = df.parse(df.format(cal.getTime())).getTime()<=dt2.getTime();
                cal.add(Calendar.DATE, early ? -1 : 1);
                Date tomorrow = cal.getTime();


                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

                String dateString = formatter.format(tomorrow);
                tstart=(early ? dateString : day)+" "+starttime;
                tend=(early ? day : dateString)+" "+endtime;


            }else {
                 tstart=day+" "+starttime;
                 tend=day+" "+endtime;
            }

            String nowstr=org.springblade.core.tool.utils.DateUtil.format(DateTime.now(), "yyyy-MM-dd HH:mm:ss");

            int a=compareEndAndStart(nowstr,tstart);
            int b=compareEndAndStart(nowstr,tend);
            // a<=0 means start <= now and b>=0 means end >= now, so both ends are inclusive.
            if ((a<=0)&&(b>=0)){
                //在时间段内
                result=1;

            }
        } catch (Exception e) {
            // Any parse failure, such as a time without seconds, leaves the result at 0 (outside
            // the window).
            e.printStackTrace();
        }
        return result;
    }
    // 比较2个时间的大小
    // 如果 end Date 大于 start Date，返回1，等于返回0，小于返回-1
    public static int compareEndAndStart(String start,String end) throws Exception {
        SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long s=dateFormat.parse(start).getTime();
        long e=dateFormat.parse(end).getTime();
        if (e > s) {
            return 1;
        }else if(e < s){
            return -1;
        } else {
            return 0;
        }
    }
}
