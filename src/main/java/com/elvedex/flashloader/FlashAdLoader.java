/*
 * Binds a flash-ad request to an activity, an ad container, a skip group and a listener through
 * the static create factory. load() never touches the views it was given; it only posts one task
 * to the main looper, and that task releases the screen.
 */
package com.elvedex.flashloader;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Stand-in: the flash (splash) ad loader over an ad service that has no ad to offer. load() shows
 * nothing and, on the main thread, tells the listener at once that the ad is over:
 * onNext(0) (the splash goes on) and finishDelayed(0) (the flash-ad screen closes).
 */
public class FlashAdLoader {
    private final Activity activity;
    private final FrameLayout container;
    private final FlashAdListener listener;
    private final LinearLayout skipGroup;

    private FlashAdLoader(Activity activity, FrameLayout container, FlashAdListener listener, LinearLayout skipGroup) {
        this.activity = activity;
        this.container = container;
        this.listener = listener;
        this.skipGroup = skipGroup;
    }

    public static FlashAdLoader create(Activity activity, FrameLayout container, FlashAdListener listener, LinearLayout skipGroup) {
        return new FlashAdLoader(activity, container, listener, skipGroup);
    }

    public void load() {
        // Without a listener nothing could release the screen, so load returns with nothing
        // posted.
        if (listener == null) {
            return;
        }
        // Posting defers the callbacks even when the caller is already on the main thread, so they
        // run only after the caller's current work, such as onCreate, has returned.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // onNext comes before finishDelayed, and both get zero, so a splash moves on and
                // an ad screen closes without waiting.
                listener.onNext(0);
                listener.finishDelayed(0);
            }
        });
    }
}
