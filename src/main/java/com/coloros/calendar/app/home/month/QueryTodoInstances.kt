package com.coloros.calendar.app.home.month

import app.calendar.util.CalendarTime2
import com.oplus.todotaskability.dao.InstancesDao
import com.oplus.todotaskability.entity.TaskInstanceEntity

suspend fun queryTodoInstances(time: CalendarTime2, helper: MonthEventHelper): MutableList<TaskInstanceEntity> {
    val julianDay = CalendarTime2.getJulianDay(time.toMillis(true), time.gmtoff)
    // Start and end are the same day, so the query covers one day.
    return InstancesDao.obtain(helper.context).queryInstancesByDaySuspend(
        julianDay.toLong(),
        julianDay.toLong()
    ).orEmpty().toMutableList()
}
