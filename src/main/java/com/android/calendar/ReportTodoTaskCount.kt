package com.android.calendar

import com.android.calendar.ui.main.calendar.todo.utils.TaskTodoRequestHelper
import com.coloros.calendar.foundation.tracelib.DataReport

/**
 * Suspends while the task count is queried, then reports it as a decimal string.
 */
suspend fun reportTodoTaskCount() {
    val count = TaskTodoRequestHelper.getCreatedTaskCount()
    DataReport.reportCreatedTaskCount(count.toString())
}
