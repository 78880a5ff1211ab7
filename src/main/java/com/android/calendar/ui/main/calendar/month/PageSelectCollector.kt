package com.android.calendar.ui.main.calendar.month

import kotlinx.coroutines.flow.FlowCollector

class PageSelectCollector(private val fragment: MonthFragment) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // Called once per emitted sync item, which is switched on (the presenter inverts false).
        fragment.subscribeAndSyncPresenter.onItemSwitchChanged(value, false)
    }
}
