/*
 * Every request runs synchronously on the calling thread, so callbacks, and EventBus subscribers
 * in posting mode, are reached before requestLocation returns. The callback list is static and
 * process-wide, so every caller of getInstance shares it. Callbacks hear only successes; a failure
 * reaches listeners only as the error event, and exactly one error event is posted per failed
 * request.
 */
package com.elvedex.location;

import android.content.Context;
import android.location.Location;

import com.elvedex.city.City;
import com.elvedex.city.CityDatabase;
import com.elvedex.city.CityInfo;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.state.AppGlobals;

/**
 * Device stand-in for the location SDK (also reached as LocationManager): reports what the
 * host's android.location.LocationManager gives. requestLocation takes the last known fix (GPS,
 * then network, then passive), resolves it to the nearest city of the city database and hands
 * the result (the fix's coordinates with that city's id, province, city and district) to every
 * callback and as a LocationEvent. No fix (or no permission) → LocationErrorEvent.
 */
public class LocationHelper {
    private static final Logger logger = LoggerFactory.getLogger("LocationHelper");
    private static final LocationHelper INSTANCE = new LocationHelper();
    /**
     * A copy-on-write list, so a registration from another thread during a notification loop
     * cannot break that loop; the loop sees the snapshot taken when it began.
     */
    private static final List<Callback> callbacks = new CopyOnWriteArrayList<>();
    /**
     * The order is the preference: the first provider with a cached fix wins, even when a later
     * provider holds a newer one.
     */
    private static final String[] PROVIDERS = {
            android.location.LocationManager.GPS_PROVIDER,
            android.location.LocationManager.NETWORK_PROVIDER,
            android.location.LocationManager.PASSIVE_PROVIDER};

    /** Receives each location result. */
    public interface Callback {
        void onLocation(CityInfo locationInfo);
    }

    /**
     * Protected rather than private, so subclasses can exist, while getInstance always returns the
     * one shared instance.
     */
    protected LocationHelper() {
    }

    public static LocationHelper getInstance() {
        return INSTANCE;
    }

    public static void addCallback(Callback callback) {
        // Duplicates are detected by equals, so adding the same callback twice still notifies it
        // only once per result; null is ignored.
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    /**
     * @param showLoading what the SDK call took for a visible loading state; the stand-in answers
     *                    at once either way
     */
    public void requestLocation(boolean showLoading) {
        Context context;
        try {
            // Any exception from the global context lookup becomes an error event instead of
            // escaping the call.
            context = AppGlobals.INSTANCE.getAppContext();
        } catch (Exception e) {
            fail("no application context");
            return;
        }
        // Only cached fixes are read and no update is requested, so a device with no stored fix
        // reports failure at once.
        Location fix = lastKnownFix(context);
        if (fix == null) {
            fail("no location fix");
            return;
        }
        // The city database entry nearest to the fix is the match; a null answer ends in an error
        // event.
        City city = CityDatabase.nearest(context, fix.getLatitude(), fix.getLongitude());
        if (city == null) {
            fail("no city for the fix");
            return;
        }
        // The coordinates are the fix's own, not the matched city's; the id, name and region
        // fields come from the city.
        CityInfo info = new CityInfo(fix.getLatitude(), fix.getLongitude(), city.getCityId(), city.getName(),
                city.getProvince(), city.getCity(), city.getDistrict(), true);
        logger.info("location ({},{}) → {} {}", fix.getLatitude(), fix.getLongitude(), city.getCityId(), city.getName());
        // Callbacks run first, in registration order. An exception thrown by one skips the
        // callbacks after it and the event post.
        for (Callback callback : callbacks) {
            callback.onLocation(info);
        }
        // Subscribers receive the same CityInfo object the callbacks received.
        EventBus.getDefault().post(new LocationEvent(info));
    }

    private static Location lastKnownFix(Context context) {
        android.location.LocationManager lm =
                (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing location service is treated the same as having no fix.
        if (lm == null) {
            return null;
        }
        for (String provider : PROVIDERS) {
            try {
                // Without location permission this throws SecurityException, and an unknown
                // provider throws IllegalArgumentException; either one is logged and the next
                // provider is tried.
                Location location = lm.getLastKnownLocation(provider);
                if (location != null) {
                    return location;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                logger.info("provider {}: {}", provider, e.toString());
            }
        }
        // Reached when all three providers were empty or refused.
        return null;
    }

    private static void fail(String message) {
        logger.info("location failed: {}", message);
        // The error event goes to the default bus, the same bus LocationEvent uses.
        EventBus.getDefault().post(new LocationErrorEvent(message));
    }
}
