/*
 * Turns a list of daily forecasts into a grid of weeks for a month view. Invalid entries and days
 * before today are skipped. Gaps from the current week's start to each forecast date, and the tail
 * up to a whole week, are filled with placeholder days. Each real day gets its icon, high/low text
 * and a slice of the hourly list, located from the hour of the first hourly entry. The flat day
 * list is then cut into chunks of DAYS_PER_WEEK and wrapped in WeekInfo objects, and the first
 * real day is returned as the selected day.
 */
package app.filler

import app.aqi.WeatherIcons
import app.calendar.DateUtil
import app.extension.copyCalendar
import app.extension.getItem
import app.model.DayInfo
import app.model.WeekInfo
import app.weather.DailyWeather
import app.weather.HourlyWeather
import com.elvedex.common.utils.DateUtils
import common.resources.ResourceUtils
import java.util.Calendar

object WeatherCalendarBuilder {

    fun buildMonthCalendar(
        dailyList: List<DailyWeather>?,
        hourlyList: List<HourlyWeather>?
    ): Pair<List<WeekInfo>?, DayInfo?> {
        // A null or empty list gives (null, null), not an empty week list.
        if (dailyList == null || dailyList.isEmpty()) {
            return Pair(null, null)
        }
        val today = DateUtils.todayCalendar()
        // tempCal is a cursor that advances one day for every appended cell, real or placeholder,
        // so it always holds the date of the next grid cell.
        val tempCal = DateUtil.getWeekStart(today.timeInMillis)
        val dayList = mutableListOf<DayInfo>()
        var selectedDay: DayInfo? = null
        for (dailyWeather in dailyList) {
            if (!dailyWeather.isValid) {
                continue
            }
            val dateCal = dailyWeather.date
            // Past days are dropped, but today is kept even when its time of day is earlier than
            // now.
            if (dateCal.before(today) && !DateUtil.isSameDay(dateCal, today)) {
                continue
            }
            // A positive gap is filled with placeholders, which move the cursor up to the forecast
            // date; a zero or negative gap adds nothing, and the day takes the cursor's cell.
            val distance = DateUtil.daysBetween(tempCal, dateCal).toInt()
            if (distance > 0) {
                appendPlaceholderDays(tempCal, distance, dayList)
            }
            val dayInfo = createDayItem(dailyWeather, hourlyList)
            // Only the first real day kept becomes the selected day.
            if (selectedDay == null) {
                selectedDay = dayInfo
            }
            dayList.add(dayInfo)
            tempCal.add(Calendar.DAY_OF_YEAR, 1)
        }
        // 补充占位,凑满整周
        val value = dayList.size % DateUtil.DAYS_PER_WEEK
        // If DAYS_PER_WEEK is 7, then 9 collected days give value 2 and leftover 5, so 14 cells
        // make two full weeks.
        var leftover = if (value > 0) {
            DateUtil.DAYS_PER_WEEK - value
        } else {
            0
        }
        appendPlaceholderDays(tempCal, leftover, dayList)
        val weeks = mutableListOf<WeekInfo>()
        // After padding, the size is a multiple of DAYS_PER_WEEK, so this division is exact and
        // the bounds check below never skips.
        val weekCount = dayList.size / DateUtil.DAYS_PER_WEEK
        for (i in 0 until weekCount) {
            val startIndex = i * DateUtil.DAYS_PER_WEEK
            val endIndex = startIndex + DateUtil.DAYS_PER_WEEK
            if (startIndex < 0 || endIndex > dayList.size) {
                continue
            }
            val weekInfo = WeekInfo()
            fillWeekDays(dayList.subList(startIndex, endIndex), weekInfo)
            weeks.add(weekInfo)
        }
        return Pair(weeks, selectedDay)
    }

    /**
     * Each cell copies the calendar before advancing it, so the caller's calendar ends up one day
     * past the last placeholder; a null calendar or a count of zero or less adds nothing.
     */
    fun appendPlaceholderWeeks(calendar: Calendar?, count: Int, weekList: MutableList<WeekInfo>) {
        if (calendar == null || count <= 0) {
            return
        }
        for (i in 0 until count) {
            val weekInfo = WeekInfo()
            for (j in weekInfo.days.indices) {
                weekInfo.days[j] = DayInfo().apply {
                    isPlaceholder = true
                    date = calendar.copyCalendar()
                    calendar.add(Calendar.DAY_OF_YEAR, 1)
                }
            }
            weekList.add(weekInfo)
        }
    }

    /**
     * Advances the caller's calendar by count days as a side effect; a count of zero or less adds
     * nothing.
     */
    private fun appendPlaceholderDays(calendar: Calendar, count: Int, list: MutableList<DayInfo>) {
        for (index in 0 until count) {
            val dayInfo = DayInfo().apply {
                isPlaceholder = true
                date = calendar.copyCalendar()
            }
            list.add(dayInfo)
            calendar.add(Calendar.DAY_OF_YEAR, 1)
        }
    }

    private fun createDayItem(
        dailyWeather: DailyWeather,
        hourlyWeatherList: List<HourlyWeather>?
    ): DayInfo {
        val dayInfo = DayInfo()
        dayInfo.isPlaceholder = false
        dayInfo.date = dailyWeather.date
        val weatherCode = dailyWeather.weatherCode!!.toInt()
        val resId = WeatherIcons.getIconResId(weatherCode, false, false)
        dayInfo.weatherIcon = ResourceUtils.getDrawable(resId)
        dayInfo.highTemp = dailyWeather.high + "°"
        dayInfo.lowTemp = dailyWeather.low + "°"
        dayInfo.dailyWeather = dailyWeather
        // Every early return below leaves hourlyList null.
        dayInfo.hourlyList = null
        if (hourlyWeatherList == null || hourlyWeatherList.isEmpty()) {
            return dayInfo
        }
        val dayCal = dailyWeather.date
        val itemCal = hourlyWeatherList.first().date
        val hour = itemCal[Calendar.HOUR_OF_DAY]
        val distance = DateUtil.daysBetween(itemCal, dayCal).toInt()
        // A negative distance means this day comes before the hourly data starts, so it gets no
        // hours.
        if (distance < 0) {
            return dayInfo
        }
        // 按首条小时数据的时刻推算当天在小时列表中的起始下标
        var startIndex = 0
        if (distance != 0) {
            // Assumes one entry per hour starting at the first entry's hour: the first day holds
            // 24 - hour entries and each later day holds 24. For example, a first entry at 15:00
            // and a distance of 2 give 9 + 24 = 33.
            startIndex = 24 - hour + (distance - 1) * 24
        }
        if (startIndex >= hourlyWeatherList.size) {
            return dayInfo
        }
        // On the first day, entries run to midnight, so hour 15 gives indices 0 until 9; the end
        // is clamped to the list size.
        var endIndex = if (distance == 0) 24 - hour else startIndex + 24
        if (endIndex > hourlyWeatherList.size) {
            endIndex = hourlyWeatherList.size
        }
        // subList is a view backed by the caller's list, not a copy.
        dayInfo.hourlyList = hourlyWeatherList.subList(startIndex, endIndex)
        return dayInfo
    }

    private fun fillWeekDays(dayList: List<DayInfo>, weekInfo: WeekInfo) {
        for (i in weekInfo.days.indices) {
            weekInfo.days[i] = dayList.getItem(i)
        }
    }
}
