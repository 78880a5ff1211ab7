/*
 * Holds a card id, -1 by default, and a subscription flag.
 */
package calendar.card.model

data class MessageCardModel(var cardId: Int = -1, var subscribeStatus: Boolean = false)
