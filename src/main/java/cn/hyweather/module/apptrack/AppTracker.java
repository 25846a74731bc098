/*
 * start takes a context and app key and does nothing, so no tracking runs.
 */
package cn.hyweather.module.apptrack;

import android.content.Context;

/**
 * Stand-in for the install/attribution tracking SDK: no SDK and no key, nothing is tracked.
 */
public class AppTracker {

    public void start(Context context, String appKey) {
    }
}
