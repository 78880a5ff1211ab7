/*
 * Builds one template task entity holding the shared start time, all-day flag, recurrence rule,
 * force-reminder flag, reminders and time zone, then hands it with the id list to the tasks DAO in
 * a single batch update. The optional callback runs only after that DAO call returns, so a
 * throwing update never reaches it.
 */
package com.android.calendar.ui.main.calendar.todo.viewmodel

import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.utils.CalendarUtils2
import com.oplus.todotaskability.dao.TasksDao
import com.oplus.todotaskability.entity.TaskReminderEntity
import com.oplus.todotaskability.entity.TaskTodoEntity

/**
 * 批量修改任务的提醒时间
 */
suspend fun TaskTodoViewModel.batchUpdateTaskReminder(
    taskIds: List<Long>,
    reminders: List<TaskReminderEntity>,
    isForceReminder: Boolean,
    rrule: String?,
    isAllDay: Boolean,
    dtStart: Long?,
    batchCallBack: (() -> Unit)? = null
) {
    val todoData = TaskTodoEntity().apply {
        this.dtstart = dtStart
        this.allDay = if (isAllDay) 1 else 0 // 全天
        this.rrule = rrule
        this.rruleActiveSet = true
        if (isForceReminder) { // 强提醒，开启
            this.forceReminder = 1
        } else { // 强提醒，关闭。
            this.forceReminder = 0
        }
        this.reminders.addAll(reminders)
        // Reset unified timeZone attribute
        if (isAllDay) {
            this.timezone = "UTC"
        } else {
            this.timezone = CalendarUtils2.getLocalTimeZoneId(
                OPlusCalendarApplication.getApplication(), null
            )
        }
    }
    val tasksDao = TasksDao.getInstance(OPlusCalendarApplication.getApplication())
    tasksDao.batchUpdateTasksReminder(taskIds, todoData)
    // Invoked only if the batch update returned without throwing.
    batchCallBack?.invoke()
}
