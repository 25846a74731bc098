// Stand-in for an init hook of the Bytedance DP (content) SDK lite 1.13.2.4 (shipped obfuscated;
// not served): a() gives the one instance, c() starts nothing.
package com.bytedance.sdk.dp.proguard.cd;

public class a_2 {

    private static final a_2 INSTANCE = new a_2();

    public static a_2 a() {
        return INSTANCE;
    }

    public void c() {
    }
}
