/*
 * Turns each Unit emitted by a flow into a main-thread call of the fragment's
 * onSelectedBelongCalendarClick.
 */
package com.android.calendar.event

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class CreateEventFragmentUiChangeCollector(
    private val fragment: CreateEventFragment,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        // emit returns without waiting for the handler, and the launched work ends with the
        // fragment's lifecycle scope.
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            fragment.onSelectedBelongCalendarClick()
        }
    }
}
