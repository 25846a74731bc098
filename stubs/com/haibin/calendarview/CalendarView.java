// Stand-in for haibin CalendarView's com.haibin.calendarview.CalendarView (the library is not served):
// only the selection listener the app implements.
package com.haibin.calendarview;

public class CalendarView {

    public interface OnCalendarSelectListener {

        /** A day outside the view's range was chosen. */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }
}
