package com.android.calendar.todo

import com.oplus.todotaskability.entity.TaskReminderEntity

interface RepeatSelectionListener {
    fun onRepeatSelected(
        newRepeat: Long?, ability_success: Boolean, previousRepeatSummary: String?, taskReminders: List<TaskReminderEntity>, hasAlarm: Boolean
    )
    /**
     * The empty default body lets implementers ignore this. Here taskReminders may be null, unlike
     * in onRepeatSelected.
     */
    fun onRepeatChanged(
            newRepeat: Long?, ability_success: Boolean, previousRepeatSummary: String?, taskReminders: List<TaskReminderEntity>?, hasAlarm: Boolean
    ) {}
}
