/*
 * Keeps one main-looper Handler, created lazily on the first call made off the main thread.
 */
package com.oplus.travelengine.common.utils

import android.os.Handler
import android.os.Looper

object ThreadUtils {
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * 在主线程执行：已在主线程时直接执行，否则投递到主线程
     */
    @JvmStatic
    fun runOnMainThread(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block()
        } else {
            // A posted block runs later, so this call may return before the block has run.
            mainHandler.post(block)
        }
    }
}
