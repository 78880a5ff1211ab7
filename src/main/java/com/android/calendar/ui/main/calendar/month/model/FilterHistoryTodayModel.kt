/*
 * Returns the model unless the close list is null or holds a serviceId 4 entry whose canRecommend
 * rejects the given time; either case yields null.
 */
package com.android.calendar.ui.main.calendar.month.model

import com.android.calendar.module.subscription.cache.CloseRecommendEntity
import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.SubHistoryTodayResponse.ContentModel

/**
 * 对关闭的订阅服务进行处理，当字段canRecommend为false时，则不能显示
 */
fun filterHistoryTodayModel(
    model: ContentModel?,
    list: List<CloseRecommendEntity>?,
    millisecond: Long
): ContentModel? {
    // A null list hides the model, while an empty list returns it unchanged.
    if (list == null) return null
    for (closeRecommendEntity in list) {
        if (4 == closeRecommendEntity.serviceId && !closeRecommendEntity.canRecommend(
                millisecond
            )
        ) {
            return null
        }
    }
    return model
}
