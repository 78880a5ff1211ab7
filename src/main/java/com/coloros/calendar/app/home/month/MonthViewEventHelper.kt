package com.coloros.calendar.app.home.month

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.text.format.DateUtils
import app.calendar.util.CalendarTime2
import app.system.PermissionUtils
import app.util.CrossProfileUtils
import calendar.settings.CalendarPreferences
import calendar.view.CalendarViewConfig
import com.android.calendar.CalEvent
import com.android.calendar.oppo.utils.EventHelper
import com.coloros.calendar.app.app.CustomBaseApplication
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.app.data.entity.toEvent
import com.coloros.calendar.app.home.overview.OverViewEventHelper
import com.coloros.calendar.common.EventRecurrence
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus
import com.coloros.calendar.foundation.databasedaolib.contract.OPlusCalendarCustomization
import com.coloros.calendar.foundation.databasedaolib.dao.CalendarDao
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEntity
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEventModel
import com.coloros.calendar.foundation.databasedaolib.helper.DataBaseMergeUtil
import com.coloros.calendar.foundation.lunarcalendarlib.DayNumberUtils
import com.coloros.calendar.foundation.uikitlib.entity.DayEventEntity
import com.coloros.calendar.foundation.uikitlib.entity.DayEventEntity.Event2
import com.coloros.calendar.foundation.uikitlib.monthview.LockedSparseArray
import com.coloros.calendar.foundation.utillib.constants.CalendarConstants
import com.coloros.calendar.foundation.utillib.constants.SubscriptionServerState
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import com.coloros.calendar.framework.interfaceability.router.interfacebean.todoability.TodoEntity
import com.coloros.calendar.utils.CalendarUtils
import com.coloros.calendar.utils.CalendarUtils2
import com.coloros.calendar.utils.DispatcherProvider
import com.oplus.calendar.R
import com.oplus.todotaskability.dao.InstancesDao
import com.oplus.todotaskability.entity.TaskInstanceEntity
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import log.Logger2
import repository.CalendarRepository as CalendarRepository2
import java.text.Collator
import java.util.Calendar
import java.util.Collections
import java.util.Comparator
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone

/**
 * Only the two lazily built instances in the companion object exist. They differ only in
 * suggestEventMode.
 */
internal class MonthViewEventHelper private constructor() {

    companion object {
        private const val TAG = "MonthViewEventHelper"

        /**
         * Used for personal-profile queries and for a merged provider outside fold override. It
         * carries force_reminder but not the attendee columns.
         */
        private val EVENT_PROJECTION = arrayOf(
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
         * Used in every other case. It carries selfAttendeeStatus and isOrganizer, which
         * readEventFromCursor reads only under fold override.
         */
        private val EVENT_PROJECTION_WITH_ATTENDEE = arrayOf(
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

        private val normalInstanceHolder =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { MonthViewEventHelper().apply { suggestEventMode = false } }
        private val mergeInstanceHolder =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { MonthViewEventHelper().apply { suggestEventMode = true } }

        fun getNormalInstance() = normalInstanceHolder.value

        fun getMergeInstance() = mergeInstanceHolder.value
    }

    /**
     * Holds the last completed load, keyed by day of year. It is replaced as a whole after each
     * load, and it is what updateTime returns when only dataChanged is set.
     */
    val eventArray = LockedSparseArray<DayEventEntity>()
    private val context: Context = OPlusCalendarApplication.getApplication()
    /**
     * Set by markDataChanged. It is consumed only on a non-immediate updateTime, which then
     * re-delivers eventArray without querying.
     */
    private var dataChanged = false // true if it has data changed but not reload
    /**
     * Despite its name, this holds the zone plus DST offset in seconds. That is the second
     * argument CalendarTime2.toJulianDay expects when it turns window millis into Julian day
     * numbers.
     */
    private var viewEndMillis = 0L
    /**
     * Copied from the immediate argument by updateQueryRange. Only when it is true does updateTime
     * launch a new load.
     */
    private var needsReload = true
    /**
     * Start of the query window in millis. startDayIndex is its Julian day, and addEventToDays
     * maps view-relative day indexes back to dates from it.
     */
    private var queryStartTime = 0L
    private var startDayIndex = 0
    private var queryEndTime = 0L
    private var endDayIndex = 0

    /**
     * Declared before timeZoneId because that field's initializer passes this listener in. Kotlin
     * runs property initializers in declaration order, so a later declaration would pass null.
     */
    private val timeZoneChangeListener = object : Runnable {
        override fun run() {
            // Re-reads the zone id and passes itself again, so later changes keep notifying it.
            // Only timeZoneId is updated here; calendar picks up the new zone on the next
            // updateTime.
            timeZoneId = CalendarUtils2.getLocalTimeZoneId(context, this)
        }
    }
    private var localCalendarColor = 0
    private var suggestEventMode = false
    private var birthdayCalendar: CalendarEntity? = null
    private var mergedBirthdayCalendar: CalendarEntity? = null
    private var anniversaryCalendar: CalendarEntity? = null
    private var mergedAnniversaryCalendar: CalendarEntity? = null
    private var countdownCalendar: CalendarEntity? = null
    private var mergedCountdownCalendar: CalendarEntity? = null

    /**
     * MainScope is created on first use. updateTime launches on DispatcherProvider.dispatcher, so
     * the loading work does not run on the main dispatcher.
     */
    private val ioScope by lazy {
        MainScope()
    }

    /**
     * Only the latest load is kept. updateTime cancels the previous job before starting a new one.
     */
    private var loadJob: Job? = null
    private var timeZoneId: String = CalendarUtils2.getLocalTimeZoneId(context, timeZoneChangeListener)

    /**
     * Holds the time passed to updateTime. updateQueryRange derives the window from it, and each
     * Event2 built in addEventToDays receives its millis.
     */
    private val calendar = GregorianCalendar(TimeZone.getTimeZone(timeZoneId))

    /**
     * Pads the window by one day on each side. Example: a window of [S, E] queries Instances with
     * begin S - 86,400,000 and end E + 86,400,000 appended as path segments. Rows outside the view
     * are clipped later by day index.
     */
    private fun buildInstancesUri(isPersonalProfileData: Boolean): Uri {
        val monthEventsStart = queryStartTime - DateUtils.DAY_IN_MILLIS
        val monthEventsEnd = queryEndTime + DateUtils.DAY_IN_MILLIS

        return CalendarContractOPlus.Instances.getContentUri(isPersonalProfileData)
            .buildUpon().apply {
                ContentUris.appendId(this, monthEventsStart)
                ContentUris.appendId(this, monthEventsEnd)
            }.build()
    }

    private fun getEventSelection(): String {
        // Keeps only visible calendars. Outside fold override it also drops instances whose
        // selfAttendeeStatus is 2, which is ATTENDEE_STATUS_DECLINED in CalendarContract.
        return if (CommonUtils.isFoldOverride()) "visible=1" else "visible=1 AND selfAttendeeStatus!=2"
    }

    /**
     * Receives queryStartTime, not a month start. The end is 126 days (18 weeks) after the first
     * visible day, normalized in the given zone.
     */
    private fun computeMonthEndTime(timeZoneId: String, monthStart: Long): Long {
        val endCalendar = CalendarTime2(timeZoneId)
        endCalendar.set(monthStart)
        endCalendar.normalize(true)
        Logger2.d(TAG, "getTimeEndInMonthView, Time: $endCalendar")

        endCalendar.monthDay += 126
        endCalendar.normalize(true)

        // Check for overflow
        Logger2.d(TAG, "getTimeEndInMonthView: $endCalendar")
        if (endCalendar.monthDay > 31
            && endCalendar.year >= CalendarConstants.MAX_YEAR
        ) {
            endCalendar.year = CalendarConstants.MAX_YEAR + 1
            endCalendar.month = Calendar.JANUARY
            endCalendar.monthDay = 3
        }
        return endCalendar.toMillis(true)
    }

    /**
     * Replaces each day's list with its sorted, de-duplicated copy. If sortAndDeduplicateEvents
     * fails and returns null, the original list is kept.
     */
    private fun sortDayEvents(eventArray: LockedSparseArray<DayEventEntity>) {
        for (index in 0 until eventArray.size()) {
            val dayEvent = eventArray.valueAt(index)!!
            val sortedEvents = sortAndDeduplicateEvents(dayEvent.events)
            dayEvent.events = sortedEvents ?: dayEvent.events
        }
    }

    /**
     * Sorts in place, then keeps the first of each run of equal neighbours. Equal means the same
     * begin and end to the second, the same forceReminder and the same name; two locked entries
     * must also share sortKey. Example: [A, A', B], where A' equals A, gives [A, B]. A' never
     * differs from lastEvent A, and B triggers the add of A. The final element is always added
     * after the last comparison.
     */
    private fun sortAndDeduplicateEvents(events: MutableList<DayEventEntity.Event2>): MutableList<DayEventEntity.Event2>? {
        return try {
            // Order: solar events first, then earlier begin, then later end, then non-GENERAL edit
            // types, then title. The de-duplication below only removes adjacent rows, so this
            // order puts equal entries next to each other.
            Collections.sort(events, SolarFirstComparator()
                .thenComparing(StartTimeComparator())
                .thenComparing(EndTimeDescComparator())
                .thenComparing(EditTypeComparator())
                .thenComparing(TitleComparator())
            )
            val result = mutableListOf<DayEventEntity.Event2>()
            if (events.size > 0) {
                var lastEvent = events[0]
                val count = events.size
                var i = 0
                while (i < count) {
                    val event = events[i]
                    val differenceFlag =   (lastEvent.begin / 1000 != event.begin / 1000
                            || lastEvent.end / 1000 != event.end / 1000
                            || lastEvent.forceReminder != event.forceReminder
                            || !TextUtils.equals(lastEvent.name, event.name))
                    val differenceLockFlag = if (lastEvent.isLocked && event.isLocked) {
                        lastEvent.sortKey != event.sortKey || differenceFlag
                    } else {
                        differenceFlag
                    }
                    if (differenceLockFlag) { // 去除重复数据，有重复的数据去除后面的
                        result.add(lastEvent)
                        lastEvent = event
                    }
                    // Flushes the pending lastEvent once the end is reached. Without this, the
                    // last distinct entry would be lost.
                    if (i == events.size - 1) {
                        result.add(lastEvent)
                    }
                    i++
                }
            }
            result
        } catch (e: Throwable) {
            null
        }
    }

    private fun isHolidayCalendar(accountName: String?): Boolean {
        // Null or empty owner accounts are never holiday calendars. Otherwise the whole string
        // must match the Google holiday group-calendar address pattern.
        if (accountName.isNullOrEmpty()) return false
        return accountName.matches("\\w+.\\w+#holiday@group.v.calendar.google.com".toRegex())
    }

    private fun isNoteTodo(it: DayEventEntity.Event2) = it.mAccountType == "note_todo"

    /**
     * Both finished: earlier finishTime first. Both unfinished (finishTime 0): earlier alarmTime
     * first. Mixed: plain finishTime order, so an item with finishTime 0 comes before one with a
     * positive finishTime.
     */
    private fun compareTodoByFinishTime(first: TodoEntity, second: TodoEntity): Int {
        return if (first.finishTime > 0 && second.finishTime > 0) {
            first.finishTime.compareTo(second.finishTime)
        } else if (first.finishTime == 0L && second.finishTime == 0L) {
            first.alarmTime.compareTo(second.alarmTime)
        } else {
            first.finishTime.compareTo(second.finishTime)
        }
    }

    /**
     * The isPersonalProfileData parameter receives the caller's multi-day flag (startDay !=
     * dayVal). It sets isHidden and chooses whether drawIndex is computed.
     */
    fun fillDayEventFields(
        event: CalEvent,
        dayIndex: Int,
        isPersonalProfileData: Boolean,
        dayEvent2: DayEventEntity.Event2
    ) {
        dayEvent2.isHidden = isPersonalProfileData
        dayEvent2.sortKey = event.eventId
        // drawIndex is 1 on the event's first day, 2 on its last day, 3 on the days between, and
        // -1 otherwise. Example: an event covering view days 10 to 12 gets 1, 3 and 2. Start and
        // end come from the raw event days minus startDayIndex, before clipping to the view.
        if (isPersonalProfileData) {
            val startDay = event.startDay - startDayIndex
            val endDay = event.endDay - startDayIndex
            var drawType = -1
            if (startDay == dayIndex) {
                drawType = 1
            } else if (endDay == dayIndex) {
                drawType = 2
            } else if (startDay + 1 <= dayIndex && dayIndex < endDay) {
                drawType = 3
            }
            dayEvent2.drawIndex = drawType
        }
    }

    /**
     * Only events on the birthday@localhost account reach here. Birthday, anniversary and
     * countdown entries take the color of the matching default calendar; the merged variants are
     * used when isMe is true. The color falls back to 0 if that calendar was not loaded.
     */
    private fun applyCalendarColor(isMe: Boolean, event: CalEvent) {
        if (CalendarEventModel.EditType.BIRTHDAY.value == event.hasExtendedProperties) {
            val birthdayCalendar = if (isMe) mergedBirthdayCalendar else birthdayCalendar
            event.color = birthdayCalendar?.calendarColor ?: 0
        }
        if (CalendarEventModel.EditType.ANNIVERSARY.value == event.hasExtendedProperties) {
            val anniversaryCalendar = if (isMe) mergedAnniversaryCalendar else anniversaryCalendar
            event.color = anniversaryCalendar?.calendarColor ?: 0
        }
        if (CalendarEventModel.EditType.COUNTDOWN.value == event.hasExtendedProperties) {
            val countdownCalendar = if (isMe) mergedCountdownCalendar else countdownCalendar
            event.color = countdownCalendar?.calendarColor ?: 0
        }
    }

    /**
     * Works on a copy so the shared calendar keeps the requested time. Example: a time in May
     * moves the copy to 1 April. computeMonthStartTime then gives the first visible day, and the
     * end is 126 days after it. Both ends are also stored as Julian days.
     */
    private fun updateQueryRange(needsReload: Boolean) {
        val calendar = GregorianCalendar(TimeZone.getTimeZone(timeZoneId))
        calendar.time = this@MonthViewEventHelper.calendar.time
        viewEndMillis = calendar[Calendar.ZONE_OFFSET] / 1000L + calendar[Calendar.DST_OFFSET] / 1000L
        calendar[Calendar.MONTH] = calendar[Calendar.MONTH] - 1
        calendar[Calendar.DAY_OF_MONTH] = 1
        val start = (computeMonthStartTime(timeZoneId, calendar.timeInMillis))
        this.needsReload = needsReload
        queryStartTime = start
        startDayIndex = CalendarTime2.toJulianDay(queryStartTime, viewEndMillis)
        queryEndTime = computeMonthEndTime(timeZoneId, queryStartTime)
        endDayIndex = CalendarTime2.toJulianDay(queryEndTime, viewEndMillis)
    }

    /**
     * Normalizes to the first day of the month, then moves back one day at a time until weekDay
     * equals the value read from SubscriptionServerState.
     */
    private fun computeMonthStartTime(timeZoneId: String, monthStart: Long): Long {
        val time = CalendarTime2(timeZoneId)
        time.set(monthStart)
        time.normalize(true)
        Logger2.d(TAG, "getTimeStartInMonthView, Time: $time")
        time.monthDay = 1
        time.normalize(true)
        val weekDay = SubscriptionServerState.getServerVersion()
        if (time.year > CalendarConstants.MAX_YEAR && time.month == Calendar.JANUARY) {
            time.year = 1902
            return time.toMillis(true)
        }
        while (time.weekDay != weekDay) {
            time.monthDay--
            time.normalize(true)
        }
        Logger2.d(TAG, "getTimeStartInMonthView: $time")
        return time.toMillis(true)
    }

    /**
     * @param immediate whether the events are reloaded
     * @param millis current time to trigger refresh
     * @param monthQueryListener receives the loaded events
     */
    fun updateTime(
        immediate: Boolean,
        millis: Long,
        isNeedSuggestEvent: Boolean,
        monthQueryListener: MonthQueryListener,
    ) {
        // Re-reading the zone on each call keeps the window in the current local zone even if the
        // listener did not fire.
        timeZoneId = CalendarUtils2.getLocalTimeZoneId(context, timeZoneChangeListener)
        calendar.timeZone = TimeZone.getTimeZone(timeZoneId)
        calendar.timeInMillis = millis
        updateQueryRange(immediate)
        if (needsReload) {
            // Cancels any running load so an older result cannot overwrite a newer one. The
            // isActive check below relies on this cancellation.
            loadJob?.cancel()
            loadJob = ioScope.launch(DispatcherProvider.dispatcher) {
                Logger2.d(TAG, "updateTime, LoadEvents launch currentTime: $millis")
                runCatching {
                    Logger2.d(TAG,
                        "updateTime, LoadEvents start: ${System.currentTimeMillis()}, $isNeedSuggestEvent")
                    // Loads into a fresh array, so eventArray keeps serving the previous result
                    // until this load completes.
                    val events = LockedSparseArray<DayEventEntity>().also {
                        loadMonthEvents2(isNeedSuggestEvent, it)
                    }
                    Logger2.d(TAG,
                        "updateTime, LoadEvents end: ${System.currentTimeMillis()}, ${eventArray.size()}")
                    // A job cancelled during loading skips publishing. Only the newest load
                    // updates eventArray and calls the listener.
                    if (isActive) {
                        sortDayEvents(events)
                        val copyEvents = events.cloneArray()
                        eventArray.clear()
                        eventArray.putAll(copyEvents)
                        // The listener gets the local array, not eventArray. Later changes to one
                        // do not show in the other unless cloneArray shares the entries.
                        monthQueryListener.onQueryComplete(events)
                    }

                }.onFailure {
                    Logger2.e(TAG,
                        "updateTime failure $millis, exception: ${it.message}")
                }
            }
        } else if (dataChanged) {
            monthQueryListener.onQueryComplete(eventArray)
            dataChanged = false
        } else {
            Logger2.d(TAG, "updateTime, no data changed...")
        }
    }

    /**
     * Order matters. The default calendars must be loaded before any cursor is read, because
     * readEventFromCursor colors special events from them, and cross-profile defaults must be
     * loaded before the cross-profile query.
     */
    private fun loadMonthEvents2(isPersonalProfileData: Boolean, events: LockedSparseArray<DayEventEntity>) {
        if (CalendarPreferences.getInstance().resetBirthDayDisplayState) {
            if (!PermissionUtils.hasContactsPermission()) {
                CalendarPreferences.getInstance().filterShowTodo = false
                if (CalendarPreferences.getInstance().birthdayDisplayState) {
                    CalendarPreferences.getInstance().birthdayDisplayState = false
                }
                EventHelper.showBirthdayEvents(context, false)
            }
        }
        refreshDefaultCalendars()
        loadEvents(false, events)
        // A merged provider already returns personal-profile data from the first query, so the
        // second query runs only on non-merged providers.
        if (!DataBaseMergeUtil.isCalendarProviderMergeVerison(context)) {
            loadEvents(true, events)
        }
        if (CrossProfileUtils.isCrossProfileAllowed(context)) {
            loadDefaultCalendars(true)
            loadEventData(false, events, true)
        }
        if (!suggestEventMode) {
            if (CalendarViewConfig.isTodoTabVisible) {
                loadCalendarTodoEvents(events)
            } else {
                if (CalendarPreferences.getInstance().showTodo
                    && CalendarPreferences.getInstance().filterShowTodo
                ) {
                    if (CalendarPreferences.getInstance().showSubContent) {
                        loadNoteTodoEvents(events)
                    }
                }
            }
        }
        Logger2.i(TAG, "loadMonthViewEvents() end mDayEventEntity=${events.getRawArray()}")
    }

    /**
     * Returns without loading while the statement is showing or calendar permission is missing. In
     * that case the callback is never invoked.
     */
    fun updateTimeWeek(
        immediate: Boolean,
        currentTime: Long,
        callBack: (LockedSparseArray<DayEventEntity>) -> Unit,
    ) {
        if (CalendarPreferences.getInstance().isStatementShown()) {
            Logger2.d(TAG, "updateTimeWeek ForbidOperateDatabase")
            return
        }
        if (!PermissionUtils.hasCalendarPermission()) {
            Logger2.d(TAG, "updateTimeWeek no calendar permission ForbidOperateDatabase")
            return
        }
        // Adapts the lambda into a MonthQueryListener and never requests suggest events.
        updateTime(immediate, currentTime, false, CallbackMonthQueryListener(callBack))
    }

    fun markDataChanged() {
        dataChanged = true
    }

    /**
     * Days are keyed by the day of year of the cell dayIndex days after queryStartTime. The first
     * event for a day creates its DayEventEntity, and later events are appended to it. Both
     * branches build the Event2 in the same way.
     */
    private fun addEventToDays(
        dayEvents: LockedSparseArray<DayEventEntity>,
        event: CalEvent,
        dayIndex: Int,
        isPersonalProfileData: Boolean,
        calendarTodo: Boolean = false,
        taskInstance: TaskInstanceEntity? = null,
        isNoteTodo: Boolean = false,
    ) {
        val calendarIsHoliday = isHolidayCalendar(event.ownerAccount)
        val day = DayEventEntity.getCalendarOfDay(dayIndex, queryStartTime).get(Calendar.DAY_OF_YEAR)
        val dayEventEntity = dayEvents.getByKey(day)
        if (dayEventEntity == null) {
            val dayEntity = DayEventEntity(
                event.hasExtendedProperties,
                dayIndex,
                startDayIndex,
                queryStartTime
            )
            val dayEvent2 = DayEventEntity.Event2(
                event.accountType, event.title, event.color, event.startMillis, event.endMillis,
                event.startDay, event.endDay, event.allDay, calendar.timeInMillis,
                event.forceReminder, event.hasExtendedProperties, calendarIsHoliday
            )
            // Attendee fields are copied only under fold override, the only case where
            // readEventFromCursor reads them.
            if (CommonUtils.isFoldOverride()) {
                dayEvent2.selfAttendeeStatus = event.selfAttendeeStatus
                dayEvent2.isOrganizer = event.isOrganizer
            }
            dayEvent2.lunar = event.isPersonalProfileData
            fillDayEventFields(event, dayIndex, isPersonalProfileData, dayEvent2)
            // Runs after fillDayEventFields and overwrites eventId. sortKey, set from the original
            // event id, stays available for de-duplicating locked entries.
            fillTodoEventFields(dayEvent2, calendarTodo, event, dayIndex, taskInstance, isNoteTodo)
            dayEntity.events?.add(dayEvent2)

            dayEvents.put(
                DayEventEntity.getDayOfYear(dayEntity.mYear, dayEntity.mMonth, dayEntity.mDayOfMonth),
                dayEntity
            )
        } else {
            val dayEvent2 = DayEventEntity.Event2(
                event.accountType, event.title, event.color, event.startMillis, event.endMillis,
                event.startDay, event.endDay, event.allDay, calendar.timeInMillis,
                event.forceReminder, event.hasExtendedProperties, calendarIsHoliday
            )
            if (CommonUtils.isFoldOverride()) {
                dayEvent2.selfAttendeeStatus = event.selfAttendeeStatus
                dayEvent2.isOrganizer = event.isOrganizer
            }
            dayEvent2.lunar = event.isPersonalProfileData
            fillDayEventFields(event, dayIndex, isPersonalProfileData, dayEvent2)
            fillTodoEventFields(dayEvent2, calendarTodo, event, dayIndex, taskInstance, isNoteTodo)
            dayEventEntity.events?.add(dayEvent2)
        }
    }

    private fun fillTodoEventFields(
        event: Event2,
        calendarTodo: Boolean,
        calEvent: CalEvent,
        i: Int,
        taskInstance: TaskInstanceEntity?,
        noteTodo: Boolean,
    ) {
        // i is view-relative, so eventId becomes the Julian day of the cell. Example:
        // startDayIndex 2460000 and i 3 give 2460003.
        event.eventId = startDayIndex + i
        event.syncId = calEvent.accountName
        event.repeating = calEvent.isHighlighted
        event.isLocked = calendarTodo
        event.isFavorite = noteTodo
        // synced can only be true for calendarTodo entries whose eventStatus is 1.
        event.synced = calendarTodo && calEvent.eventStatus == 1

        if (calendarTodo && !noteTodo) {
            event.lastModified = taskInstance?.taskTodoEntity?.finishTime
            event.deadline = taskInstance?.taskTodoEntity?.dtstart
            event.priority = taskInstance?.taskTodoEntity?.star
            event.rawData = taskInstance?.taskTodoEntity?.rrule
            event.reminderMinutes = taskInstance?.taskTodoEntity?.hasAlarm
            event.location = taskInstance?.taskTodoEntity?.timezone
        } else {
            event.deadline = calEvent.dtStartMillis
            event.rawData = calEvent.extraInfo
            event.repeatCount = calEvent.hasExtendedProperties
            event.location = calEvent.eventTimezone
            event.description = calEvent.description
            event.ownerAccount = calEvent.location?.toString()
            event.reminderMinutes = if (calEvent.hasAlarm) 1 else 0
        }
        if (noteTodo) {
            event.color = 0
            event.alarmTime = calEvent.rowKey
            event.lastModified = calEvent.createdTime
        }
        val rawData = event.rawData

        // When rawData holds a parsable recurrence rule, its count is stored in attendeeStatus.
        // Empty or unparsable data leaves attendeeStatus unchanged.
        if (!rawData.isNullOrEmpty()) {
            val recurrence = EventRecurrence()
            if (recurrence.parse(event.rawData)) {
                event.attendeeStatus = recurrence.count
            }
        }
        // The begin time is formatted in 24 or 12 hour style in calendar's zone, which is the zone
        // refreshed by updateTime.
        event.eventTag =
            CalendarUtils2.formatTime24Or12(context, event.begin, calendar.timeZone)
    }

    private fun buildDayEventsFromCursor(
        eventPersonalProfileData: Boolean,
        cursor: Cursor?,
        dayEvents: LockedSparseArray<DayEventEntity>,
        isCrossProfile: Boolean,
    ) {
        // The local calendar color is read before the cursor checks. readEventFromCursor uses
        // localCalendarColor for local-calendar rows.
        val colorCalendar = CalendarDao.getInstance(CustomBaseApplication.getApplication())
            .queryColorOSLocalCalendar(isCrossProfile)
        colorCalendar?.let {
            localCalendarColor = it.calendarColor
        }
        if (cursor == null || cursor.isClosed) {
            return
        }
        val cursorCount = cursor.count
        if (cursorCount == 0) {
            return
        }
        Logger2.d(TAG, "buildDayEventEntityFromCursor size: $cursorCount")
        // Rewinding to -1 makes moveToNext start at the first row, even if the cursor was moved
        // before.
        if (!cursor.isClosed) cursor.moveToPosition(-1)
        while (!cursor.isClosed && cursor.moveToNext()) {
            try {
                val event = readEventFromCursor(eventPersonalProfileData, cursor, isCrossProfile)
                // Days are made relative to startDayIndex. Example: with startDayIndex 2460000 and
                // endDayIndex 2460126, viewDays is 127. An event on days 2459998 to 2460001 has
                // startDayInView -2, is clipped to start at 0 and covers cells 0 and 1.
                val startDayInView = event.startDay - startDayIndex
                var startDay = startDayInView
                val viewDays = endDayIndex - startDayIndex + 1
                val endDay = event.endDay - startDayIndex

                // Filter out invalid date events
                if (startDayInView >= viewDays && endDay < 0) {
                    continue
                } else if (startDayInView < 0) {
                    startDay = 0
                }
                if (startDay > viewDays || endDay < 0) {
                    Logger2.d(TAG, "buildDayEventEntityFromCursor, the time is error, start the next computation.")
                    continue
                }
                // The end is capped at viewDays, and the loop includes dayVal. An event lasting
                // longer than the window stops at cell viewDays.
                val dayVal = endDay.coerceAtMost(viewDays)
                for (day in startDay..dayVal) {
                    addEventToDays(dayEvents, event, day, startDay != dayVal)
                }

            } catch (ex: Exception) {
                Logger2.e(TAG, "buildDayEventEntityFromCursor, error: ${ex.message}")
                // Any row failure stops the whole cursor. Rows already added stay in dayEvents.
                break
            }
        }
    }

    private fun readEventFromCursor(
        eventPersonalProfileData: Boolean,
        cursor1: Cursor,
        crossProfile: Boolean,
    ): CalEvent {
        val event = CalEvent()
        // The event is marked with crossProfile, not eventPersonalProfileData. addEventToDays
        // later copies this flag into Event2.lunar.
        event.setPersonalProfileData(crossProfile)
        event.eventId = cursor1.getLong(cursor1.getColumnIndex("event_id"))
        event.allDay = cursor1.getInt(cursor1.getColumnIndex("allDay")) != 0
        event.startDay = cursor1.getInt(cursor1.getColumnIndex("startDay"))
        event.endDay = cursor1.getInt(cursor1.getColumnIndex("endDay"))
        event.dtStartMillis = cursor1.getLong(cursor1.getColumnIndex("dtstart"))
        event.extraInfo = cursor1.getString(cursor1.getColumnIndex("rrule"))
        event.location = cursor1.getString(cursor1.getColumnIndex("eventLocation"))
        event.calendarId = cursor1.getLong(cursor1.getColumnIndex("calendar_id"))
        event.description = cursor1.getString(cursor1.getColumnIndex("description"))
        event.eventTimezone = cursor1.getString(cursor1.getColumnIndex("eventTimezone"))
        event.accountType = cursor1.getString(cursor1.getColumnIndex("account_type"))
        event.accountName = cursor1.getString(cursor1.getColumnIndex("account_name"))
        event.ownerAccount = cursor1.getString(cursor1.getColumnIndex("ownerAccount"))
        event.hasExtendedProperties = cursor1.getInt(cursor1.getColumnIndex("hasExtendedProperties"))
        // A missing or empty title is replaced by the localized no-title string, so titles used in
        // de-duplication and sorting are non-empty.
        if (TextUtils.isEmpty(
                cursor1.getString(
                    cursor1.getColumnIndex("title")
                )
            )) {
            event.title = context.getString(R.string.events_no_title)
        } else {
            event.title = cursor1.getString(cursor1.getColumnIndex("title"))
        }
        // This condition must match the projection chosen in loadEventData. Only the attendee
        // projection carries these two columns.
        if (CommonUtils.isFoldOverride()) {
            event.selfAttendeeStatus = cursor1.getInt(cursor1.getColumnIndex("selfAttendeeStatus"))
            event.isOrganizer = cursor1.getInt(cursor1.getColumnIndex("isOrganizer"))
        }
        event.setHighlighted(
            OPlusCalendarCustomization.Calendars.isLocalServiceCalendar(
                cursor1.getString(cursor1.getColumnIndex("account_name")),
                cursor1.getString(cursor1.getColumnIndex("account_type"))
            )
        )
        event.color =
            if (CalendarUtils.isColorOsLocalCalendar(
                    cursor1.getString(cursor1.getColumnIndex("account_name")),
                    cursor1.getString(cursor1.getColumnIndex("account_type")),
                    cursor1.getString(cursor1.getColumnIndex("calendar_displayName"))
                )
            ) {
                localCalendarColor
            } else {
                cursor1.getInt(cursor1.getColumnIndex("calendar_color"))
            }
        event.startMillis = cursor1.getLong(cursor1.getColumnIndex("begin"))
        event.endMillis = cursor1.getLong(cursor1.getColumnIndex("end"))
        // Same condition as the EVENT_PROJECTION choice in loadEventData. force_reminder is read
        // only when that projection was queried.
        if ((eventPersonalProfileData || DataBaseMergeUtil.isCalendarProviderMergeVerison(OPlusCalendarApplication.getApplication()))
            && !CommonUtils.isFoldOverride()
        ) {
            event.forceReminder = cursor1.getInt(cursor1.getColumnIndex("force_reminder"))
        }
        if (event.accountName == "birthday@localhost") {
            applyCalendarColor(crossProfile, event)
        }
        return event
    }

    /**
     * Reads the main or personal-profile provider through the same-profile resolver.
     */
    fun loadEvents(
        eventPersonalProfileData: Boolean,
        dayEvents: LockedSparseArray<DayEventEntity>,
    ) {
        loadEventData(eventPersonalProfileData, dayEvents, false)
    }

    fun refreshDefaultCalendars() {
        loadDefaultCalendars(false)
    }

    /**
     * Only the three default calendars matched by account name are kept. Cross-profile results
     * fill the merged fields and others fill the plain ones. A calendar missing from the result
     * leaves the field at its previous value.
     */
    fun loadDefaultCalendars(isCrossProfile: Boolean) {
        Logger2.i(TAG, "dealCalendar() $isCrossProfile")
        val calendarList =
            CalendarDao.getInstance(CustomBaseApplication.getApplication())
                .queryOplusDefaultCalendar(isCrossProfile)
        calendarList?.forEach {
            when (it.accountName) {
                "oplus_new_birthday_default_calendar" -> {
                    if (isCrossProfile) {
                        mergedBirthdayCalendar = it
                    } else {
                        birthdayCalendar = it
                    }
                }
                "oplus_anniversary_default_calendar" -> {
                    if (isCrossProfile) {
                        mergedAnniversaryCalendar = it
                    } else {
                        anniversaryCalendar = it
                    }
                }
                "oplus_countdown_default_calendar" -> {
                    if (isCrossProfile) {
                        mergedCountdownCalendar = it
                    } else {
                        countdownCalendar = it
                    }
                }
            }
        }
    }

    private fun loadEventData(
        eventPersonalProfileData: Boolean,
        dayEvents: LockedSparseArray<DayEventEntity>,
        crossProfile: Boolean,
    ) {
        var cursor: Cursor? = null
        try {
            val uri = buildInstancesUri(eventPersonalProfileData)
            val selection = getEventSelection()
            // Personal-profile queries and a merged provider get EVENT_PROJECTION outside fold
            // override, and everything else gets the attendee projection. Columns later read by
            // name in readEventFromCursor must exist in whichever projection is chosen here.
            val projection = when {
                (eventPersonalProfileData
                        || DataBaseMergeUtil.isCalendarProviderMergeVerison(OPlusCalendarApplication.getApplication()))
                        && !CommonUtils.isFoldOverride() -> EVENT_PROJECTION
                else -> EVENT_PROJECTION_WITH_ATTENDEE
            }
            // A cross-profile query needs Android R or later. On older versions the resolver is
            // null, the query is skipped and no rows are added.
            val resolver = if (crossProfile) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    CrossProfileUtils.getCrossProfileResolver(context)
                } else {
                    null
                }
            } else {
                context.contentResolver
            }
            // Rows come ordered by start day, start minute and title. Within each day,
            // sortDayEvents later applies its own order.
            cursor = resolver?.query(uri, projection, selection, null, "startDay,startMinute,title")
            buildDayEventsFromCursor(eventPersonalProfileData, cursor, dayEvents, crossProfile)
        } catch (e: Exception) {
            Logger2.d(TAG, "loadEventData exception: ${e.message}")
        } finally {
            // The cursor is closed on every path, including when the query or row processing
            // throws.
            cursor?.close()
        }
    }

    fun loadCalendarTodoEvents(events: LockedSparseArray<DayEventEntity>) {
        val entities =
            InstancesDao.obtain(OPlusCalendarApplication.getApplication())
                .queryInstancesByDayAndTask(
                    startDayIndex.toLong(),
                    endDayIndex.toLong()
                )
        Logger2.d(TAG, "loadCalendarTodoEvents, size: ${entities?.size}")
        entities?.forEach {
            val event = OverViewEventHelper.fromTaskInstance(this.context, it, timeZoneId)
            val startDayInView = event.startDay - startDayIndex
            var startDay = startDayInView
            val viewDays = endDayIndex - startDayIndex + 1
            val endDay = event.endDay - startDayIndex

            // Filter out invalid date events
            if (startDayInView >= viewDays && endDay < 0) {
                return@forEach
            } else if (startDayInView < 0) {
                startDay = 0
            }
            if (startDay > viewDays || endDay < 0) {
                Logger2.d(TAG, "loadCalendarTodoEvents, the time is error, start the next computation.")
                return@forEach
            }
            val dayVal = endDay.coerceAtMost(viewDays)
            for (day in startDay..dayVal) {
                addEventToDays(
                    events,
                    event,
                    day,
                    startDay != dayVal,
                    calendarTodo = true,
                    taskInstance = it
                )
            }
        }
    }

    fun loadNoteTodoEvents(events: LockedSparseArray<DayEventEntity>) {
        val start = CalendarTime2(timeZoneId).also {
            it.set(CalendarTime2().julianDayToMillis(startDayIndex))
        }
        val todoNotes =
            CalendarRepository2.getInstance().getTodoNotes(start, queryEndTime - queryStartTime)
        val resultList = todoNotes.toMutableList()
        if (CrossProfileUtils.isCrossProfileAllowed(context)) {
            val todoNotesCross =
                CalendarRepository2.getInstance().getTodoNotes(
                    start,
                    queryEndTime - queryStartTime,
                    true
                )
            resultList.addAll(todoNotesCross.toMutableList())
        }
        // Sorting by finish time first keeps that order for ties in sortDayEvents, because
        // Collections.sort is stable.
        resultList.sortWith { o1, o2 ->
            compareTodoByFinishTime(o1, o2)
        }
        Logger2.d(TAG, "loadNoteTodoEvents, size: ${resultList.size}")
        for (key in 0 until events.size()) {
            val dayEvents = events.getByKey(key)
            dayEvents?.events?.removeIf { isNoteTodo(it) }
        }
        resultList.forEach {
            val event = it.toEvent()
            val startDay = event.startDay - startDayIndex
            addEventToDays(events, event, startDay, false, true, isNoteTodo = true)
        }
    }

    /**
     * Receives the grouped days when a load completes, or the cached eventArray when only
     * dataChanged was set.
     */
    fun interface MonthQueryListener {
        fun onQueryComplete(keyArray: LockedSparseArray<DayEventEntity>)
    }

    private class CallbackMonthQueryListener(
        private val callBack: (LockedSparseArray<DayEventEntity>) -> Unit,
    ) : MonthQueryListener {

        override fun onQueryComplete(keyArray: LockedSparseArray<DayEventEntity>) {
            callBack(keyArray)
        }
    }


    /**
     * Earlier begin millis first.
     */
    class StartTimeComparator : Comparator<Event2> {
        override fun compare(o1: Event2, o2: Event2): Int {
            return o1.begin.compareTo(o2.begin)
        }
    }

    /**
     * Later end first, so on equal starts the longer event sorts first.
     */
    class EndTimeDescComparator : Comparator<Event2> {
        override fun compare(o1: Event2, o2: Event2): Int {
            return o2.end.compareTo(o1.end)
        }
    }

    /**
     * Uses Chinese-locale collation. If either name is null, the two compare as equal.
     */
    class TitleComparator : Comparator<Event2> {
        override fun compare(o1: Event2, o2: Event2): Int {
            val n1: String? = o1.name
            val n2: String? = o2.name

            return if (n1 != null && n2 != null) {
                Collator.getInstance(Locale.CHINA).compare(n1, n2)
            } else {
                0
            }
        }
    }

    /**
     * Non-GENERAL types sort before GENERAL ones, and among themselves by ascending value.
     * Example: types 2 and 5 give -3, so type 2 comes first.
     */
    class EditTypeComparator : Comparator<Event2> {
        override fun compare(event1: Event2, event2: Event2): Int {
            return if (event1.eventType == CalendarEventModel.EditType.GENERAL.value
                && event2.eventType == CalendarEventModel.EditType.GENERAL.value) {
                0
            } else if (event1.eventType == CalendarEventModel.EditType.GENERAL.value) {
                1
            } else if (event2.eventType == CalendarEventModel.EditType.GENERAL.value) {
                -1
            } else {
                event1.eventType - event2.eventType
            }
        }
    }

    /**
     * Events judged solar by isSolarEvent come before all others. Two solar or two non-solar
     * events compare as equal.
     */
    class SolarFirstComparator : Comparator<Event2> {
        override fun compare(o1: Event2?, o2: Event2?): Int {
            return if (isSolarEvent(o1) && !isSolarEvent(o2)) {
                -1
            } else if (!isSolarEvent(o1) && isSolarEvent(o2)) {
                1
            } else {
                0
            }
        }

        /**
         * An event is solar if it is all-day, or if its end is at least DAY_IN_MILLIS after the
         * start of its end day. Null is never solar.
         */
        private fun isSolarEvent(event: Event2?): Boolean {
            if (event != null) {
                val startOfDayMillis = DayNumberUtils.getStartOfDayMillis(event.end)
                return event.allDay || event.end - startOfDayMillis >= DateUtils.DAY_IN_MILLIS
            }
            return false
        }
    }

}
