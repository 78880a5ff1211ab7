/*
 * Updates a task instance's finish state through the tasks DAO, then reports the change.
 */
package com.android.calendar.ui.main.calendar.month

import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.foundation.tracelib.DataReport
import com.oplus.todotaskability.dao.TasksDao
import com.oplus.todotaskability.entity.TaskInstanceEntity

/**
 * 完成任务
 */
suspend fun finishTaskInstance(
    monthTaskInstanceViewModel: TaskInstanceEntity,
    isFinsh: Boolean,
    finishTime: Long
) {
    val context = OPlusCalendarApplication.getApplicationInstance()
    val tasksDaoInstance = TasksDao.getInstance(context)
    // Throws if taskId is null; an isFinsh of true sends 0L instead of finishTime, and begin fills
    // both of the last two arguments.
    tasksDaoInstance.finishTask(
        monthTaskInstanceViewModel.taskId!!,
        if (isFinsh) 0L else finishTime,
        monthTaskInstanceViewModel.begin,
        monthTaskInstanceViewModel.begin
    )
    DataReport.reportFinishTask("1", if (isFinsh) "1" else "0")
}
