/*
 * Keeps suggested events and tasks in step with their provider tables. registerDBEventsChangedFlow
 * turns content changes on both suggestion URIs into Unit signals. removeInsertSuggestEvent splits
 * incoming infos by type, removes them through SuggestEventDao, optionally reinserts their
 * reminders, and reports the counts. queryAllValidSuggest loads both kinds in parallel, sorts them
 * by start time and then by allDay, and emits a flat list and a list grouped by date.
 */
package com.coloros.calendar.app.event.suggest.model

import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.app.event.suggest.SuggestEventInfo
import com.coloros.calendar.app.event.suggest.dao.SuggestEventDao
import com.coloros.calendar.app.event.suggest.provider.SuggestEventProvider
import com.coloros.calendar.foundation.tracelib.DataReport
import calendar.suggest.item.SuggestEventItem
import java.util.Collections
import java.util.Comparator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import log.Logger2
import calendar.view.CalendarViewConfig

/**
 * Event 和 Task 的 Model
 */
internal class EventAndTaskSuggestModel(scope: CoroutineScope) : AbsSuggestModel(scope) {

    override
    fun registerDBEventsChangedFlow() = callbackFlow<Unit> {
        // Binds the observer to the main looper, so onChange runs on the main thread and only
        // forwards a signal.
        val handler = Handler(Looper.getMainLooper())
        val contentObserver = object : ContentObserver(handler) {
            // Returning true means changes made through this app's own resolver also wake the
            // flow.
            override fun deliverSelfNotifications(): Boolean {
                return true
            }

            override fun onChange(selfChange: Boolean, uri: Uri?) {
                trySend(Unit)
            }
        }
        // One observer is registered on both URIs with descendants included, so an event or task
        // change produces the same Unit signal.
        OPlusCalendarApplication.getApplicationInstance()
            .contentResolver
            .registerContentObserver(SuggestEventProvider.CONTENT_URI_SUGGEST_EVENT, true, contentObserver)
        OPlusCalendarApplication.getApplicationInstance()
            .contentResolver
            .registerContentObserver(SuggestEventProvider.CONTENT_URI_SUGGEST_TASK, true, contentObserver)
        // Unregistering the single observer when the collector cancels removes it from both URIs.
        awaitClose {
            OPlusCalendarApplication.getApplicationInstance()
                .contentResolver
                .unregisterContentObserver(contentObserver)
        }
    }

    override
    suspend fun removeInsertSuggestEvent(eventInfos: List<SuggestEventInfo>?, needInsert: Boolean) {
        if (eventInfos.isNullOrEmpty()) {
            return
        }
        // Infos whose type is neither 1 nor 2 are silently dropped.
        val events = arrayListOf<SuggestEventInfo>()
        val tasks = arrayListOf<SuggestEventInfo>()
        // 类型 1 为活动，类型 2 为任务
        for (eventInfo in eventInfos) {
            if (eventInfo.type == 1) {
                events.add(eventInfo)
            }
            if (eventInfo.type == 2) {
                tasks.add(eventInfo)
            }
        }
        var ignoreCount = 0
        var addCount = 0
        coroutineScope {
            // 活动上报
            if (events.isNotEmpty()) {
                launch(Dispatchers.IO) {
                    // Ids come from every info, but only non-null reminders are counted and
                    // reinserted, so the counts can be smaller than the number of ids.
                    val ids: MutableList<Long> = events
                        .map { it.eventId }
                        .toMutableList()
                    val toReport = events
                        .map { it.reminder }
                        .filterNotNull()
                        .toMutableList()
                    val containsEventIds = SuggestEventDao.removeSuggestEvents(ids)
                    // Ignore counts only grow when the removal returns true and no reinsert is
                    // wanted. For example, 3 events with 2 reminders and needInsert false add 2.
                    if (containsEventIds && !needInsert) {
                        ignoreCount += toReport.size
                    }
                    // Reinsertion is attempted only after a removal that returns true, and the
                    // count grows only if the insert also returns true.
                    if (needInsert && containsEventIds) {
                        if (SuggestEventDao.insertSuggestEvents(toReport)) {
                            addCount += toReport.size
                        }
                    }
                }
            }
            // 任务上报
            if (tasks.isNotEmpty()) {
                launch(Dispatchers.IO) {
                    val ids: MutableList<Long> = tasks
                        .map { it.eventId }
                        .toMutableList()
                    val toReport = tasks
                        .map { it.reminder }
                        .filterNotNull()
                        .toMutableList()
                    val containsTaskIds = SuggestEventDao.removeSuggestTasks(ids)
                    if (containsTaskIds && !needInsert) {
                        ignoreCount += toReport.size
                    }
                    if (needInsert && containsTaskIds) {
                        if (SuggestEventDao.insertSuggestTasks(toReport)) {
                            addCount += toReport.size
                        }
                    }
                }
            }
        }

        // 忽略计数上报
        if (ignoreCount > 0) {
            DataReport.reportSuggestCount("200144906", ignoreCount)
        }
        // 插入上报
        if (addCount > 0) {
            DataReport.reportSuggestCount("200144905", addCount)
        }
    }

    override
    suspend fun queryAllValidSuggest() {
        Logger2.info("EventAndTaskSuggestModel", "queryAllValidSuggestAll")
        withContext(Dispatchers.IO) {
            // Both children add to one shared list, so the adds are synchronized. coroutineScope
            // returns the list only after both children finish.
            val suggestEventInfos = coroutineScope {
                val result = arrayListOf<SuggestEventInfo>()
                launch {
                    val eventInfos = SuggestEventDao.queryAllValidSuggestEvents()
                    if (eventInfos != null) {
                        synchronized(result) {
                            result.addAll(eventInfos)
                        }
                    }
                }
                launch {
                    if (CalendarViewConfig.isTodoTabVisible) {
                        val taskInfos = SuggestEventDao.queryAllValidSuggestTasks()
                        if (taskInfos != null) {
                            synchronized(result) {
                                result.addAll(taskInfos)
                            }
                        }
                    }
                }
                result
            }
            Logger2.info("EventAndTaskSuggestModel", "queryAllValidSuggestAll count: ${suggestEventInfos.size}")
            // The merge order depends on which query finishes first, so the list is sorted. The
            // order is by start time, with allDay breaking ties.
            Collections.sort(suggestEventInfos, timeComparator.thenComparing(priorityComparator))
            val validSuggestInfos = limitToHundred(suggestEventInfos)
            // Subscribers receive the limited flat list before the grouped list.
            eventsFlow().emit(validSuggestInfos.toMutableList())
            val suggestItems = arrayListOf<SuggestEventItem>()
            // 类型 2 为日期标题，类型 1 为具体日程
            groupByDate(validSuggestInfos).forEach { (date, listInfos) ->
                suggestItems.add(SuggestEventItem(title = date, type = 2))
                listInfos.forEach {
                    suggestItems.add(SuggestEventItem(it, date, 1))
                }
            }
            suggestItemsFlow().emit(suggestItems)
        }
    }

    private
    val timeComparator = Comparator<SuggestEventInfo> { one, other -> compareTime(one, other) }

    private
    val priorityComparator = Comparator<SuggestEventInfo> { one, other -> comparePriority(one, other) }

    companion object {
        private fun comparePriority(one: SuggestEventInfo, other: SuggestEventInfo): Int {
            val oneIsAllDay = one.allDay
            val otherIsAllDay = other.allDay
            return when {
                oneIsAllDay == otherIsAllDay -> 0
                // The info with the greater allDay value sorts first. If allDay is a flag, all-day
                // entries come before timed ones at the same time.
                oneIsAllDay < otherIsAllDay -> 1
                else -> -1
            }
        }

        private fun compareTime(one: SuggestEventInfo, other: SuggestEventInfo): Int {
            // A null dtStart falls back to sourceTime. For example, dtStart 1000 against a
            // sourceTime of 500 returns 1, so the first info sorts later.
            val timeOne = one.dtStart ?: one.sourceTime
            val timeOther = other.dtStart ?: other.sourceTime
            return when {
                timeOne == timeOther -> 0
                timeOne > timeOther -> 1
                else -> -1
            }
        }
    }
}
