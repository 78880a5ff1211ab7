/*
 * Marks a task finished by reading its current row through taskIdUri and choosing an update path.
 * If no finishTime is given and the stored task is unfinished, nothing is applied. An
 * already-finished task goes to finishAll. Otherwise alert deletions are queued first, and a
 * recurring task with dtstart is routed to finishAll, finishBefore, finishAfter or finishRange by
 * which bounds are given; other tasks use finishAll. taskId sits in runningTaskIds while the work
 * runs, and any Throwable yields null after cleanup.
 */
package com.oplus.todotaskability.dao

import android.content.ContentProviderOperation
import android.content.ContentProviderResult
import android.content.ContentValues
import android.database.Cursor
import android.database.DatabaseUtils
import android.net.Uri
import com.oplus.todotaskability.entity.TaskTodoEntity
import log.Logger2 as Logger

/**
 * 任务完成
 */
suspend fun TasksDao.finishTask(finishBegin: Long?, finishEnd: Long?, taskId: Long, finishTime: Long?, taskIdUri: Uri, todoTask: TaskTodoEntity?, ignoreBegin: Long?, ignoreEnd: Long?): Array<ContentProviderResult>? {
    // For example, finishBegin 200 and finishEnd 100 return null before runningTaskIds is touched.
    if (finishBegin != null && finishEnd != null && finishBegin > finishEnd) {
        Logger.warn("TasksDao", "finishEnd is less than finishBegin")
        return null
    }

    // Removed at the end after the catch, so the entry is dropped whether the work succeeds,
    // returns early through return@finish, or throws.
    runningTaskIds.add(taskId)
    // A null or 0 finishTime both count as no finish time given.
    val shouldIgnoreAlgo = finishTime == null || finishTime == 0L
    var isCloud: Boolean
    var finishBack: Array<ContentProviderResult>? = null
    var err: Throwable? = null
    var cs: Cursor? = null
    try {
        // The label lets return@finish leave only this block. finishBack stays null and the
        // cleanup below still runs.
        run finish@{
            val cursor = context.contentResolver.query(taskIdUri, null, null, null, null)
            cs = cursor
            if (cursor == null || !cursor.moveToFirst()) {
                Logger.warn("TasksDao", "updateTasks task not found")
                return@finish
            }

            val ops = arrayListOf<ContentProviderOperation>()
            val todoTaskValues = todoTask?.let { microOrm.toContentValues(it) }
            // The caller's rrule is dropped, so any update values leave the stored recurrence rule
            // unchanged.
            todoTaskValues?.remove("rrule")
            Logger.debug("TasksDao", "finishTask - todoTaskValues: $todoTaskValues")
            val taskValues = ContentValues()
            // Copies every column of the current row so the helpers can read dtstart, rrule and
            // finish_time.
            DatabaseUtils.cursorRowToContentValues(cursor, taskValues)

            val dtStart = taskValues.getAsLong("dtstart")
            val rrule = taskValues.getAsString("rrule")
            val finishTimeInOld = taskValues.getAsLong("finish_time")
            // isCloud is true when the stored finish_time is null or 0, meaning the task has no
            // finish recorded yet.
            isCloud = finishTimeInOld == null || finishTimeInOld == 0L

            if (shouldIgnoreAlgo and isCloud) {
                // 未指定完成时间且任务未完成，不做处理
                finishBack = null
            } else if (!isCloud) {
                // 任务已有完成时间
                finishAll(taskIdUri, finishTime, todoTaskValues, ops)
                finishBack = context.contentResolver.applyBatch("com.oplus.task", ops)
            } else {
                // Alert deletions go into ops first, so they run in the same batch as whichever
                // path below adds to ops.
                AlertsDao.getInstance(context)
                    .buildDeleteOps(taskId, null, null, ops, true)

                if (rrule.isNullOrEmpty().not() && dtStart != null) {
                    // 循环
                    when {
                        finishBegin == null && finishEnd == null -> {
                            // 完成全部
                            finishAll(taskIdUri, finishTime, todoTaskValues, ops)
                            finishBack = context.contentResolver.applyBatch("com.oplus.task", ops)
                        }

                        finishBegin == null && finishEnd != null -> {
                            // 仅完成结束时间之前的
                            if (finishEnd < dtStart) {
                                Logger.warn("TasksDao", "finishBegin is less than dtstart")
                                return@finish
                            }

                            finishBefore(taskId, finishTime, finishEnd, taskValues, todoTaskValues, ops)
                            finishBack = context.contentResolver.applyBatch("com.oplus.task", ops)

                        }

                        finishBegin != null && finishEnd == null -> {
                            // 仅完成开始时间之后的
                            finishAfter(taskId, finishTime, finishBegin, taskValues, ops)
                            finishBack = context.contentResolver.applyBatch("com.oplus.task", ops)
                        }

                        finishBegin != null && finishEnd != null -> {
                            // 按区间完成，分批执行
                            val finishRangOperations = finishRange(taskId, finishTime, finishBegin, finishEnd, ignoreBegin, ignoreEnd, taskValues)
                            Logger.debug("TasksDao", "finishRangOperations")
                            val operationsResult = arrayListOf<ContentProviderResult>()

                            operationsResult.addAll(context.contentResolver.applyBatch("com.oplus.task", ops).toList())
                            Logger.debug("TasksDao", "finishRangOperations applyBatch")

                            finishRangOperations.forEach {
                                operationsResult.addAll(context.contentResolver.applyBatch("com.oplus.task", it).toList())
                                Logger.debug("TasksDao", "finishRangOperations forEach applyBatch")
                            }
                            finishBack = operationsResult.toTypedArray()
                        }

                        else -> {
                            finishBack = context.contentResolver.applyBatch("com.oplus.task", ops)
                        }
                    }
                } else {
                    // Non-recurring tasks, and recurring ones without dtstart, are finished as a
                    // whole.
                    finishAll(taskIdUri, finishTime, todoTaskValues, ops)
                    finishBack = context.contentResolver.applyBatch("com.oplus.task", ops)
                }
            }
        }
    } catch (throwable: Throwable) {
        // The Throwable is kept rather than rethrown so runningTaskIds and the cursor are always
        // cleaned up below.
        err = throwable
    }

    if (err != null) {
        Logger.error("TasksDao", "finishTask: $err")
    }

    runningTaskIds.remove(taskId)

    // cs holds the cursor outside the run block so it can be closed here on every path.
    cs?.close()

    return if (err != null) {
        null
    } else {
        finishBack
    }
}
