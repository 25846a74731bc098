/*
 * Caller-facing counterpart of DownloadDelivery: DownloadProgressListener forwards each delivery
 * call to it, and the message type of onError allows null.
 */
package com.qt.common.http.download

import java.io.File

/**
 * What a caller of HttpManager.download hears, on the main thread: progress, then either the
 * saved file or one error.
 */
interface DownloadListener {
    fun onSuccess(downloadFile: File)

    fun onError(message: String?)

    fun onProgress(currentBytes: Long, totalBytes: Long)
}
