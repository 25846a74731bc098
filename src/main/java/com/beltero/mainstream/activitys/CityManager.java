/*
 * Static helpers that convert a CityInfo with toCity and pass it to CaiyunData.saveCity, whose
 * second argument says whether to make it current. A null CityInfo is ignored. saveCity always
 * passes false; updateCity passes the caller's flag.
 */
package com.beltero.mainstream.activitys;

import com.elvedex.caiyundata.CaiyunData;
import com.elvedex.city.CityInfo;

/**
 * Writes cities into the saved-city store (CaiyunData): a location result from the locator's
 * callback (HyApplication) or a city picked in the search (JumpCityEvent on HomeActivity).
 */
public final class CityManager {
    private CityManager() {
    }

    /** Saves the city; it becomes current only when no city is current yet. */
    public static void saveCity(CityInfo info) {
        if (info == null) {
            return;
        }
        CaiyunData.getInstance().saveCity(info.toCity(), false);
    }

    /** Saves the city and, when makeCurrent, makes it the current city. */
    public static void updateCity(CityInfo info, boolean makeCurrent) {
        if (info == null) {
            return;
        }
        CaiyunData.getInstance().saveCity(info.toCity(), makeCurrent);
    }
}
