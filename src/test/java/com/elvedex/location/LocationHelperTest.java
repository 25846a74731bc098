/*
 * Drives LocationHelper through Robolectric's shadow LocationManager and checks what it leaves in
 * the CaiyunData store and what it reports. Each test plants a last known GPS fix with locate,
 * which then calls requestLocation(false). The asserts run right after that call without idling
 * any looper, so the fix is expected to be handled before the call returns. The store is obtained
 * once through getInstance, and the tests read results from it. The failure path is observed by
 * registering an EventBus subscriber for LocationErrorEvent around the request.
 */
package com.elvedex.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.location.Location;

import com.elvedex.caiyundata.CaiyunData;
import com.elvedex.city.City;
import com.elvedex.city.CityDatabase;
import com.elvedex.city.CityInfo;
import com.beltero.mainstream.activitys.CityManager;

import cn.hyweather.module.bugly.BuglyReporter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocationHelperTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The tests read the located city and the city list from this object, and the second test also
     * sets forceAddLocation on it.
     */
    private final CaiyunData store = CaiyunData.getInstance();

    /**
     * Places the fix as the GPS provider's last known location on the shadow manager, then asks
     * for a location with false as the argument.
     */
    private void locate(double latitude, double longitude) {
        Location fix = new Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        shadowOf(app.getSystemService(android.location.LocationManager.class))
                .setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, fix);
        LocationHelper.getInstance().requestLocation(false);
    }

    @Test
    public void fixNearACitySavesThatCityAsCurrent() {
        // The fix at 30.30, 120.20 is expected to resolve to the city named 杭州, saved as current
        // and flagged with isLocation.
        locate(30.30, 120.20);
        City current = store.getCurrentCity();
        assertEquals("杭州", current.getName());
        assertTrue(current.isLocation());
    }

    @Test
    public void fixIsAddedBesideTheCurrentCityUnlessLocationIsForced() {
        // Saves the database city named 北京 through CityManager.updateCity first, so a current city
        // already exists before any fix arrives.
        for (City c : CityDatabase.getAll(app)) {
            if (c.getName().equals("北京")) CityManager.updateCity(CityInfo.fromCity(c, false), true);
        }
        locate(30.30, 120.20);
        // Without forceAddLocation the earlier city stays current and the located city is inserted
        // at index 0 of the list.
        assertEquals("北京", store.getCurrentCity().getName());
        assertEquals("杭州", store.getCities().get(0).getName());
        // With the flag set, the same fix again makes the located city current, and the list still
        // holds two cities, so the repeated fix adds no duplicate.
        store.forceAddLocation = true;
        locate(30.30, 120.20);
        assertEquals("杭州", store.getCurrentCity().getName());
        assertEquals(2, store.getCities().size());
    }

    @Test
    public void fixWithNegativeLongitudeIsSavedAndReported() {
        // The count is taken first so the check holds even if other tests have already added
        // reports.
        int before = BuglyReporter.getReports().size();
        locate(40.0, -3.7);
        // A negative longitude is still saved unchanged, and the latest report's message must
        // start with the coordinate pair as (40.0,-3.7).
        assertEquals(-3.7, store.getCurrentCity().getLongitude(), 1e-9);
        List<Throwable> reports = BuglyReporter.getReports();
        assertTrue(reports.size() > before);
        String message = reports.get(reports.size() - 1).getMessage();
        assertTrue(message, message.startsWith("定位异常:(40.0,-3.7)"));
    }

    /**
     * A subscriber that keeps only the most recent LocationErrorEvent, so a non-null field proves
     * at least one was posted.
     */
    public static class Errors {
        LocationErrorEvent last;

        @Subscribe
        public void on(LocationErrorEvent event) {
            last = event;
        }
    }

    @Test
    public void noFixPostsLocationError() {
        Errors errors = new Errors();
        // The subscriber is unregistered in finally so it does not stay on the default bus for
        // later tests if the request throws.
        EventBus.getDefault().register(errors);
        try {
            // This test plants no fix, so the request has no location; an error event and an empty
            // city list are expected.
            LocationHelper.getInstance().requestLocation(false);
        } finally {
            EventBus.getDefault().unregister(errors);
        }
        assertTrue(errors.last != null);
        assertTrue(store.getCities().isEmpty());
    }
}
