/*
 * Holds one calendar cell's data as plain mutable fields: the placeholder flag, date, icon and
 * high/low text that WeekAdapter binds, plus the daily and hourly weather kept for the day.
 * Nothing is checked or given a default except placeholder, which starts false. A new DayInfo is
 * therefore a selectable day whose other values stay null until set.
 */
package app.model;

import android.graphics.drawable.Drawable;

import app.weather.DailyWeather;
import app.weather.HourlyWeather;

import java.util.Calendar;
import java.util.List;

/** One day cell of the forty-day calendar: a forecast day, or a placeholder (disabled) around them. */
public class DayInfo {

    /**
     * WeekAdapter shows a placeholder's date dimmed, never shows its weather and sets no click
     * listener on it.
     */
    private boolean placeholder;
    private Calendar date;
    private Drawable weatherIcon;
    /**
     * Kept as text and joined as "high/low" by WeekAdapter without being parsed.
     */
    private String highTemp;
    private String lowTemp;
    private DailyWeather dailyWeather;
    private List<HourlyWeather> hourlyList;

    public boolean isPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(boolean placeholder) {
        this.placeholder = placeholder;
    }

    public Calendar getDate() {
        return date;
    }

    public void setDate(Calendar date) {
        this.date = date;
    }

    public Drawable getWeatherIcon() {
        return weatherIcon;
    }

    public void setWeatherIcon(Drawable weatherIcon) {
        this.weatherIcon = weatherIcon;
    }

    public String getHighTemp() {
        return highTemp;
    }

    public void setHighTemp(String highTemp) {
        this.highTemp = highTemp;
    }

    public String getLowTemp() {
        return lowTemp;
    }

    public void setLowTemp(String lowTemp) {
        this.lowTemp = lowTemp;
    }

    public DailyWeather getDailyWeather() {
        return dailyWeather;
    }

    public void setDailyWeather(DailyWeather dailyWeather) {
        this.dailyWeather = dailyWeather;
    }

    public List<HourlyWeather> getHourlyList() {
        return hourlyList;
    }

    public void setHourlyList(List<HourlyWeather> hourlyList) {
        this.hourlyList = hourlyList;
    }
}
