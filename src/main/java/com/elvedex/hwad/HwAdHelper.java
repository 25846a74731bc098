/*
 * Provides a static init with no arguments that performs no work.
 */
package com.elvedex.hwad;

/**
 * Stand-in for the Huawei ads SDK start-up: not a Huawei device, no SDK.
 */
public class HwAdHelper {

    public static void init() {
    }
}
