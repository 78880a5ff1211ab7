/*
 * Handles the subscribe button on a month-view recommendation card. History-today, internet
 * service and export weather cards are handled first, without a login check, and each shows its
 * own toast. Yellow and constellation cards need a logged-in account and go through
 * recommendSubscribeModel.subscribe. Only a non-null response triggers a content reload, removal
 * of the recommendation and a toast on the main dispatcher.
 */
package com.android.calendar.ui.main.calendar.month.viewmodel

import calendar.settings.CalendarPreferences
import app.ui.message.MessageHelper
import app.util.AppContextHolder
import com.android.calendar.ui.model.AccountManager2
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.SubscribeResultResponse
import com.oplus.calendar.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MonthFragmentViewModel.onSubscribeClick1(keyItemViewModel: BaseItemViewModel<*>) {
    if (keyItemViewModel is MonthRecommendHistoryTodayItemViewModel) {
        CalendarPreferences.getInstance().isTodayHistorySubscribed = true
        this.loadHistoryToday(isRecommend = true, scrollToTop = true)
        MessageHelper.showToastById(R.string.internet_subscription_success_to_tips)
        return
    }
    if (keyItemViewModel is MonthInternetServiceItemViewModel) {
        this.recommendSubscribeModel.onKeyItemClick(keyItemViewModel)
        MessageHelper.showToastById(R.string.internet_subscription_success_to_tips)
        val configInfo = keyItemViewModel.cardItem?.cardConfigInfo
        configInfo?.let {
            DataReport.reportBannerClick(
                AppContextHolder.getApplication(),
                it.name, "subscription services success"
            )
        }
        return
    }
    if (keyItemViewModel is MonthRecommendExportWeatherItemViewModel) {
        CalendarPreferences.getInstance().isExpWeatherSubscribed = true
        this.loadExpSubWeather(isFromClick = true)
        MessageHelper.showToastById(R.string.sub_success)
        return
    }
    // tryEmit does not suspend, and whether the login prompt is delivered depends on the flow's
    // buffer and its collectors.
    if (!AccountManager2.getInstance().isLoggedIn()) {
        this.showLoginAccountFlow.tryEmit(true)
        return
    }
    // Stays null for any other card kind, so those cards do nothing once the user is logged in.
    var subscribeResultResponse: SubscribeResultResponse? = null
    if (keyItemViewModel is RecommendYellowCardViewModel) {
        subscribeResultResponse = this.recommendSubscribeModel.subscribe(
            1,
            keyItemViewModel.serviceId,
            keyItemViewModel.contentId
        )
    } else if (keyItemViewModel is MonthRecommendConstellationItemViewModel) {
        // Unlike the yellow card call, the constellation call also passes the constellation index.
        subscribeResultResponse = this.recommendSubscribeModel.subscribe(
            2,
            keyItemViewModel.serviceId,
            keyItemViewModel.itemId,
            keyItemViewModel.constellationIndex
        )
    }
    // A null response shows no feedback at all and leaves the recommendation in place.
    if (subscribeResultResponse != null) {
        // The refresh and toast are moved to Main because this suspend function may be running off
        // the main thread, and it suspends until they finish.
        withContext(Dispatchers.Main) {
            this@onSubscribeClick1.loadSubContent(isFromClick = true, isFromForeground = false)
            this@onSubscribeClick1.removeRecommend(isForce = true)
            MessageHelper.showToastById(R.string.internet_subscription_success_to_tips)
        }
    }
}
