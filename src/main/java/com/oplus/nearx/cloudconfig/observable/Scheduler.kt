/*
 * Scheduler hands Runnables either to a shared five-thread pool or to the Android main thread,
 * chosen by the onMain flag; createWorker returns the matching Worker.
 */
package com.oplus.nearx.cloudconfig.observable

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class Scheduler(private val onMain: Boolean = false) {

    interface Worker {
        fun schedule(action: Runnable)
    }

    companion object SchedulerFactory {
        /**
         * Shared by every non-main Scheduler and by execute.
         */
        private val ioExecutor = Executors.newFixedThreadPool(5)
        private val ioScheduler = Scheduler(false)
        private val mainScheduler = Scheduler(true)
        fun execute(task: Runnable) {
            ioExecutor.execute(task)
        }

        @JvmStatic
        fun getIoScheduler(): Scheduler = ioScheduler

        @JvmStatic
        fun getMainScheduler(): Scheduler = mainScheduler
    }


    fun createWorker(): Worker {
        // The IO side gets a new worker per call, while the main side reuses one lazily created
        // worker per Scheduler instance.
        return if (onMain) getMainWorker() else ExecutorWorker(ioExecutor)
    }

    fun getMainWorker() = mainWorker.value


    class ExecutorWorker(private val executor: Executor) : Worker {
        override fun schedule(action: Runnable) {
            executor.execute(action)
        }
    }

    class MainThreadWorker : Worker {

        override fun schedule(action: Runnable) {
            // On the main thread the action runs inline before schedule returns; otherwise it is
            // posted to the main looper's queue.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                action.run()
            } else {
                mainHandler.post(Runnable { action.run() })
            }
        }

        private val mainHandler = Handler(Looper.getMainLooper())
    }

    private val mainWorker = lazy { MainThreadWorker() }


}
