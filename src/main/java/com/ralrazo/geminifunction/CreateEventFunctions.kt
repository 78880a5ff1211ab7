/*
 * Exposes the app function that creates a calendar event from a CreateEventParams request and
 * returns it as an Event. createEvent moves the work onto the IO dispatcher and calls insertEvent.
 * insertEvent checks the calendar permission, the recurrence rule and the dates, and finds the
 * default calendar. It then builds one ContentValues row, normalizing the times for all-day or
 * timed events, and inserts it through the content resolver. After a successful insert it adds
 * reminders, maps any external id to the new row id, and returns an Event built from the adjusted
 * values.
 */
package com.ralrazo.geminifunction

import android.content.ContentValues
import android.provider.CalendarContract

import app.gemini.getValueAfterColon
import app.gemini.isValidDateTime
import app.gemini.parseEventStatus
import app.gemini.toDateTime
import app.gemini.toEpochMillis
import app.gemini.toEpochMillisUtc
import app.gemini.toRruleString
import app.gemini.GeminiReminderHelper

import log.Logger2

import app.system.PermissionUtils

import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus
import com.coloros.calendar.foundation.databasedaolib.contract.OPlusCalendarCustomization
import com.coloros.calendar.foundation.databasedaolib.entities.EventEntity
import com.coloros.calendar.foundation.databasedaolib.helper.DefaultCalendarUtils
import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.AppFunctionException
import com.google.android.appfunctions.schema.common.v1.calendar.CreateEvent
import com.google.android.appfunctions.schema.common.v1.calendar.CreateEventParams
import com.google.android.appfunctions.schema.common.v1.calendar.Event
import com.google.android.appfunctions.schema.common.v1.types.DateTime

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CreateEventFunctions : CreateEvent {

    /**
     * Runs synchronously and throws AppFunctionException on every failure path, so the caller gets
     * either a fully inserted event or an exception. The steps run in a fixed order: permission,
     * recurrence downgrade, date check, calendar lookup, row build, insert, then reminders and
     * mapping.
     */
    private fun insertEvent(appFunctionContext: AppFunctionContext, params: CreateEventParams): Event {
        val context = appFunctionContext.context.applicationContext
        // Runs before any parameter is read, so a caller without calendar permission gets error
        // 3500 and nothing is logged or written.
        if (!PermissionUtils.hasCalendarPermission()) {
            Logger2.warn("Gemini_Calender", " No calendar permissions.")
            throw AppFunctionException(3500, "No calendar permissions")
        }


        // Passed through unchanged into the returned Event; it is not written to the calendar row.
        var namespace = params.namespace
        val id = params.id
        val eventStatus = params.eventStatus
        val allDay = params.allDay
        val title = params.title
        val startDate = params.startDate
        val endDate = params.endDate
        val attendeeIds = params.attendeeIds
        var description = params.description
        val externalId = params.externalId
        val location = params.location
        // The rule text comes from getValueAfterColon applied to the requested recurrence
        // schedule; it may still be blanked below if the helper does not support it.
        var rrule = getValueAfterColon(params.recurrenceSchedule)


        // These first values only feed the request log; they are reassigned later from the
        // adjusted dates.
        var startDateL = startDate.toEpochMillis()
        var endDateL = endDate.toEpochMillis()

        // Only used in the log, for example ids a and b print as (a,b); no attendee rows are
        // inserted.
        var attendeeIdsStr = attendeeIds.joinToString(separator = ",", prefix = "(", postfix = ")")

        Logger2.info(
            "Gemini_Calender",
            "createEvent: id = $id" +
                    ",eventStatus = $eventStatus" +
                    ",allDay = $allDay" +
                    ",title = $title" +
                    ",startDate = $startDateL" +
                    ",endDate = $endDateL" +
                    ",attendeeIds = $attendeeIdsStr" +
                    ",description = $description" +
                    ",externalId = $externalId" +
                    ",location = $location" +
                    ",namespace = $namespace" +
                    ",rrule = $rrule"
        )

        // An unsupported rule does not fail the request; it is replaced by an empty string and the
        // event is created without recurrence.
        if (!GeminiReminderHelper.isSupportedRrule(rrule)) {
            Logger2.warn("Gemini_Calender", " rrule not supported")
            rrule = ""
        }

        // Either invalid date aborts with error 1001 before any calendar lookup or write.
        if (!startDate.isValidDateTime() || !endDate.isValidDateTime()) {
            Logger2.warn("Gemini_Calender", "Please enter the correct time 1902 - 2099")
            throw AppFunctionException(1001, "Please enter the correct time")
        }

        // Every event goes into this single default calendar; its id and access level are copied
        // into the row below.
        val calendar = DefaultCalendarUtils.getDefaultCalendar()

        if (calendar == null) {
            Logger2.warn("Gemini_Calender", "Missing calendar")
            throw AppFunctionException(1001, "Missing calendar")
        }

        val values = ContentValues().apply {
            put(CalendarContract.Events.DIRTY, 1)
            put(CalendarContract.Events.IS_ORGANIZER, 1)
            put(CalendarContract.Events.CALENDAR_ID, calendar.id)
            put(CalendarContract.Events.HAS_ATTENDEE_DATA, 1)
            put(
                CalendarContract.Events.HAS_EXTENDED_PROPERTIES,
                EventEntity.EditType.GENERAL.value
            )
            put(
                CalendarContract.Events.ACCESS_LEVEL,
                calendar.calendarAccessLevel
            )
            // A missing status falls back to confirmed; a given status goes through
            // parseEventStatus, while the original value is what the returned Event reports.
            put(CalendarContract.Events.STATUS, if (eventStatus != null) parseEventStatus(eventStatus) else CalendarContract.Events.STATUS_CONFIRMED)
        }

        // Hold the start and end after any end correction; they are what the returned Event
        // reports and what the recurrence values are computed from.
        var startDate2: DateTime
        var endDate2: DateTime
        // allDay is nullable, so null is treated the same as false.
        val isAllDay = allDay == true
        // the reminder helpers take the all-day flag as 1 / 0
        val allDayValue = if (isAllDay) 1 else 0

        if (isAllDay) {
            val startMilli = startDate.toEpochMillisUtc()
            var endMilli = endDate.toEpochMillisUtc()

            // An end at or before the start is pushed to one day later, for example start 0 and
            // end 0 give end 86400000.
            if (startMilli >= endMilli) {
                endMilli = startMilli + 86400000
            }

            // All-day times are stored and reported in UTC, whatever zone the request dates
            // carried.
            startDate2 = toDateTime(startMilli, "UTC")
            endDate2 = toDateTime(endMilli, "UTC")

            values.apply {
                put(CalendarContract.Events.ALL_DAY, 1)
                put(CalendarContract.Events.DTSTART, startMilli)
                put(CalendarContract.Events.DTEND, endMilli)
                put(CalendarContract.Events.EVENT_TIMEZONE, "UTC")
            }
            Logger2.info("Gemini_Calender", "startMilli: $startMilli   endMilli: $endMilli")

        } else {
            var startMilli = startDate.toEpochMillis()
            var endMilli = endDate.toEpochMillis()

            // An end at or before the start becomes one hour after it, for example start 1000000
            // gives end 4600000.
            if (startMilli >= endMilli) {
                endMilli = startMilli + 60 * 60 * 1000 // 默认1小时后
            }

            // Both times use the start date's zone, so a different zone on the end date is not
            // kept in the row or the result.
            startDate2 = toDateTime(startMilli, startDate.timeZone)
            endDate2 = toDateTime(endMilli, startDate.timeZone)


            values.apply {
                put(CalendarContract.Events.ALL_DAY, 0)
                put(CalendarContract.Events.DTSTART, startMilli)
                put(CalendarContract.Events.DTEND, endMilli)
                put(CalendarContract.Events.EVENT_TIMEZONE, startDate.timeZone)
            }
            Logger2.info("Gemini_Calender", "startMilli: $startMilli   endMilli: $endMilli")
        }



        // Written on both branches; rrule may be the empty string set above.
        values.apply {
            put(CalendarContract.Events.TITLE, title)
            put(CalendarContract.Events.DESCRIPTION, description)
            put(CalendarContract.Events.EVENT_LOCATION, location)
            put(CalendarContract.Events.RRULE, rrule)
        }

        // Recomputed from the adjusted dates so the corrected end, not the requested one, reaches
        // fillRecurrenceValues together with the 1 or 0 all-day flag.
        startDateL = startDate2.toEpochMillis()
        endDateL = endDate2.toEpochMillis()
        GeminiReminderHelper.fillRecurrenceValues(values, rrule, startDateL, endDateL, allDayValue)


        // ============ 插入 event ============
        val eventUri = if (OPlusCalendarCustomization.Accounts.isHeytapAccount(calendar.accountType) &&
            OPlusCalendarCustomization.Calendars.isAndroidDefaultCalendar(
                calendar.accountName,
                calendar.accountType
            )
        ) {
            // When the calendar account passes both customization checks, the row is inserted as
            // the sync adapter with the calling package recorded as mutator, and DIRTY stays set.
            values.put(
                CalendarContract.Events.MUTATORS,
                appFunctionContext.callingPackageName
            )
            CalendarContractOPlus.Events.asSyncAdapter(
                CalendarContract.Events.CONTENT_URI,
                calendar.accountName,
                calendar.accountType
            )
        } else {
            // On the ordinary provider path the DIRTY flag is dropped from the row before
            // inserting.
            values.remove(CalendarContract.Events.DIRTY)
            CalendarContract.Events.CONTENT_URI
        }

        val uri = context.contentResolver.insert(eventUri, values)
        // The new row's id is the second path segment, for example events/42 gives 42; a null uri
        // gives 0, which counts as failure below.
        val eventId = uri?.pathSegments?.get(1) ?: "0"

        // Reminders and the external id mapping are added only after the row exists, since both
        // need the new event id.
        if (eventId.toLong() > 0) {
            GeminiReminderHelper.addReminders(context, allDayValue, eventId)

            if (externalId != null) {
                GeminiReminderHelper.saveEventMapping(context, externalId, eventId)
            }
        } else {
            Logger2.warn("Gemini_Calender", "Failed to create a schedule")
            throw AppFunctionException(1001, "Failed to create a schedule")

        }

        // When the caller supplied an external id, that id is returned instead of the calendar row
        // id.
        val resultId = externalId ?: eventId

        // ✅ 安全地给模型返回结果
        val event = Event(
            namespace,
            resultId,
            title,
            description,
            startDate2,
            endDate2,
            // No attendee is written above, so none is reported as attached.
            emptyList(),
            isAllDay,
            location,
            toRruleString(rrule),
            eventStatus,
            false,
            true,
            true,
            "STATUS_TENTATIVE"
        )

        //展示事件结果
        val createdId = event.id
        // These are read back from the built Event, so the log shows the values actually returned
        // rather than the raw request.
        val createdTitle = event.title
        val createdDescription = event.description
        val createdStart = event.startDate.toEpochMillis()
        val createdEnd = event.endDate.toEpochMillis()
        val attendeeCount = event.attendeeIds.size
        val createdAllDay = event.allDay
        val createdLocation = event.location
        val recurrenceSchedule = event.recurrenceSchedule
        val createdEventStatus = event.eventStatus
        val isReadOnly = event.isReadOnly
        val isInPublicCalendar = event.isInPublicCalendar
        val isOrganizer = event.isOrganizer
        val selfAttendeeStatus = event.selfAttendeeStatus

        Logger2.info(
            "Gemini_Calender",
            "Create Success  id: $createdId" +
                    "  eventId: $eventId" +
                    ", title: $createdTitle, description: $createdDescription" +
                    ", startDate: $createdStart, endDate: $createdEnd" +
                    " attendeeIds: $attendeeCount" +
                    ", allDay: $createdAllDay" +
                    ", location: $createdLocation" +
                    ", recurrenceSchedule: $recurrenceSchedule" +
                    ", eventStatus: $createdEventStatus" +
                    ", isReadOnly: $isReadOnly" +
                    ", isInPublicCalendar: $isInPublicCalendar" +
                    ", isOrganizer: $isOrganizer" +
                    ", selfAttendeeStatus: $selfAttendeeStatus"
        )

        // The Event is returned only after the insert succeeded and reminders were added.
        return event

    }

    /**
     * Database and content provider work runs on Dispatchers.IO; any exception thrown by
     * insertEvent propagates out of this call unchanged.
     */
    override suspend fun createEvent(
        appFunctionContext: AppFunctionContext,
        params: CreateEventParams
    ): Event = withContext(Dispatchers.IO) {
        // 保持 suspend 签名用于 AppFunction 调用，内部调用同步方法
        insertEvent(appFunctionContext, params)
    }
}
