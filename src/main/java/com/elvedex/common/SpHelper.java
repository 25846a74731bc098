/*
 * Resolves one SharedPreferences file on every call, from a stored context and name. init should
 * run first. Until then prefs() asks BaseApp each time, and if that has nothing either, every get
 * and put throws IllegalStateException.
 */
package com.elvedex.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.elvedex.common.base.BaseApp;

/**
 * The app's one key-value store: the SharedPreferences file named at init ("HY_WEATHER_CACHE").
 * SharedPrefs reads and writes the same file. Before init it uses the application context and
 * the default name.
 */
public class SpHelper {

    public static final String DEFAULT_NAME = "HY_WEATHER_CACHE";

    /**
     * volatile, so values set by init are seen by other threads.
     */
    private static volatile Context context;
    private static volatile String name = DEFAULT_NAME;

    public static void init(Context ctx, String prefsName) {
        // Keeps the application context rather than the one given, so an activity passed here is
        // not held for the life of the process.
        Context app = ctx.getApplicationContext();
        context = app != null ? app : ctx;
        // A null or empty name keeps the current name, so init(ctx, null) only sets the context.
        if (prefsName != null && !prefsName.isEmpty()) {
            name = prefsName;
        }
    }

    static SharedPreferences prefs() {
        Context ctx = context;
        if (ctx == null) {
            ctx = BaseApp.getAppContext();
        }
        if (ctx == null) {
            throw new IllegalStateException("SpHelper: no application context yet");
        }
        return ctx.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        // apply() updates memory at once and writes to disk in the background, so a following get
        // already sees the new value.
        prefs().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }
}
