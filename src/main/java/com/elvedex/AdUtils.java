/*
 * Static helpers for ad bookkeeping: an ad-position check delegated to CommonUtils, a persisted
 * counter under the VIDEO_RANDAR preference key that climbs to at most 3, and one-line trackers
 * that send analytics events through PointUtil.trackEvent. Each tracker builds its event name as
 * phase_position_source. The phase is req, show, error, click or timeout, and the source is a
 * two-letter suffix per ad source, so events for one position and phase line up across sources.
 */
package com.elvedex;

import com.elvedex.common.SharedPrefs;
import com.elvedex.common.utils.CommonUtils;
import com.module.point.PointUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AdUtils {


    static Logger logger = LoggerFactory.getLogger("AdUtils");

    /**
     * True when CommonUtils reports the given ad position as enabled; nothing is cached here.
     */
    public static boolean hasConfig(String adpos) {
        return CommonUtils.isAdPositionEnabled(adpos);
    }

    /**
     * Returns a fixed literal instead of reading the clock, so every call gives the same value.
     */
    public static long getBuildTimestamp() {
        return 1680684480645L;
    }
    @Deprecated
    public static boolean resetAdState() {
        CommonUtils.isAdEnabled();
        CommonUtils.isAdAvailable();
        return false;
    }

    /**
     * The stored count defaults to 0 when unset and only 3 passes the check: counts 0, 1 and 2
     * give false, and 3 gives true, which increaseRandarCount reaches on its third call.
     */
    public static boolean isRandarLimitReached() {
        return SharedPrefs.getInt(videoRandarKey, 0) > 2;
    }

    /**
     * Key shared by the limit check and the counter; both must read and write the same preference.
     */
    private static final String videoRandarKey = "VIDEO_RANDAR";

    /**
     * 计数加1，最多到3
     */
    public static void increaseRandarCount(boolean single) {

        // Once the stored value is 3 the write is skipped, so later calls leave it at 3 and the
        // limit check stays true.
        int v = SharedPrefs.getInt(videoRandarKey, 0);
        if (v < 3) {
            v++;
            SharedPrefs.putInt(videoRandarKey, v)
            ;
        }
    }

    //请求广告
    public static void reqQq(String adPos) {
        // Example: reqQq("home") sends req_home_qq; the other req, show, error and click helpers
        // differ only in prefix and suffix.
        PointUtil.trackEvent("req_" + adPos + "_qq");
    }

    public static void reqBaidu(String adPos) {
        PointUtil.trackEvent("req_" + adPos + "_bd");
    }

    public static void reqTouTiao(String adPos) {
        PointUtil.trackEvent("req_" + adPos + "_tt");
    }

    public static void reqHuawei(String adPos) {
        PointUtil.trackEvent("req_" + adPos + "_hw");
    }

    public static void reqKuaishou(String adPos) {
        PointUtil.trackEvent("req_" + adPos + "_ks");
    }

    //展示广告
    public static void showQq(String adPos) {
        PointUtil.trackEvent("show_" + adPos + "_qq");
    }

    public static void showBaidu(String adPos) {
        PointUtil.trackEvent("show_" + adPos + "_bd");
    }

    public static void showTouTiao(String adPos) {
        PointUtil.trackEvent("show_" + adPos + "_tt");
    }

    public static void showHuawei(String adPos) {
        PointUtil.trackEvent("show_" + adPos + "_hw");
    }

    public static void showKuaishou(String adPos) {
        PointUtil.trackEvent("show_" + adPos + "_ks");
    }

    public static void errorQq(String adPos) {
        PointUtil.trackEvent("error_" + adPos + "_qq");
    }

    public static void errorBaidu(String adPos) {
        PointUtil.trackEvent("error_" + adPos + "_bd");
    }

    public static void errorTouTiao(String adPos) {
        PointUtil.trackEvent("error_" + adPos + "_tt");
    }

    public static void errorHuawei(String adPos) {
        PointUtil.trackEvent("error_" + adPos + "_hw");
    }

    public static void errorKuaishou(String adPos) {
        PointUtil.trackEvent("error_" + adPos + "_ks");
    }

    //点击广告
    public static void clickQq(String adPos) {
        PointUtil.trackEvent("click_" + adPos + "_qq");
    }

    public static void clickBaidu(String adPos) {
        PointUtil.trackEvent("click_" + adPos + "_bd");
    }

    public static void clickTouTiao(String adPos) {
        PointUtil.trackEvent("click_" + adPos + "_tt");
    }

    public static void clickHuawei(String adPos) {
        PointUtil.trackEvent("click_" + adPos + "_hw");
    }

    public static void clickKuaishou(String adPos) {
        PointUtil.trackEvent("click_" + adPos + "_ks");
    }

    /**
     * The only timeout tracker here, for the tt source, sending timeout_ plus the position plus
     * _tt.
     */
    public static void timeoutTouTiao(String adPos) {
        PointUtil.trackEvent("timeout_" + adPos + "_tt");
    }


}
