/*
 * Decides, from the saved-city store and the clock alone, whether a new location fix is wanted;
 * nothing is changed.
 */
package com.beltero.mainstream.utils;

import com.elvedex.caiyundata.CaiyunData;
import com.elvedex.city.City;

/**
 * When the splash should ask the locator for a fix.
 */
public final class LocationHelper {
    /** A saved location city older than this is refreshed. */
    static final long LOCATION_MAX_AGE_MS = 30 * 60 * 1000L;

    private LocationHelper() {
    }

    /**
     * True when the location city should be (re)located: no location city is saved yet, the store
     * asks for one (forceAddLocation), or the last saved fix is older than 30 minutes.
     */
    public static boolean needLocation() {
        CaiyunData data = CaiyunData.getInstance();
        // The store's flag wins over everything else, even a fresh location city.
        if (data.forceAddLocation) {
            return true;
        }
        boolean hasLocationCity = false;
        for (City city : data.getCities()) {
            if (city.isLocation()) {
                hasLocationCity = true;
                break;
            }
        }
        // Math.abs also treats a clock set back by more than 30 minutes as stale. A fix saved 31
        // minutes ago gives 31 > 30 and returns true. A locationTime of 0 always returns true.
        return !hasLocationCity
                || Math.abs(System.currentTimeMillis() - data.getLocationTime()) > LOCATION_MAX_AGE_MS;
    }
}
