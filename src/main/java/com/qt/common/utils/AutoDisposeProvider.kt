/*
 * Builds AutoDispose converters bound to a LifecycleOwner, so an Rx subscription made through one
 * is disposed on the lifecycle event that matches where it started, such as ON_STOP for ON_START.
 */
package com.qt.common.utils

import androidx.lifecycle.LifecycleOwner
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.AutoDisposeConverter
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

object AutoDisposeProvider {

    fun <T> autoDisposable(lifecycleOwner: LifecycleOwner): AutoDisposeConverter<T> {
        val barrier = AndroidLifecycleScopeProvider.from(lifecycleOwner)
        return AutoDispose.autoDisposable(barrier)
    }

}
