/*
 * Backs the screen that sets up a countdown-style calendar card. It works out which event,
 * birthday, anniversary or holiday the card shows, keeps the card's style, background and count
 * direction as observable state, and saves the choice to a local card database. setIntentInfo has
 * to run first, because serviceId, index and version drive every lookup. findCardCountdown then
 * takes either the create path or the cached-card path, and both end in refreshCardInfo, which
 * fills nowCardInfo and countDownType. Database and provider work runs on the IO dispatcher inside
 * viewModelScope, one-shot SharedFlows carry navigation signals between card screens, and two lazy
 * callback flows relay date changes and event-table changes.
 */
package com.coloros.calendar.app.event.eventcard

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.ContentObserver
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.countdown.CardCountDownEntity
import app.countdown.CardDao
import app.countdown.EventCountDownDao
import app.countdown.EventCountDownEntity
import app.eventcard.model.CheckCardDateModel
import app.eventcard.model.CovertDataModel
import app.report.CountDownCardReporter
import app.system.PermissionUtils
import calendar.settings.CalendarPreferences
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.app.event.eventcard.dao.CardCountdownDatabase
import com.coloros.calendar.foundation.databasedaolib.contract.CalendarContractOPlus
import com.coloros.calendar.foundation.databasedaolib.entities.InstanceEntity
import com.coloros.calendar.foundation.utillib.constants.CalendarConstants
import com.coloros.calendar.mvvmbase.base.OBaseViewModel
import com.coloros.calendar.utils.PreferenceUtils2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.callbackFlow
import log.Logger2
import repository.CalendarRepository
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.temporal.JulianFields
import java.util.Calendar
import java.util.TimeZone

/**
 * The repository reaches the base class as model, and findRecentInstanceById casts it back to
 * CalendarRepository to query events and instances.
 */
class EventCardTrayViewModel(
    application: Application,
    calendarRepository: CalendarRepository,
) : OBaseViewModel(application, calendarRepository) {

    /**
     * Holds the last findCardCountdownList load so that a new request can cancel one still
     * running; only the newest result then reaches checkCountDownList.
     */
    private var cardCountdownListJob: Job? = null

    /**
     * Written only by setIntentInfo. The exact value app_entry_type sends findCardCountdown down
     * the create path; any other value, null included, takes the cache path.
     */
    private var entryType: String? = null
    /**
     * Compared against the serviceId of each CardType to pick the card kind. While it is null,
     * every lookup and save method returns early.
     */
    var serviceId: String? = null
    /**
     * Card slot index. It is paired with serviceId to read and write the card version, and passed
     * to dao.queryByDateTimeAndType when the stored count direction is read.
     */
    var index: Int = 0
    /**
     * Version read from CardCountDownHelper in setIntentInfo. A changed value counts as a new card
     * identity, and saveCardModelToCache writes it back only when source is SOURCE_QUICK.
     */
    var version: Long = 0
    var eventId: Long = 0

    /**
     * Chooses the side effects of a save: SOURCE_QUICK stores the card version, and SOURCE_FZ
     * reports the chosen background.
     */
    var source = SOURCE_FZ
    var finishType = 0
    var hostId = -1
    var isFromCreate = false // 是否从创建页面跳转而来

    /**
     * Holds HEART_STYLE_STATUS_SHOW or HEART_STYLE_STATUS_HIDE. refreshStyleType reads it to pick
     * cardStyleList or cardStyleList2, so refreshHeartStyleStatus must run before
     * refreshStyleType.
     */
    var heartStyleStatue = HEART_STYLE_STATUS_SHOW

    // 卡片标识是否变化
    var isCardIdChange = MutableStateFlow(false)

    // 日历权限
    val hasPermission = MutableStateFlow(PermissionUtils.hasCalendarPermission())

    // 联系人权限
    val hasContacts = MutableStateFlow(this.isContactsPermission())

    // 节假日权限
    val hasHoliday = MutableStateFlow(this.isHolidayPermission())

    // 当前卡片列表
    val checkCountDownList = MutableLiveData<List<CheckCardDateModel>>()

    // 当前卡片数据
    val nowCardInfo = MutableLiveData<CovertDataModel?>()

    // 当前卡片底色
    val cardBgList = MutableLiveData<List<CardBgModel>?>()

    // 当前卡片风格 默认风格
    val styleType = MutableStateFlow(CardStyleType.STYLE_DEFAULT)

    // 当前卡片背景 蓝色
    val backGroundStyle = MutableStateFlow(CardBackGroundStyle.BACKGROUND_BLUE)

    // 当前是否是倒计时 默认是
    var countDownType = MutableStateFlow(CountDownType.COUNTDOWN)

    /**
     * 日期变化监听
     */
    val dateChangedFlow: Flow<String> by lazy { registerDateChangedFlow() }

    /**
     * 日历事件数据变化观测
     */
    val dbEventsChangedFlow: Flow<Unit> by lazy { registerDBEventsChangedFlow() }

    /**
     * 从节假日列表返回切换到选中日期事件
     */
    var replaceSelectDate: MutableSharedFlow<Unit> =
        MutableSharedFlow(0, 1, BufferOverflow.DROP_OLDEST)

    /**
     * 从节假日创建数据返回切换到创建页面
     */
    val replaceCreateEvent: MutableSharedFlow<Unit> =
        MutableSharedFlow(0, 1, BufferOverflow.DROP_OLDEST)

    /**
     * 从卡片编辑页面返回到选择节假日列表
     */
    val backSelectDateToEditCard: MutableSharedFlow<Unit> =
        MutableSharedFlow(0, 1, BufferOverflow.DROP_OLDEST)

    /**
     * 从卡片创建页面页面返回到选择节假日列表
     */
    val backCreateDateToSelectDate: MutableSharedFlow<Unit> =
        MutableSharedFlow(0, 1, BufferOverflow.DROP_OLDEST)

    /**
     * 从卡片创建页面返回到编辑页面
     */
    val backCreateDateToEditCard: MutableSharedFlow<Unit> =
        MutableSharedFlow(0, 1, BufferOverflow.DROP_OLDEST)

    /**
     * DAO for CardCountDownEntity rows, the per-card cache, obtained on first use from
     * CardCountdownDatabase.getInstance.
     */
    internal val dao: CardDao by lazy {
        CardCountdownDatabase.getInstance(OPlusCalendarApplication.getApplicationInstance())
            .cardDao()
    }

    /**
     * DAO for EventCountDownEntity rows, which record for each event whether it counts down;
     * saveCardModelToCache writes one on every save.
     */
    private val countDawnDao: EventCountDownDao by lazy {
        CardCountdownDatabase.getInstance(OPlusCalendarApplication.getApplicationInstance())
            .cardCountdownDao()
    }

    /**
     * Row loaded by findCardCountdownToCache, which may be null. saveCardModelToCache updates it
     * when present and creates a new row when it is null.
     */
    internal var originDBEntity: CardCountDownEntity? = null

    /**
     * Upper bound of the instance query window: midnight UTC on 1 January of the year after
     * CalendarConstants.MAX_YEAR, built once and reused as endTime.
     */
    private val maxCalendar: Calendar by lazy {
        Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
            // clear() drops the current time and any computed fields first, so only the fields set
            // below decide the instant.
            clear()
            set(Calendar.YEAR, CalendarConstants.MAX_YEAR + 1)
            set(Calendar.MONTH, Calendar.JANUARY)
            set(Calendar.DAY_OF_MONTH, 1)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
    }

    /**
     * Style catalogue that includes the heart style, used while heartStyleStatue is SHOW. Each
     * style owns a separate background list, and only the default style and its blue background
     * are built with the second argument true.
     */
    val cardStyleList: List<CardStyleModel> = mutableListOf<CardStyleModel>().apply {
        // 默认卡片+背景
        val defaultBgList = mutableListOf<CardBgModel>().apply {
            // Blue is the only default background passed true, which matches the initial
            // BACKGROUND_BLUE of backGroundStyle.
            add(CardBgModel(CardBackGroundStyle.BACKGROUND_BLUE, true))
            add(CardBgModel(CardBackGroundStyle.BACKGROUND_GREEN))
            add(CardBgModel(CardBackGroundStyle.BACKGROUND_YELLOW))
            add(CardBgModel(CardBackGroundStyle.BACKGROUND_BLACK))
        }
        // Fills cardBgList during construction, so the background picker has a list before any
        // refresh call.
        cardBgList.value = defaultBgList
        add(
            CardStyleModel(
                CardStyleType.STYLE_DEFAULT,
                defaultBgList, true
            )
        )
        // 落穗卡片+背景
        val earsWheatBgList = mutableListOf<CardBgModel>().apply {
            add(CardBgModel(CardBackGroundStyle.BACKGROUND_BLUE))
            add(CardBgModel(CardBackGroundStyle.BACKGROUND_GREEN))
            add(CardBgModel(CardBackGroundStyle.BACKGROUND_YELLOW))
            add(CardBgModel(CardBackGroundStyle.BACKGROUND_BLACK))
        }
        add(
            CardStyleModel(
                CardStyleType.STYLE_EARS_WHEAT,
                earsWheatBgList
            )
        )
        // 下划线+背景
        val lineBgList = mutableListOf<CardBgModel>().apply {
            add(CardBgModel(CardBackGroundStyle.BACKGROUND_BLUE))
            add(CardBgModel(CardBackGroundStyle.BACKGROUND_GREEN))
            add(CardBgModel(CardBackGroundStyle.BACKGROUND_YELLOW))
            add(CardBgModel(CardBackGroundStyle.BACKGROUND_BLACK))
        }
        add(
            CardStyleModel(
                CardStyleType.STYLE_UNDER_LINE,
                lineBgList
            )
        )
        //爱心卡片+背景
        val heartBgList = mutableListOf<CardBgModel>().apply {
            // The heart style has its own four heart colours in place of the shared blue, green,
            // yellow and black set.
            add(CardBgModel(CardBackGroundStyle.BACKGROUND_HEART_RED))
            add(CardBgModel(CardBackGroundStyle.BACKGROUND_HEART_YELLOW))
            add(CardBgModel(CardBackGroundStyle.BACKGROUND_HEART_PURPLE))
            add(CardBgModel(CardBackGroundStyle.BACKGROUND_HEART_LIGHT_YELLOW))
        }
        add(
            CardStyleModel(
                CardStyleType.STYLE_HEART,
                heartBgList
            )
        )
        //飞机卡片+背景
        val ticketBgList = mutableListOf<CardBgModel>().apply {
            // The ticket style offers only two backgrounds, white and black.
            add(CardBgModel(CardBackGroundStyle.BACKGROUND_TICKET_WHITE))
            add(CardBgModel(CardBackGroundStyle.BACKGROUND_TICKET_BLACK))
        }
        add(
            CardStyleModel(
                CardStyleType.STYLE_TICKET,
                ticketBgList
            )
        )
    }

    /**
     * Same catalogue without STYLE_HEART, used while heartStyleStatue is HIDE. Looking up
     * STYLE_HEART in this list finds nothing, so no backgrounds come back for it.
     */
    val cardStyleList2: List<CardStyleModel> = mutableListOf<CardStyleModel>().apply {
        // 默认卡片+背景
        val defaultBgList = mutableListOf<CardBgModel>().apply {
            add(CardBgModel(CardBackGroundStyle.BACKGROUND_BLUE, true))
            add(CardBgModel(CardBackGroundStyle.BACKGROUND_GREEN))
            add(CardBgModel(CardBackGroundStyle.BACKGROUND_YELLOW))
            add(CardBgModel(CardBackGroundStyle.BACKGROUND_BLACK))
        }
        // Property initializers run top to bottom, so this default list is the value cardBgList
        // holds once construction ends.
        cardBgList.value = defaultBgList;
        add(
            CardStyleModel(
                CardStyleType.STYLE_DEFAULT,
                defaultBgList, true
            )
        )
        // 落穗卡片+背景
        val earsWheatBgList = mutableListOf<CardBgModel>().apply {
            add(CardBgModel(CardBackGroundStyle.BACKGROUND_BLUE))
            add(CardBgModel(CardBackGroundStyle.BACKGROUND_GREEN))
            add(CardBgModel(CardBackGroundStyle.BACKGROUND_YELLOW))
            add(CardBgModel(CardBackGroundStyle.BACKGROUND_BLACK))
        }
        add(
            CardStyleModel(
                CardStyleType.STYLE_EARS_WHEAT,
                earsWheatBgList
            )
        )
        // 下划线+背景
        val lineBgList = mutableListOf<CardBgModel>().apply {
            add(CardBgModel(CardBackGroundStyle.BACKGROUND_BLUE))
            add(CardBgModel(CardBackGroundStyle.BACKGROUND_GREEN))
            add(CardBgModel(CardBackGroundStyle.BACKGROUND_YELLOW))
            add(CardBgModel(CardBackGroundStyle.BACKGROUND_BLACK))
        }
        add(
            CardStyleModel(
                CardStyleType.STYLE_UNDER_LINE,
                lineBgList
            )
        )
        //飞机卡片+背景
        val ticketBgList = mutableListOf<CardBgModel>().apply {
            add(CardBgModel(CardBackGroundStyle.BACKGROUND_TICKET_WHITE))
            add(CardBgModel(CardBackGroundStyle.BACKGROUND_TICKET_BLACK))
        }
        add(
            CardStyleModel(
                CardStyleType.STYLE_TICKET,
                ticketBgList
            )
        )
    }

    /**
     * Cold flow that emits Unit each time the provider reports a change under the events URI. The
     * observer is registered only while a collector is active and is removed when collection
     * stops.
     */
    private fun registerDBEventsChangedFlow(): Flow<Unit> = callbackFlow {
        // A main-looper handler makes onChange run on the main thread.
        val handler = Handler(Looper.getMainLooper())
        val observer = object : ContentObserver(handler) {
            override fun onChange(selfChange: Boolean) {
                // trySend neither suspends nor throws. If the channel buffer is full the signal is
                // dropped, which loses nothing, since each Unit only means that something changed.
                trySend(Unit)
            }
        }
        // notifyForDescendants is true, so changes on URIs below the events URI also fire the
        // observer.
        OPlusCalendarApplication.getApplicationInstance().contentResolver.registerContentObserver(
            CalendarContractOPlus.Events.getContentUri(
                false
            ), true, observer
        )
        // callbackFlow needs awaitClose to keep the producer alive until cancellation; this block
        // is where the observer is unregistered.
        awaitClose {
            Logger2.error(TAG, "registerDBEventsChangedFlow, invokeOnClose")
            OPlusCalendarApplication.getApplicationInstance().contentResolver.unregisterContentObserver(
                observer
            )
        }
    }

    /**
     * Emits the broadcast action each time the system date rolls over (ACTION_DATE_CHANGED). The
     * receiver is registered only for the lifetime of a collector.
     */
    private fun registerDateChangedFlow(): Flow<String> = callbackFlow {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // A null intent or a null action sends nothing.
                intent?.action?.let { trySend(it) }
            }
        }
        OPlusCalendarApplication.getApplicationInstance().registerReceiver(
            receiver, IntentFilter(Intent.ACTION_DATE_CHANGED)
        )
        // Unregisters the receiver when collection is cancelled, so the application context stops
        // holding it.
        awaitClose {
            OPlusCalendarApplication.getApplicationInstance().unregisterReceiver(receiver)
        }
    }

    /**
     * These navigation triggers emit into SharedFlows with no replay and one buffer slot using
     * DROP_OLDEST, so tryEmit always returns true. A signal sent with no collector subscribed is
     * lost, and a slow collector sees only the newest pending one.
     */
    fun backCreateDateToEditCard() {
        backCreateDateToEditCard.tryEmit(Unit)
    }

    fun backCreateDateToSelectDate() {
        backCreateDateToSelectDate.tryEmit(Unit)
    }

    fun backSelectDateToEditCard() {
        backSelectDateToEditCard.tryEmit(Unit)
    }

    /**
     * Compares covertDataModel to current date
     *
     * @param covertDataModel Information of the compare object
     * @return true if the parameter is not before the current day
     */
    private fun checkCovertDataValid(covertDataModel: CovertDataModel?): Boolean {
        // A null model counts as expired.
        if (covertDataModel == null) return false
        val dateTime = covertDataModel.dateTime
        // Julian day number of today in the device's local zone.
        val utcCurrentJulianDay = LocalDateTime.ofInstant(
            Instant.ofEpochMilli(System.currentTimeMillis()),
            ZoneId.systemDefault()
        ).getLong(JulianFields.JULIAN_DAY).toInt()
        // The card date is read in UTC, so a dateTime stored at UTC midnight of day D maps to D in
        // any device zone. In UTC-5, a local reading would give D-1 and a card due today would
        // look expired.
        val covertDataJulianDay = LocalDateTime.ofInstant(
            Instant.ofEpochMilli(dateTime),
            ZoneId.of("UTC")
        ).getLong(JulianFields.JULIAN_DAY)
            .toInt()
        // An equal day counts as valid, so a card for today is still current; only earlier days
        // return false.
        return covertDataJulianDay >= utcCurrentJulianDay
    }

    /**
     * 根据serviceID、index信息，去寻找需要展示在主页的卡片，可能是最近期数据，也可能是当前期数据；以便后续为其配置背景等信息
     */
    private fun findCardCountDownToCreate() {
        // With no serviceId nothing is looked up and nowCardInfo keeps its value.
        val sID = this.serviceId ?: return
        Logger2.error(TAG, "findCardCountDownToCreate, sID = $sID eventId = $eventId")
        viewModelScope.launch(Dispatchers.Main) {
            // Builds the model for this serviceId off the main thread. A null result ends the
            // launch without touching nowCardInfo.
            val covertDataModel = withContext(Dispatchers.IO) { covertDataModel(this@EventCardTrayViewModel, sID) }
            if (covertDataModel == null) return@launch

            // Queries the event again to get its next instance from today, together with the
            // stored count direction.
            val recentEntity =
                this@EventCardTrayViewModel.findRecentInstanceById(covertDataModel, true)
            if (recentEntity != null) {
                refreshCardInfo(covertDataModel = recentEntity)
            } else {
                Logger2.error(TAG, "findCardCountDownToCreate, event instance is null")
            }
        }
    }

    /**
     * 根据serviceID、index信息，去寻找缓存的卡片；
     * 若无：
     * (1)生日/纪念日/倒计时：查询最近一期的事件数据
     * (2)节假日：查询最近的节假日数据
     *
     * 若有缓存数据，有可能：
     * (1)用户缓存的旧数据；
     * (2)用户通过上述逻辑所选取的最近期数据
     *
     * 针对上述缓存数据：
     * (1)查询下一期数据
     * （2）已选中的节假日数据，进一步检查其是否是最近一个节假日
     */
    private fun findCardCountdownToCache(isNeedReport: Boolean = false) {
        val sID = this.serviceId ?: return
        Logger2.error(TAG, "findCardCountdownToCache, sID: $sID index: $index isNeedReport: $isNeedReport")
        viewModelScope.launch(Dispatchers.Main) {
            // Loads the cached row on IO and stores it in originDBEntity even when null, so a
            // later save knows whether to insert a new row or update this one.
            val dbEntity = withContext(Dispatchers.IO) { countDownEntity(this@EventCardTrayViewModel, sID) }
            this@EventCardTrayViewModel.originDBEntity = dbEntity
            // no card cache
            if (dbEntity == null || !dbEntity.isValid) {
                val recentEntity = this@EventCardTrayViewModel.findRecentCardEntity()
                refreshCardInfo(recentEntity)
                return@launch
            }
            Logger2.debug(
                TAG, ("findCardCountdownToCache, load cache success "
                        + dbEntity.title)
            )
            // Reports the cached type only when the caller asks for it.
            if (isNeedReport) {
                CountDownCardReporter.reportCardAction(
                    OPlusCalendarApplication.getApplicationInstance(),
                    dbEntity.type.toString()
                )
            }
            // A row that cannot be converted to a model clears the card.
            val cacheData: CovertDataModel = dbEntity.toDataModel() ?: run {
                refreshCardInfo(covertDataModel = null)
                return@launch
            }
            // valueOf throws IllegalArgumentException if the stored style or background name
            // matches no enum constant.
            val cardStyleType: CardStyleType = CardStyleType.valueOf(cacheData.style)
            // The heart status must be set before refreshStyleType, which picks its style
            // catalogue from that status.
            this@EventCardTrayViewModel.refreshHeartStyleStatus(cardStyleType)
            refreshStyleType(cardStyleType)
            refreshBackGround(CardBackGroundStyle.valueOf(cacheData.background))

            // Unselected caches are resolved again through their event's next instance. If that
            // yields null, the default recent entry for the serviceId is shown instead.
            if (!cacheData.isSelected) { // 如果是选中的数据，则需要进一步检测其是否是最近一个节假日
                // An expired countdown also reports a click event before running the same instance
                // lookup.
                val recentEntity: CovertDataModel? = if (cacheData.type == CardType.COUNTDOWN.type && (!this@EventCardTrayViewModel.checkCovertDataValid(cacheData))) {
                    CountDownCardReporter.reportClickEventCard(
                        OPlusCalendarApplication.getApplicationInstance(), CardType.COUNTDOWN.type.toString()
                    )
                    this@EventCardTrayViewModel.findRecentInstanceById(cacheData, false)
                } else {
                    this@EventCardTrayViewModel.findRecentInstanceById(cacheData, false)
                }
                Logger2.debug(
                    TAG, ("findCardCountdownToCache, load next year event success "
                            + " title = " + recentEntity?.title3
                            + "  dataTime = " + recentEntity?.dateTime + "  type = " + recentEntity?.type)
                )
                if (recentEntity == null) {
                    this@EventCardTrayViewModel.refreshCardInfo(this@EventCardTrayViewModel.findRecentCardEntity())
                } else {
                    this@EventCardTrayViewModel.refreshCardInfo(covertDataModel = recentEntity)
                }
                return@launch
            }

            // A selected holiday needs both the holiday subscription and the switch
            // (HolidayState.ALL); otherwise the card is cleared.
            if (this@EventCardTrayViewModel.isHolidayPermission() != HolidayState.ALL) { // 节假日订阅与开关未同时开启
                refreshCardInfo(covertDataModel = null)
                return@launch
            }
            // For a holiday dated today or later, it is found again by id among this year's
            // holiday instances, so a holiday no longer listed gives null.
            if (this@EventCardTrayViewModel.checkCovertDataValid(cacheData)) {
                // 最近一期节假日的数据即当前节假日数据
                refreshCardInfo(covertDataModel = this@EventCardTrayViewModel.findCheckRecentHolidays(cacheData))
                return@launch
            }
            // For a holiday already past, the next occurrence is searched from local midnight
            // today.
            val recentEntity = this@EventCardTrayViewModel.findNextHoliday(cacheData)
            Logger2.debug(
                TAG, ("findCardCountdownToCache, load next year holiday success "
                        + " title = " + recentEntity?.title3 + " ")
            )
            refreshCardInfo(covertDataModel = recentEntity)
        }
    }

    /**
     * Matches only by id among the results of queryInstanceByYear and returns null when none
     * match.
     */
    private suspend fun findCheckRecentHolidays(covertDataModel: CovertDataModel): CovertDataModel? {
        val currentHolidaysCards = CardCountDownHelper.queryInstanceByYear(CardType.HOLIDAYS)
        return currentHolidaysCards.find { it.id == covertDataModel.id }
    }

    private suspend fun findNextHoliday(
        covertDataModel: CovertDataModel
    ): CovertDataModel? {
        // Local midnight today is where the search for the next holiday starts.
        val calendar = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        return withContext(Dispatchers.IO) { nextHolidayFor(covertDataModel, calendar) }
    }

    private suspend fun findNextYearHoliday(covertDataModel: CovertDataModel): CovertDataModel? {
        return withContext(Dispatchers.IO) { nextYearHolidayFor(covertDataModel) }
    }

    /**
     * 获取当期纪念日事件数据
     *
     * @return the nearest anniversary event
     */
    private suspend fun findRecentAnniversary(): CovertDataModel? {
        // Takes the first result, so the order returned by queryInstanceByYear decides which
        // anniversary counts as nearest.
        val currentAnniversaryCards = CardCountDownHelper.queryInstanceByYear(CardType.ANNIVERSARY)
        return currentAnniversaryCards.firstOrNull()
    }

    private suspend fun findRecentBirthday(): CovertDataModel? {
        return CardCountDownHelper.queryInstanceByYear(CardType.BIRTHDAY).firstOrNull()
    }

    /**
     * Branches on serviceId. An unknown id logs an error and gives null, and the apply block logs
     * whatever was found, including null.
     */
    private suspend fun findRecentCardEntity(): CovertDataModel? {
        val serviceId = this.serviceId ?: return null
        return when {
            serviceId == CardType.BIRTHDAY.serviceId -> {
                findRecentBirthday()
            }
            serviceId == CardType.ANNIVERSARY.serviceId -> {
                findRecentAnniversary()
            }
            serviceId == CardType.COUNTDOWN.serviceId -> {
                findRecentCountdown()
            }
            serviceId == CardType.HOLIDAYS.serviceId -> {
                findRecentHolidays()
            }
            else -> {
                Logger2.error(TAG, "findRecentCardEntity, The service ID cannot be recognized: $serviceId")
                null
            }
        }.apply {
            val title = this?.title3
            val dateTime = this?.dateTime
            val type = this?.type
            Logger2.debug(
                TAG, ("findRecentCardEntity, load recent year success"
                        + " title = " + title + " dateTime = "
                        + dateTime + " type = " + type)
            )
        }
    }

    /**
     * 获取当期 倒计时事件数据
     *
     * @return the nearest countdown event
     */
    private suspend fun findRecentCountdown(): CovertDataModel? {
        // Runs the top-level lookup on IO through recentCountdown.
        return withContext(Dispatchers.IO) { recentCountdown() }
    }

    private suspend fun findRecentHolidays(): CovertDataModel? {
        return CardCountDownHelper.queryInstanceByYear(CardType.HOLIDAYS).firstOrNull()
    }

    /**
     * Finds the card's next occurrence. It returns null for an unknown type and for
     * contact-derived cards when contacts access is off. Countdowns are rebuilt from the event
     * row; other types use the first instance between local midnight today and maxCalendar.
     */
    private suspend fun findRecentInstanceById(
        recentEntity: CovertDataModel,
        isFromCreate: Boolean = false
    ): CovertDataModel? {
        val cardType = CardType.fromType(recentEntity.type) ?: return null
        //通讯录权限未开开启、且事件为通讯录事件则不返回CovertDataModel
        if (!this.isContactsPermission() && recentEntity.isContacts) {
            return null
        }
        return withContext(Dispatchers.IO) {
            // Cast back to CalendarRepository to reach queryEvent and queryInstances.
            val calendarRepository = model as CalendarRepository
            // A missing event ends the lookup with null.
            val eventEntity = calendarRepository.queryEvent(recentEntity.isLocal, recentEntity.id)
                ?: return@withContext null

            val numRepeat = recentEntity.yearDiff

            // Countdown cards skip the instance query and build their model straight from the
            // event row.
            if (cardType === CardType.COUNTDOWN) { // 倒计时查询该事件数据
                return@withContext CovertDataModel.Factory.createFromEvent(
                    eventEntity, recentEntity.isLocal
                )
            }

            // 其他事件，构造自当前日期之后的实例
            val calendar = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
            // Adding the zone offset to local midnight gives the millis whose UTC clock reads
            // today 00:00, to match the UTC zone passed to queryInstances. In UTC+8, local
            // midnight is 16:00 UTC of the previous day, and adding 8 hours gives 00:00 UTC today.
            val startTime = calendar.timeInMillis + calendar.timeZone.getOffset(calendar.timeInMillis)
            val endTime = maxCalendar.timeInMillis
            Logger2.debug(
                TAG, ("findRecentInstanceById, islocal: " + recentEntity.isLocal
                        + " eventId: " + recentEntity.id
                        + " dtstart: " + eventEntity.dtstart
                        + " startTime: " + startTime
                        + " endTime: " + endTime
                        + " numRepeat: " + numRepeat)
            )

            val list = calendarRepository.queryInstances(
                recentEntity.isLocal,
                recentEntity.id,
                startTime,
                endTime,
                "UTC"
            )
            // Only the first instance is used, so the order returned by queryInstances decides
            // which occurrence the card shows.
            val item: InstanceEntity? = list?.firstOrNull()
            if (item == null) {
                return@withContext null
            } else {
                // 无缓存数据时默认isCount为true
                var isCount = true
                // A stored row for this event and slot index supplies the count direction; without
                // one, isCount stays true.
                val cardDetailEntityList = dao.queryByDateTimeAndType(item.event.id, index)
                if (!cardDetailEntityList.isNullOrEmpty()) {
                    isCount = cardDetailEntityList.first().countDown
                }
                return@withContext CovertDataModel.Factory.createFromInstance(
                    item,
                    isCount
                )
            }
        }
    }

    /**
     * 根据事件类型等确定爱心背景的显示状态
     */
    private fun refreshHeartStyleStatus(styleType: CardStyleType) {
        //判断，假日  && 不再需要爱心样式，隐藏
        if (this.serviceId == CardType.HOLIDAYS.serviceId && styleType != CardStyleType.STYLE_HEART) {
            // The only case that hides the heart style is a holiday serviceId whose style is not
            // STYLE_HEART.
            Logger2.warn(TAG, "refreshHeartStyleStatus, no need to show heart style")
            heartStyleStatue = HEART_STYLE_STATUS_HIDE
        } else {
            heartStyleStatue = HEART_STYLE_STATUS_SHOW
        }
    }

    //==============================================刷新数据===============================================
    fun refreshBackGround(backGround: CardBackGroundStyle) {
        // Changes the current model in place, which posts no new value to nowCardInfo; only
        // backGroundStyle emits to observers.
        this.nowCardInfo.value?.background = backGround.name
        this.backGroundStyle.value = backGround
    }

    fun refreshCardInfo(covertDataModel: CovertDataModel?) {
        // A null model clears the card, and countDownType then falls back to COUNTDOWN because a
        // missing isCountDown defaults to true.
        this.nowCardInfo.value = covertDataModel
        this.countDownType.value = CountDownType.fromBoolean(covertDataModel?.isCountDown ?: true)
    }

    fun refreshCardInfoDBChange() {
        Logger2.debug(TAG, "refreshCardInfoDBChange")
        // With no current card there is nothing to refresh.
        val currentCard = this@EventCardTrayViewModel.nowCardInfo.value ?: return
        viewModelScope.launch(Dispatchers.Main) {
            val recentCard = this@EventCardTrayViewModel.findRecentInstanceById(currentCard,false)
            if (recentCard != null) {
                //日历数据变换，countDay跟随目标做变换，小于0时间段，需要跟随用户选取结果
                if (recentCard.daysUntil > 0){
                    recentCard.isCountDown = this@EventCardTrayViewModel.countDownType.value === CountDownType.COUNTDOWN
                }
                refreshCardInfo(recentCard)
            } else {
                // If the event is gone or unreachable, the full lookup runs again without
                // reporting.
                this@EventCardTrayViewModel.findCardCountdown(isNeedReport = false)
            }
        }
    }

    fun refreshCardInfoEditToCreate(covertDataModel: CovertDataModel) {
        viewModelScope.launch(Dispatchers.Main) {
            val recentEntity =
                this@EventCardTrayViewModel.findRecentInstanceById(covertDataModel, true)
            if (recentEntity != null) {
                this@EventCardTrayViewModel.refreshCardInfo(covertDataModel = recentEntity)
            } else {
                Logger2.error(TAG, "refreshCardInfoEditToCreate, event instance is null")
            }
        }
    }

    fun refreshCountDown(countDown: CountDownType) {
        // Same in-place pattern as refreshBackGround: the model is changed directly and only
        // countDownType emits.
        this.nowCardInfo.value?.isCountDown = countDown === CountDownType.COUNTDOWN
        this.countDownType.value = countDown
    }

    fun refreshStyleType(
        style: CardStyleType, backGroundModels: List<CardBgModel>? = null
    ) {
        this.nowCardInfo.value?.style = style.toString()
        var bgList: List<CardBgModel>?
        val list = if (heartStyleStatue == HEART_STYLE_STATUS_HIDE) {
            Logger2.warn(TAG, "refreshStyleType, no need to show heart style")
            this@EventCardTrayViewModel.cardStyleList2
        } else {
            this@EventCardTrayViewModel.cardStyleList
        }
        // Backgrounds passed by the caller win. Otherwise the style's own list is looked up, which
        // is null if the style is absent from the chosen catalogue.
        bgList = backGroundModels
        if (bgList == null) {
            bgList = list.find {
                it.styleType == style
            }?.backGroundModels
        }
        this.cardBgList.value = bgList
        this.styleType.value = style
    }

    //==============================================刷新数据===============================================

    /**
     * 启动创建界面
     */
    fun replaceCreateEvent() {
        replaceCreateEvent.tryEmit(Unit)
    }

    /**
     * 启动事件选择界面
     */
    fun replaceSelectDate() {
        replaceSelectDate.tryEmit(Unit)
    }

    fun saveCardModelToCache() {
        // A save needs both a current card and a serviceId; without either, nothing is saved or
        // reported.
        val covertDataModel = nowCardInfo.value ?: return
        val sID = serviceId ?: return
        viewModelScope.launch(Dispatchers.IO) {
            // A null originDBEntity means no cached row was loaded, so a new row is created for
            // serviceId and index. Otherwise the loaded row is updated from the model and
            // inserted.
            if (this@EventCardTrayViewModel.originDBEntity == null) {
                val createEntity = CardCountDownEntity.create(
                    covertDataModel, sID, index
                )
                this@EventCardTrayViewModel.dao.insert(createEntity)
                Logger2.debug(TAG, "saveCardModelToCache $index $sID $covertDataModel $createEntity")
            } else {
                this@EventCardTrayViewModel.originDBEntity?.let {
                    this@EventCardTrayViewModel.dao.insert(it.updateFrom(covertDataModel))
                }
            }
            // 保存EventCountDownEntity数据
            val eventCountDownEntity = EventCountDownEntity(
                covertDataModel.id,
                countDown = this@EventCardTrayViewModel.countDownType.value == CountDownType.COUNTDOWN,
                covertDataModel.type,
                covertDataModel.isLocal,
                System.currentTimeMillis()
            )
            // Stores the direction taken from countDownType, not from the model's isCountDown
            // field, together with the save time.
            this@EventCardTrayViewModel.countDawnDao.insert(eventCountDownEntity)
            Logger2.debug(TAG, "saveCardModelToCache  success $eventCountDownEntity")
            // serviceId is read again inside the coroutine, and the !! below depends on this
            // check.
            if (this@EventCardTrayViewModel.serviceId != null && this@EventCardTrayViewModel.source == SOURCE_QUICK) {
                CardCountDownHelper.saveCardVersion(
                    this@EventCardTrayViewModel.serviceId!!,
                    index,
                    this@EventCardTrayViewModel.version
                )
            }
        }
        // Reporting runs at once on the caller's thread and does not wait for the database writes.
        if (source == SOURCE_FZ) {
            // 背景数据上报
            CountDownCardReporter.reportBackgroundEvent(
                OPlusCalendarApplication.getApplicationInstance(),
                isFromCreate, covertDataModel.type.toString(), covertDataModel.background
            )
        }
    }

    fun setIntentInfo(
        entryType: String? = null,
        serviceId: String?,
        index: Int,
        eventId: Long = 0
    ) {
        // A null serviceId gives version 0.
        val version = if(serviceId != null) {
            CardCountDownHelper.getCardVersion(serviceId, index)
        } else 0L
        // A change in serviceId, index or version marks a new card identity. With the same
        // serviceId and index, a stored version of 2 against a held 1 sets hasChanged to true.
        val hasChanged = this.serviceId != serviceId || this.index != index || this.version != version
        this.isCardIdChange.value = hasChanged

        this.entryType = entryType
        this.serviceId = serviceId
        this.index = index
        this.version = version
        this.eventId = eventId

        Logger2.debug(TAG, "setIntentInfo, hasChanged = $hasChanged, entryType = $entryType, serviceId = $serviceId, index = $index, version = $version, eventId = $eventId")

        // A new identity resets the card to the default style, its backgrounds and blue. With
        // STYLE_DEFAULT, a holiday serviceId gets heart status HIDE.
        if (hasChanged) {
            val defaultCardStyle = CardStyleType.STYLE_DEFAULT
            this.refreshHeartStyleStatus(defaultCardStyle)
            refreshStyleType(defaultCardStyle, null)
            refreshBackGround(CardBackGroundStyle.BACKGROUND_BLUE)
        }
    }

    /**
     * Entry point for loading the card. It must follow setIntentInfo, because entryType decides
     * which path runs.
     */
    fun findCardCountdown(isNeedReport: Boolean = false) {
        // 若entryType为app_entry_type，使用创建流程，否则使用编辑流程
        this.isFromCreate = this.entryType == "app_entry_type"
        if (this.isFromCreate) {
            this.findCardCountDownToCreate()
        } else {
            findCardCountdownToCache(isNeedReport)
        }
    }

    fun findCardCountdownList() {
        val sID = this.serviceId ?: return
        val cardType = CardType.fromServiceId(sID) ?: return
        Logger2.debug(TAG, "findCardCountdownList")
        // Cancels a load that is still running so an older result cannot overwrite a newer one.
        cardCountdownListJob?.run {
             if (!this.isCompleted) {
                 cancel()
             }
        }
        cardCountdownListJob = viewModelScope.launch(Dispatchers.Main) {
            val list = withContext(Dispatchers.IO) { queryCountdownCards(cardType) }
            // Assigned on Main after the IO query, so LiveData observers receive the list on the
            // main thread.
            checkCountDownList.value = list
        }
    }

    /**
     * 强制刷新当前卡片
     */
    fun forceReplaceEventCard() {
        Logger2.error(TAG, "forceReplaceEventCard")
        // Launches on viewModelScope's default main dispatcher; the countdown branch of
        // findRecentCardEntity switches to IO by itself.
        viewModelScope.launch {
            val newRecentCard = findRecentCardEntity()
            refreshCardInfo(newRecentCard)
        }
    }

    /**
     * 通讯录权限检测
     */
    fun isContactsPermission(): Boolean {
        // True only when contacts permission is granted and both the birthday display and the
        // week-and-schedule preferences are on.
        return if (PermissionUtils.hasContactsPermission() && CalendarPreferences.getInstance().birthdayDisplayState && CalendarPreferences.getInstance().isWeekAndSchedule) {
            true
        } else {
            false
        }
    }
    /**
     * 节假日权限检测
     */
    fun isHolidayPermission(): HolidayState {
        // Maps the two holiday flags to a state: neither gives NONE, both give ALL, subscription
        // alone gives SUBSCRIBE, and the switch alone gives HOLIDAY.
        val isHolidayServiceInfoSubscribed: Boolean = PreferenceUtils2.isHolidaySubscribed()
        val isHolidaySwitchOpen: Boolean = PreferenceUtils2.isHolidayOpened()
        return when {
            !isHolidayServiceInfoSubscribed && !isHolidaySwitchOpen -> HolidayState.NONE
            isHolidayServiceInfoSubscribed && isHolidaySwitchOpen -> HolidayState.ALL
            isHolidayServiceInfoSubscribed -> HolidayState.SUBSCRIBE
            isHolidaySwitchOpen -> HolidayState.HOLIDAY
            else -> HolidayState.NONE
        }
    }

    private suspend fun covertDataModel(viewModel: EventCardTrayViewModel, serviceId: String): CovertDataModel?  {
       return viewModel.findCardCountDownToCreateCovertDataModel(serviceId)
    }

    private suspend fun countDownEntity(viewModel: EventCardTrayViewModel, serviceId: String): CardCountDownEntity? {
        return viewModel.findCardCountdownToCacheEntity(serviceId)
    }

    private suspend fun nextHolidayFor(covertDataModel: CovertDataModel, calendar: Calendar): CovertDataModel? {
        return com.coloros.calendar.app.event.eventcard.findNextHoliday(covertDataModel, calendar)
    }

    private suspend fun nextYearHolidayFor(covertDataModel: CovertDataModel): CovertDataModel? {
        return com.coloros.calendar.app.event.eventcard.findNextYearHoliday(covertDataModel)
    }

    private suspend fun queryCountdownCards(type: CardType): List<CheckCardDateModel> {
        var list = emptyList<CheckCardDateModel>()
        // list holds what the last callback call mapped, each entry wrapped as unchecked. If the
        // callback never runs, an empty list is returned.
        CardCountDownHelper.queryInstanceAllPage(type) { page -> list = page.map { CheckCardDateModel(false, it) } }
        return list
    }

    private suspend fun recentCountdown(): CovertDataModel? {
       // The package-qualified name is needed here: an unqualified findRecentCountdown would
       // resolve to this class's member of the same name, which calls back into this method.
       return com.coloros.calendar.app.event.eventcard.findRecentCountdown()
    }

    companion object {
        const val TAG = "EventCardTrayViewModel"

        // type distinguish
        const val SOURCE_QUICK = "type_quick"
        /**
         * Default source. Saving with this source reports the chosen background.
         */
        const val SOURCE_FZ = "type_fz"

        // 卡片来源
        const val CARD_FROM_LOCK = 5 // 锁屏

        // activity destroy finish类型
        const val FINISH_TYPE_SAVE = 1 // 保存卡片
        /**
         * Values for finishType that mark whether the card was saved or the screen was left
         * without saving.
         */
        const val FINISH_TYPE_CANCEL = 2 // 取消，退出不保存

        // 延迟发送
        const val HANDLE_DELAY = 500L

        // ItemView的固定尺寸
        const val ITEM_WIDTH = 148F
        /**
         * Fixed item size paired with ITEM_WIDTH.
         */
        const val ITEM_HEIGHT = 54F

        //爱心样式 status  显示与隐藏
        const val HEART_STYLE_STATUS_SHOW = 1
        /**
         * Values for heartStyleStatue. HIDE makes refreshStyleType read cardStyleList2, which has
         * no heart style.
         */
        const val HEART_STYLE_STATUS_HIDE = 2
    }
}
