/*
 * Checks that ResourceUtils finds a drawable's id from its name and that the id loads a drawable.
 * An unknown name must give 0.
 */
package common.resources;

import static org.junit.Assert.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import resources.R;

@RunWith(RobolectricTestRunner.class)
public class ResourceUtilsTest {

    @Test
    public void drawableResolvesByName() {
        int id = ResourceUtils.getDrawableResId("weather_na");
        assertEquals(R.drawable.weather_na, id);
        assertNotNull(ResourceUtils.getDrawable(id));
        assertEquals(0, ResourceUtils.getDrawableResId("no_such_drawable"));
    }
}
