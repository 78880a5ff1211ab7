/*
 * Fetches history-today content and hands it to applyHistoryToday on Dispatchers.Main. The server
 * API is obtained through Koin only when the server subscribe ability is enabled. An injection
 * failure is logged and gives a null response, which applyHistoryToday treats as nothing to show.
 */
package com.android.calendar.ui.main.calendar.month.viewmodel

import android.util.Log
import com.android.calendar.module.subscription.ServerSubscribeAblitityHelper
import com.coloros.calendar.framework.dependeninjectability.injection.KoinInjectorHolder
import com.coloros.calendar.framework.dependeninjectability.injection.SubscribeServerApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import log.Logger2
import org.koin.core.component.inject

/**
 * 加载「历史上的今天」订阅内容。
 *
 * @param isUpdate 是否先移除已存在的「历史上的今天」条目
 * @param date 日期范围
 * @param isRefresh 是否如需刷新列表
 */
internal suspend fun MonthFragmentViewModel.loadHistoryToday(
    isUpdate: Boolean,
    date: String?,
    isRefresh: Boolean
) {
    if (isUpdate) {
        removeHistoryToday(false)
    }
    val response = if (ServerSubscribeAblitityHelper.isEnabled()) {
        // runCatching stops an injection failure from escaping the coroutine.
        val result = runCatching { KoinInjectorHolder.inject<SubscribeServerApi>().value }
        result.exceptionOrNull()?.let {
            Log.e("Injector", "inject has error:" + it.message)
        }
        result.getOrNull()?.getHistoryToday(date!!, "calendar")
    } else {
        null
    }
    Logger2.info("MonthFragmentViewModel", "[loadHistoryToday] data: $date, result=${response?.data?.toString()}")

    // applyHistoryToday mutates observableList, so it runs on the main dispatcher.
    withContext(Dispatchers.Main) {
        applyHistoryToday(response, isRefresh)
    }
}
