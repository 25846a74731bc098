/*
 * Bridges the I/O-thread saver and a main-thread DownloadListener by posting each call onto the
 * handler. All methods share one finished flag, and that flag decides the outcome. The handler
 * runs posts in order, so progress queued before the outcome reaches the listener first.
 */
package com.qt.common.http.download

import android.os.Handler
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The DownloadDelivery of one download: passes progress and the outcome to the caller's
 * DownloadListener on the handler's (main) thread. The outcome is reported once: the first of
 * success or failure wins, and a call that completes without either reports a failure.
 */
class DownloadProgressListener(
    private val handler: Handler,
    private val callback: DownloadListener?
) : DownloadDelivery {

    /**
     * Set by whichever of onSuccess or onError arrives first. compareAndSet makes the later call a
     * no-op, even when the two come from different threads.
     */
    private val finished = AtomicBoolean(false)

    override fun onProgress(currentBytes: Long, totalBytes: Long) {
        // Progress that arrives after the outcome is dropped, so the listener hears nothing past
        // its success or error.
        if (finished.get()) {
            return
        }
        handler.post { callback?.onProgress(currentBytes, totalBytes) }
    }

    override fun onSuccess(file: File) {
        if (finished.compareAndSet(false, true)) {
            handler.post { callback?.onSuccess(file) }
        }
    }

    override fun onFailure(message: String) {
        onError(message)
    }

    fun onError(message: String) {
        if (finished.compareAndSet(false, true)) {
            handler.post { callback?.onError(message) }
        }
    }

    /**
     * Call once the request has ended. A run that neither saved a file nor failed still gives the
     * listener exactly one onError.
     */
    fun onComplete() {
        if (!finished.get()) {
            onError("download ended without a file")
        }
    }
}
