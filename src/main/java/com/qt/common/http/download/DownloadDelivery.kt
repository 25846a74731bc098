/*
 * Callback contract the saver drives while writing a body to disk: repeated byte counts, then one
 * saved file or one failure message.
 */
package com.qt.common.http.download

import java.io.File

/**
 * Where DownloadUtils.saveResponseBody reports while it saves a body (on the I/O thread).
 */
interface DownloadDelivery {
    fun onProgress(currentBytes: Long, totalBytes: Long)

    fun onSuccess(file: File)

    fun onFailure(message: String)
}
