/*
 * Wraps an OkHttp body so the saver can read it as usual while progress is read from bytesRead and
 * compared with contentLength.
 */
package com.qt.common.http.download

import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.buffer

/**
 * A response body that reads through to the wrapped one and counts the bytes read so far
 * (bytesRead, out of contentLength()).
 */
class ProgressResponseBody(private val responseBody: ResponseBody) : ResponseBody() {

    /**
     * Volatile because it is written on the thread that reads the body and may be read from
     * another thread.
     */
    @Volatile
    var bytesRead: Long = 0
        private set

    /**
     * Built once, on the first source() call, so every reader goes through the same counting
     * stream.
     */
    private val bufferedSource: BufferedSource by lazy {
        object : ForwardingSource(responseBody.source()) {
            override fun read(sink: Buffer, byteCount: Long): Long {
                val read = super.read(sink, byteCount)
                // A result of -1 marks the end of the stream and must not lower the count.
                if (read != -1L) {
                    bytesRead += read
                }
                return read
            }
        }.buffer()
    }

    override fun contentType(): MediaType? = responseBody.contentType()

    /**
     * OkHttp returns -1 when the length is unknown, so the total that progress is measured against
     * can be -1.
     */
    override fun contentLength(): Long = responseBody.contentLength()

    override fun source(): BufferedSource = bufferedSource
}
