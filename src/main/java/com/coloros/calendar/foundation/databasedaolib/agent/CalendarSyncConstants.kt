package com.coloros.calendar.foundation.databasedaolib.agent

/**
 * The columns that the cloud sync reads from the providers (EventSyncData, its reminders).
 */
object CalendarSyncConstants {

    /** _id first: callers read the row id at index 0. */
    @JvmField
    val EVENTS_PROJECTION = arrayOf(
        "_id", "calendar_id", "title", "description", "eventLocation", "eventStatus", "dtstart", "dtend",
        "duration", "eventTimezone", "eventEndTimezone", "allDay", "accessLevel", "availability", "hasAlarm",
        "hasExtendedProperties", "rrule", "rdate", "exrule", "exdate", "original_id", "original_sync_id",
        "originalInstanceTime", "originalAllDay", "lastDate", "guestsCanModify", "guestsCanInviteOthers",
        "guestsCanSeeGuests", "organizer", "isOrganizer", "customAppPackage", "customAppUri", "uid2445",
        "_sync_id", "dirty", "deleted", "mutators", "sync_data1", "event_local_global_id",
        "original_event_local_global_id", "calendar_local_global_id", "is_subscribe", "event_create_time",
        "event_update_time", "force_reminder", "event_is_share", "event_is_owner", "event_owner_id",
        "is_notify_event_participants", "events_json_extensions"
    )

    /** _id first: callers read the reminder's row id at index 0. */
    @JvmField
    val REMINDER_PROJECTION = arrayOf("_id", "event_id", "minutes", "method")
}
