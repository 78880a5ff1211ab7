/*
 * Stand-in for the maker's crash SDK's monitor (com.oplus.nearx.track.CrashMonitor): once a recorder
 * is added, uncaught exceptions are offered to each module's filters (TaskScheduler) and the crashes
 * they let through go to the recorders; then the app's previous handler runs as before.
 */
package com.oplus.nearx.track

import android.util.Log
import crash.CrashEntity
import java.util.concurrent.CopyOnWriteArrayList

abstract class CrashMonitor {

    /** Records [entity]; true when it was recorded. */
    abstract fun recordCrash(entity: CrashEntity): Boolean

    companion object {

        private val recorders = CopyOnWriteArrayList<CrashMonitor>()

        @Volatile
        private var installed = false

        @JvmStatic
        fun addRecorder(recorder: CrashMonitor) {
            recorders.add(recorder)
            install()
        }

        @Synchronized
        private fun install() {
            if (installed) return
            installed = true
            val previous = Thread.getDefaultUncaughtExceptionHandler()
            Thread.setDefaultUncaughtExceptionHandler { t, e ->
                runCatching { dispatch(t, e) }
                previous?.uncaughtException(t, e)
            }
        }

        private fun dispatch(t: Thread, e: Throwable) {
            for ((moduleId, filters) in TaskScheduler.modules()) {
                val filter = filters.firstOrNull { it.filter(t, e) } ?: continue
                val entity = CrashEntity(
                    moduleId, filter.getModuleVersion(), t.name, Log.getStackTraceString(e),
                    System.currentTimeMillis(), filter.getKvProperties()
                )
                recorders.forEach { it.recordCrash(entity) }
            }
        }
    }
}
