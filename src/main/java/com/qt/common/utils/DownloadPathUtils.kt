/*
 * Download file helpers: turning a url into a saved file name, and deleting or renaming saved
 * files, each reporting the outcome as a value.
 */
package com.qt.common.utils

import com.qt.common.http.download.DownloadUtils
import java.io.File

object DownloadPathUtils {

    /**
     * The file name a url is saved under, relative to the download directory: the url's last path
     * segment, without query or fragment.
     */
    @JvmStatic
    fun getDownloadFilePath(url: String): String {
        // Cuts the fragment first, then the query: "dir/app.apk?v=2#top" becomes "dir/app.apk"
        // before DownloadUtils.getFileName sees it.
        return DownloadUtils.getFileName(url.substringBefore('#').substringBefore('?'))
    }

    /**
     * Deletes the file if it exists; true when it is gone.
     */
    @JvmStatic
    fun delete(file: File?): Boolean {
        if (file == null) {
            return false
        }
        // A missing file already counts as gone, so deleting the same file twice returns true both
        // times.
        return !file.exists() || file.delete()
    }

    /**
     * Renames the file to newName in the same directory; true on success.
     */
    @JvmStatic
    fun rename(file: File?, newName: String?): Boolean {
        if (file == null || newName.isNullOrEmpty() || !file.exists()) {
            return false
        }
        // The new file stays in the same parent directory. renameTo's own result is returned
        // unchanged.
        return file.renameTo(File(file.parentFile, newName))
    }
}
