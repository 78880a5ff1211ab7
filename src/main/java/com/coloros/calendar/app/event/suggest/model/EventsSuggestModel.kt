/*
 * Keeps the suggested-event list in step with the suggest-event content URI.
 * registerDBEventsChangedFlow turns each change notification into a Unit emission.
 * queryAllValidSuggest reloads the valid rows on the IO dispatcher and publishes them twice: as
 * the raw list on eventsFlow, then as a flattened header-plus-item list on suggestItemsFlow.
 * removeInsertSuggestEvent deletes rows by event id, reinserts their reminders when refreshing,
 * and reports how many went each way.
 */
package com.coloros.calendar.app.event.suggest.model

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.database.ContentObserver
import calendar.suggest.item.SuggestEventItem
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.app.event.suggest.SuggestEventInfo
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
 *                  智能清单Model层-事项类
 */
class EventsSuggestModel(scope: CoroutineScope) : AbsSuggestModel(scope) {

    companion object {
        private const val TAG = "EventsSuggestModel"
    }

    override fun registerDBEventsChangedFlow(): Flow<Unit> = callbackFlow {
        // The handler runs onChange on the main thread. trySend does not suspend there, so a
        // notification the channel cannot take is dropped instead of blocking.
        val handler = Handler(Looper.getMainLooper())
        val observable = object : ContentObserver(handler) {
            override fun deliverSelfNotifications(): Boolean {
                return true
            }

            override fun onChange(selfChange: Boolean, uri: Uri?) {
                trySend(Unit)
            }
        }
        OPlusCalendarApplication.getApplicationInstance().contentResolver.registerContentObserver(
            SuggestEventProvider.CONTENT_URI_SUGGEST_EVENT, true, observable
        )
        // awaitClose keeps the flow open until the collector cancels and only then unregisters, so
        // each collection owns exactly one observer registration.
        awaitClose {
            OPlusCalendarApplication.getApplicationInstance().contentResolver.unregisterContentObserver(observable)
        }
    }

    override suspend fun removeInsertSuggestEvent(list: List<SuggestEventInfo>?, isRefresh: Boolean) {
        if (list.isNullOrEmpty()) return
        // Every item's id is removed, but only non-null reminders are counted or reinserted: three
        // items with one null reminder delete three rows and count two.
        val eventIds = list.map { it.eventId }
        val reminders = list.mapNotNull { it.reminder }
        val isRemoved = SuggestEventDao.removeSuggestEvents(eventIds)
        var noExpiredReminderCount = 0
        var expiredReminderCount = 0
        if (isRemoved && !isRefresh) {
            noExpiredReminderCount = reminders.size
        }
        // Because && short-circuits, insertion runs only on a refresh whose removal succeeded. A
        // failed removal inserts and reports nothing.
        if (isRefresh && isRemoved && SuggestEventDao.insertSuggestEvents(reminders)) {
            expiredReminderCount = reminders.size
        }
        if (noExpiredReminderCount > 0) {
            DataReport.reportSuggestCount("200144906", noExpiredReminderCount)
        }

        if (expiredReminderCount > 0) {
            DataReport.reportSuggestCount("200144905", expiredReminderCount)
        }
    }

    override suspend fun queryAllValidSuggest() {
        Logger.log(TAG, "queryAllValidSuggestEvents")

        withContext(Dispatchers.IO) {
            val allValidData = SuggestEventDao.queryAllValidSuggestEvents()
            Logger.log(TAG, "queryAllValidSuggestEvents count: ${allValidData?.size}")
            val dataEvents = allValidData?.let { limitToHundred(it) }
            // The raw list is emitted first, and is null when the query returns null.
            eventsFlow().emit(dataEvents?.let { dataEvents.toMutableList() })
            val suggestItems = mutableListOf<SuggestEventItem>()
            val groupedBy = dataEvents?.let { groupByDate(it) }
            // Each group becomes a type 2 header followed by one type 1 item per entry, so groups
            // A=[e1,e2] and B=[e3] flatten to five items.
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
