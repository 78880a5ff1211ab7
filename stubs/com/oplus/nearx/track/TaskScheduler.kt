/*
 * Stand-in for the maker's crash SDK's module registry (com.oplus.nearx.track.TaskScheduler): the
 * crash filters of each module id, which CrashMonitor asks when a crash happens.
 */
package com.oplus.nearx.track

import android.content.Context
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class TaskScheduler private constructor(val moduleId: Long) {

    private val filters = CopyOnWriteArrayList<CrashFilter>()

    fun addFilter(filter: CrashFilter): TaskScheduler = apply { filters.add(filter) }

    companion object {

        private val schedulers = ConcurrentHashMap<Long, TaskScheduler>()

        /** The crash handling of module [moduleId] in the app of [context]. */
        @JvmStatic
        fun schedule(context: Context, moduleId: Long): TaskScheduler =
            schedulers.getOrPut(moduleId) { TaskScheduler(moduleId) }

        internal fun modules(): Map<Long, List<CrashFilter>> = schedulers.mapValues { it.value.filters }
    }
}
