/*
 * Looks up the reminders of one task from the task content provider by task_id. It returns them
 * either mapped to TaskReminderEntity on Dispatchers.IO or as a raw cursor. One shared instance
 * comes from obtain, and getInstance makes the same call.
 */
package com.oplus.todotaskability.dao

import android.content.Context
import android.database.Cursor
import com.oplus.todotaskability.dao.TaskProvider as TaskContract
import com.coloros.calendar.foundation.databasedaolib.orm.MicroOrm
import com.oplus.todotaskability.entity.TaskReminderEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import log.Logger2

class RemindersDao private constructor(applicationContext: Context) {

    val context: Context = applicationContext
    private val orm = MicroOrm()

    suspend fun queryReminders(taskId: Long): List<TaskReminderEntity>? {
        return withContext(Dispatchers.IO) {
            var cursor: Cursor? = null
            try {
                cursor = context.contentResolver.query(
                    TaskContract.ReminderContract.remindersUri, null, "task_id=?", arrayOf(taskId.toString()), null, null
                )
                // The cursor is closed in finally whether mapping succeeds or throws. Any error is
                // logged and returns null, which differs from the empty list for a task with no
                // reminders.
                return@withContext orm.listFromCursor(cursor, TaskReminderEntity::class.java)
            } catch (t: Throwable) {
                Logger2.error(TAG, "queryReminders failure", t)
                return@withContext null
            } finally {
                cursor?.close()
            }
        }
    }

    /**
     * Blocking and unmapped: this runs on the caller's thread, and the caller owns the returned
     * cursor and must close it.
     */
    fun queryRemindersCursor(taskId: Long): Cursor? {
        return context.contentResolver.query(
            TaskContract.ReminderContract.remindersUri, null, "task_id=?", arrayOf(taskId.toString()), null, null
        )
    }

    companion object {
        private const val TAG = "RemindersDao"

        @Volatile
        private var instance: RemindersDao? = null

        /**
         * The volatile field is tested before the lock and again inside it. Only the application
         * context of the first caller's context is kept.
         */
        fun obtain(context: Context) = instance ?: synchronized(this) {
            instance ?: RemindersDao(context.applicationContext).also { instance = it }
        }

        fun getInstance(context: Context) = obtain(context)
    }
}
