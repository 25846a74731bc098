// Stand-in for haibin CalendarView's month view (obfuscated as c_2; the library is not served):
// the list of days one month view shows; l(day) is that day's index in it.
package com.haibin.calendarview;

import java.util.ArrayList;
import java.util.List;

public class c_2 {

    private final List<Calendar> items = new ArrayList<>();

    public c_2(List<Calendar> items) {
        if (items != null) {
            this.items.addAll(items);
        }
    }

    /** The index of the day in this month view, -1 when the view does not show it. */
    public int l(Calendar day) {
        return items.indexOf(day);
    }
}
