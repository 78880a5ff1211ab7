/*
 * Serves several widget card services from one SeedlingCardWidgetProvider: car event cards, a
 * month desk card, and the birthday, anniversary, countdown and holiday countdown cards. Lifecycle
 * callbacks such as onCardCreate, onShow, onUpdateData and onCardObserve route each card by
 * serviceId through refreshData to a loader. Every loader ends in sendJsonToCard or updateData,
 * which push a JSON model together with a page id chosen by setCardOptions or fixed by a constant.
 * onShow caches shown cards in cacheMap and registers the receivers or content observers that the
 * card kind needs, and those callbacks later scan cacheMap by service-id prefix to reload. Local
 * broadcasts about edited or deleted events and closed subscriptions are handled on IO by the
 * deal* methods, which look up the affected card entities in the card DAO and resend either the
 * next event or an empty no-event card.
 */
package com.android.calendar.seedling

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.ContentObserver
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.text.format.DateUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.android.calendar.card.CalendarCardDataHelper
import com.android.calendar.seedling.countdowncard.CountdownCardHelper
import com.android.calendar.seedling.countdowncard.CountdownCardUtils
import com.android.calendar.seedling.countdowncard.CountdownSeedlingModel
import com.android.calendar.seedling.countdowncard.IntelligentDataEx
import com.android.calendar.seedling.deskcardmonth.DeskCardHelper
import com.coloros.calendar.app.app.CustomBaseApplication
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.app.event.eventcard.CardCountDownHelper
import com.coloros.calendar.app.event.eventcard.CardType
import com.coloros.calendar.app.event.eventcard.dao.CardCountdownDatabase
import com.coloros.calendar.app.home.statement.StatementBottomSheetFragment
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus
import com.coloros.calendar.foundation.databasedaolib.entities.EventEntity.EditType
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.utils.CalendarUtils2
import com.coloros.calendar.utils.IntentExtras
import com.google.gson.Gson
import com.oplus.calendar.R
import com.oplus.pantanal.seedling.SeedlingCardWidgetProvider
import com.oplus.pantanal.seedling.bean.SeedlingCard
import com.oplus.pantanal.seedling.intelligent.IntelligentData
import com.oplus.pantanal.seedling.update.SeedlingCardOptions
import com.oplus.pantanal.seedling.util.SeedlingTool
import app.countdown.CardCountDownEntity
import log.Logger2 as Logger
import app.system.PermissionUtils
import repository.CalendarRepository as CalendarRepository2
import app.report.CountDownCardReporter
import calendar.settings.CalendarPreferences
import app.util.AppContextHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.util.Calendar
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingQueue

/**
 * One provider instance answers for every card service listed in the companion, and each callback
 * branches on the card's serviceId. Adding a service therefore means extending refreshData,
 * registerCardReceiver and, for countdown-style cards, the serviceId checks in sendJsonToCard and
 * onCardCreate.
 */
@SuppressLint("CommitPrefEdits", "ApplySharedPref")
class CarEventCardProvider : SeedlingCardWidgetProvider() {
    /**
     * Companion state is shared by all provider instances in the process, unlike cacheMap,
     * cardDataMap and the registration flags, which belong to one instance.
     */
    companion object {
        private const val TAG = "CarEventCardProvider"

        /**
         * 一半时间的长度
         */
        private const val HALF_DAY_TIME_MILLIS = DateUtils.DAY_IN_MILLIS / 2

        private const val TIME_OUT = 6000L

        private const val PARAMS_SERVICE = "serviceId"
        private const val PARAMS_EVENT_CODE = 50001
        private const val PARAMS_EVENT = "CARD_CANCEL"
        /**
         * Keys of the JSON body built by buildNoPermissionData and shown on PERMISSION_PAGE.
         */
        private const val PARAMS_PERMISSION = "permission"
        private const val PARAMS_PERMISSION_DATE = "date"
        private const val PARAMS_PERMISSION_WEEK = "week"

        /**
         * Page ids for countdown-style cards. setCardOptions picks the index, underline or ticket
         * page from the stored style, and sendJsonToCard may swap the index or contacts page for
         * its today variant. updateCountdownEmptyCard and refreshCountdownCardByServiceId force
         * the no-event or no-permission page.
         */
        private const val PAGE_INDEX = "pages/index"
        private const val PAGE_INDEX_TODAY = "pages/index_today"
        private const val PAGE_INDEX_CONTACTS = "pages/index_contacts"
        private const val PAGE_INDEX_CONTACTS_TODAY = "pages/index_contacts_today"
        private const val PAGE_INDEX_NO_EVENT = "pages/index_no_event"
        private const val PAGE_INDEX_UNDERLINE = "pages/index_underline"
        private const val PAGE_INDEX_CONTACTS_UNDERLINE = "pages/index_contacts_underline"
        private const val PAGE_INDEX_CONTACTS_TICKET_WHITE = "pages/index_ticket_white"
        private const val PAGE_INDEX_CONTACTS_TICKET_WHITE_CONTACTS = "pages/index_ticket_white_contacts"
        private const val PAGE_INDEX_CONTACTS_TICKET_BLACK = "pages/index_ticket_black"
        private const val PAGE_INDEX_CONTACTS_TICKET_BLACK_CONTACTS = "pages/index_ticket_black_contacts"
        private const val PAGE_INDEX_NO_PERMISSION = "pages/index_no_permission"

        private const val PERMISSION_PAGE = "pages/noPermission"

        /**
         * Key in the countdown model JSON whose text sendJsonToCard compares with the localized
         * today string.
         */
        private const val TODAY_JSON_TAG = "dayNumber"

        /**
         * Settings.System key holding a count of holiday cards. onCardCreate adds one for each
         * non-recommended holiday card, and onDestroy subtracts one without going below zero.
         */
        private const val HOLIDAY_COUNTDOWN_CARD_COUNT = "holiday_countdown_card_count"

        // contacts birthday anniversary parse
        private const val CONTACTS_FROM = "contacts"
        private const val CONTACTS_ANNIVERSARY_TYPE = "1"
        private const val CONTACTS_BIRTHDAY_TYPE = "3"
        private const val PARAMS_KEY_NEW_ID_MAP = "newContactsId"
        private const val PARAMS_KEY_NEW_CONTACTS_MAP = "newContacts"
        private const val PARAMS_KEY_EVENT_ID = "originEventId"

        /**
         * Extra names read from local broadcast intents by the deal* handlers.
         */
        const val IS_LOCAL_CALENDAR = "is_local_calendar"
        const val EVENT_ID: String = "event_id"
        const val IS_COUNTDOWN: String = "is_countdown"
        const val EVENT_TYPE: String = "event_type"
        const val INSTANCE_TIME = "instance_time"
        const val EVENT_CODE: Int = 20104
        const val DELETE_TYPE: String = "delete_type"

        private const val COUNT_DOWN_EVENT_TYPE = 3

        /**
         * Service ids are routing keys in refreshData, registerCardReceiver, getDataToJson and
         * sendJsonToCard, and they form the leading part of every cacheMap key.
         */
        const val BIRTHDAY_EVENT_CARD_SERVICE_ID = "536877063"
        const val ANNIVERSARY_EVENT_CARD_SERVICE_ID = "536877064"
        const val COUNTDOWN_EVENT_CARD_SERVICE_ID = "536877065"
        private const val HOLIDAY_EVENT_CARD_SERVICE_ID = "536877066"

        private const val CAR_EVENT_CARD_SERVICE_ID = "536873088"

        // 月卡服务id
        private const val MONTH_DESK_CARD_SERVICE_ID = "536875395"

        /**
         * Local broadcast actions that registerCountdownCardReceiver subscribes to. Each delivery
         * is passed to handleLocalBroadcast on the IO dispatcher.
         */
        const val ACTION_DELETE_COUNTDOWN_EVENT = "action_delete_countdown_event"
        const val ACTION_DELETE_COUNTDOWN_EVENTS = "action_delete_countdown_events"
        const val ACTION_MODIFY_COUNTDOWN_EVENT = "action_modify_countdown_event"
        const val ACTION_CLEAR_CALENDAR_PROVIDER = "action_clear_calendar_provider"
        const val ACTION_NOTIFY_EVENT_REMINDER = "action_notify_event_reminder"
        const val ACTION_BIRTHDAY_SWITCH_CLOSE = "action_birthday_switch_close"
        const val ACTION_HOLIDAY_SWITCH_CLOSE = "action_holiday_switch_close"
        const val ACTION_ALL_SUBSCRIBE_SWITCH_CLOSE = "action_all_subscribe_switch_close"
        const val ACTION_UPDATE_CONTACTS = "action_update_card_contacts"
        const val ACTION_DELETE_CONTACTS = "action_delete_card_contacts"
        const val ACTION_UPDATE_CARD_INFO = "com.coloros.calendar.UPDATE_CARD_INFO"
        const val URI_PREFIX = "nativeapp://"

        const val ALMANAC_CARD_SUBSCRIBE = "almanac_card_subscribe"
        const val ALMANAC_SUB_STATUS = "almanac_sub_status"

        /**
         * While this is true, onCardCreate puts newly created, non-recommended countdown-style
         * cards into cardQueue. getSeedlingCard sets it back to false once its wait ends.
         */
        @Volatile
        var isAddQueueFlag = false
        /**
         * The queue is created without a capacity, so put in onCardCreate does not block the
         * caller.
         */
        internal val cardQueue = LinkedBlockingQueue<SeedlingCard>()
        /**
         * Last JSON string pushed to each month desk card, keyed like cacheMap. loadMonthDeskData
         * skips a push when the new string is equal. onCardCreate and removeCacheData drop the
         * entry, so the next load always sends.
         */
        private var cacheJsonMap: ConcurrentHashMap<String, String> = ConcurrentHashMap()

        /**
         * Resolved on first use from the application instance. Kotlin's default synchronized lazy
         * mode makes concurrent first calls from IO coroutines share one DAO.
         */
        internal val roomDao by lazy {
            CardCountdownDatabase.getInstance(OPlusCalendarApplication.getApplicationInstance()).cardDao()
        }

        internal val calendarProviderDao by lazy {
            CalendarRepository2.getInstance()
        }

        /**
         * 等待获取 seedling card 后重置入队标记
         * @return SeedlingCard?
         */
        suspend fun getSeedlingCard(): SeedlingCard? {
            // Waits on the IO dispatcher for deferredSeedlingCardWithTimeout, then clears isAddQueueFlag.
            val deferrable = CoroutineScope(Dispatchers.IO).async {
                deferredSeedlingCardWithTimeout()
            }
            val card = deferrable.await()
            Logger.debug(TAG, "getSeedlingCard card = $card")
            // The flag is reset after the await rather than before it, so onCardCreate keeps
            // queuing cards for the whole wait.
            isAddQueueFlag = false
            return card
        }

        /**
         * 更新黄历订阅状态
         */
        fun updateAlmanacSubStatus(status: Boolean) {
            // The subscription state is stored in two places: the app preference, and a
            // Settings.System integer that is 1 for subscribed and 0 otherwise.
            CalendarPreferences.getInstance().isAlmanacSubscribed = status
            Settings.System.putInt(
                AppContextHolder.getAppContext().contentResolver,
                ALMANAC_SUB_STATUS,
                if (status) 1 else 0
            )
        }

    }

    /**
     * Cards seen in onShow, keyed by serviceId + cardId + cardIndex. Observers and receivers walk
     * this map and select one service by key prefix, and onDestroy removes entries through
     * removeCacheData.
     */
    private var cacheMap: ConcurrentHashMap<String, SeedlingCard> = ConcurrentHashMap()
    /**
     * Keeps registerObserver from registering mObserver twice. onHide clears it for the car card,
     * and unRegisterObserver reads it before unregistering.
     */
    private var mIsEventsObserverRegistered = false
    private var mIsRegisteredCountdownEventsObserver = false

    /**
     * Set on the first registerCountdownCardReceiver call and never cleared in this class. The
     * local receiver is therefore registered once per instance, however many of onCreate,
     * onCardCreate and onShow run.
     */
    @Volatile
    private var registerDeleteEvent: Boolean = false;

    /**
     * Entries are keyed by a millisecond timestamp. onHide drops every entry whose key is earlier
     * than the current time.
     */
    internal var cardDataMap: ConcurrentHashMap<Long, SeedlingCard> = ConcurrentHashMap()

    private var monthChangeReceiverRegistered = false

    private val localBroadcastManager by lazy {
        LocalBroadcastManager.getInstance(CustomBaseApplication.getApplication())
    }

    /**
     * Handler() binds to the Looper of the thread that constructs the provider, so onChange runs
     * on that thread.
     */
    private val mObserver = object : ContentObserver(Handler()) {
        // Returning true also delivers change notifications that this process itself triggers.
        override fun deliverSelfNotifications(): Boolean {
            return true
        }

        // Any change under the registered event or calendar URIs reloads every cached car card.
        // The uri is only logged, so a single change triggers a full reload for each car card.
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            Logger.debug(TAG, "CalendarCardProvider mObserver onChange:$uri")
            for (entry in cacheMap.entries) {
                val key = entry.key
                if (key.startsWith(CAR_EVENT_CARD_SERVICE_ID)) {
                    val card = entry.value
                    context?.let {
                        loadCarData(card, it)
                    }
                }
            }
        }
    }

    /**
     * registerReceiver adds this receiver both to the system and to LocalBroadcastManager, so the
     * policy-accept action can arrive from either source.
     */
    private var mTimeUpdateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val action = intent?.action ?: return
            if (action.isEmpty()) {
                return
            }
            // ACTION_TIME_CHANGED is in the filter but falls through here. Only the minute tick
            // and policy acceptance reload car cards, or send the metis message while the
            // statement is pending.
            if (action == Intent.ACTION_TIME_TICK ||
                action == "com.oplus.calendar.policy.ACTION_ACCEPT_POLICY"
            ) {
                Logger.debug(TAG, "time is update:$action")
                if (context != null) {
                    // While the statement waits to be agreed, a metis message is sent instead of
                    // reloading the cached car cards locally.
                    if (StatementBottomSheetFragment.needShowStatement()) {
                        sendMsgToMetis(context)
                    } else {
                        for (entry in cacheMap.entries) {
                            val key = entry.key
                            if (key.startsWith(CAR_EVENT_CARD_SERVICE_ID)) {
                                val card = entry.value
                                loadCarData(card, context)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Registered for countdown-style cards; a date rollover is handed to onDateChanged.
     */
    private var mDateChangeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent ?: return
            val action = intent.action
            if (action == null || action.isEmpty()) return
            if (action == Intent.ACTION_DATE_CHANGED) {
                Logger.debug(TAG, " ACTION_DATE_CHANGED")
                // onDateChanged runs on IO, off the main thread that delivers broadcasts.
                CoroutineScope(Dispatchers.IO).launch {
                    this@CarEventCardProvider.onDateChanged()
                }
            }
        }
    }

    /**
     * Every action in the filter built by registerCountdownCardReceiver ends here. Routing by
     * action happens inside handleLocalBroadcast, off the thread that delivers the broadcast.
     */
    private val localBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            CoroutineScope(Dispatchers.IO).launch {
                this@CarEventCardProvider.handleLocalBroadcast(intent, context)
            }
        }
    }

    /**
     * Reloads every cached month desk card when the date or time zone changes, or when the custom
     * month action arrives.
     */
    private var monthChangeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent ?: return
            val action = intent.action
            Logger.debug(TAG, "monthChangeReceiver receiver action is :$action")
            if (action.isNullOrEmpty()) {
                return
            }
            val safetyContext = context ?: run {
                Logger.debug(TAG, "monthChangeReceiver context is null")
                return
            }
            // CONNECTIVITY_ACTION is in this receiver's filter but not in this list, so network
            // changes are logged and otherwise ignored.
            val monthChangeAction = listOf(
                Intent.ACTION_TIMEZONE_CHANGED,
                "com.ralrazo.action.MONTH_DESK_CARD",
                Intent.ACTION_DATE_CHANGED,
            )
            when (action) {
                in monthChangeAction -> {
                    refreshMonthCardData(safetyContext)
                }
            }
        }
    }

    /**
     * The first card object stored for a key wins. A later onShow with the same serviceId, cardId
     * and cardIndex leaves the cached object unchanged.
     */
    private fun addCacheCard(card: SeedlingCard) {
        val key = card.serviceId + card.cardId + card.cardIndex
        if (!cacheMap.containsKey(key)) {
            cacheMap[key] = card
        }
    }

    /**
     * The launched coroutine runs checkCountdownCardEvents on IO and the caller returns at once;
     * the context argument is not used.
     */
    private fun checkCountdownCard(context: Context, card: SeedlingCard, showTime: Long = -1) {
        CoroutineScope(Dispatchers.IO).launch {
            this@CarEventCardProvider.checkCountdownCardEvents(card, showTime)
        }
    }

    /**
     * 类型转换
     */
    internal fun convertCountDownType(type: Int): Int {
        // Maps 1, 2 and 3 to the birthday, anniversary and countdown edit types. Any other value,
        // such as 0 or 7, also yields COUNTDOWN.
        return when (type) {
            1 -> EditType.BIRTHDAY.value // 生日
            2 -> EditType.ANNIVERSARY.value // 周年纪念日
            3 -> EditType.COUNTDOWN.value// 自定义类型
            else -> EditType.COUNTDOWN.value
        }
    }

    /**
     * 处理切换卡片的删除事件
     * @param intent Intent
     */
    internal suspend fun dealCountdownCardEventDelete(intent: Intent) {
        // A missing extra gives eventId -1 and eventType GENERAL. GENERAL falls through to the
        // birthday service below.
        val eventId = IntentExtras.getLongExtra(intent, EVENT_ID, -1)
        val eventType = IntentExtras.getIntExtra(intent, EVENT_TYPE, EditType.GENERAL.value)
        Logger.debug(TAG, " dealCountdownCardEventDelete eventId = " + eventId + ", eventType = " + eventType)
        var serviceId: String = BIRTHDAY_EVENT_CARD_SERVICE_ID
        // One options object serves every card in the loops. setCardOptions runs before each send,
        // so a pageId left by the previous card is overwritten, including a today page set by
        // sendJsonToCard.
        val cardOption = SeedlingCardOptions()
        try {
            if (eventType == EditType.COUNTDOWN.value) {
                serviceId = COUNTDOWN_EVENT_CARD_SERVICE_ID
                // Countdown events take their own path: the next countdown event replaces the
                // deleted one, and entities with a blank seedlingCardId are skipped.
                val countdownCards = roomDao.queryByServiceAndEventId(serviceId, eventId) ?: return
                for (cardEntity in countdownCards) {
                    if (cardEntity.seedlingCardId.isNullOrEmpty()) {
                        continue
                    }
                    val card = SeedlingCard.build(cardEntity.seedlingCardId)
                    val nextData = CountdownCardHelper.findNextCountdownEvent(
                        CustomBaseApplication.getApplication(),
                        cardEntity
                    )
                    // With no next event, the card switches to the no-event page and its stored
                    // entity is replaced by an empty one.
                    if (nextData == null) {
                        updateCountdownEmptyCard(card, cardEntity)
                        continue
                    }
                    val json = getDataToJson(nextData, SeedlingCard.build(cardEntity.seedlingCardId))
                    setCardOptions(cardEntity, cardOption)
                    sendJsonToCard(card, json, cardOption)
                }
                return
            }
            // Anniversary uses its own service. Every other non-countdown type, birthday included,
            // keeps the birthday service.
            if (eventType == EditType.ANNIVERSARY.value) {
                serviceId = ANNIVERSARY_EVENT_CARD_SERVICE_ID
            }
            val eventCards = roomDao.queryByServiceAndEventId(serviceId, eventId)
            Logger.debug(TAG, "serviceId = " + serviceId + ", eventId = " + eventId + ", eventCards = " + eventCards)
            if (eventCards == null) {
                return
            }
            for (cardEntity in eventCards) {
                val card = SeedlingCard.build(cardEntity.seedlingCardId)
                // Birthday and anniversary cards use findNextRepeatEvent, while countdown cards
                // above use findNextCountdownEvent.
                val nextData =
                    CountdownCardHelper.findNextRepeatEvent(CustomBaseApplication.getApplication(), cardEntity)
                Logger.debug(TAG, "nextData = $nextData")
                if (nextData == null) {
                    updateCountdownEmptyCard(card, cardEntity)
                } else {
                    val json = getDataToJson(nextData, SeedlingCard.build(cardEntity.seedlingCardId))
                    setCardOptions(cardEntity, cardOption)
                    sendJsonToCard(card, json, cardOption)
                }
            }
        } catch (e: Throwable) {
            // A failure from the DAO or from building a card's JSON ends the whole loop, so the
            // remaining cards are not updated.
            Logger.error(TAG, "dealCountdownCardEventDelete error, " + e.message)
        }
    }

    /**
     * 处理切换卡片的修改事件
     * @param intent Intent
     */
    internal suspend fun dealCountdownCardEventModify(intent: Intent) {
        Logger.debug(TAG, " dealCountdownCardEventModify")
        val eventId = IntentExtras.getLongExtra(intent, EVENT_ID, -1)
        val eventType = IntentExtras.getIntExtra(intent, EVENT_TYPE, EditType.GENERAL.value)
        IntentExtras.getBooleanExtra(intent, IS_COUNTDOWN, false)

        // The event type picks the service, and unknown types fall back to birthday, as in the
        // delete handler.
        val serviceId: String = when (eventType) {
            EditType.BIRTHDAY.value -> BIRTHDAY_EVENT_CARD_SERVICE_ID
            EditType.COUNTDOWN.value -> COUNTDOWN_EVENT_CARD_SERVICE_ID
            EditType.ANNIVERSARY.value -> ANNIVERSARY_EVENT_CARD_SERVICE_ID
            else -> BIRTHDAY_EVENT_CARD_SERVICE_ID
        }
        // Only the DAO lookup is inside try. An exception thrown later in the loop, for example by
        // JSONObject on the Gson output, propagates to the caller of this suspend function.
        var eventCarList: List<CardCountDownEntity>?
        try {
            eventCarList = roomDao.queryByServiceAndEventId(serviceId, eventId)
        } catch (e: Throwable) {
            Logger.error(TAG, "findCountDownByEventId error, " + e.message)
            return
        }
        val cardOption = SeedlingCardOptions()
        if (eventCarList == null) {
            return
        }
        for (item in eventCarList) {
            // A null instance empties the card. Otherwise the instance goes through toDataModel
            // and parseCardEvent to build the model that is sent.
            val instance = CountdownCardHelper.findRecentInstanceById(item, true)
            val card = SeedlingCard.build(item.seedlingCardId)
            if (instance == null) {
                updateCountdownEmptyCard(card, item)
            } else {
                val gson = Gson()
                // When the provider has no context, or toDataModel returns null, that card is
                // skipped and the loop continues.
                val context = context ?: continue
                val countdownCardData = instance.toDataModel() ?: continue
                val countdownSeedlingModel = CountdownCardHelper.parseCardEvent(context, countdownCardData, instance)
                val updateJson = gson.toJson(countdownSeedlingModel)
                Logger.debug(TAG, "dealCountdownCardEventModify updateJson:$updateJson")
                setCardOptions(item, cardOption)
                sendJsonToCard(card, JSONObject(updateJson), cardOption)
            }
        }
    }

    /**
     * 处理切换删除多个卡片事件，支持事件类型
     */
    internal suspend fun dealCountdownCardEventsDelete(intent: Intent) {
        // eventIds and eventTypes are parallel arrays in which eventTypes[i] describes
        // eventIds[i], so eventTypes must be at least as long as eventIds.
        val eventIds = IntentExtras.getLongArrayExtra(intent, EVENT_ID)
        val eventTypes = IntentExtras.getIntArrayExtra(intent, EVENT_TYPE)
        Logger.debug(TAG, " dealCountdownCardEventsDelete eventId = $eventIds, eventType = $eventTypes")
        val countdownCardIds: MutableList<Long> = ArrayList()
        val birthdayCardIds: MutableList<Long> = ArrayList()
        val anniversaryCardIds: MutableList<Long> = ArrayList()
        eventIds ?: return
        if (eventIds.isEmpty() || eventTypes == null || eventTypes.isEmpty()) {
            return
        }
        // Example: ids [5, 8, 9] with types [COUNTDOWN, ANNIVERSARY, BIRTHDAY] put 5 in
        // countdownCardIds, 8 in anniversaryCardIds and 9 in birthdayCardIds. GENERAL or any other
        // type also lands in birthdayCardIds.
        for (i in eventIds.indices) {
            if (eventTypes[i] == EditType.COUNTDOWN.value) {
                countdownCardIds.add(eventIds[i])
            } else if (eventTypes[i] == EditType.ANNIVERSARY.value) {
                anniversaryCardIds.add(eventIds[i])
            } else {
                birthdayCardIds.add(eventIds[i])
            }
        }
        if (countdownCardIds.isNotEmpty()) {
            val cardOption = SeedlingCardOptions()
            try {
                // Joins the ids with commas and trims the final comma. For example, [5, 12]
                // becomes "5,12," and then "5,12", which is the selection passed to
                // queryByServiceAndSeedling.
                val removeIds = StringBuilder()
                if (countdownCardIds.isNotEmpty()) {
                    for (i in countdownCardIds.indices) {
                        removeIds.append(countdownCardIds[i])
                        removeIds.append(",")
                    }
                    val length = removeIds.length
                    removeIds.delete(length - 1, length)
                }
                val selection = removeIds.toString()
                val eventCards = roomDao.queryByServiceAndSeedling(COUNTDOWN_EVENT_CARD_SERVICE_ID, selection)
                // A null result returns from the whole method, so the anniversary and birthday
                // groups below are not processed either.
                if (eventCards == null) {
                    return
                }
                for (cardEntity in eventCards) {
                    val card = SeedlingCard.build(cardEntity.seedlingCardId)
                    val nextData = CountdownCardHelper.findNextCountdownEvent(
                        CustomBaseApplication.getApplication(),
                        cardEntity
                    )
                    if (nextData == null) {
                        updateCountdownEmptyCard(card, cardEntity)
                    } else {
                        val json = getDataToJson(nextData, SeedlingCard.build(cardEntity.seedlingCardId))
                        setCardOptions(cardEntity, cardOption)
                        sendJsonToCard(card, json, cardOption)
                    }
                }
            } catch (e: Throwable) {
                Logger.error(TAG, "dealCountdownCardEventDelete error, " + e.message)
            }
        }
        // Anniversary and birthday ids go to the private overload, which runs its own query per
        // service and uses findNextRepeatEvent.
        if (anniversaryCardIds.isNotEmpty()) {
            dealCountdownCardEventDelete(anniversaryCardIds, ANNIVERSARY_EVENT_CARD_SERVICE_ID)
        }
        if (birthdayCardIds.isNotEmpty()) {
            dealCountdownCardEventDelete(birthdayCardIds, BIRTHDAY_EVENT_CARD_SERVICE_ID)
        }
    }

    /**
     * 日程提醒通知处理：发现数据更新成功， 更新智能数据
     * @param intent Intent
     */
    internal fun dealEventNotification(intent: Intent) {
        try {
            // Ids below zero, including the -1 default for a missing extra, end the handler.
            val eventId = IntentExtras.getLongExtra(intent, EVENT_ID, -1)
            if (eventId < 0) {
                return
            }
            val event = calendarProviderDao.queryEvent(false, eventId)
            if (event != null) {
                // hasExtendedProperties is read as the event's edit type. Only birthday,
                // anniversary and countdown map to a CardType; any other value returns without
                // sending data.
                val eventType = event.hasExtendedProperties
                val type = when (eventType) {
                    EditType.BIRTHDAY.value -> {
                        CardType.BIRTHDAY
                    }

                    EditType.ANNIVERSARY.value -> {
                        CardType.ANNIVERSARY
                    }

                    EditType.COUNTDOWN.value -> {
                        CardType.COUNTDOWN
                    }

                    else -> {
                        return
                    }
                }
                // createData receives only the card type. The event id is used just for the lookup
                // and the log.
                var dataNew = IntelligentDataEx.createData(type)
                val application = OPlusCalendarApplication.getApplicationInstance()
                SeedlingTool.updateIntelligentData(application, dataNew)
                Logger.debug(TAG, "dealEventNotification eventId = " + eventId + " , eventType = " + eventType + ", data = " + dataNew)
            }

        } catch (e: Throwable) {
            Logger.error(TAG, "dealEventNotification error, " + e.message)
        }
    }

    /**
     * 处理取消订阅生日卡片
     */
    internal fun dealUnsubscribeBirthday() {
        try {
            // Only birthday and anniversary cards whose isContacts is true are emptied; entities
            // with isContacts false are left unchanged.
            val birthdayCards = roomDao.queryByService(BIRTHDAY_EVENT_CARD_SERVICE_ID)
            birthdayCards?.forEach { card ->
                if (card.isContacts) {
                    val seedlingCard = SeedlingCard.build(card.seedlingCardId)
                    updateCountdownEmptyCard(
                        seedlingCard, CardCountDownEntity.createEmpty(
                            card.serviceId, card.cardIndex,
                            card.seedlingCardId,
                            CountdownCardUtils.getCardType(seedlingCard.serviceId)
                        )
                    )
                }
            }
            val anniversaryCards = roomDao.queryByService(ANNIVERSARY_EVENT_CARD_SERVICE_ID)
            anniversaryCards?.forEach { card ->
                if (card.isContacts) {
                    val seedlingCard = SeedlingCard.build(card.seedlingCardId)
                    updateCountdownEmptyCard(
                        seedlingCard, CardCountDownEntity.createEmpty(
                            card.serviceId, card.cardIndex,
                            card.seedlingCardId,
                            CountdownCardUtils.getCardType(seedlingCard.serviceId)
                        )
                    )
                }
            }
        } catch (e: Throwable) {
            Logger.error(TAG, "dealUnsubscribeBirthday error, " + e.message)
        }
    }

    /**
     * 处理取消订阅节假日卡片
     */
    internal fun dealUnsubscribeHoliday() {
        try {
            // Every holiday card entity is emptied, whatever its source.
            val holidayCards = roomDao.queryByService(HOLIDAY_EVENT_CARD_SERVICE_ID)
            holidayCards?.forEach { card ->
                val seedlingCard = SeedlingCard.build(card.seedlingCardId)
                updateCountdownEmptyCard(
                    seedlingCard, CardCountDownEntity.createEmpty(
                        card.serviceId, card.cardIndex,
                        card.seedlingCardId,
                        CountdownCardUtils.getCardType(seedlingCard.serviceId)
                    )
                )
            }
        } catch (e: Throwable) {
            Logger.error(TAG, "dealUnsubscribeHoliday error, " + e.message)
        }
    }

    internal fun getDataToJson(data: CountdownSeedlingModel?, card: SeedlingCard): JSONObject {
        // 无日程的情况处理
        val countdownModel = if (data == null) {
            CountdownSeedlingModel().apply {
                serviceId = card.serviceId
                indexId = card.cardIndex
                noEvent = when (card.serviceId) {
                    BIRTHDAY_EVENT_CARD_SERVICE_ID -> AppContextHolder.getAppContext()
                        .getString(R.string.click_select_birthday)

                    ANNIVERSARY_EVENT_CARD_SERVICE_ID -> AppContextHolder.getAppContext()
                        .getString(R.string.click_select_anniversary)

                    COUNTDOWN_EVENT_CARD_SERVICE_ID -> AppContextHolder.getAppContext()
                        .getString(R.string.click_select_countdown_day)

                    HOLIDAY_EVENT_CARD_SERVICE_ID -> AppContextHolder.getAppContext()
                        .getString(R.string.click_select_holiday)

                    else -> AppContextHolder.getAppContext()
                        .getString(R.string.click_select_birthday)
                }
            }
        } else {
            data
        }
        // Serializing with Gson and reparsing gives a JSONObject keyed by the model's field names.
        // Gson leaves out fields that are null by default, so those keys are absent.
        val json = Gson().toJson(countdownModel)
        return JSONObject(json)
    }

    /**
     * 加载车机数据
     */
    private fun loadCarData(card: SeedlingCard, context: Context) {
        // When read-calendar permission is missing or the statement is still pending, the
        // permission page is shown through updateData directly, bypassing sendJsonToCard.
        try {
            if (!PermissionUtils.hasReadCalendarPermissionFor(context) || StatementBottomSheetFragment.needShowStatement()) {
                Logger.error(TAG, "loadCarData update no permission data")
                updateNoPermissionData(context, card)
                return
            }
            // Results arrive in a callback. A non-empty list is parsed and sent on PAGE_INDEX
            // through updateCardEventData. An empty list sends the metis message instead, and the
            // card itself is not updated.
            CalendarCardDataHelper.queryCarEventData { events ->
                Logger.debug(TAG, "queryCarData:$events")
                if (events.isNotEmpty()) {
                    val carData = CarEventParserHelper.parserCarEvent(context, events)
                    val json = Gson().toJson(carData)
                    Logger.debug(TAG, "updateJson:$json")
                    updateCardEventData(card, JSONObject(json))
                } else {
                    sendMsgToMetis(context)
                }
            }

        } catch (e: Throwable) {
            Logger.error(TAG, "loadCarData error:$e")
        }
    }

    /**
     * 异步加载倒计时类卡片数据
     */
    private fun loadCountdownCardData(context: Context, card: SeedlingCard, showTime: Long = -1) {
        // The inner withContext switches to the dispatcher that the coroutine already uses, so
        // loadCountdownCard simply runs on IO.
        CoroutineScope(Dispatchers.IO).launch {
            withContext(Dispatchers.IO) {
                loadCountdownCard(this@CarEventCardProvider, card, context, showTime)
            }
        }
    }

    @SuppressLint("VisibleForTests")
    private fun loadMonthDeskData(card: SeedlingCard, context: Context) {
        try {
            // Rebuilds the month data for the card's stored version on every call. It pushes only
            // when the JSON string differs from the last one sent for this key, and the cache is
            // written after the push.
            val key = card.serviceId + card.cardId + card.cardIndex
            val lastJson = cacheJsonMap.get(key)
            val cardVersion = CardCountDownHelper.getCardVersion(card.serviceId, card.cardIndex)
            val currentMonthJson = DeskCardHelper.createSeedlingData(context,cardVersion)
            Logger.debug(TAG, "current month json is :" + currentMonthJson + " cardVersion = " + cardVersion)
            if (lastJson != currentMonthJson) {
                updateCardEventData(card, JSONObject(currentMonthJson))
                cacheJsonMap[key] = currentMonthJson
            } else {
                Logger.debug(TAG, "The updated data is the same as the last data")
            }
        } catch (t: Throwable) {
            Logger.error(TAG, "loadMonthDeskData: ${t.message}")
        }
    }

    /**
     * 刷新所有的卡片
     */
    internal fun refreshAllCountdownCard() {
        Logger.debug(TAG, "refreshAllCountdownCard")
        val cardOption = SeedlingCardOptions()
        // Privacy state is checked once for the whole pass. If the statement is pending or
        // calendar permission is missing, every card gets the no-permission page.
        val noAgreePrivacy =
                StatementBottomSheetFragment.needShowStatement() || !PermissionUtils.hasCalendarPermission()
        // A null allCardCache means nothing to refresh. Each entry is rebuilt into a card from its
        // seedlingCardId.
        val cards = CountdownCardHelper.allCardCache
        if (cards == null) {
            Logger.debug(TAG, "refreshAllCountdownCard empty.")
            return
        }
        cards.forEach {
            refreshCountdownCardByServiceId(it.seedlingCardId, noAgreePrivacy, cardOption)
        }
    }

    /**
     * 实时刷新卡片
     * @param intent Intent?
     */
    internal fun refreshCountdownCardByIntent(intent: Intent?) {
        Logger.debug(TAG, "refreshCountdownCardByIntent")
        // Both extras are required. A null intent, a missing card_service_id or a card_index of -1
        // ends the call.
        val serviceId = intent?.let {
            IntentExtras.getStringExtra(it, "card_service_id")
        }
        val cardIndexId = intent?.let {
            IntentExtras.getIntExtra(it, "card_index", -1)
        } ?: -1
        if (serviceId == null || cardIndexId == -1) {
            return
        }
        try {
            // Only the first stored entity for that service and index is refreshed.
            val entity = roomDao.queryByServiceAndIndex(serviceId, cardIndexId)?.firstOrNull()
            if (entity == null) {
                return
            }
            val noAgreePrivacy =
                    StatementBottomSheetFragment.needShowStatement() || !PermissionUtils.hasCalendarPermission()
            refreshCountdownCardByServiceId(entity.seedlingCardId, noAgreePrivacy)
        }catch (t: Throwable) {
            Logger.error(TAG, "refreshCountdownCardByIntent error, " + t.message)
        }
    }

    private fun refreshCountdownCardByServiceId(seedlingCardId: String,
            noAgreePrivacy: Boolean, cardOption: SeedlingCardOptions? = null
    ) {
        Logger.debug(TAG, "refreshCountdownCardByServiceId")
        val card = SeedlingCard.build(seedlingCardId)
        // A caller-supplied options object is mutated in place. refreshAllCountdownCard shares one
        // object across cards, and each no-permission send sets pageId again before use.
        val option = cardOption ?: SeedlingCardOptions()
        if (noAgreePrivacy) {
            option.pageId = PAGE_INDEX_NO_PERMISSION
            // The no-permission page receives the same placeholder model used for cards without an
            // event.
            sendJsonToCard(card, getDataToJson(null, card), option)
            return
        }
        // With privacy agreed, the card is reloaded through refreshData using the application
        // context rather than the provider's context.
        refreshData(CustomBaseApplication.getApplication(), card)
    }

    internal fun refreshData(context: Context, card: SeedlingCard, showTime: Long = -1) {
        Logger.debug(TAG, "refreshData:$card")
        // Dispatch by service: the car and month loaders are called directly, and countdown-style
        // cards launch an IO coroutine. Unknown services are ignored. showTime defaults to -1, and
        // only onShow passes the current time.
        when (card.serviceId) {
            CAR_EVENT_CARD_SERVICE_ID -> {
                loadCarData(card, context)
            }

            BIRTHDAY_EVENT_CARD_SERVICE_ID, ANNIVERSARY_EVENT_CARD_SERVICE_ID,
            COUNTDOWN_EVENT_CARD_SERVICE_ID, HOLIDAY_EVENT_CARD_SERVICE_ID -> {
                loadCountdownCardData(context, card, showTime)
            }

            MONTH_DESK_CARD_SERVICE_ID -> {
                loadMonthDeskData(card, context)
            }

            else -> {

            }
        }
    }

    private fun refreshListData(context: Context, cards: List<SeedlingCard>) {
        for (card in cards) {
            refreshData(context, card)
        }
    }

    /**
     * 接收月卡换月广播后，更新月卡数据
     * @param context Context
     */
    private fun refreshMonthCardData(context: Context) {
        // Month desk cards are found by the serviceId prefix of their cacheMap key, so only cards
        // that onShow has cached are refreshed.
        Logger.debug(TAG, "monthChangeReceiver receiver action update data," + "map size is : ${cacheMap.size}")
        for (entry in cacheMap.entries) {
            val key = entry.key
            if (key.startsWith(MONTH_DESK_CARD_SERVICE_ID)) {
                val card = entry.value
                loadMonthDeskData(card, context)
            }
        }
    }

    private fun registerCardReceiver(context: Context, card: SeedlingCard) {
        // Each card kind gets its own listeners. Month cards get the month change receiver, car
        // cards get the calendar data observer plus time ticks, and countdown-style cards get the
        // date change receiver.
        when {
            card.serviceId == MONTH_DESK_CARD_SERVICE_ID -> {
                registerMonthChangeReceiver(context)
            }

            card.serviceId == CAR_EVENT_CARD_SERVICE_ID -> {
                registerObserver(context)
                registerReceiver(context)
            }

            card.serviceId == BIRTHDAY_EVENT_CARD_SERVICE_ID || card.serviceId == ANNIVERSARY_EVENT_CARD_SERVICE_ID ||
                    card.serviceId == COUNTDOWN_EVENT_CARD_SERVICE_ID || card.serviceId == HOLIDAY_EVENT_CARD_SERVICE_ID -> {
                // 注册换天广播
                registerDateChangeReceiver(context)
            }
        }
    }

    /**
     * 注册删除事件
     */
    private fun registerCountdownCardReceiver() {
        if (registerDeleteEvent) {
            return
        }
        registerDeleteEvent = true
        val filter = IntentFilter()
        filter.addAction(ACTION_DELETE_COUNTDOWN_EVENT)
        filter.addAction(ACTION_DELETE_COUNTDOWN_EVENTS)
        filter.addAction(ACTION_MODIFY_COUNTDOWN_EVENT)
        filter.addAction(ACTION_CLEAR_CALENDAR_PROVIDER)
        filter.addAction(ACTION_NOTIFY_EVENT_REMINDER)
        filter.addAction(ACTION_BIRTHDAY_SWITCH_CLOSE)
        filter.addAction(ACTION_HOLIDAY_SWITCH_CLOSE)
        filter.addAction(ACTION_ALL_SUBSCRIBE_SWITCH_CLOSE)
        filter.addAction(ACTION_UPDATE_CONTACTS)
        filter.addAction(ACTION_DELETE_CONTACTS)
        filter.addAction(ACTION_UPDATE_CARD_INFO)

        // Registered with LocalBroadcastManager, so only broadcasts sent through the app's own
        // LocalBroadcastManager reach this receiver.
        localBroadcastManager.registerReceiver(localBroadcastReceiver, filter)
        Logger.debug(TAG, "registerEventDelete")
    }

    private fun registerDateChangeReceiver(context: Context?) {
        Logger.debug(TAG, "registerReceiver:$context")
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_DATE_CHANGED)
        // With a broadcastPermission string, the system delivers only broadcasts from senders
        // holding that permission. RECEIVER_EXPORTED allows such senders from outside the app.
        context?.registerReceiver(
            mDateChangeReceiver, filter, "oppo.permission.OPPO_COMPONENT_SAFE", null, Context.RECEIVER_EXPORTED
        )
    }

    private fun registerEventObserver(context: Context) {
        // Watches the two event URIs with notifyForDescendants set. The flag is set only when
        // permission was present, so a call after permission is granted registers again.
        if (mIsRegisteredCountdownEventsObserver) {
            Logger.debug(TAG, "registerEventObserver is true, no need to register!")
            return
        }
        if (PermissionUtils.hasReadCalendarPermissionFor(context)) {
            context.contentResolver.registerContentObserver(
                CalendarContractOPlus.Events.getContentUri(true),
                true,
                mObserver
            )
            context.contentResolver.registerContentObserver(
                CalendarContractOPlus.Events.getContentUri(false),
                true,
                mObserver
            )
            mIsRegisteredCountdownEventsObserver = true
        }
    }

    private fun registerMonthChangeReceiver(context: Context) {
        Logger.debug(TAG, "registerMonthChangeReceiver:$context, $monthChangeReceiverRegistered")
        if (monthChangeReceiverRegistered) {
            return
        }
        // The same receiver is registered with the system under a sender permission and with
        // LocalBroadcastManager, so the custom month action can also be sent locally inside the
        // app.
        val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED)
        filter.addAction(Intent.ACTION_DATE_CHANGED)
        filter.addAction("com.ralrazo.action.MONTH_DESK_CARD")
        context.registerReceiver(
            monthChangeReceiver, filter, "oppo.permission.OPPO_COMPONENT_SAFE", null, Context.RECEIVER_EXPORTED
        )
        LocalBroadcastManager.getInstance(context).registerReceiver(monthChangeReceiver, filter)
        monthChangeReceiverRegistered = true
    }

    private fun registerObserver(context: Context) {
        if (mIsEventsObserverRegistered) {
            Logger.debug(
                TAG, "mIsEventsObserverRegistered is true, no need to register!"
            )
            return
        }
        // Without read-calendar permission nothing is registered and the flag stays false, so a
        // later onShow retries. With permission, the event and calendar URIs from both
        // getContentUri(true) and getContentUri(false) are watched, including descendants.
        if (PermissionUtils.hasReadCalendarPermissionFor(context)) {
            context.contentResolver.registerContentObserver(
                CalendarContractOPlus.Events.getContentUri(true),
                true,
                mObserver
            )
            context.contentResolver.registerContentObserver(
                CalendarContractOPlus.Events.getContentUri(false),
                true,
                mObserver
            )
            context.contentResolver.registerContentObserver(
                CalendarContractOPlus.Calendars.getContentUri(false),
                true,
                mObserver
            )
            context.contentResolver.registerContentObserver(
                CalendarContractOPlus.Calendars.getContentUri(true),
                true,
                mObserver
            )
            mIsEventsObserverRegistered = true
        }
    }

    private fun registerReceiver(context: Context?) {
        Logger.debug(TAG, "registerReceiver:$context")
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_TIME_TICK)
        filter.addAction(Intent.ACTION_TIME_CHANGED)
        filter.addAction("com.oplus.calendar.policy.ACTION_ACCEPT_POLICY")
        // The same receiver object is registered with the system and with LocalBroadcastManager,
        // and unRegisterReceiver removes it from both.
        context?.registerReceiver(
            mTimeUpdateReceiver, filter, "oppo.permission.OPPO_COMPONENT_SAFE", null, Context.RECEIVER_EXPORTED
        )
        context?.let {
            LocalBroadcastManager.getInstance(it).registerReceiver(mTimeUpdateReceiver, filter)
        }
    }

    private fun removeCacheData(context: Context, card: SeedlingCard) {
        // Uses the same key formula as addCacheCard and onCardCreate, so both the cached card and
        // the month JSON entry are dropped. The context argument is not used.
        val key = card.serviceId + card.cardId + card.cardIndex
        cacheMap.remove(key)
        cacheJsonMap.remove(key)
    }

    internal fun sendJsonToCard(seedlingCard: SeedlingCard, json: JSONObject, cardOption: SeedlingCardOptions) {
        try {
            // Nothing is sent when the provider has no context. For countdown-style cards, the
            // page may be switched before updateData.
            context ?: return
            if (seedlingCard.serviceId == BIRTHDAY_EVENT_CARD_SERVICE_ID ||
                seedlingCard.serviceId == ANNIVERSARY_EVENT_CARD_SERVICE_ID ||
                seedlingCard.serviceId == COUNTDOWN_EVENT_CARD_SERVICE_ID ||
                seedlingCard.serviceId == HOLIDAY_EVENT_CARD_SERVICE_ID
            ) {
                // 天数显示为“今天”时，切换到今天的页面
                val dayNumberStr = json.getString(TODAY_JSON_TAG)
                // getString above throws when the dayNumber key is absent; the catch then logs the
                // error and updateData is not called. A match with the localized today string
                // moves PAGE_INDEX to PAGE_INDEX_TODAY and PAGE_INDEX_CONTACTS to
                // PAGE_INDEX_CONTACTS_TODAY, while underline, ticket and no-event pages keep their
                // id.
                val todayTag = context!!.getString(R.string.today)
                if (cardOption.pageId == PAGE_INDEX) {
                    if (dayNumberStr == todayTag) {
                        cardOption.pageId = PAGE_INDEX_TODAY
                    }
                } else if (cardOption.pageId == PAGE_INDEX_CONTACTS) {
                    if (dayNumberStr == todayTag) {
                        cardOption.pageId = PAGE_INDEX_CONTACTS_TODAY
                    }
                }
            }
            Logger.debug(TAG, "sendJson:$seedlingCard, $json, $cardOption")
            // 按 cardOption 更新卡片数据
            updateData(seedlingCard, json, cardOption)
        } catch (e: Throwable) {
            Logger.error(TAG, "sendJsonToCard error:$e")
        }
    }

    /**
     * Sends intelligent data stamped with the current time, event code PARAMS_EVENT_CODE, event
     * name CARD_CANCEL and a body naming the car card service. It is used instead of a card update
     * when the car card has nothing to show, or when the statement is pending on a time update.
     */
    private fun sendMsgToMetis(context: Context) {
        val body = JSONObject()
        body.put(PARAMS_SERVICE, CAR_EVENT_CARD_SERVICE_ID)
        val intelligentData =
            IntelligentData(System.currentTimeMillis(), PARAMS_EVENT_CODE, PARAMS_EVENT, body)
        Logger.debug(TAG, "sendMsgToMetis")
        SeedlingTool.updateIntelligentData(context, intelligentData)
    }

    /**
     * 设置卡片模板
     * @param entity CardCountDownEntity?
     * @param options SeedlingCardOptions
     */
    internal fun setCardOptions(
        entity: CardCountDownEntity?,
        options: SeedlingCardOptions
    ) {
        // STYLE_UNDER_LINE gives an underline page. STYLE_TICKET gives a black ticket page for
        // BACKGROUND_TICKET_BLACK and a white one for any other background. Anything else,
        // including a null entity, gives the plain index page, and isContacts picks the contacts
        // variant in each case. Example: STYLE_TICKET with BACKGROUND_TICKET_BLACK and isContacts
        // true gives PAGE_INDEX_CONTACTS_TICKET_BLACK_CONTACTS.
        if (entity != null && entity.style == "STYLE_UNDER_LINE") {
            // 下划线 模板
            if (entity.isContacts) {
                options.pageId = PAGE_INDEX_CONTACTS_UNDERLINE;
            } else {
                options.pageId = PAGE_INDEX_UNDERLINE
            }
        } else if (entity != null && entity.style == "STYLE_TICKET") {
            // 厂牌 模板
            if (entity.background == "BACKGROUND_TICKET_BLACK") {
                if (entity.isContacts) {
                    options.pageId = PAGE_INDEX_CONTACTS_TICKET_BLACK_CONTACTS
                } else {
                    options.pageId = PAGE_INDEX_CONTACTS_TICKET_BLACK
                }
            } else {
                if (entity.isContacts) {
                    options.pageId = PAGE_INDEX_CONTACTS_TICKET_WHITE_CONTACTS
                } else {
                    options.pageId = PAGE_INDEX_CONTACTS_TICKET_WHITE
                }
            }
        } else {
            if (entity != null && entity.isContacts) {
                options.pageId = PAGE_INDEX_CONTACTS;
            } else {
                options.pageId = PAGE_INDEX;
            }
        }
    }

    internal fun setNoEventData(
        context: Context,
        card: SeedlingCard,
        countdownSeedlingModel: CountdownSeedlingModel
    ) {
        // Fills an existing model in place with the same prompts that getDataToJson uses for a
        // null model, but resolves the strings through the given context.
        countdownSeedlingModel.serviceId = card.serviceId
        countdownSeedlingModel.indexId = card.cardIndex
        when (card.serviceId) {
            BIRTHDAY_EVENT_CARD_SERVICE_ID -> countdownSeedlingModel.noEvent =
                context.getString(R.string.click_select_birthday)

            ANNIVERSARY_EVENT_CARD_SERVICE_ID -> countdownSeedlingModel.noEvent =
                context.getString(R.string.click_select_anniversary)

            COUNTDOWN_EVENT_CARD_SERVICE_ID -> countdownSeedlingModel.noEvent =
                context.getString(R.string.click_select_countdown_day)

            HOLIDAY_EVENT_CARD_SERVICE_ID -> countdownSeedlingModel.noEvent =
                context.getString(R.string.click_select_holiday)

            else -> countdownSeedlingModel.noEvent =
                context.getString(R.string.click_select_birthday)
        }
    }

    /**
     * unregisterReceiver throws when the receiver is not registered. The empty catch absorbs that,
     * so a repeated call does not fail.
     */
    private fun unMonthChangeReceiver(context: Context?) {
        Logger.debug(TAG, "unMonthChangeReceiver:$context")
        try {
            context?.unregisterReceiver(monthChangeReceiver)
            context?.let {
                LocalBroadcastManager.getInstance(it).unregisterReceiver(monthChangeReceiver)
            }
        } catch (e: Throwable) {
        }
    }

    private fun unRegisterCardReceiver(context: Context, card: SeedlingCard) {
        // Only the car card unregisters here. The month receiver, the date receiver and the local
        // countdown receiver stay registered.
        if (card.serviceId == CAR_EVENT_CARD_SERVICE_ID) {
            unRegisterObserver(context)
            unRegisterReceiver(context)
        }
    }

    private fun unRegisterObserver(context: Context) {
        // The flag is not cleared here; onHide resets it for the car card after this call.
        if (mIsEventsObserverRegistered) {
            Logger.debug(TAG, "unRegisterObserver")
            context.contentResolver.unregisterContentObserver(mObserver)
        }
    }

    private fun unRegisterReceiver(context: Context?) {
        Logger.debug(TAG, "unRegisterReceiver:$context")
        // Removes the time receiver from the system and from LocalBroadcastManager. An exception
        // from a receiver that is not registered is swallowed.
        try {
            context?.unregisterReceiver(mTimeUpdateReceiver)
            context?.let {
                LocalBroadcastManager.getInstance(it).unregisterReceiver(mTimeUpdateReceiver)
            }
        } catch (e: Throwable) {
        }
    }

    private fun unregisterDateChangeReceiver(context: Context?) {
        Logger.debug(TAG, "unRegisterReceiver:$context")
        try {
            context?.unregisterReceiver(mDateChangeReceiver)
            context?.let {
                LocalBroadcastManager.getInstance(it).unregisterReceiver(mDateChangeReceiver)
            }
        } catch (e: Throwable) {
        }
    }

    /**
     * Always starts from PAGE_INDEX. For car and month desk cards that page is what gets sent,
     * because sendJsonToCard switches pages only for countdown-style services.
     */
    private fun updateCardEventData(card: SeedlingCard, jsonObject: JSONObject) {
        val cardOptions = SeedlingCardOptions()
        cardOptions.pageId = PAGE_INDEX
        sendJsonToCard(card, jsonObject, cardOptions)
    }

    /**
     * 无日程时，更新卡片并且删除数据库中的对应卡片记录
     * @param card SeedlingCard
     * @param entity CardCountDownEntity
     */
    internal fun updateCountdownEmptyCard(
        card: SeedlingCard, entity: CardCountDownEntity
    ) {
        Logger.debug(TAG, " updateCountdownEmptyCard, card = $card")
        val cardOption = SeedlingCardOptions()
        // Shows the no-event page with the placeholder model, then stores an empty entity built
        // from the card's own serviceId, cardIndex and seedlingCardId.
        cardOption.pageId = PAGE_INDEX_NO_EVENT
        sendJsonToCard(card, getDataToJson(null, card), cardOption)
        val cardData = CardCountDownEntity.createEmpty(
            card.serviceId, card.cardIndex, card.seedlingCardId,
            CountdownCardUtils.getCardType(card.serviceId)
        )
        // A failed insert is only logged; by then the card has already switched to the no-event
        // page.
        try {
            roomDao.insertAll(cardData)
        } catch (e: Throwable) {
            Logger.error(TAG, " updateCountdownEmptyCard error, " + e.message)
        }
    }

    private fun updateNoPermissionData(context: Context, card: SeedlingCard) {
        val options = SeedlingCardOptions()
        // Goes straight to updateData, so neither the context check nor the page switch in
        // sendJsonToCard applies.
        options.pageId = PERMISSION_PAGE
        updateData(card, buildNoPermissionData(context), options)
    }

    /**
     * 构建无权限信息
     * @param context Context
     * @return JSONObject
     */
    fun buildNoPermissionData(context: Context): JSONObject {
        // Date and weekday come from the current time. The message describes the pending statement
        // ahead of missing permission, because needShowStatement is checked first.
        val curTime = Calendar.getInstance()
        val date = DateUtils.formatDateTime(context, curTime.timeInMillis, DateUtils.FORMAT_ABBREV_ALL)
        val week = CalendarUtils2.getWeekdayInDefaultZone(
            0,
            0,
            curTime.timeInMillis, context,
            DateUtils.FORMAT_SHOW_WEEKDAY
        )
        val body = JSONObject()
        val permission = if (StatementBottomSheetFragment.needShowStatement()) {
            context.resources.getString(R.string.car_no_user_notice_msg)
        } else {
            context.resources.getString(R.string.car_no_permission_msg)
        }
        body.put(PARAMS_PERMISSION, permission)
        body.put(PARAMS_PERMISSION_DATE, date)
        body.put(PARAMS_PERMISSION_WEEK, week)
        return body
    }

    override fun onCardCreate(context: Context, card: SeedlingCard) {
        Logger.debug(TAG, "onCardCreate:$card")
        // Stores the card's version for loadMonthDeskData and drops any cached JSON, so the first
        // month load after creation is always pushed.
        CardCountDownHelper.saveCardVersion(card.serviceId, card.cardIndex, card.upkVersionCode)
        val key = card.serviceId + card.cardId + card.cardIndex
        cacheJsonMap.remove(key)
        DataReport.reportCarEventCardState(context, "create")
        // 倒计时类卡片：生日、周年纪念、倒计时日、节假日
        if (card.serviceId == BIRTHDAY_EVENT_CARD_SERVICE_ID ||
            card.serviceId == ANNIVERSARY_EVENT_CARD_SERVICE_ID ||
            card.serviceId == COUNTDOWN_EVENT_CARD_SERVICE_ID ||
            card.serviceId == HOLIDAY_EVENT_CARD_SERVICE_ID
        ) {
            // Recommended cards are never queued; other countdown-style cards are queued only
            // while isAddQueueFlag is true.
            if (isAddQueueFlag && !CountdownCardUtils.isRecommend(card)) {
                cardQueue.put(card)
            }
            registerCountdownCardReceiver()
            CountdownCardHelper.storageCardSeedlingId(card)
        }

        if (card.serviceId == HOLIDAY_EVENT_CARD_SERVICE_ID
            && !CountdownCardUtils.isRecommend(card)
        ) {
            // Example: a stored count of 2 becomes 3, and a missing setting counts as 0 and
            // becomes 1.
            var holidayCount = Settings.System.getInt(
                context.contentResolver,
                HOLIDAY_COUNTDOWN_CARD_COUNT,
                0
            )
            Logger.debug(TAG, "onCardCreate == holidayCount:" + holidayCount)
            var saveCount = holidayCount + 1;
            Logger.debug(TAG, "onCardCreate == save holidayCount:" + saveCount)
            Settings.System.putInt(
                context.contentResolver,
                HOLIDAY_COUNTDOWN_CARD_COUNT,
                saveCount
            )
        }
    }

    override fun onCardObserve(context: Context, cards: List<SeedlingCard>) {
        Logger.debug(TAG, "onCardObserve:$cards")
        // Every observed card is refreshed through refreshData with the default showTime of -1.
        refreshListData(context, cards)
    }

    /**
     * The local countdown receiver is registered before the superclass runs its own creation.
     */
    override fun onCreate(): Boolean {
        // 注册倒计时类卡片的本地广播
        registerCountdownCardReceiver()
        return super.onCreate()
    }

    override fun onDestroy(context: Context, card: SeedlingCard) {
        Logger.debug(TAG, "onDestroy:$card")
        removeCacheData(context, card)
        DataReport.reportCarEventCardState(context, "destroy")
        // The holiday count drops by one for every destroyed holiday card, recommended or not, and
        // at 0 it stays at 0.
        if (card.serviceId == HOLIDAY_EVENT_CARD_SERVICE_ID) {
            var holidayCount = Settings.System.getInt(
                context.contentResolver,
                HOLIDAY_COUNTDOWN_CARD_COUNT,
                0
            )
            Logger.debug(TAG, "onDestroy == holidayCount:" + holidayCount)
            if (holidayCount > 0) {
                var saveCount = holidayCount - 1;
                Logger.debug(TAG, "onDestroy == save holidayCount:" + saveCount)
                Settings.System.putInt(
                    context.contentResolver,
                    HOLIDAY_COUNTDOWN_CARD_COUNT,
                    saveCount
                )
            }
        }
    }

    override fun onHide(context: Context, card: SeedlingCard) {
        Logger.debug(TAG, "onHide:$card")
        unRegisterCardReceiver(context, card)
        val curTime = System.currentTimeMillis()
        // Removing entries from a ConcurrentHashMap while iterating over it does not throw.
        // Entries whose timestamp key is before now are removed.
        for (entry in cardDataMap) {
            if (entry.key < curTime) {
                cardDataMap.remove(entry.key)
            }
        }
        // Clearing the flag lets the next onShow of a car card register mObserver again.
        if (card.serviceId == CAR_EVENT_CARD_SERVICE_ID) {
            mIsEventsObserverRegistered = false
        }
    }

    override fun onShow(context: Context, card: SeedlingCard) {
        Logger.error(TAG, "onShow:$card")
        // The card is cached first so that observers and receivers can find it, then listeners are
        // registered, then data is loaded with the current time as showTime.
        CardCountDownHelper.saveCardVersion(card.serviceId, card.cardIndex, card.upkVersionCode)
        addCacheCard(card)
        registerCardReceiver(context, card)
        registerCountdownCardReceiver()
        val curTime = System.currentTimeMillis()
        refreshData(context, card, curTime)
        when (card.serviceId) {
            BIRTHDAY_EVENT_CARD_SERVICE_ID, ANNIVERSARY_EVENT_CARD_SERVICE_ID,
            COUNTDOWN_EVENT_CARD_SERVICE_ID, HOLIDAY_EVENT_CARD_SERVICE_ID,
                -> {
                // Only countdown-style cards report a show event; both branches still run
                // checkCountdownCard with the same time.
                CountDownCardReporter.reportShowEvent(
                    this@CarEventCardProvider.context, CardType.fromServiceId(card.serviceId)?.type.toString()
                )
                checkCountdownCard(context, card, curTime)
            }

            else -> {
                Logger.debug(TAG, "unnecessary report data")
                checkCountdownCard(context, card, curTime)
            }
        }
    }

    override fun onSubscribed(context: Context, card: SeedlingCard) {
        Logger.debug(TAG, "onSubscribed:$card")
    }

    override fun onUnSubscribed(context: Context, card: SeedlingCard) {
        Logger.debug(TAG, "onUnSubscribed:$card")
        // Unsubscribing removes the card from CountdownCardHelper's countdown card cache.
        CountdownCardHelper.deleteCountdownCardCache(card)
    }

    override fun onUpdateData(context: Context, card: SeedlingCard, data: Bundle) {
        Logger.debug(
            TAG,
            mIsEventsObserverRegistered.toString() + ", onUpdateData: " + card + ", data: " + data
        )
        // Update requests ignore the bundle and reload the card through refreshData with the
        // default showTime.
        refreshData(context, card)
    }

    /**
     * Used by dealCountdownCardEventsDelete for birthday and anniversary ids. It runs one query
     * for the whole id group, then each matching card gets the next repeat of its event or is
     * emptied.
     */
    private suspend fun dealCountdownCardEventDelete(ids: List<Long>, serviceId: String) {
        try {
            Logger.debug(TAG, " dealCountdownCardEventDelete eventId = $ids, serviceId = $serviceId")
            val cardOption = SeedlingCardOptions()
            val removeIds = StringBuilder()
            if (ids.isNotEmpty()) {
                // Example: ids [3, 14] build "3,14,", and cutting the trailing comma gives "3,14".
                // An empty list leaves the selection empty.
                for (i in ids.indices) {
                    removeIds.append(ids[i]).append(",")
                }
                val length = removeIds.length
                removeIds.delete(length - 1, length)
            }
            val selection = removeIds.toString()
            val eventCards = roomDao.queryByServiceAndSeedling(serviceId, selection)
            Logger.debug(TAG, "serviceId = $serviceId, selection = $removeIds, eventCards = $eventCards")
            if (eventCards == null) {
                return
            }
            for (cardEntity in eventCards) {
                val card = SeedlingCard.build(cardEntity.seedlingCardId)
                var nextData: CountdownSeedlingModel? = null
                nextData = CountdownCardHelper.findNextRepeatEvent(CustomBaseApplication.getApplication(), cardEntity)
                Logger.debug(TAG, "nextData = $nextData")
                if (nextData == null) {
                    updateCountdownEmptyCard(card, cardEntity)
                } else {
                    val json = getDataToJson(nextData, SeedlingCard.build(cardEntity.seedlingCardId))
                    setCardOptions(cardEntity, cardOption)
                    sendJsonToCard(card, json, cardOption)
                }
            }
        } catch (e: Throwable) {
            Logger.error(TAG, "dealCountdownCardEventDelete error, " + e.message)
        }
    }

}
