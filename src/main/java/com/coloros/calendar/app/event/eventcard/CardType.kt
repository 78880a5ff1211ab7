package com.coloros.calendar.app.event.eventcard

import com.oplus.calendar.R

/**
 * The kinds of event card. [type] is stored with each card (CardCountDownEntity.type), [serviceId]
 * is the card's service on the seedling host (as CarEventCardProvider names them), [cardId] is the
 * card type that a host is asked to subscribe and hands back in its intents, [nameRes] the title.
 */
enum class CardType(val type: Int, val serviceId: String, val nameRes: Int) {
    BIRTHDAY(1, "536877063", R.string.select_birthday),
    ANNIVERSARY(2, "536877064", R.string.select_anniversary),
    COUNTDOWN(3, "536877065", R.string.countdown),
    HOLIDAYS(4, "536877066", R.string.select_holiday);

    val cardId: String
        get() = type.toString()

    companion object {
        @JvmStatic
        fun fromType(type: Int): CardType? = values().firstOrNull { it.type == type }

        /** The card of the host's card type [cardId]. */
        @JvmStatic
        fun fromType(cardId: String?): CardType? = values().firstOrNull { it.cardId == cardId }

        @JvmStatic
        fun fromServiceId(serviceId: String?): CardType? = values().firstOrNull { it.serviceId == serviceId }

        /** The card of this enum name ("BIRTHDAY"...). */
        @JvmStatic
        fun fromName(name: String?): CardType? = values().firstOrNull { it.name == name }
    }
}
