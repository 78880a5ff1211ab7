/*
 * Holds one reminder setting for a task: the task it belongs to, how many minutes ahead it fires,
 * and how it is delivered.
 */
package com.coloros.calendar.foundation.databasedaolib.tasks

import androidx.annotation.Keep

@Keep
data class TaskTodoRemindersData(
    //日程的id值
    var taskId: Long? = 0L,
    //提前的分钟数
    var minutes: Int? = 0,
    //提醒方式
    var method: Int? = 0
)
