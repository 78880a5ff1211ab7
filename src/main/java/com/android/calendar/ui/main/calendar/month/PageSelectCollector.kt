package com.android.calendar.ui.main.calendar.month

import kotlinx.coroutines.flow.FlowCollector

class PageSelectCollector(private val fragment: MonthFragment) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // Called once per emitted page index, which is passed through unchanged.
        fragment.subscribePresenter.setCurrentItem(value, false)
    }
}
