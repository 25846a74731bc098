/*
 * Implements both calendar selection callbacks with empty bodies, so a subclass overrides only
 * what it needs.
 */
package app.calendar;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;

public class DefaultCalendarListener implements CalendarView.OnCalendarSelectListener {
    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {

    }
}
