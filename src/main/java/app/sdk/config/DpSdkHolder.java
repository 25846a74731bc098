/*
 * Keeps one lazily created holder whose stored configuration provider answers the static getters
 * for context, app id, app name, channel, user id and tenant id. init must run before any of those
 * getters, since each dereferences the provider it stores; init then calls two SDK routines.
 */
package app.sdk.config;

import android.content.Context;

import app.report.ReportSender;

import com.bytedance.sdk.dp.proguard.cd.a_2;
import com.bytedance.sdk.dp.proguard.ce.c_2;

public class DpSdkHolder {
    private static DpSdkHolder instance;
    private static ReportSender reportSender;
    private SdkConfigProvider provider;

    private DpSdkHolder() { }

    public static DpSdkHolder getInstance() {
        // Creation is locked on the class object so concurrent first callers share one instance,
        // which is read after the block.
        synchronized (DpSdkHolder.class) {
            if (instance == null) {
                instance = new DpSdkHolder();
            }
        }
        return instance;
    }

    public static void init(SdkConfigProvider provider) {
        // Calling init again replaces the provider, and later getters read whichever was set last.
        DpSdkHolder.getInstance().provider = provider;
        c_2.c();
        a_2.a().c();
    }

    public static ReportSender getReportSender() {
        return reportSender;
    }

    public static Context getContext() {
        return DpSdkHolder.getInstance().provider.getContext();
    }

    public static String getSdkVersion() {
        return "1.13.2.4-lite";
    }

    public static String getAppId() {
        return DpSdkHolder.getInstance().provider.getAppId();
    }

    public static String getAppName() {
        return DpSdkHolder.getInstance().provider.getAppName();
    }

    public static String getChannel() {
        return DpSdkHolder.getInstance().provider.getChannel();
    }

    public static String getUserId() {
        return DpSdkHolder.getInstance().provider.getUserId();
    }

    public static String getTenantId() {
        return DpSdkHolder.getInstance().provider.getTenantId();
    }

    public interface SdkConfigProvider {
        Context getContext();
        String getAppId();
        String getAppName();
        String getChannel();
        String getUserId();
        String getTenantId();
    }
}
