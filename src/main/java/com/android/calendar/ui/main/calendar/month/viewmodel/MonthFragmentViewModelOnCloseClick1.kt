/*
 * Handles the close button on a month-view recommendation card. Internet service cards are closed
 * by their card type, reported as a banner click and then left. Every other card first writes a
 * CloseRecommend(0, 0) row, then a row or action for its own kind, and finally records one close
 * event labelled by type. Export weather cards return early with their own click report instead.
 */
package com.android.calendar.ui.main.calendar.month.viewmodel

import app.report.PageReporter
import app.statistics.EventReporter
import app.util.AppContextHolder
import com.android.calendar.module.subscription.cache.CloseRecommend
import com.android.calendar.module.weather.ExpWeatherServiceHelper
import com.coloros.calendar.app.app.CustomBaseApplication
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.foundation.tracelib.DataReport

internal fun MonthFragmentViewModel.onCloseClick1(keyItemViewModel: BaseItemViewModel<*>) {
    if (keyItemViewModel is MonthInternetServiceItemViewModel) {
        this.closeMonthInternetServiceItemViewModel(keyItemViewModel.getCardType())
        val configInfo = keyItemViewModel.cardItem?.cardConfigInfo
        // The banner report is sent only when the card has config info; a card without it is still
        // closed.
        configInfo?.let {
            DataReport.reportBannerClick(
                AppContextHolder.getApplication(),
                it.name, "subscription not interested"
            )
        }
        return
    }
    // This row is written for every card that is not an internet service card, including sync and
    // export weather cards, before the type-specific branch runs.
    this.recommendSubscribeModel.cacheDao.insert(CloseRecommend.create(0, 0))
    // The label stays "1" for yellow cards and for any card kind not matched below; a
    // constellation card, for example, ends as "2".
    var type = "1"
    if (keyItemViewModel is RecommendYellowCardViewModel) {
        this.recommendSubscribeModel.cacheDao.insert(CloseRecommend.create(1, 1))
    } else if (keyItemViewModel is MonthRecommendConstellationItemViewModel) {
        this.recommendSubscribeModel.cacheDao.insert(CloseRecommend.create(2, 1))
        type = "2"
    } else if (keyItemViewModel is MonthRecommendHistoryTodayItemViewModel) {
        this.recommendSubscribeModel.cacheDao.insert(CloseRecommend.create(4, 1))
        type = "3"
    } else if (keyItemViewModel is RecommendSyncItemViewModel) {
        val item = keyItemViewModel.reminder
        // The reminder's type is appended to "sync", so each sync kind reports its own label.
        type = "sync" + item.type
        this.closeMonthRecommendSyncItemViewModel(item)
    } else if (keyItemViewModel is MonthRecommendExportWeatherItemViewModel) {
        val helper = ExpWeatherServiceHelper
        helper.cancelReportRunnable()
        helper.saveCloseCount()
        PageReporter
            .reportClickEvent(
                OPlusCalendarApplication.getApplicationInstance(),
                "click_weather_close"
            )
        // Returning here skips the shared EventReporter call, so a weather close is reported only
        // as "click_weather_close".
        return
    }
    val application = CustomBaseApplication.getApplication()
    EventReporter.recordEvent(
        application,
        "2001427",
        "200142706",
        mapOf("close_type" to type)
    )
}
