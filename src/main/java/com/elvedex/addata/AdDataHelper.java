/*
 * A non-instantiable holder whose init does nothing and may be called repeatedly.
 */
package com.elvedex.addata;

/**
 * Stand-in: start-up of the ad-data service. There is no ad service to set up.
 */
public final class AdDataHelper {
    private AdDataHelper() {
    }

    public static void init() {
    }
}
