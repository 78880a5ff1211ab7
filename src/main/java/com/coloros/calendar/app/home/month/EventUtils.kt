/*
 * Turns calendar instances into the lists and labels a month view shows. It queries instances from
 * calendar content providers, either through a cross-profile resolver or directly from the
 * provider database, and sorts, dedupes or groups EventInfo lists with chained comparators. It
 * then fills each event's type, status and time label for a queried day. The companion holds
 * shared state: a projection fixed when the class loads, and a mutable local time zone that every
 * timed label reads, so setLocalZone changes later results. fillEventType picks one of three
 * fillers from the event's day span; dedupeEvents and groupRepeatedEvents both sort the list in
 * place before walking adjacent pairs, and every cursor returned here is handed to the caller
 * still open.
 */
package com.coloros.calendar.app.home.month

import android.accounts.Account
import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import app.calendar.util.CalendarTime2
import app.datetime.DateUtils2
import app.util.CrossProfileUtils
import com.android.calendar.CalEvent
import com.android.calendar.oppo.agenda.event.EventInfo
import com.android.providers.calendar.CalendarProvider2
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus
import com.coloros.calendar.foundation.databasedaolib.entities.CalendarEventModel
import com.coloros.calendar.foundation.databasedaolib.helper.DataBaseMergeUtil
import com.coloros.calendar.foundation.lunarcalendarlib.DayNumberUtils
import com.coloros.calendar.foundation.lunarcalendarlib.LunarConverter
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import com.coloros.calendar.utils.CalendarUtils2 as CalendarSettings
import com.oplus.calendar.R
import barcelona.BarcelonaSupport
import log.Logger2
import java.text.Collator
import java.time.ZoneId
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.Comparator
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.round

/**
 * Holds no state of its own: every helper lives in the companion, and the nested comparators serve
 * as building blocks for the sort chains and for callers that order CalEvent lists.
 */
@SuppressLint("LogNotUse")
class EventUtils {

    companion object EventQueryHelper {

        private const val LOG_TAG = "EventUtils"

        /**
         * All-day events are split into days by UTC day starts through this zone, not by the local
         * zone.
         */
        private val utcZone = TimeZone.getTimeZone("UTC")
        /**
         * Shared mutable local zone, first read from CalendarSettings when the companion
         * initialises. setLocalZone replaces it for every later fillEventType and
         * fillMultiDayEventType call, and fillEventType asserts it non-null for timed single-day
         * events.
         */
        private var localZone: TimeZone? = TimeZone.getTimeZone(
            CalendarSettings.getLocalTimeZoneId(
                OPlusCalendarApplication.getApplicationInstance(), null
            )
        )
        /**
         * Chosen once when the class loads. On a merged-provider build that is not a fold
         * override, the projection ends with force_reminder, self_event_attendee_status and
         * event_create_time; otherwise it ends with isOrganizer. Both arrays share the same first
         * 23 columns in the same order, so only those positions mean the same column in either
         * variant.
         */
        private val eventProjection = if (DataBaseMergeUtil.isCalendarProviderMergeVerison(
                OPlusCalendarApplication.getApplicationInstance()
            ) && !CommonUtils.isFoldOverride()
        ) {
            arrayOf(
                "_id", "title", "eventLocation", "allDay",
                "hasAlarm", "begin", "end", "event_id",
                "startDay",
                "endDay", "eventTimezone", "rrule", "ownerAccount",
                "eventStatus", "account_name", "account_type",
                "hasExtendedProperties", "dtstart",
                "selfAttendeeStatus", "description", "calendar_id",
                "displayColor", "dtend", "force_reminder",
                "self_event_attendee_status", "event_create_time"
            )
        } else {
            arrayOf(
                "_id", "title", "eventLocation", "allDay",
                "hasAlarm", "begin", "end", "event_id",
                "startDay",
                "endDay", "eventTimezone", "rrule", "ownerAccount",
                "eventStatus", "account_name", "account_type",
                "hasExtendedProperties", "dtstart",
                "selfAttendeeStatus", "description", "calendar_id",
                "displayColor", "dtend", "isOrganizer"
            )
        }

        /**
         * 日程去重
         */
        fun dedupeEvents(eventList: ArrayList<EventInfo>): ArrayList<EventInfo> {
            // Returns the input itself for zero or one element; otherwise the input is sorted in
            // place and a new list is built and returned.
            if (eventList.size <= 1) return eventList
            sortEventList(eventList)
            val dedupeList = arrayListOf<EventInfo>()
            // keepEvent is the survivor of the current run of duplicates. A later event is dropped
            // when it matches on begin and end to the second, on title and on force-reminder value
            // while having a different mId. Because sortEventList orders by those keys, duplicates
            // sit next to each other. Example: A and B both 10:00-11:00 titled X with ids 1 and 2,
            // then C at 12:00; B folds into A, C starts a new run, and the result is A, C.
            var keepEvent = eventList[0]
            for (i in 1 until eventList.size) {
                val event = eventList[i]
                // Millisecond times are compared at whole-second precision, so 1000 ms and 1999 ms
                // count as equal.
                val needRetainTwoEvent = keepEvent.mBegin / 1000L != event.mBegin / 1000L
                        || keepEvent.mEnd / 1000L != event.mEnd / 1000L
                        || !TextUtils.equals(keepEvent.mTitle, event.mTitle)
                        || keepEvent.mId == event.mId
                        || keepEvent.mForceReminder != event.mForceReminder
                if (needRetainTwoEvent) {
                    dedupeList.add(keepEvent)
                    keepEvent = event
                }
                // The last run is flushed here because the loop adds a survivor only when the next
                // run begins; with two input events this adds either one of them or both.
                if (i == eventList.size - 1) {
                    dedupeList.add(keepEvent)
                }
            }
            return dedupeList
        }

        /**
         * 合并重复日程
         * */
        fun groupRepeatedEvents(eventList: ArrayList<EventInfo>): ArrayList<EventInfo> {
            // Same early return and in-place sort as dedupeEvents, but matching events are kept
            // and hung under the first event of their run instead of being dropped.
            if (eventList.size <= 1) return eventList
            sortEventList(eventList)
            val groupList = arrayListOf<EventInfo>()
            var parentEvent = eventList[0]
            for (i in 1 until eventList.size) {
                val event = eventList[i]
                // Unlike dedupeEvents, an equal mId or a different force-reminder value does not
                // split a group; only begin, end (to the second) and title do.
                val isSameEvent = parentEvent.mBegin / 1000L == event.mBegin / 1000L
                        && parentEvent.mEnd / 1000L == event.mEnd / 1000L
                        && TextUtils.equals(parentEvent.mTitle, event.mTitle)
                val isRepeatedEventOfPhone = isSameEvent && !CommonUtils.isFoldOverride()
                // Under the fold override the calendar must match too. The sort puts calendar id
                // last, so within one begin/end/title block each calendar forms its own run and
                // its own parent.
                val isRepeatedEventOfTablet =
                    isSameEvent && CommonUtils.isFoldOverride() && parentEvent.mCalendarId == event.mCalendarId
                if (isRepeatedEventOfPhone || isRepeatedEventOfTablet) {
                    // Children are mutated: flagged as child, linked back to the parent and
                    // appended to the parent's mExpandDatas. Only parents go into the returned
                    // list.
                    event.setmIsChild(true)
                    event.mParentData = parentEvent
                    parentEvent.mExpandDatas.add(event)
                } else {
                    groupList.add(parentEvent)
                    parentEvent = event
                }
                if (i == eventList.size - 1) groupList.add(parentEvent)
            }
            return groupList
        }

        /**
         * 根据开始时间、结束时间、日程名称排序
         */
        fun sortEvents(eventList: ArrayList<EventInfo>) {
            // Sorts in place by begin, then end, then title under a Chinese-locale collator; the
            // size check only skips empty lists.
            if (eventList.size > 0) {
                Collections.sort(
                    eventList,
                    BeginTimeComparator()
                        .thenComparing(EndTimeComparator())
                        .thenComparing(TitleComparator()),
                )
            }
        }

        /**
         * 根据儒略日、日程名称排序
         */
        fun sortCountDownEvents(eventList: ArrayList<EventInfo>) {
            if (eventList.size > 1) {
                // Ascending mJulianStartDay, with ties broken by title; lists of one element or
                // none are left as they are.
                Collections.sort(eventList, JulianDayComparator().thenComparing(TitleComparator()))
            }
        }

        /**
         * 根据开始时间、结束时间、日程名称、强提醒、日历ID排序
         */
        private fun sortEventList(eventList: ArrayList<EventInfo>) {
            // The last two keys decide which of several matching events comes first, and so which
            // becomes keepEvent or the group parent: a higher mForceReminder wins, then the lower
            // calendar id.
            Collections.sort(
                eventList, BeginTimeComparator()
                    .thenComparing(EndTimeComparator())
                    .thenComparing(TitleComparator())
                    .thenComparing(ForceReminderComparator())
                    .thenComparing(CalendarIdComparator())
            )
        }

        /**
         * 计算全天日程的类型以及添加下前缀
         */
        private fun fillAllDayEventType(
            event: EventInfo, endDay: Long, startDay: Long, queryDay: Long, currentDay: Long,
            context: Context
        ) {
            // An event whose end day start is at most one day past its start day start counts as
            // single-day. With UTC day starts, an all-day event running from day 0 to day 1 gives
            // startDay + 86400000 == endDay and takes this branch.
            if (startDay + 86400000L >= endDay) {
                updateEventStatus(currentDay, queryDay, event)
                // A single-day all-day event gets the plain all-day label in both name fields.
                event.mEventType.setEventTypeName(
                    context.getString(R.string.edit_event_all_day_label)
                )
                event.mEventType.setEventTypeName24(event.mEventType.getEventTypeName())
            } else {
                // 多天日程
                event.mEventType.mType = 0
                // Status here comes only from comparing today's day start with the queried day
                // start.
                updateEventStatus(currentDay, queryDay, event)
                // round rounds the day count. For example, a start on day 0 with an end 3 days
                // later gives 3 total, and a query on the second day gives order 2. Only order 1
                // gets the start suffix.
                event.mDayTotal = round((endDay - startDay) / 8.64E07).toInt()
                event.mDayOrder = round((queryDay - startDay) / 8.64E07).toInt() + 1
                val eventDetailInfo = java.lang.StringBuilder()
                eventDetailInfo.append(context.getString(R.string.edit_event_all_day_label))
                eventDetailInfo.append(" ")
                // Only the first day of the span appends the start string after the all-day label;
                // later days show the all-day label followed by a trailing space.
                if (event.mDayOrder == 1) {
                    eventDetailInfo.append(context.getString(R.string.event_start))
                }
                event.mEventType.setEventTypeName(eventDetailInfo.toString())
                event.mEventType.setEventTypeName24(eventDetailInfo.toString())
            }
        }

        /**
         * 构建查询条件表达式
         */
        fun buildQuerySelection(
            context: Context, query: QuerySpec, type: Int
        ): String {
            // Every branch starts from visible=1, and each later check appends an AND clause to
            // whatever string exists at that point.
            var selection = "visible=1"
            // 倒数日查询
            if (query.queryType == 3) {
                // Query type 3 replaces the base selection before anything is appended, so the
                // countdown filter is kept alongside all clauses added below.
                selection =
                    "visible=1 AND hasExtendedProperties = " + CalendarEventModel.EditType.COUNTDOWN.getValue()
            }
            // Declined events are filtered out only when the setting is on and the fold override
            // is off; on fold-override devices declined events stay in the result.
            if (CalendarSettings.isDeclinedHidden(
                    context, true
                ) && !CommonUtils.isFoldOverride()
            ) {
                selection = "$selection AND selfAttendeeStatus!=2"
            } else {
                Logger2.debug(LOG_TAG, "buildQuerySelection, getHideDeclinedEvents is false")
            }
            // When the Barcelona feature is disabled, events carrying the BARCELONA_MATCH
            // extended-property value are excluded.
            if (!BarcelonaSupport.isEnabled(context)) {
                selection =
                    selection + " AND hasExtendedProperties!=" + CalendarEventModel.EditType.BARCELONA_MATCH.getValue()
            }
            // Type 1 keeps only all-day events, type 2 only timed ones, and any other value adds
            // no allDay filter. Example: type 2 with declined hiding on and Barcelona off gives
            // visible=1 AND selfAttendeeStatus!=2 AND hasExtendedProperties!= the BARCELONA_MATCH
            // value AND allDay=0.
            when (type) {
                1 -> {
                    //select all day(allDay = 1)
                    selection = "$selection AND allDay=1"
                }

                2 -> {
                    //select not all day(allDay = 0)
                    selection = "$selection AND allDay=0"
                }
            }
            Logger2.debug(LOG_TAG, "buildQuerySelection, selection: $selection")
            return selection
        }

        /**
         * 构建查询Uri
         */
        fun buildQueryUri(
            startDay: Int, endDay: Int,
            searchQuery: String?, authority: String
        ): Uri {
            // The authority string picks which provider's instance URIs are used: true for
            // com.oplus.calendar, false for any other string. A non-null searchQuery switches to
            // the search-by-day variant.
            val contentUri = if (authority == "com.oplus.calendar") {
                if (searchQuery == null) {
                    CalendarContractOPlus.Instances.getContentByDayUri(true)
                } else {
                    CalendarContractOPlus.Instances.getContentSearchByDayUri(true)
                }
            } else {
                if (searchQuery == null) {
                    CalendarContractOPlus.Instances.getContentByDayUri(false)
                } else {
                    CalendarContractOPlus.Instances.getContentSearchByDayUri(false)
                }
            }
            // The path becomes base/startDay/endDay, plus the search text as a final encoded
            // segment when present. The order of the appendId calls decides which segment is start
            // and which is end.
            val builder = contentUri.buildUpon()
            ContentUris.appendId(builder, startDay.toLong())
            ContentUris.appendId(builder, endDay.toLong())
            Logger2.debug(LOG_TAG, "buildQueryUri, start = $startDay end = $endDay")
            if (searchQuery != null) {
                builder.appendPath(searchQuery)
            }
            return builder.build()
        }

        /**
         * 构建查询Uri
         */
        fun buildSearchUri(
            startDay: Int, searchQuery: String?, authority: String
        ): Uri {
            // Picks the URI the same way as buildQueryUri; only the end segment differs.
            val contentUri = if (authority == "com.oplus.calendar") {
                if (searchQuery == null) {
                    CalendarContractOPlus.Instances.getContentByDayUri(true)
                } else {
                    CalendarContractOPlus.Instances.getContentSearchByDayUri(true)
                }
            } else {
                if (searchQuery == null) {
                    CalendarContractOPlus.Instances.getContentByDayUri(false)
                } else {
                    CalendarContractOPlus.Instances.getContentSearchByDayUri(false)
                }
            }
            val builder = contentUri.buildUpon()
            ContentUris.appendId(builder, startDay.toLong())
            // The end segment is this fixed constant rather than a caller value, so callers supply
            // only the start of the range.
            ContentUris.appendId(builder, 2488070L)
            if (searchQuery != null) {
                builder.appendPath(searchQuery)
            }
            return builder.build()
        }

        /**
         * 根据事件的开始、结束时间、所属时区、全天日程类型计算事件类型(单天、多天)以及拼接事件类型标签
         */
        fun fillEventType(context: Context, queryDay: Long, info: EventInfo) {
            // A fresh EventType defaults to mType 1; both multi-day fillers overwrite it with 0.
            info.mEventType = EventInfo.EventType()
            info.mEventType.mType = 1
            val startTime = info.mBegin
            val endTime = info.mEnd
            // All-day events are bucketed by UTC day starts and timed events by the shared local
            // zone, so the event and the queried day are always compared in the same zone.
            val eventTimeZone = if (info.mAllDay) utcZone else getLocalZone()
            val startDay = DayNumberUtils.getDayStart(startTime, eventTimeZone)
            val endDay = DayNumberUtils.getDayStart(endTime, eventTimeZone)
            val queryTime = DayNumberUtils.getDayStart(queryDay, eventTimeZone)
            val curTime = System.currentTimeMillis()
            val currentDay = DayNumberUtils.getDayStart(curTime, eventTimeZone)

            if (info.mAllDay) {
                fillAllDayEventType(info, endDay, startDay, queryTime, currentDay, context)
            } else if (startDay != endDay && (startDay + 86400000L != endDay || endTime != endDay)) {
                fillMultiDayEventType(info, endDay, startDay, endTime, queryTime, startTime)
            } else {
                // Only reached for non-all-day events, so eventTimeZone is the local zone here and
                // must be non-null.
                fillTimedEventType(info, endTime, curTime, startTime, eventTimeZone!!, context)
            }
        }

        /**
         * 填充多天事件名称
         */
        private fun fillMultiDayEventType(
            info: EventInfo, endDay: Long, startDay: Long, endTime: Long, query_time: Long,
            startTime: Long
        ) {
            // This filler takes no context parameter and reads the application instance. It also
            // recomputes the zone and current time itself; since fillEventType calls it only for
            // timed events, that zone is the local one.
            val context = OPlusCalendarApplication.getApplicationInstance()
            val detailEventTypeInfo = StringBuilder()
            val shortEventTypeInfo = StringBuilder()
            val eventTimeZone = if (info.mAllDay) utcZone else getLocalZone()
            val curTime = System.currentTimeMillis()
            val currentDay = DayNumberUtils.getDayStart(curTime, eventTimeZone)

            info.mEventType.mType = 0
            // The day count rounds the gap between day starts, which absorbs an hour of DST drift,
            // and adds one when the event ends after midnight of its last day. Example: Mon 10:00
            // to Wed 15:00 gives 2 + 1 = 3; Mon 10:00 to Wed 00:00 gives 2, so Tuesday is the last
            // day.
            info.mDayTotal = round((endDay - startDay) / 8.64E07).toInt()
            if (endTime != endDay) {
                info.mDayTotal += 1
            }
            // Order is 1 on the start day; querying Tuesday in the first example gives order 2, a
            // middle day.
            info.mDayOrder = round((query_time - startDay) / 8.64E07).toInt() + 1
            val orderDay = info.mDayOrder

            // Only the first and last day get a clock-time label; middle days fall through to the
            // all-day branch.
            if (orderDay == 1 || orderDay == info.mDayTotal) {
                // 状态: 0 已结束, 1 进行中, 2 未开始
                if (currentDay < query_time) {
                    info.mEventType.setEventStatus(2)
                } else if (currentDay > query_time) {
                    info.mEventType.setEventStatus(0)
                } else {
                    if (info.mDayOrder == 1) {//开始
                        info.mEventType.setEventStatus(
                            if (curTime >= startTime) {
                                1
                            } else {
                                2
                            }
                        )
                    } else {
                        info.mEventType.setEventStatus(
                            if (curTime < endTime) {
                                1
                            } else {
                                0
                            }
                        )
                    }
                }

                // The first day shows the begin time and the last day the end time. The short name
                // receives only the end time, so on the first day it holds a space plus the start
                // string.
                if (info.mDayOrder == 1) {
                    detailEventTypeInfo.append(
                        CalendarSettings.formatTime24Or12(
                            context, info.mBegin, eventTimeZone
                        )
                    )
                } else {
                    detailEventTypeInfo.append(
                        CalendarSettings.formatTime24Or12(
                            context, info.mEnd, eventTimeZone
                        )
                    )
                    shortEventTypeInfo.append(
                        CalendarSettings.formatTimeInZone(
                            context, info.mEnd, eventTimeZone
                        )
                    )
                }

                detailEventTypeInfo.append(" ")
                shortEventTypeInfo.append(" ")
                if (info.mDayOrder == 1) {
                    detailEventTypeInfo.append(context.getString(R.string.event_start))
                    shortEventTypeInfo.append(context.getString(R.string.event_start))
                }
                // Order must exceed 1 here, so the start day never also gets the end string.
                if (info.mDayOrder > 1 && info.mDayOrder == info.mDayTotal) {
                    detailEventTypeInfo.append(context.getString(R.string.event_end))
                    shortEventTypeInfo.append(context.getString(R.string.event_end))
                }
                info.mEventType.setEventTypeName(detailEventTypeInfo.toString())
                info.mEventType.setEventTypeName24(shortEventTypeInfo.toString())
            } else {
                // Middle days become all-day entries by setting mAllDay on the event itself, so
                // later code treats the event as all-day. Status then comes from the day
                // comparison only.
                info.mAllDay = true
                updateEventStatus(currentDay, query_time, info)
                detailEventTypeInfo.append(context.getString(R.string.edit_event_all_day_label))
                info.mEventType.setEventTypeName(detailEventTypeInfo.toString())
                info.mEventType.setEventTypeName24(detailEventTypeInfo.toString())
            }
        }

        /**
         * 查询指定时间段内的非全天日程数据
         */
        fun queryInstancesInPeriod(
            context: Context, startTimeInPeriod: Long,
            endTimeInPeriod: Long, timeZoneId: ZoneId
        ): Cursor? {
            // The Julian days for the URI use the caller's zone, while the selection below filters
            // on the raw millisecond bounds.
            val startDay = DateUtils2.getJulianDay(startTimeInPeriod, timeZoneId)
            val endDay = DateUtils2.getJulianDay(endTimeInPeriod, timeZoneId)
            val uri = buildQueryUri(
                startDay.toInt(), endDay.toInt(), null, "com.android.calendar"
            )
            // Eight arguments fill the four overlap clauses in pairs, each pair being period start
            // then period end.
            val queryArgs = arrayOf(
                startTimeInPeriod.toString(),
                endTimeInPeriod.toString(),
                startTimeInPeriod.toString(),
                endTimeInPeriod.toString(),
                startTimeInPeriod.toString(),
                endTimeInPeriod.toString(),
                startTimeInPeriod.toString(),
                endTimeInPeriod.toString()
            )
            Logger2.debug(
                LOG_TAG,
                "doAndroidQueryInstance, startTime: $startTimeInPeriod, endTime: $endTimeInPeriod, startDay: $startDay, endDay: $endDay"
            )
            // The four OR clauses match an instance that lies inside the period, ends in it,
            // begins in it, or spans it. Example for 09:00-10:00: an 08:00-11:00 instance matches
            // only the last clause. All-day, deleted, invisible and hasExtendedProperties 12 rows
            // are excluded.
            return queryWithContext(
                context, uri, getProjection(),
                "deleted!=1 AND visible=1 AND hasExtendedProperties!=12 AND ((begin>=? AND end<=?) OR " +
                        "(end >=? AND end <=?) OR (begin >=? AND begin <=?) OR (begin<=? AND end>=?)) AND allDay != 1",
                queryArgs, null
            )
        }

        /**
         * 跨用户空间查询系统日历某段时间的日程数据
         */
        fun queryCalendarInstances(
            context: Context,
            startTimeInPeriod: Long,
            endTimeInPeriod: Long,
            timeZoneId: ZoneId
        ): Cursor? {
            // Returns null when cross-profile access is not allowed, when the SDK is below R, or
            // when the query throws. Otherwise the cross-profile resolver runs the same query as
            // queryInstancesInPeriod against the com.android.calendar instance URIs.
            var cursor: Cursor? = null
            val isCrossProfileAllowed = CrossProfileUtils.isCrossProfileAllowed(context)
            if (isCrossProfileAllowed) {
                val crossProfileResolver =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) CrossProfileUtils.getCrossProfileResolver(context) else null
                val startDay = DateUtils2.getJulianDay(startTimeInPeriod, timeZoneId)
                val endDay = DateUtils2.getJulianDay(endTimeInPeriod, timeZoneId)
                val uri = buildQueryUri(
                    startDay.toInt(), endDay.toInt(), null, "com.android.calendar"
                )
                val queryArgs = arrayOf(
                    startTimeInPeriod.toString(),
                    endTimeInPeriod.toString(),
                    startTimeInPeriod.toString(),
                    endTimeInPeriod.toString(),
                    startTimeInPeriod.toString(),
                    endTimeInPeriod.toString(),
                    startTimeInPeriod.toString(),
                    endTimeInPeriod.toString()
                )
                cursor = crossProfileResolver?.let {
                    queryByResolver(
                        it, uri, getProjection(),
                        "deleted!=1 AND visible=1 AND hasExtendedProperties!=12 AND ((begin>=? AND end<=?) OR " +
                                "(end >=? AND end <=?) OR (begin >=? AND begin <=?) OR (begin<=? AND end>=?)) AND allDay != 1",
                        queryArgs, null
                    )
                }
            }
            return cursor
        }

        /**
         * 跨用户空间查询 OPlus 日历某段时间的日程数据
         */
        fun queryOplusInstances(
            context: Context,
            startTimeInPeriod: Long,
            endTimeInPeriod: Long,
            timeZoneId: ZoneId
        ): Cursor? {
            // Works the same way as queryCalendarInstances but targets the com.oplus.calendar
            // instance URIs.
            var cursor: Cursor? = null
            val isCrossProfileAllowed = CrossProfileUtils.isCrossProfileAllowed(context)
            if (isCrossProfileAllowed) {
                val crossProfileResolver =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) CrossProfileUtils.getCrossProfileResolver(context) else null
                val startDay = DateUtils2.getJulianDay(startTimeInPeriod, timeZoneId)
                val endDay = DateUtils2.getJulianDay(endTimeInPeriod, timeZoneId)
                val uri = buildQueryUri(startDay.toInt(), endDay.toInt(), null, "com.oplus.calendar")
                val queryArgs = arrayOf(
                    startTimeInPeriod.toString(),
                    endTimeInPeriod.toString(),
                    startTimeInPeriod.toString(),
                    endTimeInPeriod.toString(),
                    startTimeInPeriod.toString(),
                    endTimeInPeriod.toString(),
                    startTimeInPeriod.toString(),
                    endTimeInPeriod.toString()
                )
                cursor = crossProfileResolver?.let {
                    queryByResolver(
                        it, uri, getProjection(),
                        "deleted!=1 AND visible=1 AND hasExtendedProperties!=12 AND ((begin>=? AND end<=?) OR " +
                                "(end >=? AND end <=?) OR (begin >=? AND begin <=?) OR (begin<=? AND end>=?)) AND allDay != 1",
                        queryArgs, null
                    )
                }
            }
            return cursor
        }

        /**
         * 日程查询结果的字段列表
         */
        fun getProjection(): Array<String> {
            // Returns the shared array itself rather than a copy, so callers must not write into
            // it.
            return eventProjection
        }

        /**
         * 获取时间对应的儒略日
         */
        fun toJulianDay(time: CalendarTime2?): Int {
            // A null time yields 0. Times at or before the epoch instant are moved one day earlier
            // because isValidTime is false for them; for example, exactly 0 ms gives the epoch's
            // Julian day minus one.
            var julianDay = 0
            if (time != null) {
                julianDay = CalendarTime2.getJulianDay(time.toMillis(true), time.gmtoff)
                if (!isValidTime(time)) {
                    julianDay--
                }
            }
            return julianDay
        }

        /**
         * Looks up the account name and type of one event row by _id in the events URI of the
         * chosen provider. Returns null when no row matches, when the cross-profile path has no
         * resolver below SDK R, or when the query throws; the cursor is closed in every case.
         */
        fun queryEventAccount(
            context: Context, id: Long, isOplus: Boolean,
            isCrossProfileAllowed: Boolean
        ): Account? {
            var account: Account? = null
            val projection: Array<String> = arrayOf(
                "account_name", "account_type"
            )
            val uri: Uri = CalendarContractOPlus.Events.getContentUri(isOplus)
            var cursor: Cursor? = null
            // id is a Long, so inlining it into the selection yields only a numeric literal.
            val selection = "_id=$id"
            try {
                cursor = if (isCrossProfileAllowed) {
                    val crossProfileResolver =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) CrossProfileUtils.getCrossProfileResolver(context) else null

                    crossProfileResolver?.query(uri, projection, selection, null, null)
                } else {
                    context.contentResolver.query(uri, projection, selection, null, null)
                }
                if (cursor != null && cursor.moveToFirst()) {
                    // Only the first row is read; column 0 is account_name and column 1 is
                    // account_type, matching the projection order.
                    val accountName = cursor.getString(0)
                    val type = cursor.getString(1)
                    account = Account(accountName, type)
                }
            } catch (e: Exception) {
                Logger2.error(LOG_TAG, "getEventAccount, error: ${e.message}")
            } finally {
                cursor?.close()
            }
            return account
        }

        /**
         * Runs the query on the context's resolver and turns any thrown exception into a logged
         * null. A returned cursor belongs to the caller, who must close it.
         */
        fun queryWithContext(
            context: Context,
            uri: Uri,
            proj: Array<String>,
            selection: String,
            args: Array<String>?,
            order: String?
        ): Cursor? {
            return Result.runCatching {
                context.contentResolver.query(uri, proj, selection, args, order)
            }.getOrElse { throwable ->
                Logger2.error(LOG_TAG, "getQueryResult, error: ${throwable.message}")

                null
            }
        }

        /**
         * Works like queryWithContext but with a caller-supplied resolver; a null resolver also
         * yields null, without logging.
         */
        fun queryByResolver(
            resolver: ContentResolver?,
            uri: Uri,
            proj: Array<String>,
            selection: String,
            selectionArgs: Array<String>?,
            sortOrder: String?
        ): Cursor? {
            return Result.runCatching {
                resolver?.query(uri, proj, selection, selectionArgs, sortOrder)
            }.getOrElse { throwable ->
                Logger2.error(LOG_TAG, "getQueryResultByContentResolver, error: ${throwable.message}")

                null
            }
        }

        /**
         * 通过SQL直接联合查询实例表与事件表的日程数据
         * */
        fun queryEventsAndInstancesBySql(
            start: Int, end: Int, startDay: Int, endDay: Int,
            eventStartDay: Int, eventEndDay: Int
        ): Cursor? {
            // Bypasses the content provider and queries the provider's database directly. A
            // missing provider instance or database is logged and reported, and the method returns
            // null.
            val db = CalendarProvider2.getInstance()?.db
            if (db == null) {
                Logger2.error(LOG_TAG, "getEventAndInstanceBySql, db is null")
                DataReport.reportEventDeleteCause("getEventAndInstanceBySql_error_db_is_null")
                return null
            }
            var cursor: Cursor? = null
            db.beginTransaction()
            try {
                // Three OR branches: all-day instances whose day range overlaps start..end, timed
                // instances overlapping startDay..endDay, and rows with hasExtendedProperties 9
                // overlapping eventStartDay..eventEndDay, all limited to visible rows that are not
                // declined. Each pair is passed upper bound first because every clause reads
                // startDay<=upper AND endDay>=lower. Results list all-day rows first, then sort by
                // start day, begin, title and event id.
                cursor = db.rawQuery(
                    "SELECT Instances._id AS _id, title, eventLocation, allDay, hasAlarm, begin, end, "
                            + "Instances.event_id AS event_id, startDay, endDay, "
                            + "eventTimezone, event_create_time, rrule, ownerAccount, "
                            + "eventStatus, account_name, account_type, hasExtendedProperties, dtstart,"
                            + " selfAttendeeStatus, description, calendar_id, displayColor, dtend, force_reminder, "
                            + "self_event_attendee_status, subscribe_url, mutators" + " FROM Instances "
                            + "INNER JOIN view_events AS Events ON (Instances.event_id=Events._id)" +
                            " WHERE (startDay<=? AND endDay>=? AND allDay = 1 AND visible=1 AND " +
                            "selfAttendeeStatus!=2)" +
                            " OR (startDay<=? AND endDay>=? AND allDay = 0 AND visible=1 AND " +
                            "selfAttendeeStatus!=2)" +
                            " OR (hasExtendedProperties = 9 AND startDay<=? AND endDay>=? AND " +
                            "visible=1 AND selfAttendeeStatus!=2)" + " ORDER BY allDay DESC, startDay ASC," +
                            " begin ASC, title ASC, event_id ASC",
                    arrayOf<String>(
                        end.toString(), start.toString(), endDay.toString(),
                        startDay.toString(), eventEndDay.toString(), eventStartDay.toString()
                    )
                )
                db.setTransactionSuccessful()
            } catch (e: Exception) {
                Logger2.error(LOG_TAG, "deleteEventSyncIdNotNull error: ${e.message}")
                DataReport.reportEventDeleteCause("getEventAndInstanceBySql_query_db_error_" + e.message)
            } finally {
                db.endTransaction()
            }
            return cursor
        }

        /**
         * 按时间段查询事件表中除全天事件外的日程数据
         */
        fun queryEventsBySqlPeriod(startTimeInPeriod: Long, endTimeInPeriod: Long): Cursor? {
            // Uses the same direct-database path as queryEventsAndInstancesBySql, but a missing
            // database is only debug-logged, not reported.
            val db = CalendarProvider2.getInstance()?.db
            if (db == null) {
                Logger2.debug(LOG_TAG, "getEventBySqlPeriod, db is null")
                return null
            }
            var cursor: Cursor? = null
            db.beginTransaction()
            try {
                // Uses the same four overlap clauses and argument pairing as
                // queryInstancesInPeriod, without the visible or deleted filters, and drops
                // all-day rows.
                cursor = db.rawQuery(
                    "SELECT Instances._id AS _id, title, eventLocation, allDay, " +
                            "hasAlarm, begin, end, Instances.event_id AS event_id, startDay, endDay," +
                            " eventTimezone, rrule, ownerAccount, eventStatus, account_name, account_type, " +
                            "hasExtendedProperties, dtstart, selfAttendeeStatus, description, calendar_id," +
                            " displayColor, dtend, force_reminder, self_event_attendee_status FROM Instances " +
                            "INNER JOIN view_events AS Events ON " +
                            "(Instances.event_id=Events._id) WHERE ((begin>=? AND end<=?) " +
                            "OR (end >=? AND end <=?) OR (begin >=? AND begin <=?) " +
                            "OR (begin<=? AND end>=?)) AND allDay != 1 ORDER BY allDay DESC, " +
                            "startDay ASC, begin ASC, title ASC",
                    arrayOf(
                        startTimeInPeriod.toString(),
                        endTimeInPeriod.toString(),
                        startTimeInPeriod.toString(),
                        endTimeInPeriod.toString(),
                        startTimeInPeriod.toString(),
                        endTimeInPeriod.toString(),
                        startTimeInPeriod.toString(),
                        endTimeInPeriod.toString()
                    )
                )
                db.setTransactionSuccessful()
            } catch (e: Exception) {
                Logger2.error(LOG_TAG, "getEventBySqlPeriod, error: ${e.message}")
            } finally {
                db.endTransaction()
            }
            return cursor
        }

        /**
         * Compares local day starts, so any earlier time today returns false; only days before
         * today count as past.
         */
        fun isPastDay(dateInMills: Long): Boolean{
            val currentDay: Long = DayNumberUtils.getLocalDayStart(System.currentTimeMillis())
            val targetDay: Long = DayNumberUtils.getLocalDayStart(dateInMills)
            if (targetDay < currentDay) {
                return true
            }
            return false
        }

        /**
         * Zero picks the today string. Any other value goes through the days plural, with the
         * count used both as the plural selector and as a format argument after the title.
         */
        fun getCountdownText(context: Context, numCountdown: Int): String {
            val countdownText: String
            if (numCountdown == 0) {
                countdownText =
                    context.getString(R.string.countdown_today, context.getString(R.string.countdown_title))
            } else {
                countdownText = context.resources.getQuantityString(
                    R.plurals.countdown_date_days, numCountdown,
                        context.getString(R.string.countdown_title), numCountdown
                )
            }
            return countdownText
        }

        /**
         * Returns anniversaryText unchanged unless the computed count is positive. freq 0 uses the
         * calendar-year difference in the default zone, so a December start and an instance the
         * next January count as 1. freq 6 and 7 divide the instance offset by 30 and 365 days of
         * milliseconds, and freq 8 compares lunar years; any other freq leaves the text as it is.
         */
        fun getAnniversaryDateText(context: Context, event: EventInfo, anniversaryText: String): String {
            var dateText = anniversaryText
            val diff: Long = event.mBegin - event.mDtStart
            if (event.mFreq == 0) {
                val calANs = Calendar.getInstance()
                calANs.timeInMillis = event.mDtStart
                val calEndANs: Calendar = Calendar.getInstance()
                calEndANs.timeInMillis = event.mBegin
                val anniversaries: Int = calEndANs[Calendar.YEAR] - calANs[Calendar.YEAR]
                if (anniversaries > 0) {
                    dateText = getQuantityText(R.plurals.anniversary_date_years, context, anniversaries, anniversaryText)
                }
            } else if (event.mFreq == 6) { // 按30天一个月计算
                // Example: an instance 65 days after dtstart gives 5616000000 / 2592000000,
                // truncated to 2 months.
                val anniversaries: Int = (diff / 2592000000L).toInt()
                if (anniversaries > 0) {
                    dateText = getQuantityText(R.plurals.anniversary_date_months, context, anniversaries, anniversaryText)
                }
            } else if (event.mFreq == 7) // 如果周期是一年
            {
                // Integer division truncates, so an instance 364 days after dtstart yields 0 and
                // keeps the plain text.
                val anniversaries: Int = (diff / 31536000000L).toInt()
                if (anniversaries > 0) {
                    dateText = getQuantityText(R.plurals.anniversary_date_years, context, anniversaries, anniversaryText)
                }
            } else if (event.mFreq == 8) // 如果周期是农历一年一次
            {
                val calANs = Calendar.getInstance()
                calANs.timeInMillis = event.mDtStart
                val calEndANs: Calendar = Calendar.getInstance()
                calEndANs.timeInMillis = event.mBegin
                // The month is shifted by one because Calendar months start at 0 while
                // solarToLunar is given 1-based months; index 0 of each result is used as the
                // lunar year.
                val lunStartAnnu = LunarConverter.solarToLunar(
                    calANs[Calendar.YEAR], calANs[Calendar.MONTH] + 1,
                    calANs[Calendar.DATE]
                )
                val lunEndAnnu = LunarConverter.solarToLunar(
                    calEndANs[Calendar.YEAR], calEndANs[Calendar.MONTH] + 1,
                    calEndANs[Calendar.DATE]
                )
                // 检查年的差，是否周年的0周年
                val anniversaries: Int = lunEndAnnu[0] - lunStartAnnu[0]
                if (anniversaries > 0) {
                    dateText = getQuantityText(R.plurals.anniversary_date_years, context, anniversaries, anniversaryText)
                }
            }
            return dateText
        }

        /**
         * Returns birthdayText unless the year difference is positive. Only the years are
         * compared, so a birthday starting in year Y shows 3 for any instance in year Y+3.
         */
        fun getBirthdayDateText(context: Context, event: EventInfo, birthdayText: String): String {
            var dateText = birthdayText
            val calBday: Calendar = Calendar.getInstance()
            calBday.timeInMillis = event.mDtStart
            val calEndBday: Calendar = Calendar.getInstance()
            calEndBday.timeInMillis = event.mBegin
            var lunEndBday: IntArray? = null
            var lunStartBday: IntArray? = null
            val yearDiff: Int
            // 如果是农历周期，分别转成农历计算
            if (event.mFreq == 8) {
                lunStartBday = LunarConverter.solarToLunar(
                    calBday[Calendar.YEAR], calBday[Calendar.MONTH] + 1,
                    calBday[Calendar.DATE]
                )
                lunEndBday = LunarConverter.solarToLunar(
                    calEndBday[Calendar.YEAR], calEndBday[Calendar.MONTH] + 1,
                    calEndBday[Calendar.DATE]
                )
                yearDiff = lunEndBday[0] - lunStartBday[0]
            } else {
                yearDiff = calEndBday[Calendar.YEAR] - calBday[Calendar.YEAR]
            }
            if (yearDiff > 0) {
                dateText = context.resources
                    .getQuantityString(R.plurals.birthday_date_years, yearDiff, birthdayText, yearDiff)
            }
            return dateText
        }

        /**
         * quantity both selects the plural form and fills the second format argument, after the
         * title.
         */
        private fun getQuantityText(id: Int, context: Context, quantity: Int, title: String): String {
            return context.resources.getQuantityString(id, quantity, title, quantity)
        }

        /**
         * 判断时间是否晚于1970年1月1日(为空时视为有效)
         */
        fun isValidTime(time: CalendarTime2?): Boolean {
            // Uses Date.before, so a time of exactly 0 ms is not valid.
            return if (time != null) {
                val base = Date(0L)
                val start = Date(time.toMillis(true))
                base.before(start)
            } else {
                true
            }
        }

        /**
         * 根据当前日程所属的安排日期和查询条件中的日期比较结果确定日程时间的状态
         */
        private fun updateEventStatus(curTime: Long, queryTime: Long, event: EventInfo) {
            // Day-level status: a queried day before today gives 0, a day after today gives 2, and
            // today itself gives 1, matching the codes used in fillMultiDayEventType.
            if (curTime > queryTime) {
                event.mEventType.setEventStatus(0)
            } else if (curTime < queryTime) {
                event.mEventType.setEventStatus(2)
            } else {
                event.mEventType.setEventStatus(1)
            }
        }

        /**
         * Replaces the zone for every later label computation in the process. A null zone must not
         * reach the timed branch of fillEventType, which asserts the zone non-null.
         */
        fun setLocalZone(timeZone: TimeZone?) {
            localZone = timeZone
        }

        /**
         * 填充指定开始结束事件的事件类型
         */
        private fun fillTimedEventType(
            info: EventInfo, endTime: Long, curTime: Long,
            startTime: Long, eventTimeZone: TimeZone, context: Context
        ) {
            val detailEventTypeInfo = java.lang.StringBuilder()
            val shortEventTypeInfo = java.lang.StringBuilder()
            // Status here uses exact instants: before start gives 2, before end gives 1, and from
            // the end instant on gives 0, so an event ending at 10:00 is already 0 at exactly
            // 10:00.
            if (curTime < startTime) {
                info.mEventType.setEventStatus(2)
            } else if (curTime < endTime) {
                info.mEventType.setEventStatus(1)
            } else {
                info.mEventType.setEventStatus(0)
            }
            // The detail name formats both ends through formatTime24Or12 and the short name
            // through formatTimeInZone, each pair joined by " - " in the event's zone.
            detailEventTypeInfo.append(
                CalendarSettings.formatTime24Or12(
                    context,
                    info.mBegin,
                    eventTimeZone
                )
            ).append(" - ")
                .append(
                    CalendarSettings.formatTime24Or12(
                        context,
                        info.mEnd,
                        eventTimeZone
                    )
                )
            info.mEventType.setEventTypeName(detailEventTypeInfo.toString())

            shortEventTypeInfo.append(
                CalendarSettings.formatTimeInZone(
                    context, info.mBegin,
                    eventTimeZone
                )
            ).append(" - ").append(
                CalendarSettings.formatTimeInZone(
                    context, info.mEnd,
                    eventTimeZone
                )
            )
            info.mEventType.setEventTypeName24(shortEventTypeInfo.toString())
        }

        /**
         * Read on every fillEventType and fillMultiDayEventType call, so whatever value is set at
         * call time applies.
         */
        fun getLocalZone(): TimeZone? {
            return localZone
        }
    }

    /**
     * Ascending by begin; the difference is reduced to -1, 0 or 1.
     */
    private class BeginTimeComparator : Comparator<EventInfo> {
        override fun compare(o1: EventInfo, o2: EventInfo): Int {
            return if (o1.mBegin - o2.mBegin > 0) {
                1
            } else if (o1.mBegin - o2.mBegin == 0L) {
                0
            } else {
                -1
            }
        }
    }

    private class EndTimeComparator : Comparator<EventInfo> {
        override fun compare(o1: EventInfo, o2: EventInfo): Int {
            return o1.mEnd.compareTo(o2.mEnd)
        }
    }

    /**
     * Uses Chinese-locale collation. If either title is null or collation throws, the pair
     * compares equal, so their order is left to later keys and to the stability of
     * Collections.sort.
     */
    private class TitleComparator : Comparator<EventInfo> {
        override fun compare(o1: EventInfo, o2: EventInfo): Int {
            var sortRes = 0
            if (o1.mTitle != null && o2.mTitle != null) {
                runCatching { Collator.getInstance(Locale.CHINA).compare(o1.mTitle, o2.mTitle) }
                    .onFailure {
                        Logger2.debug(LOG_TAG, "TitleAscSorter error ${it.message}")
                    }
                    .onSuccess {
                        sortRes = it
                    }
            }

            return sortRes
        }
    }

    /**
     * buildQuerySelection reads queryType, where 3 selects the countdown filter; in this file the
     * other fields are only carried and printed.
     */
    class QuerySpec(queryType: Int) {
        var queryType: Int = queryType
        var queryStartMillis: Long = 0L
        /**
         * Has no default value. toString reads it, so it must be assigned before toString is
         * called, or Kotlin throws UninitializedPropertyAccessException.
         */
        lateinit var goToTime: CalendarTime2
        var start: Int = 0
        var end: Int = 0
        var searchQuery: String? = null
        var id: Long = -1L

        override fun toString(): String {
            return "QuerySpec(mQueryType=$queryType, mQueryStartMillis=$queryStartMillis, " +
                    "mGoToTime=$goToTime, mStart=$start, mEnd=$end, mSearchQuery=$searchQuery, mId=$id)"
        }

    }

    /**
     * Ascending by mJulianStartDay, computed by subtraction.
     */
    class JulianDayComparator : Comparator<EventInfo> {
        override fun compare(o1: EventInfo, o2: EventInfo): Int {
            return o1.mJulianStartDay - o2.mJulianStartDay
        }

    }

    /**
     * The reversed operands put larger mForceReminder values first.
     */
    private class ForceReminderComparator: Comparator<EventInfo> {
        override fun compare(o1: EventInfo, o2: EventInfo): Int {
            return (o2.mForceReminder - o1.mForceReminder)
        }

    }

    /**
     * Ascending by calendar id; the Long difference is narrowed to Int before it is returned.
     */
    private class CalendarIdComparator: Comparator<EventInfo> {
        override fun compare(o1: EventInfo, o2: EventInfo): Int {
            return (o1.mCalendarId - o2.mCalendarId).toInt()
        }

    }

    /**
     * 按标题排序
     */
    class EventTitleComparator : Comparator<CalEvent> {
        /**
         * Uses the same collation and null handling as TitleComparator, applied to CalEvent
         * titles.
         */
        override fun compare(o1: CalEvent, o2: CalEvent): Int {
            var sortRes = 0
            if (o1.title != null && o2.title != null) {
                runCatching { Collator.getInstance(Locale.CHINA).compare(o1.title, o2.title) }
                    .onFailure {
                        Logger2.debug(LOG_TAG, "TitleAscSorterForEvent error ${it.message}")
                    }
                    .onSuccess {
                        sortRes = it
                    }
            }

            return sortRes
        }
    }

    /**
     * Ascending by startMinute, reduced to -1, 0 or 1.
     */
    class ItemIndexComparator : Comparator<CalEvent> {
        override fun compare(o1: CalEvent, o2: CalEvent): Int {
            val flag = o1.startMinute - o2.startMinute
            if (flag > 0) {
                return 1
            } else if (flag == 0) {
                return 0
            }
            return -1
        }
    }

    /**
     * Unflagged events sort before flagged ones.
     */
    class FlagOrderComparator : Comparator<CalEvent> {
        override fun compare(o1: CalEvent, o2: CalEvent): Int{
            val flag = (if (o1.flagged) 1 else 0) - (if (o2.flagged) 1 else 0)
            if (flag > 0) {
                return 1
            } else if (flag == 0) {
                return 0
            }
            return -1
        }
    }

    /**
     * Sorts in the opposite direction to FlagOrderComparator: events with specialFlag set come
     * first.
     */
    class FlagComparator : Comparator<CalEvent> {
        override fun compare(o1: CalEvent, o2: CalEvent): Int {
            val flag = (if (o1.specialFlag) 1 else 0) - (if (o2.specialFlag) 1 else 0)
            if (flag > 0) {
                return -1
            } else if (flag == 0) {
                return 0
            }
            return 1
        }
    }
}
