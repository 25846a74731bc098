/*
 * A static permission check on the application context that AppGlobals holds; the call has no side
 * effects.
 */
package com.beltero.mainstream.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import app.state.AppGlobals;

/**
 * User-side checks.
 */
public final class UserUtils {
    private UserUtils() {
    }

    /** True when both coarse and fine location permissions are granted. */
    public static boolean isLocationPermitted() {
        Context context;
        // AppGlobals throws when no application context has been set yet. That case reports "not
        // permitted" instead of crashing the caller.
        try {
            context = AppGlobals.INSTANCE.getAppContext();
        } catch (Exception e) {
            return false;
        }
        // Both must be granted; with only coarse location this returns false.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}
