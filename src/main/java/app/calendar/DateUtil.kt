/*
 * Calendar helpers in the default time zone: each call builds a fresh Calendar from epoch millis,
 * truncates or shifts its fields, and returns it or compares field values. Differences are taken
 * between truncated starts, month and week-of-month starts build on startOfDay, and weekday names
 * map Calendar's 1..7 day constants onto three name tables picked by the STYLE_ constants.
 */
package app.calendar

import android.content.Context
import android.text.format.DateFormat
import app.state.AppGlobals
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.jvm.JvmStatic

object DateUtil {
    /**
     * Name styles for getWeekdayName; any value other than STYLE_SHORT or STYLE_SINGLE falls back
     * to full names.
     */
    const val STYLE_FULL = 0
    const val STYLE_SINGLE = 1
    const val STYLE_SHORT = 2
    const val MILLIS_PER_SECOND = 1000L
    const val MILLIS_PER_MINUTE = 60 * MILLIS_PER_SECOND
    const val MILLIS_PER_HOUR = 60 * MILLIS_PER_MINUTE
    /**
     * 86,400,000 ms, a fixed 24 hours; callers dividing by it must allow for 23- or 25-hour
     * daylight-saving days.
     */
    const val MILLIS_PER_DAY = 24 * MILLIS_PER_HOUR
    const val DAYS_PER_WEEK = 7
    /**
     * Indexed 0..6 from Sunday, matching Calendar.DAY_OF_WEEK minus Calendar.SUNDAY.
     */
    private val WEEK_NAMES_FULL = arrayOf(
        "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"
    )
    private val WEEK_NAMES_SHORT = arrayOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")
    private val WEEK_NAMES_CHAR = arrayOf("日", "一", "二", "三", "四", "五", "六")

    @JvmStatic
    fun isSameDay(calendar: Calendar?, anotherCalendar: Calendar?): Boolean {
        // Either calendar null gives false; fields are read as each calendar stands, so calendars
        // in different zones compare by local date.
        return (calendar != null && anotherCalendar != null
                && calendar[Calendar.YEAR] == anotherCalendar[Calendar.YEAR]
                && calendar[Calendar.MONTH] == anotherCalendar[Calendar.MONTH]
                && calendar[Calendar.DAY_OF_MONTH] == anotherCalendar[Calendar.DAY_OF_MONTH])
    }

    @JvmStatic
    fun isSameDay(millis: Long, anotherMillis: Long): Boolean {
        val cal = Calendar.getInstance()
        cal.timeInMillis = millis
        val another = Calendar.getInstance()
        another.timeInMillis = anotherMillis
        return isSameDay(cal, another)
    }

    @JvmStatic
    fun isSameMonth(millis: Long, anotherMillis: Long): Boolean {
        val cal = Calendar.getInstance()
        cal.timeInMillis = millis
        val another = Calendar.getInstance()
        another.timeInMillis = anotherMillis
        return isSameMonth(cal, another)
    }

    @JvmStatic
    fun isSameMonth(cal: Calendar, another: Calendar): Boolean {
        return cal[Calendar.YEAR] == another[Calendar.YEAR] && cal[Calendar.MONTH] == another[Calendar.MONTH]
    }

    @JvmStatic
    fun startOfDay(millis: Long): Calendar {
        val cal = Calendar.getInstance()
        cal.timeInMillis = millis
        // Zeroing hour through millisecond in the default zone yields local midnight of the same
        // date.
        cal[Calendar.HOUR_OF_DAY] = 0
        cal[Calendar.MINUTE] = 0
        cal[Calendar.SECOND] = 0
        cal[Calendar.MILLISECOND] = 0
        return cal
    }

    @JvmStatic
    fun startOfDayCopy(millis: Long): Calendar {
        val cal = Calendar.getInstance()
        cal.timeInMillis = millis
        cal[Calendar.HOUR_OF_DAY] = 0
        cal[Calendar.MINUTE] = 0
        cal[Calendar.SECOND] = 0
        cal[Calendar.MILLISECOND] = 0
        return cal
    }

    @JvmStatic
    fun startOfHour(millis: Long): Calendar {
        val cal = Calendar.getInstance()
        cal.timeInMillis = millis
        cal[Calendar.MINUTE] = 0
        cal[Calendar.SECOND] = 0
        cal[Calendar.MILLISECOND] = 0
        return cal
    }

    @JvmStatic
    fun currentWeekStart(firstDayOfWeek: Int = getFirstDayOfWeek()): Calendar {
        return getWeekStart(System.currentTimeMillis(), firstDayOfWeek)
    }

    @JvmStatic
    fun daysBetween(millis: Long, anotherMillis: Long): Long {
        val t1 = startOfDayCopy(millis).timeInMillis
        val t2 = startOfDayCopy(anotherMillis).timeInMillis
        // Rounding absorbs daylight-saving days: midnights 23 hours apart give 82,800,000 /
        // 86,400,000 ≈ 0.96, rounded to 1. Negative when the second instant's date is earlier.
        return Math.round((t2 - t1).toDouble() / MILLIS_PER_DAY)
    }

    @JvmStatic
    fun daysBetween(calendar: Calendar, anotherCalendar: Calendar): Long {
        val t1 = startOfDayCopy(calendar.timeInMillis).timeInMillis
        val t2 = startOfDayCopy(anotherCalendar.timeInMillis).timeInMillis
        return Math.round((t2 - t1).toDouble() / MILLIS_PER_DAY)
    }

    @JvmStatic
    fun hoursBetween(millis: Long, anotherMillis: Long): Long {
        val t1 = startOfHour(millis).timeInMillis
        val t2 = startOfHour(anotherMillis).timeInMillis
        // Both ends are truncated to the hour, so 10:59 to 11:01 counts as 1; integer division
        // truncates toward zero for negative spans.
        return (t2 - t1) / MILLIS_PER_HOUR
    }

    @JvmStatic
    fun hoursBetween(calendar: Calendar, anotherCalendar: Calendar): Long {
        val t1 = startOfHour(calendar.timeInMillis).timeInMillis
        val t2 = startOfHour(anotherCalendar.timeInMillis).timeInMillis
        return (t2 - t1) / MILLIS_PER_HOUR
    }

    @JvmStatic
    fun getMonthStart(millis: Long, monthOffset: Int = 0): Calendar {
        val cal = startOfDay(millis)
        // Day is set to 1 before adding months so the add cannot clamp: Jan 31 with offset 1 gives
        // Feb 1, not the end of February.
        cal[Calendar.DAY_OF_MONTH] = 1
        cal.add(Calendar.MONTH, monthOffset)
        return cal
    }

    @JvmStatic
    fun formatDate(millis: Long, format: String): String? {
        return try {
            // A new formatter per call; an invalid pattern throws and becomes a null result.
            val dateFormat = SimpleDateFormat(format, Locale.getDefault())
            dateFormat.format(Date(millis))
        } catch (e: Throwable) {
            if (AppGlobals.isDebugMode()) e.printStackTrace()
            null
        }
    }

    @JvmStatic
    fun getWeekStart(millis: Long, firstDayOfWeek: Int = getFirstDayOfWeek()): Calendar {
        val cal = Calendar.getInstance()
        cal.timeInMillis = millis
        val dow = cal[Calendar.DAY_OF_WEEK]
        var diff = Calendar.SUNDAY - dow
        if (firstDayOfWeek == Calendar.MONDAY) {
            diff = Calendar.MONDAY - dow
        } else if (firstDayOfWeek == Calendar.SATURDAY) {
            diff = -dow
        }
        // Normalises diff into -6..0 so the result is never after millis: Monday start on a Sunday
        // gives 1, lowered to -6; Saturday start on a Saturday gives -7, lifted to 0. Time of day
        // is kept.
        if (diff > 0) {
            diff -= DAYS_PER_WEEK
        } else if (diff <= -DAYS_PER_WEEK) {
            diff += DAYS_PER_WEEK
        }
        cal.add(Calendar.DAY_OF_MONTH, diff)
        return cal
    }

    @JvmStatic
    fun getWeekStartOfMonth(millis: Long, firstDayOfWeek: Int = getFirstDayOfWeek()): Calendar {
        // Starts from local midnight on day 1, so the result begins the week row holding the
        // month's first day, possibly in the previous month.
        val cal = getMonthStart(millis, 0)
        val dow = cal[Calendar.DAY_OF_WEEK]
        var diff = Calendar.SUNDAY - dow
        if (firstDayOfWeek == Calendar.MONDAY) {
            diff = Calendar.MONDAY - dow
        } else if (firstDayOfWeek == Calendar.SATURDAY) {
            diff = -dow
        }
        // Same normalisation as getWeekStart: a month starting on Sunday with Monday first gives
        // diff 1, becoming -6, the Monday before.
        if (diff > 0) {
            diff -= DAYS_PER_WEEK
        } else if (diff <= -DAYS_PER_WEEK) {
            diff += DAYS_PER_WEEK
        }
        cal.add(Calendar.DAY_OF_MONTH, diff)
        return cal
    }

    /**
     * 1=周日，2=周一，3=周二，4=周三，5=周四，6=周五，7=周六
     */
    @JvmStatic
    fun getWeekdayName(dayOfWeek: Int, type: Int = STYLE_FULL): String {
        // Wraps values above 7 (8 maps to 1, Sunday); zero and negatives stay below SUNDAY since
        // Kotlin's % keeps the sign, and get an empty string.
        val c = (dayOfWeek - Calendar.SUNDAY) % DAYS_PER_WEEK + Calendar.SUNDAY
        if (c < Calendar.SUNDAY || c > Calendar.SATURDAY) return ""
        return when (type) {
            STYLE_SHORT -> WEEK_NAMES_SHORT[c - Calendar.SUNDAY]
            STYLE_SINGLE -> WEEK_NAMES_CHAR[c - Calendar.SUNDAY]
            else -> WEEK_NAMES_FULL[c - Calendar.SUNDAY]
        }
    }

    /**
     * 1=周日，2=周一，3=周二，4=周三，5=周四，6=周五，7=周六
     */
    @JvmStatic
    fun getWeekdayName(calendar: Calendar, type: Int = STYLE_FULL): String {
        val dayOfWeek = calendar[Calendar.DAY_OF_WEEK]
        return getWeekdayName(dayOfWeek, type)
    }

    fun getFirstDayOfWeek(): Int {
        // Fixed to Sunday, so the default week starts used by currentWeekStart, getWeekStart and
        // getWeekStartOfMonth all begin on Sunday.
        return Calendar.SUNDAY
    }

    @JvmStatic
    fun is24HourFormat(context: Context): Boolean {
        return DateFormat.is24HourFormat(context)
    }

    @JvmStatic
    fun isDaytime(): Boolean {
        //获取当前小时
        val hour = Calendar.getInstance()[Calendar.HOUR_OF_DAY]
        // 6..17 together with isNight's below 6 or from 18 covers every hour exactly once.
        return hour in 6..17
    }

    @JvmStatic
    fun isNight(): Boolean {
        //获取当前小时
        val hour = Calendar.getInstance()[Calendar.HOUR_OF_DAY]
        return hour < 6 || hour >= 18
    }

    @JvmStatic
    fun isWeekend(dayOfWeek: Int): Boolean {
        // Expects Calendar.DAY_OF_WEEK values (1..7), not the 0-based array index.
        return dayOfWeek == Calendar.SUNDAY || dayOfWeek == Calendar.SATURDAY
    }

    fun getGreeting(): String {
        //获取当前小时
        val hour = Calendar.getInstance()[Calendar.HOUR_OF_DAY]
        // Buckets by local hour: 0-4, 5-8, 9-10, 11-12, 13-17, and 18-23 for the else branch.
        return when {
            hour < 5 -> "凌晨好!"
            hour in 5..8 -> "早上好!"
            hour in 9..10 -> "上午好!"
            hour in 11..12 -> "中午好!"
            hour in 13..17 -> "下午好!"
            else -> "晚上好!"
        }
    }
}
