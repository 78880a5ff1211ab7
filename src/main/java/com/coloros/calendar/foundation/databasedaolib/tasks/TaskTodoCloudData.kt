package com.coloros.calendar.foundation.databasedaolib.tasks

import androidx.annotation.Keep

/**
 * Kept from shrinking so nested types and names stay intact.
 */
@Keep
data class TaskTodoCloudData(
    var alarmTime: Long? = 0,
    var content: String? = "",
    var createTime: Long = 0,
    var deleteTime: Long? = 0,
    var extra: String? = "",
    var extraData: TaskTodoExtraData? = null,
    var reminders: List<TaskTodoRemindersData>? = null,
    var finishTime: Long? = 0,
    var itemId: String? = "",
    var status: Int? = 0,
    var updateTime: Long = 0,
    var calendarExtra: String? = "",
    var calendarExtraData: TaskTodoCalendarExtraData? = null
)
