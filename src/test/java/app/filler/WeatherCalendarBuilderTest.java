/*
 * Robolectric test of WeatherCalendarBuilder.buildMonthCalendar. It feeds in 21 forecast days
 * starting yesterday and 48 hours starting today. It expects yesterday to be dropped, the 20 days
 * from today laid out in Sunday-start weeks padded with placeholders, today selected, and the
 * hours split into per-day lists. Null or empty input must give null parts.
 */
package app.filler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.elvedex.common.utils.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import app.calendar.DateUtil;
import app.model.DayInfo;
import app.model.WeekInfo;
import app.weather.DailyWeather;
import app.weather.HourlyWeather;
import kotlin.Pair;

@RunWith(RobolectricTestRunner.class)
public class WeatherCalendarBuilderTest {

    /** Forecast days from today+from, count of them, codes 0, 1, 2, ... temperatures 20+i / 10+i. */
    public static List<DailyWeather> forecast(int from, int count) {
        List<DailyWeather> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            Calendar date = DateUtils.todayCalendar();
            date.add(Calendar.DAY_OF_YEAR, from + i);
            // Each date is built from todayCalendar, so today's entry sits at index -from: with
            // from = -1 that is index 1.
            list.add(new DailyWeather(date, String.valueOf(i % 23), String.valueOf(20 + i), String.valueOf(10 + i), true));
        }
        return list;
    }

    @Test
    public void twentyDaysFromTodayGiveWholeWeeksWithTodaySelected() {
        List<DailyWeather> daily = forecast(-1, 21);
        List<HourlyWeather> hourly = new ArrayList<>();
        for (int h = 0; h < 48; h++) {
            Calendar hour = DateUtils.todayCalendar();
            hour.add(Calendar.HOUR_OF_DAY, h);
            hourly.add(new HourlyWeather(hour));
        }
        Pair<List<WeekInfo>, DayInfo> result = WeatherCalendarBuilder.INSTANCE.buildMonthCalendar(daily, hourly);
        Calendar today = DateUtils.todayCalendar();
        assertTrue(DateUtil.isSameDay(today, result.getSecond().getDate()));

        List<DayInfo> cells = new ArrayList<>();
        for (WeekInfo week : result.getFirst()) Collections.addAll(cells, week.getDays());
        // Counts the days from Sunday up to today in the current week: a Wednesday gives 3.
        int lead = today.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        // Rounds up to whole weeks: lead 3 gives (3 + 20 + 6) / 7 * 7 = 28 cells, which is four
        // weeks.
        assertEquals((lead + 20 + 6) / 7 * 7, cells.size());
        for (int i = 0; i < cells.size(); i++) {
            DayInfo cell = cells.get(i);
            Calendar expected = DateUtil.getWeekStart(today.getTimeInMillis(), Calendar.SUNDAY);
            expected.add(Calendar.DAY_OF_YEAR, i);
            assertTrue("cell " + i, DateUtil.isSameDay(expected, cell.getDate()));
            boolean forecastDay = i >= lead && i < lead + 20;
            assertEquals("cell " + i, !forecastDay, cell.isPlaceholder());
            if (forecastDay) {
                int n = i - lead + 1; // index in daily (yesterday was dropped)
                assertSame(daily.get(n), cell.getDailyWeather());
                assertNotNull(cell.getWeatherIcon());
                // Temperatures gain a degree sign. Today is n = 1, so its values are "21°" and
                // "11°".
                assertEquals((20 + n) + "°", cell.getHighTemp());
                assertEquals((10 + n) + "°", cell.getLowTemp());
            }
        }
        assertSame(result.getSecond(), cells.get(lead));
        // The 48 hours split by day: today gets the first 24, tomorrow's list starts at hour 24,
        // and the day after has no list.
        assertEquals(hourly.subList(0, 24), cells.get(lead).getHourlyList());
        assertSame(hourly.get(24), cells.get(lead + 1).getHourlyList().get(0));
        assertNull(cells.get(lead + 2).getHourlyList());

        // A null forecast gives null weeks, and an empty forecast gives no selected day.
        assertNull(WeatherCalendarBuilder.INSTANCE.buildMonthCalendar(null, null).getFirst());
        assertNull(WeatherCalendarBuilder.INSTANCE.buildMonthCalendar(new ArrayList<>(), null).getSecond());
    }
}
