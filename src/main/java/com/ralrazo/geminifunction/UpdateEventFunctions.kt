/*
 * Implements the calendar UpdateEvent app function. It loads a stored event, merges into it only
 * the request fields that are present, and writes the result back through one content provider
 * batch. updateEvent moves the work onto the IO dispatcher. applyUpdate runs the checks and the
 * merge, then picks the batch operations by comparing the old and new recurrence rules. canModify
 * and its helpers use the calendar's account and sharing flags to decide whether editing is
 * allowed. applyBatchAndSaveId runs the batch and, if the batch inserted an events row, moves the
 * entity onto the new row id and adds reminders before the reply Event is built.
 */
package com.ralrazo.geminifunction

import android.content.ContentProviderOperation
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.CalendarContract
import android.text.TextUtils
import app.gemini.eventStatusToString
import app.gemini.getDayStartMillis
import app.gemini.getValueAfterColon
import app.gemini.isLoggedIn
import app.gemini.isValidDateTime
import app.gemini.parseEventStatus
import app.gemini.toDateTime
import app.gemini.toEpochMillis
import app.gemini.toEpochMillisUtc
import app.gemini.toRruleString
import app.gemini.GeminiReminderHelper
import app.system.PermissionUtils
import app.util.HtmlUtils
import res.R
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus
import com.coloros.calendar.foundation.databasedaolib.contract.OPlusCalendarCustomization
import com.coloros.calendar.foundation.databasedaolib.dao.EventDao
import com.coloros.calendar.foundation.databasedaolib.entities.EventEntity
import com.coloros.calendar.foundation.databasedaolib.orm.MicroOrm
import com.google.android.appfunctions.AppFunctionContext
import com.google.android.appfunctions.AppFunctionException
import com.google.android.appfunctions.schema.common.v1.calendar.Event
import com.google.android.appfunctions.schema.common.v1.calendar.UpdateEvent
import com.google.android.appfunctions.schema.common.v1.calendar.UpdateEventParams
import com.google.android.appfunctions.schema.common.v1.types.DateTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import log.Logger2
import util.Duration
import java.util.Locale

/**
 * Holds no state besides the companion TAG, so each call works only on the entity it loads itself.
 */
class UpdateEventFunctions : UpdateEvent {

    /**
     * Runs applyUpdate on Dispatchers.IO because it makes blocking provider queries and a blocking
     * applyBatch. Any AppFunctionException thrown there is rethrown to the caller by withContext.
     */
    override suspend fun updateEvent(
        appFunctionContext: AppFunctionContext,
        params: UpdateEventParams
    ): Event = withContext(Dispatchers.IO) {
            applyUpdate(appFunctionContext, params)
    }

    private fun applyUpdate(
        appFunctionContext: AppFunctionContext,
        params: UpdateEventParams
    ): Event {
        // Permission is checked before anything is read, so a caller without calendar access gets
        // code 3500 and no query runs.
        if (!PermissionUtils.hasCalendarPermission()) {
            Logger2.warn(TAG, " No calendar permissions.")
            throw AppFunctionException(3500, "No calendar permissions")
        }

        val context = appFunctionContext.context.applicationContext

        val namespace = params.namespace
        val eventId = params.eventId
        val eventStatus = params.eventStatus?.value
        val allDay = params.allDay?.value
        val title = params.title?.value
        val startDate = params.startDate?.value
        val endDate = params.endDate?.value
        val attendeeIds = params.attendeeIds?.value
        val description = params.description?.value
        val location = params.location?.value
        val recurrenceSchedule = params.recurrenceSchedule?.value
        val rrule = getValueAfterColon(recurrenceSchedule)
        val id = params.id

        // When the helper maps the incoming eventId to a stored entity, that entity's eventId is
        // used as the local row id. Otherwise the incoming value is treated as the row id itself.
        // The reply still carries the incoming eventId.
        val eventEntity = GeminiReminderHelper.findByExternalId(appFunctionContext.context, eventId)
        var localEventId = eventEntity?.eventId ?: eventId
        // These converted values only feed the log line below. The entity's times are set later
        // from startDate and endDate directly.
        val dtstart = startDate?.let { startDate.toEpochMillis() }
        val dtend = endDate?.let { endDate.toEpochMillis() }
        val attendeeIdsStr =
            attendeeIds?.joinToString(separator = ",", prefix = "(", postfix = ")")
        Logger2.info(
            TAG,
            ("updateEvent: id = " + id + ",eventId = " + localEventId + ",externalId = " + eventId + ",eventStatus = " + eventStatus + ",allDay = " + allDay + ",title = " + title + ",startDate = " + dtstart + ",endDate = " + dtend + ",attendeeIds = " + attendeeIdsStr + ",description = " + description + ",location = " + location + ",namespace = " + namespace + ",recurrenceSchedule = " + rrule)
        )
        val eventDao = EventDao.getInstance(context)
        // A missing row ends the call with code 1001 before any write is queued.
        var event = eventDao.queryEventById(false, localEventId!!.toLong())
        if (event == null) {
            Logger2.warn(
                TAG, "The schedule does not exist"
            )
            throw AppFunctionException(
                1001, "The schedule does not exist"
            )
        }
        // Edit rights are checked on the stored event before any field changes, so a refused edit
        // (code 3501) leaves nothing half merged.
        val canModify = canModify(context, event)
        if (!canModify) {
            Logger2.warn(
                TAG, "This schedule does not support modification"
            )
            throw AppFunctionException(
                3501, "This schedule does not support modification"
            )
        }

        // A repeating event is stored with a duration and no end: its first end is start + duration.
        if (event!!.dtend == null) event!!.dtend = event!!.dtstart + Duration().apply { parse(event!!.duration) }.getMillis()
        val microOrm = MicroOrm()
        // Each field below is merged only when the request carries it. Null or empty strings keep
        // the stored value, so an empty title, description or location cannot clear one.
        if (!eventStatus.isNullOrEmpty()) {
            event!!.setEventStatus(parseEventStatus(eventStatus))
        }
        if (allDay != null) {
            // The flag is written only when it differs from the stored 1/0 value. It is set before
            // the dates, so the time conversions below already follow the new all-day state.
            if (allDay != (event!!.allDay == 1)) {
                event!!.allDay = (if (allDay == true) 1 else 0)
            }
        }
        if (!title.isNullOrEmpty()) {
            event!!.title = (title)
        }
        if (startDate != null) {

            // An out-of-range start rejects the whole call with code 1001 before anything is
            // written.
            if (!startDate.isValidDateTime()) {
                Logger2.warn(
                    TAG, "Please enter the correct time 1902 - 2099"
                )
                throw AppFunctionException(
                    1001, "Please enter the correct time"
                )
            }

            // Timed events convert the start with toEpochMillis and all-day events with
            // toEpochMillisUtc, matching the UTC timezone that all-day rows receive further down.
            if (event!!.allDay == null || event!!.allDay != 1) {
                event!!.dtstart = (startDate.toEpochMillis())
            } else {
                event!!.dtstart = (startDate.toEpochMillisUtc())
            }
        } else {
            // With no new start, an all-day event's stored start goes through getDayStartMillis
            // with the row's current timezone. This must run before that timezone is replaced with
            // UTC below.
            if (event!!.allDay != null && event!!.allDay == 1) {
                event!!.dtstart = (getDayStartMillis(
                    event!!.dtstart,
                    event!!.eventTimezone
                ))
            }
        }
        if (endDate != null) {
            if (!endDate.isValidDateTime()) {
                Logger2.warn(
                    TAG, "Please enter the correct time 1902 - 2099"
                )
                throw AppFunctionException(
                    1001, "Please enter the correct time"
                )
            }

            if (event!!.allDay == null || event!!.allDay != 1) {
                event!!.dtend = (endDate.toEpochMillis())
            } else {
                event!!.dtend = (endDate.toEpochMillisUtc())
            }
        } else {
            // Same day-start adjustment for the end, also read in the row's old timezone.
            if (event!!.allDay != null && event!!.allDay == 1) {
                event!!.dtend = (getDayStartMillis(
                    event!!.dtend,
                    event!!.eventTimezone
                ))
            }
        }
        // Keeps the end after the start. A timed event with dtstart 1,000,000 and dtend 1,000,000
        // or earlier gets dtend 4,600,000, one hour later. An all-day event gets 86,400,000 ms,
        // one day, added instead.
        if (event!!.allDay == null || event!!.allDay != 1) {
            if (event!!.dtstart >= event!!.dtend) {
                event!!.dtend = (event!!.dtstart + 60 * 60 * 1000)
            }
        } else {
            if (event!!.dtstart >= event!!.dtend) {
                event!!.dtend = (event!!.dtstart + 24 * 60 * 60 * 1000)
            }
        }
        Logger2.info(
            TAG,
            ("dtstart :" + event!!.dtstart + "  dtend :" + event!!.dtend)
        )
        // All-day rows are stored in UTC. This runs after both day-start adjustments so that they
        // used the old zone.
        if (event!!.allDay != null && event!!.allDay == 1) {
            event!!.eventTimezone = ("UTC")
        }

        if (!description.isNullOrEmpty()) {
            event!!.description = (description)
        }

        if (!location.isNullOrEmpty()) {
            event!!.eventLocation = (location)
        }

        // The ContentValues snapshot is taken after the field merge. Each branch below then
        // adjusts the rrule and recurrence columns on this snapshot directly.
        val contentValues = microOrm.toContentValues<EventEntity?>(event, false)
        // True only when the user is logged in and the calendar's account passes both account
        // checks.
        event!!.needSyncCloud =
            isLoggedIn(context) && OPlusCalendarCustomization.Accounts.isHeytapAccount(
                event!!.calendar.accountType
            ) && OPlusCalendarCustomization.Calendars.isAndroidDefaultCalendar(
                event!!.calendar.accountName,
                event!!.calendar.accountType
            )
        // An unset or unsupported rule is not an error. The event silently keeps its existing rule.
        var updatedRrule = if (params.recurrenceSchedule == null) event!!.rrule else rrule
        // Only a present, non-empty rule is checked. An empty one passes through and, below, can
        // turn a repeating event into a single one.
        if (!rrule.isNullOrEmpty() && !GeminiReminderHelper.isSupportedRrule(rrule)) {
            Logger2.warn(
                TAG, " rrule not supported"
            )
            updatedRrule = event!!.rrule
        }

        // Update and delete operations target this event's own row. asSyncAdapter marks the URI
        // with the calendar's account name and type.
        val uri = CalendarContractOPlus.Events.asSyncAdapter(
            Uri.withAppendedPath(
                CalendarContractOPlus.Events.getContentUri(false),
                event!!.id.toString()
            ), event!!.calendarAccountName, event!!.calendarAccountType
        )
        val operations: ArrayList<ContentProviderOperation> =
            ArrayList<ContentProviderOperation>()
        // Neither an old nor a new rule: a plain single event, updated in place with the rrule
        // column dropped from the values.
        if (updatedRrule.isNullOrEmpty() && event!!.rrule.isNullOrEmpty()) {
            contentValues!!.remove("rrule")
            GeminiReminderHelper.fillRecurrenceValues(
                contentValues,
                "",
                event!!.dtstart,
                event!!.dtend,
                event!!.allDay
            )
            val builder = ContentProviderOperation.newUpdate(uri).withValues(contentValues)
            operations.add(builder.build())
        } else if (!event!!.rrule.isNullOrEmpty()) {
            // A repeating event losing its rule: the old row is deleted and a new single event is
            // inserted from the same values. _sync_id and rrule are removed so the insert makes a
            // fresh row, and applyBatchAndSaveId later picks up its id.
            if (TextUtils.isEmpty(updatedRrule)) {
                GeminiReminderHelper.fillRecurrenceValues(
                    contentValues, "", event!!.dtstart, event!!.dtend, event!!.allDay
                )
                operations.add(ContentProviderOperation.newDelete(uri).build())
                contentValues!!.remove("_sync_id")
                contentValues!!.remove("rrule")
                operations.add(
                    ContentProviderOperation.newInsert(
                        CalendarContractOPlus.Events.asSyncAdapter(
                            CalendarContract.Events.CONTENT_URI,
                            event!!.calendarAccountName,
                            event!!.calendarAccountType
                        )
                    )
                        .withValues(contentValues)
                        .build()
                )
            } else {
                // Still repeating: the recurrence columns are filled from the new rule and the row
                // is updated in place, keeping its id.
                GeminiReminderHelper.fillRecurrenceValues(
                    contentValues, updatedRrule!!, event!!.dtstart, event!!.dtend, event!!.allDay
                )
                // When the rule changes, rows whose original_id is this event are queued for
                // deletion before the master update in the same batch. This way no exception
                // instance outlives the old rule.
                if (updatedRrule != event!!.rrule) addDeleteOperationsByOriginalId(context, localEventId, operations)
                operations.add(
                    ContentProviderOperation.newUpdate(uri).withValues(contentValues).build()
                )
            }
        } else {
            // A single event gaining a rule: the rule is put into the values explicitly and the
            // row is updated in place.
            contentValues!!.put("rrule", updatedRrule)
            GeminiReminderHelper.fillRecurrenceValues(
                contentValues, updatedRrule, event!!.dtstart, event!!.dtend, event!!.allDay
            )
            val builder = ContentProviderOperation.newUpdate(uri).withValues(contentValues)
            operations.add(builder!!.build())
        }
        // The entity takes the rule only after the batch is built, so the reply reports the rule
        // that was written or kept.
        event!!.rrule = updatedRrule
        // Applies all queued operations together. Only the delete-and-insert branch changes
        // event.id here.
        applyBatchAndSaveId(context, operations, event)
        val dtStart: DateTime
        val dtEnd: DateTime
        // Times are reported in the zone they were stored in: the row's timezone for timed events
        // and UTC for all-day ones.
        if (event!!.allDay == null || event!!.allDay != 1) {
            dtStart = toDateTime(event!!.dtstart, event!!.eventTimezone)!!
            dtEnd = toDateTime(event!!.dtend, event!!.eventTimezone)!!
        } else {
            dtStart = toDateTime(event!!.dtstart, "UTC")!!
            dtEnd = toDateTime(event!!.dtend, "UTC")!!
        }
        val title2 = event!!.title ?: ""
        val description2 = event!!.description
        // No attendee is written above, so none is reported as attached, as createEvent does.
        val attendeeList: List<String> = ArrayList<String>()
        // A null flag is reported as not all-day.
        val allDay2 = event!!.allDay?.let { it == 1 } ?: false
        val location2 = event!!.eventLocation
        val rrule2 = toRruleString(event!!.rrule)
        val eventStatus2 = eventStatusToString(event!!.eventStatus)
        val event2 = Event(
            namespace,
            eventId,
            title2,
            description2,
            dtStart,
            dtEnd,
            attendeeList,
            allDay2,
            location2,
            rrule2,
            eventStatus2
        )
        Logger2.info(
            TAG,
            "Update Success  id: " + event2.id + ", eventId: " + localEventId + ", title: " + event2.title + ", description: " + event2.description + ", startDate: " + event2.startDate.toEpochMillis() + ", endDate: " + event2.endDate.toEpochMillis() + " attendeeIds: " + event2.attendeeIds.size + ", allDay: " + event2.allDay + ", location: " + event2.location + ", recurrenceSchedule: " + event2.recurrenceSchedule + ", eventStatus: " + event2.eventStatus + ", isReadOnly: " + event2.isReadOnly + ", isInPublicCalendar: " + event2.isInPublicCalendar + ", isOrganizer: " + event2.isOrganizer + ", selfAttendeeStatus: " + event2.selfAttendeeStatus
        )
        return event2
    }


    /**
     * Returns false for local service and birthday calendars and for accounts matched by
     * isOfamilyLocalAccount. For accounts matched by isExchangeOrOutlookAccount, it returns true
     * unless the event is personal profile data with an HTML description. For all other accounts,
     * the user must be the organizer, the calendar must be neither shared nor subscribed, and the
     * event must not be personal profile data.
     */
    private fun canModify(
        context: Context,
        event: EventEntity
    ): Boolean {
        val accoutName = event.calendar.accountName
        val accountType = event.calendar.accountType
        val isLocalServiceCalendar =
            OPlusCalendarCustomization.Calendars.isLocalServiceCalendar(accoutName, accountType)
        val isLocalBirthdayCalendar =
            OPlusCalendarCustomization.Calendars.isLocalBirthdayCalendar(accoutName, accountType)
        if (isLocalServiceCalendar || isLocalBirthdayCalendar) {
            return false
        }
        val selfAttendeeStatus = event.selfAttendeeStatus
        val organizer = event.isOrganizer
        val owner = event.calendar.isOwner
        val shared = event.calendar.isShare
        val subscribe = event.calendar.isSubscribe
        val accountName = event.calendar.accountName
        val accountType1 = event.calendar.accountType
        val isOfamilyLocalAccount =
            isOfamilyLocalAccount(accountName!!, accountType1!!)
        val isExchangeOrOutlookAccount = isExchangeOrOutlookAccount(accountType)
        return !isOfamilyLocalAccount && (if (isExchangeOrOutlookAccount) (!event.isPersonalProfileData || !HtmlUtils.isHtmlContent(event.getDescription())) else (!isNotOrganizer(
            selfAttendeeStatus,
            organizer
        ) && !isSharedOrSubscribed(context, owner, shared, subscribe, accountType)) && !event.isPersonalProfileData)
    }

    /**
     * True when the organizer flag is anything other than 1, including null.
     */
    private fun isNotOrganizer(selfAttendeeStatus: Int?, organizer: Int?): Boolean {
        return organizer == null || organizer != 1
    }

    private fun isSharedOrSubscribed(
        context: Context,
        owner: Int?,
        shared: Int?,
        subscribe: Int?,
        accountType: String?
    ): Boolean {
        // && binds tighter than ||, so a shared calendar not owned by the user, any subscribed
        // calendar, or the account type from R.string.account_type each count. Example: owner 1,
        // shared 1, subscribe 0 and another type give false.
        return ((owner == null || owner != 1) && shared == 1 || subscribe == 1 || accountType == context.getString(
            R.string.account_type
        ))
    }

    private fun isOfamilyLocalAccount(accountName: String, accountType: String): Boolean {
        // Requires both strings to be non-empty, the name to contain the fixed marker, and the
        // type to contain one of two fixed markers.
        return (!TextUtils.isEmpty(accountName) && accountName.contains("local_calendar@ofamily") && (!TextUtils.isEmpty(
            accountType
        ) && (accountType.contains("calendar.ofamily.oplus") || accountType.contains("com.heytap"))))
    }

    private fun isExchangeOrOutlookAccount(accountType: String?): Boolean {
        // Both sides are lowercased with Locale.ROOT, so matching ignores case the same way under
        // every device locale. A null type never matches.
        return (accountType != null && accountType.lowercase(Locale.ROOT)
            .endsWith(".exchange")) || accountType != null && accountType.lowercase(Locale.ROOT)
            .contains(
                ".outlook.USER_ACCOUNT".lowercase(
                    Locale.ROOT
                )
            )
    }

    private fun addDeleteOperations(
        first: Cursor?,
        operations: ArrayList<ContentProviderOperation>
    ) {
        // A null cursor adds no operation.
        if (first == null) return
        first.use { cursor: Cursor? ->
            val columnIndex = cursor!!.getColumnIndex("_id")
            // Each returned _id becomes one delete on the events URI, appended in cursor order to
            // the shared list. The caller's update is added after these deletes.
            while (cursor.moveToNext()) {
                val id = cursor.getLong(columnIndex)
                val build = ContentProviderOperation.newDelete(
                    ContentUris.withAppendedId(
                        CalendarContract.Events.CONTENT_URI,
                        id
                    )
                ).build()
                operations.add(build)
            }
            cursor.close()
        }
    }

    private fun addDeleteOperationsByOriginalId(
        context: Context?, originalId: String?, operations: ArrayList<ContentProviderOperation>
    ) {
        // With no resolver nothing is queued, and the rule change still goes ahead.
        val cr = context!!.contentResolver ?: return
        // Queries every events row whose original_id equals the given id. The !! throws on a null
        // id.
        addDeleteOperations(
            cr.query(
                CalendarContract.Events.CONTENT_URI, arrayOf("_id"),
                "original_id=?", arrayOf<String>(originalId!!), null
            ),
            operations
        )
    }

    private fun applyBatchAndSaveId(
        context: Context,
        operations: ArrayList<ContentProviderOperation>,
        event: EventEntity
    ) {
        val cr = context.contentResolver ?: return
        // applyBatch runs the operations in list order, and results[i] answers operations[i],
        // which the index loop below relies on.
        val results = cr.applyBatch(CalendarContract.AUTHORITY, operations)
        if (!operations.isEmpty() && results != null) {
            for (i in operations.indices) {
                val operation = operations.get(i)
                var eventPath = CalendarContract.Events.CONTENT_URI.encodedPath
                // With the empty-string fallback, the contains check below matches any insert URI.
                if (eventPath == null) {
                    eventPath = ""
                }
                // Only the first insert into an events path is handled. Its result URI gives the
                // new row id, which is written into the entity so that the reminders and the
                // caller's reply use it, and then the loop stops. Batches with only updates and
                // deletes leave event.id unchanged and add no reminders.
                if (operation.isInsert) {
                    if (operation.uri.encodedPath?.contains(eventPath) == true) {
                        val uri = results[i].uri
                        event.id = ContentUris.parseId(uri!!)
                        GeminiReminderHelper.addReminders(
                            context,
                            event.allDay,
                            event.id.toString()
                        )
                        Logger2.info(
                            TAG, "batchSaveEvent, saveEvent create eventId = " + event.id
                        )
                        break
                    }
                }
            }
        }
    }

    companion object {
        private const val TAG = "Gemini_Calender"
    }
}
