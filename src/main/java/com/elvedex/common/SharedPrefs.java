/*
 * A static pass-through: every method forwards unchanged to SpHelper, so defaults, the file used
 * and write timing are exactly SpHelper's.
 */
package com.elvedex.common;

/**
 * The same store as SpHelper ("HY_WEATHER_CACHE") under the name the activities use.
 */
public class SharedPrefs {

    public static boolean getBoolean(String key, boolean defValue) {
        return SpHelper.getBoolean(key, defValue);
    }

    /**
     * Returns before the value reaches disk, because SpHelper writes with apply().
     */
    public static void putBoolean(String key, boolean value) {
        SpHelper.putBoolean(key, value);
    }

    public static int getInt(String key, int defValue) {
        return SpHelper.getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        SpHelper.putInt(key, value);
    }

    public static long getLong(String key, long defValue) {
        return SpHelper.getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        SpHelper.putLong(key, value);
    }
}
