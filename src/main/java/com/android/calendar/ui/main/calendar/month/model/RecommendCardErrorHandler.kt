/*
 * Logs the message of a failure during card-config collection, without rethrowing or changing
 * loading state.
 */
package com.android.calendar.ui.main.calendar.month.model

import kotlinx.coroutines.flow.FlowCollector
import log.Logger2
import garsatia.app.bean.CardConfigInfo

internal class RecommendCardErrorHandler {
    suspend operator fun invoke(collector: FlowCollector<CardConfigInfo>, cause: Throwable) {
        Logger2.error("RecommendSubscribeModel", "cardList.asFlow() error:${cause.message}")
    }
}
