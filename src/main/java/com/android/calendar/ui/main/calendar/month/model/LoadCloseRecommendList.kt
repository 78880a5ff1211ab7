package com.android.calendar.ui.main.calendar.month.model

import com.android.calendar.module.subscription.cache.CloseRecommendEntity

suspend fun RecommendSubscribeModel.loadCloseRecommendList(): List<CloseRecommendEntity>? {
    // A null DAO result stays null; conversion runs only on data.
    return cacheDao.getCloseRecommends(4)?.let {
        CloseRecommendEntity.fromCloseRecommends(it)
    }
}
