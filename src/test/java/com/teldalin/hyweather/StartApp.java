/*
 * Three helpers share the stack list. launch creates and pushes an activity for an intent, follow
 * launches what the app started and pops finished activities, and topWindow takes what shows from
 * the last entry and the latest dialog. start builds the first intent and then, each simulated
 * second, advances the looper, calls follow and makes any tap that is due.
 */
package com.teldalin.hyweather;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The host: starts the app under Robolectric as a device would, not a test of the app.
 * HyApplication comes from the manifest; the launcher intent (or -Dapp.action / -Dapp.data / -Dapp.extras=k=v,k2=v2)
 * starts the first screen; every activity the app starts is started in turn; the main looper runs forward
 * -Dapp.seconds (default 15). -Dapp.click=Text1,Text2 taps the views showing those texts, one a second, from
 * the third second on; -Dapp.location=lat:lon grants the location permissions and gives the device that fix.
 * Prints the log, the screen on top with its visible texts, and writes -Dapp.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Live activities, oldest first. The last entry is the one on top.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String action = System.getProperty("app.action", "");
        String data = System.getProperty("app.data", "");
        if (!action.isEmpty() || !data.isEmpty()) {
            // A custom intent with data but no action gets ACTION_VIEW, and setPackage keeps
            // resolution within this app.
            intent = new Intent(action.isEmpty() ? Intent.ACTION_VIEW : action);
            if (!data.isEmpty()) intent.setData(Uri.parse(data));
            intent.setPackage(app.getPackageName());
        }
        // Only the first '=' splits, so a=b=c gives key a and value b=c. An entry with no key or
        // no '=', such as the empty default, is skipped, and every value is a string.
        for (String kv : System.getProperty("app.extras", "").split(",")) {
            int eq = kv.indexOf('=');
            if (eq > 0) intent.putExtra(kv.substring(0, eq), kv.substring(eq + 1));
        }
        String fix = System.getProperty("app.location", "");
        if (!fix.isEmpty()) {
            Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
            Location location = new Location(LocationManager.GPS_PROVIDER);
            // The fix is lat:lon, for example 31.23:121.47. A value without ':' throws and ends
            // the run.
            location.setLatitude(Double.parseDouble(fix.split(":")[0]));
            location.setLongitude(Double.parseDouble(fix.split(":")[1]));
            Shadows.shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        }
        launch(intent);
        int seconds = Integer.parseInt(System.getProperty("app.seconds", "15"));
        String[] clicks = System.getProperty("app.click", "").split(",");
        for (int s = 0; s < seconds; s++) {
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            follow(app);
            // A tap listed beyond index seconds − 3 is never made. For example, with app.seconds=3
            // only the first tap happens, at s = 2.
            int c = s - 2;
            if (c >= 0 && c < clicks.length && !clicks[c].isEmpty()) {
                View v = findText(topWindow(), clicks[c]);
                System.out.println("[host] tap \"" + clicks[c] + "\": " + (v == null ? "not on screen" : "done"));
                if (v != null) v.performClick();
                // Runs what the tap posted without moving the clock, then follows anything it
                // started or finished.
                ShadowLooper.idleMainLooper();
                follow(app);
            }
        }
        Activity top = top();
        System.out.println("[host] on screen: " + (top == null ? "nothing (the app closed)" : top.getClass().getName()));
        View window = topWindow();
        if (window != null) {
            List<String> texts = new ArrayList<>();
            collectTexts(window, texts);
            System.out.println("[host] visible texts: " + texts);
            String png = System.getProperty("app.png", "target/screen.png");
            View screen = top != null ? top.getWindow().getDecorView() : window;
            // Each side is at least 1 because createBitmap rejects a zero size. The black fill
            // keeps undrawn areas from staying transparent.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.BLACK);
            screen.draw(canvas);
            // A dialog is drawn centred over its activity. For example, a 1080×1920 screen and a
            // 900×600 dialog give an offset of (90, 660).
            if (window != screen) {
                canvas.translate((bitmap.getWidth() - window.getWidth()) / 2f, (bitmap.getHeight() - window.getHeight()) / 2f);
                window.draw(canvas);
            }
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("[host] screen written to " + png);
        }
    }

    private void launch(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName component = intent.getComponent();
        // Without a component, the intent is resolved through the package manager. An intent
        // nothing answers is only reported, and the stack is left unchanged.
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                System.out.println("[host] no activity answers " + intent);
                return;
            }
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
        System.out.println("[host] start " + type.getName() + " " + intent);
        Activity previous = top();
        if (previous != null) stack.get(stack.size() - 1).pause().stop();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).create();
        // An activity that finishes in onCreate is neither started nor resumed, but it still goes
        // on the stack for follow() to remove.
        if (!controller.get().isFinishing()) controller.start().postCreate(null).resume().visible();
        stack.add(controller);
    }

    /**
     * Launches started intents in order, then scans the stack from the top down. Finished
     * activities are destroyed and removed, and already destroyed ones are only removed.
     */
    private void follow(Application app) throws Exception {
        Intent next;
        while ((next = Shadows.shadowOf(app).getNextStartedActivity()) != null) launch(next);
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().isFinishing() || c.get().isDestroyed()) {
                if (!c.get().isDestroyed()) c.pause().stop().destroy();
                stack.remove(i);
                // i equals the new size only when the removed entry was the top, and then the one
                // below is resumed. For example, [A, B] with B finishing resumes A, while a
                // finishing A then gives i = 0 and resumes nothing.
                if (i == stack.size() && i > 0) stack.get(i - 1).restart().resume();
            }
        }
    }

    private Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /**
     * Only the most recent dialog counts, and only while it shows and belongs to the top activity.
     * Otherwise this returns the top activity's decor view, or null when the stack is empty.
     */
    private View topWindow() {
        Activity top = top();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && ownerOf(dialog) == top) return dialog.getWindow().getDecorView();
        return top == null ? null : top.getWindow().getDecorView();
    }

    /**
     * Unwraps ContextWrapper layers, such as the ContextThemeWrapper a dialog puts around its
     * context, until an Activity is found. Returns null when the dialog was built on a
     * non-activity context.
     */
    private static Activity ownerOf(Dialog dialog) {
        android.content.Context c = dialog.getContext();
        while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) {
            c = ((android.content.ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity ? (Activity) c : null;
    }

    /**
     * Walks depth-first in child order. A view that is not VISIBLE hides its whole subtree, and
     * empty texts are left out.
     */
    private static void collectTexts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectTexts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /**
     * Finds the first visible TextView, depth-first, whose text equals the given one exactly.
     * contentEquals compares characters, so styled text matches its plain form.
     */
    private static View findText(View v, String text) {
        if (v == null || v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
