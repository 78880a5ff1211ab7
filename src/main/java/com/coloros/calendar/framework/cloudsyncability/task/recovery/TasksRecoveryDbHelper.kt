package com.coloros.calendar.framework.cloudsyncability.task.recovery

import android.content.ContentProviderOperation
import android.net.Uri
import app.util.AppContextHolder
import com.coloros.calendar.foundation.databasedaolib.orm.MicroOrm
import com.oplus.todotaskability.dao.TasksContract
import com.oplus.todotaskability.entity.TaskTodoEntity
import log.Logger2
import sync.CloudTaskSyncData

/**
 * The tasks provider's side of the todo recovery: reads a local todo by its sync id and queues the
 * inserts, updates and deletes that TasksRecoveryDataHelper applies in one batch.
 */
object TasksRecoveryDbHelper {

    private const val TAG = "CloudTasks_TasksRecoveryDbHelper"

    /** The uri as the sync adapter writes it: such writes leave the rows clean. */
    fun asSyncAdapter(uri: Uri, isSyncAdapter: Boolean): Uri =
        uri.buildUpon().appendQueryParameter("caller_is_syncadapter", isSyncAdapter.toString()).build()

    private val tasksUri: Uri
        get() = asSyncAdapter(TasksContract.Tasks.getTasksUri(), true)

    private val remindersUri: Uri
        get() = asSyncAdapter(TasksContract.Reminders.getContentUri(), true)

    fun queryTaskBySyncId(syncId: String?): TaskTodoEntity? {
        if (syncId.isNullOrEmpty()) return null
        return try {
            AppContextHolder.getContext().contentResolver
                .query(TasksContract.Tasks.getTasksUri(), null, "_sync_id = ?", arrayOf(syncId), null)?.use {
                    if (it.moveToFirst()) MicroOrm().fromCursor(it, TaskTodoEntity::class.java) else null
                }
        } catch (e: Throwable) {
            Logger2.e(TAG, "queryTaskBySyncId error: $e")
            null
        }
    }

    fun insertCloudTasks(ops: ArrayList<ContentProviderOperation>, cloudEntity: CloudTaskSyncData) {
        ops.add(ContentProviderOperation.newInsert(tasksUri).withValues(cloudEntity.toContentValues()).build())
        val taskIndex = ops.size - 1
        cloudEntity.reminders.forEach {
            ops.add(ContentProviderOperation.newInsert(remindersUri)
                .withValues(it.toContentValues())
                .withValueBackReference("task_id", taskIndex)
                .build())
        }
    }

    /** The local todo takes the cloud's content and reminders. */
    fun updateTasksFromCloud(
        ops: ArrayList<ContentProviderOperation>,
        cloudEntity: CloudTaskSyncData,
        localEntity: TaskTodoEntity
    ) {
        val id = localEntity.id
        ops.add(ContentProviderOperation.newUpdate(tasksUri)
            .withSelection("_id = ?", arrayOf(id.toString()))
            .withValues(cloudEntity.toContentValues())
            .build())
        ops.add(ContentProviderOperation.newDelete(remindersUri)
            .withSelection("task_id = ?", arrayOf(id.toString()))
            .build())
        cloudEntity.reminders.forEach {
            it.eventId = id.toInt()
            ops.add(ContentProviderOperation.newInsert(remindersUri).withValues(it.toContentValues()).build())
        }
    }

    /**
     * The local todo keeps its content and takes the cloud's version; with isResume it is marked to
     * be sent again (need_resume), with markDirty it counts as changed for the next backup.
     */
    fun updateTasksSyncVersion(
        ops: ArrayList<ContentProviderOperation>,
        cloudEntity: CloudTaskSyncData,
        isResume: Boolean = false,
        markDirty: Boolean = false
    ) {
        val builder = ContentProviderOperation.newUpdate(tasksUri)
            .withSelection("_sync_id = ?", arrayOf(cloudEntity.syncId))
            .withValue("sys_version", cloudEntity.sysVersion?.toString())
        if (isResume) {
            builder.withValue("sync_data1", "need_resume")
        }
        if (markDirty) {
            builder.withValue("dirty", 1)
        }
        ops.add(builder.build())
    }

    fun deleteCloudTasks(ops: ArrayList<ContentProviderOperation>, cloudEntity: CloudTaskSyncData) {
        ops.add(ContentProviderOperation.newDelete(tasksUri)
            .withSelection("_sync_id = ?", arrayOf(cloudEntity.syncId))
            .build())
    }
}
