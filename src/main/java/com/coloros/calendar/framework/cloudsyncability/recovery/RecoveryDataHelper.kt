/*
 * Restores cloud backup records for events, calendars and calendar subscriptions into a calendar
 * content provider. Each record's fields are parsed with Gson and compared with local rows found
 * through ContentResolver queries. The resulting inserts, updates and deletes are gathered into
 * one ContentProviderOperation list, which is applied with a single applyBatch at the end of each
 * restore call. The isLocal flag picks the content URI and authority. In merged-provider mode the
 * public entry points write to the non-local provider and, on success, remove the matching rows
 * from the local one. For events, the calendar map has to be filled first, then records are
 * pre-processed and sorted so originals are inserted before their exceptions, and only then is
 * each event matched against local rows.
 */
package com.coloros.calendar.framework.cloudsyncability.recovery

import android.content.ContentProviderOperation
import android.content.ContentResolver
import android.database.Cursor
import android.text.TextUtils
import com.coloros.calendar.foundation.databasedaolib.agent.CalendarAccountHelper
import com.coloros.calendar.foundation.databasedaolib.agent.CalendarSyncConstants
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus
import com.coloros.calendar.foundation.databasedaolib.dao.CalendarDetailDao
import com.coloros.calendar.foundation.databasedaolib.dao.SyncDataDao
import com.coloros.calendar.foundation.databasedaolib.entities.EventEntity
import com.coloros.calendar.foundation.databasedaolib.entities.cloudsync.CalendarSyncData
import com.coloros.calendar.foundation.databasedaolib.entities.cloudsync.EventSyncData
import com.coloros.calendar.foundation.databasedaolib.helper.DataBaseMergeUtil
import com.coloros.calendar.foundation.databasedaolib.helper.DefaultCalendarUtils
import com.coloros.calendar.foundation.databasedaolib.helper.ParseUtils
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.framework.cloudsyncability.CalendarConflictResolver
import com.coloros.calendar.framework.cloudsyncability.CalendarDBHelper
import com.coloros.calendar.framework.cloudsyncability.CloudSyncHelper
import com.coloros.calendar.framework.interfaceability.router.interfacebean.cloudsync.SubscribeEntity
import com.google.gson.Gson
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudMetaDataRecord
import log.Logger2 as Logger
import org.json.JSONException
import org.json.JSONObject
import app.statistics.EventReporter
import app.util.AppContextHolder
import java.io.IOException

object RecoveryDataHelper {

    private const val TAG: String = "RecoveryDataHelper"

    private const val EVENT_LOST_TAG = "EVENT_LOST_RecoveryDataHelper"

    /**
     * One Gson instance parses the fields JSON of every event, calendar and subscription record in
     * this object.
     */
    private val gson = Gson()

    /**
     * Passed to asSyncAdapter on every event query, insert, update and delete here, so those
     * operations are issued as sync adapter for these account names.
     */
    private val CAN_CLOUD_ACCOUNT_NAMES = arrayOf(
        "local account",
        "heytap",
        "shared@localhost",
        "oplus_new_birthday_default_calendar",
        "oplus_anniversary_default_calendar",
        "oplus_countdown_default_calendar"
    )

    /**
     * Fragment matched against calendar subscribe URLs. A match sets a fixed mutators value on
     * inserted events and makes needRecoveryToCloud return false. It is a public var, so callers
     * can replace it at runtime.
     */
    var SUBSCRIBE_URL_TT: String = "oa.example/api/events/"

    /**
     * Cached default calendar ids, filled lazily by setDefaultCalendarId. They stay -1 until the
     * matching calendar is found, and keep their value for the rest of the process.
     */
    private var sNewBirthdayCalendarId = -1
    private var sAnniversaryCalendarId = -1
    private var sCountdownCalendarId = -1

    /**
     * Parses one cloud event record and normalises its fields. A live record (sysStatus 0) is
     * queued in eventList. Any other status builds its delete or version operations straight away
     * through dealSysStatusDelete. Every exception, including a Gson failure on malformed fields,
     * is logged and the record is skipped without being rethrown.
     */
    fun preDealServerData(
        it: CloudMetaDataRecord?,
        eventList: MutableList<EventSyncData>,
        contentResolver: ContentResolver,
        isOpenSwitch: Boolean,
        operationList: ArrayList<ContentProviderOperation>,
        isLocal: Boolean,
        calendarMap: HashMap<String?, CalendarSyncData>? = null
    ) {
        try {
            val data = gson.fromJson(it?.fields, EventSyncData::class.java)

            // A missing or unparsable extension string falls back to an empty object, so the
            // server version can still be stored.
            val ext = try {
                JSONObject(data.eventsJsonExtensions)
            } catch (e: Throwable) {
                JSONObject()
            }
            // The server version is stored as a string under sysVersion. updateSysVersion later
            // copies it onto local rows.
            ext.putOpt("sysVersion", it?.sysVersion.toString())
            data.eventsJsonExtensions = ext.toString()

            // The record id becomes the event's _sync_id, which is the key used to look up
            // matching local rows.
            data.syncId = it?.sysRecordId

            data.dirty = 0

            /*标题为空 删除*/
            if (TextUtils.isEmpty(data.title)) {
                // The event is not dropped here: it continues through the flow flagged both
                // deleted and dirty.
                data.deleted = 1
                data.dirty = 1
            } else {
                data.dirty = 0
            }

            // These values are snapshotted before the checks, so the rrule check below compares
            // the original lastDate and dtend even if they have just been cleared. For example,
            // with dtstart 100, dtend 50 and lastDate 80, both are cleared, and the rrule test
            // then compares 80 <= 50.
            val lastDate: Long? = data.lastDate
            val dtstart: Long? = data.dtstart
            val dtend: Long? = data.dtend
            // A lastDate earlier than dtstart is dropped. For example, dtstart 1000 and lastDate
            // 900 leave lastDate null. The dtend check below works the same way.
            if (lastDate != null && dtstart != null) {
                if (lastDate < dtstart!!) {
                    data.lastDate = null
                }
            }
            if (dtend != null && dtstart != null) {
                if (dtend < dtstart!!) {
                    data.dtend = null
                }
            }
            // lastDate <= dtend
            val eventRrule: String? = data.rrule
            // For recurring events, a lastDate that is not after dtend is cleared. With dtend
            // 2000, a lastDate of 2000 is cleared and a lastDate of 2500 is kept.
            if (!eventRrule.isNullOrEmpty() && lastDate != null && dtend != null) {
                if (lastDate <= dtend) {
                    data.lastDate = null
                }
            }

            // Only sysStatus 0 counts as live; every other value takes the deletion path.
            if (it?.sysStatus == 0) {
                // Duplicates are judged only by title, start, end, rrule and forceReminder, not by
                // localGlobalId. The first queued record wins, and later matches are logged and
                // discarded.
                val eventSyncData: EventSyncData? = eventList.firstOrNull { item ->
                    item.title == data.title &&
                    item.dtstart == data.dtstart &&
                    item.dtend == data.dtend &&
                    item.rrule == data.rrule &&
                    item.forceReminder == data.forceReminder
                }
                /*丢弃重复数据*/
                if (eventSyncData == null) {
                    eventList.add(data)
                } else {
                    Logger.i(TAG, "data is repeat, drop it, event: ${eventSyncData.localGlobalId}")
                }
            } else {
                // Deleted records never reach eventList. Their operations go into operationList
                // ahead of any operations built later for live events.
                dealSysStatusDelete(
                    data,
                    contentResolver,
                    isOpenSwitch,
                    operationList,
                    isLocal,
                    calendarMap
                )
            }
        } catch (e: Throwable) {
            Logger.e(TAG, "dealRecoveryEvents error: ${e.message}")
        }
    }

    /**
     * Uses a stable sort that moves events without originalLocalGlobalId ahead of those that have
     * one, keeping relative order inside each group. For example, [exception A, original B,
     * exception C, original D] becomes [B, D, A, C]. Originals are therefore inserted first, and
     * addNewEvent can record their operation index before their exceptions need it.
     */
    fun sortEventsList(eventList: MutableList<EventSyncData>) {
        eventList.sortWith { o1, o2 ->
            val originalIsNull = o1.originalLocalGlobalId == null
            val originalIsNull2 = o2.originalLocalGlobalId == null
            // o1、o2都为null或都不为null
            if ((originalIsNull && originalIsNull2) || (!originalIsNull && !originalIsNull2)) {
                0
            } else if (originalIsNull) {
                // o1 没有原始事件而o2有，将没有的放在前边，先处理
                -1
            } else {
                // 反过来
                1
            }
        }
    }

    /**
     * 恢复全量事件数据与本地进行融合
     */
    fun dealRecoveryEvents(res: List<CloudMetaDataRecord?>?, isOpenSwitch: Boolean) {
        // The merged-provider check picks the target: merged mode restores into the non-local
        // provider, and otherwise the local provider is used.
        if (DataBaseMergeUtil.isCalendarProviderMergeVerison(AppContextHolder.getApplication())) {
            val isSucc = dealRecoveryEvents(res, isOpenSwitch, false)
            if (isSucc) {
                // 合并版本中，删除本地库中对应的事件
                res?.let {
                    it.forEach { cloudMeta ->
                        val fields = cloudMeta?.fields
                        if (!fields.isNullOrEmpty()) {
                            val eventSyncData = gson.fromJson(cloudMeta?.fields, EventSyncData::class.java)
                            try {
                                AppContextHolder.getApplication().contentResolver.delete(
                                    CalendarAccountHelper.asSyncAdapter(
                                        CalendarContractOPlus.Events.getContentUri(true),
                                        CAN_CLOUD_ACCOUNT_NAMES
                                    ),
                                    "event_local_global_id=?",
                                    arrayOf(eventSyncData.localGlobalId)
                                )
                            } catch (e: Throwable) {
                                Logger.e(TAG, "delete err:${e.message}")
                            }
                        }
                    }
                }
            }
        } else {
            // In the non-merged case the success result is not used.
            dealRecoveryEvents(res, isOpenSwitch, true)
        }
    }

    /**
     * Fills calendarMap with every calendar row, deleted ones included, keyed by
     * calendar_local_global_id and holding the row _id and subscribe_url. Rows without that column
     * or value share the key "", so the last such row wins. On an exception the error is logged
     * and the map stays partly filled.
     */
    private fun findLocalCalendars(contentResolver: ContentResolver,
                                   calendarMap: HashMap<String?, CalendarSyncData>, isLocal: Boolean) {
        // 查询本地日历列表map(查询所有日历，包含已经删除的)
        try {
            Logger.d("query_event_", "$TAG findLocalCalendars ", 10)
            var cursorCL: Cursor? = null
            try {
                cursorCL = contentResolver.query(
                    CalendarContractOPlus.Calendars.getContentUri(isLocal),
                    null,
                    null,
                    null,
                    null
                )
                if (cursorCL != null && cursorCL.count > 0) {
                    // The count > 0 guard makes moveToFirst land on a row. The loop then ends when
                    // moveToNext reports no further row.
                    cursorCL.moveToFirst()
                    while (true) {
                        val calendarSyncData = CalendarSyncData()
                        var columnIndex = cursorCL.getColumnIndex("_id")
                        if (0 <= columnIndex) {
                            calendarSyncData.id = cursorCL.getInt(columnIndex)
                        }

                        // columnIndex 为-1时，getString时会发生异常
                        columnIndex = cursorCL.getColumnIndex("calendar_local_global_id")
                        val calIdStr = if (columnIndex < 0) {
                            ""
                        } else {
                            cursorCL.getString(columnIndex) ?: ""
                        }
                        columnIndex = cursorCL.getColumnIndex("subscribe_url")
                        if (0 <= columnIndex) {
                            val url = cursorCL.getString(columnIndex)
                            calendarSyncData.subscribeUrl = url ?: ""
                        }

                        // When two rows share a global id, the later row replaces the earlier
                        // entry.
                        calendarMap[calIdStr] = calendarSyncData
                        if (!cursorCL.moveToNext()) {
                            break
                        }
                    }
                }
            } catch (e: IOException) {
                Logger.e(TAG, "recoveryEvents: ${e.message}")
            } finally {
                // The cursor is closed on both the success and the failure path.
                cursorCL?.close()
            }
        } catch (e: Throwable) {
            Logger.e(TAG, "recoveryEvents: ${e.message}")
        }
    }

    /**
     * Returns false for null or empty input, for a null lookup cursor, or when the batch is empty,
     * fails or yields no results. It returns true only when applyBatch returns results. The steps
     * are: build the calendar map, pre-process every record, sort, then query local rows by
     * _sync_id for each event and dispatch on the row count.
     */
    fun dealRecoveryEvents(res: List<CloudMetaDataRecord?>?, isOpenSwitch: Boolean, isLocal: Boolean): Boolean {
        if (res.isNullOrEmpty()) {
            Logger.i(TAG, "recovery events return empty and isLocal: $isLocal")
            return false
        }

        val contentResolver = AppContextHolder.getApplication().contentResolver
        val operationList = ArrayList<ContentProviderOperation>()
        // 查询本地日历列表map(查询所有日历，包含已经删除的)
        val calendarMap = HashMap<String?, CalendarSyncData>()
        //key: localGlobalId, value: 插入操作在ops中的下标
        val orignalMap = HashMap<String?, Int>()

        findLocalCalendars(contentResolver, calendarMap, isLocal)

        val eventList = mutableListOf<EventSyncData>()
        for (it in res) {
            // Records with null or empty fields are skipped before any parsing.
            if (!it?.fields.isNullOrEmpty()) {
                preDealServerData(it, eventList, contentResolver, isOpenSwitch, operationList, isLocal, calendarMap)
            }
        }

        sortEventsList(eventList)

        for (it in eventList) {

            // 按syncId查询本地事件，无syncId时跳过
            var cursorSync: Cursor? = null
            try {
                // Events without a syncId are only logged and produce no operations.
                if (!it.syncId.isNullOrEmpty()) {
                    Logger.d("query_event_", "$TAG dealRecoveryEvents ", 10)
                    cursorSync = contentResolver.query(
                        CalendarAccountHelper.asSyncAdapter(
                            CalendarContractOPlus.Events.getContentUri(isLocal),
                            CAN_CLOUD_ACCOUNT_NAMES
                        ),
                        CalendarSyncConstants.EVENTS_PROJECTION,
                        "_sync_id = ?",
                        arrayOf(it.syncId ?: ""), null
                    )
                    val calendarLocalGlobalId = it.calendarLocalGlobalId
                    // With a calendarLocalGlobalId, the id comes from calendarMap and is null if
                    // that calendar is not known locally. Without one, 1 is used. For example, an
                    // id missing from the map gives null: a subscribed event is then skipped, and
                    // any other event gets calendarId 1.
                    val calendarId: Int? = if (calendarLocalGlobalId != null) {
                        calendarMap[calendarLocalGlobalId]?.id
                    } else {
                        1
                    }
                    // The continue still runs the finally block, so the cursor is closed.
                    if (it.isSubscribe == 1 && (calendarId == null || calendarId <= 0)) {
                        Logger.i(TAG, "calendarId: $calendarId, calendarLocalGlobalId: $calendarLocalGlobalId")
                        continue
                    }
                    it.calendarId = calendarId ?: 1

                    // A null cursor ends the whole run with false, and every operation gathered so
                    // far, including deletions from preDealServerData, is left unapplied.
                    if (cursorSync == null) {
                        Logger.i(TAG, "cursorSync null return")
                        return false
                    }
                    if (cursorSync.count == 1) {
                        dealLocalHaveOneEventData(cursorSync, it, calendarId, isOpenSwitch, operationList, isLocal)
                    } else if (cursorSync.count > 1) {
                        Logger.i(TAG, "cursorSync count > 1")
                        DataReport.reportEvent("dealRecoveryEvents_cursorSync_count_greater_than_1")
                        // Several local rows share this syncId. The case is reported before the
                        // rows are reduced to one.
                        dealLocalHaveManyEventData(cursorSync, it, calendarId, operationList, isLocal)
                    } else {
                        // 本地没有相同syncId的事件
                        dealLocalNoEventData(it, operationList, calendarMap, orignalMap, isLocal)
                    }
                } else {
                    Logger.i(TAG, "return syncId isNullOrEmpty, ${it.localGlobalId}")
                }
            } catch (e: IOException) {
                // A failure on one event is logged and the loop moves on to the next event.
                Logger.e(TAG, e.message)
            } catch (e: Throwable) {
                Logger.e(TAG, "dealRecoveryEvents error: ${e.message}")
            } finally {
                cursorSync?.close()
            }
        }

        // 批量提交
        return dealRecoveryEventsBatchApply(isLocal, operationList)
    }

    /**
     * cursor.count > 1
     */
    fun dealLocalHaveManyEventData(cursorSync: Cursor?, it: EventSyncData, calendarId: Int?,
                                   operationList: ArrayList<ContentProviderOperation>,
                                   isLocal: Boolean
    ) {
        // Reduces the local rows sharing one syncId to a single kept row, tracked by firstId. The
        // first row keeps its content and only gets the server version when it is dirty and newer;
        // otherwise the server data overwrites it. A later row that is dirty and newer becomes the
        // kept row and the previously kept one is deleted. Every other later row is deleted. For
        // example, with rows [1 clean, 2 dirty newer, 3 clean], row 1 is first updated and then
        // deleted, row 2 keeps its content with the new version, and row 3 is deleted.
        var firstId = 0
        var count = 0
        cursorSync?.let { cursor ->
            if (cursor.count == 0) {
                return@let
            }
            cursor.moveToFirst()
            do {
                val localEvent = EventSyncData().fromCursor(cursor)
                // 保留有修改的事件，删除其余与syncId相同的事件
                if (count == 0) {
                    // 当前处理的是首个
                    Logger.i(TAG, "local events count = 0")
                    firstId = localEvent.id!!
                    // The local row wins only when it is dirty and its updateTime is strictly
                    // greater. Equal times let the server data overwrite it.
                    if (localEvent.dirty == 1 && localEvent.updateTime > it.updateTime) {
                        // 首个有dirty，保留首个event不变，只改v字段
                        updateSysVersion(operationList, it, localEvent, isLocal = isLocal)
                    } else {
                        // 首个无dirty，服务端数据覆盖首个数据
                        it.id = localEvent.id
                        // A null or 1 calendarId means no specific local calendar was resolved, so
                        // setDefaultCalendarId picks one from the event's hasExtendedProperties
                        // type.
                        it.calendarId = if (calendarId == null || calendarId == 1) {
                            setDefaultCalendarId(it, isLocal)
                        } else {
                            calendarId
                        }
                        // updateEvent queues nothing when the rrule is invalid, but the reminders
                        // are still updated afterwards.
                        updateEvent(operationList, localEvent.id!!.toLong(), it, isLocal)
                        SyncDataDao.updateReminders(
                            AppContextHolder.getApplication(),
                            operationList,
                            it,
                            isLocal
                        )
                    }
                } else {
                    if (localEvent.dirty == 1 && localEvent.updateTime > it.updateTime) {
                        // 当前event有dirty
                        updateSysVersion(operationList, it, localEvent, isLocal = isLocal)
                        // 删除首个event，修改firstId缓存
                        deleteEvent(operationList, firstId.toLong(), isLocal)
                        // firstId now points at the newly kept row, so a later dirty row can
                        // delete it in turn.
                        firstId = localEvent.id!!
                    } else {
                        // 当前event无dirty，删除
                        deleteEvent(operationList, localEvent.id!!.toLong(), isLocal)
                    }
                }
                count++
            } while (cursor.moveToNext())
        }
    }

    /**
     * cursor.count = 1
     */
    fun dealLocalHaveOneEventData(cursorSync: Cursor?, it: EventSyncData, calendarId: Int?,
                                  isOpenSwitch: Boolean,
                                  operationList: ArrayList<ContentProviderOperation>,
                                  isLocal: Boolean,
    ) {

        // Reconciles the single local row with the server event. With the switch open, a locally
        // deleted row is revived by overwriting it with live server data. Otherwise a dirty local
        // row that is newer keeps its content and only receives the version. Live server data
        // overwrites the row. Server-deleted data either stamps the row with version and
        // need_resume (switch open) or deletes it (switch closed).
        cursorSync?.let { cursor ->
            if (cursor.count == 0) {
                return@let
            }
            cursor.moveToFirst()
            Logger.i(TAG, "local events count = 1")
            val localEvent = EventSyncData().fromCursor(cursor)
            // The calendarId is resolved before branching, so it is part of the values written by
            // any updateEvent below.
            it.calendarId = if (calendarId == null || calendarId == 1) {
                setDefaultCalendarId(it, isLocal)
            } else {
                calendarId
            }
            if (isOpenSwitch) {
                if (localEvent.deleted == 1 && it.deleted != 1) {
                    // 本地已删除，服务有数据，存服务端数据
                    Logger.i(TAG, "local events deleted, but server data not, when open switch, store server data\uff0c ${it.title}")
                    it.id = localEvent.id
                    updateEvent(operationList, localEvent.id!!.toLong(), it, isLocal)
                    SyncDataDao.updateReminders(
                        AppContextHolder.getApplication(),
                        operationList,
                        it,
                        isLocal
                    )
                    return@let
                }
            }

            // The local row wins only when it is dirty and strictly newer than the server copy. In
            // that case only its extension JSON and dirty flag change.
            if (localEvent.dirty == 1 && localEvent.updateTime > it.updateTime) {
                // 本地数据有修改，更新version
                Logger.i(TAG, "user changed local event, and updateTime > server, update local data sysVersion")
                updateSysVersion(operationList, it, localEvent, isLocal, isLocal)
            } else {
                // 本地更新
                if (it.deleted != 1) {
                    it.id = localEvent.id
                    updateEvent(operationList, localEvent.id!!.toLong(), it, isLocal)
                    SyncDataDao.updateReminders(
                        AppContextHolder.getApplication(),
                        operationList,
                        it,
                        isLocal
                    )
                } else {
                    // With the switch open, the local row is kept and flagged need_resume. With it
                    // closed, the row is deleted and the deletion is reported.
                    if (isOpenSwitch) {
                        // 服务端已删除，更新本地Version
                        updateSysVersion(operationList, it, localEvent, true, isLocal)
                    } else {
                        Logger.i(TAG, "dealLocalHaveOneEventData_delete_local_event")
                        DataReport.reportEventValue("dealLocalHaveOneEventData_delete_local_event", localEvent.id?.toString())
                        deleteEvent(operationList, localEvent.id!!.toLong(), isLocal)
                    }
                }
            }
        }
    }

    /**
     * cursor.count = 0
     */
    fun dealLocalNoEventData(it: EventSyncData, operationList: ArrayList<ContentProviderOperation>,
                             calendarMap: HashMap<String?, CalendarSyncData>,
                             orignalMap: HashMap<String?, Int>,
                             isLocal: Boolean) {
        // 本地有内容相同的事件时，保留最新修改的一个，否则新增
        val sameEvents = SyncDataDao.getSameEventsForServer(it, true, isLocal)
        // When content-matching local events exist, the dirty one with the largest updateTime
        // survives and all others are deleted. If none is dirty, the maximum is null, so every
        // match is kept and stamped with the server version. For example, [A dirty t=5, B dirty
        // t=9, C clean] keeps B and deletes A and C.
        if (sameEvents.isNotEmpty()) {
            val maxUpdateTimeDirtyEvent = sameEvents.filter { e -> e.dirty == 1}.maxByOrNull { e ->
                e.updateTime
            }
            sameEvents.forEach { localEvent ->
                if (localEvent != maxUpdateTimeDirtyEvent && maxUpdateTimeDirtyEvent != null) {
                    Logger.i(TAG, "dealLocalNoEventData sameEvents ${localEvent.localGlobalId}")
                    DataReport.reportEventValue("dealLocalNoEventData-sameEvents", localEvent.localGlobalId)
                    deleteEvent(operationList, localEvent.id!!.toLong(), isLocal)
                } else {
                    updateSysVersion(operationList, it, localEvent, isLocal = isLocal)
                }
            }
        } else {
            // No local event matches by syncId or content, so the server event is inserted as a
            // new row.
            addNewEvent(operationList, it, calendarMap, orignalMap, isLocal)
        }
    }

    /**
     * 处理服务端已删除的事件
     */
    private fun dealSysStatusDelete(eventSyncData: EventSyncData, contentResolver: ContentResolver,
                                    isOpenSwitch: Boolean, operationList: ArrayList<ContentProviderOperation>,
                                    isLocal: Boolean,
                                    calendarMap: HashMap<String?, CalendarSyncData>? = null
    ) {
        // 本地保留并更新版本号，或删除
        var cursor: Cursor? = null
        // Handles a server-deleted record straight away, using only the first local row with the
        // same _sync_id. With the switch open and a subscribe URL that passes needRecoveryToCloud,
        // the row is kept, flagged need_resume and given the server version. In every other case
        // it is deleted. Without a syncId nothing is queued.
        try {
            if (eventSyncData.syncId.isNullOrEmpty()) {
                // 无syncId，不处理
                return
            }
            Logger.d("query_event_", "$TAG dealSysStatusDelete ", 10)
            cursor = contentResolver.query(
                CalendarContractOPlus.Events.getContentUri(isLocal), CalendarSyncConstants.EVENTS_PROJECTION,
                "_sync_id=?", arrayOf(eventSyncData.syncId.toString()), null
            )
            if (cursor != null && cursor.count > 0) {
                cursor.moveToFirst()
                val localEvent = EventSyncData().fromCursor(cursor)
                // A calendar missing from calendarMap, or a null map, gives an empty URL, which is
                // then tested by needRecoveryToCloud.
                val subscribeUrl: String =
                    calendarMap?.get(localEvent.calendarLocalGlobalId.toString())?.subscribeUrl ?: ""
                if (isOpenSwitch && needRecoveryToCloud(subscribeUrl)) {
                    updateSysVersion(operationList, eventSyncData, localEvent, true, isLocal)
                } else {
                    deleteEvent(operationList, localEvent.id!!.toLong(), isLocal)
                }
            } else {
                Logger.i(TAG, "preDealServerData cursor null")
            }
        } finally {
            cursor?.close()
        }
    }

    /**
     * 将服务端版本号写入本地事件
     */
    fun updateSysVersion(ops: ArrayList<ContentProviderOperation>, serverData: EventSyncData,
                         localEvent: EventSyncData, isResume: Boolean = false, isLocal: Boolean) {
        // Copies the server sysVersion into the local row's extension JSON, sets dirty to 1,
        // optionally sets syncData1 to need_resume, and queues a full update of the local row with
        // its own values. Unlike preDealServerData, unparsable JSON is not replaced here. The
        // JSONObject constructor throws, the error is logged, and no operation is queued.
        try {
            val serverSysVersion = JSONObject(serverData.eventsJsonExtensions)
                .opt("sysVersion")
            val localJsonExtension = JSONObject(localEvent.eventsJsonExtensions)
            // putOpt ignores a null value, so a server record without a sysVersion leaves the
            // local version unchanged.
            localJsonExtension.putOpt("sysVersion", serverSysVersion?.toString())
            localEvent.eventsJsonExtensions = localJsonExtension.toString()
            if (isResume) {
                localEvent.syncData1 = "need_resume"
            }
            localEvent.dirty = 1
            updateEvent(ops, localEvent.id!!.toLong(), localEvent, isLocal)
        } catch (e: Throwable) {
            Logger.e(TAG, "updateSysVersion error, ${e.message}")
        }
    }

    fun addNewEvent(ops: ArrayList<ContentProviderOperation>, backupEventEntity: EventSyncData,
                    calendarMap: HashMap<String?, CalendarSyncData>, originalMap: HashMap<String?, Int>, isLocal: Boolean) {
        // Builds insert operations for a server event that has no local counterpart. The calendar
        // comes from calendarMap, and a missing calendar or id 1 falls back to
        // setDefaultCalendarId. An empty timezone takes CloudSyncHelper.mTimeZone.
        val calendar = backupEventEntity.calendarLocalGlobalId?.let { calendarMap[it] }
        backupEventEntity.calendarId = if (calendar?.id == null || calendar.id == 1) {
            setDefaultCalendarId(backupEventEntity, isLocal) } else { calendar.id!! }

        if (backupEventEntity.eventTimezone.isNullOrEmpty()) {
            backupEventEntity.eventTimezone = CloudSyncHelper.mTimeZone
        }

        /*标题为空 删除*/
        if (TextUtils.isEmpty(backupEventEntity.title)) {
            backupEventEntity.deleted = 1
            backupEventEntity.dirty = 1
        } else {
            backupEventEntity.dirty = 0
        }

        val eventRrule = backupEventEntity.rrule
        // An event with an invalid rrule is logged and reported, and no operation is queued for
        // it, so it is not restored.
        if (!eventRrule.isNullOrEmpty() && !ParseUtils.validateRecurrenceRule(eventRrule)) {
            Logger.e(EVENT_LOST_TAG, "rrule error, $eventRrule, event: ${backupEventEntity.localGlobalId}")
            EventReporter.reportRecoveryRepeatEventError(eventRrule, backupEventEntity.localGlobalId)
            return
        }

        // For an exception event, the original's _id is looked up among rows already in the
        // provider and stored as originalId.
        if (backupEventEntity.originalLocalGlobalId?.isNotEmpty() == true) {
            // 查询本地原始事件的id
            Logger.d("query_event_", "$TAG addNewEvent ", 10)
            val cursor = AppContextHolder.getApplication().contentResolver.query(
                CalendarContractOPlus.Events.getContentUri(isLocal),
                arrayOf(
                    "_id"
                ),
                "event_local_global_id = ?",
                arrayOf(backupEventEntity.originalLocalGlobalId),
                null
            )
            try {
                var idColumn = cursor?.getColumnIndex("_id") ?: -1
                if (null != cursor && cursor.count > 0 && idColumn  >= 0) {
                    cursor.moveToFirst()
                    backupEventEntity.originalId = cursor.getInt(idColumn)
                }
            } finally {
                cursor?.close()
            }
        }

        var builder = ContentProviderOperation.newInsert(
            CalendarAccountHelper.asSyncAdapter(
                CalendarContractOPlus.Events.getContentUri(isLocal),
                CAN_CLOUD_ACCOUNT_NAMES
            )
        )

        // 例外事件关联同批次插入的原始事件
        if (!backupEventEntity.originalLocalGlobalId.isNullOrEmpty()
            && originalMap[backupEventEntity.originalLocalGlobalId] != null) {
            builder =
                builder.withValueBackReference(
                    "original_id",
                    originalMap[backupEventEntity.originalLocalGlobalId]!!
                )
        }

        // Events in calendars whose subscribe URL contains the fragment get a fixed mutators
        // value.
        if (calendar?.subscribeUrl?.contains(SUBSCRIBE_URL_TT) == true) {
            backupEventEntity.mutators = "com.teamtalk.im"
        }

        val eventValues = backupEventEntity.toContentValues()
        // The _id is removed so the provider assigns a new row id.
        eventValues.remove("_id")
        ops.add(builder.withValues(eventValues).build())
        // This is the insert's position in ops. For example, with 7 operations already queued,
        // eventIndex is 7 and each reminder's event_id resolves to that insert's new id. Recurring
        // events with a localGlobalId also store this index in originalMap for their exceptions.
        val eventIndex = ops.size - 1
        if (!backupEventEntity.rrule.isNullOrEmpty() && backupEventEntity.localGlobalId != null) {
            originalMap[backupEventEntity.localGlobalId] = eventIndex
        }
        // 处理重复提醒
        val reminders = backupEventEntity.reminders
        if (!reminders.isNullOrEmpty()) {
            // Each reminder is inserted with a back reference to the event insert. It uses a fixed
            // two-name account array rather than CAN_CLOUD_ACCOUNT_NAMES.
            for (reminder in reminders) {
                ops.add(
                    ContentProviderOperation.newInsert(
                        CalendarContractOPlus.Reminders.getSyncAdapterUri(
                            isLocal,
                            arrayOf("local account", "heytap")
                        )
                    )
                        .withValueBackReference("event_id", eventIndex)
                        .withValues(reminder.toContentValues())
                        .build()
                )
            }
        }
    }

    fun setDefaultCalendarId(data: EventSyncData, isLocal: Boolean): Int {
        // Maps hasExtendedProperties to a calendar id. Null or an unmatched type gives 1. The
        // birthday, anniversary and countdown types return their cached id. The
        // DefaultCalendarUtils getter runs on every call, but its result is only used while the
        // cache is -1. If the calendar is not found, -1 is returned and the lookup is tried again
        // on the next call.
        if (data.hasExtendedProperties == null) {
            return 1
        } else if (EventEntity.EditType.BIRTHDAY.value == data.hasExtendedProperties) {
            val calendar = DefaultCalendarUtils.getNewBirthdayCalendar()
            if (sNewBirthdayCalendarId == -1) {
                if (calendar != null) {
                    sNewBirthdayCalendarId = calendar.id.toInt()
                }
            }
            return sNewBirthdayCalendarId
        } else if (EventEntity.EditType.ANNIVERSARY.value == data.hasExtendedProperties) {
            val calendar = DefaultCalendarUtils.getAnniversaryCalendar()
            if (sAnniversaryCalendarId == -1) {
                if (calendar != null) {
                    sAnniversaryCalendarId = calendar.id.toInt()
                }
            }
            return sAnniversaryCalendarId
        } else if (EventEntity.EditType.COUNTDOWN.value == data.hasExtendedProperties) {
            val calendar = DefaultCalendarUtils.getCountdownCalendar()
            if (sCountdownCalendarId == -1) {
                if (calendar != null) {
                    sCountdownCalendarId = calendar.id.toInt()
                }
            }
            return sCountdownCalendarId
        } else {
            return 1
        }
    }

    @Throws(JSONException::class)
    fun dealCalendarDeleted(localCalendar: CalendarSyncData?, calendar: CalendarSyncData, isOpenSwitch: Boolean
                            , it: CloudMetaDataRecord, ops: ArrayList<ContentProviderOperation>, isLocal: Boolean) {
        // Handles a calendar the server reports as deleted. Without a local copy nothing is
        // queued. When deleteConflict asks to keep the local copy, it gets the server version,
        // need_resume and dirty, and is updated. Otherwise it is deleted.
        if (localCalendar != null) {
            val calendarDirtyConflict = CalendarConflictResolver.deleteConflict(localCalendar, calendar, isOpenSwitch)
            if (calendarDirtyConflict) {
                val localJsonExtension = try {
                    JSONObject(localCalendar.calendarJsonExtensions)
                } catch (e: Throwable) {
                    JSONObject()
                }
                localJsonExtension.putOpt("sysVersion", it.sysVersion.toString())
                localCalendar.calendarJsonExtensions = localJsonExtension.toString()

                localCalendar.sync1 = "need_resume"
                localCalendar.dirty = 1
                CalendarDBHelper.updateCalendarDB(ops, localCalendar, localCalendar, isLocal)
            } else {
                CalendarDBHelper.deleteCalendarDB(ops, localCalendar, isLocal)
            }
        }
    }

    @Throws(JSONException::class)
    fun dealCalendarNormal(localCalendar: CalendarSyncData?, calendar: CalendarSyncData, isOpenSwitch: Boolean
                           , it: CloudMetaDataRecord, ops: ArrayList<ContentProviderOperation>, isLocal: Boolean) {
        if (localCalendar != null) {
            // The conflict result keeps the local row id and receives the server syncId and
            // version. Subscribed calendars also adopt the server's localGlobalId.
            val conflictCalendar = CalendarConflictResolver.updateConflict(localCalendar, calendar, isOpenSwitch)
            conflictCalendar.id = localCalendar.id
            if (!calendar.subscribeUrl.isNullOrEmpty()) {
                conflictCalendar.localGlobalId = calendar.localGlobalId
                Logger.i(TAG, "subscribeUrl: ${calendar.subscribeUrl}, localGlobalId: ${conflictCalendar.localGlobalId}")
            }
            conflictCalendar.syncId = it.sysRecordId
            val localJsonExtension = try {
                JSONObject(conflictCalendar.calendarJsonExtensions)
            } catch (e: Throwable) {
                JSONObject()
            }
            localJsonExtension.putOpt("sysVersion", it.sysVersion.toString())
            conflictCalendar.calendarJsonExtensions = localJsonExtension.toString()
            // The calendar is marked dirty when the switch is open and the local copy was deleted,
            // or when the resolved calendar equals the local one under equals.
            if ((isOpenSwitch && localCalendar.deleted == 1) || conflictCalendar == localCalendar) {
                conflictCalendar.dirty = 1
            }
            CalendarDBHelper.updateCalendarDB(ops, localCalendar, conflictCalendar, isLocal)
        } else {
            // A subscribed calendar with no local copy is still inserted, but flagged deleted and
            // reported.
            if (!calendar.subscribeUrl.isNullOrEmpty()) {
                calendar.deleted = 1
                Logger.e(TAG, "delete " + calendar.subscribeUrl)
                DataReport.reportEvent("calendar_subscribe_dirty")
            }
            calendar.syncId = it.sysRecordId
            val localJsonExtension = try {
                JSONObject(calendar.calendarJsonExtensions)
            } catch (e: Throwable) {
                JSONObject()
            }
            localJsonExtension.putOpt("sysVersion", it.sysVersion.toString())
            calendar.calendarJsonExtensions = localJsonExtension.toString()
            CalendarDBHelper.addCalendarDB(ops, calendar, isLocal)
        }
    }

    fun deleteEvent(ops: ArrayList<ContentProviderOperation>, id: Long, isLocal: Boolean) {
        // Only queues a sync-adapter delete by _id. Nothing runs until the batch is applied.
        ops.add(ContentProviderOperation
            .newDelete(
                CalendarAccountHelper.asSyncAdapter(
                    CalendarContractOPlus.Events.getContentUri(isLocal),
                    CAN_CLOUD_ACCOUNT_NAMES
                ))
            .withSelection("_id = ?", arrayOf(id.toString()))
            .build())
    }

    fun updateEvent(ops: ArrayList<ContentProviderOperation>, id: Long, eventSyncData: EventSyncData, isLocal: Boolean) {
        // An invalid rrule makes the update a silent no-op. Otherwise every value from
        // toContentValues is written to the row with this _id.
        val eventRrule = eventSyncData.rrule
        if (!eventRrule.isNullOrEmpty() && !ParseUtils.validateRecurrenceRule(eventRrule)) {
            return
        }
        ops.add(
            ContentProviderOperation.newUpdate(
                CalendarAccountHelper.asSyncAdapter(
                    CalendarContractOPlus.Events.getContentUri(isLocal),
                    CAN_CLOUD_ACCOUNT_NAMES
                ))
                .withSelection("_id = ?", arrayOf(id.toString()))
                .withValues(eventSyncData.toContentValues())
                .build())
    }

    /**
     * 处理日历类型恢复
     */
    fun dealRecoveryCalendar(
        data: List<CloudMetaDataRecord?>?,
        isOpenSwitch: Boolean,
        contentResolver: ContentResolver,
        isLocal: Boolean
    ):Boolean {
        // 多个日历恢复信息，通过ops进行批量update or add
        val ops  = ArrayList<ContentProviderOperation>()
        // Keyed by subscribe URL and holding the highest sysVersion seen for it, so that only the
        // newest record per subscription is restored.
        val subscribeSysVersionMap = HashMap<String, Long>()
        val list = data?.toMutableList()
        if (list != null && list.size > 1) {
            // The descending sort makes the newest record for each URL come first. Versions 9, 7,
            // 9 sort to 9, 9, 7: both 9s are processed and the 7 is skipped, because only a
            // strictly higher stored version causes a skip.
            list.sortByDescending { it?.sysVersion }
        }
        list?.forEach {
            try {
                if (it?.fields == null) {
                    return@forEach
                }
                val backupCalendarEntity = gson.fromJson(it.fields, CalendarSyncData::class.java)
                // 根据日历订阅链接去重
                val subscribeUrl = backupCalendarEntity.subscribeUrl
                if (!subscribeUrl.isNullOrEmpty()) {
                    if (subscribeSysVersionMap.containsKey(subscribeUrl)) {
                        // 只处理sysVersion最大的一个
                        val sysVersion = subscribeSysVersionMap[subscribeUrl] ?: 0L
                        if (sysVersion > it.sysVersion) {
                            return@forEach
                        }
                    }
                    subscribeSysVersionMap[subscribeUrl] = it.sysVersion
                }
                // 设置默认日历颜色
                backupCalendarEntity.calendarColor = CloudSyncHelper.getRandomCalendarColor()
                Logger.i(TAG, "recoveryCalendarToDB  calendar Status is " + it.sysStatus + "  " + backupCalendarEntity.localGlobalId
                        + " sysVersion: " + it.sysVersion)
                var cursorCL: Cursor? = null
                // Non-subscribed calendars are matched by global id and subscribed ones by
                // subscribe URL. A record with neither gives a null local calendar and is treated
                // as new.
                val localCal: CalendarSyncData? = try {
                    if (backupCalendarEntity.subscribeUrl.isNullOrEmpty() && !backupCalendarEntity.localGlobalId.isNullOrEmpty()) {
                        Logger.d("query_event_", "$TAG dealRecoveryCalendar ", 10)
                        cursorCL = contentResolver.query(
                            CalendarContractOPlus.Calendars.getContentUri(isLocal),
                            null,
                            "calendar_local_global_id=?",
                            arrayOf(backupCalendarEntity.localGlobalId),
                            null
                        )
                    } else if (!backupCalendarEntity.subscribeUrl.isNullOrEmpty()) {
                        Logger.d("query_event_", "$TAG dealRecoveryCalendar ", 10)
                        cursorCL = contentResolver.query(
                            CalendarContractOPlus.Calendars.getContentUri(isLocal),
                            null,
                            "subscribe_url=?",
                            arrayOf(backupCalendarEntity.subscribeUrl),
                            null
                        )
                    }
                    if (null != cursorCL && cursorCL.count > 0) {
                        cursorCL.moveToFirst()
                        CalendarSyncData().fromCursor(cursorCL)
                    } else {
                        null
                    }
                } finally {
                    cursorCL?.close()
                }

                // 日历是否删除是以服务器状态为基准
                if (it.sysStatus == 0) {
                    dealCalendarNormal(localCal, backupCalendarEntity, isOpenSwitch, it, ops, isLocal)
                } else {
                    dealCalendarDeleted(localCal, backupCalendarEntity, isOpenSwitch, it, ops, isLocal)
                }
            } catch (e: Throwable) {
                // A failure on one record is logged and the remaining records still run.
                Logger.e(TAG, "dealRecoveryCalendar error: ${e.message}")
            }
        }
        return dealRecoveryCalendarBatchApply(ops, contentResolver, isLocal)
    }

    private fun dealRecoveryCalendarBatchApply(ops: ArrayList<ContentProviderOperation>, contentResolver: ContentResolver, isLocal: Boolean): Boolean {
        // Returns false for an empty ops list, an empty result or an exception, and true
        // otherwise.
        return if (ops.size > 0) {
            try {
                val res = contentResolver.applyBatch(CalendarContractOPlus.getAuthority(isLocal), ops)
                if (res.isEmpty()) {
                    Logger.e(TAG, "applyBatch error, res: $res")
                    return false
                }
                return true
            } catch (e: Throwable) {
                Logger.e(TAG, "applyBatch error:${e.message}")
                return false
            }
        } else {
            false
        }
    }

    fun dealRecoveryCalendar(data: List<CloudMetaDataRecord?>?, isOpenSwitch: Boolean) {
        val contentResolver = AppContextHolder.getApplication().contentResolver
        // In merged mode the restore targets the non-local provider. Only on success is each
        // restored calendar removed from the local store through deleteIgnoreSync.
        val isCmbMerge = DataBaseMergeUtil.isCalendarProviderMergeVerison(AppContextHolder.getApplication())
        if (isCmbMerge) {
            val isSucc = dealRecoveryCalendar(data, isOpenSwitch, contentResolver, false)
            if (isSucc) {
                data?.forEach {
                    if (it?.fields != null) {
                        val backupCalendarEntity = gson.fromJson(it.fields, CalendarSyncData::class.java)
                        CalendarDetailDao.getInstance(AppContextHolder.getApplication(), 0).deleteIgnoreSync(backupCalendarEntity.localGlobalId, true)
                    }
                }
            }
        } else {
            // In the non-merged case the success result is not used.
            dealRecoveryCalendar(data, isOpenSwitch, contentResolver, true)
        }
    }

    fun dealRecoverySubscribe(data: List<CloudMetaDataRecord?>?) {
        val contentResolver = AppContextHolder.getApplication().contentResolver
        val isCmbMerge = DataBaseMergeUtil.isCalendarProviderMergeVerison(AppContextHolder.getApplication())
        // The isLocal value passed on is the inverse of the merged-provider flag.
        dealRecoverySubscribe(data, contentResolver, !isCmbMerge)
    }

    fun dealRecoverySubscribe(data: List<CloudMetaDataRecord?>?, contentResolver: ContentResolver, isLocal: Boolean) {
        // 多个订阅恢复信息，通过ops进行批量update
        val ops  = ArrayList<ContentProviderOperation>()

        // For each subscription record with a URL, finds the local calendar with the same
        // subscribe_url. Only when its syncId equals the record's calendarRecordId is it marked
        // undeleted and stamped with the version. Records without a matching calendar queue
        // nothing.
        data?.forEach {
            try {
                if (it?.fields != null) {
                    val backupCalendarEntity = gson.fromJson(it.fields, SubscribeEntity::class.java)
                    Logger.i(TAG, "recoveryCalendarToDB " + backupCalendarEntity.url + ", syncid: " + it.sysRecordId + ", sysVersion: " + it.sysVersion)
                    var cursorCL: Cursor? = null
                    try {
                        if (backupCalendarEntity.url.isEmpty()) {
                            Logger.i(TAG, "return for url isEmpty")
                            return@forEach
                        }
                        //查询有没有同一个日历
                        Logger.d("query_event_", "$TAG dealRecoverySubscribe ", 10)
                        cursorCL = contentResolver.query(
                            CalendarContractOPlus.Calendars.getContentUri(isLocal),
                            null,
                            "subscribe_url=?",
                            arrayOf(backupCalendarEntity.url),
                            null
                        )

                        if (null != cursorCL && cursorCL.count > 0) {
                            cursorCL.moveToFirst()

                            //解析日历数据
                            val calendarSyncData = CalendarSyncData().fromCursor(cursorCL)
                            // A syncId mismatch means the local calendar does not belong to this
                            // subscription record, so it is left untouched.
                            if(backupCalendarEntity.calendarRecordId != calendarSyncData.syncId){
                                Logger.i(TAG, "return, calendarRecordId: " + backupCalendarEntity.calendarRecordId + " syncId: " + calendarSyncData.syncId)
                                cursorCL.close()
                                return@forEach
                            }
                            //跟新状态为未删除
                            calendarSyncData.syncId =  backupCalendarEntity.calendarRecordId
                            calendarSyncData.deleted = 0

                            val ext = try {
                                JSONObject(calendarSyncData.calendarJsonExtensions)
                            } catch (e: Throwable) {
                                JSONObject()
                            }
                            ext.putOpt("sysVersion", it.sysVersion.toString())
                            calendarSyncData.calendarJsonExtensions = ext.toString()
                            //更新日历数据
                            CalendarDBHelper.updateCalendarDB(ops, calendarSyncData, calendarSyncData, isLocal)
                        }
                    } catch (e: IOException) {
                        Logger.i(TAG, "recoveryCalendarToDB  query exception is $e")
                    } finally {
                        cursorCL?.close()
                    }
                }
            } catch (e: Throwable) {
                Logger.e(TAG, "dealRecoverySubscribe error: ${e.message}")
            }
        }

        dealRecoverySubscribeBatchApplay(ops, isLocal, contentResolver)
    }

    private fun dealRecoverySubscribeBatchApplay(ops: ArrayList<ContentProviderOperation>, isLocal: Boolean, contentResolver: ContentResolver) {
        try {
            // Further operations from deleteInvalidSubscribeCalendarDB are appended before
            // applying, so that step can add work even when no record matched. Failures are only
            // logged, and no result is returned.
            CalendarDBHelper.deleteInvalidSubscribeCalendarDB(ops, isLocal)
            if (ops.size > 0) {
                val res = contentResolver.applyBatch(CalendarContractOPlus.getAuthority(isLocal), ops)
                if (res.isEmpty()) {
                    Logger.e(TAG, "applyBatch error, res: $res")
                }
            }
        } catch (e: Throwable) {
            Logger.e(TAG, "dealRecoverySubscribe error: ${e.message}")
        }
    }

    /**
     * Has the same result rules as the calendar batch: false when nothing is queued, when the
     * result is empty, or when an exception is thrown.
     */
    private fun dealRecoveryEventsBatchApply(isLocal: Boolean, operationList: ArrayList<ContentProviderOperation>): Boolean {
        val authority = CalendarContractOPlus.getAuthority(isLocal)
        if (operationList.size > 0) {
            try {
                val res = AppContextHolder.getApplication().contentResolver.applyBatch(authority, operationList)
                if (res.isEmpty()) {
                    Logger.e(TAG, "applyBatch error, res: $res")
                    return false
                }
                return true
            } catch (e: Throwable) {
                Logger.e(TAG, "applyBatch error:${e.message}")
                return false
            }
        } else {
            return false
        }
    }

    /**
     * 订阅链接不包含SUBSCRIBE_URL_TT时需要恢复到云端
     */
    private fun needRecoveryToCloud(subscribeUrl: String): Boolean {
        // Returns true for any URL that does not contain SUBSCRIBE_URL_TT. dealSysStatusDelete
        // uses it to keep such events for recovery instead of deleting them.
        return !subscribeUrl.contains(SUBSCRIBE_URL_TT)
    }
}
