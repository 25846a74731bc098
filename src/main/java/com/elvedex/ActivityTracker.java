/*
 * A single shared callbacks object ties ActivityStack to activity lifecycles. Only create and
 * destroy act: created activities are added and destroyed ones removed. All other events are
 * deliberately ignored, so the list holds every activity that exists, not just visible ones.
 */
package com.elvedex;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Lifecycle callbacks that keep ActivityStack in step with the app's activities.
 */
public class ActivityTracker {

    /**
     * This has effect only once it is passed to Application.registerActivityLifecycleCallbacks.
     * Until then ActivityStack stays empty.
     */
    private static final Application.ActivityLifecycleCallbacks CALLBACKS =
            new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    // Adding at creation, not at start or resume, keeps stopped and background
                    // activities listed until they are destroyed.
                    ActivityStack.getInstance().add(activity);
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    // Destroy is the only removal. An activity recreated, for example on rotation,
                    // is removed as its old instance, and its new instance is added as a separate
                    // object.
                    ActivityStack.getInstance().remove(activity);
                }
            };

    public static Application.ActivityLifecycleCallbacks getLifecycleCallbacks() {
        return CALLBACKS;
    }
}
