/*
 * Queues deletes of task alert rows into a caller-owned batch of ContentProviderOperations instead
 * of running them, so the caller applies them with its other changes. One instance per process is
 * kept through getInstance, holding the application context.
 */
package com.oplus.todotaskability.dao

import android.content.ContentProviderOperation
import android.content.Context
import log.Logger2

class AlertsDao private constructor(private val context: Context) {

    companion object {
        @Volatile
        private var instance: AlertsDao? = null

        fun getInstance(context: Context): AlertsDao {
            // Double-checked locking: the volatile read skips the lock once set, and the second
            // check inside synchronized stops two threads from each creating an instance.
            return instance ?: synchronized(this) {
                instance ?: AlertsDao(context.applicationContext).also { instance = it }
            }
        }
    }

    fun buildDeleteOps(taskId: Long, status: Int? = 0, mode: Int? = 0, ops: ArrayList<ContentProviderOperation> ,force: Boolean = false) {
        // A delete is queued only for mode 1 with status 0, or when force is true; with the
        // defaults (0, 0) or null values nothing is added unless forced.
        if ((mode == 1 && status == 0) || force){
            val selection = getDelaySelection(taskId)
            try {
                ops.add(
                    ContentProviderOperation.newDelete(TaskProvider.TaskAlertContract.alertsUri)
                        .withSelection(selection, null)
                        .build()
                )
                Logger2.info(
                    "AlertsDao",
                    "buildDelayTasksAlertDeleteOpsIfNeeded: delete after event update$taskId"
                )
            } catch (e: SecurityException) {
                if (Logger2.isDebuggable()){
                    Logger2.warn("AlertsDao", "buildDelayAlertDeleteOpsIfNeeded, error = $e")
                }
            }
        }
    }

    private fun getDelaySelection(taskId: Long): String {
        // No selection args are used; taskId is a Long, so the text holds only digits and a sign,
        // e.g. 42 gives "minutes=-1 AND task_id=42".
        return "minutes=-1 AND task_id=$taskId"
    }
}
