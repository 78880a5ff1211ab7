/*
 * Reads calendar events for a list of caller ids and turns each into an app-function Event.
 * getEvents checks calendar permission and maps each external id to a stored event id. It then
 * calls queryInstancesByDay once per id on the IO dispatcher and keeps the first instance row
 * returned. Each kept row is converted field by field, with the caller's own id written back as
 * the Event id.
 */
package com.ralrazo.geminifunction

import android.content.ContentResolver
import android.database.Cursor
import com.coloros.calendar.foundation.databasedaolib.entities.InstanceEntity
import com.coloros.calendar.foundation.databasedaolib.helper.InstanceDaoHelper
import com.coloros.calendar.foundation.databasedaolib.orm.MicroOrm
import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.AppFunctionException
import com.google.android.appfunctions.schema.common.v1.calendar.Event
import com.google.android.appfunctions.schema.common.v1.calendar.GetEvents
import app.gemini.attendeeStatusToString
import app.gemini.buildOrderQuery
import app.gemini.eventStatusToString
import app.gemini.getMaxZonedDateTime
import app.gemini.getMinZonedDateTime
import app.gemini.toDateTime
import app.gemini.toEpochMillis
import app.gemini.toJulianDay
import app.gemini.toRruleString
import app.gemini.GeminiReminderHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import log.Logger2
import app.system.PermissionUtils

class GetEventFunctions : GetEvents {

    /**
     * Queries the instances-by-day content URI for Julian days startDay to endDay, filtered by
     * selection and sorted by orderBy, and maps every row to an InstanceEntity. Any Throwable is
     * logged and swallowed, so a failed query yields only the rows read so far, and a null cursor
     * yields an empty list.
     */
    fun queryInstancesByDay(
        resolver: ContentResolver,
        startDay: Int,
        endDay: Int,
        selection: String?,
        selectionArgs: Array<String>?,
        orderBy: String?
    ): List<InstanceEntity> {
        val list = mutableListOf<InstanceEntity>()
        var cursor: Cursor? = null
        try {
            cursor = resolver.query(InstanceDaoHelper.buildInstanceByDayQueryUri(false, startDay, endDay, null),
                null,
                selection,
                selectionArgs,
                orderBy)
            if (cursor != null) {
                list.addAll(MicroOrm().listFromCursor(cursor, InstanceEntity::class.java))
            }
        } catch (e: Throwable) {
            Logger2.error("Gemini_Calender", "queryInstanceByDay", e)
        }
        // Reached after both success and a caught failure, so the cursor is closed either way.
        cursor?.close()
        return list
    }

    override suspend fun getEvents(
        appFunctionContext: AppFunctionContext,
        eventIds: List<String>,
    ): List<Event> = withContext(Dispatchers.IO) {
        if (!PermissionUtils.hasCalendarPermission()) {
            Logger2.warn("Gemini_Calender", " No calendar permissions.")
            // Fails before any id lookup or query, so a caller without permission gets an
            // exception instead of an empty list.
            throw AppFunctionException(3500, "No calendar permissions")
        }

        val appContext = appFunctionContext.context.applicationContext
        // Pairs of (external id, calendar event id); falls back to the external id when no mapping exists
        val functionIds = eventIds.map { id ->
            val functionId = GeminiReminderHelper.findByExternalId(appContext, id)
            id to (functionId?.eventId ?: id)
        }
        Logger2.info("Gemini_Calender", "getEvents: functionIds = ${functionIds.joinToString(",", "(", ")")}")
        // A single placeholder, bound separately to each mapped id below.
        val selection = StringBuilder().apply {
            append("event_id")
            append(" =? ")
        }.toString()

        // Runs one query per id across the Julian days from getMinZonedDateTime to
        // getMaxZonedDateTime, keeping only the first row in the given order, so a recurring event
        // yields one instance. mapNotNull drops ids with no row. For example, input "a" mapped to
        // 7 plus an unmapped "42" queries 7 and 42; if 42 has no row, one Event comes back with id
        // "a". Duplicate input ids give duplicate Events.
        val entities = functionIds.mapNotNull { functionId ->
            queryInstancesByDay(
                appContext.contentResolver,
                getMinZonedDateTime().toJulianDay(),
                getMaxZonedDateTime().toJulianDay(),
                selection,
                arrayOf(functionId.second),
                buildOrderQuery("START_TIME_ASCENDING", 1)
            ).firstOrNull()?.also {
                // Stored on the entity so that Event.id returns the id the caller used, not the
                // calendar event id.
                it.mGeminiExternalID = functionId.first
            }
        }

        val events = entities.map { entity ->
            val eventId = entity.eventId.toString()
            val title = entity.event.title
            val description = entity.event.description
            // begin and end are this instance's times, read with the event's own timezone.
            val startDate = toDateTime(
                entity.begin.toLong(),
                entity.event.eventTimezone
            )
            val endDate = toDateTime(
                entity.end.toLong(),
                entity.event.eventTimezone
            )
            val allDay = entity.event.allDay == 1
            val location = entity.event.eventLocation
            val recurrenceSchedule = toRruleString(entity.event.rrule)
            val eventStatus = eventStatusToString(entity.event.eventStatus)
            // These two flags are set as constants rather than read from the entity, and
            // attendeeIds below is always an empty list.
            val isInPublicCalendar = true
            val isReadOnly = false
            val isOrganizer = entity.event.isOrganizer == 1
            val selfAttendeeStatus = attendeeStatusToString(entity.event.selfAttendeeStatus)

            // A null title is passed as an empty string.
            Event(
                id = entity.mGeminiExternalID,
                title = title ?: "",
                description = description,
                startDate = startDate,
                endDate = endDate,
                attendeeIds = mutableListOf(),
                allDay = allDay,
                location = location,
                recurrenceSchedule = recurrenceSchedule,
                eventStatus = eventStatus,
                isReadOnly = isReadOnly,
                isInPublicCalendar = isInPublicCalendar,
                isOrganizer = isOrganizer,
                selfAttendeeStatus = selfAttendeeStatus,
            ).also {
                Logger2.info(
                    "Gemini_Calender",
                    "getEvents Success  id: ${it.id}  eventId: $eventId, title: $title, description: $description, startDate: ${it.startDate.toEpochMillis()}, endDate: ${it.endDate.toEpochMillis()} attendeeIds: ${it.attendeeIds.size}, allDay: $allDay, location: $location, recurrenceSchedule: $recurrenceSchedule, eventStatus: ${it.eventStatus}, isReadOnly: $isReadOnly, isInPublicCalendar: $isInPublicCalendar, isOrganizer: $isOrganizer, selfAttendeeStatus: $selfAttendeeStatus"
                )
            }
        }.also {
            Logger2.info("Gemini_Calender", "get event SIZE: ${it.size}")
        }

        events
    }
}
