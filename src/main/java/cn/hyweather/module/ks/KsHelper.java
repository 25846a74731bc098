/*
 * init takes a debug flag and app key and does nothing.
 */
package cn.hyweather.module.ks;

/**
 * Stand-in for the Kuaishou ad SDK start-up: no SDK and no app key, so no ad.
 */
public class KsHelper {

    public static void init(boolean debug, String appKey) {
    }
}
