/*
 * A single forwarding call: show passes the text straight to the hjq toast library.
 */
package com.elvedex.common;

/**
 * The app's toast call: shows the text through the hjq toast set up in HyApplication.
 */
public class ToastUtils {

    public static void show(String text) {
        com.hjq.toast.ToastUtils.show(text);
    }
}
