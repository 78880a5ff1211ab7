package com.android.calendar.oppo.view

import kotlinx.coroutines.flow.FlowCollector

class UiChangeFilterCollector(
    private val collector: FlowCollector<Unit>,
    private val helper: EventInfoViewHelper
) :
    FlowCollector<Unit> {
    // Forwards the change only while an address is set
    override suspend fun emit(value: Unit) {
        // Checked at each emission; changes dropped while no address was set are never replayed.
        if (EventInfoViewHelper.getViewModel(helper).address.value != null)
            collector.emit(value)
    }

}
