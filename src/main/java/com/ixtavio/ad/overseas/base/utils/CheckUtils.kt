/*
 * Null counts as empty for every collection check. The thread checks compare the calling thread's
 * Looper with the main one, so a thread without a Looper counts as background.
 */
package com.ixtavio.ad.overseas.base.utils

import android.os.Looper

/**
 * Empty-collection and thread checks.
 */
object CheckUtils {
    fun isListEmpty(list: List<*>?): Boolean = list.isNullOrEmpty()

    fun isMapEmpty(map: Map<*, *>?): Boolean = map.isNullOrEmpty()

    fun isSetEmpty(set: Set<*>?): Boolean = set.isNullOrEmpty()

    fun isOnMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()

    val isOnBackgroundThread: Boolean
        get() = !isOnMainThread()
}
