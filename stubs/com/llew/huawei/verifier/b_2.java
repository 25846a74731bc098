// Stand-in for the Huawei verifier library (com.llew.huawei.verifier, LoadedApkHuaWei.hookHuaWeiVerifier,
// name as the app calls it): the fix for Huawei's limit on registered receivers applies only on
// Huawei ROMs, so here it does nothing.
package com.llew.huawei.verifier;

import android.content.Context;

public class b_2 {

    public static void a(Context context) {
    }
}
