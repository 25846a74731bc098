/*
 * Alias entry point whose getInstance forwards to LocationHelper, so both names share one instance
 * and one callback list.
 */
package com.elvedex.location;

/**
 * The locator under the name SplashActivity uses: the same object as LocationHelper.getInstance().
 */
public final class LocationManager {
    private LocationManager() {
    }

    public static LocationHelper getInstance() {
        return LocationHelper.getInstance();
    }
}
