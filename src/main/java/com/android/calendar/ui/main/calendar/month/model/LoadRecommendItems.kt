package com.android.calendar.ui.main.calendar.month.model

import com.android.calendar.ui.main.calendar.month.viewmodel.BaseItemViewModel

suspend fun RecommendSubscribeModel.loadRecommendItems(
    millisecond: Long,
    itemViewModels: MutableList<BaseItemViewModel<*>>
) {
    // Nothing is added when the load returns null; otherwise all items are appended in order.
    loadUnSubscribeServiceInfo(millisecond)?.let { unSubscribeList ->
        itemViewModels.addAll(createUnSubscribeItemViewModel(unSubscribeList))
    }
}
