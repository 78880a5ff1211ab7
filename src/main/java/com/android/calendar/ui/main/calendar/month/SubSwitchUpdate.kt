package com.android.calendar.ui.main.calendar.month

import com.android.calendar.ui.main.calendar.month.viewmodel.MonthFragmentViewModel
import log.Logger2 as Logger

/**
 * 更新订阅总开关的监听返回值
 */
internal suspend fun MonthFragment.applySubSwitchState(checked: Boolean) {
    if (checked) {
        Logger.d("CalendarGarsatiaTAG", "open sub switch")
        (viewModel as MonthFragmentViewModel?)?.cardConfigChanged()
    } else {
        Logger.d("CalendarGarsatiaTAG", "close sub switch")
        // Cards are released here before the view model removes them.
        releaseCards()
        (viewModel as MonthFragmentViewModel?)?.removeAllSubscriptionCard()
        (viewModel as MonthFragmentViewModel?)?.clearCardCache()
    }
    (viewModel as MonthFragmentViewModel?)?.updateSpecialHoliday(checked)

    if (checked) {
        (viewModel as MonthFragmentViewModel?)?.addAsyncTodoEvents(true)
    } else {
        (viewModel as MonthFragmentViewModel?)?.removeTodo(true)
    }
    if (checked) {
        (viewModel as MonthFragmentViewModel?)?.asyncLoadOppoAdvert(true)
    } else {
        (viewModel as MonthFragmentViewModel?)?.removeOppoSubAd(true)
    }
    (viewModel as MonthFragmentViewModel?)?.asyncLoadRecommendItemViewModel()
    (viewModel as MonthFragmentViewModel?)?.updateSubscribeShow(checked)
    (viewModel as MonthFragmentViewModel?)?.updateSubHistoryTodayShow(checked)
}
