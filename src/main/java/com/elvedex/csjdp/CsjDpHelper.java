/*
 * Holds one shared helper instance, whose init method takes a Context and returns without any
 * effect.
 */
package com.elvedex.csjdp;

import android.content.Context;

/**
 * Stand-in for the Bytedance (CSJ) content SDK start-up: no SDK and no key here.
 */
public class CsjDpHelper {

    private static final CsjDpHelper INSTANCE = new CsjDpHelper();

    public static CsjDpHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }
}
