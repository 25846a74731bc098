/*
 * A base fragment that reuses one root view across view recreation and runs first-visible and
 * visible callbacks only once the view is set up and the user-visible hint is true. onCreate hands
 * the arguments to onReadArguments. onCreateView inflates the view or reuses the cached one, then
 * calls initViews. onViewCreated sets up the status bar, calls onFirstViewCreated once and then
 * checks visibility, which setUserVisibleHint also does. Callbacks and messages go through one
 * main-looper handler, and onDestroy clears it.
 */
package com.qt.common.app

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.gyf.immersionbar.ImmersionBar
import com.qt.common.utils.AutoDisposeProvider
import com.qt.common.utils.ViewUtils
import com.uber.autodispose.AutoDisposeConverter
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import eventbus.EventBusHolder
import app.state.AppGlobals
import java.lang.ref.SoftReference

/**
 * @Description ViewPager
 */
abstract class BaseLazyFragment : Fragment() {

    /**
     * fragment的View view是经过initViews方法处理的
     */
    private var fragmentRootView: View? = null

    /**
     * View是否初始化好了
     */
    private var rootViewInitialized = false

    /**
     * Lazy data是否执行
     */
    private var lazyDataPerformed = false

    /**
     * The handler holds the fragment only through a SoftReference, so queued messages do not keep
     * it strongly reachable; if the reference has been cleared, the message is dropped.
     */
    private class MainHandler(fragment: BaseLazyFragment) : Handler(Looper.getMainLooper()) {
        private val instanceRef: SoftReference<BaseLazyFragment> = SoftReference(fragment)

        override fun handleMessage(msg: Message) {
            val fragment = instanceRef.get()
            fragment?.onMessage(msg)
        }
    }

    /**
     * This handler is built with the instance and shared by postRunnable, sendMessage and the
     * visibility callbacks, so all of them run on the main thread.
     */
    private val handler = MainHandler(this)

    protected abstract fun onFirstViewCreated(view: View)

    protected open fun onVisible() {}

    protected open fun onFirstVisible() {}

    protected open fun onFinalDestroy() {}

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    /**
     * 初始化控件
     */
    protected open fun initViews() {}

    protected open fun releaseViews() {}

    /**
     * 获取状态栏字体颜色
     */
    protected open fun isStatusBarDarkMode(): Boolean {
        return false
    }

    /**
     * 获取状态栏与背景图综合view，非必填
     */
    protected open fun getImmersionView(): View? {
        return null
    }

    /**
     * 处理Handler消息
     */
    protected open fun onMessage(msg: Message?) {}

    protected open fun onReadArguments(bundle: Bundle?) {}

    /**
     * 绑定到当前Fragment的生命周期
     */
    protected fun <T> bindToLifecycle(): AutoDisposeConverter<T> {
        return AutoDisposeProvider.autoDisposable(this)
    }

    /**
     * return View初始化
     */
    protected fun isRootViewInitialized(): Boolean {
        return rootViewInitialized
    }

    /**
     * 发送延时任务
     * @param delayTime 延时时间
     */
    fun postRunnable(runnable: Runnable?, delayTime: Long = 0) {
        // A null runnable is ignored, and a delay of zero or less posts it at once.
        if (runnable == null) {
            return
        }
        if (delayTime > 0) {
            handler.postDelayed(runnable, delayTime)
        } else {
            handler.post(runnable)
        }
    }

    /**
     * 移除任务
     */
    fun removeRunnable(runnable: Runnable?) {
        if (runnable == null) {
            return
        }
        handler.removeCallbacks(runnable)
    }

    /**
     * 取消所有消息
     */
    fun cancelAllMessages() {
        // A null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onReadArguments(arguments)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = fragmentRootView
        // The first time, the view is inflated and the flag is reset. Later, the cached view is
        // detached from its old parent before it is returned, because a view cannot be added to
        // two parents. initViews runs on every call.
        if (rootView == null) {
            fragmentRootView = inflater.inflate(getLayoutId(), container, false)
            rootViewInitialized = false
        } else {
            ViewUtils.removeFromParent(rootView)
        }

        initViews()

        return fragmentRootView
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending callbacks are cancelled before onFinalDestroy, so no queued onVisible or
        // onFirstVisible runs after it.
        cancelAllMessages()
        onFinalDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBusHolder.unRegister(this)
        releaseViews()
    }

    @Suppress("DEPRECATION")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // ImmersionBar
        initImmersionBar()

        // The flag outlives the destroyed view because the root view is cached, so
        // onFirstViewCreated runs once per instance unless setRootViewInitialized(false) resets
        // it.
        if (!rootViewInitialized) {
            rootViewInitialized = true
            onFirstViewCreated(view)
        }
        dispatchVisibilityLoad()
    }

    private fun initImmersionBar() {
        val immersionView = getImmersionView()
        // The status bar is set up only when a subclass supplies a view. Failures are swallowed,
        // and the stack trace is printed only in debug mode.
        if (immersionView != null) {
            try {
                ImmersionBar.with(this)
                    .fitsSystemWindows(false)
                    .statusBarDarkFont(isStatusBarDarkMode())
                    .keyboardEnable(false)
                    .titleBar(immersionView)
                    .init()
            } catch (e: Throwable) {
                if (AppGlobals.isDebugMode()) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * 当前Fragment的生命周期ScopeProvider
     */
    protected fun getScopeProvider(): AndroidLifecycleScopeProvider {
        return AndroidLifecycleScopeProvider.from(this)
    }

    /**
     * Marked final so a subclass cannot skip the visibility dispatch.
     */
    final override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        dispatchVisibilityLoad()
    }

    /**
     * 加载数据
     */
    private fun dispatchVisibilityLoad() {
        // Example: if the hint becomes true before the view exists, nothing is posted. When
        // onViewCreated runs later, onFirstVisible and then onVisible are both posted. Each later
        // call with both conditions true posts onVisible again.
        if (!lazyDataPerformed && userVisibleHint && rootViewInitialized) {
            lazyDataPerformed = true
            postRunnable(Runnable {
                onFirstVisible()
            })
        }
        if (userVisibleHint && rootViewInitialized) {
            postRunnable(Runnable {
                onVisible()
            })
        }
    }

    /**
     * 发送延时或者立即发送消息
     * @param what 消息Tag
     * @param delayTime 消息延时，默认0ms是立即发送
     * @param bundle bundle为null则为空
     */
    fun sendMessage(what: Int, delayTime: Long = 0L, bundle: Bundle? = null) {
        val msg = Message.obtain()
        msg.what = what
        // The bundle is passed as it is, so a null bundle sets null data.
        msg.data = bundle
        if (delayTime > 0) {
            handler.sendMessageDelayed(msg, delayTime)
        } else {
            handler.sendMessage(msg)
        }
    }

    fun removeMessages(what: Int) {
        handler.removeMessages(what)
    }

    /**
     * Setting this to false makes the next onViewCreated call onFirstViewCreated again and stops
     * visibility dispatch until then.
     */
    protected fun setRootViewInitialized(initialized: Boolean) {
        rootViewInitialized = initialized
    }

    companion object {
        const val FRAG_SHOW_BACK = "params_frag_show_back"
    }
}
