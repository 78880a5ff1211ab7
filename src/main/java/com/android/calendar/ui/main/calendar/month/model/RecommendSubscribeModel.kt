/*
 * Builds the single recommendation card and the single tips item shown in the month view, and
 * records when the user closes or cancels them. Server data (today in history, unsubscribed
 * content, recommended cards) is fetched through an injected SubscribeServerApi and merged with
 * local sync reminders. The results are then filtered against close records in CloseRecommendDao
 * and cancel records in CancelSubscribeDao. Throttling fields and the internet-card loading flags
 * persist between calls. Preference changes reset the throttle and add or delete those records, so
 * the next load sees the new state.
 */
package com.android.calendar.ui.main.calendar.month.model

import android.app.Application
import android.app.backup.BackupManager
import android.content.SharedPreferences
import android.util.Log
import androidx.lifecycle.viewModelScope
import app.packages.PackageUtils
import calendar.card.model.RecommendCardInfo
import calendar.card.model.toNetCardModel
import com.android.calendar.module.subscription.ServerSubscribeAblitityHelper
import com.android.calendar.module.subscription.cache.CancelSubscribe
import com.android.calendar.module.subscription.cache.CloseRecommend
import com.android.calendar.module.subscription.cache.CancelSubscribeDao
import com.android.calendar.module.subscription.cache.CloseRecommendDao
import com.android.calendar.module.subscription.cache.CloseRecommendEntity
import com.android.calendar.module.subscription.cache.TipsHelper
import com.android.calendar.module.subscription.cache.TmpCacheDatabase
import com.android.calendar.module.subscription.subscribeAndSync.model.SubscribeAndSyncModel
import com.android.calendar.module.subscription.subscribeAndSync.model.SyncReminderEnum
import com.android.calendar.module.subscription.subscribeAndSync.model.shouldShowBreenoItems
import com.android.calendar.oppo.serviceevent.ServiceEventUtils
import com.android.calendar.seedling.CarEventCardProvider
import com.android.calendar.ui.main.calendar.month.banner.BannerDataUtils
import com.android.calendar.ui.main.calendar.month.viewmodel.BaseItemViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.CalendarInfoTipsViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.HotelSyncTipsItemViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthFragmentViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthInternetServiceItemViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthRecommendConstellationItemViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthRecommendExportWeatherItemViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthRecommendSyncTipsItemViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthRecommendHistoryTodayItemViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.MonthSyncReminderItemViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.RecommendSyncItemViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.RecommendSyncTipsItemViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.RecommendSyncTipsViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.RecommendYellowCardViewModel
import com.android.calendar.ui.main.calendar.month.viewmodel.SyncReminderTipsViewModel
import com.android.calendar.ui.main.mine.MineCalendarUtils
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.app.home.statement.RequestInternetDialog
import com.coloros.calendar.foundation.buslib.LiveDataBus
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import com.coloros.calendar.framework.dependeninjectability.injection.KoinInjectorHolder
import com.coloros.calendar.framework.dependeninjectability.injection.SubscribeServerApi
import com.coloros.calendar.framework.dependeninjectability.injection.TodoAbilityApi
import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.RecommendCardResponse
import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.SubHistoryTodayResponse
import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.SubscribeContentResponse
import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.SubscribeResultResponse
import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.UserSubsResp
import com.coloros.calendar.utils.CalendarUtils2
import com.coloros.calendar.utils.PreferenceUtils2
import com.coloros.subscriptionplatform.manager.CardManager
import com.coloros.subscriptionplatform.view.NetCardModel
import com.google.gson.Gson
import com.google.gson.JsonObject
import app.util.NetworkUtils
import app.util.NoteUtils
import app.util.VersionUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import log.Logger2
import org.koin.core.component.get
import org.koin.mp.KoinPlatformTools
import garsatia.app.bean.CardConfigInfo
import calendar.settings.CalendarPreferences
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.Random
import java.util.TimeZone

/**
 * 月视图推荐卡片和tips model，负责推荐数据加载、关闭记录缓存等逻辑管理
 */
class RecommendSubscribeModel(val viewModel: MonthFragmentViewModel) :
    SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * The item returned by the last full run of loadRecommendItemViewModel; it is handed back
     * unchanged while a repeat call falls inside RECOMMEND_INTERVAL, and it can be null.
     */
    private var currentRecommendItem: BaseItemViewModel<*>? = null

    /**
     * The day string, from formatDate, of the last recommendation; a change of day clears
     * lastRecommendTime so the new day is never throttled.
     */
    private var lastRecommendDate: String? = null
    /**
     * Wall-clock millis of the last random pick; 0 means the next call is not throttled, and
     * onSharedPreferenceChanged sets it back to 0.
     */
    private var lastRecommendTime: Long = 0L

    //互联网推荐卡片加载状态
    var internetServiceLoading = false
    /**
     * internetServiceLoading blocks overlapping loads; internetServiceLoaded, once true, makes
     * loadRecommendInternetServiceItemViewModel answer null at once. In this class it is only ever
     * set to true, and processRecCards or loadInternetServiceInfo set it with loading back to
     * false on every finish path.
     */
    var internetServiceLoaded = false

    //关闭推荐记录dao
    val cacheDao: CloseRecommendDao by lazy {
        // The database and DAO are resolved on first access, so building the model does no disk
        // work.
        TmpCacheDatabase.getDatabase(OPlusCalendarApplication.getApplication()).closeRecommendDao
    }

    //隐藏不再同步dao
    val reminderDao: CancelSubscribeDao by lazy {
        TmpCacheDatabase.getDatabase(OPlusCalendarApplication.getApplication()).cancelSubscribeDao
    }

    /**
     * The Application context, used for preferences, network checks, package queries and the card
     * manager.
     */
    val context: Application by lazy {
        OPlusCalendarApplication.getApplication()
    }

    //变化时需要刷新推荐的设置项
    val preferenceArray = arrayOf(
        "sp_is_horoscope_subscribed",
        "sp_is_almanac_subscribed",
        "preferences_contacts_birthday",
        "preference_today_in_history",
        "sp_weather_subscribe_export",
        "sp_key_show_todo",
        ServiceEventUtils.getKey(1),
        ServiceEventUtils.getKey(4),
        ServiceEventUtils.getKey(3),
        ServiceEventUtils.getKey(5),
    )

    /**
     * Listens on both the general preferences and the service-event preferences, because keys in
     * preferenceArray come from both files; the listener is registered for the object's whole
     * life.
     */
    init {
        PreferenceUtils2.sharedPreferences.registerOnSharedPreferenceChangeListener(this)
        ServiceEventUtils.getSharedPreferences(context).registerOnSharedPreferenceChangeListener(this)
    }

    //订阅类型的关闭记录
    private val closeInfoFlow = flow<List<CloseRecommend>?> {
        // A cold flow: each collection queries the DAO again with argument 1, so the two loaders
        // that combine it always see current close records.
        emit(cacheDao.getByServiceId(1))
    }.catch {
        // A DAO failure becomes null, which both loaders treat as having no close records rather
        // than as an error.
        emit(null)
    }.map { closeList ->
        closeList?.let { CloseRecommendEntity.fromRecommends(it) }
    }

    companion object {
        private const val TAG = "RecommendSubscribeModel"

        /**
         * 两次推荐的最短间隔，毫秒
         */
        private const val RECOMMEND_INTERVAL = 1000L
    }

    /**
     * Formats as year-month-day with hyphens in the calendar's own time zone, so "today" follows
     * the app setting and not the device zone.
     */
    fun formatDate(millisecond: Long): String {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        simpleDateFormat.timeZone = TimeZone.getTimeZone(CalendarUtils2.getTimezoneId(context, null))
        return simpleDateFormat.format(millisecond)
    }

    /**
     * The same day as formatDate but with no separators; this is the form the history-today
     * request takes.
     */
    fun formatDateCompact(millisecond: Long): String {
        val simpleDateFormat = SimpleDateFormat("yyyyMMdd", Locale.CHINA)
        simpleDateFormat.timeZone = TimeZone.getTimeZone(CalendarUtils2.getTimezoneId(context, null))
        return simpleDateFormat.format(millisecond)
    }

    /**
     * 获取某一天的历史上的今天
     * @param millisecond 时间戳，毫秒
     */
    fun getSubscribeHistoryToday(millisecond: Long): SubHistoryTodayResponse? {
        // Returns null when the server ability is off or injection fails; an exception thrown by
        // the request itself is left to the caller.
        var response: SubHistoryTodayResponse? = null
        if (ServerSubscribeAblitityHelper.isEnabled()) {
            // The lazy delegate is read inside runCatching, so a Koin lookup failure is caught,
            // logged and turned into null instead of crashing. The other server methods repeat
            // this pattern.
            val serverApi = runCatching {
                val api: SubscribeServerApi by lazy(KoinPlatformTools.defaultLazyMode()) {
                    KoinInjectorHolder.get<SubscribeServerApi>()
                }
                api
            }.onFailure {
                Log.e("Injector", "inject has error:" + it.message)
            }.getOrNull()
            serverApi?.let {
                // The second argument is a fixed source string sent with every request.
                response = it.getHistoryToday(formatDateCompact(millisecond), "calendar")
            }
        }
        return response
    }

    /**
     * 获取一天的未订阅内容，用于月视图推荐订阅卡片
     * @param millisecond 时间戳，毫秒
     */
    fun getUnSubscribeContentResponse(millisecond: Long): SubscribeContentResponse? {
        // Null when disabled or not injectable; otherwise the raw response for the given day, with
        // closed items not yet removed.
        var response: SubscribeContentResponse? = null
        if (ServerSubscribeAblitityHelper.isEnabled()) {
            val serverApi = runCatching {
                val api: SubscribeServerApi by lazy(KoinPlatformTools.defaultLazyMode()) {
                    KoinInjectorHolder.get<SubscribeServerApi>()
                }
                api
            }.onFailure {
                Log.e("Injector", "inject has error:" + it.message)
            }.getOrNull()
            serverApi?.let {
                response = it.getSubscribeContent(formatDate(millisecond))
            }
        }
        return response
    }

    /**
     * 获取全部订阅内容
     * @param millisecond 时间戳，毫秒
     */
    fun getAllSubscribeContentResponse(millisecond: Long): SubscribeContentResponse? {
        // Same lookup and null rules as getUnSubscribeContentResponse, but calls
        // getSubscribeContentById with the hyphenated date.
        var response: SubscribeContentResponse? = null
        if (ServerSubscribeAblitityHelper.isEnabled()) {
            val serverApi = runCatching {
                val api: SubscribeServerApi by lazy(KoinPlatformTools.defaultLazyMode()) {
                    KoinInjectorHolder.get<SubscribeServerApi>()
                }
                api
            }.onFailure {
                Log.e("Injector", "inject has error:" + it.message)
            }.getOrNull()
            serverApi?.let {
                response = it.getSubscribeContentById(formatDate(millisecond))
            }
        }
        return response
    }

    /**
     * 获取用户的订阅列表
     */
    fun getUserSubscriptionList(): UserSubsResp? {
        // Used by subscribe to find an existing subscription id when none was passed; null when
        // disabled or injection fails.
        var userSubsResp: UserSubsResp? = null
        if (ServerSubscribeAblitityHelper.isEnabled()) {
            val serverApi = runCatching {
                val api: SubscribeServerApi by lazy(KoinPlatformTools.defaultLazyMode()) {
                    KoinInjectorHolder.get<SubscribeServerApi>()
                }
                api
            }.onFailure {
                Log.e("Injector", "inject has error:" + it.message)
            }.getOrNull()
            serverApi?.let {
                userSubsResp = it.getUserSubs()
            }
        }
        return userSubsResp
    }

    /**
     * 推荐卡片列表中是否包含指定卡片
     */
    fun containsCard(list: List<RecommendCardResponse.RecommendCardItem>?, cardId: Int): Boolean {
        // Compares as strings, so cardId 12 matches cardCode "12"; a null or empty list yields
        // false.
        list?.forEach {
            if (it.cardCode == cardId.toString()) {
                return true
            }
        }
        return false
    }

    /**
     * 历史上的今天内容加载
     * @param millisecond 时间戳，毫秒
     */
    internal suspend fun loadHistoryTodayInfo(millisecond: Long): SubHistoryTodayResponse.ContentModel? {
        // When CommonUtils reports the feature disabled, no request is made at all.
        if (CommonUtils.isDisabled()) {
            Logger2.info(TAG, "loadHistoryTodayInfo, need not show local card")
            return null
        }
        return withContext(Dispatchers.Main) {
            // A failing request is caught and emits null, so first() below still gets one value
            // and the caller gets null.
            val historyTodayFlow = flow<SubHistoryTodayResponse?> {
                emit(getSubscribeHistoryToday(millisecond))
            }.catch {
                emit(null)
            }
            //过滤掉已被关闭的历史上的今天
            historyTodayFlow.map { it?.data }
                .combine(closeInfoFlow) { content, closeList ->
                    if (closeList?.any { it.serviceId == 4 && !it.canRecommend(millisecond) } == true) {
                        // The history item is dropped when any close record with serviceId 4 says
                        // it cannot be recommended on that day; otherwise the server content
                        // passes through as is. flowOn runs both upstream flows on IO, and first()
                        // takes the single combined value.
                        null
                    } else {
                        content
                    }
                }
                .flowOn(Dispatchers.IO)
                .first()
        }
    }

    /**
     * 推荐互联网卡片加载
     */
    internal suspend fun loadInternetServiceInfo(function: (List<RecommendCardInfo>) -> Unit) {
        // When the banner has already fetched recommended cards, a copy of its list is reused so
        // no second request is made; the copy keeps the filtering below from touching the view
        // model's list.
        var recCards: List<RecommendCardResponse.RecommendCardItem>? = if (viewModel.bannerRecommendRequested) {
            ArrayList(viewModel.bannerRecommendDataList)
        } else {
            withContext(Dispatchers.IO) {
                // With the server ability off, recCards is null and the empty path below completes
                // the load.
                if (!ServerSubscribeAblitityHelper.isEnabled()) {
                    return@withContext null
                }
                val serverApi = runCatching {
                    val api: SubscribeServerApi by lazy(KoinPlatformTools.defaultLazyMode()) {
                        KoinInjectorHolder.get<SubscribeServerApi>()
                    }
                    api
                }.onFailure {
                    Log.e("Injector", "inject has error:" + it.message)
                }.getOrNull()
                val response = serverApi?.getRecommendCard()
                // The banner data is updated on Main even when the response is null, so the banner
                // also learns the fetch was made.
                withContext(Dispatchers.Main) {
                    viewModel.updateBannerRecommendData(response)
                }
                response?.data?.recCards
            }
        }
        Logger2.debug(TAG, "serverResponse => recCards = ${recCards?.size}")
        val displayList = ArrayList<RecommendCardInfo>()
        // No cards means an empty list goes to function and the load is marked finished, with the
        // same flag pair as processRecCards.
        if (recCards.isNullOrEmpty()) {
            function(displayList)
            internetServiceLoaded = true
            internetServiceLoading = false
            return
        }
        // All close records, not only one type, are read here and turned into a mutable list so
        // entries can be removed from it.
        val closeRecommendList = withContext(Dispatchers.IO) {
            CloseRecommendEntity.fromRecommends(cacheDao.getAll())?.toMutableList()
        }
        Logger2.info(TAG, "closeRecommendListID:${closeRecommendList?.joinToString { it.serviceId.toString() }}")
        if (!closeRecommendList.isNullOrEmpty()) {
            //推荐卡片已不需要展示时，移除对应的关闭记录
            val iterator = closeRecommendList.iterator()
            while (iterator.hasNext()) {
                // A close record whose card should show again and that the server still sends is
                // taken out of this in-memory list only, so the card passes the filter below; the
                // database rows stay in place.
                val recommendDataEntity = BannerDataUtils.findEntityById(iterator.next().serviceId)
                if (recommendDataEntity != null) {
                    BannerDataUtils.needShow(recommendDataEntity) { show ->
                        if (show && containsCard(recCards, recommendDataEntity.id)) {
                            // This removal takes effect in the filter only if needShow calls its
                            // callback before it returns.
                            iterator.remove()
                        }
                    }
                }
            }
            //过滤掉已关闭的卡片
            recCards = recCards.filter { item ->
                closeRecommendList.none { item.cardCode == it.serviceId.toString() }
            }
        }
        // LinkedHashMap keeps the server order; a duplicate cardCode replaces the earlier model
        // but keeps its first position.
        val target = LinkedHashMap<String, NetCardModel>()
        for (item in recCards) {
            // Cards with a null cardCode are skipped, since they cannot be matched against local
            // config types.
            target[item.cardCode ?: continue] = item.toNetCardModel()
        }
        val umsCardList: ArrayList<CardConfigInfo>
        // The local card manager's list of cards the user has not subscribed to; only cards
        // present both here and in target can be shown.
        withContext(Dispatchers.IO) {
            umsCardList = CardManager.getInstance().getUmsUserNotSubscribedCardList(context)
        }
        Logger2.info(TAG, "umsCardList size = ${umsCardList.size}")
        // processRecCards owns the final call to function and the reset of the loading flags from
        // here on.
        processRecCards(umsCardList, function, displayList, target)
    }

    /**
     * tips未同步数据加载
     * @return 需要展示的未同步类型，没有时返回null
     */
    suspend fun loadMonthTipsUnSyncServiceInfo(): List<SyncReminderEnum>? {
        // Both the switch and internet permission must hold; otherwise null is returned without
        // touching the database.
        val isSwitchOpen = PreferenceUtils2.isSwitchOpen()
        if (isSwitchOpen && RequestInternetDialog.isInternetAllowed()) {
            return withContext(Dispatchers.IO) {
                val syncReminderEnums = ArrayList<SyncReminderEnum>()
                OPlusCalendarApplication.getApplication()
                val cancelRecommendList = reminderDao.getAll()
                for (syncReminderEnum in SyncReminderEnum.values()) {
                    // Breeno-show types need shouldShowBreenoItems, the Breeno group entry is
                    // never taken here, and an old user gets no entries at all, which ends in
                    // null.
                    if ((!syncReminderEnum.isBreenoShow || shouldShowBreenoItems())
                        && !syncReminderEnum.isBreenoGroup && !CalendarUtils2.isOldUser()
                    ) {
                        // Type 1 is kept only while birthday display is off.
                        when (syncReminderEnum.type) {
                            1 -> if (CalendarPreferences.getInstance().birthdayDisplayState) {
                                continue
                            }

                            // Types 2 through 6 are never offered as month tips.
                            2, 3, 4, 5, 6 -> continue
                        }
                        // A type is also skipped when a cancel record has serviceId equal to that
                        // type and type 2.
                        if (cancelRecommendList != null &&
                            cancelRecommendList.any { syncReminderEnum.type == it.serviceId && it.type == 2 }
                        ) {
                            continue
                        }
                        syncReminderEnums.add(syncReminderEnum)
                    }
                }
                // An empty result is reported as null, so callers need only a null check.
                if (syncReminderEnums.isEmpty()) {
                    Logger2.info(
                        TAG,
                        "loadMonthTipsUnSyncServiceInfo syncReminderEnums is empty"
                    )
                    return@withContext null
                }
                return@withContext syncReminderEnums
            }
        } else {
            Logger2.info(
                TAG,
                "loadMonthViewTipsUnSyncServiceInfo not show sync tips, isSwitchOpen $isSwitchOpen"
            )
            return null
        }
    }

    /**
     * 创建月视图tips数据Item
     * @param hasQuestionnaireData 是否有调查问卷数据
     * @param syncTypeList 可展示的tips类型
     * @return 需要展示的tips item
     */
    suspend fun loadMonthViewTipsUnSyncServiceInfo(
        hasQuestionnaireData: Boolean,
        syncTypeList: List<Int>?
    ): BaseItemViewModel<*>? {
        // At most one tips item a day: once TipsHelper says one was shown today, nothing is built.
        if (TipsHelper.isTipsShownToday()) {
            Logger2.info(TAG, "loadMonthViewTipsUnSyncServiceInfo force tips shown today")
            return null
        }
        val itemViewModels = ArrayList<BaseItemViewModel<*>>()
        // Unsynced-service tips come first, then the questionnaire item when the view model
        // supplies one.
        loadMonthTipsUnSyncServiceInfo()?.let {
            itemViewModels.addAll(createTipsUnSyncServiceInfo(it))
        }
        // The questionnaire item also goes into the last-shown and minimum-type choice below.
        val questionnaireItemViewModel = viewModel.getQuestionnaireItem(hasQuestionnaireData)
        questionnaireItemViewModel?.let {
            Logger2.info(TAG, "loadMonthViewTipsUnSyncServiceInfo 添加调查问卷tips")
            itemViewModels.add(it)
        }
        if (itemViewModels.isEmpty()) {
            Logger2.info(TAG, "loadMonthViewTipsUnSyncServiceInfo itemViewModels is null")
            return null
        }
        //上次展示的tips仍可展示时，继续展示
        val lastSyncTips = CalendarPreferences.getInstance().lastSyncTips
        // A tips item shown before keeps being returned while TipsHelper still accepts it and it
        // is among the candidates, so the user is not shown a different one each time.
        val isAvailable = TipsHelper.isLastTipsAvailable(lastSyncTips)
        // tipsType is cast to Int, so every candidate must carry an Int tipsType or this throws.
        val lastItem = if (isAvailable) {
            itemViewModels.firstOrNull { (it.tipsType as Int) == lastSyncTips }
        } else {
            null
        }
        if (lastItem != null) {
            Logger2.info(
                TAG,
                "loadMonthViewTipsUnSyncServiceInfo lastSyncTips: $lastSyncTips hasQuestionnaireData: $hasQuestionnaireData lastItem:${lastItem.tipsType}"
            )
            return lastItem
        }

        // Only types listed in syncTypeList take part; a null list removes every candidate and the
        // result is null.
        val filterItem = itemViewModels.filter {
            syncTypeList?.contains(it.tipsType as Int) ?: false
        }
        //取类型值最小的一项
        val result = if (TipsHelper.isTipsShownToday()) {
            null
        } else {
            // Picks the lowest type value: with candidates of types 3 and 1 both allowed, type 1
            // wins.
            filterItem.minByOrNull { it.tipsType as Int }
        }
        Logger2.info(
            TAG,
            "loadMonthViewTipsUnSyncServiceInfo lastSyncTips: $lastSyncTips available: $isAvailable hasQuestionnaireData: $hasQuestionnaireData" +
                    " result item: ${result?.tipsType}"
        )
        return result
    }

    /**
     * 创建月视图互联网推荐服务的item
     */
    internal fun createInternetServiceItemViewModel(): BaseItemViewModel<*> {
        // Always the export-weather item; loadRecommendInternetServiceItemViewModel calls it only
        // when the collected card list is not empty.
        return MonthRecommendExportWeatherItemViewModel(viewModel)
    }

    /**
     * 推荐互联网卡片加载，加载完成后通过callBack回调
     * @param millisecond 时间戳
     */
    suspend fun loadRecommendInternetServiceItemViewModel(
        millisecond: Long,
        callBack: (BaseItemViewModel<*>?) -> Unit
    ) {
        // NonCancellable lets the flag resets below run even if the caller's scope is cancelled
        // mid-load, so a load cannot leave internetServiceLoading stuck at true.
        withContext(NonCancellable) {
            // A second call while one is running returns without calling callBack at all.
            if (internetServiceLoading) {
                return@withContext
            }
            internetServiceLoading = true
            // Until a load has finished, the first entry from fromRecommends is checked; if it
            // cannot be recommended on that day, the flag is set and no request is made.
            if (!internetServiceLoaded) {
                internetServiceLoaded = withContext(Dispatchers.IO) {
                    val closeList = CloseRecommendEntity.fromRecommends(cacheDao.getAll())
                    !closeList.isNullOrEmpty() && !closeList.first().canRecommend(millisecond)
                }
            }
            // From here on every call answers null at once and clears loading.
            if (internetServiceLoaded) {
                callBack(null)
                internetServiceLoading = false
                return@withContext
            }
            // Needs both the user's internet permission and a live network; otherwise callBack
            // gets null and loading is cleared.
            if (RequestInternetDialog.isInternetAllowed() && NetworkUtils.isNetworkAvailable(context)) {
                // coroutineScope waits for the whole card load, including the flow in
                // processRecCards, before this method returns.
                coroutineScope {
                    loadInternetServiceInfo { cardList ->
                        callBack(if (cardList.isEmpty()) null else createInternetServiceItemViewModel())
                    }
                }
            } else {
                callBack(null)
                internetServiceLoading = false
            }
        }
    }

    /**
     * 推荐信息加载，随机返回其中一项
     * @param millisecond 时间戳
     */
    suspend fun loadRecommendItemViewModel(millisecond: Long): BaseItemViewModel<*>? {
        //只推荐今天
        val dateString = formatDate(millisecond)
        // Only today, in the calendar's time zone, gets a recommendation; any other day returns
        // null without changing the throttle state.
        if (dateString != formatDate(System.currentTimeMillis())) {
            Logger2.info(TAG, "loadRecommendItemViewModel() not today, return")
            return null
        }
        // A new day clears the throttle so the first call of the day always picks again.
        if (dateString != lastRecommendDate) {
            lastRecommendDate = dateString
            lastRecommendTime = 0L
        }
        // Calls closer together than RECOMMEND_INTERVAL reuse the last pick: a call at 5000 ms
        // after one at 4500 ms sees 500 < 1000 and returns currentRecommendItem.
        if (System.currentTimeMillis() - lastRecommendTime < RECOMMEND_INTERVAL) {
            Logger2.info(TAG, "loadRecommendItemViewModel() < RECOMMEND_INTERVAL, return")
            return currentRecommendItem
        }
        // Old users skip this check; for others, the first entry from fromRecommends decides, and
        // if it cannot be recommended on that day, everything is suppressed.
        if (!CalendarUtils2.isOldUser()) {
            val isAllClose = withContext(Dispatchers.IO) {
                val value = CloseRecommendEntity.fromRecommends(cacheDao.getAll())
                if (!value.isNullOrEmpty()) {
                    !value.first().canRecommend(millisecond)
                } else false
            }
            if (isAllClose) {
                Logger2.info(TAG, "loadRecommendItemViewModel() isAllClose, return")
                return null
            }
        }
        val itemViewModels = ArrayList<BaseItemViewModel<*>>()
        // Network content is loaded only with internet permission and a network; the local
        // unsynced items below are added either way.
        if (RequestInternetDialog.isInternetAllowed() && NetworkUtils.isNetworkAvailable(context)) {
            coroutineScope {
                // The two requests run in parallel inside coroutineScope, and each await result is
                // added only when not null.
                val historyToday = async { loadHistoryTodayInfo(millisecond) }
                val unSubscribeList = async { loadUnSubscribeServiceInfo(millisecond) }
                historyToday.await()?.let { itemViewModels.add(createHistoryTodayItemViewModel(it)) }
                unSubscribeList.await()?.let { itemViewModels.addAll(createUnSubscribeItemViewModel(it)) }
            }
        }
        // Unsynced items are appended after the network items, so the random index below covers
        // both groups.
        itemViewModels.addAll(createUnSyncServiceInfo(loadUnSyncServiceInfo(millisecond)))
        if (itemViewModels.isEmpty()) {
            return null
        }
        // nextInt(size) gives 0 to size-1, e.g. 0, 1 or 2 for three items, so each candidate is
        // equally likely.
        val randomNum = Random().nextInt(itemViewModels.size)
        val size = itemViewModels.size
        val hasConstellation =
            itemViewModels.any { it is MonthRecommendConstellationItemViewModel }
        Logger2.info(
            TAG,
            "size : $size , has Constellation: $hasConstellation,  random : $randomNum, ${itemViewModels[randomNum]}"
        )
        // The pick and its time are saved together, which is what the throttle check above reads
        // back.
        currentRecommendItem = itemViewModels[randomNum]
        lastRecommendTime = System.currentTimeMillis()
        return currentRecommendItem
    }

    /**
     * 未订阅内容加载
     * @param millisecond 时间戳
     */
    internal suspend fun loadUnSubscribeServiceInfo(millisecond: Long): List<SubscribeContentResponse.SubscribeContentModel>? {
        return withContext(Dispatchers.Main) {
            // With the switch off or the feature disabled, no request is made and null is
            // returned.
            if (!PreferenceUtils2.isSwitchOpen()) {
                return@withContext null
            }
            if (CommonUtils.isDisabled()) {
                Logger2.info(TAG, "loadUnSubscribeServiceInfo, need not show local card")
                return@withContext null
            }
            // A failing request emits null. In the combine, content is kept unless a close record
            // with the same serviceId as its serviceType cannot be recommended that day; a null
            // close list keeps everything, and null data stays null.
            val subscriptionFlow = flow<SubscribeContentResponse?> {
                emit(getUnSubscribeContentResponse(millisecond))
            }.catch {
                emit(null)
            }
            //过滤掉已被关闭的订阅内容
            subscriptionFlow.map { it?.data?.filterNotNull() }
                .combine(closeInfoFlow) { contentList, closeList ->
                    contentList?.filter { content ->
                        closeList?.none { it.serviceId == content.serviceType && !it.canRecommend(millisecond) } ?: true
                    }
                }
                .flowOn(Dispatchers.IO)
                .first()
        }
    }

    /**
     * 未同步信息加载
     * @param millisecond 时间戳(毫秒)
     */
    suspend fun loadUnSyncServiceInfo(millisecond: Long): List<SyncReminderEnum>? {
        // Runs on IO because both DAOs are queried; returns null when no type qualifies.
        return withContext(Dispatchers.IO) {
            //遍历实体类，判断是否需要推荐
            val syncReminderEnums = ArrayList<SyncReminderEnum>()
            val application = OPlusCalendarApplication.getApplication()
            val cancelRecommendList = reminderDao.getAll()
            // Same gate as the month tips: Breeno-show types need shouldShowBreenoItems, the group
            // entry is skipped, and old users get nothing.
            for (syncReminderEnum in SyncReminderEnum.values()) {
                if ((!syncReminderEnum.isBreenoShow || shouldShowBreenoItems())
                    && !syncReminderEnum.isBreenoGroup && !CalendarUtils2.isOldUser()
                ) {
                    when (syncReminderEnum.type) {
                        // This branch also continues whenever the user is not an old user, and
                        // non-old users are the only ones that reach it.
                        1 -> if (CalendarPreferences.getInstance().birthdayDisplayState
                            || !CalendarUtils2.isOldUser()
                        ) {
                            continue
                        }

                        2 -> if (!checkRecommendTodo() || !CalendarUtils2.isOldUser()) {
                            continue
                        }

                        // Types 3, 4, 5 and 6 are checked against import ids 1, 4, 3 and 5, the
                        // same pairing as in onSharedPreferenceChanged.
                        3 -> if (ServiceEventUtils.isImportEnabled(application, 1)) {
                            continue
                        }

                        4 -> if (ServiceEventUtils.isImportEnabled(application, 4)) {
                            continue
                        }

                        5 -> if (ServiceEventUtils.isImportEnabled(application, 3)) {
                            continue
                        }

                        6 -> if (ServiceEventUtils.isImportEnabled(application, 5)) {
                            continue
                        }
                    }
                    // A cancel record with serviceId equal to the type and type 2 also removes the
                    // type.
                    if (cancelRecommendList != null &&
                        cancelRecommendList.any { syncReminderEnum.type == it.serviceId && it.type == 2 }
                    ) {
                        continue
                    }
                    syncReminderEnums.add(syncReminderEnum)
                }
            }
            // The sync close records are read with argument 2, apart from the subscription records
            // that closeInfoFlow reads with argument 1.
            val closeList = cacheDao.getByServiceId(2)
            val closeRecommendList = closeList?.let { CloseRecommendEntity.fromRecommends(it) }
            Logger2.info(TAG, "loadUnSyncServiceInfo() syncReminderEnums=$syncReminderEnums, $closeRecommendList")
            if (syncReminderEnums.isEmpty()) {
                return@withContext null
            }
            // A type stays when it has no close record or its close record can be recommended
            // again on that day.
            if (!closeRecommendList.isNullOrEmpty()) {
                //未关闭或关闭已过期的可再次推荐
                val toShowSyncReminderEnum = ArrayList<SyncReminderEnum>()
                syncReminderEnums.forEach {
                    // A type is dropped only when a matching close record cannot recommend on that
                    // day.
                    val closed = closeRecommendList.any { itClose ->
                        it.type == itClose.serviceId && !itClose.canRecommend(millisecond)
                    }
                    if (!closed) {
                        toShowSyncReminderEnum.add(it)
                    }
                }
                // The grouping step runs on both paths, so the Breeno group rule always applies to
                // the result.
                return@withContext checkBreenoGroup(toShowSyncReminderEnum)
            }
            checkBreenoGroup(syncReminderEnums)
        }
    }

    /**
     * 筛选服务端下发且本地已配置的卡片
     */
    suspend fun processRecCards(
        umsCardList: ArrayList<CardConfigInfo>,
        function: (List<RecommendCardInfo>) -> Unit,
        displayList: ArrayList<RecommendCardInfo>,
        target: Map<String, NetCardModel>
    ) {
        // Every finish path below calls function with displayList and then sets loaded true and
        // loading false.
        if (umsCardList.isEmpty()) {
            function(displayList)
            internetServiceLoaded = true
            internetServiceLoading = false
        } else {
            // Keeps local config entries whose type, as a string, is a key in target; e.g. type 12
            // matches the server card "12".
            val matchList = ArrayList<CardConfigInfo>()
            var matchSize = 0
            for (info in umsCardList) {
                val cardId = info.type.toString()
                if (target.containsKey(cardId)) {
                    matchSize++
                    Logger2.debug(TAG, "cardId,$cardId,matchSize:$matchSize")
                    matchList.add(info)
                }
            }
            // The collector is handed displayList and target for each matched config in order, so
            // whatever it puts in displayList is what function receives.
            if (matchList.size > 0) {
                // catch swallows a collector failure, so onCompletion still delivers the list
                // collected so far and resets the flags.
                matchList.asFlow()
                    .onEach { info ->
                        RecommendCardCollector(displayList, target, this@RecommendSubscribeModel)(info)
                    }
                    .catch { }
                    .onCompletion {
                        function(displayList)
                        internetServiceLoaded = true
                        internetServiceLoading = false
                    }
                    .collect()
                return
            }
            // No matches: an empty displayList is delivered.
            function(displayList)
            internetServiceLoaded = true
            internetServiceLoading = false
        }
    }

    /**
     * 上报订阅结果
     */
    private fun reportSubscribeResult(serviceType: Int?, isSuccess: Boolean, code: String, msg: String?) {
        // Service types 2 and 1 get names for the report; others are sent as their number, and
        // null stays null.
        val type = when (serviceType) {
            2 -> "constellation"
            1 -> "almanac"
            else -> serviceType?.toString()
        }
        DataReport.reportCardStateCode(isSuccess, type, code, msg)
    }

    /**
     * 发起订阅请求
     */
    fun startSubscribe(
        subscribeId: String?,
        serviceId: String,
        setting: JsonObject?
    ): SubscribeResultResponse? {
        // Sends the subscribe request with a null id turned into an empty string and a fixed 1 as
        // the type argument; null when disabled or injection fails.
        var subscribeResultResponse: SubscribeResultResponse? = null
        if (ServerSubscribeAblitityHelper.isEnabled()) {
            val serverApi = runCatching {
                val api: SubscribeServerApi by lazy(KoinPlatformTools.defaultLazyMode()) {
                    KoinInjectorHolder.get<SubscribeServerApi>()
                }
                api
            }.onFailure {
                Log.e("Injector", "inject has error:" + it.message)
            }.getOrNull()
            serverApi?.let {
                subscribeResultResponse = it.subscribeWithType(subscribeId.orEmpty(), serviceId, 1, setting)
            }
        }
        return subscribeResultResponse
    }

    /**
     * 订阅服务
     */
    suspend fun subscribe(
        serviceType: Int,
        serviceId: String,
        subscribeId: String?,
        constellationId: Int = 1
    ): SubscribeResultResponse? {
        // Runs on IO; a null result means no subscription was made, for any reason.
        return withContext(Dispatchers.IO) {
            // Without a network nothing is sent and null is returned.
            if (!NetworkUtils.isNetworkAvailable(context)) {
                withContext(Dispatchers.Main) {
                }
                return@withContext null
            }
            // Only service type 2 sends a setting, holding the chosen constellationId under
            // "constell"; other types send null.
            val setting = if (serviceType == 2) JsonObject().also {
                it.addProperty("constell", constellationId)
            } else null
            Logger2.info(
                TAG,
                "serviceType   $serviceType    serviceId  $serviceId  subscribeId  $subscribeId   constellationId   $constellationId"
            )
            // 未传订阅id时，从用户订阅列表中查找
            var newSubscribeId = subscribeId
            // A missing id is looked up in the user's subscriptions by serviceId, ignoring entries
            // whose status is 1; if none is found the id stays null.
            if (subscribeId.isNullOrEmpty()) {
                getUserSubscriptionList()?.data?.find {
                    it.serviceId == serviceId && it.status != 1
                }?.let {
                    newSubscribeId = it.id
                }
                Logger2.info(TAG, "subscribe newSubscribeId : $newSubscribeId")
            }
            // A null response returns null before anything is reported.
            val resp = startSubscribe(newSubscribeId, serviceId, setting) ?: return@withContext null

            // The report is made with every response code the server returns.
            reportSubscribeResult(serviceType, true, resp.code.toString(), resp.msg)
            // Only code 200 returns the response; every other code returns null.
            when (resp.code) {
                -4002 -> {
                    // This code emits false on the view model's login flow so the UI can react
                    // before null is returned.
                    viewModel.showLoginAccountFlow.emit(false)
                    Logger2.info(TAG, "subscribe error code: -4002 and msg: ${resp.msg}")
                    null
                }

                // Marks the subscribed state locally, types 2 and 1 each with their own flag, and
                // forces the subscription card to refresh.
                200 -> {
                    if (serviceType == 2) {
                        CalendarPreferences.getInstance().isHoroscopeSubscribed = true
                        CalendarPreferences.getInstance().subCardForceUpdate = true
                    }
                    if (serviceType == 1) {
                        CarEventCardProvider.updateAlmanacSubStatus(true)
                        CalendarPreferences.getInstance().subCardForceUpdate = true
                    }
                    // Tells listeners on this bus key that subscriptions changed.
                    LiveDataBus.get().with("BusKeyUpdateSub", String::class.java)!!
                        .postValue("updateFormSubscribe")

                    //同步订阅项到mine页面
                    val model = SubscribeAndSyncModel().apply {
                        this.serviceId = serviceId
                        this.serviceType = serviceType
                        isSubscribed = true
                        isMine = false
                    }
                    MineCalendarUtils.toggleSubscription(model)
                    LiveDataBus.get()
                        .with("BusKeyUpdateSubMineNotifyData", SubscribeAndSyncModel::class.java)!!
                        .postValue(model)
                    resp
                }

                3006 -> {
                    withContext(Dispatchers.Main) {
                    }
                    Logger2.info(TAG, "subscribe error code: 3006 and msg: ${resp.msg}")
                    null
                }

                3007 -> {
                    withContext(Dispatchers.Main) {
                    }
                    Logger2.info(TAG, "subscribe error code: 3007 and msg: ${resp.msg}")
                    null
                }

                else -> {
                    // Unknown codes are only logged before returning null.
                    withContext(Dispatchers.Main) {
                    }
                    Logger2.info(TAG, "subscribe error code: ${resp.code} and msg: ${resp.msg}")
                    null
                }
            }
        }
    }

    /**
     * Persists the closed state for sync tips.
     */
    fun markSyncTipsClosed() {
        CalendarPreferences.getInstance().syncTipsClosed = true
    }

    /**
     * Persists the closed state for recommend tips.
     */
    fun markRecommendTipsClosed() {
        CalendarPreferences.getInstance().recommendTipsClosed = true
    }

    /**
     * 关闭互联网推荐卡片
     */
    fun onKeyItemClick(keyItemViewModel: MonthInternetServiceItemViewModel) {
        // Nothing happens when the item has no data; cardModel must not be null or the !! throws.
        val itemData = keyItemViewModel.data ?: return
        // Adds the net card through the card manager, and once the manager calls back, the weather
        // card is cleared and the view model told the card config changed.
        CardManager.getInstance().addNetCardWithCallback(
            context,
            itemData.cardModel!!.cardConfigInfo,
            itemData.netCardModel
        ) {
            viewModel.clearWeatherCard()
            viewModel.cardConfigChanged()
        }
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // Every change in either preference file is passed to BackupManager, even keys this class
        // does not react to.
        BackupManager.dataChanged(context.packageName)
        // Only keys in preferenceArray matter, and the loop returns after the first match.
        for (preferenceKey in preferenceArray) {
            if (preferenceKey == key) {
                Logger2.info(TAG, "onSharedPreferenceChanged key: $key")
                // Any watched change clears the throttle so the next recommendation is built
                // fresh.
                lastRecommendTime = 0L
                when (key) {
                    "preference_today_in_history" -> {
                        // Pattern for the subscription keys: when the setting is on, the close
                        // record is deleted and the matching recommendation removed from the view
                        // model; when off, a cancel record is written with service type 1.
                        if (CalendarPreferences.getInstance().isTodayHistorySubscribed) {
                            deleteClose(4, 1)
                            viewModel.removeRecommend(203, 0, true)
                        } else {
                            cancelSubscribeOrSync(4, 1)
                        }
                    }

                    "sp_is_horoscope_subscribed" -> {
                        if (CalendarPreferences.getInstance().isHoroscopeSubscribed) {
                            deleteClose(2, 1)
                            viewModel.removeRecommend(202, 0, true)
                        } else {
                            cancelSubscribeOrSync(2, 1)
                        }
                    }

                    "sp_is_almanac_subscribed" -> {
                        if (CalendarPreferences.getInstance().isAlmanacSubscribed) {
                            deleteClose(1, 1)
                            viewModel.removeRecommend(201, 0, true)
                        } else {
                            cancelSubscribeOrSync(1, 1)
                        }
                    }

                    "preferences_contacts_birthday" -> {
                        if (CalendarPreferences.getInstance().birthdayDisplayState) {
                            val syncReminderEnum = SyncReminderEnum.CONTACT
                            deleteClose(syncReminderEnum.type, 2)
                            viewModel.removeRecommend(204, syncReminderEnum.type, true)
                        } else {
                            cancelSubscribeOrSync(SyncReminderEnum.CONTACT.type, 2)
                        }
                    }

                    "sp_key_show_todo" -> {
                        val syncReminderEnum = SyncReminderEnum.NOTE_TO_DO
                        deleteClose(syncReminderEnum.type, 2)
                        // The three conditions are checked in this order, so the package lookup
                        // runs first.
                        if (PackageUtils.isAppInstalled(context, "com.coloros.note")
                            && NoteUtils.isTodoSupported()
                            && !CalendarPreferences.getInstance().showTodo
                        ) {
                            cancelSubscribeOrSync(syncReminderEnum.type, 2)
                        }
                    }

                    // Sync keys follow the same pattern with service type 2, passing the enum's
                    // type both to the close record and to removeRecommend.
                    ServiceEventUtils.getKey(1) -> {
                        if (ServiceEventUtils.isImportEnabled(context, 1)) {
                            val syncReminderEnum = SyncReminderEnum.TRAIN_TICKETS
                            deleteClose(syncReminderEnum.type, 2)
                            viewModel.removeRecommend(204, syncReminderEnum.type, true)
                        } else {
                            cancelSubscribeOrSync(SyncReminderEnum.TRAIN_TICKETS.type, 2)
                        }
                    }

                    ServiceEventUtils.getKey(4) -> {
                        if (ServiceEventUtils.isImportEnabled(context, 4)) {
                            val syncReminderEnum = SyncReminderEnum.MOVIE_TICKET
                            deleteClose(syncReminderEnum.type, 2)
                            viewModel.removeRecommend(204, syncReminderEnum.type, true)
                        } else {
                            cancelSubscribeOrSync(SyncReminderEnum.MOVIE_TICKET.type, 2)
                        }
                    }

                    ServiceEventUtils.getKey(3) -> {
                        if (ServiceEventUtils.isImportEnabled(context, 3)) {
                            val syncReminderEnum = SyncReminderEnum.HOTEL_DATE
                            deleteClose(syncReminderEnum.type, 2)
                            viewModel.removeRecommend(204, syncReminderEnum.type, true)
                        } else {
                            cancelSubscribeOrSync(SyncReminderEnum.HOTEL_DATE.type, 2)
                        }
                    }

                    ServiceEventUtils.getKey(5) -> {
                        if (ServiceEventUtils.isImportEnabled(context, 5)) {
                            val syncReminderEnum = SyncReminderEnum.CREDIT_CARD_DATE
                            deleteClose(syncReminderEnum.type, 2)
                            viewModel.removeRecommend(204, syncReminderEnum.type, true)
                        } else {
                            cancelSubscribeOrSync(SyncReminderEnum.CREDIT_CARD_DATE.type, 2)
                        }
                    }

                    "sp_weather_subscribe_export" -> {
                        if (CalendarPreferences.getInstance().isExpWeatherSubscribed) {
                            deleteClose(7, 1)
                            viewModel.removeRecommend(207, 0, true)
                        } else {
                            cancelSubscribeOrSync(7, 1)
                        }
                    }
                }
                // Matching more than one entry is impossible once this returns, so duplicate keys
                // in preferenceArray would never be handled twice.
                return
            }
        }
    }

    /**
     * 记录取消订阅或取消同步
     */
    fun cancelSubscribeOrSync(serviceId: Int, serviceType: Int) {
        // Written on IO in the view model's scope without waiting; the record may not exist yet
        // when this returns, and it is dropped if that scope is cancelled.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            reminderDao.insert(CancelSubscribe.create(serviceId, serviceType))
        }
    }

    /**
     * 四种出行/消费类同步项都存在时，合并为一个群组项
     */
    private fun checkBreenoGroup(list: List<SyncReminderEnum>): List<SyncReminderEnum> {
        // True only when train, movie, hotel and credit-card types are all in the list.
        val find4TypesAll = list.any { it.type == SyncReminderEnum.TRAIN_TICKETS.type }
                && list.any { it.type == SyncReminderEnum.MOVIE_TICKET.type }
                && list.any { it.type == SyncReminderEnum.HOTEL_DATE.type }
                && list.any { it.type == SyncReminderEnum.CREDIT_CARD_DATE.type }
        // The four types are always removed from the result, whether or not all four are present.
        var filterNot = list.filterNot {
            it.type == SyncReminderEnum.TRAIN_TICKETS.type
                    || it.type == SyncReminderEnum.MOVIE_TICKET.type
                    || it.type == SyncReminderEnum.HOTEL_DATE.type
                    || it.type == SyncReminderEnum.CREDIT_CARD_DATE.type
        }
        Logger2.info(TAG, "checkBreenoGroup() find4TypesAll=$find4TypesAll, filterNot=$filterNot")
        // With all four present, BREENO_GROUP goes first: [CONTACT, TRAIN, MOVIE, HOTEL, CREDIT]
        // becomes [BREENO_GROUP, CONTACT], while [CONTACT, TRAIN] becomes [CONTACT].
        if (find4TypesAll) {
            val result = mutableListOf(SyncReminderEnum.BREENO_GROUP)
            result.addAll(filterNot)
            filterNot = result
        }
        return filterNot
    }

    /**
     * 是否可以推荐同步待办
     */
    fun checkRecommendTodo(): Boolean {
        if (CalendarPreferences.getInstance().showTodo && NoteUtils.isTodoSupported()
            && PackageUtils.isAppInstalled(context, "com.coloros.note")
        ) {
            return false
        }
        val todoApi = runCatching {
            val api: TodoAbilityApi by lazy(KoinPlatformTools.defaultLazyMode()) {
                KoinInjectorHolder.get<TodoAbilityApi>()
            }
            api
        }.onFailure {
            Log.e("Injector", "inject has error:" + it.message)
        }.getOrNull()
        return todoApi != null
    }

    /**
     * 创建历史上的今天的item
     */
    internal fun createHistoryTodayItemViewModel(model: SubHistoryTodayResponse.ContentModel): BaseItemViewModel<*> {
        // Wraps the filtered history content for the month view.
        return MonthRecommendHistoryTodayItemViewModel(viewModel, model)
    }

    /**
     * 创建月视图tips未同步数据item
     */
    fun createTipsUnSyncServiceInfo(unSyncServiceList: List<SyncReminderEnum>?): List<BaseItemViewModel<*>> {
        // Builds one tips item per supported type; types outside 0 to 6 produce no item.
        val itemViewModels = ArrayList<BaseItemViewModel<*>>()
        Logger2.info(TAG, "createTipsUnSyncServiceInfo() unSyncServiceList=$unSyncServiceList")
        unSyncServiceList?.forEach {
            // Type 2 is left out below Android R.
            if (!VersionUtil.isAndroidROrLater() && it.type == 2) {
                return@forEach
            }
            // Each type maps to its own tips view model class, all built with the same view model
            // and enum.
            when (it.type) {
                0 -> itemViewModels.add(MonthRecommendSyncTipsItemViewModel(viewModel, it))
                1 -> itemViewModels.add(RecommendSyncTipsItemViewModel(viewModel, it))
                2 -> itemViewModels.add(MonthSyncReminderItemViewModel(viewModel, it))
                3 -> itemViewModels.add(RecommendSyncTipsViewModel(viewModel, it))
                4 -> itemViewModels.add(SyncReminderTipsViewModel(viewModel, it))
                5 -> itemViewModels.add(HotelSyncTipsItemViewModel(viewModel, it))
                6 -> itemViewModels.add(CalendarInfoTipsViewModel(viewModel, it))
            }
        }
        Logger2.info(TAG, "itemViewModels size:${itemViewModels.size}")
        return itemViewModels
    }

    /**
     * 创建月视图推荐未订阅服务的item
     */
    fun createUnSubscribeItemViewModel(unSubscribeList: List<SubscribeContentResponse.SubscribeContentModel>): List<BaseItemViewModel<*>> {
        // Only service types 1 and 2 produce items; other types are ignored.
        val itemViewModels = ArrayList<BaseItemViewModel<*>>()
        for (model in unSubscribeList) {
            // The content is JSON parsed into the type's model; a parse error or a null result
            // hitting !! is caught and logged, and that entry is skipped.
            if (model.serviceType == 1) {
                model.serviceContent?.let { content ->
                    runCatching {
                        val contentModel = Gson().fromJson(
                            content,
                            SubscribeContentResponse.YellowCalendarContentModel::class.java
                        )
                        // A missing serviceId is passed as an empty string.
                        itemViewModels.add(
                            RecommendYellowCardViewModel(
                                viewModel,
                                contentModel!!,
                                model.id,
                                model.serviceId ?: ""
                            )
                        )
                    }.onFailure {
                        Logger2.error(TAG, "createUnSubscribeItemViewModel, error: ${it.message}")
                    }
                }
            } else if (model.serviceType == 2) { // 星座推荐订阅卡片
                model.serviceContent?.let { content ->
                    runCatching {
                        val contentModel = Gson().fromJson(
                            content,
                            SubscribeContentResponse.ConstellationContentModel::class.java
                        )
                        // A missing constell setting means 1, both for the card and for the saved
                        // default constellation.
                        itemViewModels.add(
                            MonthRecommendConstellationItemViewModel(
                                viewModel,
                                contentModel!!,
                                model.id,
                                model.serviceId ?: "",
                                model.setting?.constell ?: 1
                            )
                        )
                        //保存默认星座选择
                        CalendarPreferences.getInstance().defaultConstellation = model.setting?.constell ?: 1
                    }.onFailure {
                        Logger2.error(TAG, "createUnSubscribeItemViewModel,  message: ${it.message}")
                    }
                }
            }
        }
        return itemViewModels
    }

    /**
     * 创建月视图推荐未同步数据item
     */
    fun createUnSyncServiceInfo(unSyncServiceList: List<SyncReminderEnum>?): List<BaseItemViewModel<*>> {
        // Every type gets the same RecommendSyncItemViewModel, unlike the tips version that picks
        // a class per type.
        Logger2.info(TAG, "createUnSyncServiceInfo() unSyncServiceList=$unSyncServiceList")
        val itemViewModels = ArrayList<BaseItemViewModel<*>>()
        unSyncServiceList?.forEach {
            // Type 2 is left out below Android R, matching createTipsUnSyncServiceInfo.
            if (!VersionUtil.isAndroidROrLater() && it.type == 2) {
                return@forEach
            }
            itemViewModels.add(RecommendSyncItemViewModel(viewModel, it))
        }
        return itemViewModels
    }

    /**
     * 删除关闭推荐记录
     */
    fun deleteClose(serviceId: Int, serviceType: Int) {
        // Deletes on IO in the view model's scope without waiting, so a load started right after
        // may still see the old record.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            cacheDao.delete(serviceId, serviceType)
        }
    }
}
