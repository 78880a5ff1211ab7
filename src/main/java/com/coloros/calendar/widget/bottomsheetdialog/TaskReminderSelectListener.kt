package com.coloros.calendar.widget.bottomsheetdialog

import com.oplus.todotaskability.entity.TaskReminderEntity

/**
 * A fun interface, so callers can pass a lambda for chosen task reminders.
 */
fun interface TaskReminderSelectListener {
    /**
     * Notify to the system that an item has been selected.
     *
     * @param selected A list of "TaskReminderEntity" objects.
     */
    fun onItemSelected(selected: List<TaskReminderEntity>)
}
