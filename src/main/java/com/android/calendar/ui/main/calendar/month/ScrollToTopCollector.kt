/*
 * Each emission schedules the fragment's list to jump to its first item after 50 ms; nothing
 * happens while no binding exists.
 */
package com.android.calendar.ui.main.calendar.month

import kotlinx.coroutines.flow.FlowCollector

class ScrollToTopCollector(private val fragment: MonthFragment) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        fragment.contentBinding?.recyclerView?.postDelayed({
            scrollListToTop()
        }, 50)
    }

    private fun scrollListToTop() {
        fragment.contentBinding?.recyclerView?.scrollToPosition(0)
    }
}
