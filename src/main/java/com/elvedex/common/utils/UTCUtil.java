/*
 * Returns the current instant in a calendar whose fields read in the fixed GMT+8 zone, whatever
 * the device's own zone is.
 */
package com.elvedex.common.utils;

import java.util.Calendar;
import java.util.TimeZone;

public class UTCUtil {

    /** A calendar for now in the GMT+8 (China) time zone. */
    public static Calendar createGMT8() {
        return Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
    }
}
