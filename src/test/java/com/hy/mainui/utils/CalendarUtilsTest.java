/*
 * Tests CalendarUtils on several tasks. It converts a java.util.Calendar to the calendarview
 * Calendar with lunar fields filled in. It matches a birthday by its lunar or its solar date
 * through CalendarConfig. It compares a time with the end of its day, and formats dates as
 * year.month.day without padding. The date helper builds local-time calendars from a 1-based month
 * with the minutes and smaller fields cleared.
 */
package com.hy.mainui.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import calendar.CalendarConfig;

@RunWith(RobolectricTestRunner.class)
public class CalendarUtilsTest {

    @Test
    public void toCalendarDayFillsTheLunarDate() {
        // 2024-02-10 is expected to map to lunar month 1, day 1, with the month text 正月.
        com.haibin.calendarview.Calendar day = CalendarUtils.toCalendarDay(date(2024, 2, 10, 9));
        assertEquals(1, day.getLunarCalendar().getMonth());
        assertEquals(1, day.getLunarCalendar().getDay());
        assertEquals("正月", day.getLunar());
    }

    @Test
    public void lunarBirthdayMatchesTheLunarDayNotTheSolarDate() {
        long birthday = date(2024, 2, 10, 0).getTimeInMillis();
        long lunarNewYear2025 = date(2025, 1, 29, 18).getTimeInMillis();
        long solarDate2025 = date(2025, 2, 10, 18).getTimeInMillis();
        // The assertions show that false selects lunar matching and true selects solar: 2025-01-29
        // shares the lunar date of 2024-02-10, while 2025-02-10 shares its solar date.
        CalendarConfig lunar = new CalendarConfig(birthday, false);
        assertTrue(CalendarUtils.isSameDay(lunar, lunarNewYear2025));
        assertFalse(CalendarUtils.isSameDay(lunar, solarDate2025));
        CalendarConfig solar = new CalendarConfig(birthday, true);
        assertTrue(CalendarUtils.isSameDay(solar, solarDate2025));
        assertFalse(CalendarUtils.isSameDay(solar, lunarNewYear2025));
    }

    @Test
    public void compareToEndOfDayAndTheUnpaddedFormats() {
        Calendar lateToday = Calendar.getInstance();
        lateToday.set(Calendar.HOUR_OF_DAY, 23);
        lateToday.set(Calendar.MINUTE, 59);
        lateToday.set(Calendar.SECOND, 58);
        // 23:59:58 today is still before the end of the day; adding 2 seconds rolls over to
        // 00:00:00 of the next day, which must compare as after.
        assertTrue(CalendarUtils.compareToEndOfDay(lateToday) < 0);
        lateToday.add(Calendar.SECOND, 2);
        assertTrue(CalendarUtils.compareToEndOfDay(lateToday) > 0);

        Calendar march5 = date(2024, 3, 5, 10);
        // Month and day carry no leading zero, so March 5 formats as 2024.3.5, both from
        // milliseconds and from a calendarview day.
        assertEquals("2024.3.5", CalendarUtils.formatMillis(march5.getTimeInMillis()));
        assertEquals("2024.3.5", CalendarUtils.formatDay(CalendarUtils.toCalendarDay(march5)));
    }

    private static Calendar date(int year, int month, int day, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, hour, 0);
        return calendar;
    }
}
