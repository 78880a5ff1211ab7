/*
 * Runs a caller-built WHERE clause with its positional args against the given URI and maps all
 * rows to tasks. Returns null if the query or mapping throws.
 */
package com.oplus.todotaskability.dao

import android.database.Cursor
import android.net.Uri
import app.util.AppContextHolder
import com.oplus.todotaskability.entity.TaskTodoEntity
import log.Logger2

internal fun TasksDao.queryFinishedTasks(
    uri: Uri,
    whereBuilder: StringBuilder,
    selectionArgs: MutableList<String>
): List<TaskTodoEntity>? {
    var cursor: Cursor? = null
    return runCatching {
        // Uses the context from AppContextHolder rather than the DAO's own context.
        cursor = AppContextHolder.getContext().contentResolver.query(
            uri,
            null,
            whereBuilder.toString(),
            selectionArgs.toTypedArray(),
            null
        )
        microOrm.listFromCursor(cursor, TaskTodoEntity::class.java)
    }.onFailure {
        Logger2.error("TasksDao", "queryFinishedInstances failure", it)
    }.getOrNull().apply { cursor?.close() }
}
