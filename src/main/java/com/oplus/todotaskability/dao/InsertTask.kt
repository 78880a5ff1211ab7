/*
 * Inserts one task and all its reminders in a single applyBatch call. The task insert goes first,
 * and each reminder insert takes its task_id from that insert's result by back reference. Any
 * failure yields an empty result array instead of an exception.
 */
package com.oplus.todotaskability.dao

import android.content.ContentProviderOperation
import android.content.ContentProviderResult
import com.oplus.todotaskability.entity.TaskTodoEntity
import log.Logger2
import uuid.UuidGenerator

/**
 * batch add task & reminder
 * @param todoTask TaskTodoEntity
 * @return Array<ContentProviderResult>
 */
internal fun TasksDao.insertTask(todoTask: TaskTodoEntity): Array<ContentProviderResult> {
    val taskOperations = ArrayList<ContentProviderOperation>()

    // 插入任务之前生成 GlobalId
    todoTask.globalId = UuidGenerator.generate()
    // The same fresh value is written to both localGlobalId and localId.
    val localGlobalId = UuidGenerator.generate()
    todoTask.localGlobalId = localGlobalId
    todoTask.localId = localGlobalId

    // 添加任务插入操作
    val todoTaskValues = microOrm.toContentValues(todoTask)

    Logger2.debug("TasksDao", "insertTasks todoTaskValues: $todoTaskValues")

    // Index of the task insert in the batch, 0 here since the list is empty; a back reference to
    // it resolves to the id in that operation's result URI.
    val insertedTaskNewId = taskOperations.size
    taskOperations.add(
        ContentProviderOperation.newInsert(TaskProvider.TasksContract.tasksUri)
            .withValues(todoTaskValues)
            .build()
    )

    //添加任务提醒插入操作
    val reminders = todoTask.reminders
    // With no reminders the batch holds only the task insert.
    for (reminder in reminders) {
        // 1. extract reminderValues
        val reminderValues = microOrm.toContentValues(reminder)

        Logger2.debug("TasksDao", "insertTasks reminderValues: $reminderValues")


        // 2. add the reminder insert operation by the reminders uri
        val builder = ContentProviderOperation.newInsert(TaskProvider.ReminderContract.remindersUri)
            .withValues(reminderValues)

        // link the reminder to the id of the task inserted above
        builder.withValueBackReference("task_id", insertedTaskNewId)

        taskOperations.add(builder.build())
    }

    Logger2.debug("TasksDao", "insertTasks operations size: ${taskOperations.size}")

    // 执行所有的操作
    val contentProviderResults = runCatching {
        // Every operation in the list is sent to the provider registered under this authority.
        context.contentResolver.applyBatch("com.oplus.task", taskOperations)
    }.getOrElse {
        Logger2.error("TasksDao", "insertTasks applyBatch failed: $it")
        emptyArray()
    }

    return contentProviderResults
}
