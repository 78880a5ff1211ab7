/*
 * Deletes a task by id through the shared tasks DAO, then reports the deletion with fixed string
 * arguments.
 */
package com.android.calendar.ui.main.calendar.month

import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.foundation.tracelib.DataReport
import com.oplus.todotaskability.dao.TasksDao

suspend fun deleteTaskAndReport(taskID: Long) {
    TasksDao.getInstance(OPlusCalendarApplication.getApplicationInstance()).deleteTask(taskID)
    DataReport.reportDeleteTask("1", "0")
}
