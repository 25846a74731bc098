/*
 * Full-screen splash ad screen. start posts a FlashShowEvent on the default EventBus before
 * launching it, and onDestroy posts a FlashCloseEvent, so listeners see a show and close pair
 * around its lifetime. onCreate finds the container, the skip group and a channel-dependent logo,
 * then hands them to FlashAdLoader. It also passes a listener that shares this activity's resumed
 * flag and finish scheduler. Back key presses are swallowed while it is shown.
 */
package com.elvedex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import cn.hyweather.module.gdt.R;

import com.elvedex.common.ChannelConfig;
import com.elvedex.common.base.BaseActivity;
import com.elvedex.common.events.FlashCloseEvent;
import com.elvedex.common.events.FlashShowEvent;
import com.elvedex.flashloader.FlashAdListener;
import com.elvedex.flashloader.FlashAdLoader;

import org.greenrobot.eventbus.EventBus;

public class FlashAdActivity extends BaseActivity {

    public static void start(Activity activity) {
        EventBus.getDefault().post(new FlashShowEvent());
        activity.startActivity(new Intent(activity, FlashAdActivity.class));
    }

    /**
     * Main-looper handler for the delayed finish; onDestroy sets it to null, and scheduleFinish
     * checks for that so nothing is posted after destruction.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    int pendingDelay = -1;
    /**
     * Cleared by onPause, set by onResume, and also readable and writable by the ad loader through
     * the listener.
     */
    public boolean resumed = false;

    private FrameLayout splashContainer;
    private LinearLayout skipGroup;

    private void initViews() {
        splashContainer = findViewById(R.id.splash_container);
        skipGroup = findViewById(R.id.skip_group);

        appLogo = findViewById(R.id.app_logo);
        // The first matching channel check wins; every other channel gets the default banner.
        if (ChannelConfig.isRt()) {
            appLogo.setImageResource(R.drawable.rt_banner);
        } else if (ChannelConfig.isSsyb()) {
            appLogo.setImageResource(R.drawable.ssyb_banner);
        } else if (ChannelConfig.isZao()) {
            appLogo.setImageResource(R.drawable.zao_banner);
        } else if (ChannelConfig.isZhun()) {
            appLogo.setImageResource(R.drawable.zhunbanner);
        } else {
            appLogo.setImageResource(R.drawable.hybanner);
        }
    }

    ImageView appLogo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flash_activity);
        initViews();
        //加载开屏广告
        this.loadSplashAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().post(new FlashCloseEvent());
        // Pending finish callbacks are dropped before the handler reference is cleared, so no
        // finish runs on a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        ActivityStack.getInstance().remove(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so it neither closes the splash nor reaches the base
        // class.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause clears the flag, so this branch runs only if the loader set it back to true
        // through setResumed while the activity was away; then the activity finishes at once.
        if (resumed) {
            //需要延时0秒finish
            scheduleFinish(0);
        }
        resumed = true;
    }

    private void scheduleFinish(long delay) {
        if (handler != null) {
            // Any earlier pending finish is cancelled first, so only the latest request counts;
            // e.g. finishDelayed(3000) followed by a resume-triggered 0 finishes immediately.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, delay);
        }

    }

    private boolean loadSplashAd() {
        // Bridges the loader to this activity: it reads and writes the same resumed flag that
        // onResume checks, and routes finish requests through scheduleFinish.
        FlashAdListener adListener = new FlashAdListener() {
            @Override
            public boolean isResumed() {
                return resumed;
            }

            @Override
            public void finishDelayed(int delay) {
                scheduleFinish(delay);
            }

            @Override
            public void setResumed(boolean flag) {
                resumed = flag;
            }

            @Override
            public void onShow() {

            }
        };

        FlashAdLoader.create(this, splashContainer, adListener, skipGroup).load();
        return true;
    }

}
