/*
 * Contract for card entries keyed by widget code with string values, including lookup, counting
 * and removal.
 */
package com.android.calendar.card

interface ICalendarStorage {
    fun addCard(widgetCode: String, bean: String): Boolean

    fun getCardSize(): Int

    fun getCard(cardType: Int, cardId: Int, hostId: Int): String?

    fun getAllCard(): Map<String, String>

    fun getCard(widgetCode: String): String?

    fun removeCard(widgetCode: String)
}
