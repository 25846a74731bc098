/*
 * Builds calendars set to the start of a day: today in the default time zone, or the day named at
 * the head of a date string, parsed strictly.
 */
package com.elvedex.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateUtils {

    /** Today at 00:00:00.000 in the default time zone. */
    public static Calendar todayCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * The day of a "yyyy-MM-dd" date (or of a longer ISO date starting with one) at 00:00;
     * null when unparsable.
     */
    public static Calendar parseCalendar(String date) {
        // Fewer than ten characters cannot hold the whole pattern, so short input returns null
        // before any parsing.
        if (date == null || date.length() < 10) {
            return null;
        }
        // A new format is made on each call because SimpleDateFormat instances are not
        // thread-safe, and Locale.US keeps digit parsing independent of the device language.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // Strict parsing rejects impossible days, so a 30th of February gives null instead of
        // rolling over into March.
        format.setLenient(false);
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format.parse(date.substring(0, 10)));
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }
}
