/*
 * Checks that three flag combinations of getIconResId select the white, blue, big and night icon
 * variants. Code 99 gives no icon (0), and its text falls back to the sunny text.
 */
package app.aqi;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import resources.R;

@RunWith(RobolectricTestRunner.class)
public class WeatherIconsTest {

    @Test
    public void iconsFollowColourSizeAndDayNightAndTextsFallBackToSunny() {
        assertEquals(R.mipmap.weather_icon_white_sunny, WeatherIcons.getIconResId(WeatherIcons.SUNNY, false, false, true));
        assertEquals(R.mipmap.weather_icon_blue_big_cloudy_night,
                WeatherIcons.getIconResId(WeatherIcons.CLOUDY, true, true, false));
        assertEquals(R.mipmap.weather_icon_blue_thunder_shower,
                WeatherIcons.getIconResId(WeatherIcons.THUNDER_SHOWER, false, true, false));
        assertEquals(0, WeatherIcons.getIconResId(99, false, true, true));
        // getWeatherText is called through INSTANCE, unlike the static getIconResId.
        assertEquals("扬沙", WeatherIcons.INSTANCE.getWeatherText(WeatherIcons.BLOWING_SAND));
        assertEquals("晴", WeatherIcons.INSTANCE.getWeatherText(99));
    }
}
