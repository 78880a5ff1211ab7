/*
 * Integer codes for CalendarCell.type that decide where a row's visibility is stored.
 */
package com.android.calendar.ui.bean

object EventFilterType {
    const val CALENDAR = 0
    const val AGENT_REMINDER = 1
    const val AGENT_REMINDER_DIALOG = 2
}
