/*
 * Puts the history-today card into the month list from a server response, and skips the work when
 * the card already shown has the same title. Otherwise it drops the old card, adds the subtitle
 * subscribe entry unless the preference rules it out, inserts the new card through addAndSort and
 * reports a show event.
 */
package com.android.calendar.ui.main.calendar.month.viewmodel

import android.text.TextUtils
import calendar.settings.CalendarPreferences
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.SubHistoryTodayResponse
import log.Logger2

/**
 * 刷新/更新「历史上的今天」订阅内容。
 *
 * @param response 历史提数据返回内容
 * @param isRefresh 是否如需刷新列表
 */
internal fun MonthFragmentViewModel.applyHistoryToday(
    response: SubHistoryTodayResponse?,
    isRefresh: Boolean
) {
    // A null response or null data returns here and leaves the list untouched.
    val modelList = response?.data ?: return
    val items = observableList.filter { it is MonthSubHistoryTodayItemViewModel }
    // Only the first matching item's title is compared. Equal titles mean no re-add and no show
    // report.
    if (!items.isNullOrEmpty()) {
        if (TextUtils.equals(
                modelList.title,
                (items[0] as MonthSubHistoryTodayItemViewModel).contentLiveData.value?.title
            )
        ) {
            Logger2.info("MonthFragmentViewModel", "loadSubHistory same content: ${modelList.title}")
            return
        } else {
            // The old card is removed without a refresh, since the new card is added and
            // optionally notified below.
            removeHistoryToday(false)
        }
    }

    val subscribeRecommedState =
        CalendarPreferences.getInstance().subscribeRecommedState && CalendarPreferences.getInstance().subscribeRecommedState
    if (subscribeRecommedState) {
        Logger2.info("MonthFragmentViewModel", "not need addSubtitle subscribe")
    } else {
        addSubtitleSubscribe()
    }

    val viewModel = MonthSubHistoryTodayItemViewModel(this, modelList)
    addAndSort(observableList, viewModel, false)
    if (isRefresh) {
        observableList.notifyUpdate()
    }
    DataReport.reportHistoryTodayEvent("history_show")
}
