/*
 * Process-wide singleton that holds only an enabled flag; getInstance ignores its context.
 */
package cn.hyweather.module.tts;

import android.content.Context;

/**
 * Stand-in for the weather read-aloud (TTS) module: keeps its on/off switch; nothing is spoken.
 */
public class TtsHelper {

    private static volatile TtsHelper instance;

    private volatile boolean enabled;

    /**
     * Double-checked locking. The volatile field lets the first, unlocked check see a fully built
     * instance, and the second check under the lock stops two threads from each creating one.
     */
    public static TtsHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (TtsHelper.class) {
                if (instance == null) {
                    instance = new TtsHelper();
                }
            }
        }
        return instance;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
