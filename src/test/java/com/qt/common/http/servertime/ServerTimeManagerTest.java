/*
 * Checks that ServerTimeManager.INSTANCE.getServerTime gives the device clock while no time server
 * answers. Once a server whose clock runs an hour ahead is listening, it must give a time about an
 * hour ahead. The static offsetMillis field holds what the singleton has learnt, so the test
 * clears it through reflection before and after.
 */
package com.qt.common.http.servertime;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import okhttp3.Request;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import server.ReplacementServer;
import server.SharedServer;

/**
 * ServerTimeService asks http://timeserver.example/ (port 80), which the test hosts file resolves
 * to this machine: the test starts the replacement server there with its clock an hour ahead.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerTimeManagerTest {

    private static final long HOUR = 3_600_000L;

    @Test
    public void localClockUntilTheTimeServerAnswersThenTheServerClock() throws Exception {
        Request request = new Request.Builder().url("http://localhost/x").build();
        // set(null, ...) below works because the field is static.
        Field offset = ServerTimeManager.class.getDeclaredField("offsetMillis");
        offset.setAccessible(true);
        offset.set(null, null); // a singleton: forget what an earlier test learnt
        ReplacementServer timeServer = null;
        try {
            // nothing listens on port 80: the local clock, before and after the failed ask
            assertEquals(System.currentTimeMillis(), ServerTimeManager.INSTANCE.getServerTime(request), 1000);
            // Reading again a second later shows that the failed ask left no wrong offset behind.
            Thread.sleep(1000);
            assertEquals(System.currentTimeMillis(), ServerTimeManager.INSTANCE.getServerTime(request), 1000);

            timeServer = ReplacementServer.start(80, SharedServer.start(), HOUR);
            long lead = 0;
            // Polls every 50 ms for up to ten seconds until the lead nears HOUR. On timeout the
            // last lead is kept and fails the assertion.
            for (long end = System.currentTimeMillis() + 10_000; lead < HOUR - 1000 && System.currentTimeMillis() < end; ) {
                Thread.sleep(50);
                lead = ServerTimeManager.INSTANCE.getServerTime(request) - System.currentTimeMillis();
            }
            assertEquals(HOUR, lead, 1000);
        } finally {
            if (timeServer != null) timeServer.stop();
            offset.set(null, null);
        }
    }
}
