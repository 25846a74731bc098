/*
 * Lazily created singleton that maps weather condition names to drawable resource ids by name
 * lookup. getWeatherIconId lowercases the name after folding the three haze levels into HAZE.
 * getSkyIconId does the same with an s_ prefix and, outside daytime hours, switches DUST and FOG
 * to their _NIGHT variants. Resources and package name are read from AppContext when the instance
 * is built, so AppContext must be ready before the first getInstance call.
 */
package com.hy.mainui.utils;

import android.content.res.Resources;

import com.elvedex.common.base.AppContext;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IconUtils {

    /**
     * volatile lets the double-checked creation in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile IconUtils instance;

    Logger logger = LoggerFactory.getLogger("IconUtil");

    SimpleDateFormat hourFormat = new SimpleDateFormat("HH");


    private IconUtils() {
    }

    public static IconUtils getInstance() {
        if (instance == null) {
            synchronized (IconUtils.class) {
                if (instance == null) {
                    instance = new IconUtils();
                }

            }
        }
        return instance;
    }

    private boolean isDaytime() {
        Date date = new Date();
        // Hours 6 through 18 inclusive count as day, so 18:59 is day and 19:00 is night.
        int h = Integer.parseInt(hourFormat.format(date));

        if (h >= 6 && h <= 18) {
            return true;
        } else {
            return false;
        }
    }

    private String resolveNightIconName(String iconName) {
        if ("LIGHT_HAZE".equals(iconName) || "MODERATE_HAZE".equals(iconName) || "HEAVY_HAZE".equals(iconName)) {
            iconName = "HAZE";
        } else if ("DUST".equals(iconName)) {
            if (isDaytime()) {
                ;
            } else {
                iconName = "DUST_NIGHT";
            }
        } else if ("FOG".equals(iconName)) {
            if (isDaytime()) {
                ;
            } else {
                iconName = "FOG_NIGHT";
            }
        }
        return iconName;

    }

    private String normalizeHaze(String iconName) {
        if ("LIGHT_HAZE".equals(iconName) || "MODERATE_HAZE".equals(iconName) || "HEAVY_HAZE".equals(iconName)) {
            iconName = "HAZE";
        }
        return iconName;
    }

    Resources resources = AppContext.getContext().getResources();
    String packageName = AppContext.getContext().getPackageName();

    /**
     * getIdentifier returns 0 when no drawable has that name; only an exception, such as a null
     * name failing toLowerCase, falls back to weather_na.
     */
    public int getWeatherIconId(String iconName) {
        try {
            iconName = normalizeHaze(iconName);
            String iconId = iconName.toLowerCase();
            return resources.getIdentifier(iconId, "drawable", packageName);
        } catch (Exception e) {
            logger.error("weather icon error:", e);
        }
        return mainui.R.drawable.weather_na;
    }

    public int getSkyIconId(String iconName) {
        try {
            iconName = resolveNightIconName(iconName);
            // Example: FOG at 22:00 becomes s_fog_night, and LIGHT_HAZE at any hour becomes
            // s_haze.
            String iconId = "s_" + iconName.toLowerCase();
            return resources.getIdentifier(iconId, "drawable", packageName);
        } catch (Exception e) {
            logger.error("weather icon error:", e);
        }
        return mainui.R.drawable.s_clear_day;
    }
}
