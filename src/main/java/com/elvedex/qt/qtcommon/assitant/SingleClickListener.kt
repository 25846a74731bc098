/*
 * Debounces clicks by time: onClick forwards to onSingleClick only when the interval has passed
 * since the last forwarded click, measured on a monotonic clock.
 */
package com.elvedex.qt.qtcommon.assitant

import android.os.SystemClock
import android.view.View

/**
 * A click listener that passes on one click per interval (500 ms by default): a second click
 * within the interval of the last passed one is ignored.
 */
abstract class SingleClickListener @JvmOverloads constructor(
    private val intervalMillis: Long = DEFAULT_INTERVAL_MILLIS
) : View.OnClickListener {

    private var lastClickTime = NEVER

    abstract fun onSingleClick(view: View?)

    override fun onClick(v: View?) {
        val now = SystemClock.elapsedRealtime()
        // NEVER means no click has passed yet, so the first click always goes through, and ignored
        // clicks do not move the window. With 500 ms, clicks at 1000, 1300 and 1600 ms pass at
        // 1000 and 1600 only.
        if (lastClickTime != NEVER && now - lastClickTime < intervalMillis) {
            return
        }
        lastClickTime = now
        onSingleClick(v)
    }

    companion object {
        const val DEFAULT_INTERVAL_MILLIS = 500L
        private const val NEVER = Long.MIN_VALUE
    }
}
