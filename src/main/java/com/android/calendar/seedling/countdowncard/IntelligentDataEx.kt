package com.android.calendar.seedling.countdowncard

import com.coloros.calendar.app.event.eventcard.CardType
import com.oplus.pantanal.seedling.intelligent.IntelligentData
import org.json.JSONObject

/**
 * What a countdown card reports to the seedling host's recommendation engine: the events of a card
 * type changed, or (recommend) a recommended card of that type found no event to show.
 */
object IntelligentDataEx {

    @JvmStatic
    @JvmOverloads
    fun createData(type: CardType, recommend: Boolean = false): IntelligentData =
        IntelligentData(
            System.currentTimeMillis(), type.type, type.serviceId,
            JSONObject().put("cardType", type.type).put("recommend", recommend)
        )
}
