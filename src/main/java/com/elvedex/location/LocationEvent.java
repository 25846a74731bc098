/*
 * Immutable event wrapping the CityInfo of a successful location request; when LocationHelper
 * posts it, the info is never null.
 */
package com.elvedex.location;

import com.elvedex.city.CityInfo;

/** Posted on EventBus when a location result is ready. */
public class LocationEvent {
    private final CityInfo cityInfo;

    public LocationEvent(CityInfo cityInfo) {
        this.cityInfo = cityInfo;
    }

    public CityInfo getCityInfo() {
        return cityInfo;
    }
}
