/*
 * Top-level helpers for subscription cards. They fetch cards from a server API resolved through
 * Koin, hand a fetched response to one of two SubscribeViewModel builders, and delete a card's row
 * from the local card-config Room database.
 */
package com.android.calendar.module.subscription.subscribeAndSync.viewmodel

import android.util.Log
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.framework.dependeninjectability.injection.KoinInjectorHolder
import com.coloros.calendar.framework.dependeninjectability.injection.SubscribeServerApi
import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.SubCardResponse
import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.SubscriptionsResponse
import com.coloros.subscriptionplatform.room.CardConfigDatabase
import cardconfig.CardConfigEntity
import log.Logger2
import org.koin.core.component.inject

/**
 * 拉取订阅卡片
 */
suspend fun loadSubCardResult(): SubCardResponse? {
    // If the API can't be resolved, the failure is logged and api becomes null, so the function
    // returns null instead of throwing.
    val api = runCatching {
        KoinInjectorHolder.resolve(KoinInjectorHolder.inject<SubscribeServerApi>())
    }.onFailure {
        Log.e("Injector", "inject has error:" + it.message)
    }.getOrNull()
    return api?.getSubCards()
}

/**
 * isMine picks the builder, and callBack reaches only the non-mine builder, so it is never passed
 * on when isMine is true. The end log is written after either builder returns.
 */
suspend fun SubscribeViewModel.mergeSubCard(
    isMine: Boolean,
    newNetSubCards: SubCardResponse,
    oldNetSubCards: List<SubscriptionsResponse.SubscriptionItem>,
    cacheLocalSubCards: HashMap<Int, CardConfigEntity>,
    callBack: () -> (Unit)
) {
    if (isMine)
        buildSubCardViewModelMine(newNetSubCards, oldNetSubCards, cacheLocalSubCards)
    else buildSubCardViewModel(newNetSubCards, oldNetSubCards, cacheLocalSubCards, callBack)
    Logger2.info("SubscribeViewModel", "loadSubscriptions end.")
}

/**
 * Deletes only the locally stored config for cardId, using the DAO of the database obtained from
 * the application context.
 */
suspend fun removeSubCard(cardId: Int) {
    Logger2.info("SubscribeViewModel", "removeSubCard delete db $cardId.")
    val applicationInstance = OPlusCalendarApplication.getApplication();
    CardConfigDatabase.getDatabase(applicationInstance).cardConfigDao()
        .deleteByCardId(cardId)
}
