/*
 * Kinds of storage directory. DownloadRequest uses DOWNLOAD when no kind is given.
 */
package com.qt.common.storage

/**
 * The app's storage directories (StorageDirs): downloads, updates, cache.
 */
enum class StorageDirType {
    DOWNLOAD,
    UPDATE,
    CACHE
}
