package app.weather

import java.util.Calendar

/** One forecast hour. */
class HourlyWeather(var date: Calendar)
