/*
 * Deletes the given tasks with three operations applied in one batch, in order. First, listed rows
 * that are recurring children (original_id > 0) get task_status 2 and are kept. Next, finished
 * children of listed rows, whose status is not 2, are detached by clearing their original_*
 * columns. Last, listed rows without original_id are deleted along with any children still
 * pointing at them.
 */
package com.oplus.todotaskability.dao

import android.content.ContentProviderOperation
import android.content.ContentProviderResult
import android.content.ContentValues
import android.net.Uri

/**
 * 删除待办
 */
suspend fun TasksDao.deleteTask(
  taskIds: MutableList<Long>,
  taskUri: Uri,
): Array<ContentProviderResult> {

  val operations = arrayListOf<ContentProviderOperation>()

  // For ids 5 and 9 this gives "(5,9)", which is used by both the _id and original_id conditions.
  val joinTaskIds = taskIds.joinToString(",", "(", ")")
  val originIdInDeletes = "original_id IN $joinTaskIds"
  val idInDeletes = "_id IN $joinTaskIds"

  // 待删除的循环子任务(非原始任务)，更新状态
  val subTaskNotFinished = "(original_id is NOT NULL AND original_id > 0) AND ($idInDeletes)"

  val updateOperation1 = ContentValues().apply {
    put("task_status", 2)
  }
  operations.add(ContentProviderOperation.newUpdate(taskUri)
    .withSelection(subTaskNotFinished, null)
    .withValues(updateOperation1).build())

  // 已完成的子任务解除与原始任务的关联
  val subTaskIsFinished =
    "$originIdInDeletes AND (task_status is NULL OR task_status != ?) AND (finish_time is NOT NULL AND finish_time != 0)"
  // Binds "2" to the ?, so children already at status 2 are not detached and are removed by the
  // final delete.
  val subParams2 = arrayOf("2")

  val updateOperation2 = ContentValues().apply {
    putNull("original_id")
    putNull("original_sync_id")
    putNull("original_local_global_id")
  }
  operations.add(ContentProviderOperation.newUpdate(taskUri)
    .withSelection(subTaskIsFinished, subParams2)
    .withValues(updateOperation2).build())

  // 非循环任务、原循环任务
  val deleteWhere = "(original_id is NULL AND $idInDeletes) OR $originIdInDeletes"

  // Must run after the detach step: finished children no longer match original_id IN, so they
  // survive.
  operations.add(ContentProviderOperation.newDelete(taskUri)
    .withSelection(deleteWhere, null).build())

  return context.contentResolver.applyBatch("com.oplus.task", operations)
}
