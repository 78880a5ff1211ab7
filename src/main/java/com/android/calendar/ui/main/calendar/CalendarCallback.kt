/*
 * Extends the schedule callback with view refresh, view-mode lookup and year-month updates.
 */
package com.android.calendar.ui.main.calendar

interface CalendarCallback : ScheduleCallback {

    fun refreshView()

    fun getViewMode(): Int

    fun updateDate(year: Int, month: Int)
}
