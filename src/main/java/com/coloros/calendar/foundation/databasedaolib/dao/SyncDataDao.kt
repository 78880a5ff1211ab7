/*
 * Turns dirty rows from the calendar content provider into CloudMetaDataRecord entries for cloud
 * backup, and helps apply synced reminders back into the provider. The calendar builders and the
 * event builders each read a provider row into CalendarSyncData or EventSyncData with fromCursor.
 * They then pick an operation type from the row's sync id, deleted flag and resume marker, read
 * sysVersion from the JSON extensions, and serialize the whole object with Gson into the record's
 * fields. The event builders first pull the event's reminders through fillEventReminders, so the
 * serialized fields carry them. The reminder helpers only append ContentProviderOperation entries
 * to a caller-owned list, which the caller must apply as a batch.
 */
package com.coloros.calendar.foundation.databasedaolib.dao

import android.content.ContentProviderOperation
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.text.TextUtils
import app.util.AppContextHolder
import app.util.GsonUtil
import com.coloros.calendar.foundation.databasedaolib.agent.CalendarAccountHelper
import com.coloros.calendar.foundation.databasedaolib.agent.CalendarGroupSyncAgent
import com.coloros.calendar.foundation.databasedaolib.agent.CalendarSyncConstants
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEntity
import com.coloros.calendar.foundation.databasedaolib.entities.EventEntity
import com.coloros.calendar.foundation.databasedaolib.entities.cloudsync.CalendarSyncData
import com.coloros.calendar.foundation.databasedaolib.entities.cloudsync.EventSyncData
import com.coloros.calendar.foundation.databasedaolib.helper.ParseUtils
import com.coloros.calendar.framework.interfaceability.router.interfacebean.cloudsync.COperationType
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudMetaDataRecord
import log.Logger2
import org.json.JSONObject
import java.io.IOException

object SyncDataDao {

    /**
     * Matches local events that have never been synced (null _sync_id) and share a server event's
     * title, start time and all-day flag; getSameEventsForServer binds those three values in that
     * order.
     */
    private const val SELECTION_UNIQUE_EVENT_DATA = "title=? AND dtstart=? AND allDay=?" + " AND _sync_id is NULL"
    const val TAG = "SyncDataHelper"

    /**
     * Adds one calendar record built from the row at the cursor's current position, so the caller
     * must have moved the cursor onto a row first. Display color, name and remarks come from the
     * entity rather than the row. sysVersion stays 0 when the JSON extension cannot be parsed or
     * lacks the key, and becomes null when the key holds a non-numeric value. The choice follows
     * from this: an empty sync id with sysVersion null or non-zero gives Resume, any sync id gives
     * Replace, and an empty sync id with sysVersion 0 gives Create.
     */
    fun getMetaDataForCalendarEntity(calendarEntity: CalendarEntity,
                                     cursor: Cursor?,
                                     backupCalendarEntities: MutableList<CloudMetaDataRecord>) {
        var sysVersion: Long? = 0
        val calendarSyncData = CalendarSyncData().fromCursor(cursor)
        calendarSyncData.calendarColor = calendarEntity.calendarColor
        calendarSyncData.calendarDisplayName = calendarEntity.calendarDisplayName
        calendarSyncData.remarks = calendarEntity.remarks
        runCatching {
            val calendarJsonExtensions = JSONObject(calendarSyncData.calendarJsonExtensions)
            sysVersion = calendarJsonExtensions.getString("sysVersion").toLongOrNull()
        }
        // Example: syncId empty with extensions {"sysVersion":"7"} gives Resume; syncId empty with
        // no extensions keeps sysVersion at 0 and gives Create.
        val operationType = if (TextUtils.isEmpty(calendarEntity.syncId)
                && (sysVersion == null
                        || sysVersion != 0L)) {
            COperationType.Resume
        } else if (!TextUtils.isEmpty(calendarEntity.syncId)) {
            COperationType.Replace
        } else {
            COperationType.Create
        }

        val calendarCloudMetaRecord = CloudMetaDataRecord()
        // The record id is taken from the row data, not from the entity; the local global id is
        // used only when the row's sync id is null.
        calendarCloudMetaRecord.sysRecordId = calendarSyncData.syncId ?: calendarSyncData.localGlobalId
        calendarCloudMetaRecord.sysProtocolVersion = 1
        calendarCloudMetaRecord.sysDataType = 1
        calendarCloudMetaRecord.operatorType = operationType.value
        // A null sysVersion from a non-numeric value is written as 0.
        calendarCloudMetaRecord.sysVersion = sysVersion ?: 0L
        calendarCloudMetaRecord.sysRecordType = "calendar_table"
        calendarCloudMetaRecord.fields = GsonUtil.toJson(calendarSyncData)

        backupCalendarEntities.add(calendarCloudMetaRecord)
    }

    /**
     * Returns the subscribed calendars that are dirty or deleted, one CalendarSyncData per row. If
     * there are no such rows or the query gives no cursor, the list is empty. The cursor is closed
     * in every case.
     */
    fun getSubscribeCalendars(isLocal: Boolean): List<CalendarSyncData> {
        val subscribeCalendarEntities: MutableList<CalendarSyncData> = mutableListOf()
        var cursor: Cursor? = null
        try {
            val subscribeGroup = AppContextHolder.getContext().contentResolver
            log.Logger2.logEvent("query_event_", "SyncDataHelper getSubscribeCalendars ", 10)
            cursor = subscribeGroup.query(
                CalendarAccountHelper.asSyncAdapter(CalendarContractOPlus.Calendars.getContentUri(isLocal), arrayOf("heytap")),
                CalendarGroupSyncAgent.CALENDARS_PROJECTION,
                "(dirty = 1 OR deleted = 1) AND is_subscribe = 1",
                null,
                null
            )
            // moveToFirst is false for an empty result, so the do-while loop only runs when at
            // least one row exists.
            cursor?.let {
                if (it.moveToFirst()) {
                    Logger2.i("CalendarSyncAgent", "get subscribe dirtyData count=" + it.count)
                    do {
                        subscribeCalendarEntities.add(CalendarSyncData().fromCursor(it))
                    } while (it.moveToNext())
                }
            }
        } catch (e: IOException) {
            Logger2.e(TAG, "getSubscribeCalendars error, $e")
        } finally {
            cursor?.close()
        }
        return subscribeCalendarEntities
    }

    /**
     * Get event records from db for EventEntity
     */
    fun getEventMetaDataForEventEntity(it: EventEntity,
                                       cursor: Cursor?,
                                       backupEventEntities: MutableList<CloudMetaDataRecord>,
                                       isLocal: Boolean) {
        // sysVersion is read from the entity's JSON extensions, not from the cursor row; it
        // defaults to 0 when parsing fails.
        var sysVersion: Long? = 0
        val eventSyncData = EventSyncData().fromCursor(cursor)
        runCatching {
            val eventsJsonExtensions = JSONObject(it.eventsJsonExtensions)
            sysVersion = eventsJsonExtensions.getString("sysVersion").toLongOrNull()
        }
        // The decision uses the entity, not the row. An empty sync id gives Create even when the
        // entity is deleted. A sync id with deleted null or anything but 1 gives Replace, and only
        // a sync id together with deleted = 1 gives Delete.
        val operationType = if (TextUtils.isEmpty(it.syncId)) {
            COperationType.Create.value
        } else if (it.deleted == null || it.deleted != 1) {
            COperationType.Replace.value
        } else {
            COperationType.Delete.value
        }

        val rule = eventSyncData.rrule
        // An event with a recurrence rule that fails validation is left out of the backup list
        // altogether, and no error is reported.
        if (!rule.isNullOrEmpty() && !ParseUtils.validateRecurrenceRule(rule)) {
            return
        }

        // Reminders are loaded before serialization so that the fields JSON includes them.
        fillEventReminders(eventSyncData, isLocal)
        val eventCloudMetaRecord = CloudMetaDataRecord()
        eventCloudMetaRecord.sysRecordId = it.syncId ?: it.localGlobalId
        eventCloudMetaRecord.sysProtocolVersion = 1
        eventCloudMetaRecord.sysDataType = 1
        eventCloudMetaRecord.operatorType = operationType
        eventCloudMetaRecord.sysVersion = sysVersion ?: 0L
        eventCloudMetaRecord.sysRecordType = "event_table"
        eventCloudMetaRecord.fields = GsonUtil.toJson(eventSyncData)

        backupEventEntities.add(eventCloudMetaRecord)
    }

    /**
     * Adds one record for the calendar row at the cursor's current position, and skips subscribed
     * calendars (is_subscribe = 1). A deleted flag of 1 takes precedence over the sync id, so a
     * deleted calendar gets RecycleAndReplace whether it was synced or not. A sync1 value of
     * "need_resume" overrides every case with Resume. Example: deleted = 1 and sync1 =
     * "need_resume" gives Resume, while deleted = 0 with an empty sync id gives Create.
     */
    fun addCalendarMetadata(cursor: Cursor, backupCalendarEntities: MutableList<CloudMetaDataRecord>) {

        val calendarSyncData: CalendarSyncData = CalendarSyncData().fromCursor(cursor)
        val isSubscribe = calendarSyncData.isSubscribe
        if (isSubscribe != null && isSubscribe == 1) {
            return
        }
        var sysVersion: Long? = 0
        runCatching {
            val calendarJsonExtensions = JSONObject(calendarSyncData.calendarJsonExtensions)
            sysVersion = calendarJsonExtensions.getString("sysVersion").toLongOrNull()
        }
        val operationType: COperationType
        val deleted = calendarSyncData.deleted
        if (deleted != null && 1 == deleted) {
            operationType = COperationType.RecycleAndReplace
        } else if (TextUtils.isEmpty(calendarSyncData.syncId)) {
            operationType = COperationType.Create
        } else {
            operationType = COperationType.Replace
        }

        val realOperateType: COperationType
        if (calendarSyncData.sync1 == "need_resume") {
            realOperateType = COperationType.Resume
        } else {
            realOperateType = operationType
        }

        val calendarCloudMetaRecord = CloudMetaDataRecord()
        calendarCloudMetaRecord.sysRecordId = calendarSyncData.syncId ?: calendarSyncData.localGlobalId
        calendarCloudMetaRecord.sysProtocolVersion = 1
        calendarCloudMetaRecord.sysDataType = 1
        calendarCloudMetaRecord.operatorType = realOperateType.value
        calendarCloudMetaRecord.sysVersion = sysVersion ?: 0L
        calendarCloudMetaRecord.sysRecordType = "calendar_table"
        calendarCloudMetaRecord.fields = GsonUtil.toJson(calendarSyncData)
        backupCalendarEntities.add(calendarCloudMetaRecord)
    }

    /**
     * Get backup calendar
     */
    fun getBackupCalendar(isLocal: Boolean): List<CloudMetaDataRecord> {
        log.Logger2.logEvent("query_event_", "SyncDataHelper getBackupCalendar ", 10)
        val calendarCloudMetaRecords: MutableList<CloudMetaDataRecord> = mutableListOf()
        var cursor: Cursor? = null
        try {
            val subscribeGroup = AppContextHolder.getContext().contentResolver
            cursor = subscribeGroup.query(
                CalendarAccountHelper.asSyncAdapter(CalendarContractOPlus.Calendars.getContentUri(isLocal), arrayOf("heytap")),
                CalendarGroupSyncAgent.CALENDARS_PROJECTION,
                "(dirty = 1 OR deleted = 1) AND calendar_is_owner = 1",
                null,
                null
            )
            cursor?.let {
                if (it.moveToFirst()) {
                    Logger2.i(TAG, "get calender DirtyData() count=" + it.count)
                    do {
                        addCalendarMetadata(it, calendarCloudMetaRecords)
                    } while (it.moveToNext())
                }
            }
        } catch (e: IOException) {
            Logger2.e(TAG, "getBackupCalendar error, $e")
        } finally {
            cursor?.close()
        }
        return calendarCloudMetaRecords
    }

    @JvmStatic
    fun buildMetaDataForCalendarEntity(calendarEntity: CalendarEntity, isLocal: Boolean): List<CloudMetaDataRecord> {
        val backupCalendarEntities: MutableList<CloudMetaDataRecord> = mutableListOf()
        Logger2.logEvent("query_event_", "SyncDataHelper buildMetaDataForCalendarEntity ", 10)
        var cursor: Cursor? = null
        try {
            val contentResolver = AppContextHolder.getContext().contentResolver
            cursor = contentResolver.query(
                CalendarAccountHelper.asSyncAdapter(CalendarContractOPlus.Calendars.getContentUri(isLocal), arrayOf("heytap")),
                CalendarGroupSyncAgent.CALENDARS_PROJECTION,
                "_id=?",
                arrayOf(calendarEntity.id.toString()),
                null
            )
            // Only the first row is used; since the query matches on _id, at most one row is
            // expected.
            cursor?.let {
                if (it.moveToFirst()) {
                    getMetaDataForCalendarEntity(calendarEntity, it, backupCalendarEntities)
                }
            }
        } catch (e: IOException) {
            Logger2.e(TAG, "getBackupCalendar error, $e")
        } finally {
            cursor?.close()
        }
        return backupCalendarEntities
    }

    /**
     * Adds one event record for the cursor's current row. For the non-local provider, rows whose
     * mutators value is not exactly the given package string are skipped. Rows with an invalid
     * recurrence rule are skipped as well. The operation is chosen in this order: deleted = 1
     * gives RecycleAndReplace, then an empty sync id gives Create, otherwise Replace. A syncData1
     * of "need_resume" overrides all of these with Resume.
     */
    fun addEventMetaData(cursor: Cursor,
                         backupEventEntities: MutableList<CloudMetaDataRecord>,
                         isLocal: Boolean) {
        val eventSyncData = EventSyncData().fromCursor(cursor)
        if (!isLocal && eventSyncData.mutators != "com.oplus.calendar") {
            return
        }

        val rule = eventSyncData.rrule
        if (!rule.isNullOrEmpty() && !ParseUtils.validateRecurrenceRule(rule)) {
            return
        }

        fillEventReminders(eventSyncData, isLocal)
        // A missing or unparsable extension leaves sysVersion at 0, and a non-numeric value makes
        // it null, which is written as 0 below.
        var sysVersion: Long? = 0L
        runCatching {
            val eventsJsonExtensions = JSONObject(eventSyncData.eventsJsonExtensions)
            sysVersion = eventsJsonExtensions.getString("sysVersion").toLongOrNull()
        }
        val operationType: COperationType
        val deleted = eventSyncData.deleted
        operationType = if (deleted != null && 1 == deleted) {
            COperationType.RecycleAndReplace
        } else if (TextUtils.isEmpty(eventSyncData.syncId)) {
            COperationType.Create
        } else {
            COperationType.Replace
        }

        val realOperateType: COperationType
        if (eventSyncData.syncData1 == "need_resume") {
            realOperateType = COperationType.Resume
        } else {
            realOperateType = operationType
        }

        val eventCloudMetaRecord = CloudMetaDataRecord()
        eventCloudMetaRecord.sysRecordId = eventSyncData.syncId ?: eventSyncData.localGlobalId
        eventCloudMetaRecord.sysProtocolVersion = 1
        eventCloudMetaRecord.sysDataType = 1
        eventCloudMetaRecord.operatorType = realOperateType.value
        eventCloudMetaRecord.sysVersion = sysVersion ?: 0L
        eventCloudMetaRecord.sysRecordType = "event_table"
        eventCloudMetaRecord.fields = GsonUtil.toJson(eventSyncData)
        backupEventEntities.add(eventCloudMetaRecord)
    }


    /**
     * Gets the dirty event data in the local database.
     */
    fun getBackupEvents(isLocal: Boolean): List<CloudMetaDataRecord> {
        val eventCloudMetaRecords: MutableList<CloudMetaDataRecord> = mutableListOf()
        log.Logger2.logEvent("query_event_", "SyncDataHelper getBackupEvents ", 10)
        var cursor: Cursor? = null
        try {
            val contentResolver = AppContextHolder.getContext().contentResolver
            cursor = contentResolver.query(
                CalendarAccountHelper.asSyncAdapter(CalendarContractOPlus.Events.getContentUri(isLocal),
                    arrayOf(
                        "local account",
                        "heytap",
                        "shared@localhost",
                        "oplus_new_birthday_default_calendar",
                        "oplus_anniversary_default_calendar",
                        "oplus_countdown_default_calendar"
                    )),
                CalendarSyncConstants.EVENTS_PROJECTION,
                "(dirty = 1 OR deleted = 1) AND " +
                        "event_is_owner = 1 AND " +
                        "is_subscribe = 0",
                null,
                null
            )
            cursor?.let {
                if (it.moveToFirst()) {
                    Logger2.i("CalendarSyncAgent", "getDirtyData() count=" + it.count)
                    // Any exception thrown by a row ends the loop but keeps the records gathered
                    // so far. Rows after the failing one are not exported in that call.
                    try {
                        do {
                            addEventMetaData(it, eventCloudMetaRecords, isLocal)
                        } while (it.moveToNext())
                    } catch (e: Exception) {
                        Logger2.i(TAG, "getBackupEvents e:" + e.message)
                    }
                }
            }
        } catch (e: IOException) {
            Logger2.e(TAG, "getBackupEventsData error, $e")
        } finally {
            cursor?.close()
        }
        return eventCloudMetaRecords
    }

    /**
     * Added reminders to EventSyncData
     */
    fun fillEventReminders(eventSyncData: EventSyncData?, isLocal: Boolean?) {
        if (eventSyncData == null) return
        Logger2.logEvent("query_event_", "SyncDataHelper fillEventReminders ", 10)
        var cursor: Cursor? = null
        try {
            // The event id is concatenated into the selection rather than bound as an argument.
            val where = ("event_id" + "=" + eventSyncData.id)
            val contentResolver = AppContextHolder.getContext().contentResolver
            cursor = contentResolver.query(CalendarContractOPlus.Reminders.getContentUri(isLocal!!), CalendarSyncConstants.REMINDER_PROJECTION, where, null, null)
            if (cursor != null && cursor.count > 0) {
                eventSyncData.parseReminderFromCursor(cursor)
            }
        } catch (e: Exception) {
            Logger2.e("CalendarSyncAgent", "" + e)
        } finally {
            cursor?.close()
        }
    }

    /**
     * Get event records from db for EventEntity
     */
    fun buildMetaDataForEventEntity(data: List<EventEntity>,
                                    isLocal: Boolean): List<CloudMetaDataRecord> {
        val eventCloudMetaRecords: MutableList<CloudMetaDataRecord> = mutableListOf()
        val contentResolver = AppContextHolder.getContext().contentResolver
        Logger2.logEvent("query_event_", "SyncDataHelper buildMetaDataForEventEntity ", 10)
        var cursor: Cursor? = null
        try {
            data.forEach {
                // Close the previous entity's cursor before querying the next one
                cursor?.close()
                cursor = contentResolver.query(
                    CalendarAccountHelper.asSyncAdapter(CalendarContractOPlus.Events.getContentUri(isLocal),
                        arrayOf(
                            "local account",
                            "heytap",
                            "shared@localhost",
                            "oplus_new_birthday_default_calendar",
                            "oplus_anniversary_default_calendar",
                            "oplus_countdown_default_calendar"
                        )),
                    CalendarSyncConstants.EVENTS_PROJECTION,
                    "_id=?",
                    arrayOf(it.id.toString()),
                    null
                )
                // Positions the cursor on its row so fromCursor reads the matched event; a zero
                // count means the event was not found.
                cursor?.moveToFirst()
                if (cursor == null || cursor?.count == 0) {
                    return@forEach
                }
                getEventMetaDataForEventEntity(it, cursor!!, eventCloudMetaRecords, isLocal)
            }
        } catch (e: IOException) {
            Logger2.e(TAG, "buildMetaDataForEventEntity, error: $e")
        } finally {
            cursor?.close()
        }
        return eventCloudMetaRecords
    }

    /**
     * Get event records from db for EventSyncData type
     */
    fun getSameEventsForServer(serverData: EventSyncData?, checkCalendarLocalGlobalId: Boolean, isLocal: Boolean): List<EventSyncData> {
        val eventSyncDataList: MutableList<EventSyncData> = mutableListOf()
        if (serverData == null) return eventSyncDataList.toList()
        Logger2.logEvent("query_event_", "SyncDataHelper getSameEventsForServer ", 10)
        val title = serverData.title
        val dtStart = serverData.dtstart.toString()
        val allDay = serverData.allDay.toString()
        val uri = CalendarAccountHelper.asSyncAdapter(CalendarContractOPlus.Events.getContentUri(isLocal),
            arrayOf("local account",
                "heytap")
        )
        val contentResolver = AppContextHolder.getContext().contentResolver
        var query: Cursor? = null
        try {
            query = contentResolver.query(uri, null, SELECTION_UNIQUE_EVENT_DATA, arrayOf(title, dtStart, allDay), null)
            if (query != null && query.moveToFirst()) {
                Logger2.d(TAG, "checkEventDataUnique cursor.count=" + query.count)
                do {
                    val localEventData = EventSyncData().fromCursor(query)
                    // A local null dtend or lastDate is set to 0 when the server value is present,
                    // so the comparison sees a number on both sides instead of a null against a
                    // value.
                    if (localEventData.dtend == null && serverData.dtend != null) {
                        localEventData.dtend = 0
                    }
                    if (localEventData.lastDate == null && serverData.lastDate != null) {
                        localEventData.lastDate = 0
                    }
                    val hasSameKeywords = localEventData.hasSameKeywords(serverData, checkCalendarLocalGlobalId)
                    if (hasSameKeywords) {
                        eventSyncDataList.add(localEventData)
                    }
                } while (query.moveToNext())
            }
        } catch (e: IOException) {
            Logger2.e(TAG, "hasSameEventForServer query error.")
        } finally {
            query?.close()
        }
        Logger2.d(TAG, "hasSameEventForServer: To find same event for sync id: " + serverData.syncId + ", result: " + eventSyncDataList.size)
        return eventSyncDataList.toList()
    }

    /**
     * Queues two operations for one event: delete the reminder with the largest minutes value,
     * then insert the given reminder. The query is ordered by minutes descending, so the first row
     * holds that reminder, and column 0 of the projection is read as its id. Example: existing
     * reminders at 10 and 60 minutes lead to deleting the 60-minute one and inserting the new one.
     * If the event has no reminders, only the insert is queued.
     */
    private fun updateEarliestReminder(context: Context,
                                       operationList: ArrayList<ContentProviderOperation>,
                                       local: EventSyncData?,
                                       reminder: EventSyncData.ReminderSyncData,
                                       isLocal: Boolean) {
        if (local == null) return
        log.Logger2.logEvent("query_event_", "SyncDataHelper updateEarliestReminder ", 10)
        var cursor: Cursor? = null
        val contentResolver = context.contentResolver
        val reminderWhere = ("event_id" + "=" + local.id)
        try {
            cursor = contentResolver.query(CalendarContractOPlus.Reminders.getContentUri(isLocal),
                CalendarSyncConstants.REMINDER_PROJECTION, reminderWhere, null, "minutes" + " DESC")
            if (cursor != null && cursor.moveToFirst()) {
                val reminderId = cursor.getLong(0)
                operationList.add(ContentProviderOperation.newDelete(ContentUris.withAppendedId(
                    CalendarContractOPlus.Reminders.getSyncAdapterUri(isLocal,
                        arrayOf("local account",
                            "heytap")
                    ), reminderId
                )).build())
            }
            operationList.add(ContentProviderOperation.newInsert(
                CalendarContractOPlus.Reminders.getSyncAdapterUri(isLocal,
                    arrayOf("local account",
                        "heytap")
                )).withValues(reminder.toContentValues()).build())
        } catch (e: Exception) {
            Logger2.e("CalendarSyncAgent", "" + e)
        } finally {
            cursor?.close()
        }
    }

    /**
     * Replaces every reminder of the local event that has the same sync id. The work is skipped
     * only when reminders are present but hasAlarm is not 1. An empty list queues a delete of all
     * reminders, with no inserts. A non-empty list with hasAlarm = 1 queues the delete followed by
     * one insert per reminder. Example: reminders at 5 and 30 minutes with hasAlarm = 1 give one
     * delete and two inserts.
     */
    private fun dealNewReminder(reminders: List<EventSyncData.ReminderSyncData>,
                                data: EventSyncData,
                                context: Context,
                                operationList: ArrayList<ContentProviderOperation>,
                                isLocal: Boolean) {
        val hasAlarm = data.hasAlarm
        val haveAlarm = reminders.isNotEmpty() && hasAlarm == 1
        val checkReminders = reminders.isEmpty() || (reminders.isNotEmpty() && haveAlarm)
        log.Logger2.logEvent("query_event_", "SyncDataHelper dealNewReminder ", 10)
        if (checkReminders) {
            var cursor: Cursor? = null
            try {
                val contentResolver = context.contentResolver
                cursor = contentResolver.query(CalendarAccountHelper.asSyncAdapter(CalendarContractOPlus.Events.getContentUri(isLocal),
                    arrayOf(
                        "local account",
                        "heytap",
                        "shared@localhost",
                        "oplus_new_birthday_default_calendar",
                        "oplus_anniversary_default_calendar",
                        "oplus_countdown_default_calendar"
                    )),
                    CalendarSyncConstants.EVENTS_PROJECTION,
                    "_sync_id" + " = ?",
                    arrayOf(data.syncId),
                    null)
                // Only the first matching event row is used, and column 0 of the events projection
                // is read as its row id.
                if (cursor != null && cursor.count > 0) {
                    cursor.moveToNext()
                    val eventId = cursor.getInt(0)
                    // A non-positive id queues nothing, so the existing reminders stay in place.
                    if (eventId > 0) {
                        operationList.add(ContentProviderOperation.newDelete(CalendarContractOPlus.Reminders.getSyncAdapterUri(isLocal,
                            arrayOf("local account", "heytap"))).withSelection("event_id" + " = ?", arrayOf(eventId.toString())).build())
                        if (haveAlarm) {
                            reminders.forEach {
                                // Each reminder is pointed at the local event id before its values
                                // are built, since the server copy refers to no local row.
                                it.eventId = eventId
                                operationList.add(ContentProviderOperation.newInsert(
                                    CalendarContractOPlus.Reminders.getSyncAdapterUri(isLocal,
                                        arrayOf("local account",
                                            "heytap"))
                                ).withValues(it.toContentValues()).build())
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                Logger2.logException("CalendarSyncAgent", e)
            } finally {
                cursor?.close()
            }
        }
    }

    /**
     * Chooses how to write a synced event's reminders into the operation list; a null event does
     * nothing and null reminders count as an empty list. The new-reminder flag, or a local global
     * id equal to the sync id, leads to a full delete and re-insert. Otherwise, when recovery is
     * flagged, exactly one reminder whose minutes value is not -1 replaces the largest-minute
     * local reminder. Recovery with zero or several reminders queues nothing.
     */
    fun updateReminders(context: Context,
                        operationList: ArrayList<ContentProviderOperation>,
                        data: EventSyncData?,
                        isLocal: Boolean) {
        if (data == null) return
        val reminders = if (data.reminders != null) data.reminders!! else ArrayList()
        if (data.isNewReminderVersion || data.localGlobalId == data.syncId) {
            //查询再删除重新插入
            dealNewReminder(reminders, data, context, operationList, isLocal)
        } else if (data.isRecoveryReminders) {
            if (reminders.size == 1) {
                val it = reminders[0]
                if (it.minutes != -1) {
                    // The reminder is tied to this event's local row id before it is turned into
                    // insert values.
                    it.eventId = data.id
                    updateEarliestReminder(context, operationList, data, it, isLocal)
                }
            }
        }
    }
}
