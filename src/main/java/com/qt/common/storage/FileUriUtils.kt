package com.qt.common.storage

import android.content.Context
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import java.io.File

/**
 * 文件 uri 工具类
 *
 */
object FileUriUtils {
    // FileProvider 的识别码后缀
    private const val FILE_PROVIDER_AUTHORITY_SUFFIX  = ".commonFileProvider"

    /**
     * 得到 File 的 uri
     * Android 7.0 以下直接使用 file uri，7.0 及以上通过 FileProvider 获取
     *
     * @return uri
     */
    fun getFileUri(context: Context, file: File): Uri {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            Uri.fromFile(file)
        } else {
            FileProvider.getUriForFile(
                    context,
                    context.packageName + FILE_PROVIDER_AUTHORITY_SUFFIX,
                    file
            )
        }
    }
}
