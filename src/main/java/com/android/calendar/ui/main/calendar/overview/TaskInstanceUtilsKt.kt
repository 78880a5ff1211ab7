package com.android.calendar.ui.main.calendar.overview

import com.oplus.todotaskability.entity.TaskInstanceEntity

/**
 * Only these six fields are copied. Any others keep a fresh instance's defaults.
 */
fun TaskInstanceEntity.copyTaskInstance(): TaskInstanceEntity {
    return TaskInstanceEntity().also {
        it.taskId = taskId
        it.id = id
        it.begin = begin
        it.day = day
        it.minute = minute
        it.taskTodoEntity = taskTodoEntity
    }
}
