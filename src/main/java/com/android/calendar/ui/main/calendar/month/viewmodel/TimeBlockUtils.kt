/*
 * Copies a block's event list, task list and hour span into a new holder, leaving the source
 * unchanged.
 */
package com.android.calendar.ui.main.calendar.month.viewmodel

fun MonthDayItemsHolder.copyTimeBlock(): MonthDayItemsHolder {
    val source = this
    return MonthDayItemsHolder().apply {
        eventList.addAll(source.eventList)
        taskList.addAll(source.taskList)
        startX = source.startX
        startY = source.startY
        startX = source.startX
    }
}
