package com.coloros.calendar.app.event.eventinfo

class RegistorUIChangeFilter2Collector<T>(private val collector: kotlinx.coroutines.flow.FlowCollector<T>,
        private val activity: EventInfoActivity
): kotlinx.coroutines.flow.FlowCollector<T>
{
    /**
     * The address is read at each emission, so values dropped before it is set are never replayed.
     */
    suspend override fun emit(it: T): Unit {
        // Passes values on only once the event has an address.
        if ((EventInfoActivity.getViewModelOf(activity) as EventInfoViewModel).address.value != null) {
                collector.emit(it)
        } 
    }
}
