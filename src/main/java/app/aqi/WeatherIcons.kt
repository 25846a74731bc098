/*
 * Maps integer weather condition codes to a mipmap resource id and to a Chinese text label. The
 * codes are constants held in one object. getIconResId builds a resource name from style flags and
 * the code, then looks it up at run time in the application's package. getWeatherText picks a
 * label with a plain when. Both accept any Int, so codes outside the constants fall back to
 * defaults instead of failing.
 */
package app.aqi

import com.elvedex.common.base.BaseApplication
import com.elvedex.common.utils.AppUtils

object WeatherIcons {

    /**
     * The values cover 0 to 22 with no gaps, but they are grouped by kind rather than by number. A
     * duplicated value would make the later branch unreachable in both when blocks below.
     */
    const val SUNNY = 0
    const val CLOUDY = 1
    const val OVERCAST = 2
    const val FOGGY = 3
    const val SAND_DUST = 4
    const val FLOATING_DUST = 21
    const val BLOWING_SAND = 22
    const val WIND = 15

    const val HAZE = 5
    const val LIGHT_RAIN = 6
    const val MODERATE_RAIN = 7
    const val HEAVY_RAIN = 8
    const val SHOWER = 18
    const val STORM_RAIN = 9
    const val THUNDER_SHOWER = 16
    const val FREEZING_RAIN = 17

    const val HAIL = 10

    const val SLEET = 11

    const val LIGHT_SNOW = 12
    const val MODERATE_SNOW = 13
    const val HEAVY_SNOW = 14
    const val SNOW_SHOWER = 19
    const val SNOW_STORM = 20


    /**
     * Builds the name weather_icon_, then blue_ or white_, then an optional big_, then the
     * condition part. Only SUNNY and CLOUDY add _night when useDay is false. For example, CLOUDY
     * with useBig true, useBlue false and useDay false gives weather_icon_white_big_cloudy_night.
     */
    @JvmStatic
    fun getIconResId(conditionId: Int, useBig: Boolean = false, useBlue: Boolean = true, useDay: Boolean = true): Int {
        val resourceNameBuilder = StringBuilder("weather_icon_")
        
        if (useBlue) {
            resourceNameBuilder.append("blue_")
        } else {
            resourceNameBuilder.append("white_")
        }
        if (useBig) {
            resourceNameBuilder.append("big_")
        }
        
        // An unknown code appends the literal text null, so the name ends in _null and resolves
        // only if a mipmap with that name exists.
        when (conditionId) {
            SUNNY -> {
                resourceNameBuilder.append("sunny")
                if (!useDay) {
                    resourceNameBuilder.append("_night")
                }
            }
            CLOUDY -> {
                resourceNameBuilder.append("cloudy")
                if (!useDay) {
                    resourceNameBuilder.append("_night")
                }
            }
            OVERCAST -> resourceNameBuilder.append("overcast")
            FOGGY -> resourceNameBuilder.append("foggy")
            SAND_DUST -> resourceNameBuilder.append("sand_dust")
            HAZE -> resourceNameBuilder.append("haze")
            LIGHT_RAIN -> resourceNameBuilder.append("light_rain")
            MODERATE_RAIN -> resourceNameBuilder.append("moderate_rain")
            HEAVY_RAIN -> resourceNameBuilder.append("heavy_rain")
            STORM_RAIN -> resourceNameBuilder.append("storm_rain")
            HAIL -> resourceNameBuilder.append("hail")
            SLEET -> resourceNameBuilder.append("sleet")
            LIGHT_SNOW -> resourceNameBuilder.append("light_snow")
            MODERATE_SNOW -> resourceNameBuilder.append("moderate_snow")
            HEAVY_SNOW -> resourceNameBuilder.append("heavy_snow")
            WIND -> resourceNameBuilder.append("wind")
            THUNDER_SHOWER -> resourceNameBuilder.append("thunder_shower")
            FREEZING_RAIN -> resourceNameBuilder.append("freezing_rain")
            SHOWER -> resourceNameBuilder.append("shower")
            SNOW_SHOWER -> resourceNameBuilder.append("snow_shower")
            SNOW_STORM -> resourceNameBuilder.append("snow_storm")
            FLOATING_DUST -> resourceNameBuilder.append("floating_dust")
            BLOWING_SAND -> resourceNameBuilder.append("blowing_sand")
            else -> resourceNameBuilder.append("null")
        }
        // getIdentifier returns 0 when no mipmap has that name. Missing resources and any thrown
        // error also give 0, so callers must treat 0 as no icon.
        return try {
            val context = BaseApplication.getInstance()
            context.resources?.getIdentifier(
                resourceNameBuilder.toString(), "mipmap",
                AppUtils.packageName(BaseApplication.getInstance())
            )
                ?: 0
        } catch (throwable: Throwable) {
            0
        }
    }
    
    fun getWeatherText(i: Int): String {
        // The text starts as the SUNNY label and the when has no else, so any unknown code also
        // returns that label.
        var weatherText = "晴"
        when (i) {
            SUNNY -> weatherText = "晴"
            CLOUDY -> weatherText = "多云"
            OVERCAST -> weatherText = "阴"
            FOGGY -> weatherText = "雾"
            SAND_DUST -> weatherText = "沙尘"
            HAZE -> weatherText = "雾霾"
            LIGHT_RAIN -> weatherText = "小雨"
            MODERATE_RAIN -> weatherText = "中雨"
            HEAVY_RAIN -> weatherText = "大雨"
            STORM_RAIN -> weatherText = "暴雨"
            HAIL -> weatherText = "冰雹"
            SLEET -> weatherText = "雨夹雪"
            LIGHT_SNOW -> weatherText = "小雪"
            MODERATE_SNOW -> weatherText = "中雪"
            HEAVY_SNOW -> weatherText = "大雪"
            WIND -> weatherText = "大风"
            THUNDER_SHOWER -> weatherText = "雷阵雨"
            FREEZING_RAIN -> weatherText = "冻雨"
            SHOWER -> weatherText = "阵雨"
            SNOW_SHOWER -> weatherText = "阵雪"
            SNOW_STORM -> weatherText = "暴雪"
            FLOATING_DUST -> weatherText = "浮尘"
            BLOWING_SAND -> weatherText = "扬沙"
        }
        
        return weatherText
    }
}
