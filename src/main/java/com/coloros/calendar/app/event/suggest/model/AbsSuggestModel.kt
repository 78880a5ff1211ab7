package com.coloros.calendar.app.event.suggest.model

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import calendar.suggest.item.SuggestEventItem
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.app.event.suggest.SuggestEventInfo
import com.coloros.calendar.app.home.statement.RequestInternetDialog
import com.coloros.calendar.utils.CalendarUtils2 as CalendarSettings
import com.coloros.calendar.utils.PreferenceUtils2
import java.time.Instant
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import log.Logger2

/**
 * Abstract implementation of [SuggestModel] providing core functionality for suggestion event management.
 * 建议事件模块的抽象实现，提供核心功能。
 *
 * This class handles:
 * - Observing data changes (Database/SharedPreferences/System Time).
 * - Managing the reactive flow of suggestion data.
 * - Grouping and formatting suggestion events.
 *
 * @param scope The [CoroutineScope] used for starting coroutines within this model.
 */
abstract class AbsSuggestModel(private val scope: CoroutineScope) : SuggestModel {

    /** Flow for raw suggestion event list. */
    private val suggestionFlow = MutableSharedFlow<List<SuggestEventInfo>?>(replay = 1)

    /** Flow for UI-ready suggestion card items. */
    private val cardFlow = MutableSharedFlow<List<SuggestEventItem>>(replay = 1)

    init {
        // Watch for changes in database, preferences, or system time, then refresh or clear the suggestions
        // 监听数据库、配置或系统时间的变化并刷新或清空建议。
        merge(registerDBEventsChangedFlow(), registerSPChangedFlow(), registerTimeChangedFlow())
            .debounce(200L)
            .onEach {
                // Both the no-internet and the disabled branches emit null events and an empty
                // card list, so collectors clear stale suggestions instead of keeping the last
                // replayed value.
                if (RequestInternetDialog.isInternetAllowed()) {
                    if (!PreferenceUtils2.isSuggestEventEnabled()) {
                        Logger2.w(TAG, " is false")
                        eventsFlow().emit(null)
                        suggestItemsFlow().emit(ArrayList())
                    } else {
                        refresh()
                    }
                } else {
                    Logger2.w(TAG, " no internet")
                    eventsFlow().emit(null)
                    suggestItemsFlow().emit(ArrayList())
                }
            }
            .launchIn(scope)
    }

    /**
     * Refreshes suggestions by querying all valid ones.
     * 查询所有有效建议以刷新。
     */
    override suspend fun refresh() {
        queryAllValidSuggest()
    }

    override fun eventsFlow(): MutableSharedFlow<List<SuggestEventInfo>?> {
        return suggestionFlow
    }

    override fun suggestItemsFlow(): MutableSharedFlow<List<SuggestEventItem>> {
        return cardFlow
    }

    /**
     * Formats epoch milliseconds into a date string based on the specified formatter and timezone.
     */
    fun formatEpochMillis(epochMillis: Long, formatter: DateTimeFormatter, timeZone: TimeZone, allDay: Boolean): String {
        // All-day events use SuggestModel.zone() instead of the given zone, so their date tag does
        // not follow the user's local time zone.
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(epochMillis), if (allDay) {
            SuggestModel.UTC.toZoneId()
        } else {
            timeZone.toZoneId()
        }).format(formatter)
    }

    /**
     * Groups a list of suggestion events by their date.
     */
    fun groupByDate(list: List<SuggestEventInfo>): Map<String, List<SuggestEventInfo>> {
        // The zone is resolved once per call, so every item in one grouping shares the same zone.
        val timeZone = TimeZone.getTimeZone(CalendarSettings.getLocalTimeZoneId(OPlusCalendarApplication.getApplicationInstance(), null))
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
        // mutableMapOf keeps insertion order, so groups come out in the order their first item
        // appears in the list.
        val grouped = mutableMapOf<String, MutableList<SuggestEventInfo>>()
        for (item in list) {
            // Falls back to sourceTime when dtStart is null, and overwrites item.tag as a side
            // effect of grouping.
            item.tag = formatEpochMillis(item.dtStart ?: item.sourceTime, formatter, timeZone, item.allDay == 1)
            grouped.getOrPut(item.tag!!) { mutableListOf() }.add(item)
        }
        return grouped
    }

    /**
     * Ensures the number of items in the list does not exceed 100.
     */
    fun limitToHundred(list: List<SuggestEventInfo>): List<SuggestEventInfo> {
        // Keeps the first 100 items in list order; shorter lists are returned as they are.
        return if (list.size > 100) list.take(100) else list
    }

    /**
     * Creates a flow that emits when the suggestion event preference changes.
     */
    open fun registerSPChangedFlow(): Flow<Unit> {
        return callbackFlow {
            val preferenceListener = object : SharedPreferences.OnSharedPreferenceChangeListener {
                override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
                    // Other keys, and a null key, are ignored so unrelated preference writes do
                    // not trigger a refresh.
                    if (key == "preferences_suggest_event") {
                        Logger2.i(TAG, "key_suggest_event change")
                        // The result of trySend is ignored, so a signal that cannot be delivered
                        // is dropped.
                        trySend(Unit)
                    }
                }
            }
            PreferenceUtils2.sharedPreferences.registerOnSharedPreferenceChangeListener(preferenceListener)
            // Unregistering here ties the listener's lifetime to the collector, which ends when
            // scope is cancelled.
            awaitClose {
                PreferenceUtils2.sharedPreferences.unregisterOnSharedPreferenceChangeListener(preferenceListener)
            }
        }
    }

    /**
     * Creates a flow that emits when system time, date or timezone changes.
     */
    open fun registerTimeChangedFlow(): Flow<Unit> {
        return callbackFlow {
            val intentFilter = IntentFilter().apply {
                addAction("android.intent.action.TIME_SET")
                addAction("android.intent.action.TIMEZONE_CHANGED")
                addAction("android.intent.action.DATE_CHANGED")
                addAction("com.android.calendar.oppo.HOME_TIMEZONE_CHANGED")
            }
            val receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    Logger2.i(TAG, "onReceive action: ${intent?.action}")
                    trySend(Unit)
                }
            }
            OPlusCalendarApplication.getApplicationInstance().registerReceiver(receiver, intentFilter, 2)
            awaitClose {
                OPlusCalendarApplication.getApplicationInstance().unregisterReceiver(receiver)
            }
        }
    }

    companion object {
        private const val TAG = "SuggestModel"
    }
}
