/*
 * Applies fetched subscription columns to the month list, clearing old ones first if asked. It
 * returns isRefresh only when data is non-null.
 */
package com.android.calendar.ui.main.calendar.month.viewmodel

import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.SubscribeContentResponse

/**
 * 刷新/更新月视图日程列表内的订阅数据相关。
 *
 * @param isUpdate 是否清除已存在的订阅栏目。
 * @param data 订阅栏目结果集
 * @param isRefresh 是否主动刷新
 */
internal fun MonthFragmentViewModel.applySubContent(isUpdate: Boolean, data: List<SubscribeContentResponse.SubscribeContentModel>?, isRefresh: Boolean): Boolean {
    if (isUpdate) {
        removeSubscribe(delayRefesh = false)
    }

    if (data != null) {
        parseSubData(data)
        if (isRefresh) {
            observableList.notifyUpdate()
        }
        loadSubSuccess()
        return isRefresh
    } else {
        if (isRefresh) {
            observableList.notifyUpdate()
        }
        loadSubSuccess()
        // The result is false even when isRefresh triggered a notify above.
        return false
    }
}
