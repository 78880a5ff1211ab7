/*
 * Collector object for Unit flows; each emission only writes an info log, and no item is actually
 * added.
 */
package com.android.calendar.ui.main.calendar.month.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import log.Logger2 as CalendarLog

internal object TodoMonthItemCollector : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        addTodoMonthItem(value)
    }

    private fun addTodoMonthItem(value: Unit) {
        CalendarLog.info("MonthFragmentViewModel", "addTodoMouthItem ++++")
    }

}
