/*
 * Pairs a network card model with an optional local CardModel.
 */
package calendar.card.model

import com.coloros.subscriptionplatform.view.NetCardModel

data class RecommendCardInfo(val cardModel: CardModel?, val netCardModel: NetCardModel)
