/*
 * Opens the city search screen under the AddCityActivity class. start builds a plain intent with
 * no extras.
 */
package com.beltero.mainstream.activitys;

import android.app.Activity;
import android.content.Intent;

/**
 * The city-adding page: the city search (SearchCityActivity) under the name the splash starts.
 */
public class AddCityActivity extends SearchCityActivity {
    /**
     * @param first whether it is opened because no city is saved yet (the splash always passes true)
     */
    public static void start(Activity activity, boolean first) {
        // The first flag is not put into the intent, so the screen opens the same way for true and
        // false.
        activity.startActivity(new Intent(activity, AddCityActivity.class));
    }
}
