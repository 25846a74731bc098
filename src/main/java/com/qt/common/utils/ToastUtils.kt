/*
 * Shows short and long toasts from a string or a string resource, and a cancellable loading
 * dialog. Each toast is built with the given context's application context, falling back to the
 * app context, and its handler inside "mTN" is swapped through reflection before show(). The two
 * Field lookups run once in init. If they fail, the fields stay null and toasts keep their own
 * handler. Every failure is caught and printed only in debug mode.
 */
package com.qt.common.utils

import android.content.Context
import android.os.Handler
import android.os.Message
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import app.state.AppGlobals
import com.qt.common.widget.LoadingToastDialog
import common.resources.ResourceUtils
import java.lang.reflect.Field

object ToastUtils {

    //tn
    private var toastTnField: Field? = null
    //handler
    private var tnHandlerField: Field? = null

    init {
        try {
            toastTnField = Toast::class.java.getDeclaredField("mTN")
            toastTnField?.isAccessible = true
            tnHandlerField = toastTnField?.type?.getDeclaredField("mHandler")
            tnHandlerField?.isAccessible = true
        }catch (e:Throwable){
            if(AppGlobals.isDebugMode()){
                e.printStackTrace()
            }
        }
    }

    // Replaces the toast's internal handler with one that swallows exceptions thrown while dispatching.
    @JvmStatic
    private fun hookToastHandler(toast:Toast){
        try {
            // When the fields are null, the safe calls give null and set is skipped, so hooking
            // does nothing.
            val toastTn = toastTnField?.get(toast)
            // If the handler is missing, null is wrapped, and the wrapper's handleMessage then
            // does nothing.
            val realHandler = tnHandlerField?.get(toastTn) as Handler?
            tnHandlerField?.set(toastTn,SafeToastHandler(realHandler))
        }catch (e:Throwable){
            if(AppGlobals.isDebugMode()){
                e.printStackTrace()
            }
        }
    }

    @JvmStatic
    fun showLoadingToast(fragmentActivity: FragmentActivity, message: String?): LoadingToastDialog{
        // The dialog is returned so the caller can dismiss it later; "loading_toast" is its
        // fragment tag.
        val alertDialog = LoadingToastDialog()
        alertDialog.setMessage(message)
        alertDialog.setAllowCancel(true)
        alertDialog.show(fragmentActivity.supportFragmentManager, "loading_toast")
        return alertDialog
    }

    @JvmStatic
    fun showLongToastById(@StringRes messageResId: Int, context: Context? = null){
        try {
            // A null context, or one with no application context, falls back to
            // AppGlobals.appContext.
            val toast = Toast.makeText(context?.applicationContext?:AppGlobals.appContext, ResourceUtils.getString(messageResId), Toast.LENGTH_LONG)
            hookToastHandler(toast)
            toast.show()
        }catch (e:Throwable){
            if(AppGlobals.isDebugMode()){
                e.printStackTrace()
            }
        }
    }

    @JvmStatic
    fun showLongToast(toastMessage: String?, context: Context? = null){
        // A null message shows nothing, but an empty string still shows an empty toast.
        if(toastMessage!=null) {
            try {
                val toast = Toast.makeText(context?.applicationContext?:AppGlobals.appContext, toastMessage, Toast.LENGTH_LONG)
                hookToastHandler(toast)
                toast.show()
            }catch (e:Throwable){
                if(AppGlobals.isDebugMode()){
                    e.printStackTrace()
                }
            }
        }
    }

    @JvmStatic
    fun showShortToastById(@StringRes messageResId: Int, context: Context? = null){
        try {
            val toast = Toast.makeText(context?.applicationContext?:AppGlobals.appContext, ResourceUtils.getString(messageResId), Toast.LENGTH_SHORT)
            hookToastHandler(toast)
            toast.show()
        }catch (e:Throwable){
            if(AppGlobals.isDebugMode()){
                e.printStackTrace()
            }
        }
    }

    @JvmStatic
    fun showShortToast(toastMessage: String?, context: Context? = null){
        if(toastMessage!=null) {
            try {
                val toast = Toast.makeText(context?.applicationContext?:AppGlobals.appContext, toastMessage, Toast.LENGTH_SHORT)
                hookToastHandler(toast)
                toast.show()
            }catch (e:Throwable){
                if(AppGlobals.isDebugMode()){
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Handler() binds to the Looper of the thread that calls hookToastHandler.
     */
    private class SafeToastHandler(private val wrappedHandler: Handler?):Handler(){

        /**
         * super.dispatchMessage runs the message's callback or handleMessage, and any Throwable
         * from either is swallowed, so that message is dropped.
         */
        override fun dispatchMessage(msg: Message) {
            try {
                super.dispatchMessage(msg)
            }catch (e:Throwable){
                if(AppGlobals.isDebugMode()){
                    e.printStackTrace()
                }
            }
        }

        /**
         * Only messages without a Runnable callback reach here and are forwarded to the original
         * handler.
         */
        override fun handleMessage(msg: Message) {
            wrappedHandler?.handleMessage(msg)
        }
    }
}
