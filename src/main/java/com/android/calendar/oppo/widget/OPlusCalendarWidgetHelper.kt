/*
 * Gathers calendar data for the widgets through one shared instance. getEventWidgetBeans queries
 * today's events from several provider sources and sorts each row into birthday, anniversary,
 * countdown, all-day or normal lists. It then files those lists by day in eventsByTime and merges
 * today's entries with lunar or holiday title entries into a DataHelper. That path runs in a fixed
 * order (clear caches, build query specs, query, index, build) on instance state, so it is
 * synchronized and each run starts by clearing the previous lists, map and next refresh time. A
 * separate path, getMonthDays and getDayInfo, fills CalendarWidgetBean cells with holiday, lunar,
 * Hebrew or Islamic text and with day signs read from the provider, and both paths share mContext.
 */
package com.android.calendar.oppo.widget

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import app.calendar.util.CalendarTime2
import app.system.PermissionUtils
import app.util.VersionUtil
import calendar.settings.CalendarPreferences
import com.android.calendar.oppo.agenda.event.EventInfo
import com.coloros.calendar.app.app.CustomBaseApplication
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.app.holiday.HolidayHelper
import com.coloros.calendar.app.home.month.EventUtils
import com.coloros.calendar.common.EventRecurrence
import com.coloros.calendar.data.bean.EventWidgetBean
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus
import com.coloros.calendar.foundation.databasedaolib.contract.OPlusCalendarCustomization
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEventModel
import com.coloros.calendar.foundation.databasedaolib.helper.DataBaseMergeUtil
import com.coloros.calendar.foundation.lunarcalendarlib.DayNumberUtils
import com.coloros.calendar.foundation.lunarcalendarlib.ExportHolidayCalendar
import com.coloros.calendar.foundation.lunarcalendarlib.LunarCalendar
import com.coloros.calendar.foundation.lunarcalendarlib.LunarConverter
import com.coloros.calendar.foundation.uikitlib.monthview.getDayOfMonthText
import com.coloros.calendar.foundation.uikitlib.monthview.getMonthLabel
import com.coloros.calendar.foundation.uikitlib.monthview.toHebrewDate
import com.coloros.calendar.foundation.uikitlib.monthview.toIslamicDate
import com.coloros.calendar.foundation.utillib.constants.CalendarConstants
import com.coloros.calendar.framework.dependeninjectability.injection.HolidayXmlBridge
import com.coloros.calendar.framework.dependeninjectability.injection.KoinInjectorHolder
import com.coloros.calendar.utils.CalendarUtils2
import com.oplus.calendar.R
import kotlin.LazyThreadSafetyMode
import kotlin.math.min
import log.Logger2
import org.koin.core.component.inject
import widget.CalendarWidgetBean
import widget.DataHelper
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.TimeZone

/**
 * Keeps per-query state in fields, and callers reach the single instance through getInstance, so
 * results of one call live in this object until the next call clears them.
 */
class OPlusCalendarWidgetHelper {

    /**
     * Epoch millis of the requested moment, set by getEventWidgetBeans and used as the reference
     * day for the per-day loop, for indexing and for the lookup in buildWidgetData.
     */
    private var queryTime = 0L
    /**
     * Used as the zone for all-day events and for the day key under which birthday, anniversary
     * and countdown events are filed.
     */
    private val utcZone = TimeZone.getTimeZone("UTC")
    /**
     * Earliest upcoming begin or end time of a timed event on the query day, found while indexing;
     * -1 means none was found, and the value is copied into the widget data as is.
     */
    private var nextUpdateTime = -1L
    /**
     * Set by getEventWidgetBeans, getMonthDays and getDaySigns; buildTodayQuerySpec, queryEvents
     * and buildWidgetData read it, so calling them first throws an uninitialized-property error.
     */
    private lateinit var mContext: Context
    /**
     * Per-day copies of all-day events produced by processNewCursor, deduplicated before indexing.
     */
    private var allDayEvents = arrayListOf<EventInfo>()
    private val birthdayEvents = arrayListOf<EventInfo>()
    private val anniversaryEvents = arrayListOf<EventInfo>()
    private val countDownEvents = arrayListOf<EventInfo>()
    private var normalEvents = arrayListOf<EventInfo>()
    /**
     * Maps a day number from DayNumberUtils to the events filed under that day; buildWidgetData
     * reads up to three keys for the query day.
     */
    private val eventsByTime = HashMap<Long, ArrayList<EventInfo>>()

    /**
     * One day sign read from the provider, holding the color type and title that getMonthDays and
     * getDayInfo copy onto a day cell.
     */
    data class DaySign(val colorType: Int, val signTitle: String)

    companion object {
        // Created on first use under a lock, so concurrent first callers still share one instance.
        private val instance: Lazy<OPlusCalendarWidgetHelper> =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
                OPlusCalendarWidgetHelper()
            }

        fun getInstance(): OPlusCalendarWidgetHelper = instance.value

        private val weekDayResIds = arrayOf(
            R.string.week_days_sunday,
            R.string.week_days_monday,
            R.string.week_days_tuesday,
            R.string.week_days_wednesday,
            R.string.week_days_thursday,
            R.string.week_days_friday,
            R.string.week_days_saturday,
        )
    }

    /**
     * Synchronized because every step below reads and writes the shared lists, map, context and
     * query time; two refreshes running at once would mix their results.
     */
    @Synchronized
    fun getEventWidgetBeans(context: Context, time: Long): DataHelper? {
        var data: DataHelper? = null
        // Returns null without touching the database while the statement flag is set, and likewise
        // when calendar permission is missing.
        if (CalendarPreferences.instance.isStatementShown()) {
            Logger2.info("OPlusCalendarWidgetHelper", "getEventWidgetBeans, ForbidOperateDatabase")
            return null
        }
        if (!PermissionUtils.hasCalendarPermission()) {
            Logger2.info("OPlusCalendarWidgetHelper", "getEventWidgetBeans, no calendar permission ForbidOperateDatabase")
            return null
        }

        try {
            Logger2.info("OPlusCalendarWidgetHelper", "getEventWidgetBeans, query time : $time")
            // mContext must be set before the specs are built, because buildTodayQuerySpec reads
            // the local time zone through it.
            this.mContext = context
            this.queryTime = time
            // Clearing first keeps events from a previous call out of this result and resets
            // nextUpdateTime to -1.
            clearCaches()

            val todaySpec = buildTodayQuerySpec(this.queryTime)
            val utcSpec = buildUtcQuerySpec(this.queryTime)
            // Order matters: the queries fill the five lists, indexing files them into
            // eventsByTime and computes nextUpdateTime, and buildDayWidgetData reads both.
            queryEvents(todaySpec, utcSpec)
            indexAllEvents()
            data = buildDayWidgetData()
        } catch (e: Exception) {
            Logger2.error("OPlusCalendarWidgetHelper", "getEventWidgetBeans, exception: ${e.message}")
        }
        return data
    }

    /**
     * Builds a one-day spec for the day containing time in the calendar's local zone; start and
     * end are both that day's Julian day number, so the range covers exactly one day.
     */
    fun buildTodayQuerySpec(time: Long): EventUtils.QuerySpec {
        val timezone = CalendarUtils2.getLocalTimeZoneId(mContext, null)
        val today = CalendarTime2(timezone).apply {
            set(time)
            normalize(true)
        }
        val julianDay = CalendarTime2.getJulianDay(
            today.toMillis(true),
            today.gmtoff,
        )
        return EventUtils.QuerySpec(2).apply {
            goToTime = today
            start = julianDay
            end = julianDay
            searchQuery = null
            id = -1
        }
    }

    /**
     * Builds the same one-day spec in UTC; getDayStartMillis returns the local date's midnight
     * expressed as UTC midnight, so this Julian day names the same calendar date, and
     * processNewCursor uses it as today for all-day events.
     */
    fun buildUtcQuerySpec(time: Long): EventUtils.QuerySpec {
        val dayStartMillis = getDayStartMillis(time)
        val utc = CalendarTime2("UTC").apply {
            set(dayStartMillis)
            normalize(true)
        }
        val julianDay = CalendarTime2.getJulianDay(
            utc.toMillis(true),
            utc.gmtoff,
        )
        return EventUtils.QuerySpec(2).apply {
            goToTime = utc
            start = julianDay
            end = julianDay
            searchQuery = null
            id = -1
        }
    }

    /**
     * 查询事件数据，再将事件分类
     */
    private fun queryEvents(
        todaySpec: EventUtils.QuerySpec,
        utcSpec: EventUtils.QuerySpec,
    ) {
        // Three instance URIs: the today range against each of the two authorities, and the UTC
        // range against the second one; processQueryResults pairs them with the cursors below by
        // position.
        val helper = EventUtils.EventQueryHelper
        val queryUri = helper.buildQueryUri(
            todaySpec.start,
            todaySpec.end,
            todaySpec.searchQuery,
            CalendarContractOPlus.getAuthority(true),
        )
        val queryUriNotVirtual = helper.buildQueryUri(
            todaySpec.start,
            todaySpec.end,
            todaySpec.searchQuery,
            CalendarContractOPlus.getAuthority(false),
        )
        val queryUri2 = helper.buildQueryUri(
            utcSpec.start,
            utcSpec.end,
            utcSpec.searchQuery,
            CalendarContractOPlus.getAuthority(false),
        )
        // Both selections come from todaySpec with a different mode argument; the second also
        // backs the birthday query and the countdown filter.
        val selection = helper.buildQuerySelection(mContext, todaySpec, 2)
        val selectionUtc = helper.buildQuerySelection(mContext, todaySpec, 1)

        // Cursors start null so the finally block closes only those opened before any failure.
        var eventsCursor: Cursor? = null
        var instancesCursor: Cursor? = null
        var countDownEventsCursor: Cursor? = null
        var birthdayEventCursor: Cursor? = null
        try {
            val todayStartDay = CalendarTime2.getJulianDay(
                todaySpec.goToTime.toMillis(true),
                todaySpec.goToTime.gmtoff,
            )
            val todayIsValidTime = helper.isValidTime(todaySpec.goToTime)
            val utcStartDay = CalendarTime2.getJulianDay(
                utcSpec.goToTime.toMillis(true),
                utcSpec.goToTime.gmtoff,
            )
            val utcIsValidTime = helper.isValidTime(utcSpec.goToTime)
            // selectId is the UTC Julian day, or the next day when isValidTime holds for the UTC
            // time; it starts both the combined SQL window, which runs to selectId + 2000, and the
            // countdown search URI.
            val selectId = if (utcIsValidTime) utcStartDay + 1 else utcStartDay

            eventsCursor = helper.queryEventsAndInstancesBySql(
                utcSpec.start,
                utcSpec.end,
                todaySpec.start,
                todaySpec.end,
                selectId,
                selectId + 2000,
            )
            birthdayEventCursor = helper.queryWithContext(
                mContext,
                queryUri2,
                helper.getProjection(),
                selectionUtc,
                null,
                "allDay DESC, startDay ASC, begin ASC, title ASC",
            )

            instancesCursor = helper.queryWithContext(
                mContext,
                queryUriNotVirtual,
                helper.getProjection(),
                selection,
                null,
                "allDay DESC, startDay ASC, begin ASC, title ASC",
            )
            // Restricts the countdown search to rows whose hasExtendedProperties equals the
            // COUNTDOWN type value, joined with AND to the UTC selection when that selection is
            // not empty.
            val countDownSelection = if (!TextUtils.isEmpty(selectionUtc)) {
                "$selectionUtc AND hasExtendedProperties = ${CalendarEventModel.EditType.COUNTDOWN.value}"
            } else {
                "hasExtendedProperties = ${CalendarEventModel.EditType.COUNTDOWN.value}"
            }
            countDownEventsCursor = helper.queryWithContext(
                mContext,
                helper.buildSearchUri(selectId, null, "com.android.calendar"),
                helper.getProjection(),
                countDownSelection, null, "allDay DESC, startDay ASC, begin ASC, title ASC",
            )

            // Regular rows are classified first, then countdown rows are appended to the same
            // countDownEvents list, which processNewCursor may already have filled;
            // indexCountDownEvents later dedupes them together.
            processQueryResults(
                Pair(todaySpec, utcSpec),
                Triple(queryUri, queryUriNotVirtual, queryUri2),
                Triple(eventsCursor, instancesCursor, birthdayEventCursor),
            )
            collectCountDownEvents(
                todaySpec,
                queryUriNotVirtual,
                countDownEventsCursor,
            )
        } finally {
            // Closed in finally so cursors are released even when processing throws; the exception
            // then reaches getEventWidgetBeans.
            eventsCursor?.close()
            instancesCursor?.close()
            countDownEventsCursor?.close()
            birthdayEventCursor?.close()
        }
    }

    /**
     * 处理数据查询的结果，并将每个结果分类
     */
    private fun processQueryResults(
        querySpecs: Pair<EventUtils.QuerySpec, EventUtils.QuerySpec>,
        uris: Triple<Uri?, Uri?, Uri?>,
        cursors: Triple<Cursor?, Cursor?, Cursor?>
    ) {
        // Each URI is paired with the cursor at the same position, and a pair is skipped when
        // either side is null; only the first pair, the combined SQL cursor, is marked local.
        val (todaySpec, utcSpec) = querySpecs
        uris.first?.let { uri ->
            cursors.first?.let { cursor ->
                processNewCursor(uri, cursor, todaySpec, utcSpec, true)
            }
        }
        uris.second?.let { uri ->
            cursors.second?.let { cursor ->
                processNewCursor(uri, cursor, todaySpec, utcSpec, false)
            }
        }
        uris.third?.let { uri ->
            cursors.third?.let { cursor ->
                processNewCursor(uri, cursor, todaySpec, utcSpec, false)
            }
        }
    }

    /**
     * 处理从日历provider查询返回的日程
     */
    fun processNewCursor(
        uri: Uri,
        cursor: Cursor,
        querySpec: EventUtils.QuerySpec,
        utcQuerySpec: EventUtils.QuerySpec,
        isLocal: Boolean,
    ) {
        val helper = EventUtils.EventQueryHelper
        val cursorCount = cursor.count
        Logger2.debug("OPlusCalendarWidgetHelper", "processNewCursor count = $cursorCount")
        // An empty cursor returns at once and leaves the lists as they were.
        if (cursorCount == 0) {
            return
        }

        while (cursor.moveToNext()) {
            val event = EventInfo().apply {
                mIsLocal = isLocal

                val allDayIndex = cursor.getColumnIndex("allDay")
                mAllDay = cursor.getInt(allDayIndex) != 0
                val calendarIdIndex = cursor.getColumnIndex("calendar_id")
                mCalendarId = cursor.getLong(calendarIdIndex)
                val eventTimeZoneIndex = cursor.getColumnIndex("eventTimezone")
                mEventTimezone = cursor.getString(eventTimeZoneIndex)

                // event_create_time is read only on Android R or later or for the local source,
                // and only when not null; otherwise mEventCreateTime keeps its default.
                if (VersionUtil.isAndroidROrLater() || isLocal) {
                    val eventCreateTimeIndex = cursor.getColumnIndex("event_create_time")
                    if (!cursor.isNull(eventCreateTimeIndex)) {
                        mEventCreateTime = cursor.getLong(cursor.getColumnIndex("event_create_time"))
                    }
                }
                mTitle = cursor.getString(cursor.getColumnIndex("title"))
                mBegin = cursor.getLong(cursor.getColumnIndex("begin"))
                mEnd = cursor.getLong(cursor.getColumnIndex("end"))
                mStartDay = cursor.getLong(cursor.getColumnIndex("startDay"))
                mAccountName = cursor.getString(cursor.getColumnIndex("account_name"))
                mAccountType = cursor.getString(cursor.getColumnIndex("account_type"))
                // force_reminder is read for the local source or on a merged provider version,
                // with a null column read as 0; other sources always get 0.
                mForceReminder =
                    if (isLocal || DataBaseMergeUtil.isCalendarProviderMergeVerison(mContext)) {
                        val forceReminderIndex = cursor.getColumnIndex("force_reminder")
                        if (!cursor.isNull(forceReminderIndex))
                            cursor.getInt(cursor.getColumnIndex("force_reminder"))
                        else 0
                    } else {
                        0
                    }

                mType = CalendarEventModel.EditType.getType(
                    cursor.getInt(
                        cursor.getColumnIndex("hasExtendedProperties"),
                    ),
                )
                // A row with an UNKNOWN edit type in the local birthday calendar becomes a
                // birthday, and its title keeps only the part before the first '-': "A-B" becomes
                // "A", and a title without '-' is unchanged.
                if (mType == CalendarEventModel.EditType.UNKNOWN && OPlusCalendarCustomization.Calendars.isLocalBirthdayCalendar(
                        mAccountName,
                        mAccountType,
                    )
                ) {
                    mIsBirthday = true
                    mType = CalendarEventModel.EditType.BIRTHDAY
                    mTitle = mTitle.substringBefore("-").intern()
                } else {
                    mIsBirthday = false
                    if (OPlusCalendarCustomization.Calendars.isLocalServiceCalendar(
                            mAccountName,
                            mAccountType,
                        )
                    ) {
                        mIsServiceEvent = true
                    }
                }

                mId = cursor.getLong(cursor.getColumnIndex("event_id"))
                mStatus = cursor.getInt(cursor.getColumnIndex("eventStatus"))
                mSelfStatus = cursor.getInt(cursor.getColumnIndex("selfAttendeeStatus"))
                mDtStart = cursor.getLong(cursor.getColumnIndex("dtstart"))
                mJulianStartDay = cursor.getInt(cursor.getColumnIndex("startDay"))
                // All-day events measure today in UTC and timed events in the local zone, so a
                // countdown's distance uses the same basis as the event's start day.
                mCurrentJulianDay = if (mAllDay) {
                    helper.toJulianDay(utcQuerySpec.goToTime)
                } else {
                    helper.toJulianDay(querySpec.goToTime)
                }
                val rruleIndex = cursor.getColumnIndex("rrule")
                val rule = cursor.getString(rruleIndex)
                // mFreq is set only for a non-empty rule that EventRecurrence parses; otherwise it
                // keeps its default.
                if (!TextUtils.isEmpty(rule)) {
                    val recurrence = EventRecurrence()
                    if (recurrence.parse(rule)) {
                        mFreq = recurrence.freq
                    }
                }
                mDescription = cursor.getString(cursor.getColumnIndex("description"))
                mUri = uri
                mDisplayColor = cursor.getInt(cursor.getColumnIndex("displayColor"))
                // self_event_attendee_status follows the same source rule as force_reminder and is
                // skipped when null.
                if (isLocal || DataBaseMergeUtil.isCalendarProviderMergeVerison(mContext)) {
                    val selfEventAttendeeStatusIndex =
                        cursor.getColumnIndex("self_event_attendee_status")
                    if (!cursor.isNull(selfEventAttendeeStatusIndex)) {
                        mSelfEventAttendeeStatus =
                            cursor.getInt(cursor.getColumnIndex("self_event_attendee_status"))
                    }
                }
            }

            // Birthday, countdown and anniversary rows get a special EventType with text and icon
            // and go to their own lists; every other row is expanded day by day into the all-day
            // or normal list.
            when (event.mType) {
                CalendarEventModel.EditType.BIRTHDAY -> {
                    val birthDayEvent = EventInfo.EventType().also {
                        event.mEventType = it
                    }
                    val text = helper.getBirthdayDateText(
                        mContext,
                        event,
                        mContext.getString(R.string.birthday_title),
                    )
                    birthDayEvent.setEspecialEvent(text, R.drawable.calendar_birthday_icon)
                    birthdayEvents.add(event)
                }

                CalendarEventModel.EditType.COUNTDOWN -> {
                    // Days from today to the event's start day: a start five days ahead gives 5,
                    // today gives 0, and a past start is negative, so the row is dropped.
                    val countDown = event.mJulianStartDay - event.mCurrentJulianDay
                    if (countDown >= 0) {
                        val countDownEvent = EventInfo.EventType().also {
                            event.mEventType = it
                        }
                        val text = helper.getCountdownText(mContext, countDown)
                        countDownEvent.setEspecialEvent(text, R.drawable.calendar_coundown_icon)
                        countDownEvents.add(event)
                    }
                }

                CalendarEventModel.EditType.ANNIVERSARY -> {
                    val anniversaryEvent = EventInfo.EventType().also {
                        event.mEventType = it
                    }
                    val text = helper.getAnniversaryDateText(
                        mContext,
                        event,
                        mContext.getString(R.string.anniversary_title),
                    )
                    anniversaryEvent.setEspecialEvent(
                        text, R.drawable.calendar_anniversary_icon
                    )
                    anniversaryEvents.add(event)
                }

                else -> {
                    // Location is read only in this branch, the one that feeds the day-indexed
                    // all-day and normal lists.
                    event.mLocation = cursor.getString(cursor.getColumnIndex("eventLocation"))
                    val timezone = TimeZone.getTimeZone(
                        CalendarUtils2.getLocalTimeZoneId(mContext, null),
                    )
                    // All-day events are measured in UTC and timed events in the calendar's local
                    // zone, matching how indexTimedEvents later keys them.
                    val tz = if (event.mAllDay) utcZone else timezone
                    var addedAllDay = false
                    var addedEvent: EventInfo? = null
                    var end = false
                    var dayOffset = 0
                    // Walks forward one day at a time from queryTime. A fresh copy from
                    // EventInfo.convert is made at the start and after each copy is stored, while
                    // a copy not stored is reused on the next day. Days before the start day are
                    // skipped, and the loop ends only after fillEventType leaves mDayOrder equal
                    // to mDayTotal on a day at or after the start.
                    while (!end) {
                        // Offsets are whole 24-hour steps in milliseconds; dayOffset 2 adds
                        // 172800000 ms to queryTime.
                        val dayMillis = queryTime + dayOffset * 24 * 60 * 60 * 1_000L
                        if (addedEvent == null || addedAllDay) {
                            addedEvent = EventInfo.convert(event)
                            addedAllDay = false
                        }
                        val startDay = DayNumberUtils.toDayNumber(addedEvent.mBegin, tz)
                        var dayStartMillis = DayNumberUtils.toDayNumber(dayMillis, tz)
                        if (dayStartMillis >= startDay) {
                            helper.fillEventType(mContext, dayMillis, addedEvent)
                            if (addedEvent.mDayTotal == addedEvent.mDayOrder) {
                                end = true
                            }
                            // All-day copies are always stored; a timed copy is stored only when
                            // its event status is not 0, and otherwise it carries over to the next
                            // day.
                            if (addedEvent.mAllDay) {
                                allDayEvents.add(addedEvent)
                                addedAllDay = true
                            } else if (addedEvent.mEventType.getEventStatus() != 0) {
                                normalEvents.add(addedEvent)
                                addedAllDay = true
                            }
                        }
                        dayOffset++
                    }
                }
            }
        }
        Logger2.info(
            "OPlusCalendarWidgetHelper",
            "mAllDayEvents: ${allDayEvents.size}  mBirthdayEvents: ${birthdayEvents.size}   mAnniversaryEvents: ${anniversaryEvents.size}  mCountDownEvents: ${countDownEvents.size}  mNormalEvents: ${normalEvents.size}",
        )
    }

    /**
     * Builds countdown entries straight from the countdown search cursor and does nothing for a
     * null cursor. querySpec must be an EventUtils.QuerySpec, or the cast throws once a row is
     * read. Rows whose start day is before today are skipped, each event_id is kept at most once,
     * and every kept entry is forced to all-day with the COUNTDOWN type and countdown text.
     */
    fun collectCountDownEvents(
        querySpec: Any?,
        queryUri: Uri?,
        cursor: Cursor?,
    ) {
        if (cursor == null) {
            return
        }
        val alreadyCounted = HashSet<Int>()
        while (cursor.moveToNext()) {
            val calId = cursor.getInt(cursor.getColumnIndex("event_id"))
            if (alreadyCounted.contains(calId)) {
                continue
            }
            val todaySpec = querySpec as EventUtils.QuerySpec
            val event = EventInfo()
            val helper = EventUtils.EventQueryHelper
            event.mCurrentJulianDay = helper.toJulianDay(todaySpec.goToTime)
            event.mJulianStartDay = cursor.getInt(cursor.getColumnIndex("startDay"))
            val countDown = event.mJulianStartDay - event.mCurrentJulianDay
            if (countDown < 0) {
                continue
            }

            event.mId = calId.toLong()
            event.mEventTimezone = cursor.getString(cursor.getColumnIndex("eventTimezone"))
            // Unlike processNewCursor, create time here depends only on the Android version, since
            // these rows have no local flag.
            if (VersionUtil.isAndroidROrLater()) {
                val eventCreateTimeIndex = cursor.getColumnIndex("event_create_time")
                if (!cursor.isNull(eventCreateTimeIndex)) {
                    event.mEventCreateTime = cursor.getLong(cursor.getColumnIndex("event_create_time"))
                }
            }
            event.mTitle = cursor.getString(cursor.getColumnIndex("title"))
            event.mStartDay = cursor.getLong(cursor.getColumnIndex("startDay"))
            event.mAllDay = true
            event.mBegin = cursor.getLong(cursor.getColumnIndex("begin"))
            event.mEnd = cursor.getLong(cursor.getColumnIndex("end"))

            val selfEventAttendeeStatusIndex = cursor.getColumnIndex("selfAttendeeStatus")
            if (!cursor.isNull(selfEventAttendeeStatusIndex)) {
                event.mSelfStatus = cursor.getInt(cursor.getColumnIndex("selfAttendeeStatus"))
            }
            event.mStatus = cursor.getInt(cursor.getColumnIndex("eventStatus"))

            val hasExtendedProperties =
                cursor.getInt(cursor.getColumnIndex("hasExtendedProperties"))
            event.mType = CalendarEventModel.EditType.COUNTDOWN
            val eventType = EventInfo.EventType().also {
                event.mEventType = it
            }
            val text = helper.getCountdownText(mContext, countDown)
            eventType.setEspecialEvent(text, R.drawable.calendar_coundown_icon)
            // Every countdown entry carries the non-virtual today URI that queryEvents passes in.
            event.mUri = queryUri
            event.mDisplayColor = cursor.getInt(cursor.getColumnIndex("displayColor"))
            alreadyCounted.add(calId)
            countDownEvents.add(event)
        }
    }

    /**
     * 按日期为各类事件建立索引，并记录下一次需要刷新的时间
     */
    private fun indexAllEvents() {
        // 生日事件索引定位
        indexBirthdayEvents()

        // 纪念日事件索引定位
        indexAnniversaryEvents()

        // 倒数日事件索引定位
        indexCountDownEvents()

        // 全天事件索引定位
        indexAllDayEvents()

        // 普通事件的索引定位
        indexNormalEvents()
    }

    /**
     * Birthdays are sorted and filed without deduplication, unlike the other lists.
     */
    private fun indexBirthdayEvents() {
        indexEventsByDate(birthdayEvents)
    }

    /**
     * Deduplicated through dedupeEvents, then sorted and filed under the query day.
     */
    private fun indexAnniversaryEvents() {
        val sortEvents = EventUtils.EventQueryHelper.dedupeEvents(anniversaryEvents)
        indexEventsByDate(sortEvents)
    }

    /**
     * Countdown entries from both processNewCursor and collectCountDownEvents are deduplicated
     * together, then sorted with the countdown order.
     */
    private fun indexCountDownEvents() {
        val sortEvents = EventUtils.EventQueryHelper.dedupeEvents(countDownEvents)
        indexCountDownByDate(sortEvents)
    }

    /**
     * Sorts the list in place, then files every event under the UTC day number of queryTime, which
     * buildWidgetData reads through its UTC key.
     */
    private fun indexEventsByDate(events: ArrayList<EventInfo>) {
        if (events.isEmpty()) {
            return
        }

        val helper = EventUtils.EventQueryHelper
        helper.sortEvents(events)
        for (event in events) {
            val time = DayNumberUtils.toDayNumber(queryTime, utcZone)
            val items = eventsByTime[time] ?: ArrayList<EventInfo>().also {
                eventsByTime[time] = it
            }
            items.add(event)
        }
    }

    /**
     * Same filing as indexEventsByDate, but sorted with sortCountDownEvents.
     */
    fun indexCountDownByDate(events: ArrayList<EventInfo>) {
        if (events.isEmpty()) {
            return
        }

        val helper = EventUtils.EventQueryHelper
        helper.sortCountDownEvents(events)
        for (event in events) {
            val time = DayNumberUtils.toDayNumber(queryTime, utcZone)
            val items = eventsByTime[time] ?: ArrayList<EventInfo>().also {
                eventsByTime[time] = it
            }
            items.add(event)
        }
    }

    private fun indexAllDayEvents() {
        val sortEvents = EventUtils.EventQueryHelper.dedupeEvents(allDayEvents)
        indexTimedEvents(sortEvents)
    }

    fun indexNormalEvents() {
        val sortEvents = EventUtils.EventQueryHelper.dedupeEvents(normalEvents)
        indexTimedEvents(sortEvents)
    }

    /**
     * Files each per-day copy under its own day and, for the query day, tracks when the widget
     * next needs refreshing. The key is the day number of mBegin, in UTC for all-day events and
     * the local zone otherwise, plus mDayOrder - 1 whole days: order 3 lands two days after the
     * begin day, and order 0 adds nothing.
     */
    private fun indexTimedEvents(allDayEvents: ArrayList<EventInfo>) {
        if (allDayEvents.isEmpty()) {
            return
        }

        val helper = EventUtils.EventQueryHelper
        for (event in allDayEvents) {
            val tz = if (event.mAllDay) {
                utcZone
            } else {
                helper.getLocalZone()
            }
            var time = DayNumberUtils.toDayNumber(event.mBegin, tz)
            val order = event.mDayOrder
            if (order != 0) {
                time += (order - 1) * 24 * 60 * 60 * 1_000L
            }
            val items = eventsByTime[time] ?: ArrayList<EventInfo>().also {
                eventsByTime[time] = it
            }

            val queryTimeDay = DayNumberUtils.toDayNumber(queryTime, tz)
            // Only timed events filed on the query day affect nextUpdateTime.
            if (queryTimeDay == time && !event.mAllDay) {
                // Status 1 schedules a refresh at the event's end and status 2 at its begin; any
                // other status gives 0, which is ignored.
                val nextUpdate: Long = when (event.mEventType.getEventStatus()) {
                    1 -> {
                        event.mEnd
                    }

                    2 -> {
                        event.mBegin
                    }

                    else -> {
                        0
                    }
                }

                // A candidate must fall before the query day's key plus 24 hours, and the smallest
                // candidate wins, with -1 meaning none yet; candidates at 15:00 and 11:00 leave
                // nextUpdateTime at 11:00.
                if (nextUpdate != 0L && nextUpdate < queryTimeDay + 24 * 60 * 60 * 1_000L) {
                    var dayTime = nextUpdateTime
                    dayTime = if (dayTime < 0) {
                        nextUpdate
                    } else {
                        min(dayTime, nextUpdate)
                    }
                    nextUpdateTime = dayTime
                }
            }
            items.add(event)
        }
    }

    /**
     * Resets every list, the day index and nextUpdateTime; lists are cleared in place, not
     * replaced.
     */
    private fun clearCaches() {
        allDayEvents.clear()
        birthdayEvents.clear()
        anniversaryEvents.clear()
        countDownEvents.clear()
        normalEvents.clear()
        eventsByTime.clear()
        nextUpdateTime = -1
    }

    /**
     * Builds title entries for the current date, read from the clock in the calendar's local zone
     * and not from queryTime, then hands them and their count to buildWidgetData; Calendar.MONTH
     * is 0-based, hence the +1.
     */
    fun buildDayWidgetData(): DataHelper? {
        val timezone = CalendarUtils2.getLocalTimeZoneId(
            OPlusCalendarApplication.getApplicationInstance(),
            null,
        )
        val today = Calendar.getInstance(TimeZone.getTimeZone(timezone))

        val year = today.get(Calendar.YEAR)
        val month = today.get(Calendar.MONTH) + 1
        val day = today.get(Calendar.DAY_OF_MONTH)
        val lunarDateArray = LunarConverter.toLunarDate(year, month, day)
        val list = arrayListOf<EventWidgetBean>()
        var size = 0
        // When isEnabledByDefault is false, up to seven lunar-calendar titles are added in this
        // fixed order, each only when non-empty; otherwise only the first holiday name for the
        // date is used.
        if (!CalendarUtils2.isEnabledByDefault()) {
            val lunarDayTitle = LunarCalendar.getLunarDayTitle(year, month, day)
            if (!TextUtils.isEmpty(lunarDayTitle)) {
                list.add(createTitleBean(lunarDayTitle))
                size++
            }
            val lunarFestival = LunarCalendar.getLunarFestival(year, month, day)
            if (!TextUtils.isEmpty(lunarFestival)) {
                list.add(createTitleBean(lunarFestival))
                size++
            }
            val solarTerm = LunarCalendar.getSolarTerm(year, month, day)
            if (!TextUtils.isEmpty(solarTerm)) {
                list.add(createTitleBean(solarTerm))
                size++
            }
            // Looked up by the first three values of the converted lunar date rather than the
            // Gregorian date.
            val traditionalFestival = LunarCalendar.getTraditionalFestival(
                lunarDateArray[0],
                lunarDateArray[1],
                lunarDateArray[2],
            )
            if (!TextUtils.isEmpty(traditionalFestival)) {
                list.add(createTitleBean(traditionalFestival))
                size++
            }
            val lunarSpecial = LunarCalendar.getLunarSpecial(year, month, day)
            if (!TextUtils.isEmpty(lunarSpecial)) {
                list.add(createTitleBean(lunarSpecial))
                size++
            }
            val lunarNotice = LunarCalendar.getLunarNotice(year, month, day)
            if (!TextUtils.isEmpty(lunarNotice)) {
                list.add(createTitleBean(lunarNotice))
                size++
            }
            val solarFestival = LunarCalendar.getSolarFestival(year, month, day)
            if (!TextUtils.isEmpty(solarFestival)) {
                list.add(createTitleBean(solarFestival))
                size++
            }
        } else {
            // Country holidays are loaded whenever the table is found empty, so normally only on
            // first use.
            if (ExportHolidayCalendar.countryHolidays.isEmpty()) {
                ExportHolidayCalendar.loadCountryHolidays()
            }
            val event = ExportHolidayCalendar.getHolidayNames(year, month, day)
            if (event.isNotEmpty()) {
                list.add(createTitleBean(event[0]))
                size++
            }
        }
        return buildWidgetData(size, list)
    }

    /**
     * An all-day EventInfo with an empty type name carries only the title.
     */
    fun createTitleBean(title: String): EventWidgetBean {
        return EventWidgetBean().apply {
            eventInfo = EventInfo().also {
                it.mTitle = title
                it.mEventType = EventInfo.EventType().also { eventType ->
                    eventType.setEventTypeName("")
                }
                it.mAllDay = true
            }
        }
    }

    /**
     * 构造Widget数据
     */
    fun buildWidgetData(index: Int, events: ArrayList<EventWidgetBean>): DataHelper? {
        // index starts as the number of title entries already in events. Events for today are
        // capped: when titles plus events exceed 4 only 3 - index are added, otherwise up to 4.
        // One title and 5 events give currentCount 6, 2 events added and daysShown 3; no titles
        // and 3 events add all 3 with daysShown 0; three or more titles with an overflow add none.
        var data: DataHelper? = null
        var index = index
        // Returns null when there are no title entries and eventsByTime is empty.
        if (events.size > 0) {
            data = DataHelper().also {
                it.events = events
            }
        }
        if (eventsByTime.isNotEmpty()) {
            val items = arrayListOf<EventWidgetBean>()
            val timezone = TimeZone.getTimeZone(
                CalendarUtils2.getLocalTimeZoneId(mContext, null),
            )
            // Three keys for the query day: the local-zone day number, the local date as UTC
            // midnight from getDayStartMillis, and the UTC day number; a later key is read only
            // when it differs from the earlier ones, so no list is added twice.
            val localZoneRaw = DayNumberUtils.toDayNumber(queryTime, timezone)
            val dayRaw = getDayStartMillis(queryTime)
            val time = DayNumberUtils.toDayNumber(queryTime, utcZone)
            val todaysEvents = ArrayList<EventInfo>()
            eventsByTime[localZoneRaw]?.let(todaysEvents::addAll)

            if (localZoneRaw != dayRaw) {
                eventsByTime[dayRaw]?.let(todaysEvents::addAll)
            }
            if (time != localZoneRaw && time != dayRaw) {
                eventsByTime[time]?.let(todaysEvents::addAll)
            }
            Logger2.info(
                "OPlusCalendarWidgetHelper",
                "computeTime: $localZoneRaw count: $index size: ${todaysEvents.size}",
            )
            if (todaysEvents.isNotEmpty()) {
                val currentCount = index + todaysEvents.size
                val maxCount = if (currentCount > 4) 3 - index else 4
                val count = min(todaysEvents.size, maxCount)
                for (index2 in 0 until count) {
                    val event = EventWidgetBean().apply {
                        type = EventWidgetBean.TYPE.EVENT
                        eventInfo = todaysEvents[index2]
                    }
                    items.add(event)
                }
                index = currentCount
            }

            // Event entries are appended after the title entries, so titles always come first.
            data = if (data == null) {
                DataHelper().also {
                    it.events = items
                }
            } else {
                data.also {
                    it.events.addAll(items)
                }
            }
            // nextUpdateTime and daysShown are set only on this branch; with no indexed events
            // they keep DataHelper's defaults.
            data.nextUpdateTime = this.nextUpdateTime
            data.daysShown = if (index > 4) index - 3 else 0
        }
        return data
    }

    // 填充日历中的信息
    fun getMonthDays(dateYear: Int, dateMonth: Int): ArrayList<CalendarWidgetBean> {
        // Uses the application context, so it works without a prior getEventWidgetBeans call, and
        // it replaces mContext for later calls.
        this.mContext = CustomBaseApplication.getApplication()
        val timezone = CalendarUtils2.getLocalTimeZoneId(
            OPlusCalendarApplication.getApplicationInstance(),
            null,
        )
        val calendar = Calendar.getInstance(TimeZone.getTimeZone(timezone))
        // dateMonth is 0-based; day 0 of the following month rolls back to the last day of
        // dateMonth, so for February (1) monthDay becomes 28 or 29, and the day is then reset to
        // the month's first for the loop.
        calendar.set(dateYear, dateMonth + 1, 0)
        val days = arrayListOf<CalendarWidgetBean>()
        val monthDay = calendar.get(Calendar.DAY_OF_MONTH)
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH))
        // Day signs for the whole year are read once per call and looked up by DAY_OF_YEAR.
        val sigs = getDaySigns(dateYear)
        // When isEnabledByDefault is true, cells show holiday names or the chosen alternate
        // calendar; otherwise they show lunar details.
        val useLunar = CalendarUtils2.isEnabledByDefault()
        // 开启农历 1: 农历 2：希伯来历 3：伊斯兰历
        val lunarType = CalendarPreferences.instance.otherCalendarType;
        for (day in calendar.get(Calendar.DAY_OF_MONTH)..monthDay) {
            calendar.set(Calendar.DAY_OF_MONTH, day)
            val dayBean = CalendarWidgetBean(dateYear, dateMonth)
            dayBean.monthOfDay = calendar.get(Calendar.DAY_OF_MONTH)
            dayBean.dayOfYear = calendar.get(Calendar.DAY_OF_YEAR)
            // Days without a sign get an empty title and color type 0.
            val daySign = sigs[dayBean.dayOfYear]
            dayBean.daySign = daySign?.signTitle ?: ""
            dayBean.dyaSignType = daySign?.colorType ?: 0
            if (useLunar) {
                fillDayText(dayBean, lunarType, mContext)
            } else {
                fillLunarInfo(dayBean)
            }
            days.add(dayBean)
        }
        return days
    }

    /**
     * A holiday name for the date wins; otherwise lunarType picks the text and any other value
     * leaves lunarInfo unchanged. 0 is empty. 1 uses the lunar date text and highlights when
     * lunarArray[2] is 1. For 2 and 3, the first day of a month shows the month label and is
     * highlighted, and other days show the day number text.
     */
    fun fillDayText(dayBean: CalendarWidgetBean, lunarType: Int, context: Context) {
        val festivalNames = ExportHolidayCalendar.getHolidayNames(
            dayBean.year,
            dayBean.month + 1,
            dayBean.monthOfDay,
        )

        if (festivalNames.isNotEmpty()) {
            dayBean.lunarInfo = festivalNames[0]
        } else {
            when (lunarType) {
                0 -> dayBean.lunarInfo = ""
                1 -> {
                    val lunarArray =
                        LunarConverter.toLunarDate(dayBean.year, dayBean.month + 1, dayBean.monthOfDay)
                    val monthLunarText = LunarCalendar.getLunarDateText(lunarArray[1], lunarArray[2], lunarArray[3])
                    if (lunarArray[2] == 1) {
                        dayBean.lunarInfo = monthLunarText
                        dayBean.highLight = true
                    } else {
                        dayBean.lunarInfo = monthLunarText
                    }
                }

                2 -> {
                    val hebrewArray = toHebrewDate(dayBean.year, dayBean.month + 1, dayBean.monthOfDay)
                    val hebrewMonth = hebrewArray[1] + 1
                    val hebrewDay = hebrewArray[2]
                    val monthHebrewText = getMonthLabel(hebrewMonth, context)
                    val dayHebrewText = getDayOfMonthText(hebrewDay, context)
                    if (hebrewDay == 1) {
                        dayBean.lunarInfo = monthHebrewText
                        dayBean.highLight = true
                    } else {
                        dayBean.lunarInfo = dayHebrewText
                    }
                }

                3 -> {
                    val islamicArray = toIslamicDate(dayBean.year, dayBean.month + 1, dayBean.monthOfDay)
                    val islamicMonth = islamicArray[1] + 1
                    val islamicDay = islamicArray[2]
                    val monthHebrewText = getMonthLabel(islamicMonth, context)
                    val dayHebrewText = getDayOfMonthText(islamicDay, context)
                    if (islamicDay == 1) {
                        dayBean.lunarInfo = monthHebrewText
                        dayBean.highLight = true
                    } else {
                        dayBean.lunarInfo = dayHebrewText
                    }
                }
            }
        }
    }

    /**
     * lunarDetails[0] is the cell text, empty when null, and the cell is highlighted when either
     * of the next two entries is the string "1".
     */
    fun fillLunarInfo(dayBean: CalendarWidgetBean) {
        val lunarDetails =
            LunarCalendar.getLunarDetails(
                dayBean.year,
                dayBean.month + 1,
                dayBean.monthOfDay,
            )

        dayBean.highLight = TextUtils.equals(lunarDetails[1], "1") ||
            TextUtils.equals(lunarDetails[2], "1")
        dayBean.lunarInfo = lunarDetails[0] ?: ""
    }

    /**
     * dateMonth is 0-based as in Calendar.set; only dayOfYear and the day sign are filled, and
     * each call re-reads every day sign from the provider.
     */
    fun getDayInfo(dateYear: Int, dateMonth: Int, day: Int): CalendarWidgetBean {
        val timezone = CalendarUtils2.getLocalTimeZoneId(
            OPlusCalendarApplication.getApplicationInstance(),
            null,
        )
        val calendar = Calendar.getInstance(TimeZone.getTimeZone(timezone))
        calendar.set(dateYear, dateMonth, day)
        val dayBean = CalendarWidgetBean(dateYear, dateMonth).apply {
            dayOfYear = calendar[Calendar.DAY_OF_YEAR]
        }
        val daySign = getDaySigns(dateYear)[dayBean.dayOfYear]
        dayBean.daySign = daySign?.signTitle ?: ""
        dayBean.dyaSignType = daySign?.colorType ?: 0
        return dayBean
    }

    /**
     * When the holiday ability is usable, HolidayXmlBridge is resolved through Koin and asked to
     * clear its XML holidays before the provider is read; a resolution failure is logged and the
     * clearing skipped, but the query still runs.
     */
    fun getDaySigns(dateYear: Int): HashMap<Int, DaySign> {
        this.mContext = CustomBaseApplication.getApplication()
        val xUsable = HolidayHelper.isHolidayAbilityUsable()
        if (xUsable) {
            val injector = KoinInjectorHolder
            val bridgeResult = runCatching {
                KoinInjectorHolder.resolve(injector.inject<HolidayXmlBridge>())
            }
            val hasException = bridgeResult.exceptionOrNull()
            if (hasException != null) {
                Log.e(
                    "Injector",
                    "inject has error:${hasException.message}",
                )
            }
            bridgeResult.getOrNull()?.clearXmlHolidays()
        }
        val url = CalendarConstants.CalendarUris.CONTENT_URI
        val contentResolver = mContext.contentResolver
        // No projection, selection or sort order, so every row is read and filtered by year in
        // parseDaySigns; a null resolver or cursor yields an empty map.
        val cursor = contentResolver?.query(url, null, null, null, null)
        return parseDaySigns(dateYear, cursor)
    }

    private fun parseDaySigns(dateYear: Int, cursor: Cursor?): HashMap<Int, DaySign> {
        val dSigns = HashMap<Int, DaySign>()
        // Walks every row and keeps those for dateYear; year_day is keyed with +1 to match the
        // 1-based DAY_OF_YEAR, so a row with year_day 0 is found for the first day of the year,
        // and a later row for the same day replaces an earlier one.
        if (cursor != null && cursor.count != 0) {
            cursor.moveToFirst()
            // do parse
            do {
                val readYear = cursor.getInt(cursor.getColumnIndex("year"))
                if (readYear == dateYear) {
                    val readDay = cursor.getInt(cursor.getColumnIndex("year_day"))
                    val readTitle = cursor.getString(cursor.getColumnIndex("sign_title"))
                    val readType = cursor.getInt(cursor.getColumnIndex("color_type"))
                    val daySign = DaySign(readType, readTitle)
                    dSigns[readDay + 1] = daySign
                }
            } while (cursor.moveToNext())
            cursor.close()
        } else {
            if (cursor != null) {
                cursor.close()
            }
        }
        return dSigns
    }

    /**
     * Returns the local date's midnight expressed as UTC midnight millis. Midnight is found in the
     * default zone, or in the calendar's zone when isSystemTimeZone is false, and that zone's
     * offset at midnight is added back. In a zone eight hours ahead, local midnight is 16:00 UTC
     * the previous day, and adding 8 hours gives 00:00 UTC of the local date.
     */
    fun getDayStartMillis(time: Long, isSystemTimeZone: Boolean = true): Long {
        val timezone: TimeZone
        if (isSystemTimeZone) {
            timezone = TimeZone.getDefault()
        } else {
            timezone = TimeZone.getTimeZone(
                CalendarUtils2.getLocalTimeZoneId(mContext, null),
            )
        }
        val calendar = GregorianCalendar(timezone)
        calendar.timeInMillis = time
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        return calendar.timeInMillis + timezone.getOffset(calendar.timeInMillis)
    }
}
