package app.weather

import java.util.Calendar

/** One forecast day: its date, weather code (a WeatherIcons id) and high/low temperatures. */
class DailyWeather(
    var date: Calendar,
    var weatherCode: String?,
    var high: String?,
    var low: String?,
    var isValid: Boolean = true
)
