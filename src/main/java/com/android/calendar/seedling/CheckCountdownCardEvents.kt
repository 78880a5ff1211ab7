/*
 * Refreshes the stored countdown cards when one of four countdown service ids is shown, throttled
 * by a timestamp kept in CalendarPreferences. Each stored row is rebuilt into a SeedlingCard and
 * matched to an event by CountdownCardHelper. A row with an event gets JSON data and options
 * pushed to its card; a row without one may get an empty card instead. The shared state is the
 * stored timestamp, the room rows and the provider's cardDataMap.
 */
package com.android.calendar.seedling

import com.android.calendar.seedling.countdowncard.CountdownCardHelper
import com.coloros.calendar.app.app.CustomBaseApplication
import com.oplus.pantanal.seedling.bean.SeedlingCard
import com.oplus.pantanal.seedling.update.SeedlingCardOptions
import log.Logger2
import calendar.settings.CalendarPreferences

/**
 * Refreshes all stored countdown cards, at most once every 12 hours.
 */
suspend fun CarEventCardProvider.checkCountdownCardEvents(card: SeedlingCard, showTime: Long) {
    // Any other serviceId skips the whole refresh.
    when (card.serviceId) {
        "536877063", "536877064",
        "536877065", "536877066" -> {
            val lastCountdownCardShowTime =
                CalendarPreferences.getInstance().lastCountdownCardShowTime
            val currentTime = System.currentTimeMillis()
            // 43200000 ms is 12 hours. For example, with a stored 1,000 and now 43,201,001, the
            // difference is 43,200,000, which is not greater than the limit, so the call returns.
            if (currentTime - lastCountdownCardShowTime > 43200000L) {
                Logger2.info("CarEventCardProvider", "checkCountdownCard")
                // The timestamp is stored before the query, so a failed query still uses up the
                // 12-hour window.
                CalendarPreferences.getInstance().lastCountdownCardShowTime = currentTime
            } else {
                // A stored time in the future means the clock was set back; reset it.
                if (currentTime - lastCountdownCardShowTime < 0) {
                    CalendarPreferences.getInstance().lastCountdownCardShowTime = currentTime
                }
                return
            }

            // A thrown query error is logged and ends the call, and so does a null result.
            val roomDao = try {
                CarEventCardProvider.roomDao.queryAll()
            } catch (th: Throwable) {
                Logger2.error("CarEventCardProvider", "checkCountdownCard error, " + th.message)
                return
            } ?: return
            for (queryData in roomDao) {
                val countdownCard = SeedlingCard.build(queryData.seedlingCardId)
                val garsatiaUpdateInfo =
                    CountdownCardHelper.checkEventAndFindEvent(
                        CustomBaseApplication.getApplication(),
                        countdownCard,
                        queryData
                    )
                if (garsatiaUpdateInfo == null) {
                    // Skips the empty card only when this row is the card being shown and
                    // cardDataMap already holds data for showTime.
                    if (card.serviceId != countdownCard.serviceId || card.cardId != countdownCard.cardId || card.cardIndex != countdownCard.cardIndex || this.cardDataMap.get(
                            showTime
                        ) == null
                    ) {
                        this.updateCountdownEmptyCard(countdownCard, queryData)
                    }
                } else {
                    // Set only when at least one of the two mid images is non-empty.
                    garsatiaUpdateInfo.showLeftRightImg =
                        garsatiaUpdateInfo.imageMidLeft != "" || garsatiaUpdateInfo.imageMidRight != ""
                    // The JSON is built with the incoming card, while it is sent to this row's
                    // countdownCard.
                    val json = this.getDataToJson(garsatiaUpdateInfo, card)
                    val seedlingCardOptions = SeedlingCardOptions()
                    this.setCardOptions(queryData, seedlingCardOptions)
                    this.sendJsonToCard(countdownCard, json, seedlingCardOptions)
                }
            }
        }
    }
}
