/*
 * Adapts a collector of content models so that it accepts full history-today responses, forwarding
 * each response's data field.
 */
package com.android.calendar.ui.main.calendar.month.model

import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.SubHistoryTodayResponse
import kotlinx.coroutines.flow.FlowCollector

class HistoryTodayMappingCollector(
    private val downStream: FlowCollector<SubHistoryTodayResponse.ContentModel?>
) : FlowCollector<SubHistoryTodayResponse?> {

    override suspend fun emit(value: SubHistoryTodayResponse?) {
        // A null response or null data becomes a null emission. A data value of any other type
        // throws ClassCastException.
        val source = value?.data as SubHistoryTodayResponse.ContentModel?
        downStream.emit(source)
    }
}
