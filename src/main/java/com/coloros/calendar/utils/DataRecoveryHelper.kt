/*
 * Repairs calendar provider data on a background IO scope. It makes sure calendar ID 1 is a
 * local-account calendar, recreates a fixed set of default calendars when their accounts are
 * missing, and moves events whose calendar no longer exists onto calendar 1. recoveryCalendar
 * scans all calendars once and then takes one of three paths: it creates a local calendar, moves a
 * local candidate to ID 1, or rewrites ID 1 to local values. It then clears duplicates and
 * restores the birthday, anniversary and countdown calendars. recoveryEvent pages through every
 * event, re-points orphans to calendar 1 and reports the moved IDs grouped by their old calendar.
 */
package com.coloros.calendar.utils

import android.accounts.Account
import android.content.ContentUris
import android.content.Context
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus
import com.coloros.calendar.foundation.databasedaolib.contract.OPlusCalendarCustomization
import com.coloros.calendar.foundation.databasedaolib.dao.CalendarDao
import com.coloros.calendar.foundation.databasedaolib.dao.EventDao
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEntity
import com.coloros.calendar.foundation.databasedaolib.entities.EventEntity
import com.coloros.calendar.foundation.databasedaolib.helper.DataBaseMergeUtil
import com.coloros.calendar.foundation.databasedaolib.orm.MicroOrm
import com.coloros.calendar.foundation.tracelib.DataReport
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import log.Logger2
import app.system.PermissionUtils
import calendar.settings.CalendarPreferences
import uuid.UuidGenerator

/**
 * Description: 数据恢复帮助类
 */
class DataRecoveryHelper(val context: Context) {

    /**
     * This job is part of the scope's context; once cancelled, later launches on this instance
     * never start.
     */
    private val job = SupervisorJob(null)
    /**
     * IO keeps provider queries off the main thread. Because the job is a SupervisorJob, a failing
     * child coroutine does not cancel the other entry point's coroutine.
     */
    private val scope = CoroutineScope((Dispatchers.IO + job))

    companion object {
        private const val TAG = "DataRecoveryHelper"
        // A calendar counts as local only when its account name and display name both equal this
        // value and its account type equals LOCAL_ACCOUNT_TYPE.
        private const val LOCAL_ACCOUNT_NAME = "local account"
        private const val LOCAL_ACCOUNT_TYPE = "LOCAL"
    }

    /**
     * 恢复日历数据
     */
    fun recoveryCalendar() {
        // Without calendar permission nothing is launched, so none of the later steps run.
        if (!PermissionUtils.hasCalendarPermission()) {
            Logger2.info(TAG, "recoveryCalendar not agree permission")
            return
        }
        // Both public entry points share this one scope; each run cancels only its own coroutine
        // when it finishes or fails.
        scope.launch {
            try {
                val calendarDao = CalendarDao.getInstance(context)
                // A null result is treated like an empty list: no default and no local candidates,
                // so createDefaultCalendar runs.
                val allCalendars: List<CalendarEntity>? = calendarDao.queryCalendarForProvider()
                var defaultCalender: CalendarEntity? = null
                val localCalendars = ArrayList<CalendarEntity>()
                if (allCalendars != null) {
                    for (calendar in allCalendars) {
                        Logger2.info(
                            TAG,
                            "query calendar:${calendar.id},${calendar.accountName},${calendar.accountType},${calendar.calendarDisplayName},mutators:${calendar.mutators}"
                        )
                        // The id is nullable, and a null id never matches, so such a row can never
                        // become the default.
                        if (calendar.id?.equals(1L) == true) {
                            defaultCalender = calendar
                        }
                        // The ID-1 calendar can also land in localCalendars if it has the local
                        // triple, which affects the size checks below.
                        if (calendar.accountName == LOCAL_ACCOUNT_NAME && calendar.accountType == LOCAL_ACCOUNT_TYPE && calendar.calendarDisplayName == LOCAL_ACCOUNT_NAME) {
                            localCalendars.add(calendar)
                        }
                    }
                }
                // Example: no ID-1 row and two local candidates. findOplusCalendar picks the one
                // whose mutators mention the app package; if neither does, nothing is moved.
                if (null == defaultCalender) {
                    if (localCalendars.isEmpty()) {
                        createDefaultCalendar()
                    } else if (localCalendars.size == 1) {
                        updateDefaultCalendarId(localCalendars[0])
                    } else {
                        val oplusCalendar = findOplusCalendar(localCalendars)
                        oplusCalendar?.let { updateDefaultCalendarId(it) }
                    }
                } else {
                    ensureLocalDefaultCalendar(defaultCalender)
                }
                // The count includes the ID-1 calendar. For example, ID 1 plus one other local row
                // gives a size of 2, so the cleanup runs.
                if (localCalendars.size > 1) {
                    CalendarDao.getInstance(context).clearRepeatedDefaultCalendar()
                }

                // This passes the list queried at the start, so rows created or moved above are
                // not in it; restoreCalendar re-queries each account anyway.
                restoreDefaultCalendars(allCalendars)
                cancel()
            } catch (e: Throwable) {
                // Only the message is logged; any step after the throwing one, including
                // restoreDefaultCalendars, is skipped for this run.
                Logger2.info(TAG, "recoveryCalendar error: ${e.message}")
                cancel()
            }
        }
    }

    private fun restoreDefaultCalendars(
        calendarDataList: List<CalendarEntity>?
    ) {
        // Default calendars are checked and restored only on the provider-merge version.
        if (!DataBaseMergeUtil.isCalendarProviderMergeVerison(context)) {
            Logger2.info(TAG, "If it is not a data merge version, do not need to check.")
            return
        }

        val calendarDao = CalendarDao.getInstance(context)
        val eventDao = EventDao.getInstance(context)

        // 默认生日的
        val defaultBirthdayColor = context.resources.getColor(com.oplus.calendar.R.color.calendar_color_2)
        // These Account objects serve only as name and type pairs, for matching existing rows and
        // for building new calendar entities.
        val defaultBirthdayAccount = Account("birthday@localhost", OPlusCalendarCustomization.Accounts.ACCOUNT_TYPE_HEYTAP)

        // 新版本生日颜色和旧版本一样
        val newBirthdayColor = context.resources.getColor(com.oplus.calendar.R.color.calendar_color_2)
        val newBirthdayAccount = Account("oplus_new_birthday_default_calendar", OPlusCalendarCustomization.Accounts.ACCOUNT_TYPE_HEYTAP)

        // 默认纪念日
        val anniversaryColor = context.resources.getColor(com.oplus.calendar.R.color.calendar_color_3)
        val anniversaryAccount = Account("oplus_anniversary_default_calendar", OPlusCalendarCustomization.Accounts.ACCOUNT_TYPE_HEYTAP)

        // 默认倒数日
        val countDownColor = context.resources.getColor(com.oplus.calendar.R.color.calendar_color_4)
        val countDownAccount = Account("oplus_countdown_default_calendar", OPlusCalendarCustomization.Accounts.ACCOUNT_TYPE_HEYTAP)

        // The check is skipped only when all four accounts exist. If even one is missing, all four
        // go through restoreCalendar, which itself skips the ones that exist.
        val isExistsAllAccounts = containsAllAccounts(calendarDataList, defaultBirthdayAccount, newBirthdayAccount, anniversaryAccount, countDownAccount)
        if (isExistsAllAccounts) {
            Logger2.info(TAG, "The calendar already exists, so you don't need to check it.")
            return
        }

        // The !! asserts that getInstance returned both DAOs; a null throws and is caught by
        // recoveryCalendar's catch.
        restoreCalendar(calendarDao!!, eventDao!!, defaultBirthdayAccount, defaultBirthdayColor)
        restoreCalendar(calendarDao, eventDao, newBirthdayAccount, newBirthdayColor)
        restoreCalendar(calendarDao, eventDao, anniversaryAccount, anniversaryColor)
        restoreCalendar(calendarDao, eventDao, countDownAccount, countDownColor)
    }

    /**
     * 判断所有账户对应的日历是否都已存在
     */
    private fun containsAllAccounts(
        calendarDataList: List<CalendarEntity>?,
        vararg accounts: Account
    ): Boolean {
        // Returns true only if every account matches at least one calendar by name and type. A
        // null list fails on the first account, and an empty vararg returns the initial false.
        var isExists = false
        for (account in accounts) {
            isExists = false
            // The scan does not stop at the first match; the flag just stays true.
            calendarDataList?.forEach { calendar ->
                if (calendar.accountName == account.name && calendar.accountType == account.type) {
                    isExists = true
                }
            }
            if (!isExists) {
                return false
            }
        }
        return isExists
    }

    private fun restoreCalendar(
        calendarDao: CalendarDao,
        eventDao: EventDao,
        account: Account,
        defaultColor: Int
    ) {
        // An existing calendar for this account is left untouched and only logged.
        var calendarData = calendarDao.queryCalendarByAccountNameType(account.name, account.type)
        if (null == calendarData && DataBaseMergeUtil.isCalendarProviderMergeVerison(context)) {
            val calendarId = calendarDao.insertCalendar(
                buildCalendarEntity(account, defaultColor),
                false,
                account.name,
                account.type
            )

            // Events carrying this account's name and type are selected so that events left behind
            // by the missing calendar get re-pointed to the newly inserted calendar id.
            val updateSelection = "account_name = ? AND account_type = ?"
            val updateSelectionArgs = arrayOf(
                account.name,
                account.type
            )

            // A null result throws here, and the exception reaches recoveryCalendar's catch, which
            // stops the remaining restores.
            val tempBirthdayEventDataList = eventDao.queryColorOsBySelection(updateSelection, updateSelectionArgs)!!
            for (tempBirthdayEventData in tempBirthdayEventDataList) {
                tempBirthdayEventData.calendarId = calendarId.toLong()
                eventDao.update(tempBirthdayEventData, false)
            }

            // The colour is logged as unsigned hex, for example 0xFF3A7BD5 prints as ff3a7bd5.
            Logger2.info(TAG, "restore: ${account.name}, count: ${tempBirthdayEventDataList.size}, color: ${Integer.toHexString(defaultColor)}")
        } else {
            Logger2.info(TAG, "${account.name} is exists.")
        }
    }

    private fun buildCalendarEntity(
        account: Account,
        defaultColor: Int
    ): CalendarEntity {
        // The display name and owner both reuse the account name, and create and update times
        // share one timestamp, so a new row starts with equal times.
        val calendarEntity = CalendarEntity()
        // The global id is generated from the account name.
        val localGlobalId = UuidGenerator.generate(account.name)
        val nowTime = System.currentTimeMillis()
        calendarEntity.apply {
            accountName = account.name
            accountType = account.type
            calendarDisplayName = account.name
            // 所有者权限
            calendarAccessLevel = 700
            syncEvents = 1
            calendarColor = defaultColor
            this.localGlobalId = localGlobalId
            createTime = nowTime
            updateTime = nowTime
            ownerAccount = account.name
        }
        return calendarEntity
    }

    /**
     * 创建默认日历
     */
    private fun createDefaultCalendar() {
        // Any exception is dropped silently; the caller then goes on to the duplicate cleanup and
        // the restore step.
        try {
            // A positive return is taken as success. The list is then re-queried, because the new
            // row is not known to have ID 1.
            val newCalendarId = CalendarDao.getInstance(context).createDefaultLocalAccount()
            Logger2.info(TAG, "createDefaultCalendar state: $newCalendarId")
            if (newCalendarId > 0) {
                val allCalendars = CalendarDao.getInstance(context).queryCalendarForProvider()
                var defaultCalendar: CalendarEntity? = null
                val localCalendarList = ArrayList<CalendarEntity>()
                allCalendars?.forEach { calendarData ->
                    if (calendarData != null && calendarData.id?.compareTo(1) == 0) {
                        defaultCalendar = calendarData
                    }
                    if (calendarData?.accountName == LOCAL_ACCOUNT_NAME && calendarData.accountType == LOCAL_ACCOUNT_TYPE
                        && calendarData.calendarDisplayName == LOCAL_ACCOUNT_NAME
                    ) {
                        localCalendarList.add(calendarData)
                    }
                }
                // If ID 1 exists after the insert, nothing more is done. Otherwise the same
                // candidate choice as in recoveryCalendar moves a local row to ID 1.
                if (defaultCalendar == null && localCalendarList.isNotEmpty()) {
                    if (localCalendarList.size == 1) {
                        updateDefaultCalendarId(localCalendarList[0])
                    } else {
                        val oplusCalendar = findOplusCalendar(localCalendarList)
                        oplusCalendar?.let { updateDefaultCalendarId(it) }
                    }
                }
            }
        } catch (t: Throwable) {
        }
    }

    /**
     * 存在多个本地日历时，找出那个含有com.oplus.calendar标示的日历
     */
    private fun findOplusCalendar(list: ArrayList<CalendarEntity>): CalendarEntity? {
        // Returns the first calendar in list order whose mutators contain the package string as a
        // substring.
        list.forEach { calendar ->
            val mutators = calendar.mutators
            if (!mutators.isNullOrEmpty() && mutators.contains("com.oplus.calendar")) {
                return calendar
            }
        }
        return null
    }

    /**
     * ID=1的日历必须为本地日历
     */
    private fun ensureLocalDefaultCalendar(calendarData: CalendarEntity) {
        // This is the same three-field local test that recoveryCalendar uses to collect
        // candidates.
        val isLocalCalendar = calendarData.accountName == LOCAL_ACCOUNT_NAME && calendarData.accountType == LOCAL_ACCOUNT_TYPE
                && calendarData.calendarDisplayName == LOCAL_ACCOUNT_NAME
        if (isLocalCalendar) {
            Logger2.info(TAG, "default calendar is true, do not need to change")
        } else {
            Logger2.info(TAG, "default calendar is false, need to change")
            // The passed entity is changed in memory, and changeDefaultCalendar then writes all of
            // its fields over row 1.
            calendarData.accountName = LOCAL_ACCOUNT_NAME
            calendarData.accountType = LOCAL_ACCOUNT_TYPE
            calendarData.calendarDisplayName = LOCAL_ACCOUNT_NAME
            changeDefaultCalendar(calendarData)
        }
    }

    /**
     * 将该日历及其日程迁移到ID=1
     */
    private fun updateDefaultCalendarId(calendarData: CalendarEntity) {
        // Any exception is dropped silently. Events are moved before the calendar row, so if the
        // row update fails they still point to ID 1.
        try {
            val currentId = calendarData.id
            val contentResolver = context.contentResolver
            // 改变日程的默认日历id
            val dataList = EventDao.getInstance(context).queryEventsByCalendarId(currentId, false)
            for (eventData in dataList) {
                eventData.calendarId = 1L
                val updateResult = EventDao.getInstance(context).update(eventData, false)
                Logger2.info(TAG, "updateDefaultCalendarId updateResult:$updateResult")
            }

            // 改变默认日历id
            val orm = MicroOrm()
            // The entity's values are copied and _id is overridden, so updating row currentId
            // renumbers it. Example: calendar 5's events are set to 1, then row 5 is updated with
            // _id 1.
            val values = orm.toContentValues(calendarData, false)
            values.put("_id", 1L)

            val calendarUpdateUri = ContentUris.withAppendedId(CalendarContractOPlus.Calendars.getContentUri(false), currentId)
            val updateState = contentResolver.update(calendarUpdateUri, values, null, null)
            Logger2.info(TAG, "updateDefaultCalendarId updateState: $updateState")
        } catch (t: Throwable) {
        }
    }

    /**
     * 用给定日历的数据更新ID=1的日历
     */
    private fun changeDefaultCalendar(calendarData: CalendarEntity?) {
        try {
            val calendarProviderImpl = context.contentResolver
            val orm = MicroOrm()
            // A null calendarData is passed straight to toContentValues.
            val values = orm.toContentValues(calendarData, false)
            // This always targets row 1, whatever id calendarData itself carries.
            val calendarUpdateUri = ContentUris.withAppendedId(CalendarContractOPlus.Calendars.getContentUri(false), 1L)
            val updateState = calendarProviderImpl.update(calendarUpdateUri, values, null, null)
            Logger2.info(TAG, "changeDefaultCalendar state: $updateState")
        } catch (t: Throwable) {
        }
    }

    /**
     * 恢复事件数据
     */
    fun recoveryEvent() {
        // Without permission this returns silently, unlike recoveryCalendar, which logs.
        if (!PermissionUtils.hasCalendarPermission()) return
        scope.launch {
            // The timestamp and attempt counter are stored before any work, so an attempt is
            // counted even if it later fails.
            val preferences = CalendarPreferences.getInstance()
            preferences.recoveryMillis = System.currentTimeMillis()
            preferences.recoveryCount = preferences.recoveryCount + 1
            try {
                val queryCount = 200
                // Counts provider calls: the count query, one per page, one calendar lookup per
                // event and one per update. It is recorded at the end.
                var queryTime = 0
                val eventProviderUri = CalendarContractOPlus.Events.getContentUri(false)
                // This full query is used only for its row count, and the cursor is closed at
                // once.
                val tempCursor = context.contentResolver.query(eventProviderUri, null, null, null)
                queryTime++
                val allCount = if (tempCursor == null) 0 else tempCursor.count
                tempCursor?.close()
                // Ceiling division. For example, 450 events give 450/200 = 2 with remainder 50, so
                // 3 pages at offsets 0, 200 and 400. Zero events skip the loop.
                var pageNum = allCount / queryCount
                if (allCount % queryCount > 0) {
                    pageNum++
                }
                Logger2.info(TAG, "recoveryEvent: allCount: $allCount , pageNum: $pageNum")
                val updateEventMap = HashMap<Long, MutableList<Long>>()
                for (page in 1..pageNum) {
                    val offset = queryCount * (page - 1)
                    // This string is the sort order with LIMIT and OFFSET appended. Ordering by
                    // _id keeps the pages stable, because updating calendarId does not change _id.
                    val limit = "_id ASC LIMIT $queryCount OFFSET $offset"
                    val cursor = context.contentResolver.query(eventProviderUri, null, null, null, limit)
                    queryTime++
                    val orm = MicroOrm()
                    val tempEventDataList = orm.listFromCursor(cursor, EventEntity::class.java)
                    Logger2.info(TAG, "recoveryEvent: page: $page, offset: $offset, count: ${tempEventDataList.size}")
                    for (tempEventData in tempEventDataList) {
                        val originalCalendarId = tempEventData.calendarId!!
                        // 根据calendarId判断日历是否存在（是否能查到对应的日历）
                        val databaseHelper = CalendarDao.getInstance(context)
                        // There is no cache, so each event costs its own calendar lookup, even
                        // when several events share a calendar.
                        val calendarData = databaseHelper.queryCalendarById(originalCalendarId, false)
                        queryTime++
                        val calendarIsExist = calendarData != null && (calendarData.accountName != null || calendarData.accountType != null)
                        // 不需要迁移
                        if (calendarIsExist) {
                            // A calendar counts as existing when its row is found and has an
                            // account name or type. Otherwise the event is treated as orphaned and
                            // moved.
                            continue
                        }
                        // Moved event ids are grouped by their old calendar. For example, events
                        // 10 and 11 from missing calendar 7 give {7: [10, 11]}.
                        if (updateEventMap[originalCalendarId] == null) {
                            updateEventMap[originalCalendarId] = ArrayList()
                        }
                        val eventIds = updateEventMap[originalCalendarId]
                        eventIds?.add(tempEventData.id)
                        // 判断不存在则统一修复成默认日历
                        tempEventData.calendarId = 1L
                        // The entity is updated in place with calendarId 1, so the old id survives
                        // only as the map key.
                        val update = EventDao.getInstance(context).update(tempEventData, false)
                        queryTime++
                        Logger2.info(TAG, "updateResult:$update")
                    }
                    tempEventDataList.clear()
                    cursor?.close()
                }
                // A report is sent only when events were moved; a failing report is dropped so it
                // cannot reach the outer catch.
                if (updateEventMap.isNotEmpty()) {
                    try {
                        DataReport.reportRecoveryDbData(updateEventMap)
                    } catch (t: Throwable) {
                    }
                }
                Logger2.record("query_event_", "recovery count = $queryTime")
                cancel()
            } catch (e: Throwable) {
                // On failure the coroutine is cancelled and the message logged; no count record is
                // written for this run.
                cancel()
                Logger2.info(TAG, "recoveryEvent error: ${e.message}")
            }
        }
    }
}
