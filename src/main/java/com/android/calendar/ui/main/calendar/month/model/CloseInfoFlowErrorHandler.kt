/*
 * Turns a close-info failure into a logged message and a null emission, so downstream collectors
 * get null instead of the exception.
 */
package com.android.calendar.ui.main.calendar.month.model

import com.android.calendar.module.subscription.cache.CloseRecommend
import kotlinx.coroutines.flow.FlowCollector
import log.Logger2 as Logger

/**
 * 记录关闭信息加载失败，并发送 null
 */
suspend fun FlowCollector<List<CloseRecommend>?>.`handleCloseInfoError`(cause: Throwable) {
    Logger.log("RecommendSubscribeModel", cause.message ?: "")
    emit(null)
}
