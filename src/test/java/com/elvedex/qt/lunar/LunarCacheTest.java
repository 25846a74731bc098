/*
 * Tests LunarCache's single-day query and its range fetch against a ReplacementServer that serves
 * files from the target directory. startServer either binds the port already named in the
 * api.base.url property, or takes a free port and writes it into that property. Answers arrive
 * through the main looper, so await idles it until an AtomicBoolean set in the callback flips. The
 * Events subscriber on EventBusHolder collects LunarUpdatedEvent posts for the range test.
 */
package com.elvedex.qt.lunar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.greenrobot.eventbus.Subscribe;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.BindException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import bus.EventBusHolder;
import event.LunarUpdatedEvent;
import model.LunarResponse;
import server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class LunarCacheTest {

    private static ReplacementServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // RetrofitFactory reads api.base.url once: reuse a port already set, else take a free one.
        String url = System.getProperty("api.base.url");
        try {
            // Port 0 takes any free port when no URL is set; otherwise the port from the existing
            // URL is bound.
            server = ReplacementServer.start(url == null ? 0 : URI.create(url).getPort(), new File("target"));
        } catch (BindException alreadyServed) {
            return;
        }
        // The property is set only when absent, so an existing URL is never replaced.
        if (url == null) System.setProperty("api.base.url", "http://localhost:" + server.getPort() + "/");
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) server.stop();
    }

    @Test
    public void queryAsksTheServerThenAnswersFromTheCache() throws Exception {
        // 15:00 local time on 2024-02-10 is expected to come back keyed as 20240210 and as lunar
        // month 1, day 1.
        long time = millis(2024, 2, 10, 15);
        AtomicBoolean done = new AtomicBoolean();
        AtomicInteger key = new AtomicInteger();
        AtomicReference<LunarResponse.LunarDayInfo> first = new AtomicReference<>();
        LunarCache.INSTANCE.queryLunarInfo(time, (k, info) -> {
            key.set(k);
            first.set(info);
            done.set(true);
        });
        // Nothing is cached yet, so the callback must not run synchronously; it waits for the
        // server reply.
        assertFalse(done.get());
        await(done);
        assertEquals(20240210, key.get());
        assertEquals(1, first.get().getLunarMonth());
        assertEquals(1, first.get().getLunarDay());

        AtomicReference<LunarResponse.LunarDayInfo> second = new AtomicReference<>();
        // A different hour on the same day is answered synchronously from the cache with the very
        // same object, which assertSame checks without any await.
        LunarCache.INSTANCE.queryLunarInfo(millis(2024, 2, 10, 8), (k, info) -> second.set(info));
        assertSame(first.get(), second.get());
    }

    @Test
    public void fetchRangeCachesEveryDayAndPostsLunarUpdated() throws Exception {
        Events events = new Events();
        EventBusHolder.register(events);
        AtomicBoolean done = new AtomicBoolean();
        AtomicBoolean success = new AtomicBoolean();
        try {
            // Seven days starting on 2024-03-08 cover the 8th through the 14th; the callback
            // receives a success flag.
            LunarCache.INSTANCE.fetchRange(millis(2024, 3, 8, 0), 7, ok -> {
                success.set(ok);
                done.set(true);
            });
            await(done);
        } finally {
            EventBusHolder.unRegister(events);
        }
        assertTrue(success.get());
        // Exactly one LunarUpdatedEvent is expected for the whole range, not one per day.
        assertEquals(1, events.received.size());
        for (int d = 8; d <= 14; d++) assertNotNull(LunarCache.INSTANCE.getLunarInfo(millis(2024, 3, d, 12)));
        // 23:00 on the 9th reads lunar 1/29 and midnight on the 10th reads 2/1, so lookups must
        // map any hour to its local calendar day.
        LunarResponse.LunarDayInfo eve = LunarCache.INSTANCE.getLunarInfo(millis(2024, 3, 9, 23));
        assertEquals(1, eve.getLunarMonth());
        assertEquals(29, eve.getLunarDay());
        LunarResponse.LunarDayInfo first = LunarCache.INSTANCE.getLunarInfo(millis(2024, 3, 10, 0));
        assertEquals(2, first.getLunarMonth());
        assertEquals(1, first.getLunarDay());
    }

    public static class Events {
        final List<LunarUpdatedEvent> received = new ArrayList<>();

        @Subscribe
        public void onLunarUpdated(LunarUpdatedEvent event) {
            received.add(event);
        }
    }

    /**
     * clear() drops the current time's minutes, seconds and milliseconds that getInstance filled
     * in; the month argument is 1-based and is converted to Calendar's 0-based month.
     */
    private static long millis(int year, int month, int day, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, hour, 0);
        return calendar.getTimeInMillis();
    }

    /** Runs the main looper until the answer has come back from the io thread. */
    private static void await(AtomicBoolean done) throws InterruptedException {
        // The 15-second cap makes a missing answer fail with the message "no answer" instead of
        // hanging, and each 10 ms sleep gives the io thread time between idles.
        long end = System.currentTimeMillis() + 15000;
        while (!done.get() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer", done.get());
    }
}
