/*
 * Drives FortyWeatherViewPager with week data from WeatherCalendarBuilder and checks the shown
 * cells, the selected-day background, and what the selected listener receives after a tap,
 * scrollToData and a swipe. Each page holds two weeks, so the page count is half the week count
 * rounded up and week w sits on page w / 2. cellOf walks the view tree for the shown view tagged
 * with a given DayInfo. settle advances the main looper so paging and listener calls finish before
 * each check. The second test repeats the day-number check with the default time zone set to
 * Asia/Tokyo.
 */
package com.elvedex.views.forty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import app.calendar.DateUtil;
import app.filler.WeatherCalendarBuilder;
import app.filler.WeatherCalendarBuilderTest;
import app.model.DayInfo;
import app.model.WeekInfo;
import kotlin.Pair;

@RunWith(RobolectricTestRunner.class)
public class FortyWeatherViewPagerTest {

    /**
     * The background colour a selected cell is expected to have.
     */
    private static final int SELECTED_COLOR = 0xFFCFE3FF;

    @Test
    public void showsTheDaysAndSelectsByTapSwipeAndScroll() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FortyWeatherViewPager pager = new FortyWeatherViewPager(activity);
        activity.setContentView(pager, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Pair<List<WeekInfo>, DayInfo> data =
                WeatherCalendarBuilder.INSTANCE.buildMonthCalendar(WeatherCalendarBuilderTest.forecast(0, 26), null);
        // The pair's first element is the week list and its second is the day the pager is
        // expected to start with as selected.
        List<WeekInfo> weeks = data.getFirst();
        List<DayInfo> told = new ArrayList<>();
        // Every selection the pager reports is appended, so the last element is always the latest
        // selection.
        pager.setSelectedListener(told::add);
        pager.setWeekData(weeks, data.getSecond());
        settle();

        // Two weeks per page, so for example 5 weeks gives (5 + 1) / 2 = 3 pages, and the adapter
        // count must equal that.
        assertEquals((weeks.size() + 1) / 2, pager.getPageShowCount());
        assertEquals(pager.getPageShowCount(), pager.getAdapter().getCount());
        assertSame(data.getSecond(), told.get(told.size() - 1));
        View todayCell = cellOf(pager, data.getSecond());
        assertNotNull("today is shown", todayCell);
        // A cell's children are read in order as the day-number text, the weather icon and the
        // high/low text; today's number is taken from the current local date.
        assertEquals(SELECTED_COLOR, ((ColorDrawable) todayCell.getBackground()).getColor());
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)),
                ((TextView) ((ViewGroup) todayCell).getChildAt(0)).getText().toString());
        assertNotNull(((ImageView) ((ViewGroup) todayCell).getChildAt(1)).getDrawable());
        // The high/low text expected from the forecast data built above.
        assertEquals("20°/10°", ((TextView) ((ViewGroup) todayCell).getChildAt(2)).getText().toString());

        // A tap on the next day selects it.
        DayInfo tomorrow = forecastDay(weeks, 1);
        cellOf(pager, tomorrow).performClick();
        settle();
        assertSame(tomorrow, told.get(told.size() - 1));
        assertEquals(SELECTED_COLOR, ((ColorDrawable) cellOf(pager, tomorrow).getBackground()).getColor());

        // scrollToData on the 20th day turns to page 1 and keeps that day.
        DayInfo twentieth = forecastDay(weeks, 19);
        // The 20th real day (index 19) lies in the second pair of weeks, so the pager must turn to
        // page 1 and report that day as selected.
        pager.scrollToData(twentieth);
        settle();
        assertEquals(1, pager.getCurrentItem());
        assertSame(twentieth, told.get(told.size() - 1));
        assertEquals(SELECTED_COLOR, ((ColorDrawable) cellOf(pager, twentieth).getBackground()).getColor());

        // A swipe back to page 0 selects its last day.
        pager.beginFakeDrag();
        // Dragging 60% of the width to the right goes back one page; the last day of week 1, the
        // second week on page 0, is then expected to be selected, and the first calendar reported
        // is the first day of week 0.
        pager.fakeDragBy(pager.getWidth() * 0.6f);
        pager.endFakeDrag();
        settle();
        assertEquals(0, pager.getCurrentItem());
        assertSame(weeks.get(1).getDays()[6], told.get(told.size() - 1));
        assertTrue(DateUtil.isSameDay(weeks.get(0).getDays()[0].getDate(), pager.getCurrentFirstCalendar()));
    }

    @Test
    public void eastOfChinaEachDayKeepsItsNumberAndTodayIsSelected() {
        TimeZone zone = TimeZone.getDefault();
        // The default zone is process-wide, so it is restored in finally to keep it from leaking
        // into later tests.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            FortyWeatherViewPager pager = new FortyWeatherViewPager(activity);
            activity.setContentView(pager);
            Pair<List<WeekInfo>, DayInfo> data =
                    WeatherCalendarBuilder.INSTANCE.buildMonthCalendar(WeatherCalendarBuilderTest.forecast(0, 20), null);
            pager.setWeekData(data.getFirst(), data.getSecond());
            settle();
            assertEquals(SELECTED_COLOR, ((ColorDrawable) cellOf(pager, data.getSecond()).getBackground()).getColor());

            // Expected numbers start at this week's Sunday in the Tokyo zone and advance one day
            // per cell, so every cell, placeholders included, must show consecutive dates.
            Calendar expected = DateUtil.getWeekStart(System.currentTimeMillis(), Calendar.SUNDAY);
            for (int w = 0; w < data.getFirst().size(); w++) {
                // Week w is on page w / 2; false jumps to that page without a smooth scroll.
                pager.setCurrentItem(w / 2, false);
                settle();
                for (DayInfo day : data.getFirst().get(w).getDays()) {
                    assertEquals(String.valueOf(expected.get(Calendar.DAY_OF_MONTH)),
                            ((TextView) ((ViewGroup) cellOf(pager, day)).getChildAt(0)).getText().toString());
                    expected.add(Calendar.DAY_OF_YEAR, 1);
                }
            }
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /**
     * Returns the n-th non-placeholder day counting from 0 across all weeks, or null if there are
     * fewer; the post-decrement lets n reach the match only on the wanted day.
     */
    private static DayInfo forecastDay(List<WeekInfo> weeks, int n) {
        for (WeekInfo week : weeks) {
            for (DayInfo day : week.getDays()) {
                if (!day.isPlaceholder() && n-- == 0) return day;
            }
        }
        return null;
    }

    /** The day's cell (WeekAdapter tags each cell with its DayInfo). */
    private static View cellOf(View view, DayInfo day) {
        // Requiring isShown skips matching cells that exist but are not visible, such as those on
        // a kept page other than the current one.
        if (view.getTag() == day && view.isShown()) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = cellOf(group.getChildAt(i), day);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void settle() {
        // Moves the main looper clock 500 ms ahead and runs what falls due, so delayed posts such
        // as page scrolls complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
