package com.android.calendar.ui.main.calendar.month.model

import com.android.calendar.ui.main.calendar.month.viewmodel.BaseItemViewModel

suspend fun RecommendSubscribeModel.loadRecommendItems(
    millisecond: Long,
    itemViewModels: MutableList<BaseItemViewModel<*>>
) {
    // Nothing is added when either step returns null; otherwise all items are appended in order.
    loadRecommendItemBridge(millisecond)?.let { unSubscribeList ->
        createUnSubscribeItemViewModels(unSubscribeList)?.let {
            itemViewModels.addAll(it)
        }
    }
}
