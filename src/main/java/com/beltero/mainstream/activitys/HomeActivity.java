/*
 * Home screen showing the current city, the saved-city list and an alert text, all redrawn by
 * render from CaiyunData and the alert state. Static state links the event subscriber to the
 * screen. EVENTS is one subscriber for the whole process, shown weakly points to the last created
 * or resumed instance, and pendingPush holds a pushed alert until the next render. The start
 * methods and onCreate both register EVENTS, so events are received whether or not a screen
 * exists. readIntent turns an intent's push extras back into the alert.
 */
package com.beltero.mainstream.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.beltero.mainstream.adapters.CityAdapter;
import com.beltero.mainstream.events.JumpCityEvent;
import com.beltero.mainstream.events.PushNotificationEvent;
import com.beltero.mainstream.events.WidgetNotificationEvent;
import com.elvedex.caiyundata.CaiyunData;
import com.elvedex.city.City;
import com.elvedex.common.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.lang.ref.WeakReference;

import resources.R;

/**
 * The home screen: the current city, the saved cities and the alert of an opened push.
 *
 * Its events (JumpCityEvent, PushNotificationEvent, WidgetNotificationEvent) are posted right
 * after a start call, before the screen exists, so they are received by {@link Events}, which is
 * registered by every start call: a JumpCityEvent saves the city and makes it current, a push is
 * kept until the screen shows it, and the screen on show (if any) is refreshed. The start calls
 * reuse a running home screen (CLEAR_TOP | SINGLE_TOP → onNewIntent), so repeated calls are fine.
 */
public class HomeActivity extends BaseActivity {
    static final Logger logger = LoggerFactory.getLogger("HomeActivity");
    static final String EXTRA_ACTION = "action";
    static final String EXTRA_PUSH = "push";

    private static final Events EVENTS = new Events();
    /**
     * Weak, so holding it does not keep a destroyed screen in memory; refreshShown also checks
     * isFinishing before use.
     */
    private static WeakReference<HomeActivity> shown = new WeakReference<>(null);
    /**
     * Written by the MAIN-thread subscriber and read by render from lifecycle methods, so both
     * happen on the main thread.
     */
    private static PushNotificationEvent pendingPush;

    private TextView currentCityView;
    private TextView alertView;
    private ListView cityListView;
    private final CityAdapter cityAdapter = new CityAdapter();
    /**
     * The alert this instance shows. It is replaced by an intent push or by pendingPush and
     * otherwise kept across renders.
     */
    private PushNotificationEvent alert;
    /**
     * Set from the intent's action extra on each create or new intent; null when the extra is
     * absent.
     */
    String action;

    public static void start(Activity activity) {
        activity.startActivity(intent(activity));
    }

    public static void startWithAction(Activity activity, String action) {
        Intent intent = intent(activity);
        intent.putExtra(EXTRA_ACTION, action);
        activity.startActivity(intent);
    }

    /**
     * The event's fields go into extras under the keys readIntent reads back, and EXTRA_PUSH marks
     * the intent as carrying a push.
     */
    public static void startWithPush(Activity activity, PushNotificationEvent event) {
        Intent intent = intent(activity);
        intent.putExtra(EXTRA_PUSH, true);
        intent.putExtra("cityid", event.getCityId());
        intent.putExtra("isAlert", event.getIsAlert());
        intent.putExtra("alertColor", event.getAlertColor());
        intent.putExtra("alertTitle", event.getAlertTitle());
        intent.putExtra("alertMessage", event.getAlertMessage());
        activity.startActivity(intent);
    }

    /**
     * Registering here, before startActivity, means events posted right after a start call already
     * find the subscriber, although the activity is not created yet.
     */
    private static Intent intent(Activity activity) {
        Events.register();
        Intent intent = new Intent(activity, HomeActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings an existing HomeActivity to the top and delivers the
        // intent to onNewIntent instead of creating a second instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    /** The EventBus subscriber of the home screen (see the class comment). */
    public static class Events {
        static void register() {
            // EventBus throws when the same subscriber registers twice, so this check makes
            // repeated start calls and onCreate harmless.
            if (!EventBus.getDefault().isRegistered(EVENTS)) {
                EventBus.getDefault().register(EVENTS);
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onJumpCity(JumpCityEvent event) {
            logger.info("JumpCityEvent {}", event.getCityInfo() == null ? null : event.getCityInfo().getCityId());
            // The city is saved and made current even when no home screen exists; CityManager
            // drops a null CityInfo.
            CityManager.updateCity(event.getCityInfo(), true);
            refreshShown();
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onPush(PushNotificationEvent event) {
            logger.info("PushNotificationEvent {}", event.getAlertTitle());
            // Only the latest push is kept: a second push before a render replaces the first.
            pendingPush = event;
            refreshShown();
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onWidget(WidgetNotificationEvent event) {
            logger.info("WidgetNotificationEvent");
            refreshShown();
        }

        private static void refreshShown() {
            // Nothing is drawn when no screen is alive or it is finishing. The saved data and
            // pendingPush are then picked up by the next onCreate or onResume render.
            HomeActivity activity = shown.get();
            if (activity != null && !activity.isFinishing()) {
                activity.render();
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Events.register();
        setContentView(R.layout.home_activity);
        currentCityView = findViewById(R.id.tv_current_city);
        alertView = findViewById(R.id.tv_alert);
        cityListView = findViewById(R.id.lv_cities);
        cityListView.setAdapter(cityAdapter);
        // Set before render so that events arriving after this point reach this instance.
        shown = new WeakReference<>(this);
        readIntent(getIntent());
        render();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent.
        setIntent(intent);
        readIntent(intent);
        render();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset on every resume so shown names the instance most recently on screen.
        shown = new WeakReference<>(this);
        render();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only while it still points here, so a later instance that took over shown is not
        // forgotten.
        if (shown.get() == this) {
            shown = new WeakReference<>(null);
        }
    }

    private void readIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        action = intent.getStringExtra(EXTRA_ACTION);
        logger.info("action: {}", action);
        // Only an intent marked with EXTRA_PUSH replaces the alert; a plain or action start keeps
        // the previous alert.
        if (intent.getBooleanExtra(EXTRA_PUSH, false)) {
            alert = new PushNotificationEvent(intent.getStringExtra("cityid"), intent.getStringExtra("isAlert"),
                    intent.getStringExtra("alertColor"), intent.getStringExtra("alertTitle"),
                    intent.getStringExtra("alertMessage"));
        }
    }

    void render() {
        // A push from the subscriber overrides the intent's alert and is used once. It stays shown
        // afterwards through alert, not pendingPush.
        if (pendingPush != null) {
            alert = pendingPush;
            pendingPush = null;
        }
        CaiyunData data = CaiyunData.getInstance();
        City current = data.getCurrentCity();
        if (current == null) {
            currentCityView.setText("未添加城市");
        } else {
            // A city from location gets the suffix （定位） after its name.
            currentCityView.setText(current.isLocation() ? current.getName() + "（定位）" : current.getName());
        }
        // No keyword is passed, so nothing in the saved-city list is highlighted.
        cityAdapter.update(data.getCities(), null);
        // The alert shows when the title or the message is non-empty, and a missing part becomes
        // "". For example, title "Storm" with a null message shows "Storm" followed by an empty
        // line.
        if (alert != null && !(TextUtils.isEmpty(alert.getAlertTitle()) && TextUtils.isEmpty(alert.getAlertMessage()))) {
            String title = alert.getAlertTitle() == null ? "" : alert.getAlertTitle();
            String message = alert.getAlertMessage() == null ? "" : alert.getAlertMessage();
            alertView.setText(title + "\n" + message);
            alertView.setVisibility(View.VISIBLE);
        } else {
            alertView.setVisibility(View.GONE);
        }
    }
}
