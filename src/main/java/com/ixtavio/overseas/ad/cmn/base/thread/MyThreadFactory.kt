/*
 * ThreadFactory that names each new thread with the given prefix plus a running count, installs
 * the shared CrashHandler as its uncaught-exception handler, and sets normal priority.
 */
package com.ixtavio.overseas.ad.cmn.base.thread

import com.ixtavio.overseas.ad.api.utils.AdLogUtils
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicLong

class MyThreadFactory(mThreadName: String): ThreadFactory {
    private val threadName = mThreadName
    private val threadCounter = AtomicLong(0)

    companion object {}

    override fun newThread(r: Runnable): Thread {
        // incrementAndGet runs before naming, so the prefix "worker" yields "worker1", then
        // "worker2", without duplicates even under concurrent calls.
        val tdName = threadName + threadCounter.incrementAndGet()
        val thread = Thread(r, tdName)
        AdLogUtils.d("MyThreadFactory", "newThread thread name=" + thread.name)
        thread.uncaughtExceptionHandler = CrashHandler.instance
        thread.priority = Thread.NORM_PRIORITY
        return thread
    }
}
