/*
 * Fetches the Ums cards the user has not subscribed to, through the subscription platform's
 * CardManager singleton.
 */
package com.android.calendar.ui.main.calendar.month.model

import com.coloros.subscriptionplatform.manager.CardManager
import garsatia.app.bean.CardConfigInfo

suspend fun RecommendSubscribeModel.loadUmsCardList(): ArrayList<CardConfigInfo> {
    return CardManager.getInstance().getUmsUserNotSubscribedCardList(context)
}
