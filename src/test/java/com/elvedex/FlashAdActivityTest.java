/*
 * Follows FlashAdActivity through start and its lifecycle while counting the EventBus events it
 * posts. The test object itself subscribes: it is registered before and unregistered after every
 * test, and its two handlers append show and close events to one list in order. Destroying the
 * screen posts the close event.
 */
package com.elvedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.elvedex.common.events.FlashCloseEvent;
import com.elvedex.common.events.FlashShowEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import cn.hyweather.module.gdt.R;

@RunWith(RobolectricTestRunner.class)
public class FlashAdActivityTest {

    /**
     * Both handlers append here, so the list order is the order in which the events were posted.
     */
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onShow(FlashShowEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onClose(FlashCloseEvent event) {
        events.add(event);
    }

    @Before
    public void register() {
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        // Unregistering keeps the default bus from delivering to, or holding on to, the instance
        // of a finished test.
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void startShowsTheBannerThenTheStandInLoaderClosesIt() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FlashAdActivity.start(host);
        // The show event is delivered synchronously inside start, before the screen is even
        // created.
        assertEquals(1, events.size());
        assertTrue(events.get(0) instanceof FlashShowEvent);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(FlashAdActivity.class.getName(), started.getComponent().getClassName());

        // Only create runs here, so the banner is checked before start or resume.
        ActivityController<FlashAdActivity> controller = Robolectric.buildActivity(FlashAdActivity.class, started).create();
        FlashAdActivity screen = controller.get();
        ImageView banner = screen.findViewById(R.id.app_logo);
        // com.teldalin.rtweather is the rt channel.
        assertEquals(R.drawable.rt_banner, shadowOf(banner.getDrawable()).getCreatedFromResId());
        controller.start().resume();
        // The stand-in loader has no ad: its finishDelayed(0) closes the screen.
        ShadowLooper.idleMainLooper();
        assertTrue(screen.isFinishing());

        // The close event is the last one posted, after the screen is destroyed.
        controller.pause().stop().destroy();
        assertTrue(events.get(events.size() - 1) instanceof FlashCloseEvent);
    }

    @Test
    public void backDoesNotCloseIt() {
        // Built without an intent; back must still not finish the screen.
        FlashAdActivity screen = Robolectric.buildActivity(FlashAdActivity.class).create().start().resume().get();
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(screen.isFinishing());
    }
}
