/*
 * Deletes every task row that has a sync id from the task content provider, on a background
 * coroutine. clearSyncTasks starts the work and returns at once. The delete is a single
 * ContentProviderOperation on the tasks URI, marked as a sync-adapter call and filtered by
 * "_sync_id IS NOT NULL". It is applied as a batch to the "com.oplus.task" authority. The caller
 * gets no completion signal, and any error is only logged.
 */
package com.android.calendar.todo.cloud

import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.framework.cloudsyncability.task.recovery.TasksRecoveryDbHelper
import com.oplus.todotaskability.dao.TasksContract
import calendar.view.CalendarViewConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import log.Logger2
import android.content.ContentProviderOperation
import android.content.ContentProviderOperation.Builder

object TasksAccountQuitHelper {

    /**
     * SupervisorJob keeps one failed launch from cancelling the shared scope, so later calls can
     * still start. Dispatchers.IO keeps the provider call off the main thread.
     */
    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    fun clearSyncTasks() {
        scope.launch {
            try {
                if (CalendarViewConfig.isTodoTabVisible) {
                    val operations = arrayListOf<ContentProviderOperation>()
                    // Only tasks that carry a sync id are removed
                    val builder: Builder = ContentProviderOperation.newDelete(
                        TasksRecoveryDbHelper.asSyncAdapter(TasksContract.Tasks.getTasksUri(), true)
                    ).withSelection("_sync_id IS NOT NULL", null)
                    operations.add(builder.build())
                    Logger2.info(TAG, "clearSyncTasks operations size: ${operations.size}")
                    // applyBatch returns one result per operation, so a successful run logs a
                    // result size of 1.
                    val result = OPlusCalendarApplication.getApplicationInstance().contentResolver
                        .applyBatch("com.oplus.task", operations)
                    Logger2.info(TAG, "clearSyncTasks result:${result.size}")
                }
            } catch (e: Throwable) {
                Logger2.error(TAG, "clearSyncTasks error:$e")
            }
        }
    }

    private const val TAG = "TasksAccountQuitHelper"
}
