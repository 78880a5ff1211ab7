/*
 * Collects one day's events and tasks with a start point and colour, position and TimeItem segment
 * lists, all empty or zero until callers fill them.
 */
package com.android.calendar.ui.main.calendar.month.viewmodel

import com.android.calendar.oppo.agenda.event.EventInfo
import com.oplus.todotaskability.entity.TaskInstanceEntity

class MonthDayItemsHolder {
    val eventList = mutableListOf<EventInfo>()
    val taskList = mutableListOf<TaskInstanceEntity>()
    var startX = 0f
    var startY = 0f

    var colorList = mutableListOf<Int>()

    var positionList = mutableListOf<Float>()

    var segmentList = mutableListOf<TimeItem>()

}
