package pellanor

import garsatia.app.bean.CardViewInfo

/** The card's tags on a span: which card, where, from which service. */
fun getTagsFromCardViewInfo(info: CardViewInfo): Map<String, String> = mapOf(
    "service_id" to info.serviceId,
    "entrance" to info.entrance.clientName,
    "card_category" to info.cardCategory.name,
    "card_key" to "${info.type}&${info.cardId}&${info.hostId}"
)

/**
 * Runs [block] inside this trace point's span, started under the card's second-term trace context
 * (none when the card has no trace); the span ends when the block returns.
 */
fun String.withPellaNor(cardViewInfo: CardViewInfo, block: () -> Unit) {
    val context = CardPellaNorUtils.startSpan(this, cardViewInfo)
    try {
        block()
    } finally {
        CardPellaNorUtils.endSpan(context)
    }
}
