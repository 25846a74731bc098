/*
 * Downloads a file from a URL supplied beforehand, shows its progress in a fixed-width dialog,
 * then opens the file. setDownloadUrl must be called before initViews runs, because initViews
 * binds the progress views and then starts the download at once. HttpManager's download callbacks
 * drive the three state helpers, and both success and error end by dismissing the dialog.
 */
package com.elvedex.qt.home.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.elvedex.qt.qtcommon.assitant.SingleClickListener
import com.qt.common.app.BaseDialogFragment
import com.qt.common.http.HttpManager
import com.qt.common.http.download.DownloadListener
import com.qt.common.http.download.DownloadRequest
import com.qt.common.utils.DownloadPathUtils
import com.qt.common.utils.FileOpenUtils
import com.qt.common.utils.ScreenUtils
import com.qt.common.utils.ToastUtils
import res.R
import java.io.File

class CalendarGuideInstallDialog : BaseDialogFragment() {

    /**
     * Set only through setDownloadUrl; if it is null or empty, startDownload shows a toast and
     * requests nothing, leaving the dialog open.
     */
    private var mDownloadUrl: String? = null
    private var mProgressBar: ProgressBar? = null
    private var mStatusTextView: TextView? = null
    private var mProgressTextView: TextView? = null

    /**
     * View writes happen only while isActive() returns true, because callbacks can still arrive
     * after the close button has dismissed the dialog.
     */
    @SuppressLint("SetTextI18n")
    private fun updateProgressView(progress: Int) {
        if (isActive()) {
            mProgressBar?.progress = progress
            mProgressTextView?.text = "$progress%"
            mStatusTextView?.text = "下载中..."
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showSuccessState() {
        if (isActive()) {
            mProgressBar?.progress = 100
            mProgressTextView?.text = "100%"
            mStatusTextView?.text = "下载完成"
        }
    }

    private fun showErrorState() {
        if (isActive()) {
            mStatusTextView?.text = "下载出错"
        }
    }

    private fun startDownload() {
        if (mDownloadUrl.isNullOrEmpty()) {
            ToastUtils.showShortToast("下载出错，请稍后重试！")
            return
        }

        val newDownloadUrl = mDownloadUrl ?: return
        val downloadFile = DownloadPathUtils.getDownloadFilePath(newDownloadUrl)
        val downloadRequest = DownloadRequest(newDownloadUrl, downloadFile, object : DownloadListener {

            // Forces the finished state whatever progress was last reported, then hands the file
            // to FileOpenUtils and closes the dialog.
            override fun onSuccess(downloadFile: File) {
                showSuccessState()
                FileOpenUtils.openFile(context, downloadFile)
                dismissAllowingStateLoss()
            }

            override fun onError(message: String?) {
                showErrorState()
                ToastUtils.showShortToast("下载出错，请稍后重试！")
                dismissAllowingStateLoss()
            }

            override fun onProgress(currentBytes: Long, totalBytes: Long) {
                // Multiplies before dividing, in Long, so partial progress isn't truncated to 0.
                // For example, 512 of 2048 bytes gives 51200 / 2048 = 25.
                val progress = (currentBytes * 100 / totalBytes).toInt()
                updateProgressView(progress)
            }

        })
        HttpManager.download(downloadRequest)
    }

    override fun getDialogWidth(): Int {
        // A width of 251dp, converted to pixels for the current screen density.
        return ScreenUtils.dpToPx(251f).toInt()
    }

    override fun getLayoutId(): Int {
        return R.layout.calendar_guide_install_dialog
    }

    override fun initViews(view: View, bundle: Bundle?) {
        view.findViewById<View>(R.id.calendar_guide_dialog_close_view).setOnClickListener(object : SingleClickListener() {
            override fun onSingleClick(view: View?) {
                dismissAllowingStateLoss()
            }

        })
        mProgressBar = view.findViewById(R.id.calendar_guide_dialog_progress_bar)
        mStatusTextView = view.findViewById(R.id.calendar_guide_dialog_status_view)
        mProgressTextView = view.findViewById(R.id.calendar_guide_dialog_progress_view)
        // Runs only after the three views are bound, so even the earliest callback has views to
        // write to.
        startDownload()
    }

    fun setDownloadUrl(downloadUrl: String?) {
        mDownloadUrl = downloadUrl
    }
}
