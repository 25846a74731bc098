/*
 * Opens WidgetHelperActivity through its static start from a host activity, then checks its title,
 * its six help images and both back controls. findText is a public recursive text search over a
 * view tree, and WebActivityTest uses it too.
 */
package com.beltero.mainstream.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import resources.R;

@RunWith(RobolectricTestRunner.class)
public class WidgetHelperActivityTest {

    /**
     * Captures the intent that start() sends and builds a fully set-up screen from it.
     */
    private static WidgetHelperActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WidgetHelperActivity.start(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(WidgetHelperActivity.class, started).setup().get();
    }

    /**
     * Searches depth-first and returns the first view whose text equals the string, or null when
     * none does; contentEquals compares any CharSequence, so styled text still matches.
     */
    public static View findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void showsTitleAndTheSsybImagesForTheRtBuild() {
        WidgetHelperActivity screen = open();
        assertNotNull(findText(screen.findViewById(R.id.title_view), "如何添加桌面组件"));
        // com.teldalin.rtweather is none of hy/ss/zhun/zao, so the ssyb set shows.
        int[] views = {R.id.iv_1, R.id.iv_2, R.id.iv_3, R.id.iv_4, R.id.iv_5, R.id.iv_6};
        int[] images = {R.drawable.widget_hp_1_ssyb, R.drawable.widget_hp_2_ssyb, R.drawable.widget_hp_3_ssyb,
                R.drawable.widget_hp_4_ssyb, R.drawable.widget_hp_5_ssyb, R.drawable.widget_hp_6_ssyb};
        for (int i = 0; i < views.length; i++) {
            ImageView image = screen.findViewById(views[i]);
            // getCreatedFromResId reports which drawable resource each image view was given,
            // checked in order for the six views.
            assertEquals(images[i], shadowOf(image.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void titleBackAndBtnBackBothGoBack() {
        WidgetHelperActivity screen = open();
        assertFalse(screen.isFinishing());
        findText(screen.findViewById(R.id.title_view), "返回").performClick();
        assertTrue(screen.isFinishing());

        // A second screen is opened because the first one is already finishing.
        WidgetHelperActivity other = open();
        other.findViewById(R.id.btn_back).performClick();
        assertTrue(other.isFinishing());
    }
}
