/*
 * Process-wide singleton that forwards every ICalendarStorage call to SPCardCalendarStorageImpl.
 * It adds cleanRepeatCard, which removes stored entries sharing the current widget code's card
 * type and host id, so each host keeps one entry per card type.
 */
package com.android.calendar.card

import android.content.Context

import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.oplus.cardwidget.util.getCardType
import com.oplus.cardwidget.util.getHostId

import log.Logger2

class CalendarStorageManager(context: Context) : ICalendarStorage {
    /**
     * Created once, with the context passed to the first getInstance call.
     */
    private var storage: ICalendarStorage = SPCardCalendarStorageImpl(context)

    companion object {
        private const val TAG = "CalendarStorageManager"

        @Volatile
        private var instance: CalendarStorageManager? = null

        @JvmStatic
        fun getInstance(context: Context = OPlusCalendarApplication.getApplicationInstance()): CalendarStorageManager {
            if (instance == null) {
                synchronized(CalendarStorageManager::class) {
                    if (instance == null) {
                        instance = CalendarStorageManager(context)
                    }
                }
            }
            return instance!!
        }
    }

    override fun addCard(widgetCode: String, bean: String): Boolean {
        return storage.addCard(widgetCode, bean)
    }

    override fun getAllCard(): Map<String, String> {
        return storage.getAllCard()
    }

    override fun getCard(cardType: Int, cardId: Int, hostId: Int): String? {
        return storage.getCard(cardType, cardId, hostId)
    }

    override fun getCardSize(): Int {
        return storage.getCardSize()
    }

    override fun getCard(widgetCode: String): String? {
        return storage.getCard(widgetCode)
    }

    override fun removeCard(widgetCode: String) {
        storage.removeCard(widgetCode)
    }

    fun cleanRepeatCard(currWidgetCode: String) {
        Logger2.logDebug(TAG, "cleanRepeatCard curr widgetCode: $currWidgetCode")
        val allCard = getAllCard()
        val cardType = getCardType(currWidgetCode).toString()
        val hostId = getHostId(currWidgetCode).toString()
        // Matches on card type and host id, compared as strings, and excludes the current code
        // itself. For example, stored codes X and Y that share the current code Z's type and host
        // are both removed, while Z stays if it was present.
        val sameCards = allCard.filter {
            getCardType(it.key).toString() == cardType &&
                getHostId(it.key).toString() == hostId
        }.filterKeys {
            it != currWidgetCode
        }
        Logger2.logDebug(TAG, "cleanRepeatCard sameCards size: ${sameCards.size}")
        sameCards.keys.forEach {
            removeCard(it)
        }
    }
}
