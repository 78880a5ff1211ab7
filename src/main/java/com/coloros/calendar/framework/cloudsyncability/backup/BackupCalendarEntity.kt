/*
 * A plain upload copy of a stored calendar, with every field nullable.
 */
package com.coloros.calendar.framework.cloudsyncability.backup

import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEntity

/**
 * A calendar as it is uploaded to the share server (BackupEventByHttp).
 */
class BackupCalendarEntity {
    /**
     * This id and calendarDisplayName must both be non-empty for CalendarDataCheckUtils to let the
     * calendar go to the server.
     */
    var localGlobalId: String? = null
    var calendarDisplayName: String? = null
    var calendarColor: Int? = null
    var remarks: String? = null
    var isShare: Int? = null
    var createTime: Long? = null
    var updateTime: Long? = null
    var calendarJsonExtensions: String? = null

    companion object {
        /**
         * Copies the eight fields one to one from the stored calendar; a null stays null and
         * nothing is derived or checked here.
         */
        @JvmStatic
        fun convertEntity(calendar: CalendarEntity): BackupCalendarEntity = BackupCalendarEntity().apply {
            localGlobalId = calendar.localGlobalId
            calendarDisplayName = calendar.calendarDisplayName
            calendarColor = calendar.calendarColor
            remarks = calendar.remarks
            isShare = calendar.isShare
            createTime = calendar.createTime
            updateTime = calendar.updateTime
            calendarJsonExtensions = calendar.calendarJsonExtensions
        }
    }
}
