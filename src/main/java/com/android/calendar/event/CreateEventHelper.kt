/*
 * Builds and applies the calendar-provider batches that save a created or edited event together
 * with its reminders, and separately writes its attendees. saveEventWhenEditOrCreate validates the
 * edit, stamps ids and times through prepareEventForSave, picks a plain or sync-adapter URI and
 * hands off to batchSaveEvent. batchSaveEvent turns the entity into ContentValues. For a recurring
 * original it chooses, by modifyWhich 1, 2 or 3, an exception insert, a split from the edited
 * instance or a whole-series rewrite, then appends reminder operations that back-reference the
 * event insert by its position in the list. applyEventBatch runs the list in one applyBatch and
 * writes a new row id back into the entity, and saveEventAttendees takes an event id and diffs or
 * copies attendee rows in a batch of its own. State travels in arguments or as mutations of the
 * entities; besides TAG the only companion value is isSupported.
 */
package com.android.calendar.event

import android.content.ContentProviderOperation
import android.content.ContentProviderResult
import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.provider.CalendarContract
import android.text.TextUtils
import android.text.format.DateUtils
import com.android.calendar.ui.model.AccountManager2
import com.coloros.calendar.app.app.CustomBaseApplication
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.common.EventRecurrence
import com.coloros.calendar.common.RecurrenceOptions
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus
import com.coloros.calendar.foundation.databasedaolib.contract.OPlusCalendarCustomization
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEntity
import com.coloros.calendar.foundation.databasedaolib.entities.EventEntity
import com.coloros.calendar.foundation.databasedaolib.entities.ReminderEntity
import com.coloros.calendar.foundation.databasedaolib.helper.DataBaseMergeUtil
import com.coloros.calendar.foundation.databasedaolib.orm.MicroOrm
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.foundation.utillib.DateException
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import com.coloros.calendar.utils.CalendarUtils
import log.Logger2
import recurrence.RecurrenceProcessor
import calendar.settings.CalendarPreferences
import app.system.BrandUtils
import app.calendar.util.CalendarTime2
import app.util.CrossProfileUtils
import app.util.GsonUtil
import uuid.UuidGenerator
import java.util.Calendar

/**
 * Stateless holder: every member lives in the companion object, so callers use
 * CreateEventHelper.method without making an instance.
 */
class CreateEventHelper {
    companion object {
        private const val TAG = "CreateEventHelper"

        /**
         * Read once, when the companion is first initialised, so later changes in what
         * isFoldOverride reports are not seen here; it decides sync-adapter URIs, the DIRTY flag
         * and whether local global id columns are written.
         */
        val isSupported: Boolean = CommonUtils.isFoldOverride()

        /**
         * Returns the DTSTART to store on the series row when the series is updated in place.
         * Outside the birthday case, the original series start is shifted by however far the
         * edited instance moved. A series starting day 1 at 09:00 whose day-8 09:00 instance is
         * moved to 10:00 gives an offset of +3,600,000 ms and a new start of day 1 at 10:00. An
         * instance that did not move returns the original start unchanged.
         */
        fun computeNewDtstart(oldEvent: EventEntity, editEvent: EventEntity): Long? {
            // Birthday-type events skip the offset logic: the edited start is taken as is when it
            // differs from the instance start or the lunar flag changed, otherwise the old series
            // start is kept.
            if (editEvent.hasExtendedProperties == EventEntity.EditType.BIRTHDAY.value) {
                // A flip of the lunar flag counts as a rule change and forces the edited start
                // even when the instance was not moved.
                val rruleChanged = oldEvent.isLunar != editEvent.isLunar

                val originalStartTime = editEvent.instanceStart
                val editModelDtstart = editEvent.dtstart
                val dtstart = if (editModelDtstart == null || originalStartTime != editModelDtstart || rruleChanged) {
                    editEvent.dtstart
                } else {
                    oldEvent.dtstart
                }
                return dtstart
            }

            // 计算原始事件与实例开始时间的差值，然后将新的开始时间加上这个差值
            var instanceStart = oldEvent.instanceStart
            var editModelDtStart = editEvent.dtstart
            // allDay counts only when it is exactly 1; null is treated as a timed event.
            val isAllDay = editEvent.allDay == 1

            val originalDtStart = oldEvent.dtstart
            var dtstart = originalDtStart
            // 全天日程
            if (isAllDay) {
                // For all-day events both times are cut to local midnight first, so shifting an
                // all-day instance by hours within its day gives no offset; the edited start must
                // be non-null on this path.
                instanceStart = getDayStartMillis(instanceStart)
                editModelDtStart = getDayStartMillis(editModelDtStart!!)
            }

            if (editModelDtStart == null || instanceStart != editModelDtStart) {
                // The offset is signed: moving the instance earlier gives a negative offset and
                // moves the series start back by the same amount.
                val offset: Long = editModelDtStart!! - instanceStart
                dtstart = dtstart!! + offset
            }
            return dtstart
        }

        /**
         * Leaves DTSTART in the values untouched when no new start could be computed.
         */
        private fun putDtstart(editEventCv: ContentValues, dtstart: Long?) {
            if (dtstart != null) {
                editEventCv.put(CalendarContract.Events.DTSTART, dtstart)
            }
        }

        /**
         * Truncates to midnight in the device's default time zone by clearing hour, minute and
         * second; the millisecond field is not cleared, so a sub-second part of the input stays in
         * the result.
         */
        fun getDayStartMillis(milliSecond: Long): Long {
            val calendar = Calendar.getInstance().apply { timeInMillis = milliSecond }
            calendar[Calendar.HOUR_OF_DAY] = 0
            calendar[Calendar.MINUTE] = 0
            calendar[Calendar.SECOND] = 0
            return calendar.timeInMillis
        }

        /***
         * 编辑或创建事件时保存事件
         */
        fun saveEventWhenEditOrCreate(
            editEvent: EventEntity,
            originalModel: EventEntity?,
            modifyWhich: Int,
            isLocal: Boolean,
            canCrossProfile: Boolean
        ): Boolean {
            // Entry point for both create and edit. Validation runs before prepareEventForSave
            // because that step may reset the id to -1, which would make the same-event check
            // fail. The return value is false only when validation fails; the outcome of the batch
            // is reported through DataReport in applyEventBatch.
            Logger2.info(
                TAG,
                "saveEventWhenEditOrCreate, saveEvent modifyWhich = $modifyWhich editEvent = $editEvent"
            )
            val checkValid = checkEventValidBeforeSave(editEvent, originalModel)
            if (!checkValid) {
                DataReport.reportSaveFailure("checkEventValidBeforeSave_false")
                return false
            }

            // Must run before batchSaveEvent builds its ContentValues, since it sets
            // localGlobalId, the timestamps and, for recurring originals, the exception or copy
            // fields those values carry.
            prepareEventForSave(editEvent, originalModel, modifyWhich)
            reportEventData(editEvent)

            // Cloud sync is wanted only for a logged-in user whose calendar passes the
            // account-type check or, on a merged provider version, is the default Android
            // calendar. The flag later chooses between plain and sync-adapter URIs.
            editEvent.needSyncCloud =
                (AccountManager2.getInstance().isLoggedIn && (OPlusCalendarCustomization.Accounts.isHeytapAccount(
                    editEvent.calendar.accountType
                ) ||
                        (DataBaseMergeUtil.isCalendarProviderMergeVerison(OPlusCalendarApplication.getApplication()) &&
                                OPlusCalendarCustomization.Calendars.isAndroidDefaultCalendar(
                                    editEvent.calendar.accountName,
                                    editEvent.calendar.accountType
                                ))))

            var uri: Uri? = null
            // Only an edit with a known row URI gets a URI here; a create leaves it null, which
            // sends batchSaveEvent down its insert branch.
            if (originalModel != null && originalModel.uri != null) {
                uri = Uri.parse(originalModel.uri)
                // Events that are not synced to the cloud are written through the sync adapter uri
                if (!editEvent.needSyncCloud ||
                    OPlusCalendarCustomization.Accounts.isExchangeAccount(originalModel.calendarAccountType) || isSupported
                ) {
                    // The sync-adapter form carries the edited event's account name and type;
                    // getEventContentUri uses the same three conditions, so the edited row and any
                    // new rows in the batch are addressed the same way.
                    uri = CalendarContractOPlus.Events
                        .asSyncAdapter(uri, editEvent.calendarAccountName, editEvent.calendarAccountType)
                    Logger2.info(TAG, "edit asSyncAdapter")
                }
            }

            batchSaveEvent(editEvent, isLocal, modifyWhich, originalModel, uri, canCrossProfile)
            return true
        }

        /**
         * Sends usage counters for the saved event: lunar, all-day and force-reminder flags and
         * the title length.
         */
        private fun reportEventData(entity: EventEntity) {
            DataReport.getInstance()
            if (entity.isLunar) { // 农历
                DataReport.reportCreateLunarAgenda()
            }
            if (entity.allDay != null && entity.allDay == 1) { // allday
                DataReport.reportCreateAllDayAgenda()
            }
            if (entity.forceReminder == 1) {
                DataReport.reportAgendaForceRemind()
            }
            if (!TextUtils.isEmpty(entity.title)) { // 名称字符串长度
                DataReport.reportTitleCharacterCount(entity.title!!.length)
            }
            if (!TextUtils.isEmpty(entity.eventLocation)) { // 地点
                val length = entity.eventLocation!!.length
            }
            // The last report pairs the description length, 0 when empty, with calendar info, or
            // with an empty string when the entity has no calendar.
            var descriptionLength = 0
            if (!TextUtils.isEmpty(entity.description)) {
                descriptionLength = entity.description!!.length
            }
            val d: String = if (entity.calendar != null) CalendarUtils.getCalendarInfo(
                CustomBaseApplication.getApplication(), entity.calendar.accountName,
                entity.calendar.accountType, entity.calendar.calendarDisplayName
            ) else ""
            DataReport.reportRemarkCountAndType(descriptionLength, d)
        }

        /**
         * Mutates editEvent in place. A fresh localGlobalId is generated only when none is set,
         * and createTime and updateTime both get the same current time on every save, edits
         * included. modifyWhich matters only when the original has an rrule: 2 turns the edit into
         * a new row unless it starts at the first instance, and 1 makes it an exception of the
         * series.
         */
        fun prepareEventForSave(
            editEvent: EventEntity,
            originalModel: EventEntity?,
            modifyWhich: Int
        ) {
            if (TextUtils.isEmpty(editEvent.localGlobalId)) {
                editEvent.localGlobalId = UuidGenerator.generate()
            }
            // Exchange 账户的事件保存时将syncId置为null
            if (OPlusCalendarCustomization.Accounts.isExchangeAccount(editEvent.calendarAccountType)) {
                // For the account type matched here the saved values carry no sync id.
                editEvent.syncId = null
            }
            val now = System.currentTimeMillis()
            editEvent.createTime = now
            editEvent.updateTime = now
            if (originalModel != null && originalModel.rrule != null) {
                when (modifyWhich) {
                    2 -> {
                        // Editing from the first instance keeps the same row and rule; a later
                        // instance becomes a copy without id or sync id, which batchSaveEvent
                        // inserts as the new tail of the split series.
                        if (!isSameInstance(editEvent, originalModel)) {
                            resetEventForCopy(editEvent)
                        }
                    }

                    1 -> {
                        // The selected instance becomes an exception of the original recurring event
                        editEvent.rrule = null
                        // These link the exception to its parent by sync id, local global id and
                        // the instance's original start time; resetEventForCopy then gives it a
                        // new identity so it is inserted as its own row.
                        editEvent.originalSyncId = originalModel.syncId
                        editEvent.originalLocalGlobalId = originalModel.localGlobalId
                        editEvent.originalInstanceTime = originalModel.instanceStart
                        Logger2.info(TAG, "instanceStart : " + originalModel.instanceStart)
                        resetEventForCopy(editEvent)
                    }
                }
            }
        }

        /**
         * Runs four checks in order and stops at the first failure: the entity must report itself
         * valid, an edit must keep the same id, the local or non-local status of the account must
         * not change, and an entity with a URI must come with its original. A null original passes
         * the second and third checks.
         */
        fun checkEventValidBeforeSave(
            editEvent: EventEntity,
            originalModel: EventEntity?
        ): Boolean {
            if (!editEvent.isValid) {
                Logger2.info(TAG, "checkEventValidBeforeSave, saveEvent Attempted to save invalid model.")
                return false
            }
            if (originalModel != null && !isSameEvent(editEvent, originalModel)) {
                Logger2.info(TAG, "checkEventValidBeforeSave, saveEvent Attempted to update existing event but models didn't refer to the same event.")
                return false
            }
            // Moving an event between a local and a non-local account is not allowed
            if (!isAccountTypeCompatible(editEvent, originalModel)) {
                Logger2.info(TAG, "checkEventValidBeforeSave, saveEvent Attempted to update the calendar account to a non-exchangeable account. account = " + editEvent.calendarAccountType + " , org account = " + originalModel?.calendarAccountType)
                return false
            }
            if (editEvent.uri != null && originalModel == null) {
                Logger2.info(TAG, "checkEventValidBeforeSave, saveEvent Existing event but no originalModel provided. Aborting save.")
                return false
            }
            return true
        }

        fun getEventContentUri(
            editEvent: EventEntity,
            oldEvent: EventEntity,
            isLocalEvent: Boolean
        ): Uri {
            // Chooses the events URI for rows the batch inserts: the sync-adapter form, tagged
            // with the edited event's account name and type, when the event is not cloud-synced,
            // when the original's account passes the account-type check, or when isSupported;
            // otherwise the plain URI of the local or merged store.
            var eventContentUri = CalendarContractOPlus.Events.getContentUri(isLocalEvent)

            if (!editEvent.needSyncCloud ||
                OPlusCalendarCustomization.Accounts.isExchangeAccount(oldEvent.calendarAccountType) || isSupported

            ) {
                eventContentUri = CalendarContractOPlus.Events.asSyncAdapter(
                    eventContentUri, editEvent.calendarAccountName,
                    editEvent.calendarAccountType
                )
            } else {
                eventContentUri = CalendarContractOPlus.Events.getContentUri(isLocalEvent)
            }

            return eventContentUri
        }

        fun isAccountTypeCompatible(
            editEvent: EventEntity,
            originalModel: EventEntity?
        ): Boolean {
            // Compares the isLocalAccount result for the edited and the original name and type
            // pairs; a null original always passes.
            return originalModel == null || (OPlusCalendarCustomization.Accounts.isLocalAccount(editEvent.calendarAccountName,
                editEvent.calendarAccountType) ==
                OPlusCalendarCustomization.Accounts.isLocalAccount(originalModel.calendarAccountName,
                    originalModel.calendarAccountType))
        }

        /**
         * Inserts every attendee of the list as a new row for eventId in one batch. No isLocal
         * flag is passed in, so the non-local attendee URI and authority are used for every event.
         * When the calendar has isPrimary equal to 1 and its account name is not among the emails,
         * an accepted, required organizer row for the account goes first. Any error, applyBatch
         * included, is logged and swallowed, and the caller is not told.
         */
        private fun insertEventAttendees(eventId: Long, attendeesList: List<AttendeeEntity>, entity: EventEntity) {
            try {
                val ops = ArrayList<ContentProviderOperation>()
                val calendar = entity.calendar
                val isPrimary = calendar.isPrimary
                if (isPrimary != null && isPrimary == 1) {
                    // Emails are compared exactly as stored, with no case folding.
                    val attendeeEmails = attendeesList.map { attendee -> attendee.attendeeEmail }
                    // 如果当前账户不在列表当中，就补充
                    if (!attendeeEmails.contains(calendar.accountName)) {
                        val attendeeValues = ContentValues()
                        attendeeValues.put(CalendarContract.Attendees.EVENT_ID, eventId)
                        attendeeValues.put(CalendarContract.Attendees.ATTENDEE_EMAIL, entity.calendar.accountName)
                        attendeeValues.put(
                            CalendarContract.Attendees.ATTENDEE_STATUS,
                            CalendarContract.Attendees.ATTENDEE_STATUS_ACCEPTED
                        )
                        attendeeValues.put(
                            CalendarContract.Attendees.ATTENDEE_RELATIONSHIP,
                            CalendarContract.Attendees.RELATIONSHIP_ORGANIZER
                        )
                        attendeeValues.put(
                            CalendarContract.Attendees.ATTENDEE_TYPE,
                            CalendarContract.Attendees.TYPE_REQUIRED
                        )

                        ops.add(
                            ContentProviderOperation
                                .newInsert(CalendarContractOPlus.Attendees.getContentUri(false))
                                .withValues(attendeeValues)
                                .build()
                        )
                    }
                }
                // Rows are written as given, so duplicate emails in the list give duplicate rows.
                for (attendee in attendeesList) {
                    val attendeeValues = ContentValues()
                    attendeeValues.put(CalendarContract.Attendees.EVENT_ID, eventId)
                    attendeeValues.put(CalendarContract.Attendees.ATTENDEE_EMAIL, attendee.attendeeEmail)
                    attendeeValues.put(CalendarContract.Attendees.ATTENDEE_STATUS, attendee.attendeeStatus)
                    attendeeValues.put(
                        CalendarContract.Attendees.ATTENDEE_RELATIONSHIP,
                        attendee.attendeeRelationship
                    )
                    attendeeValues.put(CalendarContract.Attendees.ATTENDEE_TYPE, attendee.attendeeType)
                    ops.add(
                        ContentProviderOperation
                            .newInsert(CalendarContractOPlus.Attendees.getContentUri(false))
                            .withValues(attendeeValues)
                            .build()
                    )
                }
                val mergeAuthority = CalendarContractOPlus.getAuthority(false)
                val applyBatch = OPlusCalendarApplication.getApplication().contentResolver.applyBatch(mergeAuthority, ops)
                Logger2.error(TAG, "applyBatch:$applyBatch")
            } catch (e: Throwable) {
                Logger2.error(TAG, "insertEventAttendees error:$e")
            }
        }

        /**
         * Diffs by email and writes only the differences in one batch: new emails are inserted,
         * vanished ones deleted, and emails in both lists are left alone even if status,
         * relationship or type changed. Example with primary account x, original [a, b] and new
         * [b, c]: x is inserted as organizer, c is inserted, b is kept and a is deleted. A null
         * email in either list throws at the !! and is caught before anything is applied.
         */
        private fun updateEventAttendees(
            eventId: Long,
            attendeesList: List<AttendeeEntity>,
            originalAttendees: List<AttendeeEntity>,
            calendar: CalendarEntity
        ) {
            try {
                val ops = ArrayList<ContentProviderOperation>()
                val originalExistingEmails = ArrayList<String>()
                for (originalAttendee in originalAttendees) {
                    originalExistingEmails.add(originalAttendee.attendeeEmail!!)
                }
                val latestExistingEmails = ArrayList<String>()
                val isCurrentAccountPrimary = calendar.isPrimary
                // The account is added only when it is missing from both the original and the new
                // list, and the new list is not empty. Clearing all attendees therefore does not add
                // the organizer back.
                if (isCurrentAccountPrimary != null && isCurrentAccountPrimary == 1
                    && attendeesList.isNotEmpty() && !originalExistingEmails.contains(calendar.accountName)
                    && attendeesList.none { it.attendeeEmail == calendar.accountName }
                ) {
                    // 如果当前账户不在列表当中，就补充
                    val attendeeValues = ContentValues()
                    attendeeValues.put(CalendarContract.Attendees.EVENT_ID, eventId)
                    attendeeValues.put(CalendarContract.Attendees.ATTENDEE_EMAIL, calendar.accountName)
                    attendeeValues.put(
                        CalendarContract.Attendees.ATTENDEE_STATUS,
                        CalendarContract.Attendees.ATTENDEE_STATUS_ACCEPTED
                    )
                    attendeeValues.put(
                        CalendarContract.Attendees.ATTENDEE_RELATIONSHIP,
                        CalendarContract.Attendees.RELATIONSHIP_ORGANIZER
                    )
                    attendeeValues.put(CalendarContract.Attendees.ATTENDEE_TYPE, CalendarContract.Attendees.TYPE_REQUIRED)
                    ops.add(
                        ContentProviderOperation
                            .newInsert(CalendarContractOPlus.Attendees.getContentUri(false))
                            .withValues(attendeeValues)
                            .build()
                    )
                }
                for (attendee in attendeesList) {
                    if (originalExistingEmails.contains(attendee.attendeeEmail)) {
                        // 对于已存在的邮箱，可能需要检查具体属性是否有变，先不更新，后续需要可以优化
                        Logger2.info(TAG, "and add the guest")
                    } else {
                        // 若不存在，则插入新邮箱
                        val attendeeValues = ContentValues()
                        attendeeValues.put(CalendarContract.Attendees.EVENT_ID, eventId)
                        attendeeValues.put(CalendarContract.Attendees.ATTENDEE_EMAIL, attendee.attendeeEmail)
                        attendeeValues.put(CalendarContract.Attendees.ATTENDEE_STATUS, attendee.attendeeStatus)
                        attendeeValues.put(
                            CalendarContract.Attendees.ATTENDEE_RELATIONSHIP,
                            attendee.attendeeRelationship
                        )
                        attendeeValues.put(CalendarContract.Attendees.ATTENDEE_TYPE, attendee.attendeeType)
                        ops.add(
                            ContentProviderOperation
                                .newInsert(CalendarContractOPlus.Attendees.getContentUri(false))
                                .withValues(attendeeValues)
                                .build()
                        )
                    }
                    // Every new email is collected, duplicates included, for the delete pass and
                    // the single-account check below.
                    latestExistingEmails.add(attendee.attendeeEmail!!)
                }
                for (originalAttendee in originalAttendees) {
                    if (!latestExistingEmails.contains(originalAttendee.attendeeEmail)) {
                        // The delete matches on event id and email, so every row of this event
                        // with that email is removed.
                        ops.add(
                            ContentProviderOperation.newDelete(CalendarContractOPlus.Attendees.getContentUri(false))
                                .withSelection(
                                    CalendarContract.Attendees.EVENT_ID + " = ? " +
                                            " AND " + CalendarContract.Attendees.ATTENDEE_EMAIL + " = ?",
                                    arrayOf(eventId.toString(), originalAttendee.attendeeEmail)
                                )
                                .build()
                        )
                    }
                }
                // Only the account itself is left: remove it as well
                if (latestExistingEmails.size == 1 && latestExistingEmails[0] == calendar.accountName) {
                    // Example: original [x, a] and new [x], with x the account: a is deleted above
                    // and x here, leaving no attendee rows; the organizer insert never runs in
                    // this case because x is in the new list.
                    ops.add(
                        ContentProviderOperation.newDelete(CalendarContractOPlus.Attendees.getContentUri(false))
                            .withSelection(
                                CalendarContract.Attendees.EVENT_ID + " = ? " +
                                        " AND " + CalendarContract.Attendees.ATTENDEE_EMAIL + " = ?",
                                arrayOf(eventId.toString(), calendar.accountName)
                            )
                            .build()
                    )
                }
                val mergeAuthority = CalendarContractOPlus.getAuthority(false)
                val applyBatch = OPlusCalendarApplication.getApplication().contentResolver.applyBatch(mergeAuthority, ops)

                // The per-operation log runs only when BrandUtils.isLogEnabled or the printAllLog
                // preference is on; a null result marks an operation that gave no result.
                if (BrandUtils.isLogEnabled() || CalendarPreferences.getInstance().printAllLog) {
                    Logger2.info(TAG, "updateEventAttendees, ops:$ops")
                    applyBatch.indices.forEach { i ->
                        val result: ContentProviderResult? = applyBatch[i]
                        if (result != null) {
                            Logger2.info(TAG, "Operation $i succeeded, uri: ${result.uri}")
                        } else {
                            Logger2.warn(TAG, "Operation $i failed, uri:${ops[i].uri}")
                        }
                    }
                    Logger2.info(TAG, "updateEventAttendees, applyBatch:${GsonUtil.toJson(applyBatch)}")
                }
            } catch (e: Throwable) {
                Logger2.error(TAG, "updateEventAttendees error:$e")
            }

        }

        /**
         * 添加事件操作
         */
        private fun addInstanceInsertOps(
            editEventCv: ContentValues,
            editEventModel: EventEntity,
            originalModel: EventEntity,
            isLocalGlobalEvent: Boolean,
            ops: ArrayList<ContentProviderOperation>
        ): Int {
            // The returned index is the size of ops before the insert is appended, which is
            // exactly the position the insert takes; updateReminderOps uses it as the
            // back-reference for the exception's reminders.
            val index = ops.size

            // Link the exception to its recurring original
            editEventCv.put(CalendarContract.Events.ORIGINAL_SYNC_ID, originalModel.syncId)
            // ORIGINAL_ID ties the exception to the series row, which is what the modifyWhich 3
            // query in addQueryDeleteOps selects on.
            editEventCv.put(CalendarContract.Events.ORIGINAL_ID, originalModel.id)
            // original_event_local_global_id is written only when isSupported is false, and then
            // either for calendars passing the merged-provider account checks or, on an unmerged
            // provider, for local global events.
            if (!isSupported) {
                if (DataBaseMergeUtil.isCalendarProviderMergeVerison(OPlusCalendarApplication.getApplication())) {
                    if (OPlusCalendarCustomization.Accounts.isHeytapAccount(editEventModel.calendar.accountType)
                        || (OPlusCalendarCustomization.Calendars.isAndroidDefaultCalendar(
                            editEventModel.calendar.accountName,
                            editEventModel.calendar.accountType
                        ) && editEventModel.getCalendarLocalGlobalId() != null)
                    ) {
                        editEventCv.put(
                            "original_event_local_global_id",
                            originalModel.localGlobalId
                        )
                    }
                } else {
                    if (isLocalGlobalEvent) {
                        editEventCv.put(
                            "original_event_local_global_id",
                            originalModel.localGlobalId
                        )
                    }
                }
            }

            // ORIGINAL_INSTANCE_TIME names the occurrence this row replaces; ORIGINAL_ALL_DAY is 1
            // only when the original's allDay is exactly 1, otherwise 0, null included.
            editEventCv.put(CalendarContract.Events.ORIGINAL_INSTANCE_TIME, originalModel.instanceStart)
            editEventCv.put(
                CalendarContract.Events.ORIGINAL_ALL_DAY, if (originalModel.allDay == 1) 1 else 0
            )
            // The exception takes the series' status rather than the value already in editEventCv.
            editEventCv.put(CalendarContract.Events.STATUS, originalModel.eventStatus)
            if (originalModel.dtend != null) {
                Logger2.info(TAG, "oldEvent.dtend != null")
            }
            // An all-day exception always spans one day from its own start, e.g. a start of 0
            // gives DTEND 86,400,000; a timed one copies the edit's DTEND only when the original
            // had a DTEND. Either way DURATION is dropped so the row is not described by both.
            if (editEventModel.allDay == 1) {
                editEventCv.put(CalendarContract.Events.DTEND, editEventModel.dtstart!! + DateUtils.DAY_IN_MILLIS)
                editEventCv.remove(CalendarContract.Events.DURATION)
            } else if (originalModel.dtend != null) {
                editEventCv.put(CalendarContract.Events.DTEND, editEventModel.dtend)
                editEventCv.remove(CalendarContract.Events.DURATION)
            }

            val updateUri: Uri = getEventContentUri(editEventModel, originalModel, isLocalGlobalEvent)
            // Clearing RRULE and RDATE keeps the exception from expanding into a series of its
            // own.
            editEventCv.put(CalendarContract.Events.RRULE, null as String?)
            editEventCv.put(CalendarContract.Events.RDATE, null as String?)
            Logger2.info(TAG, "----MODIFY_SELECTED----values: $editEventCv")

            // 插入该例外事件
            ops.add(ContentProviderOperation.newInsert(updateUri).withValues(editEventCv).build())
            return index
        }

        fun addThisEventOps(
            editEventCv: ContentValues,
            editEvent: EventEntity,
            oldEvent: EventEntity,
            uri: Uri,
            isLocalGlobalEvent: Boolean,
            ops: ArrayList<ContentProviderOperation>
        ): Int {
            // Handles modifyWhich 2, changing the series from the edited instance on. Returns the
            // index of the inserted event row for reminder back-references, or -1 when the series
            // row is updated in place. The cases depend on whether the edit still recurs and
            // whether the edited instance is the first one.
            val addUri: Uri = getEventContentUri(editEvent, oldEvent, isLocalGlobalEvent)
            if (TextUtils.isEmpty(editEvent.rrule)) {
                // common event
                if (isSameInstance(editEvent, oldEvent)) {
                    // First instance and no longer recurring: the whole series row is deleted and
                    // replaced by one insert; at a later instance the series is cut before it and
                    // the single event is inserted after it.
                    ops.add(ContentProviderOperation.newDelete(uri).build())
                } else {
                    updateRecurrenceRule(ops, editEvent, oldEvent, editEventCv)
                }
                // The new row keeps the original's status.
                editEventCv.put(CalendarContract.Events.STATUS, oldEvent.eventStatus)
                ops.add(ContentProviderOperation.newInsert(addUri).withValues(editEventCv).build())
            } else {
                // recurrence event
                if (isSameInstance(editEvent, oldEvent)) {
                    // Exceptions from the edited start onward are queried now and deleted in the
                    // batch, then the series row is updated with a start recomputed by
                    // computeNewDtstart. Returning -1 tells updateReminderOps the event row is not
                    // new, so reminders go to the existing id.
                    addQueryDeleteOps(
                        editEvent,
                        oldEvent,
                        2,
                        isLocalGlobalEvent,
                        ops
                    )
                    val newDtStart = computeNewDtstart(oldEvent, editEvent)
                    putDtstart(editEventCv, newDtStart)
                    ops.add(ContentProviderOperation.newUpdate(uri).withValues(editEventCv).build())
                    return -1
                } else {
                    // Later exceptions are deleted first, then updateRecurrenceRule appends the
                    // update that truncates the old series, and the new series is inserted last;
                    // with k exceptions found and ops starting empty, the insert lands at k+1, the
                    // index returned.
                    addQueryDeleteOps(
                        editEvent,
                        oldEvent,
                        2,
                        isLocalGlobalEvent,
                        ops
                    )
                    updateRecurrenceRule(ops, editEvent, oldEvent, editEventCv)
                    editEventCv.put(CalendarContract.Events.STATUS, oldEvent.eventStatus)
                    ops.add(ContentProviderOperation.newInsert(addUri).withValues(editEventCv).build())
                }
            }
            return ops.size - 1
        }

        /**
         * Handles modifyWhich 3, rewriting the whole series. If the edit no longer recurs, the
         * series row is deleted and a plain event inserted, and the index is read right after the
         * delete so it points at that insert, e.g. 1 when ops was empty. If it still recurs, every
         * exception of the series is deleted, the series row is updated in place and -1 is
         * returned.
         */
        private fun addDeleteAndInsertOps(
            editEventCv: ContentValues,
            editEventModel: EventEntity,
            originalModel: EventEntity,
            sourceEventsUri: Uri,
            isLocalGlobalEvent: Boolean,
            ops: ArrayList<ContentProviderOperation>
        ): Int {
            var index = -1
            if (TextUtils.isEmpty(editEventModel.rrule)) {
                // common event
                ops.add(ContentProviderOperation.newDelete(sourceEventsUri).build())
                index = ops.size
                // _SYNC_ID is removed so the inserted row carries no sync id of the deleted
                // series; a new event_local_global_id is generated under the same conditions as in
                // addInstanceInsertOps.
                editEventCv.remove(CalendarContract.Events._SYNC_ID)

                if (!isSupported) {
                    if (DataBaseMergeUtil.isCalendarProviderMergeVerison(OPlusCalendarApplication.getApplication())) {
                        if (OPlusCalendarCustomization.Accounts.isHeytapAccount(editEventModel.calendar.accountType)
                            || (OPlusCalendarCustomization.Calendars.isAndroidDefaultCalendar(editEventModel.calendar.accountName, editEventModel.calendar.accountType) && editEventModel.getCalendarLocalGlobalId() != null)
                        ) {
                            editEventCv.put(
                                "event_local_global_id",
                                UuidGenerator.generate()
                            )
                        }
                    } else {
                        if (isLocalGlobalEvent) {
                            editEventCv.put(
                                "event_local_global_id",
                                UuidGenerator.generate()
                            )
                        }
                    }
                }
                ops.add(
                    ContentProviderOperation.newInsert(
                        getEventContentUri(
                            editEventModel,
                            originalModel,
                            isLocalGlobalEvent
                        )
                    )
                        .withValues(editEventCv).build()
                )
            } else {
                // recurrence event
                addQueryDeleteOps(
                    editEventModel,
                    originalModel,
                    3,
                    isLocalGlobalEvent,
                    ops
                )
                // The series start shifts by however far the edited instance moved, as computed by
                // computeNewDtstart.
                val newDtStart: Long? = computeNewDtstart(originalModel, editEventModel)
                putDtstart(editEventCv, newDtStart)
                ops.add(ContentProviderOperation.newUpdate(sourceEventsUri).withValues(editEventCv).build())
            }
            return index
        }

        private fun updateRecurrenceRule(
            ops: ArrayList<ContentProviderOperation>,
            editEventModel: EventEntity,
            originalModel: EventEntity,
            editEventCv: ContentValues
        ) {
            // Ends the original series before the edited instance and, when the edit still recurs,
            // gives the edit its new rule. The update of the original row is appended to ops, and
            // originalModel's rrule and dtstart are overwritten with the values written.
            // originalModel needs a non-null dtstart and uri.
            val now = editEventModel.dtstart
            val recurrenceRule = originalModel.rrule
            val rruleStr = editEventModel.rrule
            val hasNextRecurrence = !TextUtils.isEmpty(rruleStr)
            val recurContentValues = ContentValues()
            val oldRule = EventRecurrence()
            val newRule = EventRecurrence()
            val rruleChanged: Boolean = recurrenceRule != rruleStr
            if (hasNextRecurrence) {
                newRule.parse(rruleStr)
            }
            oldRule.parse(recurrenceRule)
            val originalMillis = originalModel.dtstart!!
            val endTime = CalendarTime2()
            endTime.timezone = originalModel.getEventTimezone()
            endTime.set(originalMillis)
            // COUNT rules are split by counting: occurrences from the original start up to the
            // edited instance are expanded, the old rule keeps that many and an unchanged new rule
            // gets the rest. Example: COUNT=10 with 3 occurrences before the edit gives the old
            // series COUNT=3 and the new one COUNT=7. If expansion yields nothing or throws
            // DateException, both counts stay as parsed.
            if (oldRule.count > 0) {
                // Count based rrules require higher processing.
                val rp = originalModel.rrule
                val op = RecurrenceOptions(rp, null, null, null)
                val rr = RecurrenceProcessor()
                try {
                    val dates = rr.expand(
                        endTime, op, originalMillis,
                        editEventModel.instanceStart
                    )
                    val length = dates?.size ?: 0
                    if (length > 0) {
                        if (hasNextRecurrence && !rruleChanged) {
                            newRule.count = oldRule.count - length
                        }
                        oldRule.count = length
                    }
                } catch (e: DateException) {
                    Logger2.info(TAG, "RecurrenceProcessor count parse error")
                }
            } else {
                // The original rule ends one second before the edited instance
                val recurUntil = CalendarTime2()
                // The UNTIL time is built in UTC before format2445 turns it into rule text.
                recurUntil.timezone = "UTC"
                recurUntil.set(originalModel.instanceStart - 1000)
                // For all-day series both the UNTIL and the series start are set to midnight and
                // marked all-day, and the start is moved to UTC, so the rewritten DTSTART is a
                // midnight value in UTC.
                if (originalModel.allDay != null && originalModel.allDay == 1) {
                    recurUntil.hour = 0
                    recurUntil.minute = 0
                    recurUntil.second = 0
                    recurUntil.allDay = true
                    recurUntil.normalize(false)
                    endTime.hour = 0
                    endTime.minute = 0
                    endTime.second = 0
                    endTime.allDay = true
                    endTime.timezone = "UTC"
                }
                oldRule.until = recurUntil.format2445()
            }
            val newRruleStr = oldRule.toString()
            // endTime holds the original series start, possibly moved to UTC midnight above; the
            // value normalize(true) returns becomes the new DTSTART.
            val startTimeStr = endTime.normalize(true)
            recurContentValues.put(CalendarContract.EventsEntity.RRULE, newRruleStr)
            recurContentValues.put(CalendarContract.EventsEntity.DTSTART, startTimeStr)
            // originalModel is updated to match the values written to its row.
            originalModel.rrule = newRruleStr
            originalModel.setDtstart(startTimeStr)
            ops.add(ContentProviderOperation.newUpdate(Uri.parse(originalModel.uri)).withValues(recurContentValues).build())

            // The edit's rule replaces the RRULE in its values only when it still recurs; for
            // COUNT rules this is the reduced count computed above.
            if (hasNextRecurrence) {
                editEventCv.put(CalendarContract.Events.RRULE, newRule.toString())
            }
        }

        /**
         * Appends one delete per _ID row of the cursor, addressed by id on the local or merged
         * events URI, and closes the cursor; a null cursor adds nothing.
         */
        private fun collectDeleteEventOps(cursor: Cursor?, isLocalGlobalEvent: Boolean, ops: ArrayList<ContentProviderOperation>) {
            cursor?.use {
                val idIndex = it.getColumnIndex(CalendarContract.Events._ID)
                while (it.moveToNext()) {
                    val id = it.getLong(idIndex)
                    ops.add(
                        ContentProviderOperation
                            .newDelete(ContentUris.withAppendedId(CalendarContractOPlus.Events.getContentUri(isLocalGlobalEvent), id))
                            .build()
                    )
                }
            }
        }

        private fun addQueryDeleteOps(
            editEventModel: EventEntity,
            originalModel: EventEntity?,
            modifyWhich: Int,
            isLocalGlobalEvent: Boolean,
            ops: ArrayList<ContentProviderOperation>
        ) {
            // The query runs while the batch is being built, so the deletes name the ids found at
            // that moment. modifyWhich 2 selects exceptions of the original whose DTSTART is at or
            // after the edited start; 3 selects every row whose ORIGINAL_ID is the edited event's
            // id; any other value adds nothing.
            when (modifyWhich) {
                2 -> {
                    // exceptions starting at or after the edited start
                    val cr = OPlusCalendarApplication.getApplication().contentResolver
                    if (cr != null) {
                        val cursor = cr.query(
                            CalendarContractOPlus.Events.getContentUri(isLocalGlobalEvent),
                            arrayOf(
                                CalendarContract.Events._ID
                            ),
                            CalendarContract.Events.ORIGINAL_ID + "=? AND " + CalendarContract.Events.DTSTART + ">=?",
                            arrayOf(originalModel?.id.toString(), editEventModel.dtstart.toString()),
                            null
                        )
                        collectDeleteEventOps(cursor, isLocalGlobalEvent, ops)
                    }
                }

                3 -> {
                    val cr2 = OPlusCalendarApplication.getApplication().contentResolver
                    if (cr2 != null) {
                        val cursor = cr2.query(
                            CalendarContractOPlus.Events.getContentUri(isLocalGlobalEvent),
                            arrayOf(
                                CalendarContract.Events._ID
                            ),
                            CalendarContract.Events.ORIGINAL_ID + "=?",
                            arrayOf(editEventModel.id.toString()),
                            null
                        )
                        collectDeleteEventOps(cursor, isLocalGlobalEvent, ops)
                    }
                }
            }
        }

        fun queryEventAttendees(eventId: Long): ArrayList<AttendeeEntity> {
            // Reads every attendee row of the event from the non-local attendees URI, in cursor
            // order; the list is empty when there are none or when any error occurs, which is only
            // logged.
            val attendeesList = ArrayList<AttendeeEntity>()
            try {
                val contentResolver = OPlusCalendarApplication.getApplication().contentResolver
                val cursor = contentResolver.query(CalendarContractOPlus.Attendees.getContentUri(false), null,
                    CalendarContract.Attendees.EVENT_ID + " = ?",
                    arrayOf(eventId.toString()), null)
                cursor?.use {
                    if (it.moveToFirst()) {
                        do {
                            val emailIndex = it.getColumnIndex(CalendarContract.Attendees.ATTENDEE_EMAIL)
                            val attendeeEmail = it.getString(emailIndex)

                            val statusIndex = it.getColumnIndex(CalendarContract.Attendees.ATTENDEE_STATUS)
                            val attendeeStatus = it.getInt(statusIndex)

                            val relationshipIndex = it.getColumnIndex(CalendarContract.Attendees.ATTENDEE_RELATIONSHIP)
                            val attendeeRelationship = it.getInt(relationshipIndex)

                            val typeIndex = it.getColumnIndex(CalendarContract.Attendees.ATTENDEE_TYPE)
                            val attendeeType = it.getInt(typeIndex)
                            attendeesList.add(AttendeeEntity(attendeeEmail, attendeeStatus,
                                attendeeRelationship, attendeeType))
                        } while (it.moveToNext())
                    }
                }
            } catch (e: Throwable) {
                Logger2.error(TAG, "queryEventAttendees error:$e")
            }
            return attendeesList
        }

        private fun updateAttendeesIfChanged(
            eventId: Long,
            newAttendees: List<AttendeeEntity>,
            originalAttendees: List<AttendeeEntity>,
            calendar: CalendarEntity
        ) {
            // The attendee batch is skipped only when both lists are equal element by element in
            // order, so the same attendees in another order still go through the email diff.
            val isAttendeeSame = newAttendees == originalAttendees
            if (!isAttendeeSame) {
                updateEventAttendees(eventId, newAttendees, originalAttendees, calendar)
            } else {
                Logger2.error(TAG, "isNeedUpdateAttendees == not")
            }
        }

        fun isSameEvent(editEvent: EventEntity, originalModel: EventEntity?): Boolean {
            // True for a create, with a null original, or when both entities carry the same id;
            // checkEventValidBeforeSave calls it before any id is reset.
            return originalModel == null || editEvent.id == originalModel.id
        }

        private fun addMethodReminderOp(
            forceReminder: Int,
            isLocalGlobalEvent: Boolean,
            reminderCv: ContentValues,
            ops: ArrayList<ContentProviderOperation>,
            isNewEvent: Boolean,
            eventIndex: Int
        ) {
            // Adds a second reminder row with METHOD 4, built from reminderCv, only when
            // isFoldOverride is true and forceReminder is 1. The back-reference to the event
            // insert is added only when isNewEvent is false; addReminders passes false on its
            // back-referenced path and true when EVENT_ID is already in reminderCv. The METHOD
            // write changes reminderCv in place.
            if (CommonUtils.isFoldOverride() && forceReminder == 1) {
                // 重要通知和提醒同时打开
                reminderCv.put(
                    CalendarContract.Reminders.METHOD,
                    4
                )
                val builder = ContentProviderOperation.newInsert(
                    CalendarContractOPlus.Reminders.getContentUri(isLocalGlobalEvent)
                ).withValues(reminderCv)
                if (!isNewEvent) {
                    builder.withValueBackReference(CalendarContract.Reminders.EVENT_ID, eventIndex)
                }
                ops.add(builder.build())
            }
        }

        fun hasReminderMethod(eventId: Long): Boolean {
            // Same-profile form of queryHasReminderMethod.
            return queryHasReminderMethod(eventId, false)
        }

        fun queryHasReminderMethod(eventId: Long, canCrossProfile: Boolean): Boolean {
            // Returns true as soon as any reminder row of the event has METHOD 4, the value
            // addMethodReminderOp writes. Cross-profile reads need Android R or later; below that
            // no query runs and the result is false. Any error is swallowed and also gives false.
            var hasMethodReminder = false
            try {
                val contentResolver: ContentResolver?
                if (canCrossProfile) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        contentResolver = CrossProfileUtils.getCrossProfileResolver(OPlusCalendarApplication.getApplication())
                    } else {
                        contentResolver = null
                    }
                } else {
                    contentResolver = OPlusCalendarApplication.getApplication().getContentResolver()
                }
                val cursor = if (contentResolver != null) contentResolver.query(
                    CalendarContractOPlus.Reminders.getContentUri(false),
                    null,
                    CalendarContract.Reminders.EVENT_ID + " = ?",
                    arrayOf(eventId.toString()),
                    null
                ) else null
                cursor?.use {
                    if (it.moveToFirst()) {
                        do {
                            val eventIdIndex = it.getColumnIndex(CalendarContract.Reminders.EVENT_ID)
                            val returnEventId = it.getString(eventIdIndex)

                            val methodIndex = it.getColumnIndex(CalendarContract.Reminders.METHOD)
                            val method = it.getInt(methodIndex)

                            val minutesIndex = it.getColumnIndex(CalendarContract.Reminders.MINUTES)
                            val minutes = it.getInt(minutesIndex)
                            Logger2.info(
                                TAG,
                                "eventId:$returnEventId, method:$method, minutes:$minutes"
                            )
                            if (method == 4) {
                                hasMethodReminder = true
                                break
                            }
                        } while (it.moveToNext())
                    }
                }
            } catch (e: Throwable) {
            }
            return hasMethodReminder
        }

        private fun batchSaveEvent(
            editEventModel: EventEntity,
            isLocalGlobalEvent: Boolean,
            modifyWhich: Int,
            originalModel: EventEntity?,
            uri: Uri?,
            isCanCrossProfile: Boolean
        ) {
            // Builds one operation list for the event and its reminders and applies it. index
            // tracks where an event insert sits in ops for reminder back-references: 0 for a
            // create, the exception insert for modifyWhich 1, and the value returned by the
            // modifyWhich 2 or 3 helpers, staying -1 when the row is only updated.
            val ops = ArrayList<ContentProviderOperation>()
            val editEventCv = MicroOrm().toContentValues(editEventModel, isLocalGlobalEvent)
            Logger2.info(TAG, "batchSaveEvent, editEventCv = $editEventCv")

            // On edits when isSupported, DIRTY is forced to 1 in the values.
            if (originalModel != null && uri != null && isSupported) {
                // edit
                editEventCv.put(CalendarContract.Events.DIRTY, 1)
                Logger2.info(
                    TAG, "batchSaveEvent isExp " +
                            "editEventCv.dirty=${editEventCv.get(CalendarContract.Events.DIRTY)}, " +
                            "isLocal=$isLocalGlobalEvent"
                )
            }
            // A recurring save stores RRULE and DURATION with a null DTEND; modifyWhich 1 saves a
            // single exception, so it gets DTEND and no DURATION.
            if (!TextUtils.isEmpty(editEventModel.rrule) && modifyWhich != 1) {
                putRruleAndDuration(editEventCv, editEventModel)
            } else {
                editEventCv.put(CalendarContract.Events.DURATION, null as String?)
                editEventCv.put(CalendarContract.Events.DTEND, editEventModel.dtend)
            }
            var index: Int = -1
            if (originalModel != null && uri != null) {
                // Whenever the original does not recur, the edit is a single update of its row,
                // whether or not the edit adds a rule.
                if (TextUtils.isEmpty(editEventModel.rrule) && TextUtils.isEmpty(originalModel.rrule)) {
                    ops.add(ContentProviderOperation.newUpdate(uri).withValues(editEventCv).build())
                } else if (TextUtils.isEmpty(originalModel.rrule)) {
                    ops.add(ContentProviderOperation.newUpdate(uri).withValues(editEventCv).build())
                } else { // 原来的是重复日程
                    // With a recurring original, modifyWhich picks the path: 1 inserts an
                    // exception, 2 changes the series from the edited instance on, 3 rewrites the
                    // whole series; any other value adds no event operation.
                    when (modifyWhich) {
                        1 -> index = addInstanceInsertOps(editEventCv, editEventModel, originalModel, isLocalGlobalEvent, ops)
                        2 -> {
                            val index2 = addThisEventOps(editEventCv, editEventModel, originalModel, uri, isLocalGlobalEvent, ops)
                            if (index2 != -1) index = index2
                        }

                        3 -> {
                            val index2 = addDeleteAndInsertOps(editEventCv, editEventModel, originalModel, uri, isLocalGlobalEvent, ops)
                            if (index2 != -1) index = index2
                        }
                    }
                }
            } else {
                // create Event
                Logger2.info(TAG, "batchSaveEvent, create event isLocalEvent = $isLocalGlobalEvent account type = ${editEventModel.calendarAccountType}")

                // A new event is created with attendee data flagged and status CONFIRMED.
                editEventCv.put(CalendarContract.Events.HAS_ATTENDEE_DATA, 1)
                //创建一个新事件的格式设置状态为 CONFIRMED 0：TENTATIVE 1：CONFIRMED 2：CANCELED @see {@link CalendarContract.Events}
                editEventCv.put(CalendarContract.Events.STATUS, CalendarContract.Events.STATUS_CONFIRMED)
                // ops is still empty here, so index is 0, the position of the insert appended
                // below.
                index = ops.size
                // Events not synced to the cloud are inserted through the sync-adapter URI with
                // MUTATORS set; cloud-synced ones use the plain URI.
                val addUri: Uri = if (!editEventModel.needSyncCloud) {
                    editEventCv.put(CalendarContract.Events.MUTATORS, "com.oplus.calendar")
                    CalendarContractOPlus.Events.asSyncAdapter(
                        CalendarContractOPlus.Events.getContentUri(isLocalGlobalEvent),
                        editEventModel.calendarAccountName, editEventModel.calendarAccountType
                    )
                } else {
                    CalendarContractOPlus.Events.getContentUri(isLocalGlobalEvent)
                }

                val start = editEventModel.dtstart
                val end = editEventModel.dtend

                Logger2.info(TAG, "start = $start end$end, addUri=$addUri")
                ops.add(ContentProviderOperation.newInsert(addUri).withValues(editEventCv).build())
            }
            // Only modifyWhich 2 edits at the series' first instance count; updateReminderOps uses
            // this to choose between rewriting reminders and adding them to a new row.
            val isSameInstance: Boolean = (
                    originalModel != null && modifyWhich == 2 &&
                            isSameInstance(editEventModel, originalModel))
            updateReminderOps(editEventModel, originalModel, ops, index, isLocalGlobalEvent, uri, modifyWhich, isSameInstance)
            applyEventBatch(isLocalGlobalEvent, isCanCrossProfile, ops, editEventModel)
        }

        private fun isSameInstance(editEventModel: EventEntity, originalModel: EventEntity): Boolean {
            // True when the edited instance's start equals the original's DTSTART, i.e. the first
            // occurrence of the series was edited.
            return editEventModel.instanceStart == originalModel.dtstart
        }

        private fun putRruleAndDuration(cv: ContentValues, editEventModel: EventEntity) {
            // DURATION comes from buildDurationString, which gives null when the entity has no
            // rule.
            cv.put(CalendarContract.Events.RRULE, editEventModel.rrule)
            cv.put(CalendarContract.Events.DURATION, buildDurationString(editEventModel))
            // Recurring events should have a null DTEND. During event creation, this
            // might not be the case, but we'll just overwrite it with null to be sure.
            cv.put(CalendarContract.Events.DTEND, null as Long?)
        }

        fun addReminders(
            ops: ArrayList<ContentProviderOperation>,
            reminders: List<ReminderEntity>?,
            eventIndex: Int,
            isLocalGlobalEvent: Boolean,
            uri: Uri?,
            newEvent: Boolean,
            forceReminder: Int
        ) {
            // Appends one insert per distinct minutes value in list order, skipping later
            // reminders with the same minutes: [10, 10, 30] gives two rows. For a new event row
            // EVENT_ID is a back-reference to the insert at eventIndex; otherwise the id is parsed
            // from uri and written directly, and with no uri nothing is added. A null list adds
            // nothing; an error stops the loop and is only logged, leaving earlier operations in
            // ops.
            try {
                val orm = MicroOrm()
                if (reminders != null) {
                    val savedMinutes = HashSet<Int?>()
                    for (rem in reminders) {
                        if (savedMinutes.contains(rem.minutes)) {
                            continue
                        }
                        val reminderCv = orm.toContentValues(rem, isLocalGlobalEvent)
                        Logger2.info(TAG, "reminderCv = $reminderCv")
                        if (newEvent) {
                            Logger2.info(TAG, "save reminder newEvent")
                            val builder =
                                ContentProviderOperation
                                    .newInsert(CalendarContractOPlus.Reminders.getContentUri(isLocalGlobalEvent))
                                    .withValues(reminderCv)
                            builder.withValueBackReference(CalendarContract.Reminders.EVENT_ID, eventIndex)
                            ops.add(builder.build())
                            addMethodReminderOp(forceReminder, isLocalGlobalEvent, reminderCv, ops, false, eventIndex)
                        } else if (uri != null) {
                            val eventId = ContentUris.parseId(uri)
                            Logger2.info(TAG, "save reminder uri != null evnetid = $eventId")
                            reminderCv.put(CalendarContract.Reminders.EVENT_ID, eventId)
                            val builder =
                                ContentProviderOperation
                                    .newInsert(CalendarContractOPlus.Reminders.getContentUri(isLocalGlobalEvent))
                                    .withValues(reminderCv)
                            ops.add(builder.build())
                            addMethodReminderOp(forceReminder, isLocalGlobalEvent, reminderCv, ops, true, eventIndex)
                        }
                        savedMinutes.add(rem.minutes)
                    }
                }
            } catch (e: Throwable) {
                Logger2.error(TAG, "addReminders error:" + e.message)
            }
        }

        /**
         * Preps the reminders portion of the batch transaction.
         *
         * @param ops The array of ops.
         */
        fun updateReminderOps(
            editEvent: EventEntity,
            originalModel: EventEntity?,
            ops: ArrayList<ContentProviderOperation>,
            index: Int,
            isLocalGlobalEvent: Boolean,
            uri: Uri?,
            modifyWhich: Int,
            isSameInstance: Boolean
        ) {
            // modifyWhich 1, and 2 away from the first instance, always add reminders to the
            // freshly inserted row. Otherwise isNewEvent, from index != -1, means a row was
            // inserted: the old row's reminders are deleted and the new set written. An existing
            // row is rewritten only when isSameReminder reports a change.
            val localReminders = editEvent.reminders
            var originalReminders: List<ReminderEntity>? = null
            if (originalModel != null) {
                originalReminders = originalModel.reminders
            }
            // A null forceReminder counts as 0, so no METHOD 4 rows are added.
            val forceReminder = editEvent.forceReminder ?: 0
            when (modifyWhich) {
                1 -> addReminders(
                    ops,
                    localReminders,
                    index,
                    isLocalGlobalEvent,
                    uri,
                    true,
                    forceReminder
                )

                // At the first instance the row may be new, from a non-recurring edit that deleted
                // and re-inserted, or the series row updated in place, with index -1.
                2 -> if (isSameInstance) {
                    val isNewEvent = (index != -1)
                    if (!isSameReminder(
                            localReminders,
                            originalReminders,
                            editEvent,
                            originalModel
                        ) || isNewEvent
                    ) {
                        // The delete targets uri, the original row, even when the reminders then
                        // go to a new row by back-reference.
                        addDeleteRemindersOp(ops, isLocalGlobalEvent, uri)
                        addReminders(
                            ops,
                            localReminders,
                            index,
                            isLocalGlobalEvent,
                            uri,
                            isNewEvent,
                            forceReminder
                        )
                    } else if (!isSameReminder(
                            localReminders,
                            originalReminders,
                            editEvent,
                            originalModel
                        ) && !isNewEvent
                    ) {
                        addReminders(
                            ops,
                            localReminders,
                            index,
                            isLocalGlobalEvent,
                            uri,
                            isNewEvent,
                            forceReminder
                        )
                    }
                } else {
                    addReminders(
                        ops,
                        localReminders,
                        index,
                        isLocalGlobalEvent,
                        uri,
                        true,
                        forceReminder
                    )
                }

                else -> {
                    // Covers creates (index 0, always new), plain edits and modifyWhich 3; an
                    // unchanged reminder set on an existing row writes nothing.
                    val isNewEvent = (index != -1)
                    if (!isSameReminder(
                            localReminders,
                            originalReminders,
                            editEvent,
                            originalModel
                        ) || isNewEvent
                    ) {
                        addDeleteRemindersOp(ops, isLocalGlobalEvent, uri)
                        addReminders(
                            ops,
                            localReminders,
                            index,
                            isLocalGlobalEvent,
                            uri,
                            isNewEvent,
                            forceReminder
                        )
                    }
                }
            }
        }

        fun isSameReminder(
            localReminders: List<ReminderEntity>?,
            originalReminders: List<ReminderEntity>?,
            editEventModel: EventEntity?,
            originalModel: EventEntity?
        ): Boolean {
            // Compares reminder minutes as ordered lists, so [10, 30] and [30, 10] differ. Two
            // null lists, or one null, count as different, which makes callers delete and rewrite.
            // When isFoldOverride is true, equal minutes still differ if forceReminder changed.
            var isSame = false
            if (localReminders == null && originalReminders == null) {
                return false
            }
            if (localReminders != null && originalReminders != null) {
                val localMinutes = localReminders.map { reminderEntity -> reminderEntity.minutes }
                val originalMinutes = originalReminders.map { reminderEntity -> reminderEntity.minutes }
                if (localMinutes == originalMinutes) {
                    isSame = true
                }
            }

            Logger2.info(TAG, "isSameReminder, isSame = $isSame")
            // 对重要通知情况进行特殊处理
            if (CommonUtils.isFoldOverride() && isSame) {
                val newForceReminder = editEventModel?.forceReminder
                val originalForceReminder = originalModel?.forceReminder
                isSame = newForceReminder == originalForceReminder
            }
            return isSame
        }

        /**
         * Creates a duration string in RFC2445 format for an event, using the event start
         * and end times.  If the end time is before the start time and no duration is set,
         * one day (all-day events) or one hour is used.
         *
         * @param editEventModel EventEntity
         * @return String representing the duration
         */
        private fun buildDurationString(editEventModel: EventEntity): String? {
            // Returns null when there is no rule. Examples: an all-day span of 36 hours,
            // 129,600,000 ms, rounds up to P2D; a timed span of 90 minutes gives P5400S. End
            // before start keeps an existing duration; dtstart and dtend must be non-null.
            var duration: String?
            val rule = editEventModel.rrule
            duration = null
            if (!TextUtils.isEmpty(rule)) {
                val start = editEventModel.dtstart
                val end = editEventModel.dtend
                duration = editEventModel.duration
                val allDay = editEventModel.allDay
                val eventAllDay = allDay != null && allDay == 1
                if (end!! >= start!!) {
                    // Calculate the duration if the end time is after the start time.
                    if (eventAllDay) {
                        // Exactly one day, 86,400,000 ms, gives (86,400,000 + 86,399,999) /
                        // 86,400,000 = 1, so P1D; one more millisecond gives P2D.
                        val recurrenceDuration = end - start
                        // Round up to nearest day
                        val durationDays: Long =
                            (recurrenceDuration + DateUtils.DAY_IN_MILLIS - 1) / DateUtils.DAY_IN_MILLIS
                        duration = "P" + durationDays + "D"
                    } else {
                        // For non all day events we use seconds
                        val recurrenceDuration = (end - start) / DateUtils.SECOND_IN_MILLIS
                        duration = "P" + recurrenceDuration + "S"
                    }
                } else if (TextUtils.isEmpty(duration)) {
                    // If there's no existing duration and the end time is before the
                    // start time, fall back to a default duration.
                    if (eventAllDay) {
                        duration = "P1D" // 1 day
                    } else {
                        duration = "P3600S" // 1 hour
                    }
                }
            }
            return duration
        }

        /**
         * Remove all reminders having the given event ID in the CalendarContractOPlus.Reminders table
         */
        fun addDeleteRemindersOp(
            ops: ArrayList<ContentProviderOperation>,
            isLocalGlobalEvent: Boolean,
            sourceEventsUri: Uri?
        ) {
            // The event id is the last path segment of the URI as read by ContentUris.parseId; a
            // null URI adds nothing.
            if (null != sourceEventsUri) {
                val args = arrayOf(ContentUris.parseId(sourceEventsUri).toString())
                val builder =
                    ContentProviderOperation.newDelete(CalendarContractOPlus.Reminders.getContentUri(isLocalGlobalEvent))
                builder.withSelection("event_id=?", args)
                ops.add(builder.build())
            }
        }

        private fun applyEventBatch(
            isLocalGlobalEvent: Boolean,
            canCrossProfile: Boolean,
            ops: ArrayList<ContentProviderOperation>,
            editEventModel: EventEntity
        ) {
            // Applies ops in one applyBatch on the local or merged authority. With canCrossProfile
            // the cross-profile resolver is used, and below Android R there is none, so nothing is
            // applied and the save is reported as failed. Exceptions from applyBatch are not
            // caught here and reach the caller.
            val mergeAuthority = CalendarContractOPlus.getAuthority(isLocalGlobalEvent)
            var resolver: ContentResolver? = OPlusCalendarApplication.getApplication().contentResolver
            if (canCrossProfile) {
                resolver = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    CrossProfileUtils.getCrossProfileResolver(OPlusCalendarApplication.getApplication())
                } else {
                    null
                }
            }
            var results: Array<ContentProviderResult>? = null
            if (resolver != null) {
                results = resolver.applyBatch(mergeAuthority, ops)
            }
            // Walks the operations in order and takes the result URI of the first insert whose
            // path starts with the events path as the saved event's id; when the batch only
            // updates, editEventModel.id keeps its value.
            if (ops.size > 0 && results != null) {
                for (i in ops.indices) {
                    val op = ops[i]
                    val localPrefix = CalendarContractOPlus.Events.getContentUri(isLocalGlobalEvent).encodedPath ?: ""
                    if (op.isInsert) {
                        val opPath = op.uri.encodedPath
                        // The first insert into the events table is the saved event
                        if (opPath != null && opPath.startsWith(localPrefix)) {
                            val newEventUri = results[i].uri
                            editEventModel.id = ContentUris.parseId(newEventUri!!)
                            Logger2.info(TAG, "batchSaveEvent, saveEvent create eventId = " + editEventModel.id)
                            break
                        }
                    }
                }
            }

            // A missing or empty result array is the only case reported as a failure.
            if (results == null || results.isEmpty()) {
                Logger2.info(TAG, "batchSaveEvent, saveEvent fail = " + editEventModel.id)
                DataReport.reportSaveFailure("saveEvent_fail")
            }
        }

        /**
         * 编辑时保存事件
         */
        fun saveEvent(
            editEvent: EventEntity,
            originalModel: EventEntity?,
            modifyWhich: Int,
            isLocalEvent: Boolean
        ): Boolean {
            // Same as saveEventWhenEditOrCreate with cross-profile writing off.
            return saveEventWhenEditOrCreate(
                editEvent,
                originalModel,
                modifyWhich,
                isLocalEvent,
                false
            )
        }

        fun resetEventForCopy(editEvent: EventEntity) {
            // Makes the entity insertable as a new row: no sync id, id -1 and a new localGlobalId;
            // the id stays -1 until applyEventBatch writes the inserted row's id.
            editEvent.syncId = null
            editEvent.id = -1
            // Assign a new local global id to the copy
            editEvent.localGlobalId = UuidGenerator.generate()
        }

        /**
         * 保存事件参与者信息
         */
        fun saveEventAttendees(
            eventId: Long,
            attendees: List<AttendeeEntity>,
            editEvent: EventEntity,
            originalModel: EventEntity?,
            modifyWhich: Int,
            oldAttendees: List<AttendeeEntity>,
            hasChangeAttendees: Boolean
        ) {
            // Writes attendees for eventId after the event batch. originalModel.id != editEvent.id
            // means the save inserted a new row whose id applyEventBatch wrote into editEvent, so
            // lists are inserted whole; equal ids mean the original row was kept and changes go
            // through the email diff.
            Logger2.info(TAG, "saveEventAttendees eventId:$eventId, modifyWhich:$modifyWhich, hasChangeAttendees:$hasChangeAttendees, attendees:$attendees, oldAttendees:$oldAttendees")
            // A create inserts the given list, with an organizer row where applicable, and nothing
            // when the list is empty.
            if (originalModel == null) {
                if (attendees.isNotEmpty()) {
                    insertEventAttendees(eventId, attendees, editEvent)
                }
            } else {
                // When the original does not recur its row was updated in place, so both branches
                // only run the email diff, and only when attendees changed.
                if (TextUtils.isEmpty(editEvent.rrule) && TextUtils.isEmpty(originalModel.rrule)) {
                    // 编辑一个普通事件
                    if (!hasChangeAttendees) return
                    updateAttendeesIfChanged(
                        eventId,
                        attendees,
                        oldAttendees,
                        editEvent.calendar
                    )
                } else if (TextUtils.isEmpty(originalModel.rrule)) { // 普通日程改成重复性日程
                    if (!hasChangeAttendees) return
                    updateAttendeesIfChanged(
                        eventId,
                        attendees,
                        oldAttendees,
                        editEvent.calendar
                    )
                } else { // 原来是重复性日程
                    when (modifyWhich) {
                        2 -> {
                            if (isSameInstance(editEvent, originalModel)) {
                                if (hasChangeAttendees && originalModel.id != editEvent.id) {
                                    // The saved row replaced the original, so it gets the full list.
                                    if (attendees.isNotEmpty()) {
                                        insertEventAttendees(eventId, attendees, editEvent)
                                    }
                                } else if (hasChangeAttendees) {
                                    // 已有参与者如果有变化
                                    updateEventAttendees(
                                        eventId,
                                        attendees,
                                        oldAttendees,
                                        editEvent.calendar
                                    )
                                } else {
                                    // Unchanged attendees on a new row are copied from
                                    // oldAttendees so the replacement keeps them.
                                    if (originalModel.id != editEvent.id && oldAttendees.isNotEmpty()) {
                                        insertEventAttendees(
                                            eventId,
                                            oldAttendees,
                                            editEvent
                                        )
                                    }
                                }
                                return
                            }
                            // Away from the first instance the edit is always a new row, so the
                            // new list when changed, else the old list, is inserted whole.
                            var savedAttendees = oldAttendees
                            if (hasChangeAttendees) {
                                savedAttendees = attendees
                            }
                            if (savedAttendees.isNotEmpty()) {
                                insertEventAttendees(eventId, savedAttendees, editEvent)
                            }
                        }

                        // modifyWhich 3 follows the same three cases as the first-instance branch
                        // of modifyWhich 2.
                        3 -> {
                            if (hasChangeAttendees && originalModel.id != editEvent.id) {
                                // The saved row replaced the series, so it gets the full list.
                                if (attendees.isNotEmpty()) {
                                    insertEventAttendees(eventId, attendees, editEvent)
                                }
                            } else if (hasChangeAttendees) {
                                updateEventAttendees(
                                    eventId,
                                    attendees,
                                    oldAttendees,
                                    editEvent.calendar
                                )
                            } else {
                                if (originalModel.id != editEvent.id && oldAttendees.isNotEmpty()) {
                                    insertEventAttendees(
                                        eventId,
                                        oldAttendees,
                                        editEvent
                                    )
                                }
                            }
                        }

                        1 -> {
                            // An exception is always a new row, so it receives the chosen list in
                            // full.
                            var savedAttendees = oldAttendees
                            if (hasChangeAttendees) {
                                savedAttendees = attendees
                            }
                            if (savedAttendees.isNotEmpty()) {
                                insertEventAttendees(eventId, savedAttendees, editEvent)
                            }
                        }
                    }

                }
            }
        }
    }
}
