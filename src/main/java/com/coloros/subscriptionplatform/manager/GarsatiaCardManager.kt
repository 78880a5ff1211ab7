/*
 * Higher-level card contract. It covers reading card configs singly or all at once, creating a
 * card, subscribing and unsubscribing cards, and watching config changes.
 * unregisterCardConfigCallback takes only a context, so implementations must track the callback
 * they registered.
 */
package com.coloros.subscriptionplatform.manager

import android.content.Context
import com.coloros.subscriptionplatform.view.NetCardModel
import calendar.card.model.CardModel
import garsatia.app.bean.CardConfigInfo

interface GarsatiaCardManager {
    fun getCardConfig(context: Context, cardId: Int): CardConfigInfo?

    fun registerCardConfigCallback(context: Context, callback: ((List<CardConfigInfo>) -> Unit)?)

    /**
     * Nullable, so callers must handle both no list and an empty list.
     */
    fun getCardConfigs(): List<CardConfigInfo>?

    fun unSubscribeCard(
        context: Context,
        cardId: Int
    )

    fun unregisterCardConfigCallback(context: Context)

    /**
     * Results come back through two callbacks rather than a return value, and onCardView may
     * receive null.
     */
    fun createCard(
        context: Context,
        cardId: Int,
        subscribed: Boolean,
        cardConfigInfo: CardConfigInfo,
        onCardModel: (CardModel) -> Unit,
        onCardView: (garsatia.app.CardView?) -> Unit
    )

    /**
     * Takes the same CardConfigInfo and NetCardModel pair that CardInfoMapper.toCardModel combines
     * into one entity.
     */
    fun subscriptionCard(
        context: Context,
        cardConfigInfo: CardConfigInfo,
        netCardModel: NetCardModel
    )

    /**
     * Same inputs as subscriptionCard, plus onFinished.
     */
    fun subscriptionCardWithCallBack(
        context: Context,
        cardConfigInfo: CardConfigInfo,
        netCardModel: NetCardModel,
        onFinished: (() -> Unit)?
    )
}
