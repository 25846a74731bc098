/*
 * Dialog fragment whose message may be set before or after its views exist. setMessage stores the
 * text in mMessage and updates the view if it is present, and initViews applies the stored text
 * once the layout is inflated.
 */
package com.qt.common.widget

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.qt.common.app.BaseDialogFragment
import com.qt.common.utils.ScreenUtils
import resources.R

/**
 * A small loading dialog: a spinner and a message (ToastUtils.showLoadingToast).
 */
class LoadingToastDialog : BaseDialogFragment() {

    private var mMessage: String? = null
    /**
     * Null until initViews runs, so setMessage calls made before then only store the text.
     */
    private var messageView: TextView? = null

    fun setMessage(message: String?) {
        mMessage = message
        messageView?.text = message
    }

    /**
     * Whether a tap outside or the back key closes the dialog.
     */
    fun setAllowCancel(allowCancel: Boolean) {
        isCancelable = allowCancel
        setCancelOutSide(allowCancel)
    }

    override fun getLayoutId(): Int {
        return R.layout.common_loading_toast_dialog
    }

    override fun getDialogWidth(): Int {
        // Converts 160 dp to pixels for the current screen density.
        return ScreenUtils.dpToPx(160f).toInt()
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        messageView = view.findViewById(R.id.common_loading_toast_message)
        messageView?.text = mMessage
    }
}
