/*
 * Reflectively disables the runtime's finalizer watchdog daemon, only on API levels below N and
 * only when SystemUtils.isEnabled() returns true. It first tries clearing the daemon's thread
 * field, then calls its stop method; failures are swallowed and printed only in debug mode.
 */
package com.qt.common.utils

import android.os.Build
import app.state.AppGlobals

object FinalizerWatchdogStopper {

    fun stopDaemon() {
        if(!SystemUtils.isEnabled() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return
        }
        try {
            val threadClazz: Class<*> = Class.forName("java.lang.Daemons\$FinalizerWatchdogDaemon")
            // INSTANCE is a static field, so get(null) returns the singleton daemon.
            val daemon = threadClazz.getDeclaredField("INSTANCE").apply { isAccessible = true }.get(null)

            try {
                threadClazz.superclass?.getDeclaredField("thread")?.apply { isAccessible = true }?.set(daemon, null)
                // Returning here skips the stop call once the field is cleared.
                return
            } catch (e1: Throwable) {
                // fall back to stopping the daemon
            }

            try {
                threadClazz.superclass?.getDeclaredMethod("stop")?.apply { isAccessible = true }?.invoke(daemon)
                return
            } catch (e2: Throwable) {
                if (AppGlobals.isDebugMode()) {
                    e2.printStackTrace()
                }
            }

        } catch(e: Throwable) {
            if (AppGlobals.isDebugMode()) {
                e.printStackTrace()
            }
        }
    }

}
