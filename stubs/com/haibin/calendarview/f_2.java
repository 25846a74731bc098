// Stand-in for haibin CalendarView's LunarCalendar (obfuscated as f_2; the library is not served).
// l(context) prepares the lunar computation; o(day) fills a day's lunar date, computed with
// icu4j's ChineseCalendar in China's time zone.
package com.haibin.calendarview;

import android.content.Context;

import com.ibm.icu.util.ChineseCalendar;
import com.ibm.icu.util.GregorianCalendar;
import com.ibm.icu.util.TimeZone;

public class f_2 {

    /** ICU's Chinese extended year minus this is the Gregorian year in which that lunar year starts. */
    private static final int EXTENDED_YEAR_OFFSET = 2637;

    private static final String[] MONTH_NAMES = {
            "正月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "冬月", "腊月"
    };

    private static final String[] DAY_NAMES = {
            "初一", "初二", "初三", "初四", "初五", "初六", "初七", "初八", "初九", "初十",
            "十一", "十二", "十三", "十四", "十五", "十六", "十七", "十八", "十九", "二十",
            "廿一", "廿二", "廿三", "廿四", "廿五", "廿六", "廿七", "廿八", "廿九", "三十"
    };

    private static TimeZone chinaZone;

    /** Loads the time zone and ICU's calendar data, so the first o(day) is not slow. */
    public static synchronized void l(Context context) {
        // The context is never read here, unlike the library's init, which loads its lunar name
        // tables from the context's resources; this is why o can pass null.
        if (chinaZone == null) {
            chinaZone = TimeZone.getTimeZone("Asia/Shanghai");
            new ChineseCalendar(chinaZone).get(ChineseCalendar.EXTENDED_YEAR);
        }
    }

    /** Fills day's lunar fields: getLunarCalendar() then holds the lunar year, month (1-12) and day. */
    public static void o(Calendar day) {
        if (day == null) return;
        l(null);
        GregorianCalendar solar = new GregorianCalendar(chinaZone);
        solar.clear();
        solar.set(day.getYear(), day.getMonth() - 1, day.getDay(), 12, 0, 0);
        ChineseCalendar chinese = new ChineseCalendar(chinaZone);
        chinese.setTimeInMillis(solar.getTimeInMillis());

        int lunarYear = chinese.get(ChineseCalendar.EXTENDED_YEAR) - EXTENDED_YEAR_OFFSET;
        int lunarMonth = chinese.get(ChineseCalendar.MONTH) + 1;
        int lunarDay = chinese.get(ChineseCalendar.DAY_OF_MONTH);
        boolean leap = chinese.get(ChineseCalendar.IS_LEAP_MONTH) == 1;

        Calendar lunarCalendar = new Calendar();
        lunarCalendar.setYear(lunarYear);
        lunarCalendar.setMonth(lunarMonth);
        lunarCalendar.setDay(lunarDay);
        lunarCalendar.setLeapMonth(leap);

        day.setLunarCalendar(lunarCalendar);
        day.setLeapMonth(leap);
        day.setLunar(lunarDay == 1 ? (leap ? "闰" : "") + MONTH_NAMES[lunarMonth - 1] : DAY_NAMES[lunarDay - 1]);
    }
}
