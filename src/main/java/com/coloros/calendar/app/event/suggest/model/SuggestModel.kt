/*
 * Declares what a suggestion model exposes: a change signal from the database, two shared flows
 * for the raw list and the display items, and suspend operations to refresh, query and
 * remove-or-reinsert suggestions, plus a shared UTC zone.
 */
package com.coloros.calendar.app.event.suggest.model

import calendar.suggest.item.SuggestEventItem
import com.coloros.calendar.app.event.suggest.SuggestEventInfo
import java.util.TimeZone
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * 智能清单model层
 */
interface SuggestModel {
    companion object {
        val UTC: TimeZone = TimeZone.getTimeZone("UTC")
    }

    fun registerDBEventsChangedFlow(): Flow<Unit>

    fun eventsFlow(): MutableSharedFlow<List<SuggestEventInfo>?>

    fun suggestItemsFlow(): MutableSharedFlow<List<SuggestEventItem>>
    suspend fun refresh()

    suspend fun removeInsertSuggestEvent(list: List<SuggestEventInfo>?, isRefresh: Boolean)
    suspend fun queryAllValidSuggest()
}
