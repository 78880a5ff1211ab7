/*
 * Refreshes a stored CardCountDownEntity with current calendar data. Countdown cards take the
 * event row directly. Other types take the first instance from today's UTC-aligned date up to the
 * next anniversary, lunar or solar per cardData.isLunar. When no instance falls in that window, a
 * modification falls back to the event row with no instance. Otherwise the function returns null,
 * and it also returns null if the event itself is gone.
 */
package com.android.calendar.seedling.countdowncard

import com.coloros.calendar.app.event.eventcard.CardCountDownHelper
import com.coloros.calendar.app.event.eventcard.CardType
import app.countdown.CardCountDownEntity
import java.util.Calendar
import log.Logger2

/**
 * tag 1.根据已有的日历中生日，纪念日，倒数日或者节假日进行处理
 */
fun CountdownCardHelper.findRecentInstanceById(
    cardType: CardType,
    cardData: CardCountDownEntity,
    isModify: Boolean
): CardCountDownEntity? {

    if (cardType == CardType.COUNTDOWN) {
        val eventEntity =
            calendarProviderDao.queryEvent(
                cardData.isLocal,
                cardData.eventId
            ) ?: return null

        return updateCardCountDownEntity(cardData, eventEntity)
    }

    val now = Calendar.getInstance()
    now.set(Calendar.HOUR_OF_DAY, 0)
    now.set(Calendar.MINUTE, 0)
    now.set(Calendar.SECOND, 0)
    now.set(Calendar.MILLISECOND, 0)

    // Same local-to-UTC midnight shift as the CovertDataModel overload. The result is also the
    // base for the anniversary end bound.
    val startTime = now.timeInMillis + now.timeZone.getOffset(now.timeInMillis)
    val endTime: Long = CardCountDownHelper.nextAnniversaryMillis(startTime, cardData.isLunar)

    Logger2.info(
        "CountdownCardHelper",
        "findRecentInstanceById, isLocal: ${cardData.isLocal} eventId: ${cardData.eventId}" +
                " startTime: $startTime endTime: $endTime"
    )
    val instanceEntity = calendarProviderDao.queryInstances(
        cardData.isLocal,
        cardData.eventId,
        startTime,
        endTime,
        "UTC"
    )?.getOrNull(0)

    // Without an instance, a modify still updates the card from the event with a null instance. A
    // plain refresh yields null.
    if (instanceEntity == null) {
        return if (isModify) {
            calendarProviderDao.queryEvent(
                cardData.isLocal,
                cardData.eventId
            )?.let { updateCardCountDownEntity(cardData, it, null) }
        } else {
            null
        }
    }

    val eventEntity = instanceEntity.eventEntity

    // The event data comes from the instance's embedded event, and the instance is passed along
    // with it.
    return updateCardCountDownEntity(cardData, eventEntity, instanceEntity)
}
