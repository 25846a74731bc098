/*
 * Keeps a week's DAYS_PER_WEEK cells, all null at first; getDays returns the live array.
 */
package app.model;

import app.calendar.DateUtil;

/** One week row of the forty-day calendar: seven day cells. */
public class WeekInfo {

    private final DayInfo[] days = new DayInfo[DateUtil.DAYS_PER_WEEK];

    public DayInfo[] getDays() {
        return days;
    }
}
