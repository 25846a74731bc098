/*
 * Switch read by the system workaround code. It answers true on every call, so each workaround's
 * own SDK check decides whether it runs.
 */
package com.qt.common.utils

object SystemUtils {

    /**
     * Whether the system workarounds (FinalizerWatchdogStopper) are switched on. They are; each
     * workaround checks the SDK levels it applies to itself.
     */
    @JvmStatic
    fun isEnabled(): Boolean {
        return true
    }
}
