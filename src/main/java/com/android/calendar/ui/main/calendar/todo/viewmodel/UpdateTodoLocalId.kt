/*
 * Queues a content-provider update for each item whose localId is blank, writing its localGlobalId
 * into the local_id column of the task row for its taskId. All updates are then applied in one
 * batch under the "com.oplus.task" authority. Items that already have a localId are skipped, and
 * no batch is sent when none qualify.
 */
package com.android.calendar.ui.main.calendar.todo.viewmodel

import android.content.ContentProviderOperation
import android.content.ContentUris
import android.content.ContentValues

import com.android.calendar.ui.main.calendar.todo.TodoData
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.oplus.todotaskability.dao.TaskProvider

import log.Logger2

/**
 * 生成唯一的本地标识
 */
suspend fun updateTodoLocalId(data: List<TodoData>) {
    val operations = mutableListOf<ContentProviderOperation>()
    data.filter { it.localId.isBlank() }.forEach {
        val uriBuilder = TaskProvider.TasksContract.getTasksUri().buildUpon()
        // Adds taskId as the final path segment, so each update targets exactly one task row.
        ContentUris.appendId(uriBuilder, it.taskId)
        val uri = uriBuilder.build()
        val values = ContentValues()
        values.put("local_id", it.localGlobalId)
        val operation = ContentProviderOperation.newUpdate(uri).withValues(values).build()
        operations.add(operation)
    }

    if (operations.isNotEmpty()) {
        try {
            val results = OPlusCalendarApplication.getApplication().contentResolver
                .applyBatch("com.oplus.task", ArrayList(operations))
            Logger2.d("TodoViewModel", "updateTodoLocalId, ${operations.size} operations successfully")
        } catch (e: Throwable) {
            Logger2.e("TodoViewModel", "updateTodoLocalId, error: ${e.message}")
        }
    }
}
