/*
 * Android helpers for opening a saved file in another app. openFile builds an ACTION_VIEW intent
 * on the FileProvider uri, with a type taken from the file extension, and hands it to
 * startChooser. startChooser adds a new task when the context is not an activity. Every method
 * returns null or false instead of throwing, and prints the stack trace only in debug mode.
 */
package com.qt.common.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.webkit.MimeTypeMap
import app.state.AppGlobals
import com.qt.common.storage.FileUriUtils
import java.io.File
import java.util.Locale

object FileOpenUtils {

    private const val MIME_APK = "application/vnd.android.package-archive"

    /**
     * This app's PackageInfo, or null when it can't be read.
     */
    @JvmStatic
    @JvmOverloads
    fun getPackageInfo(context: Context?, flags: Int = 0): PackageInfo? {
        if (context == null) {
            return null
        }
        return try {
            // Throws NameNotFoundException when the package is not found, which the catch below
            // turns into null.
            context.packageManager.getPackageInfo(context.packageName, flags)
        } catch (e: Throwable) {
            if (AppGlobals.isDebugMode()) {
                e.printStackTrace()
            }
            null
        }
    }

    /**
     * Starts the (chooser) intent; from a non-activity context it gets a new task. False when it
     * can't be started.
     */
    @JvmStatic
    fun startChooser(context: Context?, intent: Intent): Boolean {
        if (context == null) {
            return false
        }
        return try {
            // Starting an activity from a non-activity context without FLAG_ACTIVITY_NEW_TASK
            // throws, so the flag is added here. It is added to the caller's own intent.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
            true
        } catch (e: Throwable) {
            if (AppGlobals.isDebugMode()) {
                e.printStackTrace()
            }
            false
        }
    }

    /**
     * Opens the file with an app that views its type (ACTION_VIEW on the FileProvider uri; an .apk
     * opens the installer). False when the file is missing or nothing can open it.
     */
    @JvmStatic
    fun openFile(context: Context?, file: File): Boolean {
        // A context is needed for both the uri and the start, and a missing file is rejected
        // before any intent is built.
        if (context == null || !file.exists()) {
            return false
        }
        return try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setDataAndType(FileUriUtils.getFileUri(context, file), getMimeType(file))
            // Lets the receiving app read the content uri, which it could not open otherwise.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startChooser(context, intent)
        } catch (e: Throwable) {
            if (AppGlobals.isDebugMode()) {
                e.printStackTrace()
            }
            false
        }
    }

    private fun getMimeType(file: File): String {
        // Lowercased so that "Report.PDF" looks up "pdf". A name without a dot gives an empty
        // extension.
        val extension = file.extension.lowercase(Locale.ROOT)
        if (extension == "apk") {
            return MIME_APK
        }
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: "*/*"
    }
}
