/*
 * Shared singleton whose init takes a Context and an enabled switch; the call has no effect, so
 * neither argument changes anything.
 */
package com.elvedex.oppoimpl;

import android.content.Context;

/**
 * Stand-in for the OPPO (push/ads) SDK start-up: no SDK here.
 */
public class OppoSdk {

    private static final OppoSdk INSTANCE = new OppoSdk();

    public static OppoSdk getInstance() {
        return INSTANCE;
    }

    public void init(Context context, boolean enabled) {
    }
}
