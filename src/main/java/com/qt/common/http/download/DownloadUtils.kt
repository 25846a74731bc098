/*
 * Streams an OkHttp response body into a temporary file in the target's directory, reporting the
 * cumulative byte count to an optional DownloadDelivery, then renames that file to the target
 * name. Any throwable in that sequence ends in one onFailure call. Null inputs fail at once
 * without touching the disk. getFileName derives a name from the last URL path segment.
 */
package com.qt.common.http.download

import app.state.AppGlobals
import com.qt.common.utils.DownloadPathUtils
import okhttp3.ResponseBody
import java.io.File
import java.io.RandomAccessFile

/**
 * 文件下载处理class
 */
object DownloadUtils {
    private const val BUFFER_SIZE = 8192

    /**
     * 确保文件所在的目录都存在
     */
    private fun ensureParentDirectory(saveFile: File) {
        if (!saveFile.getParentFile().exists()) {
            saveFile.getParentFile().mkdirs()
        }
    }

    /**
     * 根据请求链接生成一个文件名
     * @return 文件名
     */
    fun getFileName(url: String?): String {
        // The timestamp is kept when the URL is null or empty.
        var filename = System.currentTimeMillis().toString()
        if (url != null && !url.isEmpty()) {
            try {
                filename = url.substring(url.lastIndexOf("/")+1)
            } catch (e: Exception) {
                // 解析失败时使用时间戳作为文件名
            }
        }
        return filename
    }

    fun saveResponseBody(
        respBody: ResponseBody?,
        filename: String?,
        parentDirectory: File?,
        mDownloadDelivery: DownloadDelivery?
    ) {
        var success = false
        if (respBody != null && filename != null && parentDirectory != null) {
            try {
                val storeFile = File(parentDirectory, filename)
                //覆盖存在的文件
                DownloadPathUtils.delete(storeFile)

                ///文件所在的目录都存在
                ensureParentDirectory(storeFile)
                val downloadFile =
                    File.createTempFile("tmp" + storeFile.getName(), null, storeFile.getParentFile())
                // OkHttp reports -1 when the length is unknown, and that value is passed to
                // onProgress unchanged.
                var totalSize = respBody.contentLength()
                val buffer = ByteArray(BUFFER_SIZE)
                var readSize: Long = 0
                // In "rwd" mode each write reaches storage synchronously. use closes the file
                // before the rename below.
                RandomAccessFile(downloadFile, "rwd").use { randomAccessFile ->
                    var readCount: Int
                    // Reads until the stream reports -1. Only readCount bytes of the buffer are
                    // written on each pass.
                    while (respBody.byteStream().read(buffer).also { readCount = it } != -1) {
                        randomAccessFile.write(buffer, 0, readCount)
                        readSize += readCount.toLong()
                        if (mDownloadDelivery != null) {
                            mDownloadDelivery.onProgress(readSize, totalSize)
                        }
                    }
                }
                DownloadPathUtils.rename(downloadFile, storeFile.getName())
                DownloadPathUtils.delete(downloadFile)
                mDownloadDelivery?.onSuccess(storeFile)
                success = true
            } catch (e: Throwable) {
                if (AppGlobals.isDebugMode()) {
                    e.printStackTrace()
                }
            }
            if (!success && mDownloadDelivery != null) {
                mDownloadDelivery.onFailure("Save file error!!")
            }
        } else {
            mDownloadDelivery?.onFailure("Empty responseBody or storeFile!!")
        }
    }
}
