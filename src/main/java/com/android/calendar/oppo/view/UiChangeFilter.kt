/*
 * Wraps an upstream Unit flow so each collection forwards only emissions arriving while the
 * helper's view model holds a non-null address.
 */
package com.android.calendar.oppo.view

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UiChangeFilter(
    private val upstream: Flow<Unit>,
    private val helper: EventInfoViewHelper
) :
    Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect(
            UiChangeFilterCollector(
                collector,
                helper
            )
        )
    }
}
