package com.oplus.calendar.scenecard.utils

import com.oplus.todotaskability.entity.TaskInstanceEntity
import com.oplus.todotaskability.entity.TaskTodoEntity

/**
 * The task as one instance of the list, beginning at its own start.
 */
fun TaskTodoEntity.toTaskInstanceEntity(): TaskInstanceEntity = TaskInstanceEntity().also {
    it.taskTodoEntity = this
    it.taskId = id
    it.begin = dtstart
}
