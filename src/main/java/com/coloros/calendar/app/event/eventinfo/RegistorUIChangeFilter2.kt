/*
 * Applies the same address check to a second Unit flow. Each emission is dropped while the
 * activity's view model has a null address.
 */
package com.coloros.calendar.app.event.eventinfo

class RegistorUIChangeFilter2(private val upstream:kotlinx.coroutines.flow.Flow<Unit>,
        private val activity: EventInfoActivity
): kotlinx.coroutines.flow.Flow<Unit>
{
    suspend override fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Unit>): Unit {
        upstream.collect(RegistorUIChangeFilter2Collector(collector, activity))
    }
}
