/*
 * Checks TyphoonActivity.start. Given an activity, it launches the typhoon screen, which then
 * inflates its content view; given null, it starts nothing and throws nothing.
 */
package com.beltero.mainstream.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import resources.R;

@RunWith(RobolectricTestRunner.class)
public class TyphoonActivityTest {

    @Test
    public void startOpensTheTyphoonScreen() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TyphoonActivity.start(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(TyphoonActivity.class.getName(), started.getComponent().getClassName());

        // The captured intent is used to build the screen, so the screen is created exactly as
        // start requested.
        TyphoonActivity screen = Robolectric.buildActivity(TyphoonActivity.class, started).setup().get();
        assertNotNull(screen.findViewById(R.id.content_view));
    }

    @Test
    public void startWithNullActivityIsIgnored() {
        TyphoonActivity.start(null);
        // Nothing reaches the application's started-activity queue either.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
