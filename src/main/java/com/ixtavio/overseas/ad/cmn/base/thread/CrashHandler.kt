/*
 * Singleton uncaught-exception handler that logs the dying thread's id and the throwable through
 * AdLogUtils.e; it neither rethrows nor hands off to another handler.
 */
package com.ixtavio.overseas.ad.cmn.base.thread

import com.ixtavio.overseas.ad.api.utils.AdLogUtils

//by lazy使用是线程安全的，不用添加同步锁
class CrashHandler private constructor(): Thread.UncaughtExceptionHandler {

    companion object {
        private val instanceHolder = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { CrashHandler() }
        val instance: CrashHandler by instanceHolder
    }

    override fun uncaughtException(thread: Thread, ex: Throwable) {
        val id = thread.id
        AdLogUtils.e("CrashHandler", "thread id=$id", ex)
    }

}
