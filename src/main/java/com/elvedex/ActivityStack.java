/*
 * A process-wide, ordered list of live activities. ActivityTracker adds and removes entries.
 */
package com.elvedex;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's live activities, oldest first; ActivityTracker adds each created activity and
 * removes it when destroyed.
 */
public class ActivityStack {

    private static final ActivityStack INSTANCE = new ActivityStack();

    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public synchronized void add(Activity activity) {
        // Null and an activity already held are ignored, so a repeated create callback never lists
        // the same object twice.
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /**
     * Removing an activity that is not held leaves the list unchanged.
     */
    public synchronized void remove(Activity activity) {
        activities.remove(activity);
    }

    /** The live list itself, oldest first. */
    public List<Activity> getActivities() {
        return activities;
    }
}
