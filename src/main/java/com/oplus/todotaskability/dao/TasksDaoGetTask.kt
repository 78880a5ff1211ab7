/*
 * Loads one task by appending taskId to the tasks content URI, querying it, and mapping the row
 * through microOrm. Any Throwable is logged, and null is returned.
 */
package com.oplus.todotaskability.dao

import android.content.ContentUris
import android.database.Cursor
import com.oplus.todotaskability.entity.TaskTodoEntity
import log.Logger2 as Logger

/**
 * 加载任务对象
 *
 */
suspend fun TasksDao.queryTask(taskId: Long): TaskTodoEntity? {
  var todoTask: TaskTodoEntity? = null
  var cursor: Cursor? = null
  try {
    val builder = ContentUris.appendId(TasksContract.Tasks.getContentUri().buildUpon(), taskId)
    val uri = builder.build()
    cursor = context.contentResolver.query(uri, null, null, null, null)
    // The moveToFirst result is not checked, so an empty cursor is still passed to the mapper, and
    // a failure there ends up in the catch.
    cursor?.moveToFirst()
    todoTask = microOrm.fromCursor(cursor, TaskTodoEntity::class.java)
  } catch (t: Throwable) {
    Logger.errorWithCause("TasksDao", "getTasks failure", t)
  }

  cursor?.close()

  return todoTask
}
