/*
 * Reports whether the first cached entry for service id 3 answers isClosedOn for the given time; a
 * null or empty cache gives false.
 */
package com.android.calendar.ui.main.calendar.month.model

import com.android.calendar.module.subscription.cache.CloseRecommendEntity

suspend fun RecommendSubscribeModel.hasInternetServiceData(millisecond: Long): Boolean {
    //先从屏蔽列表中取出屏蔽的item
    val cacheList = CloseRecommendEntity.fromRecommends(cacheDao.getByServiceId(3))
    if (!cacheList.isNullOrEmpty()) {
        return cacheList.first().isClosedOn(millisecond)
    }
    return false
}
