/*
 * Runs AsyncQueryHandler's worker-thread operations through a handler that swallows any Throwable
 * they throw.
 */
package com.coloros.calendar.utils

import android.content.AsyncQueryHandler
import android.content.ContentResolver
import android.os.Handler
import android.os.Looper
import android.os.Message

/**
 * 在工作线程中捕获数据库操作异常的 AsyncQueryHandler
 */
open class SafeAsyncQueryHandler(contentResolver: ContentResolver) : AsyncQueryHandler(contentResolver) {
    override fun createHandler(looper: Looper?): Handler {
        // AsyncQueryHandler calls this to build its worker handler, so every queued operation
        // passes through WorkerThreadHandler.
        return WorkerThreadHandler(looper)
    }

    private inner class WorkerThreadHandler(looper: Looper?) : AsyncQueryHandler.WorkerHandler(looper) {
        override fun handleMessage(msg: Message) {
            try {
                super.handleMessage(msg)
            } catch (e: Throwable) {
                // 忽略工作线程中的异常
            }
        }
    }
}
