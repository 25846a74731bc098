// Stand-in for Huawei HMS Ads' splash switch (com.huawei.hms.ads, not served): no HMS on this
// device, so no Huawei splash ad is enabled.
package com.huawei.hms.ads;

import android.app.Activity;

public class HwSplashManager {

    public static void autoEnableSplashAd(Activity activity) {
    }
}
