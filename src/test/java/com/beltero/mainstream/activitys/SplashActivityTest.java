/*
 * Exercises how SplashActivity routes a launch. A first launch shows the user agreement dialog.
 * Agreeing stores two flags and moves on to city setup, or to HomeActivity when location
 * permission and a last-known fix are available; refusing leads to an exit dialog. A later launch
 * skips the dialog and forwards to HomeActivity, a view link goes to whichever activity answers
 * its action, and a push intent carrying an alert reaches HomeActivity, which shows the alert.
 */
package com.beltero.mainstream.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.beltero.mainstream.dialogs.ExitDialog;
import com.beltero.mainstream.dialogs.UserAgreementDialog;
import com.elvedex.caiyundata.CaiyunData;
import com.elvedex.city.City;
import com.elvedex.city.CityDatabase;
import com.elvedex.city.CityInfo;
import com.elvedex.common.SharedPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.lang.ref.WeakReference;

import resources.R;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Action of the intent built by push(); the splash is started with it directly.
     */
    static final String PUSH = "com.coloros.push.teldalin.internal";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void noHomeScreenOfAnEarlierTest() {
        // Statics outlive each test's Application: a home screen left by an earlier test must not take the push.
        ReflectionHelpers.setStaticField(HomeActivity.class, "shown", new WeakReference<HomeActivity>(null));
    }

    private Intent launcher() {
        // The package's launcher intent, so the splash is started the way the home screen starts
        // it.
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    private SplashActivity start(Intent intent) {
        // setup runs create, start and resume; idling afterwards lets posted work, such as showing
        // the dialog, run.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return splash;
    }

    private static void agreed() {
        // Storing the agreement flag makes the next launch behave as a later start, with no
        // agreement dialog.
        SharedPrefs.putBoolean("yonghuxieyi", true);
    }

    private void saveCity(String name) {
        // Saves every database entry with the given name, so a duplicate name would be saved more
        // than once.
        for (City c : CityDatabase.getAll(app)) {
            if (c.getName().equals(name)) CityManager.updateCity(CityInfo.fromCity(c, false), true);
        }
    }

    private String nextStarted() {
        Intent next = shadowOf(app).getNextStartedActivity();
        // Returns null when nothing was started, which the refusal test relies on.
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Clicks a dialog button and idles the looper, so the click's posted effects land before the
     * assertions.
     */
    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void firstStartAgreeOpensCityPageBeforeCountdown() {
        SplashActivity splash = start(launcher());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UserAgreementDialog && dialog.isShowing());
        click(dialog, R.id.btn_agree);
        // Agreeing sets both agreement flags, not just the one agreed() writes.
        assertTrue(SharedPrefs.getBoolean("yonghuxieyi", false) && SharedPrefs.getBoolean("yonghuxieyi2", false));
        // With no saved city and no location, agreeing leads straight to AddCityActivity.
        assertEquals(AddCityActivity.class.getName(), nextStarted());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void refuseThenExitClosesSplash() {
        SplashActivity splash = start(launcher());
        click(ShadowDialog.getLatestDialog(), R.id.btn_refuse);
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof ExitDialog && exit.isShowing());
        click(exit, R.id.btn_exit);
        assertTrue(splash.isFinishing());
        assertNull(nextStarted());
        // Exiting after a refusal leaves the agreement unrecorded, so the next launch asks again.
        assertFalse(SharedPrefs.getBoolean("yonghuxieyi", false));
    }

    @Test
    public void laterStartSkipsDialogAndOpensHomeWithAction() {
        agreed();
        saveCity("北京");
        Intent intent = launcher().putExtra("action", "action_x");
        start(intent);
        // No dialog was created at all during this launch.
        assertNull(ShadowDialog.getLatestDialog());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // An extra on the launch intent is copied onto the intent that opens HomeActivity.
        assertEquals("action_x", next.getStringExtra("action"));
    }

    @Test
    public void agreeWithLocationPermissionSavesLocatedCityAndOpensHome() {
        // Granting both location permissions and seeding a GPS fix lets the agreement step locate
        // the user instead of asking for a city.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.55);
        fix.setLongitude(114.06);
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        start(launcher());
        click(ShadowDialog.getLatestDialog(), R.id.btn_agree);
        // The seeded coordinates resolve to this city, which becomes CaiyunData's current city.
        assertEquals("深圳", CaiyunData.getInstance().getCurrentCity().getName());
        assertEquals(HomeActivity.class.getName(), nextStarted());
    }

    @Test
    public void linkOpensTheScreenAnsweringItsActionWithQueryExtras() {
        agreed();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("hyweather://open?action=com.teldalin.rtweather.action.TYPHOON&k=v"));
        // Only create runs, so the link is handled there, before start or resume.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, link).create().get();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals("com.teldalin.rtweather.action.TYPHOON", next.getAction());
        assertEquals("v", next.getStringExtra("k"));
        // The forwarded intent names an action rather than a component, so the package manager
        // resolves which activity answers it.
        assertEquals(TyphoonActivity.class.getName(), app.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        assertTrue(splash.isFinishing());

        Intent unknown = new Intent(Intent.ACTION_VIEW, Uri.parse("hyweather://open?action=com.teldalin.rtweather.action.NONE&k=v"));
        splash = Robolectric.buildActivity(SplashActivity.class, unknown).create().get();
        // An action that no activity answers starts nothing and leaves the splash open.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }

    private static Intent push() {
        // All extras are strings, including the alert flag "1".
        return new Intent(PUSH).putExtra("cityid", "101010100").putExtra("isAlert", "1").putExtra("alertColor", "red")
                .putExtra("alertTitle", "暴雨红色预警").putExtra("alertMessage", "请注意防范");
    }

    /**
     * Builds the home screen from the given intent and returns its alert text, or null if the
     * alert view is not visible.
     */
    private String homeAlert(Intent homeIntent) {
        assertEquals(HomeActivity.class.getName(), homeIntent.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, homeIntent).setup().get();
        TextView alert = home.findViewById(R.id.tv_alert);
        return alert.getVisibility() == View.VISIBLE ? alert.getText().toString() : null;
    }

    @Test
    public void pushLaunchReachesHomeShowingTheAlert() {
        agreed();
        saveCity("北京");
        start(push());
        // The home alert joins the title and the message with a newline.
        assertEquals("暴雨红色预警\n请注意防范", homeAlert(shadowOf(app).getNextStartedActivity()));
    }

    @Test
    public void pushRelaunchWhileNotTaskRootShowsAlertOnHome() {
        agreed();
        saveCity("北京");
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, push());
        // Marked as not the task root before create, as when relaunched over an existing task; the
        // splash then finishes during create and still forwards the alert.
        shadowOf(controller.get()).setIsTaskRoot(false);
        controller.create();
        assertTrue(controller.get().isFinishing());
        assertEquals("暴雨红色预警\n请注意防范", homeAlert(shadowOf(app).getNextStartedActivity()));
    }

    @Test
    public void backAndHomeKeysDoNotCloseSplash() {
        SplashActivity splash = start(launcher()); // waits at the agreement
        // Each key is sent as a full down-then-up pair, as a real press delivers it.
        for (int key : new int[]{KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_HOME}) {
            splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
        // Neither key finishes the splash.
        assertFalse(splash.isFinishing());
    }
}
