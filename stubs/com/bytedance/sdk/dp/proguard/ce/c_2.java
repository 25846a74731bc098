// Stand-in for an init hook of the Bytedance DP (content) SDK lite 1.13.2.4 (shipped obfuscated;
// not served): there is no SDK to start.
package com.bytedance.sdk.dp.proguard.ce;

public class c_2 {

    public static void c() {
    }
}
