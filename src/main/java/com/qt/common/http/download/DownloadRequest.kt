package com.qt.common.http.download

import com.qt.common.storage.StorageDirType

/**
 * One download: the url, the file name to save under (null: taken from the url), the listener,
 * and the directory kind to save into.
 */
class DownloadRequest @JvmOverloads constructor(
    val url: String?,
    val fileName: String?,
    val progressCallback: DownloadListener?,
    val storageDirType: StorageDirType = StorageDirType.DOWNLOAD
)
