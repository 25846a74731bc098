/*
 * Exposes the build flavor as the analytics channel, and logs that channel at debug level each
 * time an analytics event has been sent.
 */
package com.elvedex.common.utils;

import com.teldalin.hyweather.BuildConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The distribution channel reported with analytics events: the build flavor ("sc_oppo_2").
 */
public class ChannelUtils {

    private static final Logger logger = LoggerFactory.getLogger("ChannelUtils");

    public static String getChannel() {
        // A constant of the generated BuildConfig, so the value is fixed for each built variant
        // and cannot change at run time.
        return BuildConfig.FLAVOR;
    }

    /** Called after an analytics event went out; only logged. */
    public static void onEventTracked() {
        logger.debug("event tracked, channel:{}", getChannel());
    }
}
