/*
 * Builds the day and month event lists for a calendar view. It reads instance rows from several
 * stores: a local store queried by SQL or through a custom authority, the store behind
 * getAuthority(false), and the platform CalendarContract provider. Each row becomes an EventInfo,
 * which classifyEvent sorts into buckets on an EventBuckets. Holidays come from injected bridges,
 * and mergeEventLists then joins the buckets into one ordered list and collects refresh times. The
 * usual sequence is queryEvents, then mergeEventLists once, then refresh times are deduplicated
 * and sorted and the last entry is flagged. State kept on the instance (lastQueryMillis, the
 * default calendars and the subscribe URL cache) feeds later steps, so calls on one instance
 * affect each other.
 */
package com.coloros.calendar.app.home.month

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.provider.CalendarContract
import android.provider.CalendarContract.Instances
import android.text.TextUtils
import android.text.format.DateUtils
import com.android.calendar.event.CreateEventHelper
import com.android.calendar.oppo.agenda.event.EventInfo
import com.coloros.calendar.app.app.CustomBaseApplication
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.app.holiday.HolidayHelper
import com.coloros.calendar.common.EventRecurrence
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus
import com.coloros.calendar.foundation.databasedaolib.contract.OPlusCalendarCustomization
import com.coloros.calendar.foundation.databasedaolib.dao.CalendarDao
import com.coloros.calendar.foundation.databasedaolib.dao.EventDaoMutatorsHelper
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEntity
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEventModel
import com.coloros.calendar.foundation.databasedaolib.entities.EventEntity
import com.coloros.calendar.foundation.databasedaolib.helper.DataBaseMergeUtil
import com.coloros.calendar.foundation.databasedaolib.orm.MicroOrm
import com.coloros.calendar.framework.dependeninjectability.injection.Injector
import com.coloros.calendar.framework.dependeninjectability.injection.HolidayDataBridge
import com.coloros.calendar.framework.dependeninjectability.injection.HolidayXmlBridge
import com.coloros.calendar.framework.dependeninjectability.injection.CalendarNoteBridge
import com.coloros.calendar.utils.EventMutatorsHelper
import com.coloros.calendar.utils.CalendarUtils2
import com.oplus.todotaskability.entity.TaskInstanceEntity
import app.util.VersionUtil
import app.util.CrossProfileUtils
import java.time.ZoneId
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.GregorianCalendar
import java.util.HashMap
import java.util.HashSet
import java.util.TimeZone
import java.util.stream.Collectors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import com.coloros.calendar.app.home.month.EventUtils.QuerySpec
import com.coloros.calendar.foundation.lunarcalendarlib.LunarCalendar
import kotlin.jvm.JvmStatic
import kotlin.jvm.internal.Ref
import kotlin.Pair
import kotlin.Triple
import log.Logger2
import barcelona.BarcelonaSupport
import app.calendar.util.CalendarTime2
import calendar.settings.CalendarPreferences
import monthview.MonthRange
import com.oplus.calendar.R

/**
 * Instances come only from getInstance or getDefaultInstance, so every caller that passes tags
 * with the same hash code shares one set of query state.
 */
class MonthEventHelper private constructor() {
    /**
     * The day being queried. The query entry points set it. isQueryDateToday reads it to decide on
     * refresh times, birthday and anniversary rows are compared against it in isPastDay, and
     * readEventsFromCursor and traverseLocalCursor pass it to fillEventType.
     */
    private var lastQueryMillis: Long = 0
    /**
     * The last list returned by queryOplusDefaultCalendar. loadDefaultCalendars picks the six
     * calendar fields below out of it by account name.
     */
    private var defaultCalendars: List<CalendarEntity>? = null
    /**
     * loadDefaultCalendars(false) fills the plain fields and loadDefaultCalendars(true) fills the
     * local* fields. refreshDefaultCalendars only ever loads the plain set, so the local* fields
     * stay null until someone calls loadDefaultCalendars(true).
     */
    private var birthdayCalendar: CalendarEntity? = null
    private var localBirthdayCalendar: CalendarEntity? = null
    private var anniversaryCalendar: CalendarEntity? = null
    private var localAnniversaryCalendar: CalendarEntity? = null
    private var countdownCalendar: CalendarEntity? = null
    private var localCountdownCalendar: CalendarEntity? = null
    /**
     * The coroutine started by the last queryEventsByTime call. A newer call cancels it if it has
     * not completed.
     */
    private var queryJob: Job? = null
    /**
     * The coroutine started by the last doAllQueryByPeriod call. The next call cancels it without
     * checking its state.
     */
    private var allQueryJob: Job? = null

    /**
     * The application context. It is used for resolvers, preferences, strings and time zone
     * lookups.
     */
    private var mContext: Context = OPlusCalendarApplication.getApplication()
    internal val context: Context get() = mContext

    /**
     * Zone for the "correction" CalendarTime2 values. They hold getDayStartMillis results, so
     * their UTC fields read as the local calendar day.
     */
    private var mUtcTimeZone = TimeZone.getTimeZone("UTC")
    /**
     * Maps a calendar id to its subscribe URL. collectEventsFromCursor clears it at the start of
     * each cursor pass, and queryMutatorsAndRelations fills it for non-local rows. Null URLs are
     * cached too, because the lookup tests containsKey rather than the value.
     */
    private val mCalendarSubscribeUrls = HashMap<Long, String?>()

    companion object {
        private const val LOG_TAG = "MonthEventHelper"
        // Only the hash code of this object matters. It is the key under which the default
        // instance is stored.
        private val LOCK = Any()
        // The map is keyed by the tag's hashCode() (a boxed Int), not by the tag itself. Two
        // different tags whose hash codes are equal therefore get the same helper.
        private val INSTANCES = HashMap<Any, MonthEventHelper>()

        @JvmStatic
        fun getDefaultInstance(): MonthEventHelper {
            return getInstance(LOCK.hashCode())
        }

        @JvmStatic
        fun getInstance(tag: Any): MonthEventHelper {
            // Looks up the instance and creates it on first use. A created instance stays in the
            // map for the life of the process.
            var instance = INSTANCES[tag.hashCode()]
            if (instance == null) {
                instance = MonthEventHelper()
                INSTANCES[tag.hashCode()] = instance
            }
            Logger2.info(LOG_TAG, "tag instance: $instance")
            return instance
        }
    }

    /**
     * Runs only when cross-profile access is allowed; otherwise it returns null, and it also
     * returns null on any throwable. It passes isQueryForCard = true, so queryEvents uses the
     * cross-profile resolver and marks rows as personal-profile data. showCards arrives in
     * dispatchCursors as forceReminderChanged. No holidays are added here.
     */
    internal fun buildQueryResult(spec: QuerySpec, utcSpec: QuerySpec, showCards: Boolean = true): EventBuckets? {
        return try {
            if (CrossProfileUtils.isCrossProfileAllowed(mContext)) {
                // query
                val result = EventBuckets()
                queryEvents(result, spec, utcSpec, isQueryForCard = true, isQueryForWidget = showCards)
                mergeEventLists(result)
                // stream convert to list
                if (result.events().isNotEmpty()) {
                    // Deduplicates and then sorts ascending. For example, refresh times [900,
                    // 1000, 900] become [900, 1000], so two events ending at the same instant
                    // produce one refresh.
                    val list = result.refreshTimes().stream().distinct().collect(Collectors.toList())
                    result.setRefreshTimes(list as ArrayList<Long>)
                    result.refreshTimes().sortWith { o1, o2 -> o1.compareTo(o2) }
                    // Flags only the final merged entry. The list is known to be non-empty here,
                    // so the index size - 1 is valid.
                    result.events()[result.events().size - 1].mIsLastGroup = true
                }
                result
            } else {
                null
            }
        } catch (e: Throwable) {
            Logger2.error(LOG_TAG, "doAllQueryPersonal, error: ${e.message}")
            null
        }
    }

    /**
     * Runs one query for all calendars in the store that isSystem selects, then one query per
     * calendar for its event ids. A calendar with no events still gets an empty list. A null
     * calendar cursor yields an empty map.
     */
    internal fun mapCalendarEventIds(isSystem: Boolean): HashMap<Long, List<Long>> {
        val context = OPlusCalendarApplication.getApplication()
        val contentResolver = context.contentResolver
        val microOrm = MicroOrm()

        val calendarEventMap = HashMap<Long, List<Long>>()
        val calendarCursor = contentResolver.query(
            CalendarContractOPlus.Calendars.getContentUri(isSystem), null, null, null)
        if (calendarCursor != null) {
            val calendarArray =
                microOrm.listFromCursor(calendarCursor, CalendarEntity::class.java)
            calendarCursor.close()
            for (i in calendarArray!!.indices) {
                val ids = ArrayList<Long>()
                calendarEventMap[calendarArray[i].id] = ids
                val eventCursor = contentResolver.query(
                    CalendarContractOPlus.Events.getContentUri(isSystem), arrayOf("_id"), "calendar_id = ${calendarArray[i].id}", null, null)
                if (eventCursor != null) {
                    val eventArray =
                        microOrm.listFromCursor(eventCursor, EventEntity::class.java)
                    for (j in eventArray!!.indices) {
                        ids.add(eventArray[j].id)
                    }
                    eventCursor.close()
                }
            }
        }
        return calendarEventMap
    }

    /**
     * Truncates to midnight in the chosen zone, then adds that zone's offset at midnight. For a
     * zone at UTC+8 whose local midnight falls at instant M, the result is M + 8h, the instant at
     * which a UTC clock reads 00:00 on that local date. Callers load it into a UTC CalendarTime2
     * so that its fields show the local day. All-day callers pass true to use the device default
     * zone; otherwise the app's configured zone is used.
     */
    fun getDayStartMillis(time: Long, isAllDayEvent: Boolean = false): Long {
        val timeZone = if (isAllDayEvent) {
            TimeZone.getDefault()
        } else {
            TimeZone.getTimeZone(CalendarUtils2.getTimeZoneId(mContext, null))
        }
        val calendar = GregorianCalendar(timeZone)
        calendar.setTimeInMillis(time)
        // set to midnight
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        val offset = timeZone.getOffset(calendar.getTimeInMillis())
        val startMillis = calendar.getTimeInMillis() + offset
        return startMillis
    }

    /**
     * For birthday, anniversary and countdown types this returns the color of the matching default
     * calendar, chosen between the local and plain set. It falls back to displayColor for any
     * other type, or when that calendar has not been loaded.
     */
    fun getEventTypeColor(type: Int, isLocalCalendar: Boolean, displayColor: Int): Int {
        if (type == CalendarEventModel.EditType.BIRTHDAY.value) {
            val calendar = if (isLocalCalendar) localBirthdayCalendar else birthdayCalendar
            if (calendar != null) {
                return calendar.calendarColor.toInt()
            }
        } else if (type == CalendarEventModel.EditType.ANNIVERSARY.value) {
            val calendar = if (isLocalCalendar) localAnniversaryCalendar else anniversaryCalendar
            if (calendar != null) {
                return calendar.calendarColor.toInt()
            }
        } else if (type == CalendarEventModel.EditType.COUNTDOWN.value) {
            val calendar = if (isLocalCalendar) localCountdownCalendar else countdownCalendar
            if (calendar != null) {
                return calendar.calendarColor.toInt()
            }
        }
        return displayColor
    }

    private fun getEventColor(info: EventInfo): Int {
        // Always looks in the plain (non-local) default calendars, so only
        // loadDefaultCalendars(false) affects its result.
        return getEventTypeColor(info.mType.value, false, info.mDisplayColor)
    }

    /**
     * Two gates apply: non-export builds need isHolidayAbilityUsable, and export builds need
     * getExportHolidayAbilityUsable. The names come from getHolidaysByTime with the export flag.
     * Non-export builds first add custom dates from the XML bridge, marked customFestival. The
     * other holidays follow, with lunar festivals inserted at the front. With customs [C] and
     * holidays [A, L1, L2], where only the L entries are lunar, the result is [L2, L1, C, A].
     */
    fun getHolidayEvents(querySpec: QuerySpec): ArrayList<EventInfo> {
        val holidayEventList = ArrayList<EventInfo>()
        val isExport = CalendarUtils2.isExportVersion()
        if (!isExport && !HolidayHelper.isHolidayAbilityUsable()) {
            return holidayEventList
        }
        if (isExport && !HolidayHelper.getExportHolidayAbilityUsable()) {
            return holidayEventList
        }
        val holidayList = ArrayList<String>()
        if (HolidayHelper.isHolidayFeatureEnabled()) {
            val holidays = getHolidaysByTime(querySpec, isExport)
            if (holidays != null) {
                holidayList.addAll(holidays)
            }
        }

        if (!isExport) {
            var customInfoList: List<String?>? = null
            val xmlData = Injector.injectFactory<HolidayXmlBridge>()
            if (xmlData != null) {
                // The bridges are given goToTime.month shifted by one, together with its year and
                // day of month.
                customInfoList = xmlData.getXmlHolidayDates(querySpec.goToTime.year, querySpec.goToTime.month + 1, querySpec.goToTime.monthDay)
            }
            // Only the non-export path returns early here. Export builds fall through to the loop
            // below, which does nothing for an empty list.
            if (holidayList.isEmpty() && (customInfoList.isNullOrEmpty())) {
                return holidayEventList
            }
            if (customInfoList != null) {
                for (customName in customInfoList) {
                    if (customName != null) {
                        holidayEventList.add(buildHolidayEvent(querySpec, customName, true))
                    }
                }
            }
        }
        for (info in holidayList) {
            val holidayEvent = buildHolidayEvent(querySpec, info, false)
            if (LunarCalendar.isLunarFestival(info)) {
                holidayEventList.add(0, holidayEvent)
            } else {
                holidayEventList.add(holidayEvent)
            }
        }
        return holidayEventList
    }

    fun queryHolidayEventsByTime(time: CalendarTime2): ArrayList<EventInfo> {
        // The spec covers the month range around time. Holidays are still looked up for that exact
        // day (goToTime), and buildQuerySpec sets queryStartMillis to -1, which becomes the
        // holiday's mBegin.
        val querySpec = buildQuerySpec(time)
        return getHolidayEvents(querySpec)
    }

    /**
     * Never throws. Both an empty result and any error give a new empty list.
     */
    internal fun getHolidays(querySpec: QuerySpec): ArrayList<EventInfo> {
        try {
            val holidays = getHolidayEvents(querySpec)
            if (holidays.isNotEmpty()) {
                return holidays
            }
        } catch (e: Throwable) {
            Logger2.error(LOG_TAG, "getHolidays, error: ${e.message}")
        }
        return ArrayList()
    }

    /**
     * When the flag is false it asks HolidayXmlBridge for names; when it is true it asks
     * HolidayDataBridge. getHolidayEvents passes its export flag here. The result is null when the
     * needed bridge is not injected.
     */
    private fun getHolidaysByTime(queryTime: QuerySpec, isXmlData: Boolean): List<String>? {
        var holidays: List<String>? = null
        if (!isXmlData) {
            val xmlData = Injector.injectFactory<HolidayXmlBridge>()
            if (xmlData != null) {
                holidays = xmlData.getXmlHolidayNames(queryTime.goToTime.year, queryTime.goToTime.month + 1, queryTime.goToTime.monthDay)
            }
        } else {
            val dataBridge = Injector.injectFactory<HolidayDataBridge>()
            if (dataBridge != null) {
                holidays = dataBridge.getHolidayNames(queryTime.goToTime.year, queryTime.goToTime.month + 1, queryTime.goToTime.monthDay)
            }
        }
        return holidays
    }

    /**
     * Compares year and day-of-year in the device default zone. As a result, refresh times are
     * collected only when the last query was for the current device day.
     */
    private fun isQueryDateToday(): Boolean {
        val cal1 = Calendar.getInstance()
        cal1.timeInMillis = lastQueryMillis
        val cal2 = Calendar.getInstance()
        cal2.timeInMillis = System.currentTimeMillis()
        return cal1[Calendar.YEAR] == cal2[Calendar.YEAR] && cal1[Calendar.DAY_OF_YEAR] == cal2[Calendar.DAY_OF_YEAR]
    }

    /**
     * Reads every row of one store into buckets. refreshDefaultCalendars re-queries the default
     * calendars on each call so that birthday colors are current. The subscribe URL cache is reset
     * so it only spans rows of this cursor. Rows missing an account name or type are skipped.
     */
    private fun collectEventsFromCursor(m: EventBuckets, mUri: Uri, cursor: Cursor, spec: QuerySpec, utcSpec: QuerySpec, isLocal: Boolean, isRealEventList: Boolean, isPersonal: Boolean, forceReminderChanged: Boolean) {
        if (cursor.getCount() == 0) {
            return
        }
        val isBarcelonaMember = BarcelonaSupport.isEnabled(mContext)
        refreshDefaultCalendars()
        mCalendarSubscribeUrls.clear()
        while (cursor.moveToNext()) {
            val info = EventInfo()
            // The profile flag must be set before fillEventFields, which reads it when deciding
            // mForceReminder in fold-override mode.
            info.setIsPersonalProfileData(isPersonal)
            info.mAccountName = cursor.getString(cursor.getColumnIndex("account_name"))
            info.mAccountType = cursor.getString(cursor.getColumnIndex("account_type"))
            if (info.mAccountName == null || info.mAccountType == null) {
                continue
            }
            fillEventFields(cursor, info, isLocal)
            // All-day instances are expressed in UTC by the calendar provider, so they are
            // measured against the UTC-corrected day. Timed instances use the local day.
            info.mCurrentJulianDay = if (info.mAllDay) {
                EventUtils.toJulianDay(utcSpec.goToTime)
            } else {
                EventUtils.toJulianDay(spec.goToTime)
            }
            info.mUri = mUri
            // The hasExtendedProperties column carries the event's edit type here. A row of
            // UNKNOWN type from the local birthday calendar is then promoted to BIRTHDAY.
            info.mType = CalendarEventModel.EditType.getType(cursor.getInt(cursor.getColumnIndex("hasExtendedProperties")))
            if (info.mType == CalendarEventModel.EditType.UNKNOWN && OPlusCalendarCustomization.Calendars.isLocalBirthdayCalendar(info.mAccountName, info.mAccountType)) {
                info.mIsBirthday = true
                info.mType = CalendarEventModel.EditType.BIRTHDAY
                // Keeps the text before the first '-'. For example, "Title-suffix" becomes
                // "Title". A title that has no dash (index -1) or that starts with one (index 0)
                // is left as is.
                val tag = if (info.mTitle != null) info.mTitle.indexOf("-") else 0
                if (tag > 0) {
                    info.mTitle = info.mTitle.substring(0, tag)
                }
            } else {
                // Match rows are dropped unless BarcelonaSupport reports that the feature is
                // enabled. The flag is read once per pass.
                if (info.mType == CalendarEventModel.EditType.BARCELONA_MATCH && !isBarcelonaMember) {
                    continue
                }
                info.mIsBirthday = false
                if (OPlusCalendarCustomization.Calendars.isLocalServiceCalendar(info.mAccountName, info.mAccountType)) {
                    info.mIsServiceEvent = true
                }
            }
            // Only rows of this account are recolored from the default birthday calendar. Other
            // rows keep the provider's display color.
            if (info.mAccountName == "birthday@localhost") {
                info.mDisplayColor = getEventColor(info)
            }
            // Mutators, subscribe URL and note relation are looked up only for full event lists.
            // These lookups can add provider queries for each row.
            if (isRealEventList) {
                queryMutatorsAndRelations(isLocal, info, cursor, forceReminderChanged)
            }
            classifyEvent(cursor, spec, utcSpec, info, m)
        }
    }

    fun queryBirthdayEventsByTime(time: Long, queryListener: QueryListener): Any {
        return try {
            Logger2.info(LOG_TAG, "queryBirthdayEventsByTime, birthday query time : $time")
            lastQueryMillis = time
            val calendarTime = CalendarTime2(CalendarUtils2.getTimeZoneId(
                mContext, null))
            calendarTime.set(time)
            calendarTime.normalize(true)
            // Uses the app zone (isAllDayEvent = false) to find the day start for the
            // UTC-corrected spec.
            val correctionTime = getDayStartMillis(time, false)
            val correctionCalendarTime = CalendarTime2(mUtcTimeZone.id)
            correctionCalendarTime.set(correctionTime)
            correctionCalendarTime.normalize(true)
            lateinit var result: EventBuckets
            // query
            GlobalScope.launch {
                result = doAllQuery(buildQuerySpec(calendarTime), buildQuerySpec(correctionCalendarTime), false)
                withContext(Dispatchers.Main) {
                    queryListener.onSuccess(result.birthdayEvents(), result.refreshTimes(), null)
                }
            }
        } catch (e: Exception) {
            Logger2.error(LOG_TAG, "queryBirthdayEventsByTime, error: ${e.message}")
            Unit
        }
    }

    /**
     * Opens four cursors over one range and routes them through dispatchCursors and
     * buildCountdownListFromCursor into result. Card queries add a fifth cursor for personal
     * countdowns. Every throwable is logged and swallowed, so result may be only partly filled.
     * usePeriodQuery, isQueryForCard and isQueryForWidget reach the row readers as
     * isRealEventList, isPersonal and forceReminderChanged.
     */
    internal fun queryEvents(result: EventBuckets, spec: QuerySpec, utcSpec: QuerySpec, usePeriodQuery: Boolean = true, isQueryForCard: Boolean = false, isQueryForWidget: Boolean = true) {
        try {
            Logger2.info(LOG_TAG, "queryEvents start")
            // Card queries use the cross-profile resolver on Android R and later, and a null
            // resolver below R. Every other query uses the app's own resolver.
            val cr: ContentResolver? = if (isQueryForCard) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    CrossProfileUtils.getCrossProfileResolver(mContext)
                } else {
                    null
                }
            } else {
                mContext.contentResolver
            }
            // query
            var eventCursor: Cursor? = null
            var oplusEventCursor: Cursor? = null
            var normalEventAndroidCursor: Cursor? = null
            var oplusCountdownEventCursor: Cursor? = null
            val oplusEventUri = EventUtils.buildQueryUri(spec.start, spec.end, spec.searchQuery,
                CalendarContractOPlus.getAuthority(true)
            )
            val oplusUTCEventUri = EventUtils.buildQueryUri(utcSpec.start, utcSpec.end, utcSpec.searchQuery,
                CalendarContractOPlus.getAuthority(false)
            )
            val normalUTCEventUri = EventUtils.buildQueryUri(spec.start, spec.end,
                spec.searchQuery, CalendarContractOPlus.getAuthority(false)
            )
            // The third argument picks the selection variant: 2 is used for the all-day cursor
            // below and 1 for the others.
            val androidAlldayEventSelection = EventUtils.buildQuerySelection(mContext, spec, 2)
            val androidUnallDayEventSelection = EventUtils.buildQuerySelection(mContext, spec, 1)
            val countdownSelection: String
            try {
                if (isQueryForCard) {
                    // For cards, the first cursor is read through the getAuthority(true) URI with
                    // the timed selection. Otherwise it comes from a direct SQL query that takes
                    // both the UTC and local day ranges.
                    eventCursor = EventUtils.queryByResolver(cr, oplusEventUri,
                        EventUtils.getProjection(), androidUnallDayEventSelection, null,
                        "allDay DESC, startDay ASC, begin ASC, title ASC")
                } else {
                    eventCursor = EventUtils.queryEventsAndInstancesBySql(utcSpec.start, utcSpec.end, spec.start, spec.end, utcSpec.start, utcSpec.start + 2000)
                }
                // Queried over the UTC-corrected range. The rows are tagged later with
                // normalUTCEventUri, not with the URI used here.
                oplusEventCursor = EventUtils.queryByResolver(cr, oplusUTCEventUri,
                    EventUtils.getProjection(), androidUnallDayEventSelection, null,
                    "allDay DESC, startDay ASC, begin ASC, title ASC")
                normalEventAndroidCursor = EventUtils.queryByResolver(cr, normalUTCEventUri,
                    EventUtils.getProjection(), androidAlldayEventSelection, null,
                    "allDay DESC, startDay ASC, begin ASC, title ASC")
                // Restricts the countdown cursor to the COUNTDOWN edit type. When the base
                // selection is empty, this type test is the whole selection.
                countdownSelection = if (!TextUtils.isEmpty(androidUnallDayEventSelection)) {
                    "$androidUnallDayEventSelection AND hasExtendedProperties = " + CalendarEventModel.EditType.COUNTDOWN.value
                } else {
                    "hasExtendedProperties = " + CalendarEventModel.EditType.COUNTDOWN.value
                }
                // The search URI starts at the UTC-corrected start day of the platform provider,
                // so countdowns are not limited to the visible month range.
                val androidUri = EventUtils.buildSearchUri(utcSpec.start, null, CalendarContract.AUTHORITY)
                oplusCountdownEventCursor = EventUtils.queryByResolver(cr, androidUri,
                    EventUtils.getProjection(), countdownSelection, null,
                    "allDay DESC, startDay ASC, begin ASC, title ASC")
                Logger2.info(LOG_TAG, "queryEvents normalAndCountdownEventCursor: " +
                        "${eventCursor?.getCount()}  normalEventAndroidCursor: ${normalEventAndroidCursor?.getCount()}  normalAllDayEventAndroidCursor: ${oplusEventCursor?.getCount()} ")

                // Pairs the cursors with URIs. The first cursor is read as local data. The other
                // two both carry normalUTCEventUri, which is the tag that
                // buildCountdownListFromCursor compares when skipping countdowns already
                // collected.
                dispatchCursors(result, Pair(spec, utcSpec),
                    Triple(oplusEventUri, normalUTCEventUri, normalUTCEventUri),
                    Triple(eventCursor, normalEventAndroidCursor, oplusEventCursor),
                    usePeriodQuery, isQueryForCard, isQueryForWidget)
                // Runs after dispatchCursors so that countdowns the day query already found, under
                // the same URI tag, are skipped. The boolean passed is the card flag, which marks
                // the rows as personal-profile data.
                buildCountdownListFromCursor(result, utcSpec, normalUTCEventUri, oplusCountdownEventCursor, isQueryForCard)

                if (isQueryForCard) {
                    val oplusUri = EventUtils.buildSearchUri(utcSpec.start, null, CalendarContractOPlus.getAuthority(true))
                    val personalCountdownCursor = EventUtils.queryByResolver(cr, oplusUri,
                        EventUtils.getProjection(), countdownSelection, null,
                        "allDay DESC, startDay ASC, begin ASC, title ASC")
                    // Personal countdowns are tagged with oplusEventUri, so they are deduplicated
                    // only against countdowns from the card's first cursor.
                    buildCountdownListFromCursor(result, utcSpec, oplusEventUri, personalCountdownCursor, isQueryForCard)
                    personalCountdownCursor?.close()
                }
            } finally {
                // Cursors are closed whether the reads succeed or fail. The personal countdown
                // cursor is closed inside the try, right after it is read.
                Logger2.trace("query_event_", "queryEvents +=4 ", 10)
                eventCursor?.close()
                normalEventAndroidCursor?.close()
                oplusCountdownEventCursor?.close()
                oplusEventCursor?.close()
            }
        } catch (e: Throwable) {
            Logger2.error(LOG_TAG, "queryEvents, error: ${e.message}")
        }
    }

    /**
     * Returns Unit once the coroutine is launched. If setup throws, it returns the callback's
     * result, or null when no callback was given. The local and UTC-corrected times are built as
     * in queryBirthdayEventsByTime, with the app zone used for the day start.
     */
    fun queryEventsByTime(time: Long, queryListener: QueryListener, usePeriodQuery: Boolean = true, errorOccuredCallBack: (() -> Unit)? = null, isQueryForAgenda: Boolean = true): Unit? {
        return try {
            Logger2.trace("query_event_", "MonthEventHelper queryEventsByTime $isQueryForAgenda", 10)
            lastQueryMillis = time
            val calendarTime = CalendarTime2(CalendarUtils2.getTimeZoneId(
                mContext, null))
            calendarTime.set(time)
            calendarTime.normalize(true)
            val correctionTime = getDayStartMillis(time, false)
            val correctionCalendarTime = CalendarTime2(mUtcTimeZone.id)
            correctionCalendarTime.set(correctionTime)
            correctionCalendarTime.normalize(true)
            Logger2.info(LOG_TAG, "queryEventsByTime, millis: $time time: ${calendarTime.toMillis(true)}  utcTime: ${correctionCalendarTime.toMillis(true)}")
            val job = queryJob
            // Cancelling the previous job cannot stop its blocking query. However, the listener is
            // notified only while the job is active, so a superseded request never reaches onSuccess.
            // Exceptions inside the launched block are not caught by this try; doAllQuery catches
            // its own.
            if (job != null && !job.isCompleted) {
                job.cancel()
            }
            // GlobalScope.launch without a dispatcher runs on Dispatchers.Default. Only the
            // listener call is moved to the main thread; the day's todos come along with the events.
            queryJob = GlobalScope.launch {
                queryEventsByTimeBody(this@MonthEventHelper, calendarTime, correctionCalendarTime, usePeriodQuery, isQueryForAgenda, queryListener, Ref.ObjectRef(), Ref.ObjectRef())
            }
            Unit
        } catch (e: Exception) {
            Logger2.error(LOG_TAG, "queryEventsByTime, error: ${e.message}")
            errorOccuredCallBack?.invoke()
        }
    }

    /**
     * Uses the device default zone for the UTC-corrected day (isAllDayEvent = true). Events and
     * holidays are queried in two child coroutines, and coroutineScope waits for both. They run in
     * parallel only if the caller's dispatcher has more than one thread. needRelated reaches the
     * row readers as isRealEventList. Any failure returns an empty list after invoking the
     * callback.
     */
    suspend fun queryEventsByTimeForCard(time: Long, needRelated: Boolean, errorOccuredCallBack: (() -> Unit)?): ArrayList<EventInfo> {
        Logger2.info(LOG_TAG, "queryEventsByTimeForCard, time: $time")
        try {
            lastQueryMillis = time
            val calendarTime = CalendarTime2(CalendarUtils2.getTimeZoneId(
                mContext, null))
            calendarTime.set(time)
            calendarTime.normalize(true)
            val correctionTime = getDayStartMillis(time, true)
            val correctionCalendarTime = CalendarTime2(mUtcTimeZone.id)
            correctionCalendarTime.set(correctionTime)
            correctionCalendarTime.normalize(true)
            val result = EventBuckets()
            // query
            val spec = buildQuerySpec(calendarTime)
            val utcSpec = buildQuerySpec(correctionCalendarTime)
            var holidays = ArrayList<EventInfo>()
            coroutineScope {
                launch {
                    // isQueryForCard keeps its default of false here, so the app resolver and the
                    // SQL path for the first cursor are used.
                    queryEvents(result, spec, utcSpec, needRelated)
                }
                launch {
                    holidays = getHolidays(spec)
                }
            }
            Logger2.info(LOG_TAG, "queryEventsByTimeForCard, end")
            // Holidays go into the holiday bucket before merging, so they lead the list.
            finishEventList(result, holidays)
            return result.events()
        } catch (e: Throwable) {
            Logger2.error(LOG_TAG, "queryEventsByTimeForCard, error: ${e.message}")
            errorOccuredCallBack?.invoke()
        }
        return ArrayList()
    }

    /**
     * Non-local rows fetch mutators only when forceReminderChanged is set. Their subscribe URL is
     * resolved once per calendar id per cursor pass. Force reminder and attendee status are read
     * from the row only on a merged provider outside fold-override mode. Local rows take mutators
     * straight from their own column. The note relation flag is computed for every row.
     */
    private fun queryMutatorsAndRelations(isLocal: Boolean, info: EventInfo, cursor: Cursor, forceReminderChanged: Boolean) {
        if (!isLocal) {
            if (forceReminderChanged) {
                info.mMutators = EventMutatorsHelper.queryEventMutatorsById(info.mId, false)
            }
            val subscribeUrl = if (mCalendarSubscribeUrls.containsKey(info.mCalendarId)) {
                mCalendarSubscribeUrls[info.mCalendarId]
            } else {
                val subscribeUrl = EventDaoMutatorsHelper.queryCalendarById(info.mCalendarId, mContext.contentResolver)
                mCalendarSubscribeUrls[info.mCalendarId] = subscribeUrl
                subscribeUrl
            }
            info.mSubscribeUrl = subscribeUrl
            if (DataBaseMergeUtil.isCalendarProviderMergeVerison(mContext) && !CommonUtils.isFoldOverride()) {
                val forceReminder: Int?
                val forceReminderColumnIndex = cursor.getColumnIndex("force_reminder")
                // A null force_reminder column is stored as 0.
                forceReminder = if (cursor.isNull(forceReminderColumnIndex)) null else cursor.getInt(forceReminderColumnIndex)
                info.mForceReminder = forceReminder ?: 0
                info.mSelfEventAttendeeStatus = cursor.getInt(cursor.getColumnIndex("self_event_attendee_status"))
            }
        } else {
            info.mMutators = cursor.getString(cursor.getColumnIndex("mutators"))
        }
        // The row's _id is passed to isNoteEditable together with mId (the event id) and account
        // details.
        val eventId = cursor.getLong(cursor.getColumnIndex("_id"))
        val isNoteSupport = Injector.injectFactory<CalendarNoteBridge>()?.isNoteEnabled() ?: false
        val noteBridge = Injector.injectFactory<CalendarNoteBridge>()
        // The note relation flag requires all four conditions: the bridge is injected, it reports
        // the event as editable, the preference is on, and notes are enabled.
        info.mIsRelationNote = noteBridge != null &&
                noteBridge.isNoteEditable(info.mId, eventId, info.mAccountName, info.mAccountType, info.mDescription) &&
                CalendarPreferences.getInstance().isRelationNote && isNoteSupport
    }

    /**
     * Status 2 adds both begin and end, and status 1 adds only end. Both apply only to timed
     * events on a query for today. Any other status, including the 0 set for past days, adds
     * nothing, and all-day events never add. For a status-2 timed event with begin 1000 and end
     * 2000, both 1000 and 2000 are added.
     */
    fun collectRefreshTimes(mEventRefreshTimes: ArrayList<Long>, currentEvent: EventInfo, isQueryForToday: Boolean) {
        if (currentEvent.mEventType.eventStatus == 2) {
            if (isQueryForToday && !currentEvent.mAllDay) {
                mEventRefreshTimes.add(currentEvent.mBegin)
                mEventRefreshTimes.add(currentEvent.mEnd)
            }
        } else if (currentEvent.mEventType.eventStatus == 1 && isQueryForToday) {
            val allDay = currentEvent.mAllDay
            if (!allDay && isQueryForToday && !allDay) {
                mEventRefreshTimes.add(currentEvent.mEnd)
            }
        }
    }

    /**
     * The order of appends fixes display order: holidays, birthdays, anniversaries, countdowns,
     * all-day, then timed events. Holidays keep their incoming order, and birthdays are sorted but
     * not passed through dedupeEvents. A second call on the same buckets appends everything
     * again, so call this once per EventBuckets.
     */
    fun mergeEventLists(eventList: EventBuckets) {
        if (eventList.holidayEvents().isNotEmpty()) {
            eventList.events().addAll(eventList.holidayEvents())
        }
        if (eventList.birthdayEvents().isNotEmpty()) {
            EventUtils.sortEvents(eventList.birthdayEvents())
            eventList.events().addAll(eventList.birthdayEvents())
        }
        if (eventList.anniversaryEvents().isNotEmpty()) {
            EventUtils.sortEvents(eventList.anniversaryEvents())
            eventList.events().addAll(EventUtils.dedupeEvents(eventList.anniversaryEvents()))
        }
        if (eventList.countdownEvents().isNotEmpty()) {
            EventUtils.sortCountDownEvents(eventList.countdownEvents())
            eventList.events().addAll(EventUtils.dedupeEvents(eventList.countdownEvents()))
        }
        if (eventList.allDayEvents().isNotEmpty()) {
            eventList.events().addAll(EventUtils.dedupeEvents(eventList.allDayEvents()))
        }
        if (eventList.timedEvents().isNotEmpty()) {
            eventList.events().addAll(EventUtils.dedupeEvents(eventList.timedEvents()))
        }
        val realEventLen = eventList.events().size
        if (realEventLen == 0) {
            return
        }
        // Computed once for the whole pass. Every merged entry, holidays included, is then offered
        // to collectRefreshTimes.
        val isQueryForToday = isQueryDateToday()
        for (i in 0 until realEventLen) {
            val currentEvent = eventList.events()[i]
            collectRefreshTimes(eventList.refreshTimes(), currentEvent, isQueryForToday)
        }
    }

    /**
     * Does the same finishing steps as doAllQuery, but appends the given holidays to the holiday
     * bucket first. It returns the same EventBuckets it was given.
     */
    private fun finishEventList(b_: EventBuckets, list: ArrayList<EventInfo>): EventBuckets {
        b_.holidayEvents().addAll(list)
        mergeEventLists(b_)
        if (b_.events().isNotEmpty()) {
            // Refresh times are deduplicated before sorting. For example, [1500, 1200, 1500]
            // becomes [1200, 1500].
            val refreshTimes = b_.refreshTimes().stream().distinct().collect(Collectors.toList())
            b_.setRefreshTimes(refreshTimes as ArrayList<Long>)
            b_.refreshTimes().sortWith(Comparator { o1: Long, o2: Long -> (o1 - o2).toInt() })
            b_.events()[b_.events().size - 1].mIsLastGroup = true
        }
        return b_
    }

    /**
     * Reads local-store rows for a period. Birthday, countdown and anniversary rows are logged and
     * then dropped, and match rows are dropped unless the feature is enabled. The others are typed
     * against lastQueryMillis and appended to events. The same list is returned, and the cursor is
     * left open for the caller.
     */
    private fun traverseLocalCursor(cursor: Cursor, events: ArrayList<EventInfo>, isBarcelonaMember: Boolean): ArrayList<EventInfo> {
        while (cursor.moveToNext()) {
            val info = EventInfo()
            info.mAllDay = cursor.getInt(cursor.getColumnIndex(CalendarContract.Instances.ALL_DAY)) != 0
            // Empty or null titles are replaced by the localized "no title" string before the
            // birthday trim.
            info.mTitle = cursor.getString(cursor.getColumnIndex(CalendarContract.Instances.TITLE)).let {
                if (TextUtils.isEmpty(it)) mContext.getString(R.string.events_no_title) else it
            }
            info.setInstanceId(cursor.getLong(cursor.getColumnIndex(CalendarContract.Instances._ID)))
            info.mBegin = cursor.getLong(cursor.getColumnIndex(CalendarContract.Instances.BEGIN))
            info.mEnd = cursor.getLong(cursor.getColumnIndex(CalendarContract.Instances.END))
            info.mStartDay = cursor.getLong(cursor.getColumnIndex(CalendarContract.Instances.START_DAY))
            info.mAccountName = cursor.getString(cursor.getColumnIndex("account_name"))
            info.mAccountType = cursor.getString(cursor.getColumnIndex("account_type"))
            info.mType = CalendarEventModel.EditType.getType(cursor.getInt(cursor.getColumnIndex("hasExtendedProperties")))
            if (info.mType == CalendarEventModel.EditType.UNKNOWN && OPlusCalendarCustomization.Calendars.isLocalBirthdayCalendar(info.mAccountName, info.mAccountType)) {
                info.mIsBirthday = true
                info.mType = CalendarEventModel.EditType.BIRTHDAY
                val tag = if (info.mTitle != null) info.mTitle.indexOf("-") else 0
                if (tag > 0) {
                    info.mTitle = info.mTitle.substring(0, tag)
                }
            } else {
                if (info.mType == CalendarEventModel.EditType.BARCELONA_MATCH && !isBarcelonaMember) {
                    continue
                }
                info.mIsBirthday = false
                if (OPlusCalendarCustomization.Calendars.isLocalServiceCalendar(info.mAccountName, info.mAccountType)) {
                    info.mIsServiceEvent = true
                }
            }
            info.mId = cursor.getLong(cursor.getColumnIndex(CalendarContract.Instances.EVENT_ID))
            info.mStatus = cursor.getInt(cursor.getColumnIndex(CalendarContract.Instances.STATUS))
            info.mSelfStatus = cursor.getInt(cursor.getColumnIndex(CalendarContract.Instances.SELF_ATTENDEE_STATUS))
            info.mDtStart = cursor.getLong(cursor.getColumnIndex(CalendarContract.Instances.DTSTART))
            info.mDtend = cursor.getLong(cursor.getColumnIndex(CalendarContract.Instances.DTEND))
            info.mJulianStartDay = cursor.getInt(cursor.getColumnIndex(CalendarContract.Instances.START_DAY))
            val rule2 = cursor.getString(cursor.getColumnIndex(CalendarContract.Instances.RRULE))
            if (!TextUtils.isEmpty(rule2)) {
                val r = EventRecurrence()
                if (r.parse(rule2)) {
                    info.mFreq = r.freq
                }
            }
            info.mRrule = rule2
            info.mDescription = cursor.getString(cursor.getColumnIndex(CalendarContract.Instances.DESCRIPTION))
            info.mDisplayColor = cursor.getInt(cursor.getColumnIndex(Instances.DISPLAY_COLOR))
            val type: CalendarEventModel.EditType? = info.mType
            when (type) {
                CalendarEventModel.EditType.BIRTHDAY,
                CalendarEventModel.EditType.COUNTDOWN,
                CalendarEventModel.EditType.ANNIVERSARY -> {
                    Logger2.info(LOG_TAG, "traverseLocalCursor, type: ${info.mType}")
                }
                else -> {
                    info.mLocation = cursor.getString(cursor.getColumnIndex(CalendarContract.Instances.EVENT_LOCATION))
                    EventUtils.fillEventType(mContext, lastQueryMillis, info)
                    events.add(info)
                }
            }
        }
        return events
    }

    /**
     * Stamps each row's special event type and sends it to one bucket. Birthdays and anniversaries
     * are marked past (status 0) by lastQueryMillis, and countdowns by their own begin time. A
     * status of 0 keeps a row out of the refresh times.
     */
    private fun classifyEvent(cursor: Cursor, spec: QuerySpec, utcSpec: QuerySpec, info: EventInfo, m: EventBuckets) {
        val type: CalendarEventModel.EditType? = info.mType
        when (type) {
            CalendarEventModel.EditType.BIRTHDAY -> {
                info.mEventType = EventInfo.EventType()
                val alarmTime = EventUtils
                    .getBirthdayDateText(mContext, info, mContext.getString(R.string.birthday_title))
                info.mEventType
                    .setEspecialEvent(alarmTime, R.drawable.calendar_birthday_icon)
                if (EventUtils.isPastDay(lastQueryMillis)) {
                    info.mEventType.setEventStatus(0)
                }
                m.birthdayEvents().add(info)
            }
            CalendarEventModel.EditType.COUNTDOWN -> {
                // The number of days until the countdown. For example, a start julian day of
                // 2460010 with a current day of 2460005 gives 5, which getCountdownText formats. A
                // negative value means the day has passed and the row is not kept.
                val countDownDay = info.mJulianStartDay - info.mCurrentJulianDay
                if (countDownDay < 0) {
                    return
                }
                info.mEventType = EventInfo.EventType()
                val title = EventUtils.getCountdownText(mContext, countDownDay)
                info.mEventType
                    .setEspecialEvent(title, R.drawable.calendar_coundown_icon)
                if (EventUtils.isPastDay(info.mBegin)) {
                    info.mEventType.setEventStatus(0)
                }
                m.countdownEvents().add(info)
            }
            CalendarEventModel.EditType.ANNIVERSARY -> {
                info.mEventType = EventInfo.EventType()
                val alarmTime = EventUtils
                    .getAnniversaryDateText(mContext, info, mContext.getString(R.string.anniversary_title))
                info.mEventType
                    .setEspecialEvent(alarmTime, R.drawable.calendar_anniversary_icon)
                if (EventUtils.isPastDay(lastQueryMillis)) {
                    info.mEventType.setEventStatus(0)
                }
                m.anniversaryEvents().add(info)
            }
            else -> {
                // The organizer flag is read only in fold-override mode.
                if (CommonUtils.isFoldOverride()) {
                    info.mIsOrganizer = cursor.getInt(cursor.getColumnIndex(CalendarContract.Instances.IS_ORGANIZER))
                }
                info.mLocation = cursor.getString(cursor.getColumnIndex(CalendarContract.Instances.EVENT_LOCATION))
                // All-day rows are typed against the UTC-corrected day and timed rows against the
                // local day, matching how mCurrentJulianDay was chosen.
                if (info.mAllDay) {
                    EventUtils.fillEventType(mContext, utcSpec.goToTime.toMillis(false), info)
                } else {
                    EventUtils.fillEventType(mContext, spec.goToTime.toMillis(false), info)
                }
                if (info.mAllDay) {
                    m.allDayEvents().add(info)
                } else {
                    m.timedEvents().add(info)
                }
            }
        }
    }

    /**
     * The period version of the row reader. It does the same field mapping as traverseLocalCursor
     * but also records the calendar id. Birthday, countdown and anniversary rows are left out, and
     * each remaining row is typed against lastQueryMillis.
     */
    private fun readEventsFromCursor(cursor: Cursor, events: ArrayList<EventInfo>, isBarcelonaMember: Boolean) {
        while (cursor.moveToNext()) {
            val info = EventInfo()
            info.mAllDay = cursor.getInt(cursor.getColumnIndex(CalendarContract.Instances.ALL_DAY)) != 0
            info.mCalendarId = cursor.getLong(cursor.getColumnIndex(CalendarContract.Instances.CALENDAR_ID))
            info.mTitle = cursor.getString(cursor.getColumnIndex(CalendarContract.Instances.TITLE)).let {
                if (TextUtils.isEmpty(it)) mContext.getString(R.string.events_no_title) else it
            }
            info.setInstanceId(cursor.getLong(cursor.getColumnIndex(CalendarContract.Instances._ID)))
            info.mBegin = cursor.getLong(cursor.getColumnIndex(CalendarContract.Instances.BEGIN))
            info.mEnd = cursor.getLong(cursor.getColumnIndex(CalendarContract.Instances.END))
            info.mStartDay = cursor.getLong(cursor.getColumnIndex(CalendarContract.Instances.START_DAY))
            info.mAccountName = cursor.getString(cursor.getColumnIndex("account_name"))
            info.mAccountType = cursor.getString(cursor.getColumnIndex("account_type"))
            info.mType = CalendarEventModel.EditType.getType(cursor.getInt(cursor.getColumnIndex("hasExtendedProperties")))
            if (info.mType == CalendarEventModel.EditType.UNKNOWN && OPlusCalendarCustomization.Calendars.isLocalBirthdayCalendar(info.mAccountName, info.mAccountType)) {
                info.mIsBirthday = true
                info.mType = CalendarEventModel.EditType.BIRTHDAY
                val tag = if (info.mTitle != null) info.mTitle.indexOf("-") else 0
                if (tag > 0) {
                    info.mTitle = info.mTitle.substring(0, tag)
                }
            } else {
                if (info.mType == CalendarEventModel.EditType.BARCELONA_MATCH && !isBarcelonaMember) {
                    continue
                }
                info.mIsBirthday = false
                if (OPlusCalendarCustomization.Calendars.isLocalServiceCalendar(info.mAccountName, info.mAccountType)) {
                    info.mIsServiceEvent = true
                }
            }
            info.mId = cursor.getLong(cursor.getColumnIndex(CalendarContract.Instances.EVENT_ID))
            info.mStatus = cursor.getInt(cursor.getColumnIndex(CalendarContract.Instances.STATUS))
            info.mSelfStatus = cursor.getInt(cursor.getColumnIndex(CalendarContract.Instances.SELF_ATTENDEE_STATUS))
            info.mDtStart = cursor.getLong(cursor.getColumnIndex(CalendarContract.Instances.DTSTART))
            info.mDtend = cursor.getLong(cursor.getColumnIndex(CalendarContract.Instances.DTEND))
            info.mJulianStartDay = cursor.getInt(cursor.getColumnIndex(CalendarContract.Instances.START_DAY))
            val rrule = cursor.getString(cursor.getColumnIndex(CalendarContract.Instances.RRULE))
            if (!TextUtils.isEmpty(rrule)) {
                val r = EventRecurrence()
                if (r.parse(rrule)) info.mFreq = r.freq
            }
            info.mRrule = rrule
            info.mDescription = cursor.getString(cursor.getColumnIndex(CalendarContract.Instances.DESCRIPTION))
            info.mDisplayColor = cursor.getInt(cursor.getColumnIndex(CalendarContract.Instances.DISPLAY_COLOR))
            val type: CalendarEventModel.EditType? = info.mType
            if (type != CalendarEventModel.EditType.BIRTHDAY && type != CalendarEventModel.EditType.COUNTDOWN
                && type != CalendarEventModel.EditType.ANNIVERSARY) {
                info.mLocation = cursor.getString(cursor.getColumnIndex(CalendarContract.Instances.EVENT_LOCATION))
                EventUtils.fillEventType(mContext, lastQueryMillis, info)
                events.add(info)
            }
        }
    }

    /**
     * An empty cursor returns at once. This skips reading the match feature flag.
     */
    private fun buildAndroidByPeriod(androidCursor: Cursor, resultList: ArrayList<EventInfo>) {
        val cnt = androidCursor.count
        Logger2.verbose(LOG_TAG, "buildAndroidByPeriod, count = $cnt")
        if (0 == cnt) {
            return
        }
        readEventsFromCursor(androidCursor, resultList, BarcelonaSupport.isEnabled(mContext))
    }

    /**
     * Copies the common instance columns into info. Event creation time is read when the column
     * exists, outside fold-override mode, on a merged provider or for local rows. Local rows also
     * take force reminder, attendee status and subscribe URL from their own columns. In
     * fold-override mode mForceReminder is recomputed last, overriding the local value: it is 1
     * only for non-personal events that have a reminder method.
     */
    private fun fillEventFields(cursor: Cursor, info: EventInfo, isLocal: Boolean) {
        info.mIsLocal = isLocal
        info.mAllDay = cursor.getInt(cursor.getColumnIndex(Instances.ALL_DAY)) != 0
        info.mCalendarId = cursor.getLong(cursor.getColumnIndex(Instances.CALENDAR_ID))
        // Empty or null titles become the localized "no title" string.
        info.mTitle = cursor.getString(cursor.getColumnIndex(Instances.TITLE)).let {
            if (TextUtils.isEmpty(it)) mContext.getString(R.string.events_no_title) else it
        }
        info.mBegin = cursor.getLong(cursor.getColumnIndex(Instances.BEGIN))
        info.mEnd = cursor.getLong(cursor.getColumnIndex(Instances.END))
        info.mStartDay = cursor.getLong(cursor.getColumnIndex(Instances.START_DAY))
        info.mId = cursor.getLong(cursor.getColumnIndex(Instances.EVENT_ID))
        info.mStatus = cursor.getInt(cursor.getColumnIndex(Instances.STATUS))
        info.mSelfStatus = cursor.getInt(cursor.getColumnIndex(Instances.SELF_ATTENDEE_STATUS))
        info.mDtStart = cursor.getLong(cursor.getColumnIndex(Instances.DTSTART))
        info.mJulianStartDay = cursor.getInt(cursor.getColumnIndex(Instances.START_DAY))
        val rule2 = cursor.getString(cursor.getColumnIndex(Instances.RRULE))
        if (!TextUtils.isEmpty(rule2)) {
            val r = EventRecurrence()
            if (r.parse(rule2)) {
                info.mFreq = r.freq
            }
        }
        info.mRrule = rule2
        info.mDescription = cursor.getString(cursor.getColumnIndex(Instances.DESCRIPTION))
        info.mDisplayColor = cursor.getInt(cursor.getColumnIndex(Instances.DISPLAY_COLOR))
        info.mEventTimezone = cursor.getString(cursor.getColumnIndex(Instances.EVENT_TIMEZONE))
        info.mDtend = cursor.getLong(cursor.getColumnIndex(Instances.DTEND))
        if (!CommonUtils.isFoldOverride() && (DataBaseMergeUtil.isCalendarProviderMergeVerison(mContext) || isLocal)) {
            val eventCreateTimeIndex =
                cursor.getColumnIndex("event_create_time")
            if (eventCreateTimeIndex > -1) {
                info.mEventCreateTime = cursor.getLong(eventCreateTimeIndex)
            }
        }
        if (isLocal) {
            val forceReminderIndex = cursor.getColumnIndex("force_reminder")
            if (forceReminderIndex > -1) {
                info.mForceReminder = cursor.getInt(forceReminderIndex)
            }
            info.mSelfEventAttendeeStatus = cursor.getInt(cursor.getColumnIndex("self_event_attendee_status"))
            info.mSubscribeUrl = cursor.getString(cursor.getColumnIndex("subscribe_url"))
        }
        if (CommonUtils.isFoldOverride()) {
            info.mForceReminder = if (CreateEventHelper.queryHasReminderMethod(info.mId, info.isPersonalProfileData())
                && !info.isPersonalProfileData()) 1 else 0
        }
    }

    /**
     * Builds countdown entries from rows of a countdown cursor. Each row is measured from the
     * UTC-corrected day in o, and o must be a QuerySpec. A cast failure, or any other error, is
     * logged and the loop stops. A null or empty cursor adds nothing. Every entry produced is
     * marked all-day and COUNTDOWN.
     */
    private fun buildCountdownListFromCursor(result: EventBuckets, o: Any?, mUri: Uri, cursor: Cursor?, isPersonal: Boolean) {
        try {
            if (cursor == null || cursor.count == 0) {
                Logger2.warn(LOG_TAG, "buildCountdownListFromCursor, cursor is null or empty.")
                return
            }
            // An event already taken from the same store (its day query, see classifyEvent) is not taken again.
            val queryEventIds = result.countdownEvents().filter { it.mUri == mUri }.mapTo(HashSet()) { it.mId.toInt() }
            while (cursor.moveToNext()) {
                val id = cursor.getInt(cursor.getColumnIndex(Instances.EVENT_ID))
                // This also skips later rows of an event already added in this loop. Because rows
                // are requested in startDay ascending order, the first instance on or after the
                // current day is the one kept.
                if (queryEventIds.contains(id)) {
                    continue
                }
                val querySpec = o as QuerySpec
                val coundownEvent = EventInfo()
                coundownEvent.mCurrentJulianDay = EventUtils.toJulianDay(querySpec.goToTime)
                coundownEvent.mJulianStartDay = cursor.getInt(cursor.getColumnIndex(Instances.START_DAY))
                // Rows before the current day are skipped before their id is recorded, so a later
                // instance of the same event can still be kept.
                val countDownDay = coundownEvent.mJulianStartDay - coundownEvent.mCurrentJulianDay
                if (countDownDay < 0) {
                    continue
                }
                coundownEvent.mId = id.toLong()
                coundownEvent.mTitle = cursor.getString(cursor.getColumnIndex(Instances.TITLE)).let {
                    if (TextUtils.isEmpty(it)) mContext.getString(R.string.events_no_title) else it
                }
                coundownEvent.mStartDay = cursor.getLong(cursor.getColumnIndex(Instances.START_DAY))
                coundownEvent.mAllDay = true
                coundownEvent.mBegin = cursor.getLong(cursor.getColumnIndex(Instances.BEGIN))
                coundownEvent.mEnd = cursor.getLong(cursor.getColumnIndex(Instances.END))
                coundownEvent.mSelfStatus = cursor.getInt(cursor.getColumnIndex(Instances.SELF_ATTENDEE_STATUS))
                coundownEvent.mEventTimezone = cursor.getString(cursor.getColumnIndex(Instances.EVENT_TIMEZONE))
                val eventCreateTimeIndex =
                    cursor.getColumnIndex("event_create_time")
                if (!CommonUtils.isFoldOverride() && eventCreateTimeIndex > -1) {
                    coundownEvent.mEventCreateTime = cursor.getLong(eventCreateTimeIndex)
                }
                coundownEvent.mStatus = cursor.getInt(cursor.getColumnIndex(Instances.STATUS))
                coundownEvent.mDisplayColor = cursor.getInt(cursor.getColumnIndex(Instances.DISPLAY_COLOR))
                coundownEvent.mType = CalendarEventModel.EditType.COUNTDOWN
                coundownEvent.mEventType = EventInfo.EventType()
                coundownEvent.mEventType.setEspecialEvent(
                    EventUtils.getCountdownText(mContext, countDownDay),
                    R.drawable.calendar_coundown_icon
                )
                coundownEvent.mUri = mUri
                coundownEvent.mCalendarId = cursor.getLong(cursor.getColumnIndex(Instances.CALENDAR_ID))
                // The id is recorded only after the row passes the day test, which is what lets a
                // later instance replace a past one.
                queryEventIds.add(id)
                if (EventUtils.isPastDay(coundownEvent.mBegin)) {
                    coundownEvent.mEventType.setEventStatus(0)
                }
                coundownEvent.setIsPersonalProfileData(isPersonal)
                result.countdownEvents().add(coundownEvent)
            }
        } catch (e: Throwable) {
            Logger2.error(LOG_TAG, "buildCountdownListFromCursor, error: ${e.message}")
        }

    }

    /**
     * Reads up to three (URI, cursor) pairs in order: the local pair first, then the two pairs
     * from the other stores. A pair is skipped when its URI or its cursor is null. The booleans
     * are forwarded unchanged to collectEventsFromCursor.
     */
    private fun dispatchCursors(m: EventBuckets, pair: Pair<QuerySpec, QuerySpec>, triple: Triple<Uri?, Uri?, Uri?>, triple1: Triple<Cursor?, Cursor?, Cursor?>, isRealEventList: Boolean, isPersonal: Boolean, forceReminderChanged: Boolean) {
        val spec = pair.first
        val utcSpec = pair.second
        val localUri = triple.first
        if (localUri != null) {
            val localCursor = triple1.first
            if (localCursor != null) {
                collectEventsFromCursor(m, localUri, localCursor, spec, utcSpec, true, isRealEventList, isPersonal, forceReminderChanged)
            }
        }
        val androidUri = triple.second
        if (androidUri != null) {
            val androidCursor = triple1.second
            if (androidCursor != null) {
                collectEventsFromCursor(m, androidUri, androidCursor, spec, utcSpec, false, isRealEventList, isPersonal, forceReminderChanged)
            }
        }
        val allDayUri = triple.third
        if (allDayUri != null) {
            val allDayCursor = triple1.third
            if (allDayCursor != null) {
                collectEventsFromCursor(m, allDayUri, allDayCursor, spec, utcSpec, false, isRealEventList, isPersonal, forceReminderChanged)
            }
        }
    }

    private fun readLocalEvents(localCursor: Cursor, events: ArrayList<EventInfo>, queryTime: Long): ArrayList<EventInfo> {
        // fillEventType reads lastQueryMillis, so it is set to the period start before any row
        // is read. An empty cursor leaves events untouched, and the caller ignores the returned
        // list.
        lastQueryMillis = queryTime
        if (localCursor.count == 0) {
            return ArrayList()
        }
        val isBarcelonaMember = BarcelonaSupport.isEnabled(mContext)
        return traverseLocalCursor(localCursor, events, isBarcelonaMember)
    }

    internal fun buildQuerySpec(c: CalendarTime2): QuerySpec {
        // The grid range depends on the user's first day of the week, so the same day can map to
        // different start and end julian days.
        val timeRange = CalendarUtils2.getFirstDayOfWeek(mContext)
        val monthTime = MonthRange.create(timeRange)
        monthTime.setTimezone(c.timezone)
        monthTime.setTimeMillis(c.toMillis(true))
        // start and end are the first and last julian days that MonthRange reports for c in its
        // own zone. queryStartMillis is left at -1, and holiday entries built from this spec
        // inherit that value as mBegin.
        return QuerySpec(2).apply {
            goToTime = c
            start = monthTime.getFirstJulianDay()
            end = monthTime.getLastJulianDay()
            searchQuery = null
            queryStartMillis = -1L
        }
    }

    /**
     * A synthetic all-day GENERAL entry with id -1. It sits on the spec's first julian day rather
     * than on goToTime's day. With the -1 start from buildQuerySpec, mBegin is -1 and mEnd is -1 +
     * 3600000 = 3599999. It has empty special text and the holiday icon.
     */
    private fun buildHolidayEvent(querySpec: QuerySpec, title: String, customFestival: Boolean): EventInfo {
        val holidayEvent = EventInfo()
        holidayEvent.mId = -1L
        holidayEvent.mTitle = title
        holidayEvent.mJulianStartDay = querySpec.start
        holidayEvent.mStartDay = querySpec.start.toLong()
        holidayEvent.mCurrentJulianDay = EventUtils.toJulianDay(querySpec.goToTime)
        holidayEvent.mAllDay = true
        holidayEvent.mEventType = EventInfo.EventType()
        holidayEvent.mEventType.setEspecialEvent("", R.drawable.calendar_holiday_icon)
        holidayEvent.specialFestival = true
        holidayEvent.customFestival = customFestival
        holidayEvent.mBegin = querySpec.queryStartMillis
        holidayEvent.mEnd = querySpec.queryStartMillis + DateUtils.HOUR_IN_MILLIS
        holidayEvent.mType = CalendarEventModel.EditType.GENERAL
        return holidayEvent
    }

    /**
     * Performs a database query on every call, and only for the plain set of default calendars.
     */
    private fun refreshDefaultCalendars() {
        loadDefaultCalendars(false)
    }

    /**
     * isSystem chooses which of the two field sets receives matches. Entities with other account
     * names are ignored. If several entities share a name, the last one wins. A name missing from
     * the result leaves the previously loaded field unchanged.
     */
    fun loadDefaultCalendars(isSystem: Boolean) {
        Logger2.debug(LOG_TAG, "dealCalendar() $isSystem")
        val calendarDao = CalendarDao.getInstance(CustomBaseApplication.getAppContext())
        defaultCalendars = calendarDao.queryOplusDefaultCalendar(isSystem)
        val it: List<CalendarEntity>? = defaultCalendars
        if (it != null) {
            for (calendarEntity in it) {
                if ("oplus_new_birthday_default_calendar" == calendarEntity.accountName) {
                    if (isSystem) {
                        localBirthdayCalendar = calendarEntity
                    } else {
                        birthdayCalendar = calendarEntity
                    }
                } else if ("oplus_anniversary_default_calendar" == calendarEntity.accountName) {
                    if (isSystem) {
                        localAnniversaryCalendar = calendarEntity
                    } else {
                        anniversaryCalendar = calendarEntity
                    }
                } else if ("oplus_countdown_default_calendar" == calendarEntity.accountName) {
                    if (isSystem) {
                        localCountdownCalendar = calendarEntity
                    } else {
                        countdownCalendar = calendarEntity
                    }
                }
            }
        }
    }

    /**
     * Reloads the plain default calendars first, so a color change made since the last load is
     * picked up.
     */
    fun getColorForEvent(event: EventInfo): Int {
        refreshDefaultCalendars()
        return getEventColor(event)
    }

    /**
     * Always returns a non-null EventBuckets, which is only partly filled if something throws.
     * Here usePeriodQuery only decides whether holidays are added. queryEvents keeps its own
     * default, so isRealEventList is true. isQueryForAgenda reaches the row readers as
     * forceReminderChanged.
     */
    fun doAllQuery(querySpec: QuerySpec, utcQuerySpec: QuerySpec, usePeriodQuery: Boolean = true, isQueryForAgenda: Boolean = true): EventBuckets {
        val result = EventBuckets()
        return try {
            queryEvents(result, querySpec, utcQuerySpec, isQueryForWidget = isQueryForAgenda)

            // read holidays
            if (usePeriodQuery) {
                val holidayList = getHolidayEvents(querySpec)
                Logger2.info(LOG_TAG, "doAllQuery, size: ${holidayList.size}")
                if (holidayList.isNotEmpty()) {
                    result.holidayEvents().addAll(holidayList)
                }
            }
            mergeEventLists(result)

            // stream convert to list
            if (result.events().isNotEmpty()) {
                val list = result.refreshTimes().stream().distinct().collect(Collectors.toList())
                result.setRefreshTimes(list as ArrayList<Long>)
                result.refreshTimes().sortWith { o1, o2 -> o1.compareTo(o2) }
                result.events()[result.events().size - 1].mIsLastGroup = true
            }
            result
        } catch (e: Throwable) {
            Logger2.error(LOG_TAG, "doAllQuery, error: ${e.message}")
            result
        }
    }

    fun doAllQueryByPeriod(startTime: Long, endTime: Long, queryCallBack: (events: ArrayList<EventInfo>) -> Unit) {
        // -1 on either bound means there is no period. The call then returns without cancelling
        // the previous job.
        if (startTime == -1L || endTime == -1L) {
            return
        }
        try {
            Logger2.info(LOG_TAG, "doAllQueryByPeriod, startTime: $startTime, endTime: $endTime")
            allQueryJob?.cancel()
            lateinit var result: ArrayList<EventInfo>
            // The period query runs on the IO dispatcher and the callback on the main thread.
            // Cancelling the previous job does not interrupt a blocking provider query that is
            // already running.
            allQueryJob = GlobalScope.launch(Dispatchers.IO) {
                withContext(Dispatchers.IO) {
                    result = queryEventsByPeriod(startTime, endTime, ZoneId.systemDefault())
                }
                withContext(Dispatchers.Main) {
                    queryCallBack(result)
                }
            }
        } catch (e: Exception) {
            Logger2.info(LOG_TAG, "doAllQueryByPeriod, exception: ${e.message}")
        }
    }

    /**
     * Reads up to four stores into one list. The two cross-profile cursors are opened only when
     * cross-profile access is allowed. There is no deduplication across stores, and the combined
     * list is sorted once at the end. A -1 bound returns an empty list without querying.
     */
    fun queryEventsByPeriod(startTime: Long, endTime: Long, zoneId: ZoneId): ArrayList<EventInfo> {
        val result = ArrayList<EventInfo>()
        if (startTime == -1L || endTime == -1L) {
            return result
        }
        var androidOplusAppCursor: Cursor? = null
        var androidOplusDeviceCursor: Cursor? = null
        val localCursor: Cursor? = EventUtils.queryEventsBySqlPeriod(startTime, endTime)
        val androidCursor: Cursor? = EventUtils.queryInstancesInPeriod(mContext, startTime, endTime, zoneId)
        if (CrossProfileUtils.isCrossProfileAllowed(mContext)) {
            androidOplusAppCursor = EventUtils.queryOplusInstances(mContext, startTime, endTime, zoneId)
            androidOplusDeviceCursor = EventUtils.queryCalendarInstances(
                mContext, startTime, endTime, zoneId)
        }
        try {
            if (localCursor != null) {
                // This call sets lastQueryMillis to startTime, and the later readers use that
                // value in fillEventType. If the local cursor is null, those readers use whatever
                // day the last query left.
                readLocalEvents(localCursor, result, startTime)
                Logger2.info(LOG_TAG, "queryLocalCursor option ListSize:${result.size}")
            }
            if (androidCursor != null) {
                buildAndroidByPeriod(androidCursor, result)
                Logger2.info(LOG_TAG, "queryAndroidCursor option ListSize:" + result.size + ",count:" + androidCursor.getCount())
            }
            if (androidOplusAppCursor != null) {
                buildAndroidByPeriod(androidOplusAppCursor, result)
                Logger2.info(LOG_TAG, "queryLocalCursorPersonal option ListSize:" + result.size + ",count:" + androidOplusAppCursor.getCount())
            }
            if (androidOplusDeviceCursor != null) {
                buildAndroidByPeriod(androidOplusDeviceCursor, result)
                Logger2.info(LOG_TAG, "queryAndroidCursorPersonal option ListSize:" + result.size + ",count:" + androidOplusDeviceCursor.getCount())
            }
        } finally {
            Logger2.info(LOG_TAG, "doAllQueryByPeriodResult, close")
            localCursor?.close()
            androidCursor?.close()
            androidOplusAppCursor?.close()
            androidOplusDeviceCursor?.close()
        }
        Logger2.info(LOG_TAG, "doAllQueryByPeriodResult, size: ${result.size}")
        EventUtils.sortEvents(result)
        return result
    }

    /**
     * Holds the per-bucket lists of one query, plus the merged list and its refresh times. The
     * getters return the live lists, which callers fill and sort in place. The field behind
     * holidayEvents() is getAllDayEvents, and the one behind timedEvents() is getTimedEvents.
     * setRefreshTimes replaces the list object.
     */
    class EventBuckets {
        private var getAllDayEvents: ArrayList<EventInfo> = ArrayList()
        private var allDayEvents: ArrayList<EventInfo> = ArrayList()
        private var birthdayEvents: ArrayList<EventInfo> = ArrayList()
        private var anniversaryEvents: ArrayList<EventInfo> = ArrayList()
        private var countdownEvents: ArrayList<EventInfo> = ArrayList()
        private var getTimedEvents: ArrayList<EventInfo> = ArrayList()
        private var events: ArrayList<EventInfo> = ArrayList()
        private var getRefreshTimes: ArrayList<Long> = ArrayList()

        fun allDayEvents(): ArrayList<EventInfo> {
            return allDayEvents
        }

        fun events(): ArrayList<EventInfo> {
            return events
        }

        fun anniversaryEvents(): ArrayList<EventInfo> {
            return anniversaryEvents
        }

        fun birthdayEvents(): ArrayList<EventInfo> {
            return birthdayEvents
        }

        fun countdownEvents(): ArrayList<EventInfo> {
            return countdownEvents
        }

        fun refreshTimes(): ArrayList<Long> {
            return getRefreshTimes
        }

        fun holidayEvents(): ArrayList<EventInfo> {
            return getAllDayEvents
        }

        fun timedEvents(): ArrayList<EventInfo> {
            return getTimedEvents
        }

        fun setRefreshTimes(events: ArrayList<Long>) {
            getRefreshTimes = events
        }
    }

    interface QueryListener {
        fun onSuccess(data: List<EventInfo>, currentEventStartTimes: List<Long>, dataToDo: List<TaskInstanceEntity>?)
    }
}
