/*
 * Writes debug messages to the Android log under the one TAG.
 */
package app.log

import android.util.Log

/**
 * The common layer's log, at debug level under one tag.
 */
object Logger {

    const val TAG = "QtCommon"

    @JvmStatic
    fun log(msg: String) {
        Log.d(TAG, msg)
    }
}
