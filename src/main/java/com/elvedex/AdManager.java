/*
 * A process-wide singleton. release has an empty body, so it may be called with any activity,
 * including null, with no effect.
 */
package com.elvedex;

import android.app.Activity;

/**
 * Stand-in for the app's ad manager over the ad SDKs: no ad is ever loaded, so there is nothing
 * to release.
 */
public class AdManager {

    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void release(Activity activity) {
    }
}
