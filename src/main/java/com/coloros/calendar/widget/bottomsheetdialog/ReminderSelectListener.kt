package com.coloros.calendar.widget.bottomsheetdialog

import com.coloros.calendar.foundation.databasedaolib.entities.ReminderEntity

/**
 * A fun interface, so callers can pass a lambda for the chosen reminders.
 */
fun interface ReminderSelectListener {
    /**
     * Notify to the system that an item has been selected.
     *
     * @param selected A list of "ReminderEntity" objects.
     */
    fun onItemSelected(selected: List<ReminderEntity>)
}
