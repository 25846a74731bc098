/*
 * A base DialogFragment that builds a borderless, transparent, dimmed dialog from a subclass
 * layout and shields show, dismiss and onActivityCreated from exceptions. onCreate sets the
 * no-title transparent style and runs initData before any view exists. onCreateView then applies
 * the window settings, inflates getLayoutId and hands the view to initViews. The cancelOutSide
 * flag controls both touches outside the dialog and the back key. Subclasses can change the window
 * width, gravity and animation through the open members.
 */
package com.qt.common.app

import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.qt.common.utils.ScreenUtils
import resources.R
import app.state.AppGlobals

/**
 * 所有对话Dialog的基类
 */
abstract class BaseDialogFragment : DialogFragment() {

    /**
     * Read only in applyDialogWindow, so setCancelOutSide must be called before the view is
     * created to take effect.
     */
    private var cancelOutSide = true

    protected abstract fun getLayoutId(): Int

    /**
     * 获取对话框的宽度
     */
    protected open fun getDialogWidth(): Int {
        // Leaves a 60dp margin across the screen; if dpToPx(60f) yields 180 on a 1080px-wide
        // screen, the width is 900px.
        return ScreenUtils.getScreenWidthPixels() - ScreenUtils.dpToPx(60f).toInt()
    }

    /**
     * 返回该属性的动画资源ID
     *
     * @return [Int]
     */
    protected open val animationStyle: Int
        get() = -1

    override fun dismiss() {
        try {
            // Exceptions are swallowed, and their stack traces are printed only in debug mode; the
            // same pattern wraps each show and dismiss call below.
            super.dismiss()
        } catch (e: Throwable) {
            if (AppGlobals.isDebugMode()) {
                e.printStackTrace()
            }
        }
    }

    override fun dismissAllowingStateLoss() {
        try {
            super.dismissAllowingStateLoss()
        } catch (e: Throwable) {
            if (AppGlobals.isDebugMode()) {
                e.printStackTrace()
            }
        }
    }

    /**
     * gravity
     *
     * @return [Int]
     */
    protected open val gravity: Int
        get() = Gravity.CENTER_VERTICAL

    /**
     * True only while the fragment is attached and not being removed or detached.
     */
    fun isActive(): Boolean =
        isAdded && !isDetached && !isRemoving

    /**
     * 点击空白处是否可以取消
     *
     * @param cancelOutSide [Boolean]
     */
    fun setCancelOutSide(cancelOutSide: Boolean) {
        this.cancelOutSide = cancelOutSide
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        try {
            super.onActivityCreated(savedInstanceState)
        } catch (e: Throwable) {
            if (AppGlobals.isDebugMode()) {
                e.printStackTrace()
            }
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Window settings are applied before inflation; when the dialog is null, none are applied.
        applyDialogWindow()
        val view = inflater.inflate(getLayoutId(), container, false)
        initViews(view, savedInstanceState)
        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.common_transparent_dialog_style)
        // Runs before onCreateView, so initData cannot touch views.
        initData()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: Throwable) {
            if (AppGlobals.isDebugMode()) {
                e.printStackTrace()
            }
        }

    }

    override fun showNow(manager: FragmentManager, tag: String?) {
        try {
            super.showNow(manager, tag)
        } catch (e: Throwable) {
            if (AppGlobals.isDebugMode()) {
                e.printStackTrace()
            }
        }

    }

    override fun show(transaction: FragmentTransaction, tag: String?): Int {
        try {
            return super.show(transaction, tag)
        } catch (e: Throwable) {
            if (AppGlobals.isDebugMode()) {
                e.printStackTrace()
            }
            // On failure, 0 is returned in place of the commit id from super.show.
            return 0
        }

    }

    protected open fun initData() {
    }

    /**
     * 对话框Window的各项属性在这个方法里设置
     * getDialog必须不为空否则一些属性不生效
     */
    private fun applyDialogWindow() {
        val dialog = dialog
        if (dialog != null) {
            try {
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setCanceledOnTouchOutside(cancelOutSide)
                val window = dialog.window
                if (window != null) {
                    window.setBackgroundDrawableResource(R.drawable.common_transparent)
                    window.setDimAmount(0.5f)
                    window.decorView.setPadding(0, 0, 0, 0)
                    // Width comes from getDialogWidth, height wraps its content, and gravity comes
                    // from the overridable property.
                    window.attributes.width = getDialogWidth()
                    window.attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    window.attributes.gravity = gravity
                    // -1 means no custom animation, so the window keeps its default transitions.
                    if (animationStyle != -1) {
                        window.setWindowAnimations(animationStyle)
                    }
                }
                //监听手机键盘回退键
                dialog.setOnKeyListener { _, keyCode, _ ->
                    //点击手机回退键按钮，是否响应取消事件
                    !cancelOutSide && keyCode == KeyEvent.KEYCODE_BACK
                }
            } catch (e: Throwable) {
                if (AppGlobals.isDebugMode()) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * 初始化各种View
     *
     * @param view 此参数不为空
     * @param savedInstanceState [Bundle]
     */
    protected abstract fun initViews(view: View, savedInstanceState: Bundle?)

}
