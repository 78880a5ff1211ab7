/*
 * Declares optional callbacks for refresh, date binding and selection, loaded events per date,
 * scroll state, scroll stop and view mode changes; each has an empty default body.
 */
package com.coloros.calendar.foundation.uikitlib.monthview

import com.coloros.calendar.foundation.uikitlib.entity.DayEventEntity
import java.util.Calendar

interface MonthViewListener {
    fun onRefresh() {}
    fun onDateBound(calendar: Calendar) {}
    fun onDateSelected(calendar: Calendar) {}
    fun onEventsLoaded(date: Long, eventList: MutableList<DayEventEntity.Event2>) {}
    fun onScrollStateChanged(isTouching: Boolean, isFling: Boolean) {}
    fun onScrollStop() {}
    fun onViewModeChanged() {}
}
