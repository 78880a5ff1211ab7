package com.android.calendar.ui.main.calendar.month.model

import com.android.calendar.ui.main.calendar.month.viewmodel.BaseItemViewModel

suspend fun RecommendSubscribeModel.loadHistoryTodayItem(
    millisecond: Long,
    itemViewModels: MutableList<BaseItemViewModel<*>>
) {
    // At most one item is appended; a null from either step adds nothing.
    loadHistoryTodayBridge(millisecond)?.let { historyToday ->
        createHistoryTodayItem(historyToday)?.let {
            itemViewModels.add(it)
        }
    }
}
