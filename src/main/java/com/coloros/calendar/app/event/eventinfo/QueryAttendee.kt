/*
 * Looks up the current user's attendee record for one event through the shared AttendeeDao, and
 * returns null when the DAO finds none.
 */
package com.coloros.calendar.app.event.eventinfo

import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.foundation.databasedaolib.dao.AttendeeDao
import com.coloros.calendar.foundation.databasedaolib.entities.orm.AttendeeOrm

/**
 * 查询当前用户与会者信息
 */
fun queryAttendee(
    eventId: Long,
    isLocalCalendar: Boolean,
    accountName: String,
    queryPersonalData: Boolean,
): AttendeeOrm? {
    // The DAO is obtained with the application instance, so callers pass no context of their own.
    val instance = AttendeeDao.getInstance(OPlusCalendarApplication.getApplicationInstance())
    return instance.queryByEventId(
        eventId,
        isLocalCalendar,
        accountName,
        queryPersonalData
    )
}
