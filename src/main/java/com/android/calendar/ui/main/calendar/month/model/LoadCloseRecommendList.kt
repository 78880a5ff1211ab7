package com.android.calendar.ui.main.calendar.month.model

import com.android.calendar.module.subscription.cache.CloseRecommendEntity

suspend fun RecommendSubscribeModel.loadCloseRecommendList(): List<CloseRecommendEntity>? {
    // The DAO result is converted as it is.
    return cacheDao.getByServiceId(4)?.let {
        CloseRecommendEntity.fromRecommends(it)
    }
}
