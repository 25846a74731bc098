/*
 * Asks NativeLibLoader for a library name that no search location holds, and expects false rather
 * than an exception.
 */
package app.nativelib;

import static org.junit.Assert.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class NativeLibLoaderTest {

    @Test
    public void libraryThatIsNowhereIsNotLoaded() {
        assertFalse(NativeLibLoader.loadLibrary(RuntimeEnvironment.getApplication(), "no_such_weather_lib"));
    }
}
