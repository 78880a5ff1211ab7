package com.oplus.todotaskability.dao

import android.content.ContentProviderOperation
import android.content.ContentProviderResult
import android.content.ContentUris
import com.oplus.todotaskability.entity.TaskTodoEntity
import log.Logger2 as Logger

/**
 * 批量更新待办提醒字段
 */
suspend fun TasksDao.batchUpdateTasksReminder(taskIds: MutableList<Long>, todoTask: TaskTodoEntity, operations: ArrayList<ContentProviderOperation>): Array<ContentProviderResult>? {
    for (taskId in taskIds) {
        val oldTask: TaskTodoEntity? = getTasks(taskId)
        if (oldTask == null) {
            Logger.warn("TasksDao", "updateTasks task not found")
            // Returns before applyBatch, so nothing is applied, but operations already appended
            // for earlier ids stay in the caller's list.
            return null
        }
        val builder = ContentUris.appendId(TasksContract.Tasks.getContentUri().buildUpon(), taskId)
        val taskIdUri = builder.build()
        // A fresh ContentValues is built for each id, so the putNull calls below do not carry over
        // between iterations.
        val todoTaskValues = microOrm.toContentValues(todoTask)
        Logger.debug("TasksDao", "updateTasks todoTaskValues: $todoTaskValues")
        val newReminders = todoTask.reminders
        // 防止only改，original_id与original_sync_id与original_local_global_id也被带入
        todoTaskValues.putNull("original_id")
        todoTaskValues.putNull("original_sync_id")
        todoTaskValues.putNull("original_local_global_id")
        val oldRrule = oldTask.rrule
        // The case is chosen by whether the old and new rrule are null or empty. Only the two
        // cases where the stored task already had an rrule queue alert deletion before the update.
        if (oldRrule.isNullOrEmpty() && todoTask.rrule.isNullOrEmpty()) {
            // 原非循环更新为非循环
            operations.add(ContentProviderOperation.newUpdate(taskIdUri).withValues(todoTaskValues).build())
        } else if (oldRrule.isNullOrEmpty()) {
            // 原非循环更新为循环
            operations.add(ContentProviderOperation.newUpdate(taskIdUri).withValues(todoTaskValues).build())
        } else if (todoTask.rrule.isNullOrEmpty()) {
            // 原循环更新为非循环,删除alert关联
            AlertsDao.getInstance(context).buildDeleteOps(taskId, null, null, operations, true)
            deleteTaskReminders(taskId, operations)
            operations.add(ContentProviderOperation.newUpdate(taskIdUri).withValues(todoTaskValues).build())
        } else {
            // 循环-循环
            // 删除alert关联
            AlertsDao.getInstance(context).buildDeleteOps(taskId, null, null, operations, true)
            deleteTaskReminders(taskId, operations)
            val oldTaskValues = microOrm.toContentValues(oldTask)
            oldTaskValues.putAll(todoTaskValues)
            operations.add(ContentProviderOperation.newUpdate(taskIdUri).withValues(todoTaskValues).build())
        }
        // 更新reminder
        deleteTaskReminders(taskId, operations)
        insertReminders(newReminders, operations, taskId)
    }

    return try {
        // Operations run in list order. Any Throwable is logged and turned into a null result.
        context.contentResolver.applyBatch("com.oplus.task", operations)
    } catch (throwable: Throwable) {
        Logger.error("TasksDao", "batchUpdateTasksReminder, error: ${throwable.message}")
        null
    }
}
