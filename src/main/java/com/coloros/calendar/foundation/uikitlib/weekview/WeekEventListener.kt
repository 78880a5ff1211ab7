/*
 * Callbacks for a selected day, a week change with a refresh flag, and events loaded for a time.
 */
package com.coloros.calendar.foundation.uikitlib.weekview

import com.coloros.calendar.foundation.uikitlib.entity.DayEventEntity

interface WeekEventListener {

    fun onDaySelected(timeMillis: Long)

    fun onWeekChanged(timeMillis: Long, needRefresh: Boolean)

    fun onEventsLoaded(time: Long, events: List<DayEventEntity.Event2>)
}
