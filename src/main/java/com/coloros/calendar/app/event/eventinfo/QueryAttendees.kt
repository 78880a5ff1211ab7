/*
 * Returns the attendee list the DAO holds for one event. It calls the overload that takes no
 * account name, so it gets a list rather than a single nullable row.
 */
package com.coloros.calendar.app.event.eventinfo

import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.foundation.databasedaolib.dao.AttendeeDao
import com.coloros.calendar.foundation.databasedaolib.entities.orm.AttendeeOrm

/**
 * 查询当前日程包含的与会者信息
 */
fun queryAttendees(
    eventId: Long,
    isLocalCalendar: Boolean,
    queryPersonalData: Boolean,
): List<AttendeeOrm> {
    val instance = AttendeeDao.getInstance(OPlusCalendarApplication.getApplicationInstance())
    return instance.queryByEventId(
        eventId,
        isLocalCalendar,
        queryPersonalData
    )
}
