/*
 * Checks that the shared Gson reads numeric fields given as empty strings, non-numeric text or
 * null as zero, while a numeric string still parses.
 */
package app.net;

import static org.junit.Assert.*;

import com.google.gson.Gson;
import org.junit.*;

public class GsonProviderTest {

    static class Numbers {
        /**
         * Every field starts at -1, so a zero after parsing proves the adapter wrote it rather
         * than leaving the default.
         */
        int a = -1;
        long b = -1;
        float c = -1;
        double d = -1;
    }

    @Test
    public void emptyOrUnparsableNumbersReadAsZero() {
        Gson gson = GsonProvider.INSTANCE.getGson();
        assertEquals(0, gson.fromJson("{\"a\":\"\"}", Numbers.class).a);

        Numbers n = gson.fromJson("{\"a\":\"12\",\"b\":\"x\",\"c\":null,\"d\":\"\"}", Numbers.class);
        assertEquals(12, n.a);
        assertEquals(0L, n.b);
        assertEquals(0f, n.c, 0f);
        assertEquals(0d, n.d, 0d);
    }
}
