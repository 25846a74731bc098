/*
 * Groups unrelated static helpers: package and meta-data lookups through the Context and
 * PackageManager; null-tolerant checks for collections, process names and city ids; showing the
 * soft keyboard; the ad switches, which answer false; and trimming a softly held activity list
 * down to a size. None of the methods keep state, and each works only on its arguments, so they
 * can be called in any order.
 */
package com.elvedex.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Small static helpers of the app: package and meta-data lookups, collections, the keyboard,
 * the ad switches (stand-in: the ad config enables nothing) and the activity-stack trim.
 */
public class CommonUtils {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }

    public static void showKeyboard(EditText editText, Activity activity) {
        // A null field or a null activity makes the call return without touching focus or the
        // input method.
        if (editText == null || activity == null) {
            return;
        }
        // The field is focused first, so that the show request below is made for the view that now
        // holds focus.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Stand-in for the ad config: no ad position is enabled. */
    public static boolean isAdPositionEnabled(String adPosition) {
        // Answers false for every position, a null position included.
        return false;
    }

    /** Stand-in for the ad config: ads are off. */
    public static boolean isAdEnabled() {
        return false;
    }

    /** Stand-in for the ad config: no ad is available. */
    public static boolean isAdAvailable() {
        return false;
    }

    public static String formatProcessName(String processName) {
        // Null becomes the empty string, and any other name is returned unchanged.
        return processName == null ? "" : processName;
    }

    /**
     * Finishes the oldest activities of the list until at most maxSize of them are still running.
     */
    public static void trimActivityStack(int maxSize, SoftReference<List<Activity>> activityStacks) {
        // Both a null reference and a referent that has already been cleared end the call without
        // finishing anything.
        List<Activity> live = activityStacks == null ? null : activityStacks.get();
        if (live == null) {
            return;
        }
        // The loops run over a copy, so changes made to the live list while they run cannot
        // disturb the iteration.
        List<Activity> copy = new ArrayList<>(live);
        // Only activities that are not already finishing count toward the limit.
        int running = 0;
        for (Activity activity : copy) {
            if (!activity.isFinishing()) {
                running++;
            }
        }
        // The list is walked from its start, so earlier entries are finished first. For example,
        // maxSize 2 with four running entries finishes the first two and then stops.
        for (Activity activity : copy) {
            // A maxSize of zero or less finishes every running entry.
            if (running <= maxSize) {
                break;
            }
            if (!activity.isFinishing()) {
                activity.finish();
                running--;
            }
        }
    }

    public static String getAppId(Context context) {
        return context.getPackageName();
    }

    /** A city id of the city data: digits only (e.g. "101010100"). */
    public static boolean isValidCityId(String cityId) {
        // Null or empty input is rejected, and isDigitsOnly then rejects any sign, space or
        // letter, so "-1" and "10a" both fail.
        return !TextUtils.isEmpty(cityId) && TextUtils.isDigitsOnly(cityId);
    }

    /** The app runs against one environment only: nothing to switch. */
    public static void initEnvironment() {
    }

    /** A release build is one that is not debuggable. */
    public static boolean isReleaseBuild(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        // A missing ApplicationInfo counts as a release build; otherwise only the debuggable flag
        // bit decides.
        return info == null || (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0;
    }

    /** The application's meta-data value for key, "" when absent. */
    public static String getMetaData(Context context, String key) {
        try {
            // GET_META_DATA is required here, because without it the metaData bundle of the
            // returned info stays null.
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            Object value = metaData == null ? null : metaData.get(key);
            // Values that are not strings are turned into text by String.valueOf, so an integer 5
            // gives "5".
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package name yields the same empty string as a missing key.
            return "";
        }
    }
}
