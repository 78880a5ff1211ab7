/*
 * Starts its thread when the single instance is made, on the first getInstance. A lock guards that
 * step, so only one thread is started. The handler posts work onto that thread's looper.
 */
package com.ixtavio.overseas.ad.cmn.base.manager

import android.os.Handler
import android.os.HandlerThread

/**
 * One background thread for the SDK's delayed work (view monitoring, timeouts).
 */
class HandlerThreadManager private constructor() {
    private val handlerThread = HandlerThread("ov_ad_handler_thread").apply { start() }
    val handler = Handler(handlerThread.looper)

    companion object {
        private val instanceHolder = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { HandlerThreadManager() }

        @JvmStatic
        fun getInstance(): HandlerThreadManager = instanceHolder.value
    }
}
