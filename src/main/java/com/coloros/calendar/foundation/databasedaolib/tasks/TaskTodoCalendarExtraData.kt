package com.coloros.calendar.foundation.databasedaolib.tasks

import androidx.annotation.Keep

/**
 * Kept from shrinking so the field names survive unchanged.
 */
@Keep
data class TaskTodoCalendarExtraData(
    var color: Int? = -0x1,
    var star: Int? = 0,
    var allDay: Int? = 0,
    var timeZone: String? = null,
    var remindersJson: String? = null,
    var tasksState: Int? = 0,
    var sortTime: Long? = null,
    var originalId: Long? = null,
    var originalSyncId: String? = null,
    var originalInstanceTime: Long? = null
)
