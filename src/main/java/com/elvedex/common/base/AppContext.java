/*
 * A singleton that runs initDeferredStartup once per application object. getContext simply
 * forwards to BaseApp.
 */
package com.elvedex.common.base;

import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * Holder of the application context. init() runs the deferred startup
 * (BaseApplication.initDeferredStartup) once per application, when the user has agreed.
 */
public class AppContext {

    private static final AppContext INSTANCE = new AppContext();

    /** The application whose deferred startup already ran through init(). */
    private WeakReference<BaseApplication> initialized = new WeakReference<>(null);

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public static Context getContext() {
        return BaseApp.getAppContext();
    }

    public void init() {
        BaseApplication app = BaseApplication.getInstance();
        // Before onCreate has set the instance, init records nothing, so a later call still runs
        // the startup.
        if (app == null) {
            return;
        }
        synchronized (this) {
            if (initialized.get() == app) {
                return;
            }
            initialized = new WeakReference<>(app);
        }
        // Called outside the lock after the application is recorded, so a concurrent second caller
        // returns at once instead of waiting.
        app.initDeferredStartup();
    }
}
