/*
 * init starts Bugly's CrashReport with the given key on the application context. When the key is
 * null or empty it only logs and returns.
 */
package cn.hyweather.module.bugly;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.bugly.crashreport.CrashReport;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Starts the Bugly crash report SDK with the app key from the manifest meta-data
 * "Bugly_App_Key". Without a key Bugly is not started; BuglyReporter still records and logs.
 */
public class BuglyHelper {

    private static final Logger logger = LoggerFactory.getLogger("BuglyHelper");

    public static void init(Context context, String appKey) {
        if (TextUtils.isEmpty(appKey)) {
            logger.info("no Bugly app key: crash reports are kept local");
            return;
        }
        // Passing the application context keeps Bugly from holding an activity; the third argument
        // is Bugly's debug flag, set off.
        CrashReport.initCrashReport(context.getApplicationContext(), appKey, false);
    }
}
