/*
 * Helpers for countdown-style seedling cards: they map a card's serviceId to a card type, format
 * dates in UTC and fill in data for recommended cards. setRecommendEventData is the main path. It
 * reads the card's row through a lazily opened Room DAO and inserts an empty placeholder if none
 * exists. If a row exists with a negative eventId, it stores a randomly chosen calendar instance
 * from the current week. The date formatters and the DAO are shared, lazily built singletons
 * within this object.
 */
package com.android.calendar.seedling.countdowncard

import android.app.Application
import android.text.format.DateUtils
import com.coloros.calendar.app.app.CustomBaseApplication
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.app.event.eventcard.CardCountDownHelper
import com.coloros.calendar.app.event.eventcard.CardType
import com.coloros.calendar.app.event.eventcard.dao.CardCountdownDatabase
import com.coloros.calendar.utils.CalendarUtils2
import com.oplus.pantanal.seedling.bean.SeedlingCard
import app.countdown.CardCountDownEntity
import app.countdown.CardDao
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.Random
import java.util.TimeZone
import kotlin.coroutines.cancellation.CancellationException
import kotlin.jvm.JvmStatic
import log.Logger2

object CountdownCardUtils {
    private const val TAG = "CountdownCardUtils"
    private const val RECOMMEND = "Recommend"

    /**
     * Month-and-day pattern with Chinese unit characters, used by getDateMDText.
     */
    private const val MM_DD = "M月dd日"
    private const val YY_MM_DD = "yyyy年M月dd日"

    /**
     * The formatter is pinned to UTC, so the text shows the UTC calendar date of the millis, not
     * the device-local date.
     */
    private val formatMMDD: SimpleDateFormat by lazy {
        SimpleDateFormat(
            MM_DD,
            Locale.getDefault()
        ).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
    }

    private val formatYYYYMMDD: SimpleDateFormat by lazy {
        SimpleDateFormat(
            YY_MM_DD,
            Locale.getDefault()
        ).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
    }

    /**
     * Opened on first access from the application instance, so the application must already exist
     * by then.
     */
    private val roomDao: CardDao by lazy {
        val application: Application = OPlusCalendarApplication.getApplicationInstance()
        CardCountdownDatabase.getInstance(application).cardDao()
    }

    /**
     * 日历卡片类型
     */
    @JvmStatic
    fun getCardType(serviceId: String): Int {
        // Unknown or empty serviceIds fall back to BIRTHDAY. For example, "536877065" yields
        // CardType.COUNTDOWN.type.
        return when (serviceId) {
            "536877063" -> CardType.BIRTHDAY
            "536877064" -> CardType.ANNIVERSARY
            "536877065" -> CardType.COUNTDOWN
            "536877066" -> CardType.HOLIDAYS
            else -> CardType.BIRTHDAY
        }.type
    }


    @JvmStatic
    fun getDateMDText(time: Long): String {
        return formatMMDD.format(time)
    }

    @JvmStatic
    fun getDateYMDText(time: Long): String {
        // Output is abbreviated, includes the year and is formatted in the UTC zone, which matches
        // formatMMDD.
        return CalendarUtils2.formatTimeWithZone(
            CustomBaseApplication.getApplication(),
            time,
            DateUtils.FORMAT_ABBREV_ALL or DateUtils.FORMAT_SHOW_YEAR,
            "UTC"
        )
    }

    /**
     * 是否推荐卡片
     */
    @JvmStatic
    fun isRecommend(card: SeedlingCard): Boolean {
        Logger2.info(
            tag = TAG,
            message = "card.subscribeType.name = ${card.subscribeType.name}, desc = ${card.subscribeType.desc} \n" +
                    "                 + ,  toString = ${card.subscribeType}"
        )
        // The check compares the string form of subscribeType, so it only matches if toString
        // renders exactly "Recommend".
        return RECOMMEND == card.subscribeType.toString()
    }

    /**
     * 设置推荐卡片数据
     */
    @JvmStatic
    suspend fun setRecommendEventData(card: SeedlingCard): Boolean {
        // Only the first row returned for this serviceId and cardIndex is considered.
        return try {
            val cardData = roomDao.queryByServiceAndIndex(
                serviceId = card.serviceId,
                cardIndex = card.cardIndex
            )?.getOrNull(0)
            // A card with no stored row gets an empty placeholder carrying its type and recommend
            // flag. Because cardData is still null afterward, this same call then returns false.
            if (cardData == null) {
                val newCardData = CardCountDownEntity.createEmpty(
                    serviceId = card.serviceId,
                    cardIndex = card.cardIndex,
                    seedlingCardId = card.seedlingCardId,
                    type = getCardType(card.serviceId),
                    isRecommend = isRecommend(card)
                )
                Logger2.info(tag = TAG, message = " setRecommendEventData insert countdown card ")
                roomDao.insert(newCardData)
            }
            // A negative eventId means no real event is attached yet, so the code goes on to pick
            // one.
            if (cardData == null) {
                Logger2.warn(tag = TAG, message = "setRecommendEventData null, card = $card,  cardData = $cardData")
                return false
            } else if (cardData.eventId >= 0) { //cardData.eventId大于等于0标识的是真实存在的日程
                Logger2.info(tag = TAG, message = "cardData.eventId >= 0, card = $card,  cardData = $cardData")
                return true
            }

            // This repeats getCardType's mapping but keeps the CardType value itself, which
            // queryInstanceByWeek needs.
            val type = when (card.serviceId) {
                "536877064" -> CardType.ANNIVERSARY
                "536877065" -> CardType.COUNTDOWN
                "536877066" -> CardType.HOLIDAYS
                else -> CardType.BIRTHDAY
            }
            // A null result from the weekly query ends the call with false. An empty list also
            // returns false, at the end.
            val instanceList = CardCountDownHelper.queryInstanceByWeek(arrayOf(type)) ?: return false
            if (instanceList.isNotEmpty()) {
                // Picks a uniform random index. For example, a list of 3 gives an index of 0, 1 or
                // 2.
                val event = instanceList[Random().nextInt(instanceList.size)]
                val data = CardCountDownEntity.create(
                    covertDataModel = event,
                    serviceId = card.serviceId,
                    cardIndex = card.cardIndex,
                    seedlingCardId = card.seedlingCardId
                )
                roomDao.insertAll(data)
                Logger2.info(tag = TAG, message = "setRecommendEventData  $data")
                return true
            }
            return false
        } catch (e: Throwable) {
            // Cancellation is rethrown so coroutine cancellation still propagates instead of being
            // turned into false.
            if (e is CancellationException) throw e
            // Any other failure is logged and reported as false.
            Logger2.error(tag = TAG, message = "setRecommendEventData error, ${e.message}")
            false
        }
    }
}
