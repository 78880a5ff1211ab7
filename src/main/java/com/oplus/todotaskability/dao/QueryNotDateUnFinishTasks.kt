/*
 * Fetches tasks matching two caller-supplied SQL fragments plus deleted != 1, or null if the query
 * or mapping throws. The cursor is closed after the result is taken, on both paths.
 */
package com.oplus.todotaskability.dao

import android.database.Cursor
import app.util.AppContextHolder
import com.oplus.todotaskability.entity.TaskTodoEntity
import log.Logger2

internal fun TasksDao.queryNotDateUnFinishTasks(
    whereNotDate: String,
    whereUnFinish: String
): List<TaskTodoEntity>? {
    var cursor: Cursor? = null
    return runCatching {
        cursor = AppContextHolder.getContext().contentResolver.query(
            TaskProvider.TasksContract.tasksUri,
            null,
            whereNotDate + " AND " + whereUnFinish + " AND (deleted != 1)",
            null,
            null
        )
        val result = microOrm.listFromCursor(cursor, TaskTodoEntity::class.java)
        Logger2.debug("TasksDao", "queryNotDateTasks result: ${result.size}")
        result
    }.onFailure {
        Logger2.error("TasksDao", "queryNotDateUnFinishTasks failure", it)
    }.getOrNull().apply { cursor?.close() }
}
