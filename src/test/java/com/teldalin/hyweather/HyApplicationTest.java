/*
 * Runs HyApplication under Robolectric and checks several rules. The install time must survive a
 * restart, and deferred SDK startup must wait for agreement and run once per process. Returning
 * from the background shows the flash ad only after more than 30 s away and locates again only
 * after more than 120 s. A worker crash must be reported through the main looper.
 */
package com.teldalin.hyweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.beltero.mainstream.activitys.HomeActivity;
import com.elvedex.FlashAdActivity;
import com.elvedex.caiyundata.CaiyunData;
import com.elvedex.city.City;
import com.elvedex.common.SharedPrefs;
import com.elvedex.common.SpHelper;
import com.elvedex.common.base.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import cn.hyweather.module.bugly.BuglyReporter;

@RunWith(RobolectricTestRunner.class)
// Instrumented so HyApplication's System.currentTimeMillis() follows the looper clock that idle() moves on.
@Config(instrumentedPackages = "com.teldalin.hyweather")
public class HyApplicationTest {

    /** The app process started again over the same data. */
    static class Restarted extends HyApplication {
        /**
         * Calls attachBaseContext and then onCreate, the order in which Android starts an
         * Application.
         */
        void start(Context base) {
            attachBaseContext(base);
            onCreate();
        }
    }

    /**
     * Each log line under tag JQW that contains 延迟初始化 marks one deferred startup, so the count is
     * how many times it ran.
     */
    private static int deferredStartups() {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JQW")) {
            if (item.msg.contains("延迟初始化")) n++;
        }
        return n;
    }

    /**
     * Advances the main looper's clock and runs every task that falls due in that span.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Empties the started-activity queue and returns the newest entry, or null when nothing was
     * started.
     */
    private static Intent drainStarted() {
        Intent last = null, next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) last = next;
        return last;
    }

    @Test
    public void startKeepsInstallTimeAndDefersSdksUntilAgreement() {
        HyApplication app = (HyApplication) RuntimeEnvironment.getApplication();
        long installed = SpHelper.getLong("install_time", 0L);
        assertTrue(installed > 0);
        assertEquals(0, deferredStartups());

        // The user agrees on the splash (possibly twice: agreement and exit dialog): one deferred startup.
        AppContext.getInstance().init();
        AppContext.getInstance().init();
        assertEquals(1, deferredStartups());

        SharedPrefs.putBoolean("yonghuxieyi", true);
        // These five seconds move the clock that install_time would be taken from, so a restart
        // that recorded it again would give a different value.
        idle(5);
        // A fresh application over the same stored data. With the flag set, it is expected to
        // start the SDKs by itself.
        new Restarted().start(app.getBaseContext());
        assertEquals(installed, SpHelper.getLong("install_time", 0L));
        assertEquals(2, deferredStartups());
    }

    @Test
    public void returnFromBackgroundShowsFlashAdOnlyAfterMoreThan30s() {
        SharedPrefs.putBoolean("yonghuxieyi", true);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // Discards whatever setup started, so only starts caused by the return are checked.
        drainStarted();

        home.pause().stop();
        idle(5);
        home.restart().resume();
        assertNull(drainStarted());

        home.pause().stop();
        // 31 s is just over the 30 s limit, so the flash ad must be the newest started activity.
        idle(31);
        home.restart().resume();
        Intent next = drainStarted();
        assertNotNull(next);
        assertEquals(FlashAdActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void returnAfterMoreThan120sWithLocationPermittedLocatesAgain() {
        SharedPrefs.putBoolean("yonghuxieyi", true);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Location shanghai = new Location(LocationManager.GPS_PROVIDER);
        shanghai.setLatitude(31.23);
        shanghai.setLongitude(121.47);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // With both permissions and a GPS fix at 31.23, 121.47, a lookup can succeed without a
        // real provider.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, shanghai);

        home.pause().stop();
        // 60 s is under the 120 s limit, so no lookup runs and the city list stays empty.
        idle(60);
        home.restart().resume();
        assertTrue(CaiyunData.getInstance().getCities().isEmpty());

        home.pause().stop();
        // 121 s is over the limit, so the fix is expected to become the first city, id 101020100,
        // marked as located.
        idle(121);
        home.restart().resume();
        City located = CaiyunData.getInstance().getCities().get(0);
        assertEquals("101020100", located.getCityId());
        assertTrue(located.isLocation());
    }

    @Test
    public void workerThreadCrashIsReportedOnTheMainLooper() throws Exception {
        RuntimeException boom = new RuntimeException("worker failed");
        Thread worker = new Thread(() -> {
            throw boom;
        }, "worker");
        worker.start();
        worker.join();
        // Nothing is reported right after the worker dies. The report appears only once the main
        // looper runs, so it is posted there.
        assertFalse(BuglyReporter.getReports().contains(boom));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(BuglyReporter.getReports().contains(boom));
    }

    @Test
    public void suspectedBlackScreenGoesToThePreviousHandler() {
        Thread[] thread = new Thread[1];
        Throwable[] thrown = new Throwable[1];
        CrashGuard guard = new CrashGuard((HyApplication) RuntimeEnvironment.getApplication(), (t, e) -> {
            thread[0] = t;
            thrown[0] = e;
        });
        // The previous handler is expected to receive the main looper's thread and a new
        // throwable, not the IllegalStateException passed in.
        guard.onMayBeBlackScreen(new IllegalStateException("resume failed"));
        assertSame(Looper.getMainLooper().getThread(), thread[0]);
        assertEquals("black screen", thrown[0].getMessage());
    }
}
