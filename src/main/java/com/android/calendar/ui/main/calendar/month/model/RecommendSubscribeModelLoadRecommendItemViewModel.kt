package com.android.calendar.ui.main.calendar.month.model

import com.android.calendar.module.weather.ExpWeatherServiceHelper
import com.android.calendar.ui.main.calendar.month.viewmodel.BaseItemViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun CoroutineScope.loadRecommendItemViewModelBody(
    recommendSubscribeModel: RecommendSubscribeModel,
    millisecond: Long,
    itemViewModels: MutableList<BaseItemViewModel<*>>
){
    // Both loads run as separate coroutines, so the order in which they add to itemViewModels is
    // not fixed.
    launch {
        loadRecommendItemViewModelPart1(recommendSubscribeModel,millisecond,itemViewModels)
    }

    launch {
        loadRecommendItemViewModelPart2(recommendSubscribeModel,millisecond,itemViewModels)
    }
    // When the card should not show, the recommend entry is removed rather than added.
    if (ExpWeatherServiceHelper.instance.shouldShowCard()) {
        launch {
            itemViewModels.add(RecommendSubscribeModel.createInternetServiceItemBridge(recommendSubscribeModel))
            recommendSubscribeModel.getViewModel().setFirstRefreshExpWeather(false)
        }
    } else {
        recommendSubscribeModel.getViewModel().removeRecommend(207, 0, true)
    }
}
