/*
 * Holds the list of calendar column names used as a query projection.
 */
package com.coloros.calendar.foundation.databasedaolib.agent

/**
 * The calendar columns that the cloud sync reads (CalendarSyncData).
 */
object CalendarGroupSyncAgent {

    /**
     * A cursor queried with this projection has its columns in this order: 25 columns, with _id at
     * 0 and cal_sync1 at 24.
     */
    @JvmField
    val CALENDARS_PROJECTION = arrayOf(
        "_id", "account_name", "account_type", "_sync_id", "dirty", "deleted", "name", "calendar_displayName",
        "calendar_color", "calendar_access_level", "visible", "sync_events", "ownerAccount",
        "calendar_local_global_id", "calendar_create_time", "calendar_update_time", "subscribe_url",
        "is_subscribe", "calendar_is_share", "calendar_is_owner", "calendar_owner_id", "remarks",
        "calendar_json_extensions", "calendar_type", "cal_sync1"
    )
}
