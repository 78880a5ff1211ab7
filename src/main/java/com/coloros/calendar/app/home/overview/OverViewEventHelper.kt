package com.coloros.calendar.app.home.overview

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import com.android.calendar.CalEvent
import com.android.calendar.oppo.utils.EventHelper
import com.coloros.calendar.app.app.CustomBaseApplication
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.app.data.entity.toEvent
import com.coloros.calendar.app.home.month.MonthViewEventHelper
import com.coloros.calendar.common.EventRecurrence
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus
import com.coloros.calendar.foundation.databasedaolib.contract.OPlusCalendarCustomization
import com.coloros.calendar.foundation.databasedaolib.dao.CalendarDao
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEntity
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEventModel
import com.coloros.calendar.foundation.databasedaolib.helper.DataBaseMergeUtil
import com.coloros.calendar.foundation.uikitlib.entity.DayEventEntity
import com.coloros.calendar.foundation.uikitlib.monthview.LockedSparseArray
import com.coloros.calendar.foundation.utillib.constants.CalendarConstants
import com.coloros.calendar.foundation.utillib.constants.SubscriptionServerState
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import com.coloros.calendar.utils.CalendarUtils
import com.coloros.calendar.utils.CalendarUtils2
import com.oplus.calendar.R
import com.oplus.todotaskability.TodoColor
import com.oplus.todotaskability.dao.InstancesDao
import com.oplus.todotaskability.entity.TaskInstanceEntity
import calendar.view.CalendarViewConfig
import log.Logger2
import app.system.PermissionUtils
import app.util.CrossProfileUtils
import repository.CalendarRepository as CalendarRepository2
import calendar.settings.CalendarPreferences
import app.calendar.util.CalendarTime2
import kotlin.LazyThreadSafetyMode
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.util.Calendar
import java.util.Collections
import java.util.GregorianCalendar
import java.util.TimeZone

/**
 * Single instance obtained through getInstance. Its own scope runs on the main dispatcher with a
 * SupervisorJob, so a failing load job does not cancel the scope or the jobs of other listeners.
 */
class OverViewEventHelper private constructor() : CoroutineScope {

    /**
     * Default birthday, anniversary and countdown calendars found by dealCalendar; the provider
     * fields hold those found with isProfile true and are read by applyCalendarColor for
     * cross-profile rows. Each stays null until dealCalendar finds a match, and a null calendar
     * gives colour 0.
     */
    private var birthdayCalendar: CalendarEntity? = null
    private var providerBirthdayCalendar: CalendarEntity? = null
    private var anniversaryCalendar: CalendarEntity? = null
    private var providerAnniversaryCalendar: CalendarEntity? = null
    private var countdownCalendar: CalendarEntity? = null
    private var providerCountdownCalendar: CalendarEntity? = null
    /**
     * Local calendar colour, refreshed at the start of every buildDayEventEntitiesFromCursor call
     * and used by readEventFromCursor for rows that CalendarUtils.isLocalCalendar accepts.
     */
    private var localCalendarColor = 0
    /**
     * Julian-day window of the current load, set by updateJulianDayRange; every day index passed
     * to addEventToDay is an offset from firstLoadedJulianDay.
     */
    private var firstLoadedJulianDay = 0
    private var endLoadedJulianDay = 0
    /**
     * Millisecond bounds of the week-aligned window. loadStartMillis is the base for turning a day
     * index back into a date, and both bounds are widened by a day in buildInstancesUri.
     */
    private var loadStartMillis: Long = 0
    private var loadEndMillis: Long = 0
    private var context: Context = OPlusCalendarApplication.getApplication()

    // 时区变化时重新读取时区
    private val timezoneRefresher: Runnable = object : Runnable {
        // Passes itself again as the callback, the same way timezone is first read and re-read in
        // updateTimeOverView.
        override fun run() {
            timezone = CalendarUtils2.getLocalTimeZoneId(context, this)
        }
    }
    private val supervisorJob = SupervisorJob()
    /**
     * Load jobs keyed by the listener's hashCode, so one listener has at most one live entry;
     * ended or cancelled entries are pruned on each updateTimeOverView call.
     */
    private val queryJobs = mutableMapOf<Int, Job?>()
    /**
     * Serialises loads so one job cannot change the window fields, timezone or calendar while
     * another is still adding events.
     */
    private val loadMutex = Mutex()
    private var timezone: String = CalendarUtils2.getLocalTimeZoneId(context, timezoneRefresher)
    /**
     * Holds the zone of the current load. Its timeInMillis is set to the requested start; that
     * value is stamped into every Event2 and gives the offset for the first Julian day.
     */
    private var calendar: Calendar = GregorianCalendar(TimeZone.getTimeZone(timezone))

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + supervisorJob

    /**
     * Receives the finished year, day of year and DayEventEntity map.
     */
    fun interface OverViewQueryListener {
        fun onEventsLoaded(events: LockedSparseArray<LockedSparseArray<DayEventEntity>>)
    }

    /**
     * 读取cursor里面的信息
     */
    private fun buildDayEventEntitiesFromCursor(
        z: Boolean,
        cursor: Cursor?,
        dayEvents: LockedSparseArray<LockedSparseArray<DayEventEntity>>,
        isCrossProfile: Boolean
    ) {
        // Refreshed before the null and empty checks, so the colour is current for every row read
        // below.
        CalendarDao.getInstance(CustomBaseApplication.getAppContext()).queryColorOSLocalCalendar(isCrossProfile)?.let {
            localCalendarColor = it.calendarColor
        }
        if (cursor == null || cursor.isClosed) {
            return
        }
        val size = cursor.count
        if (size == 0) {
            return
        }
        Logger2.debug(TAG, "buildDayEventEntityFromCursor size: $size")
        if (!cursor.isClosed) {
            // Rewinds to before the first row so the loop reads every row even if the cursor was
            // moved earlier.
            cursor.moveToPosition(-1)
        }
        try {
            // Any exception from a row ends the loop; rows already added stay in dayEvents.
            while (!cursor.isClosed && cursor.moveToNext()) {
                val event = readEventFromCursor(isCrossProfile, cursor, z)
                // All three values are offsets from firstLoadedJulianDay, and endDay is one past
                // the last window index.
                var startDay = event.startDay - firstLoadedJulianDay
                val endDay = endLoadedJulianDay - firstLoadedJulianDay + 1
                val endDay2 = event.endDay - firstLoadedJulianDay
                if (startDay >= endDay && endDay2 < 0) {
                    // This event does not occur in this time frame - ignore.
                    continue
                }
                // Compute the index of this event in the list of events. This is
                // computed relative to the first loaded day.
                if (startDay < 0) {
                    startDay = 0
                }
                // Example: with firstLoadedJulianDay 100 and endLoadedJulianDay 134, endDay is 35.
                // An event on days 98 to 101 gives startDay -2 and endDay2 1; startDay is clamped
                // to 0, lastDay is 1, and the event is added at indexes 0 and 1 with the span flag
                // true because 0 differs from 1.
                if (startDay <= endDay && endDay2 >= 0) {
                    // Caps the span at endDay so a long event stops at the window edge. A
                    // single-day event has startDay equal to lastDay, so the flag passed to
                    // addEventToDay is false.
                    val lastDay = endDay2.coerceAtMost(endDay)
                    for (day in startDay..lastDay) {
                        addEventToDay(event, day, startDay != lastDay, list = dayEvents)
                    }
                    continue
                }
                // Reached when a row passes the skip test but still lies outside the window; the
                // row is only logged.
                Logger2.debug(TAG, "buildDayEventEntityFromCursor, the time is error, start the next computation.")
            }
        } catch (e: Throwable) {
            Logger2.debug(TAG, "buildDayEventEntityFromCursor err " + e.message)
        }
    }

    /**
     * 从cursor里面读取event信息
     */
    private fun readEventFromCursor(personalProfileData: Boolean, cursor: Cursor, isRawEvent: Boolean): CalEvent {
        val event = CalEvent()
        event.setPersonalProfileData(personalProfileData)
        event.eventId = cursor.getLong(cursor.getColumnIndex("event_id"))
        event.allDay = cursor.getInt(cursor.getColumnIndex("allDay")) != 0
        event.startDay = cursor.getInt(cursor.getColumnIndex("startDay"))
        event.endDay = cursor.getInt(cursor.getColumnIndex("endDay"))
        event.dtStartMillis = cursor.getLong(cursor.getColumnIndex("dtstart"))
        event.extraInfo = cursor.getString(cursor.getColumnIndex("rrule"))
        event.location = cursor.getString(cursor.getColumnIndex("eventLocation"))
        event.calendarId = cursor.getLong(cursor.getColumnIndex("calendar_id"))
        event.description = cursor.getString(cursor.getColumnIndex("description"))
        event.eventTimezone = cursor.getString(cursor.getColumnIndex("eventTimezone"))
        event.accountType = cursor.getString(cursor.getColumnIndex("account_type"))
        event.accountName = cursor.getString(cursor.getColumnIndex("account_name"))
        event.ownerAccount = cursor.getString(cursor.getColumnIndex("ownerAccount"))
        // eventStatus takes the hasExtendedProperties column; applyCalendarColor and the
        // isBirthday family (through repeatCount) compare this value with the EditType values.
        event.eventStatus = cursor.getInt(cursor.getColumnIndex("hasExtendedProperties"))
        // A null or empty title is replaced by the no-title string resource.
        event.title = if (TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("title")))) {
            context.getString(R.string.events_no_title)
        } else {
            cursor.getString(cursor.getColumnIndex("title"))
        }
        // 正式折叠屏特有字段
        if (CommonUtils.isFoldOverride()) {
            event.selfAttendeeStatus = cursor.getInt(cursor.getColumnIndex("selfAttendeeStatus"))
            event.isOrganizer = cursor.getInt(cursor.getColumnIndex("isOrganizer"))
        }
        event.setHighlighted(
            OPlusCalendarCustomization.Calendars.isLocalServiceCalendar(
                cursor.getString(cursor.getColumnIndex("account_name")),
                cursor.getString(cursor.getColumnIndex("account_type"))
            )
        )
        // 本地日历使用本地日历的颜色
        event.color = if (CalendarUtils.isLocalCalendar(
                cursor.getString(cursor.getColumnIndex("account_name")),
                cursor.getString(cursor.getColumnIndex("account_type")),
                cursor.getString(cursor.getColumnIndex("calendar_displayName"))
            )
        ) {
            localCalendarColor
        } else {
            cursor.getInt(cursor.getColumnIndex("calendar_color"))
        }
        event.startMillis = cursor.getLong(cursor.getColumnIndex("begin"))
        event.endMillis = cursor.getLong(cursor.getColumnIndex("end"))
        if ((isRawEvent || DataBaseMergeUtil.isCalendarProviderMergeVerison(OPlusCalendarApplication.getApplication())) && !CommonUtils.isFoldOverride()) {
            event.forceReminder = cursor.getInt(cursor.getColumnIndex("force_reminder"))
        }
        // Only rows from this account get the default-calendar colours, which overwrite the colour
        // chosen above.
        if (event.accountName == "birthday@localhost") {
            applyCalendarColor(personalProfileData, event)
        }
        return event
    }

    /**
     * 处理生日、周年和倒数日的日历颜色
     */
    private fun applyCalendarColor(isProfile: Boolean, event: CalEvent) {
        // Each of the three checks is independent. The profile copy is used when isProfile is
        // true, and colour 0 is used when dealCalendar found no matching calendar.
        if (CalendarEventModel.EditType.BIRTHDAY.value == event.eventStatus) {
            if (isProfile) {
                event.color = providerBirthdayCalendar?.calendarColor ?: 0
            } else {
                event.color = birthdayCalendar?.calendarColor ?: 0
            }
        }
        if (CalendarEventModel.EditType.ANNIVERSARY.value == event.eventStatus) {
            if (isProfile) {
                event.color = providerAnniversaryCalendar?.calendarColor ?: 0
            } else {
                event.color = anniversaryCalendar?.calendarColor ?: 0
            }
        }
        if (CalendarEventModel.EditType.COUNTDOWN.value == event.eventStatus) {
            if (isProfile) {
                event.color = providerCountdownCalendar?.calendarColor ?: 0
            } else {
                event.color = countdownCalendar?.calendarColor ?: 0
            }
        }
    }

    /**
     * 将event添加到对应的Day当中
     */
    fun addEventToDay(
        event: CalEvent, i: Int, z: Boolean, z2: Boolean = false, taskInfo: TaskInstanceEntity? = null,
        list: LockedSparseArray<LockedSparseArray<DayEventEntity>>, isRawEvent: Boolean = false
    ) {
        // Appends one Event2 to the DayEventEntity for day index i, creating the year map and day
        // entry on first use. i must be an offset from the current window, because the date is
        // rebuilt from i and loadStartMillis. z drives isHidden and drawIndex in applyEventRange;
        // z2, taskInfo and isRawEvent choose the fields fillEventDetails copies.
        val isHolidayCalendar = isHolidayCalendar(event.ownerAccount)
        // Year and day of year come from the date for index i, so events land under their real
        // date even when the window crosses a year boundary.
        val dayCalendar = DayEventEntity.getCalendarOfDay(i, loadStartMillis)
        var yearDayMap = list.getByKey(dayCalendar.get(Calendar.YEAR))
        if (yearDayMap == null) {
            yearDayMap = LockedSparseArray()
            list.put(dayCalendar.get(Calendar.YEAR), yearDayMap)
        }
        var dayEntry = yearDayMap.getByKey(dayCalendar.get(Calendar.DAY_OF_YEAR))
        val eventInfo: DayEventEntity.Event2
        if (dayEntry == null) {
            // A new entry records the eventStatus of the first event added to that day, plus the
            // index and the window start.
            dayEntry = DayEventEntity(
                event.eventStatus,
                i,
                firstLoadedJulianDay,
                loadStartMillis
            )
            // Both branches build the Event2 the same way; only this branch also stores the new
            // day entry.
            eventInfo = DayEventEntity.Event2(
                event.accountType,
                event.title,
                event.color,
                event.startMillis,
                event.endMillis,
                event.startDay,
                event.endDay,
                event.allDay,
                calendar.timeInMillis,
                event.forceReminder,
                event.eventStatus,
                isHolidayCalendar
            )
            // 正式折叠屏单独的字段
            if (CommonUtils.isFoldOverride()) {
                eventInfo.selfAttendeeStatus = event.selfAttendeeStatus
                eventInfo.isOrganizer = event.isOrganizer
            }
            eventInfo.lunar = event.isLongEvent()
            applyEventRange(event, i, z, eventInfo)
            fillEventDetails(eventInfo, z2, event, i, taskInfo, isRawEvent)
            dayEntry.events.add(eventInfo)
            // Stored under the day of year computed from the entry's own year, month and day.
            yearDayMap.put(
                DayEventEntity.getDayOfYear(
                    dayEntry.mYear, dayEntry.mMonth,
                    dayEntry.mDayOfMonth
                ), dayEntry
            )
        } else {
            eventInfo = DayEventEntity.Event2(
                event.accountType,
                event.title,
                event.color,
                event.startMillis,
                event.endMillis,
                event.startDay,
                event.endDay,
                event.allDay,
                calendar.timeInMillis,
                event.forceReminder,
                event.eventStatus,
                isHolidayCalendar
            )
            if (CommonUtils.isFoldOverride()) {
                eventInfo.selfAttendeeStatus = event.selfAttendeeStatus
                eventInfo.isOrganizer = event.isOrganizer
            }
            eventInfo.lunar = event.isLongEvent()
            applyEventRange(event, i, z, eventInfo)
            fillEventDetails(eventInfo, z2, event, i, taskInfo, isRawEvent)
            dayEntry.events.add(eventInfo)
        }
    }

    /**
     * 填充EventDay相关的详情
     */
    private fun fillEventDetails(
        eventInfo: DayEventEntity.Event2, z: Boolean, mutableEvent: CalEvent,
        i: Int, taskInfo: TaskInstanceEntity?, isRawEvent: Boolean
    ) {
        // eventId becomes the absolute Julian day of the cell, the window start plus i; the
        // event's own id goes into sortKey in applyEventRange.
        eventInfo.eventId = firstLoadedJulianDay + i
        eventInfo.syncId = mutableEvent.accountName
        eventInfo.repeating = mutableEvent.isRepeating
        // Here z holds the z2 passed to addEventToDay.
        eventInfo.isLocked = z
        eventInfo.isFavorite = isRawEvent
        // For entries from fromTaskInstance, calendarAccessLevel is 1 when finishTime is set and
        // non-zero, so synced is true only for such tasks.
        eventInfo.synced = z && mutableEvent.calendarAccessLevel == 1
        if (z && !isRawEvent) {
            eventInfo.lastModified = taskInfo?.taskTodoEntity?.finishTime
            eventInfo.deadline = taskInfo?.taskTodoEntity?.dtstart
            eventInfo.priority = taskInfo?.taskTodoEntity?.star
            eventInfo.rawData = taskInfo?.taskTodoEntity?.rrule
            eventInfo.reminderMinutes = taskInfo?.taskTodoEntity?.hasAlarm
            eventInfo.location = taskInfo?.taskTodoEntity?.timezone
        } else {
            eventInfo.deadline = mutableEvent.dtStartMillis
            eventInfo.rawData = mutableEvent.extraInfo
            eventInfo.repeatCount = mutableEvent.eventStatus
            eventInfo.location = mutableEvent.eventTimezone
            eventInfo.description = mutableEvent.description
            eventInfo.ownerAccount = mutableEvent.location?.toString()
            // reminderMinutes holds 1 or 0 from hasAlarm.
            eventInfo.reminderMinutes = if (mutableEvent.hasAlarm) 1 else 0
        }
        // For raw entries, colour is forced to 0 and lastModified holds the created time, overriding
        // values set above.
        if (isRawEvent) {
            eventInfo.color = 0
            eventInfo.alarmTime = mutableEvent.rowKey
            eventInfo.lastModified = mutableEvent.createdTime
        }
        // rawData holds the event's rrule in the event branch and the task's rrule in the task
        // branch.
        val recurrence = eventInfo.rawData
        if (!recurrence.isNullOrEmpty()) {
            val eventRecurrence = EventRecurrence()
            // attendeeStatus is set only when the rule parses; otherwise it keeps its default.
            if (eventRecurrence.parse(eventInfo.rawData)) {
                eventInfo.attendeeStatus = eventRecurrence.freq
            }
        }
        // eventTag is the start time formatted in calendar's timezone.
        eventInfo.eventTag = CalendarUtils2.formatTime24Or12(context, eventInfo.begin, calendar.timeZone)
    }

    /**
     * 设置Event范围
     */
    private fun applyEventRange(
        mutableEvent: CalEvent,
        i: Int,
        z: Boolean,
        eventInfo: DayEventEntity.Event2
    ) {
        // isHidden mirrors z and sortKey holds the event id; when z is false, drawIndex is left
        // untouched. When z is true, drawIndex is 1 when i equals the start offset, 2 when it
        // equals the end offset, 3 when it lies strictly between them, and -1 otherwise. Example:
        // start offset -2 and end offset 1 give 3 at i 0 and 2 at i 1.
        eventInfo.isHidden = z
        eventInfo.sortKey = mutableEvent.eventId
        if (z) {
            val startDay: Int = mutableEvent.startDay - firstLoadedJulianDay
            val endDay: Int = mutableEvent.endDay - firstLoadedJulianDay
            eventInfo.drawIndex = when {
                startDay != i -> if (endDay == i) {
                    2
                } else if (startDay + 1 <= i && i < endDay) {
                    3
                } else {
                    -1
                }
                else -> 1
            }
        }
    }

    private fun dealCalendar() {
        // Loads only the defaults of the current profile.
        dealCalendar(false)
    }

    /**
     * 记录生日、纪念日和倒数日的默认日历
     */
    private fun dealCalendar(isProfile: Boolean) {
        // Assigns each returned calendar to a field by its account name. Names that match no case
        // are ignored, a later duplicate overwrites an earlier one, and unmatched fields keep
        // whatever an earlier load stored.
        Logger2.info(TAG, "dealCalendar() $isProfile")
        CalendarDao.getInstance(CustomBaseApplication.getAppContext()).queryOplusDefaultCalendar(isProfile)?.forEach {
            when (it.accountName) {
                "oplus_new_birthday_default_calendar" -> {
                    if (isProfile) {
                        providerBirthdayCalendar = it
                    } else {
                        birthdayCalendar = it
                    }
                }
                "oplus_anniversary_default_calendar" -> {
                    if (isProfile) {
                        providerAnniversaryCalendar = it
                    } else {
                        anniversaryCalendar = it
                    }
                }
                "oplus_countdown_default_calendar" -> {
                    if (isProfile) {
                        providerCountdownCalendar = it
                    } else {
                        countdownCalendar = it
                    }
                }
            }
        }
    }

    /**
     * 判断是否是节假日日历
     */
    private fun isHolidayCalendar(ownerAccount: String?): Boolean {
        // A null or empty owner account gives false; otherwise the whole string must match the
        // pattern, whose tail is the holiday group suffix.
        return ownerAccount?.let {
            it.isNotEmpty() && "\\w+.\\w+#holiday@group.v.calendar.google.com".toRegex().matches(it)
        } ?: false
    }

    companion object {
        private const val TAG = "OverViewEventHelper"

        /**
         * Projection used when force_reminder can be read; it carries no selfAttendeeStatus or
         * isOrganizer.
         */
        private val EVENT_PROJECTION_DEFAULT: Array<String> = arrayOf(
            "allDay",
            "startDay",
            "endDay",
            "event_id",
            "hasExtendedProperties",
            "title",
            "rrule",
            "dtstart",
            "eventLocation",
            "calendar_id",
            "eventTimezone",
            "description",
            "account_name",
            "account_type",
            "ownerAccount",
            "calendar_color",
            "begin",
            "end",
            "calendar_displayName",
            "force_reminder"
        )

        /**
         * Projection for the other case: it drops force_reminder and adds selfAttendeeStatus and
         * isOrganizer, which readEventFromCursor reads on fold builds.
         */
        private val EVENT_PROJECTION_WITHOUT_FORCE_REMINDER_WITH_SELF_ATTENDEE_STATUS_COLUMNS = arrayOf(
            "allDay",
            "startDay",
            "endDay",
            "event_id",
            "hasExtendedProperties",
            "title",
            "rrule",
            "dtstart",
            "eventLocation",
            "calendar_id",
            "eventTimezone",
            "description",
            "selfAttendeeStatus",
            "isOrganizer",
            "account_name",
            "account_type",
            "ownerAccount",
            "calendar_color",
            "begin",
            "end",
            "calendar_displayName"
        )

        /**
         * Created once, on the first getInstance call, under synchronized lazy initialisation.
         */
        private val instance: Lazy<OverViewEventHelper> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { OverViewEventHelper() }

        fun getInstance(): OverViewEventHelper {
            return instance.value
        }

        /**
         * 将待办实例转换为日程事件
         */
        @JvmStatic
        fun fromTaskInstance(context: Context, taskInstanceEntity: TaskInstanceEntity, timezone: String): CalEvent {
            // Builds a single-point CalEvent whose start and end are both the instance's begin, so
            // startDay equals endDay. When begin is null those fields keep the CalEvent defaults.
            // The Julian day uses the zone offset at that instant, so a daylight-saving shift is
            // counted.
            val event = CalEvent()
            event.eventId = taskInstanceEntity.taskId ?: 0L
            event.allDay = taskInstanceEntity.taskTodoEntity?.allDay == 1
            if (taskInstanceEntity.begin != null) {
                val begin = taskInstanceEntity.begin ?: 0L
                val startDay = CalendarTime2.getJulianDay(begin, getGmtOffsetSeconds(begin, timezone))
                event.startDay = startDay
                event.startMillis = begin
                event.endDay = startDay
                event.endMillis = begin
            }
            event.title = taskInstanceEntity.taskTodoEntity?.content ?: context.getString(R.string.events_no_title)
            event.forceReminder = taskInstanceEntity.taskTodoEntity?.forceReminder ?: 0
            event.color = TodoColor.getColorByIndex(taskInstanceEntity.taskTodoEntity?.color ?: 0)
            event.calendarAccessLevel = if (taskInstanceEntity.taskTodoEntity?.finishTime != null &&
                taskInstanceEntity.taskTodoEntity?.finishTime != 0L
            ) {
                1
            } else {
                taskInstanceEntity.taskTodoEntity?.completed ?: -1
            }
            return event
        }

        /**
         * 时区在指定时间的偏移秒数（含夏令时）
         */
        @JvmStatic
        fun getGmtOffsetSeconds(millis: Long, timezone: String): Long {
            // Adds the raw zone offset and the daylight-saving offset at that instant, both in
            // seconds. Example: a zone at UTC+8 without daylight saving gives 28800000 / 1000 + 0
            // = 28800.
            val calendar = GregorianCalendar(TimeZone.getTimeZone(timezone))
            calendar.timeInMillis = millis
            val dstOffset = calendar.get(Calendar.DST_OFFSET) / 1000L
            return calendar.get(Calendar.ZONE_OFFSET) / 1000L + dstOffset
        }
    }

    /**
     * Expects calendar.timeInMillis to be set already, as updateTimeOverView does. It expands
     * start and end to week-aligned bounds and converts each bound to a Julian day.
     */
    fun updateJulianDayRange(start: Long, end: Long) {
        loadStartMillis = getStartTimeInMonthView(timezone, start)
        // The first Julian day uses the offset at calendar.timeInMillis, which updateTimeOverView
        // sets to start. The last Julian day uses the offset at loadEndMillis.
        firstLoadedJulianDay = CalendarTime2.getJulianDay(
            loadStartMillis, getGmtOffsetSeconds(calendar.timeInMillis, timezone)
        )
        loadEndMillis = getEndTimeInMonthView(timezone, end)
        endLoadedJulianDay = CalendarTime2.getJulianDay(
            loadEndMillis, getGmtOffsetSeconds(loadEndMillis, timezone)
        )
        Logger2.debug(TAG, "mFirstLoadedJulianDay = $firstLoadedJulianDay mEndLoadedJulianDay = $endLoadedJulianDay")
    }

    fun updateTimeOverView(start: Long, end: Long, overViewQueryListener: OverViewQueryListener) {
        // The load is skipped entirely when the migration flag is set or calendar permission is
        // missing, and the listener is never called.
        if (CalendarPreferences.getInstance().hasAllDataMigrateSuccessed) {
            Logger2.debug(TAG, "updateTimeOverView ForbidOperateDatabase")
            return
        }
        if (!PermissionUtils.hasCalendarPermission()) {
            Logger2.debug(TAG, "updateTimeOverView no calendar permission ForbidOperateDatabase")
            return
        }
        // 清理已取消或已完成的任务
        queryJobs.filter { it.value?.isCancelled == true || it.value?.isCompleted == true }.keys.forEach {
            queryJobs.remove(it)
        }
        // 取消上一任务
        queryJobs[overViewQueryListener.hashCode()]?.cancel()
        // 开始新任务
        queryJobs[overViewQueryListener.hashCode()] = launch {
            val dayEvents = LockedSparseArray<LockedSparseArray<DayEventEntity>>()
            loadMutex.withLock {
                // The timezone is re-read for every load, and the calendar is set before
                // updateJulianDayRange because that call reads calendar.timeInMillis.
                timezone = CalendarUtils2.getLocalTimeZoneId(context, timezoneRefresher)
                calendar.timeZone = TimeZone.getTimeZone(timezone)
                calendar.timeInMillis = start
                updateJulianDayRange(start, end)
                // Provider and database work runs on IO while the lock is held, so the window
                // fields cannot change mid-load.
                withContext(Dispatchers.IO) {
                    loadMonthViewEvents(dayEvents)
                }
            }
            // A cancelled job skips delivery, so a listener only receives the map from its newest
            // load.
            if (isActive) {
                overViewQueryListener.onEventsLoaded(dayEvents)
            }
        }
    }

    /**
     * 月视图的起始时间
     */
    fun getStartTimeInMonthView(timezone: String, startMillis: Long): Long {
        // Moves to the first of the month, then steps back one day at a time until weekDay equals
        // the value from SubscriptionServerState.getServerVersion(). The start is therefore that
        // weekday on or before the 1st; for example, if the 1st falls three days past it, three
        // steps are taken.
        val time = CalendarTime2(timezone)
        time.setTimeInMillis(startMillis)
        time.setAllDay(true)
        Logger2.debug(TAG, "getTimeStartInMonthView, Time: $time")
        time.monthDay = 1
        time.setAllDay(true)
        val firstDayOfWeek = SubscriptionServerState.getServerVersion()
        // After CalendarConstants.MAX_YEAR in January, the year is set to 1902 and no week alignment
        // is done.
        return if (time.year > CalendarConstants.MAX_YEAR && time.month == 0) {
            time.year = 1902
            time.toMillis(true)
        } else {
            while (time.weekDay != firstDayOfWeek) {
                time.monthDay = time.monthDay - 1
                time.setAllDay(true)
            }
            Logger2.debug(TAG, "getTimeStartInMonthView: $time")
            time.toMillis(true)
        }
    }

    /**
     * 月视图的结束时间
     */
    fun getEndTimeInMonthView(timezone: String, endMillis: Long): Long {
        // Sets monthDay to the result of getActualMaximum(4). Because the loop is a do-while, it
        // always advances at least one day and stops at the first day whose weekDay equals the
        // value from SubscriptionServerState.getServerVersion(). The end therefore always falls
        // after that day; if that day already matches, a full week is added.
        val time = CalendarTime2(timezone)
        time.setTimeInMillis(endMillis)
        time.setAllDay(true)
        Logger2.debug(TAG, "getTimeEndInMonthView, Time: $time")
        time.monthDay = time.getActualMaximum(4)
        time.setAllDay(true)
        Logger2.debug(TAG, "getTimeEndInMonthView: $time")
        // When monthDay is above 31 in or after CalendarConstants.MAX_YEAR, the end is fixed at
        // January 3 of the next year.
        return if (time.monthDay > 31 && time.year >= CalendarConstants.MAX_YEAR) {
            time.year = CalendarConstants.MAX_YEAR + 1
            time.month = Calendar.JANUARY
            time.monthDay = 3
            time.toMillis(true)
        } else {
            val firstDayOfWeek = SubscriptionServerState.getServerVersion()
            do {
                time.monthDay = time.monthDay + 1
                time.setAllDay(true)
            } while (time.weekDay != firstDayOfWeek)
            Logger2.debug(TAG, "getTimeEndInMonthView: $time")
            time.toMillis(true)
        }
    }


    /**
     * 加载生日纪念日，倒数日，提醒事件，节假日
     *
     * @param dataBundle 加载数据的容器
     */
    private suspend fun loadMonthViewEvents(dataBundle: LockedSparseArray<LockedSparseArray<DayEventEntity>>) {
        // 处理强制关闭生日主开关的逻辑
        val calendarPreferences = CalendarPreferences.getInstance()
        // Order matters: dealCalendar runs before the queries because applyCalendarColor reads its
        // fields, and applyMergedEvents runs last so it sees every source. When contacts
        // permission is missing, the reset flag is cleared so this block runs once, and birthday
        // display is turned off.
        if (calendarPreferences.resetBirthDayDisplayState && !PermissionUtils.hasContactsPermission()) {
            calendarPreferences.resetBirthDayDisplayState = false
            if (calendarPreferences.birthdayDisplayState) {
                calendarPreferences.birthdayDisplayState = false
            }
            EventHelper.showBirthdayEvents(context, false)
        }
        dealCalendar()
        //查询当前用户下所有可见的日程数据
        queryCalendarEvents(false, dataBundle)
        // When the provider is not merged, a second query passes true to buildInstancesUri and
        // readEventFromCursor and adds into the same map.
        if (!DataBaseMergeUtil.isCalendarProviderMergeVerison(context)) {
            queryCalendarEvents(true, dataBundle)
        }
        // Cross-profile rows are coloured from the profile's default calendars, so
        // dealCalendar(true) has to run before that query.
        if (CrossProfileUtils.isCrossProfileAllowed(context)) {
            //加载分身日历的不同颜色的生日，以区分主数据
            dealCalendar(true)
            queryCalendarEvents(false, dataBundle, true)
        }
        if (CalendarViewConfig.isTodoTabVisible) {
            loadTodoEvents(dataBundle)
        } else {
            loadNoteTodoEvents(dataBundle)
        }
        applyMergedEvents(dataBundle)
    }

    /**
     * 加载便签中的待办
     */
    private fun loadNoteTodoEvents(dataBundle: LockedSparseArray<LockedSparseArray<DayEventEntity>>) {
        val calendarPreferences = CalendarPreferences.getInstance()
        if (calendarPreferences.todoTipsShowed && calendarPreferences.filterShowTodo && calendarPreferences.showTodo) {
            val time = CalendarTime2(timezone)
            time.setTimeInMillis(
                CalendarTime2().getDayOfYear(firstLoadedJulianDay).toLong()
            )
            // The query length is the window width in milliseconds.
            val notes = CalendarRepository2.getInstance().getTodoNotes(time, loadEndMillis - loadStartMillis)
            val noteMutableList = notes.toMutableList()
            if (CrossProfileUtils.isCrossProfileAllowed(context)) {
                noteMutableList.addAll(
                    CalendarRepository2.getInstance().getTodoNotes(time, loadEndMillis - loadStartMillis, true).toMutableList()
                )
            }
            // Two finished notes are ordered by finishTime and two unfinished ones (finishTime 0)
            // by alarmTime. A mixed pair is ordered by finishTime, which puts the unfinished note
            // first; for example, 0 against 5000 places the 0 entry ahead.
            noteMutableList.sortWith { entity1, entity2 ->
                if (entity1.finishTime > 0L && entity2.finishTime > 0L) {
                    entity1.finishTime.compareTo(entity2.finishTime)
                } else if (entity1.finishTime == 0L && entity2.finishTime == 0L) {
                    entity1.alarmTime.compareTo(entity2.alarmTime)
                } else {
                    entity1.finishTime.compareTo(entity2.finishTime)
                }
            }
            Logger2.debug(TAG, "loadNoteTodoEvents, size: " + noteMutableList.size)

            for (todoEntity in noteMutableList) {
                val calendarEvent = todoEntity.toEvent()
                // Each note is added only at its own start-day index, as a raw entry with z false
                // and z2 true.
                addEventToDay(calendarEvent, (calendarEvent.startDay - firstLoadedJulianDay), false, true, list = dataBundle, isRawEvent = true)
            }
        }
    }

    /**
     * 加载待办事件
     */
    private suspend fun loadTodoEvents(dataBundle: LockedSparseArray<LockedSparseArray<DayEventEntity>>) {
        // Queries task instances for the Julian window and applies the same window test as
        // buildDayEventEntitiesFromCursor. Because fromTaskInstance sets endDay equal to startDay,
        // lastDay equals startDay, so each task lands on one day with the span flag false.
        val dao = InstancesDao.obtain(OPlusCalendarApplication.getApplication())
        val todoResList = dao.queryInstancesByDaySuspend(
            firstLoadedJulianDay.toLong(),
            endLoadedJulianDay.toLong()
        )
        // A null result adds nothing.
        if (todoResList != null) {
            for (taskInfo in todoResList) {
                Logger2.debug(TAG, "loadTodoEvents taskInfo=$taskInfo")
                val calendarEvent = fromTaskInstance(context, taskInfo, timezone)
                var startDay: Int = calendarEvent.startDay - firstLoadedJulianDay
                val endDay: Int = endLoadedJulianDay - firstLoadedJulianDay + 1
                val endDay2: Int = calendarEvent.endDay - firstLoadedJulianDay
                if (startDay >= endDay && endDay2 < 0) {
                    // This event does not occur in this time frame - ignore.
                    continue
                }
                // Compute the index of this event in the list of events. This is
                // computed relative to the first loaded day.
                if (startDay < 0) {
                    startDay = 0
                }
                if (startDay <= endDay && endDay2 >= 0) {
                    val lastDay = endDay2.coerceAtMost(endDay)
                    for (day in startDay..lastDay) {
                        addEventToDay(calendarEvent, day, startDay != lastDay, true, taskInfo, dataBundle)
                    }
                    continue
                }
                Logger2.debug(TAG, "loadTodoEvents, the time is error, start the next computation.")
            }
        }
    }

    /**
     * 对每天的事件排序并去重
     */
    private fun applyMergedEvents(dataBundle: LockedSparseArray<LockedSparseArray<DayEventEntity>>) {
        // Visits every year and every day entry and replaces its list with the sorted,
        // deduplicated one; if that step fails, the existing list object is kept.
        var index1 = 0
        val size1 = dataBundle.size()
        while (index1 < size1) {
            val dayOfYear = dataBundle.valueAt(index1)!!
            var index2 = 0
            val size2 = dayOfYear.size()
            while (index2 < size2) {
                val dayEventEntity = dayOfYear.valueAt(index2)!!
                val mergeEvents = sortAndDeduplicateEvents(dayEventEntity.events)
                    ?: dayEventEntity.events
                dayEventEntity.events = mergeEvents
                index2++
            }
            index1++
        }
    }

    /**
     * 排序并去除重复事件，失败时返回null
     */
    private fun sortAndDeduplicateEvents(events: MutableList<DayEventEntity.Event2>): MutableList<DayEventEntity.Event2>? {
        // Sorts in place by the chained comparators, then compares each event with the last kept
        // one, not the previous raw entry. Events match when begin and end agree to the second and
        // names are equal; for example, 1000500 ms and 1000999 ms both give 1000. On fold builds a
        // match also needs equal account types. Special events are always kept and become the new
        // base, and any exception returns null.
        return try {
            Collections.sort(events,
                MonthViewEventHelper.SolarFirstComparator()
                    .thenComparing(MonthViewEventHelper.StartTimeComparator())
                    .thenComparing(MonthViewEventHelper.EndTimeDescComparator())
                    .thenComparing(MonthViewEventHelper.EditTypeComparator())
                    .thenComparing(MonthViewEventHelper.TitleComparator()))
            val newEvent = mutableListOf<DayEventEntity.Event2>()
            var lastEvent: DayEventEntity.Event2
            if (events.size > 0) {
                lastEvent = events[0]
                newEvent.add(lastEvent)
                if (events.size > 1) {
                    for (i in 1 until events.size) {
                        val currEvent = events[i]
                        var isSame = currEvent.begin / 1_000 == lastEvent.begin / 1_000
                                && currEvent.end / 1_000 == lastEvent.end / 1_000
                                && TextUtils.equals(currEvent.name, lastEvent.name)
                        // Two all-day events must also share startDay to count as the same.
                        if (lastEvent.allDay && currEvent.allDay) {
                            isSame = isSame && currEvent.startDay == lastEvent.startDay
                        }
                        val needRemoveNormal = isSame && !CommonUtils.isFoldOverride()
                        var needRemoveFold = false
                        if (isSame && CommonUtils.isFoldOverride()) {
                            needRemoveFold = currEvent.mAccountType == lastEvent.mAccountType
                        }
                        // 生日、纪念日和倒数日始终保留
                        if (isSpecialEvent(currEvent) || !(needRemoveNormal || needRemoveFold)) {
                            newEvent.add(currEvent)
                            lastEvent = currEvent
                        }
                    }
                }
            }
            newEvent
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * 是否是生日
     */
    fun isBirthday(mAgendaInfo: DayEventEntity.Event2): Boolean {
        // True when repeatCount, which fillEventDetails fills from eventStatus in its event
        // branch, equals the birthday edit type; a null repeatCount gives false.
        val mEditType = mAgendaInfo.repeatCount
        return mEditType != null && mEditType.toInt() == CalendarEventModel.EditType.BIRTHDAY.value
    }

    /**
     * 是否是周年
     */
    fun isAnniversary(mAgendaInfo: DayEventEntity.Event2): Boolean {
        // Same test against the anniversary edit type.
        val mEditType = mAgendaInfo.repeatCount
        return mEditType != null && mEditType.toInt() == CalendarEventModel.EditType.ANNIVERSARY.value
    }

    /**
     * 是否是倒数日
     */
    fun isCountdown(mAgendaInfo: DayEventEntity.Event2): Boolean {
        // Same test against the countdown edit type.
        val mEditType = mAgendaInfo.repeatCount
        return mEditType != null && mEditType.toInt() == CalendarEventModel.EditType.COUNTDOWN.value
    }

    /**
     * 是否是特殊事件
     */
    fun isSpecialEvent(mAgendaInfo: DayEventEntity.Event2): Boolean {
        // sortAndDeduplicateEvents keeps these entries even when they match the previous one.
        return isBirthday(mAgendaInfo) || isAnniversary(mAgendaInfo) || isCountdown(mAgendaInfo)
    }

    /**
     * 查询日程数据
     */
    private fun queryCalendarEvents(
        z: Boolean,
        dataBundle: LockedSparseArray<LockedSparseArray<DayEventEntity>>
    ) {
        // Queries the current profile only.
        queryCalendarEvents(z, dataBundle, false)
    }

    /**
     * 查询日程数据
     */
    private fun queryCalendarEvents(
        z: Boolean,
        dataBundle: LockedSparseArray<LockedSparseArray<DayEventEntity>>,
        isCrossProfile: Boolean
    ) {
        // Builds the Uri, selection and projection, picks a resolver and hands the cursor to
        // buildDayEventEntitiesFromCursor. Exceptions are only logged and the cursor is closed in
        // finally, so one failing source does not stop the others in loadMonthViewEvents.
        var cursor: Cursor? = null
        try {
            val uri = buildInstancesUri(z)
            val selection = getEventSelection()
            // EVENT_PROJECTION_DEFAULT is used on a non-fold build when z is true or the provider is
            // merged. Otherwise the projection carries selfAttendeeStatus and isOrganizer
            // instead of force_reminder.
            val projection = if (((z || DataBaseMergeUtil.isCalendarProviderMergeVerison(OPlusCalendarApplication.getApplication())) && !CommonUtils.isFoldOverride()).not()) {
                EVENT_PROJECTION_WITHOUT_FORCE_REMINDER_WITH_SELF_ATTENDEE_STATUS_COLUMNS
            } else {
                EVENT_PROJECTION_DEFAULT
            }

            // Cross-profile queries need Android R or later. Below that the resolver is null, no
            // query runs, and buildDayEventEntitiesFromCursor gets a null cursor and returns after
            // refreshing the local colour.
            val contentResolver: ContentResolver? = if (isCrossProfile) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    CrossProfileUtils.getCrossProfileResolver(context)
                } else {
                    null
                }
            } else {
                context.contentResolver
            }

            // Rows come back ordered by startDay, then startMinute, then title.
            cursor = contentResolver?.query(uri, projection, selection, null, "startDay,startMinute,title")
            buildDayEventEntitiesFromCursor(z, cursor, dataBundle, isCrossProfile)
        } catch (e: Throwable) {
            Logger2.debug(TAG, "loadEventData exception: " + e.message)
        } finally {
            cursor?.close()
        }
    }

    /**
     * 根据开始时间，结束时间构建一个查询的Uri
     */
    private fun buildInstancesUri(z: Boolean): Uri {
        // Widens the window by one day (86400000 ms) at each end, so instances just outside the
        // week-aligned bounds are also returned; the reader then trims rows by day index. Example:
        // a loadStartMillis of 1000000000 gives a query start of 913600000.
        val loadStartMillis: Long = loadStartMillis - 86400000
        val loadEndMillis: Long = loadEndMillis + 86400000
        val builder: Uri.Builder = CalendarContractOPlus.Instances.getContentUri(z).buildUpon()
        ContentUris.appendId(builder, loadStartMillis)
        ContentUris.appendId(builder, loadEndMillis)
        return builder.build()
    }

    /**
     * 定义查询的条件
     */
    private fun getEventSelection(): String {
        // Non-fold builds also exclude rows whose selfAttendeeStatus is 2, while fold builds
        // filter on visibility only.
        return if (CommonUtils.isFoldOverride()) "visible=1" else "visible=1 AND selfAttendeeStatus!=2"
    }
}
