/*
 * Exposes an upstream flow of history-today responses as a flow of their content models, wrapping
 * the collector in HistoryTodayMappingCollector on each collect.
 */
package com.android.calendar.ui.main.calendar.month.model

import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.SubHistoryTodayResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HistoryTodayMappingFlow(
    private val upStream: Flow<SubHistoryTodayResponse?>,
) : Flow<SubHistoryTodayResponse.ContentModel?> {
    override suspend fun collect(collector: FlowCollector<SubHistoryTodayResponse.ContentModel?>) {
        // Each value is mapped as it arrives, with no buffering, so the mapping runs in the
        // collecting coroutine.
        upStream.collect(HistoryTodayMappingCollector(collector))
    }
}
