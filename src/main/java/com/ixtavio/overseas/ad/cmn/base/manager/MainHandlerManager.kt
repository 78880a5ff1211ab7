/*
 * Process-wide singleton around one Handler bound to the main looper, letting code on any thread
 * post, delay or cancel Runnables that then run on the main thread.
 */
package com.ixtavio.overseas.ad.cmn.base.manager

import android.os.Handler
import android.os.Looper

//by lazy使用是线程安全的，不用添加同步锁
class MainHandlerManager private constructor() {
    private val handler = Handler(Looper.getMainLooper())

    companion object {
        // SYNCHRONIZED lazy builds the instance once, even when several threads touch it first at
        // the same time.
        private val instanceHolder = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { MainHandlerManager() }
        val instance: MainHandlerManager by instanceHolder
    }

    fun postRunnable(runnable: Runnable) {
        handler.post(runnable)
    }

    fun postDelayRunnable(runnable: Runnable, delayMs: Long) {
        handler.postDelayed(runnable, delayMs)
    }

    fun removeCallbacks(runnable: Runnable) {
        handler.removeCallbacks(runnable)
    }

    /**
     * A null token removes every pending callback and message on this shared handler, including
     * those posted by other callers.
     */
    fun removeCallbacksAndMessages() {
        handler.removeCallbacksAndMessages(null)
    }
}
