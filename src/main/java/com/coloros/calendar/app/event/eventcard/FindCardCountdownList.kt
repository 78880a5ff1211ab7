/*
 * Pages through the countdown instances of a card type and posts each page, wrapped as unchecked
 * models, to checkCountDownList, so each page replaces the list posted before it.
 */
package com.coloros.calendar.app.event.eventcard

import app.eventcard.model.CheckCardDateModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

suspend fun CoroutineScope.findCardCountdownList(model: EventCardTrayViewModel, cardType: CardType) {
    CardCountDownHelper.queryInstanceAllPage(cardType) {
        // Once the scope is cancelled, later pages are ignored and not posted.
        if (!isActive) {
            return@queryInstanceAllPage
        }
        val countDownList =
            it.map { dao -> CheckCardDateModel(false, dao) }.toList()
        model.checkCountDownList.postValue(countDownList)
    }
}
