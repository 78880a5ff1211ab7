/*
 * Bridges the calendar app and instant cards served by an injected GarsatiaCardManager: card list,
 * subscription and creation calls go to that service, and JSON messages from the created card
 * views are answered here. When createCard yields an InstantCardView, registerCardCallBack reads
 * each message's action and either replies at once or asks the handler registered under "default"
 * for data, then sends a Gson-serialized reply carrying the request's transId. Cards that ask for
 * date changes are kept in subscriptions so dispatchData can push later CalendarTime values to
 * them. Validity dates sent by cards are stored and later read by isNeedShowWeatherCard.
 */
package com.coloros.subscriptionplatform.manager

import android.content.Context
import android.location.LocationManager
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import com.coloros.subscriptionplatform.room.CardConfigDbImpl
import com.coloros.subscriptionplatform.view.CalendarLatLonModel
import com.coloros.subscriptionplatform.view.CalendarReplyLatLon
import com.coloros.subscriptionplatform.view.CalendarTime
import com.coloros.subscriptionplatform.view.CardNormal
import com.coloros.subscriptionplatform.view.CardReplyTime
import com.coloros.subscriptionplatform.view.CardReplyType
import com.coloros.subscriptionplatform.view.CardReplyWeatherServiceStatus
import com.coloros.subscriptionplatform.view.CardRequestData
import com.coloros.subscriptionplatform.view.CardRequestParam
import com.coloros.subscriptionplatform.view.HistoryTodayCardReplyType
import com.coloros.subscriptionplatform.view.HoroScopeCardReplyType
import com.coloros.subscriptionplatform.view.NetCardModel
import com.coloros.subscriptionplatform.view.YellowCardReplyType
import com.google.gson.Gson
import com.oplus.channel.server.utils.ServerDI
import cardconfig.CardConfigEntity
import app.braveza.CardServiceHelper
import app.braveza.SubDateChangeMapper
import kotlinx.coroutines.runBlocking
import log.Logger2
import calendar.card.model.CardModel
import calendar.card.model.InstantCardWrapper
import calendar.card.model.UserCardConfigInfo
import calendar.card.model.YellowCardResult
import garsatia.app.InstantCardView
import garsatia.app.bean.CardConfigInfo
import garsatia.app.instant.InstantCardCallback
import calendar.settings.CalendarPreferences
import app.util.AppContextHolder
import app.util.DimenIds
import kotlin.jvm.internal.Ref

/**
 * Used as a process-wide singleton through getInstance; all mutable state lives in this one object
 * and is shared by every card view it registers.
 */
class CardManager {
    /**
     * Nullable injection, so every method that forwards to the service quietly does nothing (or
     * returns null) when no implementation is bound.
     */
    private val service = ServerDI.injectNullable<GarsatiaCardManager>()

    private val gson = Gson()
    /**
     * Default size comes from the dp_328 and dp_158 dimensions; setCardSize overwrites both. These
     * initializers read resources from AppContextHolder's context, so that context has to be
     * available before the first getInstance call.
     */
    private var cardWidth = AppContextHolder.getAppContext().resources.getDimension(DimenIds.dp_328).toInt()
    private var cardHeight = AppContextHolder.getAppContext().resources.getDimension(DimenIds.dp_158).toInt()
    /**
     * Outer key is a message type such as "subDateChange", inner key is the card id; each wrapper
     * remembers the card view and the transId of its latest subscribe request.
     */
    private val subscriptions = mutableMapOf<String, MutableMap<Int, InstantCardWrapper>>()
    /**
     * Handlers keyed by name; the message callback only ever looks up "default", so handlers
     * registered under other keys are never asked for data by this class.
     */
    private val callbacks = mutableMapOf<String, CardRequestHandler>()
    /**
     * Kept in the order the card sent them: isValidityDate treats the first element as the range
     * start and the last as the range end.
     */
    private var validityDates = mutableListOf<Long>()
    private val locationManager = lazy {
        AppContextHolder.getAppContext().getSystemService(Context.LOCATION_SERVICE) as? LocationManager
    }

    /**
     * The instance is built eagerly when the companion is initialized, not on first use.
     */
    companion object {
        private val instance = CardManager()

        @JvmStatic
        fun getInstance(): CardManager = instance
    }

    /**
     * The handler receives a request name and must invoke the callback with its result; the reply
     * to the card is only sent if and when that callback runs.
     */
    fun interface CardRequestHandler {
        fun handle(type: String, callback: (Any?) -> Unit)
    }

    fun fetchCardList(context: Context, callback: ((List<CardConfigInfo>) -> Unit)?) {
        service?.registerCardConfigCallback(context, callback)
    }

    /**
     * Records or refreshes the wrapper for cardId. A repeat subscription updates the transId, and
     * if a different view now owns the id, the old view's instant callback is cleared before it is
     * replaced.
     */
    private fun subscribeCard(
        type: String,
        cardId: Int,
        requestParams: CardRequestParam,
        card: InstantCardView
    ) {
        // Looked up by type, but a new map is always stored under "subDateChange".
        val cardConfigEntities = subscriptions[type]
            ?: mutableMapOf<Int, InstantCardWrapper>().also { subscriptions["subDateChange"] = it }
        val wrapper = cardConfigEntities[cardId]
        if (wrapper == null) {
            val newWrapper = InstantCardWrapper(transId = requestParams.transId, card = card)
            cardConfigEntities[cardId] = newWrapper
        } else {
            wrapper.transId = requestParams.transId
            if (wrapper.card != card) {
                wrapper.card?.setInstantCallback(null)
                wrapper.card = card
            }
        }
        Logger2.i("CardManager", "cardSub $type requestParam $requestParams")
    }

    private fun unsubscribeCard(
        type: String,
        cardId: Int,
        requestParams: CardRequestParam,
        card: InstantCardView?
    ) {
        // The incoming message type is translated into the key used in subscriptions; an empty
        // mapping means there is nothing to remove.
        val subType = SubDateChangeMapper.mapSubType(type)
        if (subType.isEmpty()) return
        val cardMap = subscriptions[subType] ?: return
        cardMap.remove(cardId)
        Logger2.i("CardManager", "cardUnSubDataByType, cardUnSub $type requestParam $requestParams")
    }

    fun registerCallback(type: String = "default", callBack: CardRequestHandler) {
        callbacks[type] = callBack
    }

    fun removeCallback(type: String = "default") {
        callbacks.remove(type)
    }

    /**
     * Pushes data to every card subscribed under type. Only CalendarTime is handled: it is
     * converted to a reply with each wrapper's own transId and sent with code 0; any other data
     * type is ignored.
     */
    fun dispatchData(type: String, data: Any) {
        subscriptions[type]?.forEach { (_, wrapper) ->
            when (data) {
                is CalendarTime -> wrapper.card?.replyMessage(
                    0,
                    gson.toJson(data.castToCardReplyTime(transId = wrapper.transId))
                )
            }
        }
    }

    /**
     * Below the dp_328 width the height follows the 79:164 ratio with integer arithmetic, e.g.
     * width 300 gives 300 * 79 / 164 = 23700 / 164 = 144; at or above it the height stays at the
     * dp_158 dimension.
     */
    fun setCardSize(width: Float) {
        Logger2.i("CardManager", "setCardSize, $width")
        if (width < AppContextHolder.getAppContext().resources.getDimension(DimenIds.dp_328).toInt()) {
            cardWidth = width.toInt()
            cardHeight = cardWidth * 79 / 164
        } else {
            cardWidth = width.toInt()
            cardHeight = AppContextHolder.getAppContext().resources.getDimension(DimenIds.dp_158).toInt()
        }
    }

    fun addNetCard(context: Context, entity: CardConfigInfo, netCardModel: NetCardModel) {
        service?.subscriptionCard(context, entity, netCardModel)
    }

    fun addNetCardWithCallback(context: Context, entity: CardConfigInfo, netCardModel: NetCardModel, callback: () -> Unit) {
        service?.subscriptionCardWithCallBack(context, entity, netCardModel, callback)
    }

    /**
     * Removes cardId from every type's map and detaches the removed view's instant callback, so
     * that view stops reaching this manager.
     */
    fun unregisterCallbackById(cardId: Int) {
        Logger2.i("CalendarCreateCardTAG", "unRegisterCardCallBack:$cardId")
        subscriptions.forEach { (_, cardMap) ->
            val wrapper = cardMap.remove(cardId)
            wrapper?.card?.setInstantCallback(null)
        }
    }

    fun clearAllCards(context: Context) {
        service?.unregisterCardConfigCallback(context)
    }

    fun deleteCard(context: Context, cardType: Int) {
        service?.unSubscribeCard(context, cardType)
    }

    /**
     * The service receives both the caller's successCallBack and a second lambda; when that lambda
     * gets an InstantCardView, its messages are wired to registerCardCallBack using the config's
     * type as the card id.
     */
    fun createCard(context: Context, cardType: Int, touch: Boolean, cardConfigInfo: CardConfigInfo, successCallBack: (CardModel) -> Unit) {
        Logger2.i("CalendarCreateCardTAG", "createCard pre:${cardConfigInfo.type},$touch")
        service?.createCard(context, cardType, touch, cardConfigInfo, successCallBack) { it ->
            Logger2.i("CalendarCreateCardTAG", "create success:$it")
            if (it is InstantCardView) {
                registerCardCallBack(cardConfigInfo.type, it, touch)
            }
        }
    }

    /**
     * Returns one entry per item in allList whose type is subscribed in the local card config
     * database, paired with the database entity of that type whose subscribeStatus is 2, or null
     * when none matches.
     */
    fun matchSubscribedCards(context: Context, allList: List<CardConfigInfo>): List<UserCardConfigInfo> {
        val userCardConfigInfotList = mutableListOf<UserCardConfigInfo>()
        val userCards = mutableListOf<Int>()
        val callBackEntityList: MutableList<CardConfigEntity?> = ArrayList()
        // Find already registered card info.
        val cardConfigEntityList = CardConfigDbImpl.queryAllCardConfig(context)
        cardConfigEntityList?.let {
            callBackEntityList.addAll(it)
            cardConfigEntityList.forEach { cardConfigEntity ->
                if (cardConfigEntity.isSubscribed && !(cardConfigEntity.cardType.toString() == CardServiceHelper.getServiceIdForCategory(4) && CommonUtils.isTablet())) {
                    userCards.add(cardConfigEntity.cardType)
                }
            }
        }
        allList.forEach { cardConfigInfo ->
            if (cardConfigInfo.type in userCards) {
                val entity =
                    callBackEntityList.find { o -> o?.cardType == cardConfigInfo.type && o.subscribeStatus == 2 }
                // Duplicate types in allList produce duplicate entries, since each item is checked
                // on its own.
                userCardConfigInfotList.add(UserCardConfigInfo(cardConfigInfo, entity))
            }
        }
        return userCardConfigInfotList
    }

    fun getCardConfig(context: Context, type: Int): CardConfigInfo? {
        return service?.getCardConfig(context, type)
    }

    fun getCardHeight() = cardHeight

    fun getCardWidth() = cardWidth

    fun getAllCards(): List<CardConfigInfo>? {
        return service?.getCardConfigs()
    }

    fun getSubscribedCardList(context: Context): List<UserCardConfigInfo>? {
        val list = service?.getCardConfigs()
        return list?.let { matchSubscribedCards(context, it) }
    }

    /**
     * Returns the service's card configs whose type is not marked subscribed in the local
     * database. Unlike matchSubscribedCards there is no tablet exclusion here.
     */
    fun getUmsUserNotSubscribedCardList(context: Context): ArrayList<CardConfigInfo> {
        var allList = service?.getCardConfigs()

        Logger2.i("CardManager", "getUmsUserNotSubscribedCardList: allList: ${allList?.size}")

        // With no configs cached, a fetch is started and the current thread spins until its
        // callback clears the flag or about 1000 ms pass, then the configs are read again; they
        // may still be null or empty.
        if (allList == null || allList.isEmpty()) {
            val isWaitingCallback = Ref.BooleanRef()
            isWaitingCallback.element = true
            fetchCardList(context) {
                isWaitingCallback.element = false
            }
            runBlocking {
                // Calculation of synchronous waiting time
                val startTime = System.currentTimeMillis()
                while (isWaitingCallback.element) {
                    val endTime = System.currentTimeMillis()
                    if (endTime - startTime > 1000) {
                        isWaitingCallback.element = false
                    }
                }
            }
            allList = service?.getCardConfigs()
        }

        val allCardConfigInfotList = ArrayList<CardConfigInfo>()
        val subscribeCards = mutableListOf<Int>()
        val allCard = CardConfigDbImpl.queryAllCardConfig(context)
        allCard?.forEach { cardConfigEntity ->
            if (cardConfigEntity.isSubscribed) {
                subscribeCards.add(cardConfigEntity.cardType)
            }
        }

        // When the list is still null or empty after waiting, the result is an empty list.
        if (!allList.isNullOrEmpty()) {
            allList.forEach {
                if (it.type !in subscribeCards) {
                    allCardConfigInfotList.add(it)
                }
            }
        }

        return allCardConfigInfotList
    }

    /**
     * Decision is made by isValidityDate from the dates a card last sent with setValidityDate.
     */
    fun isNeedShowWeatherCard(selectTime: Long, isSameDay: Boolean): Boolean {
        Logger2.i("CalendarGarsatiaTAG", "isNeedShowWeatherCard, selectTime:$selectTime, sameDay:$isSameDay")
        return isValidityDate(selectTime, isSameDay)
    }

    /**
     * With no stored dates, the caller's isSameDay decides. Otherwise selectTime must lie between
     * the first date and the last date plus one day in milliseconds, both ends inclusive, e.g.
     * dates [1000, 5000] accept 1000 up to 86405000.
     */
    private fun isValidityDate(selectTime: Long, isSameDay: Boolean): Boolean {
        var validity = false
        try {
            if (validityDates.isEmpty()) {
                return isSameDay
            }
            val startTime = validityDates.first()
            val endTime = validityDates.last() + 86400000
            validity = startTime <= selectTime && selectTime <= endTime
            Logger2.i(
                "CalendarGarsatiaTAG",
                "isValidityDates, start:$startTime,endTime:$endTime,selectTime:$selectTime, validity:$validity"
            )
        } catch (e: Throwable) {
            validity = false
        }
        return validity
    }

    /**
     * Installs the listener that answers every message from this card view. Each reply reuses the
     * incoming code, and type is the card id used for date-change subscriptions; touch decides the
     * value reported for getCardType.
     */
    private fun registerCardCallBack(type: Int, instantCardView: InstantCardView, touch: Boolean) {
        Logger2.i("CalendarCreateCardTAG", "registerCardCallBack:$instantCardView")
        instantCardView.setInstantCallback(object : InstantCardCallback {
            override fun onMessage(code: Int, data: String) {
                // The payload is JSON whose data field is itself a JSON string holding the request
                // parameters. Any parse failure yields null, which matches no action and falls to
                // the final branch that replies with code 201.
                val cardRequestData: CardRequestParam? = try {
                    gson.fromJson(data, CardRequestData::class.java).let {
                        gson.fromJson(it.data, CardRequestParam::class.java)
                    }
                } catch (e: Throwable) {
                    Logger2.e("CalendarGarsatiaTAG", "registerCardMessageCallback, onMessage error=$e")
                    null
                }
                Logger2.i("CalendarGarsatiaTAG", "registerCardCallBack, code $code action ${cardRequestData?.action}  data $data, requestParams:$cardRequestData")
                when (cardRequestData?.action) {
                    "getYellowCardData" -> {
                        callbacks["default"]?.let { handler ->
                            handler.handle("getYellowCardData") { result ->
                                Logger2.i("CardManager", "registerCardCallBack, getYellowCardData $result")
                                val yellowCardReplyType = YellowCardReplyType(transId = cardRequestData.transId)
                                val yellowCardResult = result as? YellowCardResult

                                // Traced cases: no content but a time gives 400, content "-1011"
                                // gives 203, anything else gives 200. A result that is not a
                                // YellowCardResult has neither content nor time, so it reaches the
                                // 200 branch with null data.
                                if (yellowCardResult?.content == null && yellowCardResult?.time != null) {
                                    yellowCardReplyType.code = 400
                                    yellowCardReplyType.cardData = null
                                } else if (yellowCardResult?.content == "-1011") {
                                    yellowCardReplyType.code = 203
                                    yellowCardReplyType.cardData = null
                                } else {
                                    yellowCardReplyType.code = 200
                                    yellowCardReplyType.cardData = yellowCardResult?.content
                                    yellowCardReplyType.timestamp = yellowCardResult?.time
                                }
                                val yellowCardResultDataStr = gson.toJson(yellowCardReplyType)
                                instantCardView.replyMessage(code, yellowCardResultDataStr)
                            }
                        }
                    }

                    "getHoroscopeData" -> {
                        callbacks["default"]?.let {
                            it.handle("getHoroscopeData") { result ->
                                Logger2.i("CardManager", "registerCardCallBack, getHoroscopeData $result")
                                val horoScopeCardReplyType = HoroScopeCardReplyType(transId = cardRequestData.transId)
                                // Same code scheme as the yellow card: null result gives 400, the
                                // string "-1011" gives 203, otherwise 200 with the stored default
                                // constellation as the index; a non-string result leaves cardData
                                // null.
                                if (result == null) {
                                    horoScopeCardReplyType.code = 400
                                    horoScopeCardReplyType.cardData = null
                                } else if (result == "-1011") {
                                    horoScopeCardReplyType.code = 203
                                    horoScopeCardReplyType.cardData = null
                                } else {
                                    horoScopeCardReplyType.code = 200
                                    horoScopeCardReplyType.horoscopeIndex = CalendarPreferences.instance.defaultConstellation
                                    horoScopeCardReplyType.cardData = result as? String
                                }
                                val horoScopeResultDataStr = gson.toJson(horoScopeCardReplyType)
                                instantCardView.replyMessage(code, horoScopeResultDataStr)
                            }
                        }
                    }

                    "getHistoryTodayData" -> {
                        callbacks["default"]?.let {
                            it.handle("getHistoryTodayData") { result ->
                                Logger2.i("CardManager", "registerCardCallBack, getHistoryTodayData $result")
                                val historyTodayCardReplyType = HistoryTodayCardReplyType(transId = cardRequestData.transId)
                                // Only two outcomes here: null gives 400, anything else 200, with
                                // null data when the result is not a string.
                                if (result == null) {
                                    historyTodayCardReplyType.code = 400
                                    historyTodayCardReplyType.cardData = null
                                } else {
                                    historyTodayCardReplyType.code = 200
                                    historyTodayCardReplyType.cardData = result as? String
                                }
                                val historyTodayResultDataStr = gson.toJson(historyTodayCardReplyType)
                                instantCardView.replyMessage(code, historyTodayResultDataStr)
                            }
                        }
                    }

                    "setValidityDate" -> {
                        Logger2.i("CalendarGarsatiaTAG", "validityDates size:${cardRequestData.validityDates?.size}")
                        // The stored dates are replaced only when the request carries a list; a
                        // null list leaves the previous dates in place, while an empty list leaves
                        // them cleared.
                        cardRequestData.validityDates?.let {
                            try {
                                validityDates.clear()
                                if (it.isNotEmpty()) {
                                    // Lists of five or more drop their last four entries, e.g.
                                    // seven dates keep the first three; lists of one to four keep
                                    // only the first date.
                                    if (it.size >= 5) {
                                        val subList = it.subList(0, it.size - 4)
                                        for (child in subList) {
                                            Logger2.i("CalendarGarsatiaTAG", "registerCardCallBack, child:$child")
                                            validityDates.add(child)
                                        }
                                    } else {
                                        validityDates.add(it.first())
                                    }
                                }
                            } catch (e: Throwable) {
                                Logger2.e("CalendarGarsatiaTAG", "registerCardCallBack, validityDates size error:${e.message}")
                            }
                        }
                        // The acknowledgement with code 200 is sent only once the default handler
                        // calls back, whatever result it passes.
                        callbacks["default"]?.let {
                            it.handle("setValidityDate") { result: Any? ->
                                Logger2.i("CalendarGarsatiaTAG", "registerCardCallBack, deal get weather data:$result")
                                val cardNormal = CardNormal(200, cardRequestData.transId)
                                val cardNormalDataStr = gson.toJson(cardNormal)
                                instantCardView.replyMessage(code, cardNormalDataStr)
                            }
                        }
                    }

                    "getDate" -> {
                        callbacks["default"]?.let {
                            it.handle("calendarTime") { result: Any? ->
                                Logger2.i("CardManager", "registerCardCallBack, CalendarTime $result")
                                // No reply is sent when the handler returns something other than a
                                // CalendarTime.
                                if (result is CalendarTime) {
                                    val resultStr = gson.toJson(result.castToCardReplyTime())
                                    instantCardView.replyMessage(code, resultStr)
                                }
                            }
                        }
                    }

                    "getCardType" -> {
                        // Reports 2 for cards created with touch and 1 otherwise, without asking
                        // any handler.
                        val cardTypeReplyStr = gson.toJson(
                            CardReplyType(
                                200,
                                if (touch) 2 else 1,
                                cardRequestData.transId
                            )
                        )
                        Logger2.i("CalendarGarsatiaTAG", "deal get card type result:$cardTypeReplyStr")
                        instantCardView.replyMessage(code, cardTypeReplyStr)
                    }

                    "getWeatherServiceStatus" -> {
                        // Answered directly from preferences: "agree" when the user accepted the
                        // weather service, else "reject".
                        val status = if (CalendarPreferences.instance.agreeWeatherService) "agree" else "reject"
                        Logger2.i("CardManager", "registerCardCallBack, getWeatherServiceStatus: $status")
                        val cardWeatherServiceStatusReplyStr = gson.toJson(
                            CardReplyWeatherServiceStatus(200, status, cardRequestData.transId)
                        )
                        instantCardView.replyMessage(code, cardWeatherServiceStatusReplyStr)
                    }

                    "getLocation" -> {
                        callbacks["default"]?.let {
                            it.handle("getLocation") { result: Any? ->
                                if (result is CalendarLatLonModel) {
                                    val replyLatLon = CalendarReplyLatLon(locationKey = result.locationKey, transId = cardRequestData.transId)
                                    if (result.locationKey == null) {
                                        replyLatLon.code = 400
                                    }
                                    val resultStr = gson.toJson(replyLatLon)
                                    Logger2.i("CalendarGarsatiaTAG", "registerCardCallBack, deal get location result:$resultStr")
                                    instantCardView.replyMessage(code, resultStr)
                                }
                            }
                        }
                    }

                    "getShowDialog" -> {
                        callbacks["default"]?.let {
                            it.handle("getShowDialog") { result: Any? ->
                                Logger2.i("CardManager", "registerCardCallBack, getShowDialog result = $result")
                                // The handler's own reply object is sent after its transId is
                                // overwritten with this request's, so the same object is modified
                                // in place.
                                if (result is CardReplyWeatherServiceStatus) {
                                    result.transId = cardRequestData.transId
                                    val resultDataStr = gson.toJson(result)
                                    instantCardView.replyMessage(code, resultDataStr)
                                }
                            }
                        }
                    }

                    "subDateChange" -> {
                        callbacks["default"]?.let {
                            // The card gets the current time first, then is recorded under
                            // "subDateChange" with its card id so later dispatchData calls reach
                            // it. Both happen only inside the handler callback, so without a
                            // default handler the card is neither answered nor subscribed.
                            it.handle("calendarTime") { result: Any? ->
                                Logger2.i("CardManager", "registerCardCallBack, CalendarTime $result")
                                if (result is CalendarTime) {
                                    val resultStr = gson.toJson(result.castToCardReplyTime())
                                    instantCardView.replyMessage(code, resultStr)
                                }
                                subscribeCard("subDateChange", type, cardRequestData, instantCardView)
                            }
                        }
                    }

                    "unSubDateChange" -> {
                        // The default CardReplyTime reply is sent before the card is removed from
                        // its mapped subscription list, and no handler is involved.
                        val timeReplyStr = gson.toJson(CardReplyTime())
                        instantCardView.replyMessage(code, timeReplyStr)
                        unsubscribeCard("unSubDateChange", type, cardRequestData, instantCardView)
                    }

                    else -> {
                        // Reached by unknown actions and by messages that failed to parse; the
                        // card is told with code 201.
                        val resultStr = gson.toJson(CardReplyTime(201))
                        instantCardView.replyMessage(code, resultStr)
                    }
                }
            }
        })
    }
}
