package com.coloros.calendar.foundation.databasedaolib.tasks

import androidx.annotation.Keep

/**
 * Unlike forceReminder and repeatRule, sortTime defaults to null rather than a value.
 */
@Keep
data class TaskTodoExtraData(
    var forceReminder: Boolean? = false,
    var repeatRule: String? = "",
    var sortTime: Long? = null
)
