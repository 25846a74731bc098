/*
 * A process-wide singleton whose stop has an empty body, so it may be called any number of times
 * with no effect.
 */
package com.elvedex.city.com.elvedex.manager;

/**
 * Stand-in for the splash ad's manager (package path as the splash imports it): no ad runs, so
 * stop() has nothing to stop.
 */
public class AppManager {

    private static final AppManager INSTANCE = new AppManager();

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public void stop() {
    }
}
