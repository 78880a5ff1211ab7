/*
 * Reads task instances, with their linked task data, from the task content provider and maps each
 * cursor row to TaskInstanceEntity through MicroOrm. The day-range queries append the begin and
 * end day to a base contract URI and add a selection on top. The suspend variants move the
 * blocking resolver call onto Dispatchers.IO. Every query closes its cursor in finally and turns
 * any thrown error into a logged null, so callers must treat null as failure and an empty list as
 * no rows. One shared instance comes from obtain.
 */
package com.oplus.todotaskability.dao

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import com.oplus.todotaskability.dao.TaskProvider as TaskContract
import com.coloros.calendar.foundation.databasedaolib.orm.MicroOrm
import com.oplus.todotaskability.entity.TaskInstanceEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import log.Logger2
import app.util.AppContextHolder

class InstancesDao private constructor(applicationContext: Context) {
    private val context: Context = applicationContext
    private val orm = MicroOrm()

    /**
     * Runs the blocking queryInstancesByDayAndTask on Dispatchers.IO, so its null-on-failure
     * result and status filtering carry over unchanged.
     */
    suspend fun queryInstancesByDaySuspend(
        beginDay: Long, endDay: Long, taskId: Long? = null
    ) = withContext(Dispatchers.IO) {
        queryInstancesByDayAndTask(beginDay, endDay, taskId)
    }

    suspend fun queryUnFinishInstances(
        beginDay: Long, endDay: Long
    ): List<TaskInstanceEntity>? {
        // The two days become trailing path segments: beginDay 100 and endDay 107 give groupByUri
        // followed by /100/107.
        val uri =
            TaskContract.InstanceContract.groupByUri.buildUpon().apply {
                ContentUris.appendId(this, beginDay)
                ContentUris.appendId(this, endDay)
            }.build()
        Logger2.info(TAG, "queryUnFinishInstances uri: $uri")
        // Treats a NULL finish_time and a zero finish_time alike as not finished.
        val whereUnFinish = "(finish_time is NULL OR finish_time = 0)"
        return withContext(Dispatchers.IO) {
            var cursor: Cursor? = null
            try {
                // Unlike the day query, this resolves through AppContextHolder's context rather
                // than the stored one.
                cursor = AppContextHolder.getContext().contentResolver
                    .query(uri, null, whereUnFinish, null, null)
                val list = orm.listFromCursor(cursor, TaskInstanceEntity::class.java)
                Logger2.info(TAG, "queryUnFinishInstances result: ${list.size}")
                return@withContext list
            } catch (t: Throwable) {
                Logger2.error(TAG, "queryFinishedInstances failure", t)
                return@withContext null
            } finally {
                cursor?.close()
            }
        }
    }

    private suspend fun queryFinishedInstances(
        uri: Uri, whereFinished: String
    ): List<TaskInstanceEntity>? = withContext(Dispatchers.IO) {
        var cursor: Cursor? = null
        try {
            cursor = AppContextHolder.getContext().contentResolver
                .query(uri, null, whereFinished, null, null)
            return@withContext orm.listFromCursor(cursor, TaskInstanceEntity::class.java)
        } catch (t: Throwable) {
            Logger2.error(TAG, "queryFinishedInstances failure", t)
            return@withContext null
        } finally {
            cursor?.close()
        }
    }

    @JvmOverloads
    fun queryInstancesByDayAndTask(
        beginDay: Long, endDay: Long, taskId: Long? = null
    ): List<TaskInstanceEntity>? {
        // Declared outside try so finally can close it even when building the URI or the query
        // throws.
        var cursor: Cursor? = null
        try {
            val uri = TaskContract.InstanceContract.whenByDayUri.buildUpon().apply {
                ContentUris.appendId(this, beginDay)
                ContentUris.appendId(this, endDay)
            }.build()
            // Arguments follow placeholder order. With beginDay 100, endDay 107 and taskId 5 the
            // selection binds "100", "107", "5". With no taskId only the first two are bound.
            val selectionArgs = mutableListOf(beginDay.toString(), endDay.toString())
            val selection = StringBuilder().apply {
                append("day >= ? ")
                append(" AND day <=? ")
                taskId?.let {
                    append(" AND task_id = ?")
                    selectionArgs.add(it.toString())
                }
            }
            cursor = context.contentResolver.query(
                uri, null, selection.toString(), selectionArgs.toTypedArray(), null, null
            )
            // Skip instances whose task has status 3
            return orm.listFromCursor(cursor, TaskInstanceEntity::class.java)!!.filter {
                it.taskTodoEntity?.taskStatus != 3
            }
        } catch (t: Throwable) {
            Logger2.error(TAG, "queryInstancesByDay failure", t)
            return null
        } finally {
            cursor?.close()
        }
    }

    companion object {
        private const val TAG = "InstancesDao"

        @Volatile
        private var instance: InstancesDao? = null

        @JvmStatic
        fun obtain(context: Context): InstancesDao {
            // Double-checked locking reads the volatile field once without the lock, then reads it
            // again inside the lock, so two racing callers cannot each build an instance.
            var inst = instance
            inst ?: synchronized(InstancesDao) {
                inst = instance
                // Stores the application context of the first caller's context; the contexts
                // passed by later callers are ignored.
                inst ?: InstancesDao(context.applicationContext).also {
                    inst = it
                    instance = it
                }
            }
            return inst!!
        }
    }
}
