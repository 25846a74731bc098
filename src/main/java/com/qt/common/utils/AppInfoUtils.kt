/*
 * Gathers facts about the running app and device, and performs a few system actions: copying to
 * the clipboard, queuing downloads and sharing text. Most public methods take a nullable Context
 * and return null, 0 or false when it is missing. They also catch any Throwable, printing its
 * stack trace only when AppGlobals reports a debug build. isMainProcess asks ActivityManager
 * through getCurrentProcessName first and falls back to readProcessCmdline. startDownload checks
 * isDownloadQueued before it enqueues a request, and the screen and build values need no Context.
 */
package com.qt.common.utils

import android.Manifest
import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.DownloadManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Process
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import app.state.AppGlobals
import com.qt.common.http.download.DownloadUtils
import java.io.BufferedReader
import java.io.FileReader

object AppInfoUtils {

    private const val DEFAULT_CHANNEL = "UMENG_CHANNEL_VALUE"

    @Suppress("SameParameterValue")
    private fun readProcessCmdline(pid: Int): String? {
        var r: BufferedReader? = null
        var c: String? = null
        try {
            r = BufferedReader(FileReader("/proc/$pid/cmdline"))
            val s = r.readLine()
            if (s.isNotEmpty()) {
                c = s.substringBefore('\u0000').trim()
            }
        } catch (ignored: Throwable) {
        }
        closeQuietly(r)
        return c
    }

    /**
     * Returns the package name only when the entry with this pid has a process name exactly equal
     * to it. A secondary process such as "pkg:remote", a missing pid or a null process list all
     * yield null, which isMainProcess treats as a cue to read /proc instead.
     */
    private fun getCurrentProcessName(ctx: Context, pid: Int): String? {
        val am = ctx.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val procInfo = am.runningAppProcesses
        if (procInfo != null) {
            val pn = ctx.packageName
            for (pi in procInfo) {
                if (pi.pid == pid) {
                    if (pn == pi.processName) return pn
                }
            }
        }
        return null
    }

    /**
     * Scans every row DownloadManager knows (the Query has no filter) and returns true on the
     * first row whose URI string equals downloadUrl exactly and whose status is anything but
     * STATUS_FAILED. Pending, running, paused and successful downloads therefore all count as
     * queued, while a failed one can be retried.
     */
    private fun isDownloadQueued(downloadManager: DownloadManager?, downloadUrl: String?): Boolean {
        if (downloadManager == null || downloadUrl.isNullOrEmpty()) {
            return false
        }
        val cursor = downloadManager.query(DownloadManager.Query())
        if (cursor != null) {
            while (cursor.moveToNext()) {
                val uri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI))
                val status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
                if (downloadUrl == uri && status != DownloadManager.STATUS_FAILED) {
                    closeQuietly(cursor)
                    return true
                }
            }
        }
        // Reached when nothing matched; the matching path closes the cursor itself before
        // returning.
        closeQuietly(cursor)
        return false
    }


    /**
     * Sets a plain-text clip with a null label; a null context or a missing ClipboardManager does
     * nothing.
     */
    fun copyToClipboard(context: Context?, text: String?) {
        if (context == null) {
            return
        }
        try {
            val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                ?: return
            @Suppress("DEPRECATION")
            clipboardManager.setPrimaryClip(ClipData.newPlainText(null, text))
        } catch (ex: Throwable) {
            if (AppGlobals.isDebug()) ex.printStackTrace()
        }
    }

    /**
     * Looks up the ANDROID_ID key through Settings.System.getString; a null context or any
     * exception gives null.
     */
    fun getAndroidId(context: Context?): String? {
        return if (context == null) {
            null
        } else try {
            Settings.System.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        } catch (ex: Throwable) {
            if (AppGlobals.isDebug()) ex.printStackTrace()
            null
        }
    }

    /**
     * Resolves this package's ApplicationInfo and returns the label PackageManager reports for it,
     * or null if a lookup is missing or throws.
     */
    fun getAppName(context: Context?): String? {
        return if (context == null) {
            null
        } else try {
            val packageManager = context.packageManager
            val applicationInfo = packageManager?.getApplicationInfo(context.packageName, 0)
            if (applicationInfo == null || packageManager == null) {
                null
            } else {
                packageManager.getApplicationLabel(applicationInfo)?.toString()
            }
        } catch (ex: Throwable) {
            if (AppGlobals.isDebug()) ex.printStackTrace()
            null
        }
    }

    fun getPlaceholder(context: Context?): String {
        return ""
    }

    /**
     * Returns an identifier only when READ_PHONE_STATE is granted to this package, and null
     * otherwise. On API 26 (O) and above it reads TelephonyManager.imei, and below that it reads
     * deviceId. Any exception, such as a SecurityException, also yields null.
     */
    @SuppressLint("HardwareIds")
    fun getImei(context: Context?): String? {
        return if (context == null) {
            null
        } else try {
            val packageManager = context.packageManager
            if (packageManager != null && packageManager.checkPermission(
                    Manifest.permission.READ_PHONE_STATE,
                    context.packageName
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?

                @Suppress("DEPRECATION")
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) tm?.imei else tm?.deviceId
            } else null
        } catch (ex: Throwable) {
            if (AppGlobals.isDebug()) ex.printStackTrace()
            null
        }
    }

    fun getPackageName(context: Context?): String? {
        return context?.packageName
    }

    /**
     * Returns the name of whichever running process has this pid, so unlike getCurrentProcessName
     * it also returns secondary names such as "pkg:remote". It returns null when nothing matches
     * or a lookup throws.
     */
    fun getProcessName(context: Context?): String? {
        if (context == null) {
            return null
        }
        try {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
                ?: return null
            val procInfo = am.runningAppProcesses
            for (pi in procInfo) {
                if (pi.pid == Process.myPid()) {
                    return pi.processName
                }
            }
        } catch (ex: Throwable) {
            if (AppGlobals.isDebug()) ex.printStackTrace()
        }
        return null
    }

    /**
     * Display values come from Resources.getSystem(), so no Context is needed.
     */
    fun getDensity(): Float {
        return Resources.getSystem().displayMetrics.density
    }

    fun getScreenHeight(): Int {
        return Resources.getSystem().displayMetrics.heightPixels
    }

    fun getScreenWidth(): Int {
        return Resources.getSystem().displayMetrics.widthPixels
    }

    fun getBrand(): String {
        return Build.BRAND
    }

    fun getModel(): String {
        return Build.MODEL
    }

    fun getOsVersion(): String {
        return Build.VERSION.RELEASE
    }

    /**
     * Before API 28 (P) this reads the int versionCode. From P on it reads longVersionCode, and
     * toInt() keeps only its low 32 bits, which equal versionCode when versionCodeMajor is 0. A
     * null context, missing info or any exception returns 0.
     */
    fun getVersionCode(context: Context?): Int {
        if (context == null) {
            return 0
        }
        var result: Int? = null
        try {
            val packageManager = context.packageManager
            val packageInfo = packageManager?.getPackageInfo(context.packageName, PackageManager.GET_CONFIGURATIONS)
            result = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                @Suppress("DEPRECATION")
                packageInfo?.versionCode ?: 0
            } else {
                packageInfo?.longVersionCode?.toInt() ?: 0
            }
        } catch (ex: Throwable) {
            if (AppGlobals.isDebug()) ex.printStackTrace()
        }
        return result ?: 0
    }

    fun getVersionName(context: Context?): String? {
        return if (context == null) {
            null
        } else try {
            val packageManager = context.packageManager
            val packageInfo = packageManager?.getPackageInfo(context.packageName, PackageManager.GET_CONFIGURATIONS)
            packageInfo?.versionName
        } catch (ex: Throwable) {
            if (AppGlobals.isDebug()) ex.printStackTrace()
            null
        }
    }

    /**
     * True only when the process name is non-empty and equals the application's package name. The
     * name comes from ActivityManager, or else from /proc/<pid>/cmdline. In process "pkg:push",
     * for example, the helper returns null, cmdline gives "pkg:push", and the result is false. Any
     * exception gives false.
     */
    fun isMainProcess(context: Context): Boolean {
        var ret: Boolean? = null
        try {
            val applicationContext = context.applicationContext
            val pn = getCurrentProcessName(context, Process.myPid()) ?: readProcessCmdline(Process.myPid())
            ret = !TextUtils.isEmpty(pn) && pn == applicationContext.packageName
        } catch (ex: Throwable) {
            if (AppGlobals.isDebug()) ex.printStackTrace()
        }
        return ret ?: false
    }

    /**
     * Returns true once the URL is handled, either by a toast when it is already queued or by
     * enqueueing a request into the public Downloads directory. It returns false on a null
     * context, an empty URL or any exception. The request shows a notification while running and
     * after completion.
     */
    fun startDownload(context: Context?, url: String?, mimeType: String? = null): Boolean {
        if (context == null || url.isNullOrEmpty()) {
            return false
        }
        var ret: Boolean? = null
        try {
            val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager?
            if (isDownloadQueued(downloadManager, url)) {
                ToastUtils.showShortToast("已加入下载队列")
            } else {
                val request = DownloadManager.Request(Uri.parse(url))
                request.setDestinationInExternalPublicDir(
                    Environment.DIRECTORY_DOWNLOADS,
                    DownloadUtils.getFileName(url)
                )
                request.allowScanningByMediaScanner()
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                // A URL ending in ".apk" always gets the package-archive MIME type, overriding any
                // mimeType argument; other URLs get mimeType only when it is non-null.
                if (url.endsWith(".apk")) {
                    request.setMimeType("application/vnd.android.package-archive")
                } else if (mimeType != null) {
                    request.setMimeType(mimeType)
                }
                downloadManager?.enqueue(request)
            }
            ret = true
        } catch (ex: Throwable) {
            if (AppGlobals.isDebug()) ex.printStackTrace()
        }
        return ret ?: false
    }

    /**
     * Wraps an ACTION_SEND text/plain intent in a chooser titled shareTitle; launching it,
     * including handling a null context, is left to FileOpenUtils.startChooser.
     */
    fun shareText(context: Context?, text: String?, shareTitle: String = "分享") {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, text)
        FileOpenUtils.startChooser(context, Intent.createChooser(intent, shareTitle))
    }
}
