/*
 * Stand-in for the statistics SDK's context holder (com.oplus.nearx.track.internal.common.content):
 * the application context that the SDK's storage provider sets as it starts.
 */
package com.oplus.nearx.track.internal.common.content

import android.content.Context

object AppContextHolder {

    @Volatile
    private var context: Context? = null

    @JvmStatic
    fun isInitialized(): Boolean = context != null

    @JvmStatic
    fun setContext(context: Context) {
        this.context = context
    }

    @JvmStatic
    fun getContext(): Context = context ?: error("AppContextHolder is not initialized")
}
