/*
 * An immutable event holding one CityInfo, set once in the constructor, for whoever posts and
 * handles it.
 */
package com.beltero.mainstream.events;

import com.elvedex.city.CityInfo;

/** A city picked in the search that is not saved yet: the home screen saves it and shows it. */
public class JumpCityEvent {
    private final CityInfo cityInfo;

    public JumpCityEvent(CityInfo cityInfo) {
        this.cityInfo = cityInfo;
    }

    public CityInfo getCityInfo() {
        return cityInfo;
    }
}
