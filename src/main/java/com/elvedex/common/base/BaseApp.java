/*
 * Tries the running BaseApplication first and AppGlobals second, returning null when neither has
 * an application yet.
 */
package com.elvedex.common.base;

import android.content.Context;

import app.state.AppGlobals;

/**
 * Static access to the application context: the running BaseApplication, else the application
 * AppGlobals holds.
 */
public class BaseApp {

    public static Context getAppContext() {
        BaseApplication app = BaseApplication.getInstance();
        if (app != null) {
            return app.getApplicationContext();
        }
        try {
            return AppGlobals.INSTANCE.getAppContext();
        } catch (RuntimeException notSetYet) {
            return null;
        }
    }
}
