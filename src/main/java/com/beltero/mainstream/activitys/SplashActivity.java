/*
 * Launch screen that decides where the app goes at start. onCreate reads the launching intent,
 * lets handleUrlScheme forward a VIEW link's action to a matching activity in this package, and,
 * when the activity is not the task root, sends widget, notification or push launches straight to
 * HomeActivity or AddCityActivity. Otherwise it builds the layout, registers with EventBus and
 * asks AdViewModel to load an ad. A closed ad triggers a user fetch, and the user's agreed
 * LiveData either shows the agreement dialog or calls startApp, which loads ad data, may request
 * location and starts the flash ad with its countdowns. goToHome ends this normal path; it is
 * reached from a countdown, from the ad listener, or from onResume, and it relies on the canJump
 * and resumed flags, which onPause clears.
 */
package com.beltero.mainstream.activitys;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.PermissionUtils;
import com.huawei.hms.ads.HwSplashManager;
import com.elvedex.AdManager;
import com.elvedex.SdkInitializer;
import com.elvedex.addata.AdConfigViewModel;
import com.elvedex.addata.AdDataViewModel;
import com.elvedex.caiyundata.CaiyunData;
import com.elvedex.city.com.elvedex.manager.AppManager;
import com.elvedex.common.SharedPrefs;
import com.elvedex.common.base.BaseActivity;
import com.elvedex.common.base.AppContext;
import com.elvedex.common.utils.CommonUtils;
import com.elvedex.flashloader.FlashAdListener;
import com.elvedex.flashloader.FlashAdLoader;
import com.elvedex.location.LocationErrorEvent;
import com.elvedex.location.LocationEvent;
import com.elvedex.location.LocationManager;
import com.elvedex.models.UserViewModel;
import com.beltero.mainstream.dialogs.ExitDialog;
import com.beltero.mainstream.dialogs.UserAgreementDialog;
import com.beltero.mainstream.events.PushNotificationEvent;
import com.beltero.mainstream.events.WidgetNotificationEvent;
import com.beltero.mainstream.model.AdViewModel;
import com.beltero.mainstream.utils.LocationHelper;
import com.jaeger.library.StatusBarUtil;

import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import resources.R;

public class SplashActivity extends BaseActivity {
    Logger logger = LoggerFactory.getLogger("SplashActivity");
    /**
     * Set by the flash ad listener and by onResume, and cleared in onPause; when it is true at the
     * next onResume, the screen leaves for home.
     */
    public boolean canJump = false;
    /**
     * True only between onResume and onPause; a countdown navigates only while it is true.
     */
    public boolean resumed=false;
    ImageView appLogo;
    private FrameLayout splashContainer;
    private LinearLayout skipGroup;
    /**
     * Main-looper handler for the countdowns; onDestroy removes its callbacks and nulls it, after
     * which startCountdown posts nothing.
     */
    Handler handler;
    AdViewModel adModel;
    UserViewModel userModel;
    /**
     * The launching intent's "action" string extra, handed on to HomeActivity in goToHome.
     */
    String action=null;
    /**
     * The launching intent's own action, compared with the push action in onCreate and in
     * goToHome.
     */
    String intentAction=null;
    boolean launchHandled = false;


    private void startApp() {
        loadAdData();
        // Below Android 6.0 (API 23), permissions are granted at install time, and the
        // hy_read_phone_state flag is set to true for those devices.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            SharedPrefs.putBoolean("hy_read_phone_state", true);
        }
        // Location is requested only when LocationHelper needs it and both coarse and fine
        // permissions are already granted; no permission is asked for here.
        if (LocationHelper.needLocation()) {
            boolean permission = PermissionUtils.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
            if (permission) {
                LocationManager.getInstance().requestLocation(false);
            }
        }
        // The flash ad starts whatever the location outcome.
        startFlashAd();
    }





    /**
     * Returns false when the agreement flag is already stored, so the caller starts the app
     * itself; otherwise it shows the dialog and returns true, and startApp runs later from the
     * agree button or from the exit dialog's confirm button.
     */
    private boolean showUserAgreement() {
        boolean yonghuxieyi = SharedPrefs.getBoolean("yonghuxieyi",false);
        if(yonghuxieyi){
            return false;
        }
        final UserAgreementDialog dialog= new UserAgreementDialog(this);
        dialog.setOnAgreeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Both flags are stored before init and startApp, so the next launch skips the
                // dialog and onCreate initializes the ad SDK.
                SharedPrefs.putBoolean("yonghuxieyi",true);
                SharedPrefs.putBoolean("yonghuxieyi2",true);
                AppContext.getInstance().init();
                startApp();
            }
        });
        dialog.setOnRefuseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Refusing does not close the app at once; the exit dialog offers to agree a
                // second time.
                showExitDialog();
            }
        });
        dialog.show();
        return true;
    }

    /**
     * Exit finishes this activity; confirm repeats the same steps as the agree button.
     */
    private void showExitDialog() {
        final ExitDialog dialog=new ExitDialog(this);
        dialog.setOnExitListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SharedPrefs.putBoolean("yonghuxieyi",true);
                SharedPrefs.putBoolean("yonghuxieyi2",true);
                AppContext.getInstance().init();
                startApp();
            }
        });
        dialog.show();

    }


    /**
     * 启动倒计时，milliSeconds后若页面处于前台则跳转到主页
     */
    private void startCountdown(int milliSeconds) {
        logger.info("倒计时：{}", milliSeconds);
        // A null handler means onDestroy has already run, so no delayed task is posted.
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A timer that fires while the screen is paused does nothing; leaving is then
                    // up to onResume through canJump, or to the ad listener.
                    if (resumed) {
                        logger.info("go主页：3、timeCount主页");
                        goToHome();
                    } else {
                        logger.info("timeCount end onResume ：{}", resumed);
                    }
                }
            }, milliSeconds);
        }
    }


    private void unregisterEventBus() {
        // Both goToHome and onDestroy call this; the check turns the second call into a no-op.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 处理通过scheme启动的action
     * 当前只根据action跳转到对应页面
     */
    private void handleUrlScheme(Intent intent) {
        // Any failure while reading the link is printed, and onCreate carries on with its normal
        // path.
        try {
            String action = intent.getAction();
            if (Intent.ACTION_VIEW.equals(action)) {
                Uri uri = intent.getData();
                if (null != uri) {
                    try {
                        String urlImpl = uri.toString();
                        logger.debug("urlImpl:{}", urlImpl);
                        // The "action" query parameter names an intent action; for example,
                        // ?action=X&city=1 starts the activity that handles action X with string
                        // extras action=X and city=1.
                        String actionExtra = uri.getQueryParameter("action");
                        Set<String> params = uri.getQueryParameterNames();
                        //uri参数一般使用action来表示需要跳转的目的地
                        if (!TextUtils.isEmpty(actionExtra)) {
                            Intent targetIntent = new Intent(actionExtra);
                            //只打开当前包名中的Activity
                            targetIntent.setPackage(CommonUtils.getPackageName(this));
                            List<ResolveInfo> list = getPackageManager().queryIntentActivities(targetIntent, PackageManager.MATCH_DEFAULT_ONLY);
                            // When nothing in this package handles the action, the link is ignored
                            // and the splash continues.
                            if (CommonUtils.isNotEmpty(list)) {
                                //如果参数里面有参数，将参数传过去
                                if (CommonUtils.isNotEmpty(params)) {
                                    for (String key : params) {
                                        String value = uri.getQueryParameter(key);
                                        logger.info("urlImpl putExtra,{}:{}", key, value);
                                        targetIntent.putExtra(key, value);
                                    }
                                } else {
                                    logger.info("urlImpl 没有参数");
                                }
                                startActivity(targetIntent);
                                // finish only marks the activity to close; onCreate still runs on
                                // after this method returns.
                                finish();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void goToHome() {
        logger.info("========================doNext page  onResume = {}", resumed);
        // Unregistering first stops this instance from getting further location events once it is
        // leaving.
        unregisterEventBus();
        //没有已添加的城市时先进入添加城市页面，否则进入应用主页
        if (!CommonUtils.isNotEmpty(CaiyunData.getInstance().getCities())) {
            AddCityActivity.start(this, true);
        } else {
            // For a push launch, the extras of the launching intent become a PushNotificationEvent
            // for HomeActivity; any other launch passes the action extra on, which may be null.
            if ("com.coloros.push.teldalin.internal".equals(intentAction)) {
                Intent intent=getIntent();
                String cityId=intent.getStringExtra("cityid");
                String isAlert= intent.getStringExtra("isAlert");
                String alertColor= intent.getStringExtra("alertColor");
                String alertTitle= intent.getStringExtra("alertTitle");
                String alertMessage= intent.getStringExtra("alertMessage");
                logger.info("push cityid =>：{},isAlert:{},alertColor:{},alertTitle:{},alertMessage:{}",cityId,isAlert,alertColor,alertTitle,alertMessage);
                HomeActivity.startWithPush(this,new PushNotificationEvent(cityId,isAlert,alertColor,alertTitle,alertMessage));

            } else {
                HomeActivity.startWithAction(this,action);
            }
        }
        // Every branch ends by finishing the splash.
        finish();
    }

    private void stopAdManager() {
        try {
            // Any exception from getInstance or stop is printed, so the adReady observer always
            // returns normally.
            if (null != AppManager.getInstance()) {
                AppManager.getInstance().stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    private void setupStatusBar(){
        // An alpha of 0 makes the status bar fully transparent, and no view is offset below it.
        StatusBarUtil.setTranslucentForImageView(this,0,null);
    }

    private void findViews(){
        splashContainer = findViewById(R.id.splash_container);
        skipGroup=findViewById(R.id.skip_group);
        appLogo=findViewById(R.id.app_logo);
    }

    private void loadAdData() {
        // Both view models are scoped to this activity, so splash ad data, flash ad data and ad
        // config all start loading here together.
        AdDataViewModel adDataViewModel = new ViewModelProvider(this).get(AdDataViewModel.class);
        adDataViewModel.loadSplashAd();
        adDataViewModel.loadFlashAd();
        AdConfigViewModel adConfigViewModel = new ViewModelProvider(this).get(AdConfigViewModel.class);
        adConfigViewModel.loadConfig();
    }
    private void registerEventBus(){
        //注册eventbus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Returns true in every case, so location and location-error events only hide the loading
     * view.
     */
    private boolean shouldShowAd(){
        return true;
    }

    private boolean startFlashAd() {
        // The listener ties the ad loader to this activity: it reads and writes canJump, leaves on
        // onNext, and starts a 6000 ms countdown once the ad shows.
        FlashAdListener listener = new FlashAdListener() {
            @Override
            public boolean canJump() {
                return canJump;
            }

            @Override
            public void setCanJump(boolean can) {
                logger.info( "++++++++++++++++++++setCanJump:{} ", can);
               canJump = can;
            }

            @Override
            public void onNext(int duration) {
                logger.info("go主页：5、adNext主页");
                goToHome();
            }

            @Override
            public void onShow() {
                startCountdown(6000);
            }
        };
        // Fallback timer set before loading: if nothing else has navigated and the screen is
        // resumed after 12000 ms, goToHome runs.
        startCountdown(12000);
        FlashAdLoader.create(this, splashContainer, listener,skipGroup).load();
        return true;
    }

    @Override
    protected void observeData() {
        super.observeData();
        // The observer ignores the value: any change hides the loading view, then shows the
        // agreement dialog or starts the app.
        userModel=new ViewModelProvider(this).get(UserViewModel.class);
        userModel.agreed.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                hideLoading();
                if( !showUserAgreement()) {
                    startApp();
                }
            }
        });

        adModel=new ViewModelProvider(this).get(AdViewModel.class);
        // Any adClosed change fetches the user, which leads on to the agreed observer, the
        // agreement check and startApp.
        adModel.adClosed.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                userModel.fetchUser();
            }
        });
        // Any adReady change clears the ad and stops AppManager; the value is ignored.
        adModel.adReady.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                adModel.clearAd();
                stopAdManager();

            }
        });
    }

    /**
     * 接收定位成功的事件
     */
    @Subscribe(priority = 0, sticky = false, threadMode = ThreadMode.MAIN)
    public void location(LocationEvent event) {
        // Only hides loading, since shouldShowAd is true.
        hideLoading();

        if( !shouldShowAd()){
            logger.info("go主页：1、定位后不显示广告，跳转主页");
            goToHome();
        }
    }

    /**
     * 接收定位失败的事件
     */
    @Subscribe(priority = 0, sticky = false, threadMode = ThreadMode.MAIN)
    public void locationError(LocationErrorEvent event) {
        hideLoading();

        if( !shouldShowAd()){
            logger.info("go主页：2、定位失败，跳转主页");
            goToHome();
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logger.info("华为 极速 开启");
        // The ad SDK is set up only if the agreement flag was stored on an earlier launch; on a
        // first launch these calls are skipped.
        if(SharedPrefs.getBoolean("yonghuxieyi",false)){
            SdkInitializer.initAds();
            HwSplashManager.autoEnableSplashAd(this);
        }

        launchHandled = false;
        // Created before any branch, so onDestroy finds a handler even after the early returns
        // below.
        handler = new Handler(Looper.getMainLooper());
        Intent intent = getIntent();
        action = intent.getStringExtra("action");
        intentAction=intent.getAction();
        handleUrlScheme(intent);
        // When other activities sit below this one in the task, widget, notification and push
        // launches skip the splash; each branch finishes and returns before setContentView.
        if (!isTaskRoot()) {
            logger.info("后台--启动");
            if ("action_widget".equals(action) || "action_notification".equals(action)) {
                //点击插件或者通知栏跳转
                if (CommonUtils.isNotEmpty(CaiyunData.getInstance().getCities())) {
                    HomeActivity.start(this);
                    EventBus.getDefault().post(new WidgetNotificationEvent());
                }else  {
                    AddCityActivity.start(this, true);
                }
                finish();
                return;
            } else if ("com.coloros.push.teldalin.internal".equals(intentAction)){
                if (CommonUtils.isNotEmpty(CaiyunData.getInstance().getCities())) {
                    HomeActivity.start(this);
                        String cityId=intent.getStringExtra("cityid");
                        String isAlert= intent.getStringExtra("isAlert");
                        String alertColor= intent.getStringExtra("alertColor");
                        String alertTitle= intent.getStringExtra("alertTitle");
                        String alertMessage= intent.getStringExtra("alertMessage");
                        logger.info("push cityid-->：{},isAlert:{},alertColor:{},alertTitle:{},alertMessage:{}",cityId,isAlert,alertColor,alertTitle,alertMessage);
                        EventBus.getDefault().post(new PushNotificationEvent(cityId,isAlert,alertColor,alertTitle,alertMessage));

                } else  {
                    AddCityActivity.start(this, true);
                }
                finish();
                return;
            }
        }
        //FLAG_ACTIVITY_BROUGHT_TO_FRONT
        int flag = getIntent().getFlags();
        if ((flag & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            logger.info("后台home键启动");
        }
        setContentView(R.layout.main_activity);
        registerEventBus();
        findViews();
        setupStatusBar();
        // observeData assigns adModel, so it must run before loadAd.
        observeData();
        adModel.loadAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending countdowns; nulling the handler also makes later startCountdown calls
        // post nothing.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        unregisterEventBus();
        AdManager.getInstance().release(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按下返回键或Home键时不处理
        if (keyCode == KeyEvent.KEYCODE_BACK||keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        logger.info("++++++++++设置Pause false onResume = {}", resumed);
        // Pausing clears both flags, so no countdown or resume jump fires while the screen is
        // hidden.
        canJump = false;
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        logger.info("++++++++++++++设置可见 setCanJump true  onResume = {}", resumed);
        resumed=true;
        // After onPause has cleared canJump, only a setCanJump(true) from the ad listener during
        // the pause makes this resume leave; otherwise the resume just arms the flag for the next
        // one.
        if (canJump){
            logger.info("go主页：6、onResume主页");
            goToHome();
        }
            canJump = true;
    }
}
