/*
 * Carries one event row and its reminders between the local database and a cloud sync record.
 * MicroOrm maps the @Column fields to and from cursors and ContentValues. reminders has no column
 * and is filled separately by parseReminderFromCursor, each item a ReminderSyncData that builds
 * its own ContentValues. Two flags tell the receiver how to apply the reminders in the record, and
 * hasSameKeywords compares two records by what a person sees, optionally by calendar too.
 */
package com.coloros.calendar.foundation.databasedaolib.entities.cloudsync

import android.content.ContentValues
import android.database.Cursor
import com.coloros.calendar.foundation.databasedaolib.orm.MicroOrm
import com.coloros.calendar.foundation.databasedaolib.orm.annotations.Column
import com.google.gson.annotations.Expose

/**
 * An event row as the cloud sync sends it (its fields are the record's JSON, reminders included)
 * and writes it back. The row ids (_id, calendar_id, original_id) belong to one device's database
 * and stay out of the JSON.
 */
class EventSyncData {

    @Transient
    @field:Column("_id", readonly = true)
    var id: Int? = null

    @Transient
    @field:Column("calendar_id")
    var calendarId: Int? = null

    @field:Expose
    @field:Column("title")
    var title: String? = null

    @field:Expose
    @field:Column("description")
    var description: String? = null

    @field:Expose
    @field:Column("eventLocation")
    var eventLocation: String? = null

    @field:Expose
    @field:Column("eventStatus")
    var eventStatus: Int? = null

    @field:Expose
    @field:Column("dtstart")
    var dtstart: Long? = null

    @field:Expose
    @field:Column("dtend", allowNull = true)
    var dtend: Long? = null

    @field:Expose
    @field:Column("duration", allowNull = true)
    var duration: String? = null

    @field:Expose
    @field:Column("eventTimezone")
    var eventTimezone: String? = null

    @field:Expose
    @field:Column("eventEndTimezone")
    var eventEndTimezone: String? = null

    @field:Expose
    @field:Column("allDay")
    var allDay: Int? = null

    @field:Expose
    @field:Column("accessLevel")
    var accessLevel: Int? = null

    @field:Expose
    @field:Column("availability")
    var availability: Int? = null

    @field:Expose
    @field:Column("hasAlarm")
    var hasAlarm: Int? = null

    @field:Expose
    @field:Column("hasExtendedProperties")
    var hasExtendedProperties: Int? = null

    @field:Expose
    @field:Column("rrule", allowNull = true)
    var rrule: String? = null

    @field:Expose
    @field:Column("rdate", allowNull = true)
    var rdate: String? = null

    @field:Expose
    @field:Column("exrule", allowNull = true)
    var exrule: String? = null

    @field:Expose
    @field:Column("exdate", allowNull = true)
    var exdate: String? = null

    @Transient
    @field:Column("original_id")
    var originalId: Int? = null

    /**
     * The exception's parent is exposed through original_sync_id, originalInstanceTime and the
     * original local global id, while the local original_id is not.
     */
    @field:Expose
    @field:Column("original_sync_id")
    var originalSyncId: String? = null

    @field:Expose
    @field:Column("originalInstanceTime")
    var originalInstanceTime: Long? = null

    @field:Expose
    @field:Column("originalAllDay")
    var originalAllDay: Int? = null

    @field:Expose
    @field:Column("lastDate", allowNull = true)
    var lastDate: Long? = null

    @field:Expose
    @field:Column("guestsCanModify")
    var guestsCanModify: Int? = null

    @field:Expose
    @field:Column("guestsCanInviteOthers")
    var guestsCanInviteOthers: Int? = null

    @field:Expose
    @field:Column("guestsCanSeeGuests")
    var guestsCanSeeGuests: Int? = null

    @field:Expose
    @field:Column("organizer")
    var organizer: String? = null

    @field:Expose
    @field:Column("isOrganizer")
    var isOrganizer: Int? = null

    @field:Expose
    @field:Column("customAppPackage")
    var customAppPackage: String? = null

    @field:Expose
    @field:Column("customAppUri")
    var customAppUri: String? = null

    @field:Expose
    @field:Column("uid2445")
    var uid2445: String? = null

    @field:Expose
    @field:Column("_sync_id")
    var syncId: String? = null

    @field:Expose
    @field:Column("dirty")
    var dirty: Int? = null

    @field:Expose
    @field:Column("deleted")
    var deleted: Int? = null

    @field:Expose
    @field:Column("mutators")
    var mutators: String? = null

    @field:Expose
    @field:Column("sync_data1", allowNull = true)
    var syncData1: String? = null

    @field:Expose
    @field:Column("event_local_global_id")
    var localGlobalId: String? = null

    @field:Expose
    @field:Column("original_event_local_global_id")
    var originalLocalGlobalId: String? = null

    @field:Expose
    @field:Column("calendar_local_global_id")
    var calendarLocalGlobalId: String? = null

    /** The event's calendar is a subscription (read from the calendar's row, never written). */
    @field:Expose
    @field:Column("is_subscribe", readonly = true)
    var isSubscribe: Int? = null

    @field:Expose
    @field:Column("event_create_time")
    var createTime: Long? = null

    /**
     * Non-null with 0 as the default, so an event never given an update time holds 0 rather than
     * null.
     */
    @field:Expose
    @field:Column("event_update_time")
    var updateTime: Long = 0

    @field:Expose
    @field:Column("force_reminder")
    var forceReminder: Int? = null

    @field:Expose
    @field:Column("event_is_share")
    var isShare: Int? = null

    @field:Expose
    @field:Column("event_is_owner")
    var isOwner: Int? = null

    @field:Expose
    @field:Column("event_owner_id")
    var userId: String? = null

    @field:Expose
    @field:Column("is_notify_event_participants")
    var isNotifyEventParticipants: Int? = null

    @field:Expose
    @field:Column("events_json_extensions")
    var eventsJsonExtensions: String? = null

    /**
     * Not a column of the events row. It stays null until parseReminderFromCursor fills it or a
     * record supplies it.
     */
    @field:Expose
    var reminders: MutableList<ReminderSyncData>? = null

    /** The record carries all the event's reminders (this app sends them so): recovery replaces the local ones. */
    @field:Expose
    var isNewReminderVersion: Boolean = true

    /** The record carries only the earliest reminder (older senders): recovery replaces the local earliest. */
    @field:Expose
    var isRecoveryReminders: Boolean = false

    /** The cursor's current row, or this object when there is none. */
    fun fromCursor(cursor: Cursor?): EventSyncData = MicroOrm().fromCursor(cursor, EventSyncData::class.java) ?: this

    fun toContentValues(): ContentValues = MicroOrm().toContentValues(this)

    /** Every reminder row of the cursor (CalendarSyncConstants.REMINDER_PROJECTION), from the first. */
    fun parseReminderFromCursor(cursor: Cursor) {
        // Replaces any list held before rather than adding to it, so calling it twice leaves only
        // the second cursor's reminders.
        reminders = MicroOrm().listFromCursor(cursor, ReminderSyncData::class.java)
    }

    /** The same event as far as a person sees it: title, times, all-day, repetition (and calendar). */
    fun hasSameKeywords(other: EventSyncData, checkCalendarLocalGlobalId: Boolean): Boolean {
        // Kotlin == is equals with nulls allowed: two nulls match, while a null and a value do
        // not. Example: two records with the same title, dtstart 1000, dtend 2000, allDay 0, no
        // rrule and no lastDate but different calendarLocalGlobalId match when
        // checkCalendarLocalGlobalId is false and differ when it is true. Description, location,
        // timezones and reminders are not compared.
        return title == other.title && dtstart == other.dtstart && dtend == other.dtend &&
                allDay == other.allDay && rrule == other.rrule && lastDate == other.lastDate &&
                (!checkCalendarLocalGlobalId || calendarLocalGlobalId == other.calendarLocalGlobalId)
    }

    /**
     * One reminder of the record. Only minutes and method are exposed, while the reminder's row id
     * and the event's row id are transient and stay on the device.
     */
    class ReminderSyncData {

        @Transient
        @field:Column("_id", readonly = true)
        var id: Int? = null

        @Transient
        @field:Column("event_id")
        var eventId: Int? = null

        @field:Expose
        @field:Column("minutes")
        var minutes: Int? = null

        @field:Expose
        @field:Column("method")
        var method: Int? = null

        /**
         * The record carries no event id, so eventId holds only what was set on this device when
         * these values are built.
         */
        fun toContentValues(): ContentValues = MicroOrm().toContentValues(this)
    }
}
