/*
 * Starts loading the month view's recommendation items in the caller's coroutine scope. Two
 * launched jobs fill the shared item list. A weather-card check then either launches a third job
 * or calls removeRecommend at once.
 */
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
    launch {
        recommendSubscribeModel.loadHistoryTodayItem(millisecond, itemViewModels)
    }

    launch {
        recommendSubscribeModel.loadRecommendItems(millisecond, itemViewModels)
    }
    // The check runs synchronously, while the launched jobs are only scheduled, so the function
    // returns and the else branch runs before any item is added.
    if (ExpWeatherServiceHelper.shouldShowCard()) {
        launch {
            itemViewModels.add(recommendSubscribeModel.createInternetServiceItemViewModel())
            // The flag is cleared only after the item has been added, inside the same job.
            recommendSubscribeModel.viewModel.setFirstRefreshExpWeather(false)
        }
    } else {
        recommendSubscribeModel.viewModel.removeRecommend(207, 0, true)
    }
}
