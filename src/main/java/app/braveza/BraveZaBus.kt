/*
 * Publishes card and subscription updates on LiveDataBus channels named by fixed keys; the safe
 * call means nothing is posted when the bus returns no channel.
 */
package app.braveza

import com.coloros.calendar.foundation.buslib.LiveDataBus
import calendar.card.model.MessageCardModel
import garsatia.app.bean.CardConfigInfo

object BraveZaBus {
    fun postCardConfigs(cards: List<CardConfigInfo>) {
        // Typed by raw List, so observers lose the CardConfigInfo element type.
        LiveDataBus.get().with("refresh", List::class.java)?.postValue(cards)
    }

    fun postSubscribeList(message: MessageCardModel) {
        LiveDataBus.get().with("refresh_subscribe_list", MessageCardModel::class.java)?.postValue(message)
    }

    fun postUmsRefresh(cards: List<CardConfigInfo>) {
        LiveDataBus.get().with("ums_refresh", List::class.java)?.postValue(cards)
    }

    fun postUmsCardRemoved(category: Int) {
        LiveDataBus.get().with("ums_card_removed", Int::class.java)?.postValue(category)
    }
}
