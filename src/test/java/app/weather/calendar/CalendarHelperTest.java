/*
 * Covers two CalendarHelper methods. getIndexOfDate is given a six-week month view built with
 * plain Calendar arithmetic plus lists of forecast days, and must return the position of the first
 * forecast day or -1. saveUserProfile is driven through its validation toasts and then a
 * successful save. That save is checked through DataCache and through a ProfileFragment subclass
 * that records its callback.
 */
package app.weather.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elvedex.caiyundata.responses.weather.WeatherResponse;
import com.haibin.calendarview.c_2;
import com.hy.mainui.cache.DataCache;
import com.hy.mainui.fragments.ProfileFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import profile.UserProfile;

@RunWith(RobolectricTestRunner.class)
public class CalendarHelperTest {

    @Test
    public void getIndexOfDateFindsTheFirstForecastDayInTheMonthView() {
        // A March 2024 month view: Feb 25 .. Apr 6.
        List<com.haibin.calendarview.Calendar> days = new ArrayList<>();
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.clear();
        cal.set(2024, java.util.Calendar.FEBRUARY, 25);
        // 42 cells make six full weeks; java.util.Calendar months start at 0, hence the +1 for the
        // view's days.
        for (int i = 0; i < 42; i++, cal.add(java.util.Calendar.DAY_OF_MONTH, 1)) {
            com.haibin.calendarview.Calendar day = new com.haibin.calendarview.Calendar();
            day.setYear(cal.get(java.util.Calendar.YEAR));
            day.setMonth(cal.get(java.util.Calendar.MONTH) + 1);
            day.setDay(cal.get(java.util.Calendar.DAY_OF_MONTH));
            days.add(day);
        }
        c_2 monthView = new c_2(days);
        // 2024 is a leap year, so Feb 25 to 29 fill indices 0 to 4, Mar 1 is 5 and Mar 5 is 9; the
        // time and offset after the date do not change the match.
        assertEquals(9, CalendarHelper.getIndexOfDate(monthView, forecast("2024-03-05T00:00+08:00", "2024-03-06")));
        // Only the first forecast day is looked up: May 1 lies outside the view, so the result is
        // -1 even though Mar 6 is inside it.
        assertEquals(-1, CalendarHelper.getIndexOfDate(monthView, forecast("2024-05-01", "2024-03-06")));
        // A date that does not parse also gives -1, as does the empty list below.
        assertEquals(-1, CalendarHelper.getIndexOfDate(monthView, forecast("5 March")));
        assertEquals(-1, CalendarHelper.getIndexOfDate(monthView, Collections.emptyList()));
    }

    @Test
    public void saveUserProfileChecksNickAndBirthdayThenCachesAndTellsTheFragment() {
        boolean[] saved = new boolean[1];
        ProfileFragment fragment = new ProfileFragment() {
            @Override
            public void onProfileSaved() {
                saved[0] = true;
            }
        };
        // Clears the cache so the later assertNull proves that the rejected saves stored nothing.
        DataCache.getInstance().setData(null);

        CalendarHelper.saveUserProfile(fragment, "", 1707494400000L, true, false);
        // The toast is posted to the main looper; idling it makes the text readable.
        ShadowLooper.idleMainLooper();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        // This call passes the birthday as a string and is rejected with the birthday prompt,
        // while the millisecond form below is accepted.
        CalendarHelper.saveUserProfile(fragment, "Li", "2024-02-10", true, false);
        ShadowLooper.idleMainLooper();
        assertEquals("选择生日", ShadowToast.getTextOfLatestToast());
        assertNull(DataCache.getInstance().getData());
        assertFalse(saved[0]);

        // Runs synchronously: the cache and the callback are checked with no looper idle.
        CalendarHelper.saveUserProfile(fragment, "Li", 1707494400000L, false, true);
        UserProfile profile = (UserProfile) DataCache.getInstance().getData();
        assertEquals("Li", profile.getNick());
        assertEquals(1707494400000L, profile.getBaseDateTime());
        assertTrue(profile.isSolar());
        assertTrue(saved[0]);
    }

    private static List<WeatherResponse.DailyForecast> forecast(String... dates) {
        List<WeatherResponse.DailyForecast> list = new ArrayList<>();
        for (String date : dates) list.add(new WeatherResponse.DailyForecast(date));
        return list;
    }
}
