/*
 * Tracks foreground and background by counting started activities through Application lifecycle
 * callbacks. Each register call installs its own Tracker with its own counter and flag, so two
 * registrations report independently. Each callback receives the activity that caused the change
 * and ActivityStack's activity list wrapped in a SoftReference.
 */
package cn.hyweather.module.gdt;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.elvedex.ActivityStack;

import java.lang.ref.SoftReference;
import java.util.List;

/**
 * The app's foreground tracker. It counts started activities: when the last started activity
 * stops the app went to the background (onBackground); when an activity starts again after that
 * the app is back (onForeground). Each call gets the live activities that ActivityTracker keeps in
 * ActivityStack, oldest first.
 */
public class GdtHelper {

    public interface GdtCallback {
        void onForeground(Activity activity, SoftReference<List<Activity>> activityStacks);

        void onBackground(Activity activity, SoftReference<List<Activity>> activityStacks);
    }

    public static void register(Application application, GdtCallback callback) {
        application.registerActivityLifecycleCallbacks(new Tracker(callback));
    }

    static final class Tracker implements Application.ActivityLifecycleCallbacks {
        private final GdtCallback callback;
        private int started;
        private boolean inBackground;

        Tracker(GdtCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            started++;
            // Foreground is reported only on a return from background. The app's first start
            // (count 0 to 1 while inBackground is false) reports nothing.
            if (started == 1 && inBackground) {
                inBackground = false;
                callback.onForeground(activity, new SoftReference<>(ActivityStack.getInstance().getActivities()));
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Clamped so a stop without a counted start, such as one after registering while an
            // activity was already started, cannot make the count negative.
            if (started > 0) {
                started--;
            }
            // A stop caused by a configuration change such as rotation is skipped because the
            // activity is recreated at once. inBackground then stays false, so the restart is not
            // reported as a return.
            if (started == 0 && !activity.isChangingConfigurations()) {
                inBackground = true;
                callback.onBackground(activity, new SoftReference<>(ActivityStack.getInstance().getActivities()));
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
