/*
 * Loads subscription columns for a date range and applies them on the main thread, returning
 * applySubContent's result. When the user is logged out or no range is given, it clears existing
 * columns if asked, deletes cached content, marks loading done and notifies the list, then returns
 * true.
 */
package com.android.calendar.ui.main.calendar.month.viewmodel

import com.android.calendar.ui.model.AccountManager2
import com.coloros.calendar.utils.CalendarUtils2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import log.Logger2

/**
 * 加载订阅栏目。
 *
 * @param dateStr 拟更新数据的日期范围
 * @param isUpdate 是否先清除已存在的订阅栏目
 * @param isRefresh 是否刷新列表
 */
internal suspend fun MonthFragmentViewModel.loadSubContent(dateStr: String?, isUpdate: Boolean, isRefresh: Boolean): Boolean {
    val loginState = AccountManager2.getInstance().isLoggedIn()
    // A request needs both a logged-in account and a non-null range.
    if (loginState && dateStr != null) {
        Logger2.info("MonthFragmentViewModel", "loadSubContent request start")
        val subscribeContent = getSubscribeContent(dateStr)
        Logger2.debug("MonthFragmentViewModel", "loadSubContent request end")
        return withContext(Dispatchers.Main) {
            applySubContent(isUpdate, subscribeContent, isRefresh)
        }
    } else {
        Logger2.info("MonthFragmentViewModel", "loadSubContent, isUpdate: $isUpdate loginState: $loginState dateStr: $dateStr")
        if (isUpdate) {
            removeSubscribe(false)
        }
        deleteCacheSubscribeServiceContent()
        loadSubSuccess()

        // With the default-enabled flag set, the notify follows isRefresh. Otherwise the list is
        // always notified.
        if (CalendarUtils2.isEnabledByDefault()) {
            if (isRefresh) {
                observableList.notifyUpdate()
            }
        } else {
            observableList.notifyUpdate()
        }

        return true
    }
}
