/*
 * Replaces the recommended-service item in the month list with a freshly loaded one. If nothing
 * loads, or the display name equals closedCard, it only removes the old item.
 */
package com.android.calendar.ui.main.calendar.month.viewmodel

/**
 * 加载推荐的互联网服务条目，并替换列表中已有的推荐条目。
 *
 * @param timeMil 加载所用的时间（毫秒）
 * @param isRefresh 无推荐条目时移除旧条目是否刷新列表
 */
internal suspend fun MonthFragmentViewModel.loadRecommendInternetServiceItem(
    timeMil: Long,
    isRefresh: Boolean
) {
    val eventItem = this.recommendSubscribeModel.loadRecommendItemViewModel(timeMil)
    if (eventItem == null || eventItem.getDisplayName() == closedCard) {
        removeRecommend(isRefresh)
    } else {
        removeRecommend(true)
        addAndSort(observableList, eventItem, true)
    }
}
