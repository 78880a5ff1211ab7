/*
 * Removes recommendation contents whose service has a local close record that still forbids
 * recommending at the given time, keeping the rest in their original order.
 */
package com.android.calendar.ui.main.calendar.month.model

import com.android.calendar.module.subscription.cache.CloseRecommendEntity
import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.SubscribeContentResponse

/**
 * 过滤已经退订且当前不可推荐的数据
 *
 * @param subscribeContentsList 推荐卡片内容
 * @param subCloseRecommendDaoCancels 本地表里取出的关闭推荐数据
 * @param millisecond 用于判断是否可以再次推荐的时间
 */
internal fun filterUnsubscribedServices(
    subscribeContentsList: List<SubscribeContentResponse.SubscribeContentModel>?,
    subCloseRecommendDaoCancels: List<CloseRecommendEntity>?,
    millisecond: Long
): List<SubscribeContentResponse.SubscribeContentModel>? {
    // Empty input gives null rather than an empty list, so callers see no difference between
    // missing and empty contents.
    if (subscribeContentsList == null || subscribeContentsList.isEmpty()) {
        return null
    }
    return subCloseRecommendDaoCancels?.let {
        // 如果本地表里没有已经取消的数据，则全部都可以显示出来
        if (it.isEmpty()) {
            return@let subscribeContentsList
        }
        // Example: contents for service types A and B, with a close record for A whose
        // canRecommend(millisecond) is false, yield only B; if that record allows it again, both
        // stay. One forbidding record drops an item even if another record for the same id allows
        // it.
        subscribeContentsList.filter { filter ->
            val finding = subCloseRecommendDaoCancels.find { find ->
                filter.serviceType == find.serviceId && find.canRecommend(millisecond).not()
            }
            // 只要不是在表里找到的，就全部显示出来
            finding == null
        }
    } ?: run {
        // A null close-record list is treated like an empty one, so every content is kept.
        return@run subscribeContentsList
    }
}
