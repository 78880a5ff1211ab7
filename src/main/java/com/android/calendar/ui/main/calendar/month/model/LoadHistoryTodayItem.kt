package com.android.calendar.ui.main.calendar.month.model

import com.android.calendar.ui.main.calendar.month.viewmodel.BaseItemViewModel

suspend fun RecommendSubscribeModel.loadHistoryTodayItem(
    millisecond: Long,
    itemViewModels: MutableList<BaseItemViewModel<*>>
) {
    // At most one item is appended; nothing when the history load returns null.
    loadHistoryTodayInfo(millisecond)?.let { historyToday ->
        itemViewModels.add(createHistoryTodayItemViewModel(historyToday))
    }
}
