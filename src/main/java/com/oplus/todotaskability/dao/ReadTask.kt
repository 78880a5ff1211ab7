/*
 * Loads the task at the given URI by mapping the first row of an unfiltered query, returning null
 * if the query or mapping throws.
 */
package com.oplus.todotaskability.dao

import android.database.Cursor
import android.net.Uri
import com.oplus.todotaskability.entity.TaskTodoEntity
import log.Logger2

internal fun TasksDao.readTask(uri: Uri): TaskTodoEntity? {
    var cursor: Cursor? = null
    val result = runCatching {
        cursor = context.contentResolver.query(
            uri,
            null,
            null,
            null,
            null
        )
        // The mapper reads from the cursor's current row, so the cursor is moved to the first row
        // before mapping.
        cursor?.moveToFirst()
        microOrm.fromCursor(cursor, TaskTodoEntity::class.java)
    }.onFailure {
        Logger2.error("TasksDao", "getTasks failure", it)
    }
    val task = result.getOrNull()
    // Closed only after the value is taken out, whether the block succeeded or threw.
    cursor?.close()
    return task
}
