/*
 * Static init entry point for update checks; calling it has no effect.
 */
package com.elvedex.update;

/**
 * Stand-in for the app-update service: there is never an update to offer.
 */
public class UpdateHelper {

    public static void init() {
    }
}
