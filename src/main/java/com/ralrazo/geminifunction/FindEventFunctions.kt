/*
 * Answers the FindEvents app function by reading calendar instances in a time window and turning
 * them into Event results. findEvents moves to Dispatchers.IO, and searchEvents checks calendar
 * permission and logs the request. queryEvents builds the window and queries through
 * queryInstances. It then keeps one instance per event, trims the result to maxCount and maps each
 * instance to an Event. Local event ids are swapped for the caller's external ids when
 * GeminiReminderHelper holds a record for them.
 */
package com.ralrazo.geminifunction

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import app.gemini.attendeeStatusToString
import app.gemini.buildSortOrder
import app.gemini.eventStatusToString
import app.gemini.getMinZonedDateTime
import app.gemini.getUtcZone
import app.gemini.toDateTime
import app.gemini.toEpochMillis
import app.gemini.toJulianDay
import app.gemini.toRruleString
import app.gemini.toZonedDateTime
import app.gemini.zonedToEpochMillis
import app.gemini.GeminiReminderHelper
import log.Logger2
import app.system.PermissionUtils
import com.coloros.calendar.foundation.databasedaolib.entities.InstanceEntity
import com.coloros.calendar.foundation.databasedaolib.helper.InstanceDaoHelper
import com.coloros.calendar.foundation.databasedaolib.orm.MicroOrm
import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.AppFunctionException
import com.google.android.appfunctions.schema.common.v1.calendar.Event
import com.google.android.appfunctions.schema.common.v1.calendar.FindEvents
import com.google.android.appfunctions.schema.common.v1.calendar.FindEventsParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.time.Instant
import java.time.LocalDateTime
import java.util.ArrayList

private const val TAG = "Gemini_Calender"

class FindEventFunctions : FindEvents {
    // 按时间范围和关键字查询日程, 每个事件只保留第一个实例
    fun queryEvents(
        context: Context,
        params: FindEventsParams
    ): List<Event> {
        val query = params.query
        val startDateLong = params.startDate
        val endDateLong = params.endDate
        val iconPackage = params.namespace
        params.attendeeIds
        val orderBy = params.orderBy
        val maxCount = params.maxCount
        val orderBySQL = buildSortOrder(orderBy)
        // A missing start falls back to getMinZonedDateTime and a missing end to one year after
        // now in the UTC zone, so a request with neither covers everything up to a year ahead.
        val startDateTime = startDateLong?.let { it.toZonedDateTime() } ?: getMinZonedDateTime()
        val endDateTime = endDateLong?.let { it.toZonedDateTime() } ?:
        run {
            val currentTimeMillis = System.currentTimeMillis()
            val zonedDateTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(currentTimeMillis), getUtcZone()).atZone(getUtcZone())
            zonedDateTime.plusYears(1)
        }
        // Overlap test: with a window of 10:00 to 11:00, an instance from 9:30 to 10:15 matches,
        // while one ending exactly at 10:00 does not.
        val selection = "begin < ? AND end > ?"
        // Order matters: the first ? takes the window end in millis and the second the window
        // start.
        val selectionArgs = arrayOf(
            endDateTime.zonedToEpochMillis().toString(),
            startDateTime.zonedToEpochMillis().toString()
        )
        Logger2.info(TAG, "startDateTime ${startDateTime.toJulianDay()}  endDateTime ${endDateTime.toJulianDay()}  selectionArgs  ${selectionArgs.contentToString()}")
        val cr = context.contentResolver
        // Rows are bounded first by Julian day in the URI, then by millis in the selection.
        // mutableMapOf keeps groups in first-seen order, so taking element 0 keeps the first
        // instance of each event in orderBySQL order.
        val mergeEventList = queryInstances(
            cr,
            startDateTime.toJulianDay(),
            endDateTime.toJulianDay(),
            query,
            selection,
            selectionArgs,
            orderBySQL
        ).groupByTo(mutableMapOf()) { it.eventId }
            .values
            .map { eventsInDay ->
                val repeatInstance = eventsInDay[0]
                repeatInstance
            }
        // limit size
        var queryEventList = if (mergeEventList.size > maxCount) {
            mergeEventList.subList(0, maxCount)
        } else {
            mergeEventList
        }
        val eventInfoList = ArrayList<Event>(queryEventList.size)
        queryEventList
            .forEach { eventEntity ->
                val eventId = eventEntity.eventId.toString()
                val title = eventEntity.event.title
                val description = eventEntity.event.description
                // Dates come from the instance begin and end rather than the event's own fields,
                // so a repeating event reports the dates of the kept occurrence, in the event's
                // time zone.
                val startDate = toDateTime(eventEntity.begin.toLong(), eventEntity.event.eventTimezone)
                val endDate = toDateTime(eventEntity.end.toLong(), eventEntity.event.eventTimezone)
                val allDay = eventEntity.event.allDay == 1
                val location = eventEntity.event.eventLocation
                val rrule = eventEntity.event.rrule//RRule
                val eventStatus = eventStatusToString(eventEntity.event.eventStatus)
                val isOrganizer = eventEntity.event.isOrganizer == 1
                val selfAttendeeStatus = attendeeStatusToString(eventEntity.event.selfAttendeeStatus)
                // One helper lookup per event maps the local id to the caller's external id;
                // without a record the local id is sent.
                val geminiEvent = GeminiReminderHelper.findByEventId(context, eventId)
                val externalId = geminiEvent?.externalId ?: eventId
                // A null title becomes an empty string, attendees are always an empty list, and
                // isReadOnly and isInPublicCalendar are fixed whatever the calendar is.
                val event = Event(
                    iconPackage,
                    externalId,
                    title ?: "",
                    description,
                    startDate,
                    endDate,
                    ArrayList(),
                    allDay,
                    location,
                    toRruleString(rrule),
                    eventStatus,
                    isReadOnly = false,
                    isInPublicCalendar = true,
                    isOrganizer = isOrganizer,
                    selfAttendeeStatus = selfAttendeeStatus,
                )
                Logger2.info(TAG, "findEvents Success  id: ${event.id}  eventId: ${eventId}, title: ${event.title}, description: ${event.description}, startDate: ${event.startDate.toEpochMillis()}, endDate: ${event.endDate.toEpochMillis()} attendeeIds: ${event.attendeeIds.size}, allDay: ${event.allDay}, location: ${event.location}, recurrenceSchedule: ${event.recurrenceSchedule}, eventStatus: ${event.eventStatus}, isReadOnly: false, isInPublicCalendar: true, isOrganizer: ${isOrganizer}, selfAttendeeStatus: $selfAttendeeStatus")
                eventInfoList.add(event)
            }
        Logger2.info(TAG, "find event SIZE: ${eventInfoList.size}")
        return eventInfoList
    }

    /**
     * Builds an instances-by-day URI for the Julian day range, turning an empty keyword into null,
     * and reads rows with MicroOrm grouped by event_id. Any Throwable is logged and swallowed, so
     * a failed query returns an empty list rather than an error. The cursor is closed after both
     * paths.
     */
    private fun queryInstances(
        resolver: ContentResolver,
        startDay: Int,
        endDay: Int,
        keyWord: String?,
        selection: String,
        selectionArgs: Array<String>,
        orderByStr: String,
    ): List<InstanceEntity> {
        var cursor: Cursor? = null
        var isFirstLoad = false
        var eventsInTimeRange: ArrayList<InstanceEntity> = arrayListOf()
        try {
            val builder = InstanceDaoHelper.buildInstanceByDayQueryUri(isFirstLoad, startDay, endDay, if (keyWord.isNullOrEmpty()) null else keyWord)
            Logger2.info(TAG, "androidQueryUri : $builder")

            cursor = resolver.query(
                builder, null, selection, selectionArgs, orderByStr)
            if (cursor != null) {

                eventsInTimeRange.addAll(MicroOrm().listFromCursorGroupByFirst(
                    cursor, InstanceEntity::class.java, "event_id"
                ))
            }

        } catch (e: Throwable) {
            Logger2.error(TAG, "queryInstanceByDay", e)
        }
        cursor?.close()
        return eventsInTimeRange
    }

    private fun searchEvents(context: AppFunctionContext, params: FindEventsParams): List<Event> {
        val realcontext = context.context.applicationContext
        if (!PermissionUtils.hasCalendarPermission()) {
            Logger2.warn(TAG, " No calendar permissions.")
            throw AppFunctionException(3500, "No calendar permissions")
        }
        val id = params.id
        val query = params.query
        // These millis and the joined attendee string feed only the log line; queryEvents reads
        // the raw params again.
        val startDate = params.startDate?.let { it.toEpochMillis() }
        val nameSpace = params.namespace
        val endDate = params.endDate?.let { it.toEpochMillis() }
        val attendeeIds = params.attendeeIds.joinToString(",", "(", ")")
        val orderBy = params.orderBy
        val maxCount = params.maxCount
        Logger2.info(
            TAG,
            "findEvents: id = $id," +
                    "query = $query," +
                    "startDate = $startDate," +
                    "namespace = $nameSpace," +
                    "endDate = $endDate," +
                    "attendeeIds = $attendeeIds," +
                    "orderBy = ${orderBy}," +
                    "maxCount=${maxCount}"
        )
        // Passes the application context and the unchanged params on to queryEvents.
        return this.queryEvents(realcontext, params)
    }

    override suspend fun findEvents(
        appFunctionContext: AppFunctionContext,
        findEventsParams: FindEventsParams
    ) = withContext(Dispatchers.IO) {
        searchEvents(appFunctionContext, findEventsParams)
    }
}
