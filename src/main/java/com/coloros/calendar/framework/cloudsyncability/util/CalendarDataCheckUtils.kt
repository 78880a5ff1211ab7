package com.coloros.calendar.framework.cloudsyncability.util

import com.coloros.calendar.framework.cloudsyncability.backup.BackupCalendarEntity

object CalendarDataCheckUtils {

    /** A calendar goes to the server only with its id and a name to show. */
    @JvmStatic
    fun checkCalendarNecessaryParams(calendar: BackupCalendarEntity?): Boolean =
        calendar != null && !calendar.localGlobalId.isNullOrEmpty() && !calendar.calendarDisplayName.isNullOrEmpty()
}
