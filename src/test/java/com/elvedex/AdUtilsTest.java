/*
 * Checks AdUtils against Baidu statistics and a stored counter. reqQq must reach the stats SDK
 * with the channel as both label and parameter, as read back from Robolectric's captured log. The
 * radar counter must stop at three.
 */
package com.elvedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.baidu.mobstat.StatService;
import com.elvedex.common.SharedPrefs;
import com.elvedex.common.utils.ChannelUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdUtilsTest {

    /** What the Baidu SDK (debug log on) logs as taken events, waited for up to 10 s. */
    private static String statEventLog(String eventId) throws InterruptedException {
        // 100 passes of 100 ms give the 10 s limit; on timeout an empty string comes back, so the
        // assertions fail with it as their message.
        for (int i = 0; i < 100; i++) {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BaiduMobStat")) {
                // The comma after the id keeps a longer id that starts with the same text from
                // matching.
                if (item.msg.contains("Put event") && item.msg.contains("eventId " + eventId + ",")) return item.msg;
            }
            Thread.sleep(100);
        }
        return "";
    }

    @Test
    public void reqQqReachesBaiduStatWithTheChannel() throws Exception {
        StatService.setDebugOn(true);
        AdUtils.reqQq("home");
        String put = statEventLog("req_home_qq");
        String channel = ChannelUtils.getChannel();
        assertTrue(put, put.contains("with eventLabel " + channel));
        assertTrue(put, put.contains("\"channel\":\"" + channel + "\""));
    }

    @Test
    public void randarCountStopsAtThree() {
        for (int i = 0; i < 2; i++) AdUtils.increaseRandarCount(true);
        assertFalse(AdUtils.isRandarLimitReached());
        // Five increments in all, with either flag value, still leave the stored count at three.
        for (int i = 0; i < 3; i++) AdUtils.increaseRandarCount(false);
        assertTrue(AdUtils.isRandarLimitReached());
        assertEquals(3, SharedPrefs.getInt("VIDEO_RANDAR", 0));
    }
}
