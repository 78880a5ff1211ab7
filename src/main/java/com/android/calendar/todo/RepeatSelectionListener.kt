/*
 * Receives the result of a repeat and reminder choice: the new repeat value, a success flag, the
 * prior repeat summary, the reminder list and whether an alarm is set. Implementers must supply
 * only onSaveReminderTimeClick.
 */
package com.android.calendar.todo

import com.oplus.todotaskability.entity.TaskReminderEntity

interface RepeatSelectionListener {
    fun onSaveReminderTimeClick(
        newRepeat: Long?, ability_success: Boolean, previousRepeatSummary: String?, taskReminders: List<TaskReminderEntity>?, hasAlarm: Boolean
    )
    /**
     * The empty default body lets implementers ignore this.
     */
    fun onTodoTimeClick(
            newRepeat: Long?, ability_success: Boolean, previousRepeatSummary: String?, taskReminders: List<TaskReminderEntity>?, hasAlarm: Boolean
    ) {}
}
