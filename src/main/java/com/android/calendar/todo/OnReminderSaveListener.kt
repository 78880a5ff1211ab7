package com.android.calendar.todo

import com.oplus.todotaskability.entity.TaskReminderEntity

/**
 * Told by the reminder sheet when its time, repeat rule and reminders are saved.
 */
interface OnReminderSaveListener {
    fun onSaveReminderTimeClick(
        timeInMillis: Long?,
        isAllDay: Boolean,
        rule: String?,
        reminders: List<TaskReminderEntity>,
        forceReminder: Boolean,
    )
}
