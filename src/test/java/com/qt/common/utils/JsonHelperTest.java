/*
 * Checks that JsonHelper answers bad input with null or the given default instead of throwing:
 * malformed text, an array where an object is wanted and the reverse, a non-numeric value, a
 * missing key and a null object.
 */
package com.qt.common.utils;

import static org.junit.Assert.*;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class JsonHelperTest {

    @Test
    public void badInputGivesDefaults() {
        JsonHelper json = JsonHelper.INSTANCE;
        assertNull(json.parseJsonObject("{not json"));
        assertNull(json.parseJsonObject("[1,2]"));
        assertNull(json.parseJsonArray("{\"a\":1}"));

        JSONObject obj = json.parseJsonObject(" {\"n\":\"abc\",\"b\":\"maybe\"} ");
        assertEquals(7, json.optInt(obj, "n", 7));
        assertEquals(7, json.optInt(obj, "missing", 7));
        assertEquals(7, json.optInt(null, "n", 7));
        // "maybe" is not a boolean, so the test expects the default, true.
        assertTrue(json.optBoolean(obj, "b", true));
    }
}
