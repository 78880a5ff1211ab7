/*
 * Appends every dirty task whose task_status is not 3 or is null to taskList, without clearing it
 * first. The cursor is handed back through cursorRef and left open, so the caller must close it.
 */
package com.oplus.todotaskability.dao

import android.database.Cursor
import android.net.Uri
import com.oplus.todotaskability.entity.TaskTodoEntity
import kotlin.jvm.internal.Ref

internal fun TasksDao.fillUpdateTasks(
    cursorRef: Ref.ObjectRef<Cursor?>,
    uri: Uri,
    taskList: ArrayList<TaskTodoEntity>
) {
    cursorRef.element = context.contentResolver.query(
        uri,
        null,
        "dirty = 1 AND (task_status != 3 OR task_status IS NULL)",
        null,
        null
    )
    // A null cursor or an empty result returns here, leaving taskList unchanged.
    if (cursorRef.element?.moveToFirst() != true) return
    cursorRef.element?.apply {
        do {
            val unSyncTask = microOrm.fromCursor(this, TaskTodoEntity::class.java)
            taskList.add(unSyncTask)
        } while (moveToNext())
    }
}
