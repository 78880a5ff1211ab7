/*
 * Runs when the card-config flow finishes. It sorts the collected recommended cards, passes them
 * to the callback and updates the model's loading flags. The cause is ignored, so success, error
 * and cancellation all take the same path.
 */
package com.android.calendar.ui.main.calendar.month.model

import calendar.card.model.RecommendCardInfo
import kotlinx.coroutines.flow.FlowCollector
import log.Logger2
import garsatia.app.bean.CardConfigInfo

internal class RecommendCardCompletionHandler(
    private val recommendCardInfoList: ArrayList<RecommendCardInfo>,
    private val successCallBack: (List<RecommendCardInfo>) -> Unit,
    private val model: RecommendSubscribeModel
) {
    suspend operator fun invoke(collector: FlowCollector<CardConfigInfo>, cause: Throwable?) {
        Logger2.info(
            "RecommendSubscribeModel",
            "cardList.asFlow() onCompletion recommendCardInfoList size:$recommendCardInfoList"
        )
        // An empty list still reaches the callback, and only this branch marks the internet
        // service as loaded.
        if (recommendCardInfoList.isEmpty()) {
            successCallBack(recommendCardInfoList)
            model.internetServiceLoaded = true
            model.internetServiceLoading = false
        } else {
            if (recommendCardInfoList.size > 1) {
                // The list is sorted ascending in place, and compareValues puts null sort numbers
                // first.
                recommendCardInfoList.sortWith { o1, o2 ->
                    compareValues(o1.netCardModel.cardSortNum, o2.netCardModel.cardSortNum)
                }
            }
            successCallBack(recommendCardInfoList)
            model.internetServiceLoading = false
        }
    }
}
