/*
 * Converts between dp, sp and pixels, and reads screen, bar and view sizes for layout code.
 * Density conversions go through getDensity, which delegates to AppInfoUtils, while DPI, font
 * scale and bar heights come from Resources.getSystem(), the system-wide resources rather than an
 * activity's. Every conversion rounds up with ceil, so the Float results hold whole values. The
 * Activity-based queries return 0 or false on a null activity or missing window pieces.
 */
package com.qt.common.utils

import android.app.Activity
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.util.DisplayMetrics
import android.view.View
import androidx.annotation.ColorInt
import app.state.AppGlobals
import kotlin.math.ceil

/**
 * 屏幕像素点转换工具
 */
object ScreenUtils {
    /** 状态栏高度资源名称 */
    private const val STATUS_BAR_HEIGHT_RESOURCE_NAME = "status_bar_height"
    /** 底部栏高度资源名称 */
    private const val NAVIGATION_BAR_HEIGHT_RESOURCE_NAME = "navigation_bar_height"
    /**
     * 创建Color数据适配引擎，区分按压与正常两种状态
     * @param normalColor 正常状态下的颜色数据
     * @param pressColor 按压状态下的颜色数据
     */
    @JvmStatic
    fun createColorStateList(@ColorInt normalColor: Int, @ColorInt pressColor: Int): ColorStateList {
        // State sets are matched in order and the first match wins; the empty IntArray matches
        // every state, so it must stay last as the fallback. Colors pair with state sets by index:
        // pressColor goes with pressed, normalColor with everything else.
        val pressStateSet = intArrayOf(android.R.attr.state_pressed)
        val stateList = arrayOf(pressStateSet, IntArray(0))
        val colors = intArrayOf(pressColor, normalColor)
        return ColorStateList(stateList, colors)
    }

    /**
     * 获取当前屏幕的密度
     */
    @JvmStatic
    fun getDensity(): Float {
        return AppInfoUtils.getDensity()
    }

    /**
     * 获取当前屏幕的密度DPI
     */
    @JvmStatic
    fun getDensityDpi(): Int {
        return Resources.getSystem().displayMetrics.densityDpi
    }

    /**
     * 获取默认的ColorStateList
     */
    @JvmStatic
    fun getDefaultColorStateList(): ColorStateList {
        return createColorStateList(Color.TRANSPARENT,  Color.parseColor("#0A00FF00"))
    }

    /**
     * 获取底部栏高度
     */
    @JvmStatic
    fun getNavigationBarHeight(): Int {
        val resources = Resources.getSystem()
        // getIdentifier returns 0 when the platform has no such dimen, and getDimensionPixelSize
        // then throws Resources.NotFoundException to the caller; getStatusBarHeight does the same.
        val resourceId = resources.getIdentifier(NAVIGATION_BAR_HEIGHT_RESOURCE_NAME, "dimen", "android")
        return resources.getDimensionPixelSize(resourceId)
    }

    /**
     * 获取屏幕高度
     */
    @JvmStatic
    fun getScreenHeight(activity: Activity?): Int {
        if (activity == null) {
            return 0
        }

        // getRealMetrics fills in the full display size, system bars included. If the window
        // manager or display is null, the metrics keep their default 0, and any exception also
        // yields 0.
        return runSafely {
            val metrics = DisplayMetrics()
            activity.windowManager?.defaultDisplay?.getRealMetrics(metrics)
            metrics.heightPixels
        } ?: 0
    }

    /**
     * 获取系统根据用户设置的字体放大倍数
     */
    @JvmStatic
    fun getScaledDensity(): Float {
        val displayMetrics = Resources.getSystem().displayMetrics
        return displayMetrics.scaledDensity
    }

    /**
     * 获取屏幕宽度
     */
    @JvmStatic
    fun getScreenWidthPixels(): Int {
        return AppInfoUtils.getScreenWidth()
    }

    /**
     * 获取状态栏高度
     */
    @JvmStatic
    fun getStatusBarHeight(): Int {
        val resources = Resources.getSystem()
        val resourceId = resources.getIdentifier(STATUS_BAR_HEIGHT_RESOURCE_NAME, "dimen", "android")
        return resources.getDimensionPixelSize(resourceId)
    }

    /**
     * 获取当前View的高度
     */
    @JvmStatic
    fun getViewHeight(view: View): Int {
        // (1 shl 30) - 1 is the largest size a MeasureSpec can encode, so AT_MOST lets the view
        // take its wanted size on both axes; this runs a measure pass on the view itself.
        view.measure(View.MeasureSpec.makeMeasureSpec((1 shl 30) - 1, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec((1 shl 30) - 1, View.MeasureSpec.AT_MOST))
        return view.measuredHeight
    }

    /**
     * 获取当前View的宽度
     */
    @JvmStatic
    fun getViewWidth(view: View): Int {
        view.measure(View.MeasureSpec.makeMeasureSpec((1 shl 30) - 1, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec((1 shl 30) - 1, View.MeasureSpec.AT_MOST))
        return view.measuredWidth
    }

    /**
     * 验证当前页面是否有底部栏
     */
    @JvmStatic
    fun hasNavigationBar(activity: Activity?): Boolean {
        if (activity == null) {
            return false
        }
        val windowManager = activity.windowManager ?: return false
        val display = windowManager.defaultDisplay ?: return false
        val realSize = Point()
        display.getRealSize(realSize)
        val decorView = activity.window?.decorView ?: return false
        // 根据屏幕方向（是否横屏），获取窗口显示的高度或宽度
        return if (activity.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            realSize.x != decorView.findViewById<View>(android.R.id.content).width
        } else {
            val rect = Rect()
            decorView.getWindowVisibleDisplayFrame(rect)
            rect.bottom != realSize.y
        }
    }

    /**
     * 将dp/dip转化为像素点的数据
     * @param dimension 要转化的dp/dip数据
     * @return 转化后的像素点
     */
    @JvmStatic
    fun dimensionToPx(dimension: Float): Float {
        return dpToPx(dimension)
    }

    /**
     * 将dp/dip转化为像素点的数据
     * @param dp 要转化的dp/dip数据
     * @return 转化后的像素点
     */
    @JvmStatic
    fun dpToPx(dp: Float): Float {
        // Rounds up: density 2.75 and 10dp give 27.5, which becomes 28.
        return ceil(getDensity() * dp)
    }

    /**
     * 将pixels转化为dp/dip
     * @param px 要转化的pixels
     * @return 转化后的dp/dip
     */
    @JvmStatic
    fun pixelsToDp(px: Int): Float {
        return pxToDp(px)
    }

    /**
     * 将pixels转化为dp/dip
     * @param px 要转化的pixels
     * @return 转化后的dp/dip
     */
    @JvmStatic
    fun pxToDp(px: Int): Float {
        // An Int divided by a Float gives a Float; 100px at density 3 is 33.33, rounded up to 34.
        return ceil(px / getDensity())
    }

    /**
     * 将sp转化为像素点的数据
     * @param sp 要转化的sp数据
     * @return 转化后的像素点
     */
    @JvmStatic
    fun spToPx(sp: Float): Float {
        return scaledSpToPx(sp)
    }

    /**
     * 将sp转化为像素点的数据
     * @param sp 要转化的sp数据
     * @return 转化后的像素点
     */
    @JvmStatic
    fun scaledSpToPx(sp: Float): Float {
        // Font-auto mode follows the user's font scale. With density 3 and scale 1.15,
        // scaledDensity is 3.45, so 14sp gives 48.3, which becomes 49; otherwise 14sp gives 42.
        return if (AppGlobals.isFontAutoMode()) {
            ceil(getScaledDensity() * sp)
        } else {
            ceil(getDensity() * sp)
        }
    }
}
