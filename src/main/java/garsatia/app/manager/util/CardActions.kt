/*
 * Turns a CardAction into the CardActionProto sent to the card server. It copies the ids and the
 * card's serviceId into it and logs the result.
 */
package garsatia.app.manager.util

import garsatia.app.bean.CardViewInfo
import garsatia.app.manager.model.CardAction
import log.Logger2
import nano.CardActionProto
import org.json.JSONObject

/** The request that the card server gets for this action of one card. */
fun CardAction.buildRequestCardAction(
    type: Int,
    cardId: Int,
    hostId: Int,
    cardViewInfo: CardViewInfo,
    cardUniqueKey: String
): CardActionProto = CardActionProto().also {
    it.type = type
    it.cardId = cardId
    it.hostId = hostId
    it.serviceId = cardViewInfo.serviceId
    it.action = action
    // A null param becomes "{}". mapOf("life_circle" to "x") becomes {"life_circle":"x"}.
    it.params = JSONObject(param.orEmpty()).toString()
    Logger2.d("CardActions", "$cardUniqueKey,buildRequestCardAction: action=$action, params=${it.params}")
}
