/*
 * Class that cannot be instantiated, holding a static init that takes a Context and a key; the
 * call has no effect.
 */
package com.elvedex.flashloader;

import android.content.Context;

/**
 * Stand-in: start-up of the flash (splash) ad SDK. There is no ad SDK; the key is not used.
 */
public final class FlashLoader {
    private FlashLoader() {
    }

    public static void init(Context context, String key) {
    }
}
