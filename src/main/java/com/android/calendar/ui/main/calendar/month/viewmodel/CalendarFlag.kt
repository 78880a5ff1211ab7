/*
 * Holds a calendar's id along with two flags marking it as local and as personal.
 */
package com.android.calendar.ui.main.calendar.month.viewmodel

data class CalendarFlag(
    val calendarId: Long,
    val isLocal: Boolean,
    val isPersonal: Boolean
)
