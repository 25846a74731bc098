/*
 * Sends analytics events to the Baidu statistics SDK (StatService), tagging each with the install
 * channel, logging it and then notifying ChannelUtils; it also starts the SDK's automatic tracing.
 */
package com.module.point;

import android.app.Application;

import com.baidu.mobstat.StatService;
import com.elvedex.common.base.BaseApp;
import com.elvedex.common.utils.ChannelUtils;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PointUtil {

    static Logger logger = LoggerFactory.getLogger("PointUtil");

    public static void trackEvent(String event) {
        String channel = ChannelUtils.getChannel();
        Map<String, String> eventKv = new HashMap<>();
        eventKv.put("channel", channel);
        // The channel is passed both as the event label and inside the attribute map, with an
        // occurrence count of 1.
        StatService.onEvent(BaseApp.getAppContext(), event, channel, 1, eventKv);
        logger.info("埋点:{}，channel:{}", event, channel);
        ChannelUtils.onEventTracked();
    }

    public static void startAutoTrace(Application context) {
        try {
            StatService.autoTrace(context);

        } catch (Throwable t) {
            // auto tracing is optional; failures are ignored
        }
    }

}
