/*
 * Sets up process-wide state in onCreate: build time, environment, app id, the shared-preference
 * cache, toasts, data, update, ad and config helpers, a location callback and a
 * foreground/background listener. The heavier third-party SDKs start in initDeferredStartup, which
 * onCreate runs only when the stored "yonghuxieyi" flag is already true. The background listener
 * stores the time the app left the foreground. The foreground listener reads that time to decide
 * whether to show a flash ad (after more than 30 s) and whether to refresh location (after more
 * than 120 s). A crash guard is installed only in non-release builds.
 */
package com.teldalin.hyweather;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.webkit.WebView;

import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import cn.hyweather.module.apptrack.AppTracker;
import cn.hyweather.module.bugly.BuglyHelper;
import cn.hyweather.module.bugly.BuglyReporter;
import cn.hyweather.module.gdt.GdtHelper;
import cn.hyweather.module.ks.KsHelper;
import cn.hyweather.module.tts.TtsHelper;
import cn.hyweather.module.csj.CsjHelper;

import com.hjq.toast.ToastUtils;
import com.elvedex.AdUtils;
import com.elvedex.ActivityTracker;
import com.elvedex.FlashAdActivity;
import com.elvedex.addata.AdDataHelper;
import com.elvedex.caiyundata.CaiyunDataManager;
import com.elvedex.caiyundata.CaiyunInit;
import com.elvedex.common.SpHelper;
import com.elvedex.common.base.BaseApplication;
import com.elvedex.common.utils.CommonUtils;
import com.elvedex.csjdp.CsjDpHelper;
import com.elvedex.flashloader.FlashLoader;
import com.elvedex.hwad.HwAdHelper;
import com.elvedex.location.LocationHelper;
import com.elvedex.models.ErrorReporter;
import com.elvedex.oppoimpl.OppoSdk;
import com.elvedex.rpc.RpcHelper;
import com.elvedex.update.UpdateHelper;
import com.beltero.mainstream.activitys.CityManager;
import com.beltero.mainstream.activitys.SplashActivity;
import com.beltero.mainstream.utils.UserUtils;
import com.module.point.PointUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.wanjian.cockroach.Cockroach;
import com.llew.huawei.verifier.b_2;
import com.haibin.calendarview.f_2;

import app.state.AppGlobals;
import config.ConfigHelper;
import oaid.OaidHelper;
import v4.AppInit;
import keys.AdKeys;

import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/**
 * The foreground flag, logger and appId used below are inherited from BaseApplication.
 */
public class HyApplication extends BaseApplication {
    static final String TAG="HyApplication";

    static {
        // Runs once when the class loads, before onCreate, so every SmartRefreshLayout created
        // later gets this header. A max drag rate of 1.2 lets the header be pulled to 1.2 times
        // its height. Trigger rates of 1 mean a refresh or load starts only when the full header
        // or footer height is reached.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                layout.setPrimaryColorsId(android.R.color.transparent, android.R.color.white);
                layout.setHeaderHeight(50f);
                layout.setHeaderMaxDragRate(1.2f);
                layout.setHeaderTriggerRate(1f);
                layout.setFooterTriggerRate(1f);
                return new ClassicsHeader(context);
            }
        });

    }

    /**
     * 记录 app 安装时间
     */
    private void recordInstallTime(){
        // 0 means the time was never recorded. Only the first launch with an empty cache stores
        // the time, and later launches keep it.
        long install_time = SpHelper.getLong("install_time", 0L);
        if(install_time == 0){
            SpHelper.putLong("install_time", System.currentTimeMillis());
        }
    }

    private void initOppoSdk() {
        OppoSdk.getInstance().init(this,true);
    }

    private void initTts() {
        try {
            // Any Throwable, including a missing class, is swallowed so TTS trouble cannot stop
            // the rest of onCreate.
            TtsHelper.getInstance(this).setEnabled(false);
        }catch (Throwable t) {
        }
    }

    private void initToast() {
        try {
            ToastUtils.init(this);
            // Toasts start at the bottom, 100 up from the edge. initDeferredStartup later moves
            // them to the centre, so their placement depends on whether it has run.
            ToastUtils.setGravity(Gravity.BOTTOM,0,100);
        }catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private void registerForegroundListener() {
        GdtHelper.register(this, new GdtHelper.GdtCallback() {
            @Override
            public void onForeground(Activity activity, SoftReference<List<Activity>> activityStacks) {
                foreground = true;
                logger.info("@@@@@@forgrand@@@@@");
                // Nothing more happens until the "yonghuxieyi" flag is true. The splash screen is
                // excluded, so resuming on SplashActivity does not start the flash ad here.
                boolean isAgreedYonghuXieyi = SpHelper.getBoolean("yonghuxieyi", false);
                if (isAgreedYonghuXieyi) {
                    if (!(activity instanceof SplashActivity)) {
                        logger.info("前台 HomeActivity===========>,processName:{}", CommonUtils.formatProcessName(BaseApplication.getProcessName()));
                        // With no stored background time the default is now, so the gap is about
                        // zero and both branches below stay idle. Example: coming back after 45 s
                        // gives 45000 > 30000, so the ad shows, but 45000 is not > 120000, so
                        // location is not refreshed; after 3 min both run. Math.abs also counts a
                        // clock set backwards as elapsed time.
                        long back_time = SpHelper.getLong("sp_back_ground_time", System.currentTimeMillis());
                        //判断退出时间
                        if (Math.abs(System.currentTimeMillis() - back_time) > 30 * 1000) {
                            logger.info("显示ad");
                            FlashAdActivity.start(activity);
                        }else{
                            logger.info("时间不到 不显示ad");
                        }
                        if (Math.abs(System.currentTimeMillis() - back_time) > 120 * 1000) {
                            logger.info("时间不到 定位");
                            if (UserUtils.isLocationPermitted()) {
                                LocationHelper locationHelper = LocationHelper.getInstance();
                                locationHelper.requestLocation(false);
                            }
                        }else{
                            logger.info("时间不到 不定位");
                        }
                    }
                }
            }

            @Override
            public void onBackground(Activity currentActivity, SoftReference<List<Activity>> activityStacks) {
                foreground = false;
                logger.info("后台===========>");
                // The foreground branch compares against this timestamp, so it has to be written
                // on every move to the background.
                SpHelper.putLong("sp_back_ground_time", System.currentTimeMillis());
                CommonUtils.trimActivityStack(30, activityStacks);
            }
        });
    }

    private void initAppId() {
        try {
            // The id comes from the generated BuildConfig, "com.teldalin.rtweather", which differs
            // from this class's package; CommonUtils.getAppId is the fallback.
            appId = BuildConfig.APPLICATION_ID;
        }catch (Exception e) {
            Log.e("JQW","获取APPLICATION_ID  ："+e);
            appId = CommonUtils.getAppId(this);
        }


    }

    private void initBuildTime(){
        try {super.setBuildTime(AdUtils.getBuildTimestamp());
        } catch (Exception e) {
            Log.e("JQW", "getBuildTime e:" + e);
        }
    }

    private void initLocationListener() {

        // Registered once from onCreate. The lambda runs for each location result and catches its
        // own exceptions.
        LocationHelper.addCallback(locationInfo -> {
            try {
                logger.info("定位成功，更新城市列表 mForceAddLocation:{}", CaiyunDataManager.getInstance().forceAddLocation);
                //保存城市信息到城市列表
                if(CommonUtils.isValidCityId(CaiyunDataManager.getInstance().getCityId() ) && !CaiyunDataManager.getInstance().forceAddLocation) {
                    CityManager.saveCity(locationInfo);
                }else{
                    CityManager.updateCity(locationInfo,true);
                }

                // This runs after the city list has been written, so it only reports. A negative
                // latitude or longitude, or an empty city id or district, is sent to ErrorReporter
                // along with the full place text.
                if((locationInfo.getLatitude() < 0) ||
                        (locationInfo.getLongitude() < 0) ||
                        TextUtils.isEmpty(locationInfo.getCityId())
                        ||TextUtils.isEmpty(locationInfo.getDistrict())
                ){
                    String msg = "定位异常:(" + locationInfo.getLatitude() + "," + locationInfo.getLongitude() + "),,cityId:" + locationInfo.getCityId() + ",省.市.区:" + locationInfo.getProvince() + "."+locationInfo.getCity()+"."+locationInfo.getDistrict();
                    ErrorReporter.report(msg);
                }

            }catch (Exception e){
                e.printStackTrace();
            }
        });

    }

    private void startDummyThread() {
        new Thread() {
            public void run() {
            }
        }.start();
    }

    private void initHuaweiVerifier() {
        b_2.a(getBaseContext());
    }
    private void fixOppoFinalizerWatchdog() {
        try {
            // Applies only when Build.BRAND matches the checked brand (ignoring case) and the API
            // level is below N (24).
            if (Build.BRAND.equalsIgnoreCase("oppo") && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                Class<?> clazz;
                try {
                    // stop() is declared on the daemon's superclass, and the static INSTANCE holds
                    // the running daemon. Invoking stop on it halts the watchdog that turns an
                    // over-long finalize() into a crash. Any reflection failure is printed and
                    // ignored.
                    clazz = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
                    Method method = clazz.getSuperclass().getDeclaredMethod("stop");
                    method.setAccessible(true);

                    Field field = clazz.getDeclaredField("INSTANCE");
                    field.setAccessible(true);

                    method.invoke(field.get(null));
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initDeferredStartup() {
        // The steps run in a fixed order: Bugly first, then the ad SDKs with keys from AdKeys, and
        // the activity tracker last, so ActivityTracker only sees lifecycle events from that point
        // on.
        preDeferredInit();
        Log.e("JQW", "====================延迟初始化======================");
        // This must come before anything that loads WebView in this process, because the platform
        // rejects the suffix once WebView is in use.
        initWebViewProcessSuffix();
        initCalendar();

        // 初始化Bugly
        initBugly();

        // 是否开启RPC日志
        RpcHelper.setLogEnabled(false);

        postRpcInit();

        PointUtil.startAutoTrace(this);

        CsjHelper.init(this,AdKeys.csjAppKey());

        CsjDpHelper.getInstance().init(this);

        FlashLoader.init(this,AdKeys.flashAdKey());

        OaidHelper.init(AdKeys.oaidKey());

        KsHelper.init(BuildConfig.DEBUG,AdKeys.ksAppKey());

        HwAdHelper.init();

        postAdSdkInit();

        beforeOppoSdkInit();

        initOppoSdk();

        // Overrides the bottom placement set in initToast.
        ToastUtils.setGravity(Gravity.CENTER, 0, 0);

        registerActivityLifecycleCallbacks(ActivityTracker.getLifecycleCallbacks());
    }

    private void postAdSdkInit() {
    }

    private void preDeferredInit() {
    }

    private void beforeOppoSdkInit() {
    }

    private void postRpcInit() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("JQW","。。。。。。。。。。HyApplication is onCreate。。。。。。。。。。。。");
        try {
            initBuildTime();
            CommonUtils.initEnvironment();
            initAppId();


            AppGlobals.INSTANCE.setApplication(this);
            // The crash guard is installed only when CommonUtils.isReleaseBuild returns false.
            if(!CommonUtils.isReleaseBuild(this)) {
                initCrashHandler();
            }

            AppInit.init();

            // SpHelper works only after this call, so recordInstallTime, the "yonghuxieyi" read
            // and both listeners rely on this step running before them.
            initCache();


            initToast();

            super.initBase();
            initTts();
            CaiyunDataManager.getInstance().refresh();
            CaiyunInit.init();
            UpdateHelper.init();
            AdDataHelper.init();

            ConfigHelper.init();
            recordInstallTime();
            initLocationListener();
            boolean agreeYHXY = SpHelper.getBoolean("yonghuxieyi", false);
            // The listener is registered even before the user agrees, so the background time is
            // stored from the first session. Its own flag check keeps the ad and location logic
            // off until then.
            registerForegroundListener();
            if(agreeYHXY){
                initDeferredStartup();
            }
        } catch (Exception e) {
            // Any Exception skips the remaining steps and is reported. Errors are not caught here.
            BuglyReporter.reportException(e);
        }
        // These two calls are outside the try, so they still run when a step above threw.
        fixOppoFinalizerWatchdog();
        initHuaweiVerifier();
    }

    private void initWebViewProcessSuffix() {

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // From API 28, each non-main process gives WebView its own data directory suffix,
                // because the platform does not allow several processes to share one WebView data
                // directory.
                String processName = Application.getProcessName();
                if (!getPackageName().equals(processName)) {
                    logger.info("webProcessName:{}", processName);
                    WebView.setDataDirectorySuffix(processName);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void initAppTrack() {
        try{
            AppTracker appTracker = new AppTracker();
            appTracker.start(this, CommonUtils.getMetaData(this, "AppTrack_Key"));
        }catch (Throwable t) {
        }
    }

    private void initBugly() {
        // The key is read from manifest meta-data. Any Throwable is swallowed, so a failed setup
        // gives no sign.
        try{BuglyHelper.init(this, CommonUtils.getMetaData(this, "Bugly_App_Key"));
        }catch (Throwable t) {
        }
    }


    private void initCache() {
        // Every SpHelper read and write in this class goes to this preference file.
        SpHelper.init(this, "HY_WEATHER_CACHE");
    }

    private void initCalendar() {
        try{f_2.l(this);
        }catch (Throwable t) {
        }
    }
    @Override
    public void onTerminate() {
        super.onTerminate();
    }
    private void initCrashHandler() {
        try {
            // The previous default handler is captured before Cockroach takes over, so CrashGuard
            // can pass black-screen cases back to it.
            Thread.UncaughtExceptionHandler oldHandler = Thread.getDefaultUncaughtExceptionHandler();
            Cockroach.install(this, new CrashGuard(this, oldHandler));
        }catch (Throwable e) {
            e.printStackTrace();
            Log.e("JQW","initCrashHandler error:"+e);
        }
    }
}
