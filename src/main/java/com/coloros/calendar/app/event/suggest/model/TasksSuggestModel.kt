/*
 * Does for to-do tasks what the event model does for events. Changes under the suggest-task
 * content URI become Unit emissions. queryAllValidSuggest reloads valid task rows on the IO
 * dispatcher and publishes them both as a raw list and as a header-plus-item list.
 * removeInsertSuggestEvent deletes rows by task id and, when refreshing, reinserts their
 * reminders. Loading is gated on CalendarViewConfig.isTodoTabVisible: while that flag is false,
 * both flows still emit, with null and an empty list.
 */
package com.coloros.calendar.app.event.suggest.model

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.database.ContentObserver
import calendar.suggest.item.SuggestEventItem
import calendar.view.CalendarViewConfig
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.app.event.suggest.SuggestEventInfo
import com.coloros.calendar.app.event.suggest.dao.SuggestEvent
import com.coloros.calendar.app.event.suggest.dao.SuggestEventDao
import com.coloros.calendar.app.event.suggest.provider.SuggestEventProvider
import com.coloros.calendar.foundation.tracelib.DataReport
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import log.Logger2 as Logger

/**
 * 智能清单model层 todo类
 */
class TasksSuggestModel(scope: CoroutineScope) : AbsSuggestModel(scope) {

    companion object {
        private const val TAG = "TasksSuggestModel"
    }

    override fun registerDBEventsChangedFlow(): Flow<Unit> = callbackFlow {
        val handler = Handler(Looper.getMainLooper())
        // Returning true lets this observer also receive changes it caused itself. onChange runs
        // on the main looper and only signals; the reload is left to the collector.
        val observable = object : ContentObserver(handler) {
            override fun deliverSelfNotifications(): Boolean {
                return true
            }

            override fun onChange(selfChange: Boolean, uri: Uri?) {
                trySend(Unit)
            }
        }
        OPlusCalendarApplication.getApplicationInstance().contentResolver.registerContentObserver(
            SuggestEventProvider.CONTENT_URI_SUGGEST_TASK, true, observable
        )
        // Unregistering here ties the observer to the collector: cancelling collection removes it,
        // and a new collection registers a fresh one.
        awaitClose {
            OPlusCalendarApplication.getApplicationInstance().contentResolver.unregisterContentObserver(
                observable
            )
        }
    }

    override suspend fun removeInsertSuggestEvent(
        list: List<SuggestEventInfo>?,
        isRefresh: Boolean
    ) {
        if (list.isNullOrEmpty()) return
        // Ids come from every item, while reminders skip nulls, so the two lists can differ in
        // length.
        val taskIds = mutableListOf<Long>()
        list.forEach {
            taskIds.add(it.eventId)
        }
        val reminders = mutableListOf<SuggestEvent>()
        list.forEach {
            it.reminder?.let { reminder -> reminders.add(reminder) }
        }

        val isRemoved = SuggestEventDao.removeSuggestTasks(taskIds)
        var noExpiredReminderCount = 0
        var expiredReminderCount = 0
        if (isRemoved && !isRefresh) {
            noExpiredReminderCount = reminders.size
        }
        // Insertion is attempted only on a refresh whose removal succeeded. An empty reminders
        // list is still passed to insertSuggestTasks but reports nothing, since its size is zero.
        if (isRefresh && isRemoved) {
            if (SuggestEventDao.insertSuggestTasks(reminders)) {
                expiredReminderCount += reminders.size
            }
        }
        if (noExpiredReminderCount > 0) {
            DataReport.reportSuggestCount("200144906", noExpiredReminderCount)
        }

        if (expiredReminderCount > 0) {
            DataReport.reportSuggestCount("200144905", expiredReminderCount)
        }
    }

    override suspend fun queryAllValidSuggest() {
        Logger.log(TAG, "queryAllValidSuggestTasks")

        withContext(Dispatchers.IO) {
            val allValidData =
                if (CalendarViewConfig.isTodoTabVisible) SuggestEventDao.queryAllValidSuggestTasks() else null
            Logger.log(TAG, "queryAllValidSuggestTasks count: ${allValidData?.size}")
            val dataEvents = allValidData?.let { limitToHundred(it) }
            eventsFlow().emit(dataEvents?.let { dataEvents.toMutableList() })
            val suggestItems = mutableListOf<SuggestEventItem>()
            val groupedBy = dataEvents?.let { groupByDate(it) }
            // For each group, in the grouped map's iteration order, a header comes first and then
            // its entries. With no data, an empty list is still emitted to collectors.
            groupedBy?.forEach { entry ->
                suggestItems.add(SuggestEventItem(title = entry.key, type = 2))
                entry.value.forEach { eventItem ->
                    suggestItems.add(
                        SuggestEventItem(
                            event = eventItem,
                            title = entry.key,
                            type = 1
                        )
                    )
                }
            }
            suggestItemsFlow().emit(suggestItems)
        }
    }
}
