/*
 * Checks three AQI samples against their level, text, colour and shape drawable: 30 is level 1,
 * 180 is level 4 and 600 is level 7.
 */
package app.aqi;

import static org.junit.Assert.*;

import android.graphics.drawable.*;
import androidx.core.content.ContextCompat;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class AirQualityLevelTest {

    @Test
    public void aqiGivesLevelTextColourAndShape() {
        int[] aqi = {30, 180, 600};
        int[] level = {1, 4, 7};
        String[] text = {"空气优", "中度污染", "污染爆表"};
        int[] colour = {0xFF7ACC7A, 0xFFE66045, 0xFF661466};
        for (int i = 0; i < aqi.length; i++) {
            assertEquals(level[i], AirQualityLevel.getAqiLevel(aqi[i]));
            // The same false second argument is passed to getAqiLevelText for all three samples.
            assertEquals(text[i], AirQualityLevel.getAqiLevelText(aqi[i], false));
            assertEquals(colour[i], AirQualityLevel.getAqiColor(aqi[i]));
            // Each level's shape drawable must be a GradientDrawable filled with the same colour
            // that getAqiColor returns.
            Drawable shape = ContextCompat.getDrawable(RuntimeEnvironment.getApplication(),
                    AirQualityLevel.getAqiShapeRes(level[i]));
            assertTrue(shape instanceof GradientDrawable);
            assertEquals(colour[i], ((GradientDrawable) shape).getColor().getDefaultColor());
        }
    }
}
