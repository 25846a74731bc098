/*
 * Works out a brand token from the build's application id, falling back to the flavor. It then
 * answers one yes/no test per known token by exact string match.
 */
package com.elvedex.common;

import com.teldalin.hyweather.BuildConfig;

/**
 * Which brand of the app this build is. The brand is the name in the application id before
 * "weather" (com.teldalin.rtweather → "rt"); the flavor is consulted when the id names none.
 */
public class ChannelConfig {

    static String brand() {
        String id = BuildConfig.APPLICATION_ID;
        // Takes the last dot-separated segment. For example, an id ending in .ssybweather gives
        // ssybweather, then ssyb. An id with no dot uses the whole id.
        String last = id.substring(id.lastIndexOf('.') + 1);
        // The length check stops a segment that is exactly weather from giving an empty brand.
        // Such an id then falls back to the flavor, like any other.
        if (last.endsWith("weather") && last.length() > "weather".length()) {
            return last.substring(0, last.length() - "weather".length());
        }
        return BuildConfig.FLAVOR;
    }

    public static boolean isHy() {
        return "hy".equals(brand());
    }

    public static boolean isSs() {
        return "ss".equals(brand());
    }

    public static boolean isZhun() {
        return "zhun".equals(brand());
    }

    public static boolean isZao() {
        return "zao".equals(brand());
    }

    public static boolean isRt() {
        return "rt".equals(brand());
    }

    public static boolean isSsyb() {
        return "ssyb".equals(brand());
    }
}
