/*
 * Records itself as the single instance in onCreate and initialises utilcode, so the static
 * accessors work from then on. initBase hands the application to AppGlobals with a debug flag.
 * initDeferredStartup is an empty hook that subclasses fill. getProcessName tries the platform
 * call, then the process cmdline file, then the package name.
 */
package com.elvedex.common.base;

import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;

import com.blankj.utilcode.util.Utils;
import com.elvedex.common.utils.CommonUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;

import app.state.AppGlobals;

/**
 * Base of the app's Application: keeps the one application instance (read back through
 * getInstance, BaseApp and AppContext), the logger, the foreground flag and the app id.
 * initDeferredStartup is the start-up work that waits for the user agreement; subclasses fill it.
 */
public class BaseApplication extends Application {

    /**
     * volatile, so the instance written in onCreate is visible to getInstance on any thread. It is
     * null until onCreate runs.
     */
    private static volatile BaseApplication instance;

    /**
     * Named after the runtime subclass's simple name, so log lines show the concrete application
     * class.
     */
    protected Logger logger = LoggerFactory.getLogger(getClass().getSimpleName());
    protected boolean foreground;
    protected String appId;
    private long buildTime;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set only after super.onCreate, so getInstance and BaseApp return null until that call
        // has returned.
        instance = this;
        // On a device utilcode's own manifest provider (UtilsFileProvider) does this before
        // onCreate; without it Utils.getApp() falls back to reading /proc/<pid>/cmdline.
        Utils.init(this);
    }

    public void setBuildTime(long buildTime) {
        this.buildTime = buildTime;
    }

    /**
     * The app-wide base setup: the application-wide globals (debug mode from the debuggable flag)
     * and the Paper storage they initialise.
     */
    public void initBase() {
        AppGlobals.INSTANCE.setApplication(this);
        Bundle args = new Bundle();
        // True for every build that CommonUtils.isReleaseBuild does not report as a release build.
        args.putBoolean(AppGlobals.DEBUG_MODE_KEY, !CommonUtils.isReleaseBuild(this));
        AppGlobals.INSTANCE.init(this, args);
    }

    /**
     * Work run once the user agreement is stored; see AppContext.init().
     */
    public void initDeferredStartup() {
    }

    /**
     * Name of the current process (Application.getProcessName() from API 28, else
     * /proc/self/cmdline); the package name when neither answers.
     */
    public static String getProcessName() {
        try {
            // Application.getProcessName exists only from API 28. Any failure or empty answer
            // falls through to the cmdline file.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                String name = Application.getProcessName();
                if (name != null && !name.isEmpty()) {
                    return name;
                }
            }
        } catch (Throwable ignored) {
        }
        // cmdline holds the NUL-separated arguments with the process name first, so only the bytes
        // before the first NUL are kept.
        try (FileInputStream in = new FileInputStream("/proc/" + Process.myPid() + "/cmdline")) {
            // Names longer than 256 bytes are cut to their first 256 bytes.
            byte[] buf = new byte[256];
            int len = in.read(buf);
            int end = 0;
            // When read returns -1 or the first byte is NUL, end stays 0 and the package-name
            // fallback is used.
            while (end < len && buf[end] != 0) {
                end++;
            }
            if (end > 0) {
                return new String(buf, 0, end, StandardCharsets.UTF_8).trim();
            }
        } catch (Throwable ignored) {
        }
        BaseApplication app = instance;
        // Null only when onCreate has not yet run.
        return app != null ? app.getPackageName() : null;
    }
}
