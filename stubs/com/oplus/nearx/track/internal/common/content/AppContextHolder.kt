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

    /** Whether the user agreed to the SDK's statistics; no host starts the SDK here, so never. */
    @JvmStatic
    fun isCtaOpen(): Boolean = false

    /** Whether this process uploads the statistics: the app's main process. */
    @JvmStatic
    fun isUploadProcess(): Boolean = context?.let { android.app.Application.getProcessName() == it.packageName } ?: false

    /** The path segment of the event upload url (host/v3_1/<segment>/<appId>). */
    @JvmStatic
    fun getPathSegment(): String = "track"
}
