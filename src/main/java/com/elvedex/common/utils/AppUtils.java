/*
 * Static helper that returns the package name reported by the given Context.
 */
package com.elvedex.common.utils;

import android.content.Context;

public class AppUtils {

    public static String packageName(Context context) {
        return context.getPackageName();
    }
}
