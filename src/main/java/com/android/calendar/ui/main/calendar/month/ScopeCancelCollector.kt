/*
 * A true emission notifies the fragment that data was updated and then cancels the supplied scope;
 * false does nothing.
 */
package com.android.calendar.ui.main.calendar.month

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector

class ScopeCancelCollector(private val fragment: MonthFragment, private val scope: CoroutineScope) : FlowCollector<Boolean> {
    override suspend fun emit(it: Boolean) {
        if (it) {
            fragment.onDataUpdated()
            scope.cancel()
        }
    }
}
