/*
 * Holds closeQuietly, for closing in finally blocks where a failing close must not throw.
 */
package com.qt.common.utils

import java.io.Closeable

object IoUtils {

    /**
     * Closes the stream, reader or channel, ignoring null and any failure.
     */
    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (ignored: Throwable) {
        }
    }
}
