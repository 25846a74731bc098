/*
 * Date helpers that convert between java.util.Calendar, epoch milliseconds and the calendar view
 * library's day type, and format days as year.month.day. They also test whether a timestamp falls
 * on the same yearly date as a CalendarConfig, by solar or lunar month and day.
 */
package com.hy.mainui.utils;

import calendar.CalendarConfig;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CalendarUtils {
    static Logger logger= LoggerFactory.getLogger("CalendarUtil");

    static SimpleDateFormat dateFormat =new SimpleDateFormat("yyyy.M.d");


    ///与今天结束时刻(23:59:59)比较
    public static int compareToEndOfDay(Calendar calendar) {
        // Today at 23:59:59.000 in the default time zone; the result is negative, zero or
        // positive, e.g. today at 10:00 gives a negative value and tomorrow at 00:00 a positive
        // one.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 23);
        today.set(Calendar.MINUTE, 59);
        today.set(Calendar.SECOND, 59);
        today.set(Calendar.MILLISECOND, 0);
        return calendar.compareTo(today);
    }
    public static com.haibin.calendarview.Calendar toCalendarDay(Calendar calendar) {
        com.haibin.calendarview.Calendar cday=new com.haibin.calendarview.Calendar();
        cday.setYear(calendar.get(Calendar.YEAR));
        // Calendar.MONTH is zero-based, so January (0) is stored as 1 in the library day.
        cday.setMonth(calendar.get(Calendar.MONTH)+1);
        cday.setDay(calendar.get(Calendar.DAY_OF_MONTH));
        com.haibin.calendarview.f_2.o(cday);
        return cday;
    }
    public static Calendar calendarFromMillis(long millis){
        Calendar cal=Calendar.getInstance();
        cal.setTimeInMillis(millis);
        return cal;
    }
    public static Calendar calendarFromDay(com.haibin.calendarview.Calendar day){
        Calendar cal=Calendar.getInstance();
        cal.setTimeInMillis(day.getTimeInMillis());
        return cal;
    }
    public static String formatMillis(long millis){
        Calendar cal=Calendar.getInstance();
        cal.setTimeInMillis(millis);
        // No zero padding: month 3, day 5 prints as year.3.5, matching what formatDay gives for
        // the same day.
        return dateFormat.format(cal.getTime());
    }
    public static String formatDay(com.haibin.calendarview.Calendar day){
        // Null yields an empty string; the month is used as stored, which is already one-based
        // after toCalendarDay.
        if(day==null) return "";
        return day.getYear()+"."+day.getMonth()+"."+day.getDay();
    }

    public static boolean isSameDay(CalendarConfig data,long millis){
        // The year is never compared, so a yearly event matches the same month and day in any
        // year.
        long baseDateTime= data.getBaseDateTime();
        Calendar cal=Calendar.getInstance();

        // Solar example: base on the 5th of March and millis on the 5th of March of another year
        // match, while the 6th does not.
        if(data.isSolar()){   //按公历比较月和日
            cal.setTimeInMillis(millis);
            int thatM=cal.get(Calendar.MONTH);
            int thatD=cal.get(Calendar.DAY_OF_MONTH);

            cal.setTimeInMillis(baseDateTime);
            int thisM=cal.get(Calendar.MONTH);
            int thisD=cal.get(Calendar.DAY_OF_MONTH);

            if(thatM!=thisM) return false;
            if(thatD!=thisD) return false;
        }else{  //按农历比较月和日
            cal.setTimeInMillis(millis);
            // Both dates are converted to lunar month and day before comparing, so a lunar match
            // can fall on different solar dates from year to year.
            com.haibin.calendarview.Calendar day=toCalendarDay(cal).getLunarCalendar();
            cal.setTimeInMillis(baseDateTime);
            com.haibin.calendarview.Calendar baseDay=toCalendarDay(cal).getLunarCalendar();
            if(day.getMonth()!=baseDay.getMonth()) return false;
            if(day.getDay()!=baseDay.getDay()) return false;
        }
        return true;
    }
}
