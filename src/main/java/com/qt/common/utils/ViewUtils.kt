/*
 * removeFromParent checks that the parent is a ViewGroup, because a root view's parent is not one.
 * A null view has no parent, so nothing happens.
 */
package com.qt.common.utils

import android.view.View
import android.view.ViewGroup

object ViewUtils {

    /**
     * Detaches the view from its parent, if it has one.
     */
    @JvmStatic
    fun removeFromParent(view: View?) {
        val parent = view?.parent
        if (parent is ViewGroup) {
            parent.removeView(view)
        }
    }
}
