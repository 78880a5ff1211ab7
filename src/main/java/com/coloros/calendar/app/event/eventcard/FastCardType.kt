package com.coloros.calendar.app.event.eventcard

/**
 * The quick (fast) countdown card that FastCountDownCardProvider serves. [type] is the card type
 * that the card host hands back in its intents (kept apart from CardType's 1..4), [serviceId] the
 * key of its cards in the card table.
 */
enum class FastCardType(val type: Int, val serviceId: String) {
    COUNTDOWN(5, "536877067");

    val cardId: String
        get() = type.toString()

    companion object {
        /** The card of the host's card type [cardId]. */
        @JvmStatic
        fun fromType(cardId: String?): FastCardType? = values().firstOrNull { it.cardId == cardId }
    }
}
