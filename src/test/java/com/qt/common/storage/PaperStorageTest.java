/*
 * Checks that PaperStorage.get returns a list equal to the one put under a key. Putting null must
 * remove the key, so the two-argument get falls back to its default.
 */
package com.qt.common.storage;

import static org.junit.Assert.*;

import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

/** Paper is started by the application (AppGlobals.init through BaseApplication.initBase). */
@RunWith(RobolectricTestRunner.class)
public class PaperStorageTest {

    @Test
    public void objectRoundTripsAndNullDropsTheKey() {
        ArrayList<String> cities = new ArrayList<>(Arrays.asList("北京", "上海"));
        PaperStorage.put("cities", cities);
        assertEquals(cities, PaperStorage.get("cities"));
        PaperStorage.put("cities", null);
        assertEquals("none", PaperStorage.get("cities", "none"));
    }
}
