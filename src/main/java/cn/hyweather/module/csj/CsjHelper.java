/*
 * init takes a context and app key and returns without doing anything.
 */
package cn.hyweather.module.csj;

import android.content.Context;

/**
 * Stand-in for the CSJ (Pangle) ad SDK start-up: no SDK and no app key, so no ad.
 */
public class CsjHelper {

    public static void init(Context context, String appKey) {
    }
}
