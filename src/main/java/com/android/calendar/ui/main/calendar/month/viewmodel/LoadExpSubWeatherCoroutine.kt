/*
 * Fetches export weather and puts a weather card into the month view's list. run turns the
 * callback-based fetch into a suspending call on the IO dispatcher. Then, on the main thread, it
 * removes any existing weather item, adds the subtitle subscription entry, and inserts the new
 * item through addAndSort. It notifies observers only when refreshing.
 */
package com.android.calendar.ui.main.calendar.month.viewmodel

import com.android.calendar.module.weather.ExpWeatherService
import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.SubExportWeatherResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import log.Logger2 as LogUtils

class LoadExpSubWeatherCoroutine(private val hasWeatherPermission:Boolean, private val viewModel: MonthFragmentViewModel, private val isRefresh:Boolean) {

    suspend fun run() {
        val weather = withContext(Dispatchers.IO) {
            // The isActive check stops a callback that arrives after cancellation, or a second
            // callback, from resuming the continuation again.
            suspendCancellableCoroutine<SubExportWeatherResponse.ContentModel> { cont ->
                ExpWeatherService.fetchWeather(hasWeatherPermission) { model ->
                    if (cont.isActive) cont.resume(model)
                }
            }
        }
        withContext(Dispatchers.Main) {
           viewModel.removeExpSubWeather(false)
           viewModel.addSubtitleSubscribe()
           val observableList = viewModel.observableList
           viewModel.addAndSort(observableList, MonthSubExportWeatherItemViewModel(viewModel,weather), false)
            LogUtils.info("MonthFragmentViewModel", "loadExpSubWeather, isRefresh: ${isRefresh}, has export weather: ${ viewModel.observableList.anyMatch { it is MonthSubExportWeatherItemViewModel }} ,cardType: ${weather.cardType}")
           if (isRefresh) {
               viewModel.observableList.notifyChanged()
           }
        }

    }

}
