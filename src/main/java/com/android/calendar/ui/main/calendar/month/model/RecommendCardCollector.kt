/*
 * Turns one card configuration into a recommended card. It asks CardManager to build a card model,
 * then replaces any same-type entry in the caller's shared list. It pairs the card with the
 * network model found under the config type and records its display window. Every call mutates
 * that shared list and the DataReport counter.
 */
package com.android.calendar.ui.main.calendar.month.model

import calendar.card.model.CardModel
import calendar.card.model.RecommendCardInfo
import com.android.calendar.module.subscription.subscribeAndSync.model.SubscribeDataEntity
import com.android.calendar.module.subscription.subscribeAndSync.model.SubscribeDataUtils
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.subscriptionplatform.manager.CardManager
import com.coloros.subscriptionplatform.view.NetCardModel
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import log.Logger2
import garsatia.app.bean.CardConfigInfo

internal class RecommendCardCollector(
    private val recommendCardInfoList: ArrayList<RecommendCardInfo>,
    private val recommendCardIdMap: Map<String, NetCardModel>,
    private val model: RecommendSubscribeModel
) {
    suspend operator fun invoke(info: CardConfigInfo) {
        val cardId = info.type.toString()
        // The callback-based createCard is bridged into a suspension; if no callback arrives
        // within 5000 ms the result is null and none of the steps below run.
        val cardModel = withTimeoutOrNull(5_000L) {
            suspendCancellableCoroutine<CardModel?> { cont ->
                CardManager.getInstance()
                    .createCard(model.context, DataReport.maxReportSize, true, info) { cont.resume(it) }
            }
        }

        Logger2.info("RecommendSubscribeModel", "cardId:$cardId cardList.asFlow()-cardModel:$cardModel")

        cardModel?.let {
            // This drops the first entry whose config type matches, so a repeated config replaces
            // its earlier card instead of adding a second one.
            recommendCardInfoList.firstOrNull { item ->
                item.cardModel?.cardConfigInfo?.type == it.cardConfigInfo.type
            }?.let { recommendCardInfoList.remove(it) }

            // Only ids present in the map are re-added; a card with no network model is removed
            // above but not added back.
            recommendCardIdMap[cardId]?.let { netCardModel ->
                recommendCardInfoList.add(RecommendCardInfo(it, netCardModel))
                // A null cardCode is stored under id -1, while a non-numeric cardCode makes toInt
                // throw.
                SubscribeDataUtils.addOrUpdate(
                    cardId = netCardModel.cardCode?.toInt() ?: -1,
                    newSubscribeDataEntity = SubscribeDataEntity(
                        cardCode = netCardModel.cardCode,
                        start = netCardModel.subShowTime?.start,
                        end = netCardModel.subShowTime?.end,
                        type = netCardModel.subShowTime?.type,
                        extraBefore = netCardModel.subShowTime?.extraBefore,
                        extraAfter = netCardModel.subShowTime?.extraAfter
                    )
                )
            }

            // The counter wraps back to 10000 once it passes 19999
            DataReport.maxReportSize++
            if (DataReport.maxReportSize > 19999) {
                // The counter is the value handed to createCard above, so each built card advances
                // it. For example, 19999 becomes 20000 and is reset here to 10000.
                DataReport.maxReportSize = 10000
            }
        }
    }
}
