package com.android.calendar.ui.main.calendar.month

import com.android.calendar.ui.main.calendar.todo.utils.TaskTodoRequestHelper
import com.coloros.calendar.foundation.tracelib.DataReport

suspend fun deleteTaskAndReport(taskID: Long) {
    TaskTodoRequestHelper.deleteTask(taskID)
    // Reported only after deleteTask returns; if it throws, nothing is reported.
    DataReport.reportDeleteTask("1", "0")
}
