/*
 * Immutable event carrying a short text that says why locating failed, such as "no location fix".
 */
package com.elvedex.location;

/** Posted on EventBus when no location result can be had. */
public class LocationErrorEvent {
    private final String message;

    public LocationErrorEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
