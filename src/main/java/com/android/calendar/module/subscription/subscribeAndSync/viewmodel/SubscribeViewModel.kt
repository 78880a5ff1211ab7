/*
 * Builds the subscription-and-sync list shown on a calendar settings screen, and keeps the card
 * caches behind it in step with the server. loadSubscriptions (main page) or loadMineData (mine
 * page) starts a coroutine that runs loadOldCardsAndNewCards, which gathers old-style subscription
 * items and the new card response, from caches or from network requests. It then runs
 * loadAndCombinationUmsCard, which gets card config info from CardManager, waiting a bounded time
 * if a fetch is needed. mergeSubCard filters and sorts the cards against that info, may rewrite
 * the local card database, and stores the inputs in fields for removeSubCard. It then fills
 * observableList, or observableMineList and adapterSubMineData, on the main dispatcher, and UI
 * actions leave through the LiveData and SingleLiveEvent fields.
 */
package com.android.calendar.module.subscription.subscribeAndSync.viewmodel

import android.app.Application
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.braveza.CardServiceHelper
import app.datetime.DateUtils2
import app.system.FastClickUtils
import app.system.PermissionUtils
import me.tatarka.bindingcollectionadapter2.ItemBinding
import calendar.settings.CalendarPreferences
import cardconfig.CardConfigDao
import cardconfig.CardConfigEntity
import com.android.calendar.module.subscription.ServerSubscribeAblitityHelper
import com.android.calendar.module.subscription.subscribeAndSync.model.SubscribeAndSyncModel
import com.android.calendar.module.subscription.subscribeAndSync.model.SubscribeDataEntity
import com.android.calendar.module.subscription.subscribeAndSync.model.SubscribeDataUtils
import com.android.calendar.module.weather.ExpWeatherServiceHelper
import com.android.calendar.oppo.preferences.CalendarDisplayItemActivity
import com.android.calendar.seedling.CarEventCardProvider
import com.android.calendar.ui.main.mine.MineCalendarUtils
import com.android.calendar.ui.model.AccountManager2
import com.coloros.calendar.app.app.CustomBaseApplication
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.app.holiday.HolidayHelper
import com.coloros.calendar.app.home.statement.RequestInternetDialog
import com.coloros.calendar.foundation.buslib.LiveDataBus
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.SubCardResponse
import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.SubCardResponse.SubCardGroup
import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.SubCardResponse.SubCardItem
import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.SubscriptionsResponse
import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.UserSubsResp
import com.coloros.calendar.mvvmbase.base.OBaseViewModel
import com.coloros.calendar.utils.CalendarUtils2
import com.coloros.calendar.utils.PreferenceUtils2
import com.coloros.calendar.utils.ResourcesUtils
import com.coloros.subscriptionplatform.manager.CardManager
import com.coloros.subscriptionplatform.manager.toCardModel
import com.coloros.subscriptionplatform.room.CardConfigDatabase
import com.coloros.subscriptionplatform.room.CardConfigDbImpl
import com.coloros.calendar.foundation.databasedaolib.BR
import com.oplus.calendar.R
import command.ClickCommand
import app.event.SingleLiveEvent
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import log.Logger2
import me.goldze.mvvmhabit.base.ItemViewModel
import garsatia.app.bean.CardConfigInfo
import repository.CalendarRepository

/**
 * The primary constructor leaves isMine false, so a view model built this way takes the main-page
 * path: onCreate loads data on its own and unSubScribeOption works on observableList.
 */
class SubscribeViewModel(application: Application, repository: CalendarRepository) :
    OBaseViewModel(application, repository) {

    /**
     * Sets isMine after the primary constructor has run. onCreate is called later, so the value is
     * already in place when onCreate decides whether to load data.
     */
    constructor(application: Application, repository: CalendarRepository, isMine: Boolean) :
            this(application, repository) {
        // When true, onCreate does not start loading; the caller is expected to use loadMineData,
        // and unsubscribe actions then search observableMineList.
        this.isMine = isMine
    }

    //标题
    val title = MutableLiveData("")

    //点击了item
    var itemClickLD = SingleLiveEvent<SubscribeItem<*, *>?>()

    //显示登录界面
    var showLoginAccount = SingleLiveEvent<Boolean>()

    /**
     * Chooses between the main-page and mine-page flows in onCreate and unSubScribeOption;
     * loadMineData and loadSubscriptions pass their own flag down and do not read this field.
     */
    var isMine = false
    /**
     * Main-page list. buildSubCardViewModel and loadExportService clear it and refill it
     * completely on each build, and the change and unsubscribe helpers search it for matching
     * items.
     */
    var observableList: ObservableList<ItemViewModel<*>> = ObservableArrayList()
    /**
     * Mine-page working list holding the old-style cards from buildOldCards.
     * getSubScribeViewDataSort splits and sorts it into adapterSubMineData.
     */
    var observableMineList: ObservableList<ItemViewModel<*>> = ObservableArrayList()
    /**
     * Mine-page list handed to the adapter. It is replaced only when getSubScribeViewDataSort
     * finds a difference or the UI language has changed, so an unchanged reload leaves the
     * existing items in place.
     */
    val adapterSubMineData: ObservableList<ItemViewModel<*>> = ObservableArrayList()

    //列表数据是否有刷新
    var notifyDataChange = MutableLiveData(false)

    //刷新某一个内容页面
    var notifyItemChanged = MutableLiveData<Int?>()

    /**
     * Set true by loadSubscriptions before loading and posted false when a main-page build
     * finishes.
     */
    var showLoadingDialog = SingleLiveEvent<Boolean>()
    /**
     * Posted false at the end of every mine-page sort.
     */
    var showLoadingDialogMine = SingleLiveEvent<Boolean>()
    var isConstellation = SingleLiveEvent<SubscribeAndSyncModel?>()
    var showConstellation = SingleLiveEvent<Boolean>()
    /**
     * Fired by unSubscribe with the model the user wants to unsubscribe from.
     */
    var unSubscribeLD = SingleLiveEvent<SubscribeAndSyncModel>()
    /**
     * Fired by clickOnChangeSub with the model whose subscription state the user tapped.
     */
    var clickSubscribe = SingleLiveEvent<SubscribeAndSyncModel?>()
    var showDialogFragment = SingleLiveEvent<SubscribeAndSyncItemContentViewModel>()
    /**
     * Fired by showRemoveDialog with the item the user wants to remove.
     */
    val showRemoveDialog = SingleLiveEvent<SubscribeAndSyncItemContentViewModel?>()

    /**
     * Set true only by the first completed main-page build, because later builds find a non-null
     * value and skip it.
     */
    val isDone = SingleLiveEvent<Boolean>()

    /**
     * Content and guide visibility are opposite View constants, switched together by updateGuide
     * according to showSubContent.
     */
    val isContentVisible = MutableLiveData(View.VISIBLE)
    val isGuideVisible = MutableLiveData(View.GONE)
    /**
     * Posted by buildSubCardViewModel with the result of isGrouping for each main-page build.
     */
    val showGrouping = MutableLiveData(false)

    // 默认星座
    var userConstellationDefault = 1

    // 是否处于分屏模式
    var isInMultiWindowMode = true
    var weatherPermissionCallBack: ((Boolean, Boolean) -> Unit)? = null
    /**
     * A SharedFlow with one slot of extra buffer, so a single emission can be kept until a
     * collector takes it rather than being dropped or suspending the emitter.
     */
    val requestWeatherPermission = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    // 是否为外销版本
    var isExport = CalendarUtils2.isEnabledByDefault()

    /**
     * Chooses the item layout from itemType, which is cast to Int and so must be an Int. Types 0,
     * 3 and 4 share the category content layout, 1 uses the service layout and 999 the sync
     * header; any other type leaves the binding unset.
     */
    var itemBinding: ItemBinding<ItemViewModel<*>> =
        ItemBinding.of { itemBinding, position, item ->
            when (item.itemType as Int) {
                3, 4 -> itemBinding.set(
                    BR.viewModel,
                    R.layout.item_subscribe_and_sync_category_content
                )

                1 -> itemBinding.set(
                    BR.viewModel,
                    R.layout.item_subscribe_and_sync_subscribe_service
                )

                0 -> itemBinding.set(
                    BR.viewModel,
                    R.layout.item_subscribe_and_sync_category_content
                )

                999 -> itemBinding.set(
                    BR.viewModel,
                    R.layout.item_subscribe_and_sync_sync_header
                )
            }
            // Content items keep their adapter position, which the binding writes each time the
            // item is bound.
            if (item is SubscribeAndSyncItemContentViewModel) {
                item.position = position
            }
        }

    //打开日历在其他应用的展示设置页面
    var onOpenClick: ClickCommand<*> = ClickCommand<Any?> { gotoCalendarDisplayItemActivity() }

    /**
     * Opens the display settings activity for a result. The bundle carries the params_key_anim
     * flag set to true, and the final argument passes false to startActivityForResult.
     */
    fun gotoCalendarDisplayItemActivity() {
        val bundle = Bundle().apply { putBoolean("params_key_anim", true) }
        startActivityForResult(
            CalendarDisplayItemActivity::class.java,
            10316,
            bundle,
            false
        )
    }

    /**
     * Builds the one-item weather list used in export mode: serviceType 7, serviceId "6", order 0.
     * Its subscribed state comes from isExpWeatherSub at the time of building.
     */
    private fun addExpWeatherItemViewModel(): List<SubscribeItem<*, SubscribeAndSyncModel>> {
        val result = mutableListOf<SubscribeItem<*, SubscribeAndSyncModel>>()
        val item = SubscribeAndSyncModel().apply {
            title = ResourcesUtils.getString(R.string.weather_service_title)
            subTitle = ResourcesUtils.getString(R.string.weather_service_location_des)
            order = 0
            serviceType = 7
            isSubscribed = isExpWeatherSub()
            serviceId = "6"
        }

        val viewModel = SubscribeAndSyncItemContentViewModel(this, item)
        viewModel.iconDrawable.value = ResourcesUtils.getDrawable(R.drawable.vector_icon_weather)
        result.add(viewModel)
        return result
    }

    /**
     * Subscribed only if the stored weather flag is set and at least one of location permission or
     * location service is on. For example, flag true, no permission and service on gives true;
     * flag false gives false whatever the location state.
     */
    private fun isExpWeatherSub(): Boolean {
        return CalendarPreferences.instance.isExpWeatherSubscribed
                && (PermissionUtils.hasLocationPermission() || PermissionUtils.isLocationServiceEnabled())
    }

    /**
     * Returns an empty list unless showSubContent is set. The order is 3 when a service item
     * exists and 0 otherwise; buildOldCards passes false, so the holiday item built there has
     * order 0.
     */
    fun addHolidayItemViewModel(hasServiceItem: Boolean): List<SubscribeItem<*, SubscribeAndSyncModel>> {
        val result: MutableList<SubscribeItem<*, SubscribeAndSyncModel>> = java.util.ArrayList()
        if (CalendarPreferences.instance.showSubContent) {
            val item = SubscribeAndSyncModel().apply {
                title = OPlusCalendarApplication.getApplication().getString(R.string.subscribe_holiday)
                subTitle = OPlusCalendarApplication.getApplication().getString(R.string.holiday_information)
                order = if (hasServiceItem) 3 else 0
                serviceType = 0
                isSubscribed = PreferenceUtils2.isHolidaySubscribed()
                serviceId = "7"
            }

            val viewModel = SubscribeAndSyncItemContentViewModel(this, item)
            viewModel.iconDrawable.value =
                OPlusCalendarApplication.getApplication().getDrawable(
                    R.drawable.holiday_pic
                )
            result.add(viewModel)
        }
        return result
    }

    /**
     * Tablets get an empty list, so the history item never appears there.
     */
    fun addHistoryItemViewModel(): List<SubscribeItem<*, SubscribeAndSyncModel>> {
        val result: MutableList<SubscribeItem<*, SubscribeAndSyncModel>> = java.util.ArrayList()
        if (CommonUtils.isTablet()) {
            return result
        }

        val item = SubscribeAndSyncModel().apply {
            title = OPlusCalendarApplication.getApplication().getString(R.string.history_today_cn)
            subTitle = OPlusCalendarApplication.getApplication().getString(R.string.today_in_history_desc)
            order = 4
            serviceType = 4
            isSubscribed = CalendarPreferences.instance.isTodayHistorySubscribed
            serviceId = "4"
        }

        val viewModel = SubscribeAndSyncItemContentViewModel(this, item)
        viewModel.iconDrawable.value =
            OPlusCalendarApplication.getApplication().getDrawable(R.drawable.ic_today_in_history)
        result.add(viewModel)
        return result
    }

    /**
     * Builds the old-style part of the list in a fixed order: holiday item, then subscribed old
     * items, then the history item. When CommonUtils.isDisabled() is true only the holiday item
     * (if usable) is returned, and the bus event below is not posted.
     */
    private fun buildOldCards(oldNetSubCards: List<SubscriptionsResponse.SubscriptionItem>?): MutableList<SubscribeItem<*, SubscribeAndSyncModel>> {
        val result = mutableListOf<SubscribeItem<*, SubscribeAndSyncModel>>()

        //节假日数据展示
        if (HolidayHelper.isHolidayAbilityUsable()) {
            // The holiday item comes first so it heads the old-card section.
            result += addHolidayItemViewModel(false)
        }

        if (CommonUtils.isDisabled()) {
            return result
        }

        // Stays false when the input is null or empty, and also when createItemViewModel keeps
        // nothing because no child product is both subscribed and of model type 1.
        var hasOldCards = false
        if (!oldNetSubCards.isNullOrEmpty()) {
            createItemViewModel(oldNetSubCards).apply {
                if (isNotEmpty()) {
                    result += this
                    hasOldCards = true
                } else {
                    Logger2.info(TAG, "buildOldCards subAndSyncCardsList is empty")
                }
            }
        } else {
            Logger2.info(TAG, "buildOldCards oldNetSubCards is null or empty")
        }

        // With no old cards to show, and unless cached subscribed content is marked for deletion,
        // the birthday display state is turned on and a BusKeyUpdateSub refresh event is posted.
        if (!hasOldCards) {
            val pref = CalendarPreferences.instance
            if (!pref.isNeedDeleteCachedSubscribedContent) {
                pref.birthdayDisplayState = true
                //数据刷新
                LiveDataBus.get().with("BusKeyUpdateSub", String::class.java)?.postValue(
                    "updateFormSubscribe"
                )
            }
        }

        // The history item is added only when the server subscription ability is enabled, and it
        // goes at the end of the old-card list.
        if (ServerSubscribeAblitityHelper.isEnabled()) {
            result += addHistoryItemViewModel()
        }

        return result
    }

    /**
     * Lays out the main-page list. Ungrouped: old cards, then every group's cards with no
     * headings. Grouped: a blank item, the old cards unless a group carries
     * OLD_CARD_CATEGORY_CODE, the recommended cards, then each group with its heading, with the
     * old cards placed inside the matching group.
     */
    private fun buildSubCardViewModel(
        newNetSubCards: SubCardResponse?,
        oldNetSubCards: List<SubscriptionsResponse.SubscriptionItem>?,
        cacheLocalSubCards: HashMap<Int, CardConfigEntity>
    ) {
        val result = mutableListOf<SubscribeItem<*, SubscribeAndSyncModel>>()
        //前期列表数据的显示
        val oldCards = buildOldCards(oldNetSubCards)
        // result holds the same items as oldCards; result is what gets placed at the top, while
        // oldCards is what goes inside the matching group.
        result += oldCards

        // 是否分组处理卡片
        val isGrouping = isGrouping(newNetSubCards, oldCards.size)
        // postValue is used here, so observers see the grouping flag on a later main-thread pass
        // rather than at once.
        showGrouping.postValue(isGrouping)

        // Clearing first means each build replaces the whole list; nothing from the previous build
        // survives.
        observableList.clear()

        // 分组展示时，在最上面添加一个空白项
        if (isGrouping) {
            // A model with type 4 serves as the blank spacer at the top of the grouped layout.
            val item = SubscribeAndSyncModel()
            item.type = 4
            val blankItemViewModel = SubscribeCardItem(this, item)
            observableList.add(blankItemViewModel)
        }

        // 添加老版本的数据
        if (!isGrouping || newNetSubCards?.data?.groups?.none { it.categoryCode == OLD_CARD_CATEGORY_CODE.toString() } != false) {
            observableList.addAll(result)
        }

        //添加推荐卡片数据
        if (isGrouping) {
            // Recommended cards appear only in the grouped layout; ungrouped lists leave them out.
            observableList.addAll(
                createSubCardItemViewModel(newNetSubCards?.data?.recCards, cacheLocalSubCards)
            )
        }

        //添加非推荐卡片数据
        newNetSubCards?.data?.groups?.forEach { group ->
            if (isGrouping) {
                //存在下面卡片的时候，传递标题
                if (!group.cards.isNullOrEmpty()) {
                    (observableList.add(createCategoryViewModel(group.name.orEmpty())))
                }
                // 旧版本卡片所在分组，在此添加旧版本的数据
                if (group.categoryCode == OLD_CARD_CATEGORY_CODE.toString()) {
                    // 分组内没有卡片时也要添加标题
                    if (group.cards.isNullOrEmpty()) {
                        (observableList.add(createCategoryViewModel(group.name.orEmpty())))
                    }
                    // In the grouped layout the old cards follow that group's heading. An empty
                    // group with this code still gets a heading so the old cards are not left
                    // without one.
                    observableList.addAll(oldCards)
                }
            }

            // Each group's cards are appended whether grouping or not; only the headings and the
            // old-card placement depend on grouping.
            group.cards?.let {
                observableList.addAll(
                    createSubCardItemViewModel(
                        it,
                        cacheLocalSubCards
                    )
                )
            }
        }
    }

    /**
     * Mine-page build. It rebuilds observableMineList from the old cards only, so new cards are
     * not used here. It clears the cached child items when they no longer match, then sorts into
     * adapterSubMineData.
     */
    fun buildSubCardViewModelMine(
        newNetSubCards: SubCardResponse?,
        oldNetSubCards: List<SubscriptionsResponse.SubscriptionItem>?,
        cacheLocalSubCards: HashMap<Int, CardConfigEntity>
    ) {
        // 被订阅的列表
        val oldCards = buildOldCards(oldNetSubCards)
        observableMineList.clear()
        observableMineList.addAll(oldCards)
        Logger2.info(TAG, "buildSubCardViewModelMine ${observableMineList.size}")
        val hadSubscribeCards = ObservableArrayList<ItemViewModel<*>>()

        // 筛选与缓存中订阅状态一致的项
        for (observableList in observableMineList) {
            // The cached child items are read again for each list item. A list item counts as
            // matching when any cached item has the same serviceType and subscribed state, and the
            // inner loop stops at the first match.
            val hadAdaderDatas = MineCalendarUtils.getCachedSubscriptionChildItems()
            if (hadAdaderDatas != null) {
                for (hadAdaderItem in hadAdaderDatas) {
                    if (observableList is SubscribeAndSyncItemContentViewModel) {
                        if (observableList.model.serviceType == hadAdaderItem.serviceType && observableList.model.isSubscribed == hadAdaderItem.isSubscribed) {
                            //  相同订阅就显示
                            hadSubscribeCards.add(observableList)
                            break
                        }
                    }
                }
            }
        }

        //数据已经和之前的数据不一致
        if (hadSubscribeCards.size != observableMineList.size) {
            // A count mismatch, such as 3 current items with only 2 matched in the cache, clears
            // the cached child items so later reads see null.
            MineCalendarUtils.cacheSubscriptionChildItems(null)
        }
        // Sorting runs even when the cache was just cleared; the cached child items are not used
        // as input there.
        getSubScribeViewDataSort()
    }

    //获取订阅的视图数据
    private fun getSubScribeViewDataSort() {
        //数据是否发送改变
        var dataChanged = false

        //被订阅的列表
        val observableListunSubscribe = ObservableArrayList<ItemViewModel<*>>()
        //未订阅的列表
        val observableMineUnList = ObservableArrayList<ItemViewModel<*>>()
        // 按订阅状态拆分
        for (viewItem in observableMineList) {
            // Only content items are kept; headings and spacer items are dropped from the
            // mine-page list.
            if (viewItem is SubscribeAndSyncItemContentViewModel) {
                if (viewItem.subscribed.getValue() == true) {
                    // Subscribed items go into observableListunSubscribe and the rest into
                    // observableMineUnList.
                    observableListunSubscribe.add(viewItem)
                } else {
                    observableMineUnList.add(viewItem)
                }
            }
        }

        // Unsubscribed items come first, then subscribed ones. For example, [A sub, B unsub, C
        // sub] becomes [B, A, C] before buildMineSubscriptionList sorts it.
        observableMineUnList.addAll(observableListunSubscribe)

        //订阅的排序
        val sortCompanList = MineCalendarUtils.buildMineSubscriptionList(observableMineUnList)

        //当前的数据和之前的数据都不一样了
        if (sortCompanList != null) {
            // Equal sizes are compared position by position; any size difference counts as a
            // change without looking at items.
            if (sortCompanList.size == adapterSubMineData.size) {
                var position = 0
                for (iSub in sortCompanList) {
                    val newChildItem =
                        if (iSub is SubscribeAndSyncItemContentViewModel) iSub else null
                    // 旧数据中同一位置的item
                    var oldChildItem: SubscribeAndSyncItemContentViewModel? = null
                    // Compares against the item shown at the same position, so a mere reordering
                    // also counts as a change.
                    val oldItem = adapterSubMineData[position]
                    if (oldItem is SubscribeAndSyncItemContentViewModel) {
                        oldChildItem = oldItem
                    }

                    position++
                    var isChanged: Boolean
                    // 任一为null则视为变化
                    if (newChildItem == null || oldChildItem == null) {
                        // A non-content item on either side cannot be compared, so the lists are
                        // treated as different.
                        isChanged = true
                    } else if (newChildItem.model.serviceId == null || oldChildItem.model.serviceId == null) {
                        // 任一serviceId为null时只比较类型和订阅状态
                        isChanged = (newChildItem.model.serviceType != oldChildItem.model.serviceType
                                || newChildItem.model.isSubscribed != oldChildItem.model.isSubscribed)
                    } else {
                        // serviceId都不为null时同时比较serviceId和id
                        isChanged = (newChildItem.model.serviceType != oldChildItem.model.serviceType
                                || newChildItem.model.serviceId != oldChildItem.model.serviceId
                                || newChildItem.model.isSubscribed != oldChildItem.model.isSubscribed
                                || newChildItem.model.id != oldChildItem.model.id)
                    }

                    // The first difference is enough to rebuild, so the remaining positions are
                    // not checked.
                    if (isChanged) {
                        dataChanged = true
                        break
                    }
                }
            } else {
                // Size differs, so the adapter list must be replaced.
                dataChanged = true
            }
        }

        // 当前界面语言是否和上次不同
        val language =
            CustomBaseApplication.getApplication().getResources().getConfiguration().locale
                .language
        // The language saved by the previous call; a change of UI language forces a rebuild even
        // when the data is the same, so the items show text in the new language.
        val lastLanguage = CalendarPreferences.instance.lastLanguageStatus
        val languageSame = (language == lastLanguage)

        // 语言变了，需要重新刷新ui
        if (dataChanged || !languageSame) {
            // Replaces the adapter list only when needed. If sorting returned null while the
            // language changed, the list is cleared and left empty.
            adapterSubMineData.clear()
            sortCompanList?.let { adapterSubMineData.addAll(it) }
        }

        // The current language is stored on every call, so the next call compares against this
        // one.
        CalendarPreferences.instance.lastLanguageStatus =
            CustomBaseApplication.getApplication()
                .getResources().configuration.locale.language ?: ""
        // Ends the mine-page loading state after every sort, whether or not the list was replaced.
        showLoadingDialogMine.postValue(false)
    }

    /**
     * Export path: clears the main list, adds the weather item only when the weather service is
     * supported, runs the callback, then posts a data-change flag.
     */
    private fun loadExportService(callBack: (() -> Unit)? = null) {
        observableList.clear()
        if (ExpWeatherServiceHelper.isWeatherServiceSupported()) {
            observableList.addAll(addExpWeatherItemViewModel())
        }
        callBack?.invoke()
        notifyDataChange.postValue(true)
    }

    /**
     * 从网络获取用户订阅及总订阅数据，并过滤出可展示的订阅
     */
    private suspend fun getOldCardFromNet(scope: CoroutineScope): List<SubscriptionsResponse.SubscriptionItem> {
        // Holds the user's own subscriptions only when logged in and the server returned data;
        // otherwise null, and filterSupportSub then keeps the server's subscribed states as they
        // are.
        var result: List<UserSubsResp.SubscriptionItem>? = null
        if (AccountManager2.getInstance().isLoggedIn) {
            val userSubListDeferred =
                if (ServerSubscribeAblitityHelper.isEnabled())
                    // Each async is awaited right after it starts, so the user subscription
                    // request completes before the full subscription request begins; they do not
                    // overlap.
                    scope.async(Dispatchers.IO) {
                        ServerSubscribeAblitityHelper.requestUserSubscriptions()
                    }
                else
                    null

            val userSubsResp: UserSubsResp? = userSubListDeferred?.await()
            // A non-null user list also updates the stored horoscope, almanac and constellation
            // preferences through updateSubscribeState before it is merged.
            userSubsResp?.data?.let { dataResp ->
                updateSubscribeState(dataResp)
                result = dataResp
            }
        }

        val supportSubDeferred =
            if (ServerSubscribeAblitityHelper.isEnabled())
                scope.async(Dispatchers.IO) {
                    ServerSubscribeAblitityHelper.requestSubscriptions()
                }
            else
                null

        val subSupportSub: SubscriptionsResponse? = supportSubDeferred?.await()

        // Merges the user's states into the full list and, when login is unavailable, drops
        // subscribed entries.
        val list = filterSupportSub(subSupportSub, result)
        Logger2.info(TAG, "getOldCardFromNet ${listOf(list)}")
        return list
    }

    /**
     * 加载旧版本订阅数据和新版本卡片数据
     * @param forceUpdateOldCard 强制从网络更新旧版本订阅数据
     * @param forceUpdateNewCard 强制从网络更新新版本卡片数据
     * @param isMine 是否为从我的界面进来的
     */
    suspend fun loadOldCardsAndNewCards(
        scope: CoroutineScope,
        forceUpdateOldCard: Boolean,
        forceUpdateNewCard: Boolean,
        callBack: (() -> Unit)? = null,
        isMine: Boolean = false
    ) {
        // Both stay null when login is unavailable; the merge step still runs and then shows only
        // local items.
        var oldCards: List<SubscriptionsResponse.SubscriptionItem>? = null
        var subCardResponse: SubCardResponse? = null
        if (PreferenceUtils2.isLoginAvailable()) {
            // The mine page reuses cached items when it is not forced and its cache period is
            // still active; every other case goes to the network.
            oldCards = if (isMine && !forceUpdateOldCard && isActiveCacheMineTime()) {
                MineCalendarUtils.getCachedSubscriptionItems()
            } else {
                // Only a non-empty network result replaces the cached items, so a failed or empty
                // fetch keeps the previous cache.
                getOldCardFromNet(scope).also {
                    if (it.isNotEmpty()) {
                        MineCalendarUtils.cacheSubscriptionItems(it.toMutableList())
                    }
                }
            }

            // New cards are loaded only on phones for the main page; tablets and the mine page
            // leave subCardResponse null.
            if (!CommonUtils.isTablet() && !isMine) {
                // The database cache is used only when neither caller nor preferences force an
                // update and the cache period has not expired.
                if (!forceUpdateNewCard && !CalendarPreferences.instance.subCardForceUpdate && isActiveCacheTime()) {
                    Logger2.info(TAG, "loadOldCardsAndNewCards newSubCard from cache")
                    subCardResponse = getCacheSubCard()
                } else {
                    val subCardResult =
                        if (ServerSubscribeAblitityHelper.isEnabled())
                            scope.async(Dispatchers.IO) {
                                ServerSubscribeAblitityHelper.requestSubCards()
                            }
                        else
                            null
                    Logger2.info(TAG, "loadOldCardsAndNewCards newSubCard from net")
                    // Null when the server ability is disabled, because no request was made.
                    subCardResponse = subCardResult?.await()
                }
                Logger2.debug(TAG, "subCard request finish:$subCardResponse")
            }
        }
        // Merging runs even with null inputs, so the list is still built with local items such as
        // holiday and history.
        loadAndCombinationUmsCard(subCardResponse, oldCards, callBack, isMine)
    }

    /**
     * 对加载数据，合并处理
     */
    suspend fun loadAndCombinationUmsCard(
        response: SubCardResponse?,
        oldFromNet: List<SubscriptionsResponse.SubscriptionItem>?,
        callBack: (() -> Unit)? = null,
        isMine: Boolean = false
    ) {
        // Starts as an empty list, not null, so tablets and the mine page reach mergeSubCard with
        // no card info and their new-card data is cleared there.
        var umsCardInfos: List<CardConfigInfo>? = ArrayList()
        // 平板不获取云控数据
        if (!CommonUtils.isTablet() && !isMine) {
            // A null result means no card list is held yet, so a fetch is started below.
            umsCardInfos = CardManager.getInstance().getAllCards()
            // 说明没有请求过网络，去请求
            if (umsCardInfos == null) {
                // The flag is shared between the fetch callback and the polling loop; it is set
                // true before the callback can clear it.
                val internetRequest = Ref.BooleanRef()
                internetRequest.element = true
                val isInternetAgreed = RequestInternetDialog.getAgreeInternet()
                // Without internet consent no fetch runs, the flag stays true and the wait lasts
                // for the full timeout.
                if (isInternetAgreed) {
                    CardManager.getInstance()
                        .fetchCardList(OPlusCalendarApplication.getApplication()) { cardList ->
                            internetRequest.element = false
                            // Setting the flag false ends the wait at the next 50 ms check, and
                            // the fetched list becomes the card info passed on.
                            umsCardInfos = cardList
                        }
                }

                // 等待云控回调，超时后继续
                val countDownDeferred = viewModelScope.async(Dispatchers.IO) {
                    var totalTime = 0L
                    // Polls every 50 ms while waiting and under the limit. With the 3000 ms limit
                    // the loop exits once totalTime reaches 3050, so a fetch that never answers
                    // costs about 3.05 seconds.
                    while (internetRequest.element && totalTime <= UMS_CALLBACK_TIME_OUT) {
                        delay(50L)
                        totalTime = totalTime + 50L
                    }
                }
                // Suspends the caller until the wait ends; mergeSubCard then sees whatever
                // umsCardInfos holds, possibly still null.
                countDownDeferred.await()
            }
        }
        // A late callback after the timeout has no effect here, since the info has already been
        // passed on.
        mergeSubCard(response, oldFromNet, umsCardInfos, callBack, isMine)
    }

    /**
     * 构建订阅卡片列表数据
     */
    internal fun buildSubCardViewModel(
        newNetSubCards: SubCardResponse?,
        oldNetSubCards: List<SubscriptionsResponse.SubscriptionItem>?,
        cacheLocalSubCards: HashMap<Int, CardConfigEntity>,
        callBack: (() -> Unit)? = null
    ) {
        // With three arguments this resolves to the private overload, because Kotlin prefers a
        // candidate that needs no default arguments; it therefore does not recurse.
        buildSubCardViewModel(newNetSubCards, oldNetSubCards, cacheLocalSubCards)
        // Marks the first completed build only; later builds leave isDone untouched.
        if (isDone.value == null) {
            isDone.value = true
        }

        // The callback runs after the list is built and before the loading state is posted false.
        callBack?.invoke()
        showLoadingDialog.postValue(false)
    }

    /**
     * 根据服务类型更新订阅状态
     */
    fun changeServiceStatesFormType(isSubscript: Boolean, serviceType: Int) {
        // Updates every item of the given serviceType, not just the first. notifyDataChange uses
        // setValue, so this must be called on the main thread.
        observableList.forEach { viewModel ->
            if (viewModel is SubscribeAndSyncItemContentViewModel) {
                val type = viewModel.model.serviceType
                if (type != null && type == serviceType) {
                    viewModel.updateSubscribeByType(viewModel.model.serviceType ?: 1, isSubscript)
                    viewModel.model.isSubscribed = isSubscript
                    notifyDataChange.setValue(true)
                }
            }
        }
    }

    /**
     * Matches by serviceId equality, so a null serviceId matches every item whose serviceId is
     * also null.
     */
    fun changeServiceStatus(serviceId: String?, isSubscript: Boolean) {
        observableList.forEach { viewModel ->
            if (viewModel is SubscribeAndSyncItemContentViewModel) {
                if (viewModel.model.serviceId == serviceId) {
                    viewModel.updateSubscribeByServiceId(serviceId, isSubscript)
                    viewModel.model.isSubscribed = isSubscript
                    notifyDataChange.setValue(true)
                }
            }
        }
    }

    //点击订阅状态改变的页面
    fun clickOnChangeSub(model: SubscribeAndSyncModel) {
        // setValue requires the main thread; observers get the model right away.
        this.clickSubscribe.setValue(model)
    }

    /**
     * A heading item is a model with type 0 whose title is the group name; an empty name still
     * gives a heading.
     */
    fun createCategoryViewModel(groupName: String): SubscribeCardItem {
        val item = SubscribeAndSyncModel().apply { type = 0 }
        item.title = groupName
        return SubscribeCardItem(this, item)
    }

    // 根据老版本的总订阅接口数据添加列表
    fun createItemViewModel(subscriptionItems: List<SubscriptionsResponse.SubscriptionItem>): List<SubscribeItem<*, SubscribeAndSyncModel>> {
        // Only child products that report as subscribed and whose created model has type 1 become
        // list items; all others are skipped.
        val models = mutableListOf<SubscribeItem<*, SubscribeAndSyncModel>>()
        subscriptionItems.forEach {
            it.subProductList?.forEach { childItem ->
                //是否已经订阅
                if (childItem.isSubscribe()) {
                    val model = SubscribeAndSyncModel.createFromSubscription(childItem)
                    if (model.type == 1) {
                        models.add(SubscribeAndSyncItemContentViewModel(this@SubscribeViewModel, model))
                    }
                }
            }
        }

        return models
    }

    /**
     * One content item per server card, built with the local cache entries; a null card list gives
     * an empty result.
     */
    fun createSubCardItemViewModel(
        cards: List<SubCardItem>?,
        cacheLocalSubCards: HashMap<Int, CardConfigEntity>
    ): List<SubscribeItem<*, SubscribeAndSyncModel>> {
        val result = mutableListOf<SubscribeItem<*, SubscribeAndSyncModel>>()
        cards?.forEach { card ->
            val model = SubscribeAndSyncModel.createFromSubCard(card, cacheLocalSubCards)
            result.add(SubscribeAndSyncItemContentViewModel(this@SubscribeViewModel, model))
        }
        return result
    }

    /**
     * Runs the unsubscribe action on every item in the given list whose serviceType and serviceId
     * both match the model. Items of type 0, 4 or 7 (holiday, history and weather as built above)
     * are handled directly. Others without an id first get one from the user's subscription list.
     */
    fun dealSubscribeOption(
        model: SubscribeAndSyncModel,
        observableList: ObservableList<ItemViewModel<*>>
    ) {
        observableList.forEach { item ->
            if (item is SubscribeAndSyncItemContentViewModel) {
                if (item.model.serviceType == model.serviceType
                    && item.model.serviceId == model.serviceId
                ) {
                    Logger2.debug(
                        TAG,
                        "dealSubscribeOption, id:${item.model.id},type:${item.model.serviceType}"
                    )
                    if (item.model.serviceType == 0
                        || item.model.serviceType == 4
                        || item.model.serviceType == 7
                    ) {
                        // These local service types need no server subscription id before the
                        // action runs.
                        item.optSubscribe(true, "2")
                    } else if (item.model.id.isNullOrEmpty()) {
                        // Fetched asynchronously; the action runs only if the list arrives. If the
                        // list is null nothing happens, and if no serviceId matches the action
                        // runs with the id still empty.
                        getUserSubList { userSubList ->
                            if (userSubList != null) {
                                userSubList.forEach {
                                    //匹配对应的订阅类型
                                    if ((item as SubscribeAndSyncItemContentViewModel).model.serviceId == it.serviceId) {
                                        item.model.id = it.id
                                    }
                                }
                                (item as SubscribeAndSyncItemContentViewModel).optSubscribe(
                                    true,
                                    "2"
                                )
                            }
                        }
                    } else {
                        Logger2.debug(TAG, "unSubscribeOption")
                        // An id is already known, so the action runs at once.
                        item.optSubscribe(true, "2")
                    }
                }
            }
        }
    }

    /**
     * Keeps only cards whose cardCode has card config info, then refreshes the database cache when
     * it has expired or a force update is flagged. It edits the response in place, and responses
     * that are null or not code 200 are left untouched.
     */
    fun filterAndUpdateCacheSubCard(
        umsCardMap: HashMap<String, CardConfigInfo>,
        newNetSubCards: SubCardResponse?
    ) {
        if (newNetSubCards == null || newNetSubCards.code != NET_OK_CODE) return

        Logger2.debug(TAG, "filterSubCard: start.")
        // 过滤recCards
        if (!newNetSubCards.data?.recCards.isNullOrEmpty()) {
            // Recommended cards without config info are removed; for example codes [1, 2, 3] with
            // info only for 1 and 3 become [1, 3].
            val filteredRecCards = newNetSubCards.data?.recCards?.filter { cardItem ->
                umsCardMap[cardItem.cardCode] != null
            }
            // The filtered list is copied into a new ArrayList before being stored back.
            newNetSubCards.data?.recCards = filteredRecCards?.let { ArrayList(it) }
        }

        val groups = newNetSubCards.data?.groups
        // With no groups there is nothing to filter, but the cache may still be refreshed from the
        // recommended cards alone.
        if (groups == null) {
            Logger2.warning(TAG, "filterSubCard: server card groups is null.")
            if (!isActiveCacheTime() || CalendarPreferences.instance.subCardForceUpdate) {
                updateCacheCard(umsCardMap, newNetSubCards)
            }
            return
        }
        // 过滤groups
        val filteredGroups = mutableListOf<SubCardGroup>()
        groups.forEach { group ->
            val cards = group.cards
            // 如果当前组没有卡片，则过滤
            if (cards.isNullOrEmpty()) {
                Logger2.warning(TAG, "filterSubCard: ${group.name} cards is null or empty.")
                // A group with no cards is skipped and so is dropped from the final groups.
                return@forEach
            }

            val filteredCards = mutableListOf<SubCardItem>()
            cards.forEach { cardItem ->
                // 如果当前card在云控中不存在，则过滤
                val cardConfigInfo = umsCardMap[cardItem.cardCode]
                if (cardConfigInfo != null) {
                    filteredCards.add(cardItem)
                }
            }
            // The group keeps only known cards; a group left empty is not added below.
            group.cards = filteredCards
            // 如果当前组所有卡片都被过滤，则过滤
            if (filteredCards.isNotEmpty()) {
                filteredGroups.add(group)
            }
        }

        // 格式化完成后把新的组覆盖
        newNetSubCards.data?.groups = filteredGroups

        val subCardForceUpdate = CalendarPreferences.instance.subCardForceUpdate
        Logger2.debug(
            TAG,
            "updateCacheCard subCardForceUpdate: $subCardForceUpdate"
        )
        // The same refresh rule as the no-groups case; a valid, unforced cache leaves the database
        // as it is.
        if (!isActiveCacheTime() || CalendarPreferences.instance.subCardForceUpdate) {
            updateCacheCard(umsCardMap, newNetSubCards)
        }

        Logger2.debug(TAG, "filterSubCard: end.")
    }

    /**
     * 用用户订阅状态更新总订阅数据
     */
    fun filterSupportSub(
        subscriptions: SubscriptionsResponse?,
        userResult: List<UserSubsResp.SubscriptionItem>?
    ): List<SubscriptionsResponse.SubscriptionItem> {
        // Changes to these items below modify the response's own data, which is also what gets
        // returned.
        val supportList: List<SubscriptionsResponse.SubscriptionItem>? = subscriptions?.data

        // For each user item, every child product with the same serviceId gets its subscribed
        // state (status 1 means subscribed) and the user's subscription id.
        if (!userResult.isNullOrEmpty() && subscriptions != null && supportList != null) {
            userResult.forEach { userSubItem: UserSubsResp.SubscriptionItem ->
                supportList.forEach { supportItem: SubscriptionsResponse.SubscriptionItem ->
                    supportItem.subProductList?.forEach { childSupportItem: SubscriptionsResponse.SubscriptionChildItem ->
                        if (userSubItem.serviceId == childSupportItem.serviceId) {
                            childSupportItem.isSubscribed = userSubItem.status == 1
                            childSupportItem.id = userSubItem.id
                        }
                    }
                }
            }
        }

        /**
         * 不可用时，过滤掉已订阅的项
         */
        if (!PreferenceUtils2.isLoginAvailable()) {
            // When login is unavailable, subscribed children are removed and items left with none
            // are dropped. subProductList is reassigned on the original items during filtering.
            return subscriptions?.data?.filter { subsSup: SubscriptionsResponse.SubscriptionItem ->
                subsSup.subProductList = subsSup.subProductList?.filter { !it.isSubscribe() }
                !subsSup.subProductList.isNullOrEmpty()
            } ?: ArrayList()
        }
        // Null subscriptions or data give an empty list rather than null.
        return subscriptions?.data ?: ArrayList()
    }

    /**
     * 缓存有效期：当前时间加上11到13小时之间的随机值
     */
    fun getCacheActiveTime(): Long {
        // Picks a random offset from 11 to 13 hours in milliseconds: 43,200,000 ± 3,600,000 gives
        // 39,600,000 to 46,800,000 inclusive. Spreading expiries this way means caches do not all
        // expire at the same moment.
        val offset = (BASE_CACHE_TIME - OFFSET_CACHE_TIME..BASE_CACHE_TIME + OFFSET_CACHE_TIME).random()
        val active = offset + System.currentTimeMillis()
        Logger2.debug(TAG, "getCacheActiveTime: ${DateUtils2.formatTimestamp(active)}")
        return active
    }

    /**
     * 从本地数据库构建卡片数据
     */
    fun getCacheSubCard(): SubCardResponse? {
        // Rebuilds a server-style response from the local card database, so cached loads take the
        // same merge path as network loads.
        val cacheCardConfigEntities =
            CardConfigDbImpl.queryAllCardConfig(OPlusCalendarApplication.getApplication())

        // No cached cards gives null, which the merge treats like a missing response.
        if (cacheCardConfigEntities.isNullOrEmpty()) {
            Logger2.warning(TAG, "getCacheSubCard is null or empty.")
            return null
        }

        val subCardResponse = SubCardResponse()
        val subCard = SubCardResponse.SubCard()
        val recCards = mutableListOf<SubCardItem>()
        val subCardGroups = mutableListOf<SubCardGroup>()
        // cardCode - cardConfigEntity map
        val cardCodeConfigMap = hashMapOf<String, CardConfigEntity>()
        // groupCode - subCard(from entity) map
        val groupCodeSubCardMap = hashMapOf<String, MutableList<SubCardItem>>()

        Logger2.debug(TAG, "cacheSubCard: ${cacheCardConfigEntities.size}")
        cacheCardConfigEntities.forEach { entity ->
            cardCodeConfigMap[entity.cardId.toString()] = entity

            val subCardEntity = entity.toSubCardItem()
            // 当前分组code，不存在，则创建
            val groupCode = entity.groupCode
            // Reuses the group's list if present, otherwise starts a new one.
            val subCards = groupCodeSubCardMap[groupCode].let {
                it ?: mutableListOf()
            }

            // 根据分组，添加到subCards中
            subCards.add(subCardEntity)
            groupCodeSubCardMap[groupCode] = subCards

            // 添加推荐卡片
            if (entity.isRecCard) {
                // Recommended cards are also left in their groups, as on the server.
                recCards.add(subCardEntity)
            }
        }

        groupCodeSubCardMap.forEach { (groupKey, subCards) ->
            if (subCards.isNotEmpty()) {
                // Group name, sort number and category come from the first card's entity, on the
                // assumption that all cards in a group store the same group fields.
                val subCardEntity: CardConfigEntity? = cardCodeConfigMap[subCards[0].cardCode]
                if (subCardEntity != null) {
                    val subCardGroup = SubCardGroup()
                    subCardGroup.groupCode = groupKey
                    subCardGroup.name = subCardEntity.groupName
                    subCardGroup.sortNum = subCardEntity.groupSortNum
                    subCardGroup.categoryCode = subCardEntity.categoryCode
                    subCardGroup.cards = subCards
                    subCardGroups.add(subCardGroup)
                }
            }
        }
        subCard.recCards = recCards
        subCard.groups = subCardGroups
        subCardResponse.data = subCard
        // Marked 200 so filterAndUpdateCacheSubCard accepts it. Groups come out in HashMap order
        // until sortSubCard orders them.
        subCardResponse.code = NET_OK_CODE
        return subCardResponse
    }

    /**
     * Casts the base class model; it throws if the model is not a CalendarRepository.
     */
    fun getRepository(): CalendarRepository {
        return model as CalendarRepository
    }

    /**
     * Requests the user's subscriptions on the IO dispatcher and invokes the callback back in
     * viewModelScope, on the main dispatcher. The callback gets null when the request or its data
     * is null.
     */
    fun getUserSubList(callBack: (List<UserSubsResp.SubscriptionItem>?) -> Unit) {
        val userSubList = Ref.ObjectRef<List<UserSubsResp.SubscriptionItem>?>()
        viewModelScope.launch {
            userSubList.element = withContext(Dispatchers.IO) {
                ServerSubscribeAblitityHelper.requestUserSubscriptions()?.data
            }
            callBack.invoke(userSubList.element)
        }
    }

    /**
     * 判断当前时间是否在缓存有效期
     */
    fun isActiveCacheMineTime(): Boolean {
        // Reads the mine-page expiry; the cache is active only while the stored time is later than
        // now.
        val activeTime = CalendarPreferences.instance.subCardCacheActiveMineTime
        val currentTimeMillis = System.currentTimeMillis()
        val result = activeTime > currentTimeMillis
        Logger2.debug(
            TAG,
            "isActiveCacheTime: current = ${DateUtils2.formatTimestamp(currentTimeMillis)}, "
                    + "active = ${DateUtils2.formatTimestamp(activeTime)}, isActive = $result"
        )
        return result
    }

    /**
     * 判断当前时间是否在缓存有效期
     */
    fun isActiveCacheTime(): Boolean {
        // Main-page card cache expiry, set by updateCacheCard; the cache is active only while this
        // time is later than now.
        val activeTime = CalendarPreferences.instance.subCardCacheActiveTime
        val currentTimeMillis = System.currentTimeMillis()
        val result = activeTime > currentTimeMillis
        Logger2.debug(
            TAG,
            "isActiveCacheTime: current = ${DateUtils2.formatTimestamp(currentTimeMillis)}, "
                    + "active = ${DateUtils2.formatTimestamp(activeTime)}, isActive = $result"
        )
        return result
    }

    /**
     * 是否分组处理卡片
     *
     * @param newNetSubCards 新接口的返回数据。
     * @param oldCardsCount 旧版本卡片数量。
     * @return 分组数和卡片总数都达到下限时返回true。
     */
    fun isGrouping(newNetSubCards: SubCardResponse?, oldCardsCount: Int): Boolean {
        // 外销版本不分组
        if (isExport) {
            // Export builds never group, whatever the response holds.
            return false
        }
        // Counts old cards together with every group's cards. For example, 3 old cards plus groups
        // of 4, 5 and 3 make 15 with 3 groups, so grouping is on; the same total with 2 groups is
        // off.
        var count = oldCardsCount
        val groupCount = newNetSubCards?.data?.groups?.size ?: 0
        newNetSubCards?.data?.groups?.forEach { group ->
            count += group.cards?.size ?: 0
        }
        return groupCount >= MIN_GROUP_COUNT && count >= MIN_SUB_CARD_COUNT
    }

    /**
     * 比对本地卡片配置实体与最新服务器配置信息是否一致
     */
    fun CardConfigEntity.isSameServerSubCardInfo(
        group: SubCardGroup,
        card: SubCardItem,
        isRec: Boolean
    ): Boolean {
        // Null server fields are compared as an empty string, or -1 for sort numbers.
        val isSameIcon = icon == (card.icon ?: "")
        val isSameTitle = name == (card.name ?: "")
        val isSameDesc = desc == (card.desc ?: "")
        val isSameGroupCode = groupCode == (group.groupCode ?: "")
        val isSameGroupName = groupName == (group.name ?: "")
        val isSameSortNum = sortNum == (card.sortNum ?: -1)
        val isSameGroupSortNum = groupSortNum == (group.sortNum ?: -1)
        val isSameCategory = categoryCode == (group.categoryCode ?: "")
        val isSameRec = isRecCard == isRec
        val isSameDetailDesc = detailDesc == (card.detailDesc ?: "")
        val isSamePreviewImage = previewImage == (card.previewImage ?: "")
        val isSameBackgroundImage = backgroundImage == (card.backgroundImage ?: "")

        // All twelve fields must match for the entity to count as unchanged and so skip a database
        // update.
        val isSame = isSameIcon && isSameTitle && isSameDesc && isSameGroupCode && isSameGroupName &&
                isSameSortNum && isSameGroupSortNum && isSameCategory && isSameRec &&
                isSameDetailDesc && isSamePreviewImage && isSameBackgroundImage
        Logger2.debug(TAG, "isSameServerSubCardInfo: $isSame , name: ${card.name}")
        return isSame
    }

    /**
     * Ignores taps in export builds and rapid repeat taps, and ignores sub cards whose config info
     * cannot be found. Every other tap is passed to itemClickLD.
     */
    fun itemClick(itemViewModel: SubscribeItem<*, *>) {
        if (isExport) {
            return
        }
        if (FastClickUtils.isRepeatedClick()) {
            return
        }
        Logger2.debug(TAG, "Current click item type:${itemViewModel.model.serviceType}")
        // 订阅卡片找不到对应的云控信息时不响应点击
        if (itemViewModel is SubscribeAndSyncItemContentViewModel
            && itemViewModel.model.isSubCard()
            && itemViewModel.queryCardConfigInfo() == null
        ) {
            return
        }

        // setValue requires the main thread, which is where click handlers run.
        itemClickLD.setValue(itemViewModel)
    }

    /**
     * 加载数据
     * @param forceUpdateOldCard 强制更新
     * @param forceUpdateNewCard 强制更新新的
     */
    fun loadMineData(
        forceUpdateOldCard: Boolean,
        forceUpdateNewCard: Boolean
    ) {
        // Passes isMine true regardless of the field, so the mine-page cache and build path are
        // used.
        viewModelScope.launch {
            loadOldCardsAndNewCards(this, forceUpdateOldCard, forceUpdateNewCard, null, true)
        }
    }

    /**
     * 加载数据
     */
    fun loadSubscriptions(callBack: (() -> Unit)? = null) {
        // Runs in viewModelScope, so the load is cancelled when the view model is cleared.
        viewModelScope.launch {
            Logger2.debug(TAG, "loadSubscriptions start isMine: $isMine")
            if (!isExport) {
                // The loading state is shown only for the network-backed path; the export path
                // shows local items at once.
                showLoadingDialog.postValue(true)
                loadOldCardsAndNewCards(this, false, false, callBack, false)
            } else {
                //本地服务直接展示
                loadExportService(callBack)
            }
        }
    }

    /**
     * 当前卡片数据进行合并
     * @param newNetSubCards 新接口返回的卡片数据
     * @param oldNetSubCards 网络返回的旧版本订阅数据
     * @param umsCardInfo 卡片的云控信息
     * @param callBack 合并后的回调
     * @param isMine 是否为从我的界面进来的
     */
    internal fun mergeSubCard(
        newNetSubCards: SubCardResponse?,
        oldNetSubCards: List<SubscriptionsResponse.SubscriptionItem>?,
        umsCardInfo: List<CardConfigInfo>?,
        callBack: (() -> Unit)? = null,
        isMine: Boolean = false
    ) {
        // 将卡配信息存入 map，方便查询
        if (umsCardInfo != null && umsCardInfo.isNotEmpty()) {
            // Card info keyed by its type as a string. If two entries share a type, the later one
            // wins.
            val hashMap = hashMapOf<String, CardConfigInfo>()
            umsCardInfo.forEach { info ->
                // 平板环境下过滤指定类别的卡片
                if (info.type.toString() == CardServiceHelper.getServiceIdForCategory(4)
                    && CommonUtils.isTablet()
                ) {
                    // On tablets, info for the service id of category 4 is skipped, so cards of
                    // that kind are filtered out later.
                    return@forEach
                }
                val key = info.type.toString()
                hashMap[key] = info
            }
            // Filtering, and any cache rewrite, happens before sorting, so the database stores the
            // server order fields rather than positions.
            filterAndUpdateCacheSubCard(hashMap, newNetSubCards)
            sortSubCard(newNetSubCards)
        } else {
            // Without card info no new card can be validated, so recommended cards and groups are
            // cleared and only old-style items remain.
            newNetSubCards?.data?.recCards = null
            newNetSubCards?.data?.groups = null
            Logger2.warning(TAG, "mergeSubCard: ums card info is null.")
        }

        // 本地缓存的卡片数据
        val cardConfigs = CardConfigDbImpl.queryAllCardConfig(OPlusCalendarApplication.getApplication())
        // Local cache entries keyed by integer card id, used to build card models and kept for
        // removeSubCard.
        val cacheLocalSubCardEntities = hashMapOf<Int, CardConfigEntity>()
        cardConfigs?.forEach { entity ->
            val cardCodeFromEntity = entity.cardId
            cacheLocalSubCardEntities[cardCodeFromEntity] = entity
        }

        // These three fields keep the last merge inputs so removeSubCard can rebuild the list
        // without reloading.
        cacheLocalSubCardsData = cacheLocalSubCardEntities
        newNetSubCardsData = newNetSubCards
        oldNetSubCardsData = oldNetSubCards

        // The lists feed the UI, so they are rebuilt on the main dispatcher.
        viewModelScope.launch(Dispatchers.Main) {
            if (isMine) {
                buildSubCardViewModelMine(newNetSubCards, oldNetSubCards, cacheLocalSubCardEntities)
            } else {
                // The four-argument call picks the internal overload, so the main page also gets
                // the callback, the isDone mark and the end of the loading state.
                buildSubCardViewModel(newNetSubCards, oldNetSubCards, cacheLocalSubCardEntities, callBack)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        Logger2.debug(TAG, "viewModel onCleared")
        // Calls clearAllCards on CardManager when the view model is discarded.
        CardManager.getInstance().clearAllCards(getApplication())
    }

    override fun onCreate() {
        super.onCreate()
        title.value =
            OPlusCalendarApplication.getApplication().getString(R.string.subscribe_service)
        // The mine page skips the automatic load; it is driven through loadMineData.
        if (CalendarPreferences.instance.showSubContent && !isMine) {
            //数据刷新
            loadSubscriptions()
        }
    }

    /**
     * Null until the first mergeSubCard; while null, removeSubCard changes no list.
     */
    var cacheLocalSubCardsData: HashMap<Int, CardConfigEntity>? = null
    var newNetSubCardsData: SubCardResponse? = null
    var oldNetSubCardsData: List<SubscriptionsResponse.SubscriptionItem>? = null

    fun removeSubCard(cardId: Int) {
        // Negative ids are rejected before any data is touched.
        if (cardId < 0) {
            Logger2.warning(TAG, "removeSubCard: $cardId is invalid.")
            return
        }

        Logger2.debug(TAG, "removeSubCard start: $cardId")
        val cardIdStr = cardId.toString()
        // 1. 从本地数据中移除
        cacheLocalSubCardsData?.remove(cardId)

        // 2. 从新卡片网络数据中移除
        val subCard = newNetSubCardsData?.data
        // Card codes are strings, so the integer id is compared in string form; groups left empty
        // are kept with an empty card list.
        subCard?.recCards = subCard?.recCards?.filter { it.cardCode != cardIdStr }
        subCard?.groups?.forEach { group ->
            group.cards = group.cards?.filter { it.cardCode != cardIdStr }
        }

        // 3. 重新构建界面数据
        cacheLocalSubCardsData?.let { localData ->
            Logger2.debug(TAG, "removeSubCard rebuild ui data.")
            // The three-argument overload is used, so isDone, the callback and the loading state
            // are not touched.
            buildSubCardViewModel(newNetSubCardsData, oldNetSubCardsData, localData)
        }
        // 4. 异步操作，从数据库中移除
        viewModelScope.launch(Dispatchers.IO) {
            // The database delete runs on the IO dispatcher and may finish after the list has
            // already been rebuilt.
            CardConfigDatabase.getDatabase(OPlusCalendarApplication.getApplication())
                .cardConfigDao()
                .deleteByCardId(cardId)
        }
        // setValue means removeSubCard must be called on the main thread.
        notifyDataChange.setValue(true)
        Logger2.debug(TAG, "removeSubCard end.")
    }

    fun setIsMultiWindowMode(inMultiMode: Boolean) {
        // Only stores the flag; nothing in this class reads it.
        isInMultiWindowMode = inMultiMode
    }

    // 显示登录界面
    fun showLoginAccount() {
        // setValue requires the main thread.
        showLoginAccount.value = true
    }

    fun showRemoveDialog(itemViewModel: SubscribeAndSyncItemContentViewModel) {
        showRemoveDialog.setValue(itemViewModel)
    }

    /**
     * 对推荐卡片、分组及组内卡片进行排序
     */
    fun sortSubCard(subCard: SubCardResponse?) {
        // recCards排序
        subCard?.data?.recCards = subCard?.data?.recCards?.sortedBy { it.sortNum }
        // groups排序
        subCard?.data?.groups = subCard?.data?.groups?.sortedBy { it.sortNum }

        // 组内卡片进行排序
        subCard?.data?.groups?.forEach { group ->
            group.cards = group.cards?.sortedBy { it.sortNum }
        }
    }

    /**
     * Converts a cached entity into a server-style card for getCacheSubCard. cardCode is the card
     * id as a string and size becomes a string; group fields stay on the entity and are read
     * separately.
     */
    fun CardConfigEntity.toSubCardItem(): SubCardItem {
        val subCardEntity = SubCardItem()
        subCardEntity.desc = desc
        subCardEntity.name = name
        subCardEntity.sortNum = sortNum
        subCardEntity.size = size.toString()
        subCardEntity.cardCode = cardId.toString()
        subCardEntity.icon = icon
        subCardEntity.detailDesc = detailDesc
        subCardEntity.previewImage = previewImage
        subCardEntity.backgroundImage = backgroundImage
        return subCardEntity
    }

    /**
     * Chooses the list by the isMine field, so a view model built through the primary constructor
     * searches the main list.
     */
    fun unSubScribeOption(model: SubscribeAndSyncModel) {
        dealSubscribeOption(
            model, if (isMine) {
                observableMineList
            } else {
                observableList
            }
        )
    }

    /**
     * setValue requires the main thread.
     */
    fun unSubscribe(model: SubscribeAndSyncModel) {
        unSubscribeLD.setValue(model)
    }

    /**
     * 根据网络卡片数据更新本地卡片缓存
     */
    internal fun updateCacheCard(
        umsCardMap: HashMap<String, CardConfigInfo>,
        newNetSubCards: SubCardResponse?
    ) {
        // recCards的cardCode集合
        val recCardCodes = mutableListOf<String>()
        // Collects recommended card codes so each grouped card can be marked as recommended; a
        // null code is stored as an empty string.
        newNetSubCards?.data?.recCards?.forEach { cardItem ->
            recCardCodes.add(cardItem.cardCode.orEmpty())
        }

        val dao: CardConfigDao =
            CardConfigDatabase.getDatabase(OPlusCalendarApplication.getApplication())
                .cardConfigDao()
        // 获取所有的卡配数据
        val queryAll = dao.queryAll()
        //新的注册卡片列表
        val cardIds = newNetSubCards?.data?.allCardIds() ?: emptyList()

        // 删除的卡（本地卡有但网络卡中没有）
        if (!queryAll.isNullOrEmpty()) {
            queryAll.forEach { entity ->
                if (!cardIds.contains(entity.cardId.toString())) {
                    dao.deleteByCardId(entity.cardId)
                    SubscribeDataUtils.removeSubscribeData(entity.cardId)
                    Logger2.debug(
                        TAG,
                        "updateCacheCard delete: ${entity.cardId}, ${entity.title}"
                    )
                }
            }
        }

        // Becomes true if any stored card has an empty detailDesc.
        var isCardContentEmpty = false
        // 进行卡片的插入和更新
        newNetSubCards?.data?.groups?.forEach { group ->
            group.cards?.forEach { cardItem ->
                try {
                    // A null code becomes "-1" and is parsed as -1; a code that is not numeric
                    // throws, and the catch below skips only that card.
                    val cardIdStr = cardItem.cardCode ?: "-1"
                    val cardCode = cardIdStr.toInt()
                    // Uses the stored entity if there is one, otherwise builds a new one from the
                    // card config info; with neither, no entity is written.
                    val dbEntity: CardConfigEntity? = dao.queryById(cardCode)
                    val isRec = recCardCodes.contains(cardIdStr)
                    // 如果根据cardCode查询cardEntity为null,尝试从云控获取。
                    val cardEntity: CardConfigEntity? =
                        dbEntity ?: umsCardMap[cardIdStr]?.toCardModel()
                    //卡片的配置内容
                    if (cardEntity != null) {
                        // 在更新前比对，否则比对的是已更新的同一实体
                        val isSame = dbEntity != null && dbEntity.isSameServerSubCardInfo(group, cardItem, isRec)
                        // 更新配服务器卡片信息
                        cardEntity.updateServerSubCardInfo(group, cardItem, isRec)

                        // 不存在就插入
                        if (dbEntity == null) {
                            // New cards are inserted; existing ones are updated only when a
                            // compared field differs.
                            dao.insert(cardEntity)
                            // 存在，比对不同后更新
                        } else if (!isSame) {
                            dao.update(cardEntity)
                        }

                        // A missing detailDesc sets the force flag, so the next load ignores the
                        // cache and fetches again.
                        if (TextUtils.isEmpty(cardEntity.detailDesc)) {
                            Logger2.debug(
                                TAG, "${cardEntity.title}'s detailDesc is empty"
                            )
                            isCardContentEmpty = true
                        }
                    }
                    //更新存入卡片的时间信息
                    val subScribeDataEntity =
                        SubscribeDataEntity(
                            cardItem.cardCode,
                            cardItem.subShowTime?.start,
                            cardItem.subShowTime?.end,
                            cardItem.subShowTime?.type,
                            cardItem.subShowTime?.extraBefore,
                            cardItem.subShowTime?.extraAfter
                        )
                    // Display-time data is saved for every parsed card, even when no entity could
                    // be built.
                    SubscribeDataUtils.addOrUpdate(cardCode, subScribeDataEntity)
                } catch (t: Throwable) {
                    // Failures are logged at debug level and the loop moves on to the next card.
                    Logger2.debug(TAG, "updateCacheCard: ${t.message}")
                }
            }
        }
        //设置是否缺失内容
        CalendarPreferences.instance.subCardForceUpdate = isCardContentEmpty
        //设置缓存时间
        CalendarPreferences.instance.subCardCacheActiveTime = getCacheActiveTime()
    }

    fun updateExpWeatherSubState() {
        // Only builds where this setting is on by default have the weather item, so other builds
        // return at once.
        if (!CalendarUtils2.isEnabledByDefault()) {
            return
        }

        observableList.forEach { viewModel ->
            if (viewModel is SubscribeAndSyncItemContentViewModel) {
                viewModel.model.serviceType?.let { serviceType ->
                    if (serviceType == 7) {
                        // The state is read again on each call, so a change in location permission
                        // or service shows up when this is called.
                        val isSub = isExpWeatherSub()
                        viewModel.updateSubscribeByType(serviceType, isSub)
                        viewModel.model.isSubscribed = isSub
                        // Flags a refresh through setValue, so this must run on the main thread.
                        notifyDataChange.setValue(true)
                    }
                }
            }
        }
    }

    //更新引导页与内容的显示状态
    fun updateGuide() {
        // Content and guide are exclusive: one is VISIBLE while the other is GONE.
        if (CalendarPreferences.instance.showSubContent) {
            isContentVisible.value = View.VISIBLE
            isGuideVisible.value = View.GONE
        } else {
            isContentVisible.value = View.GONE
            isGuideVisible.value = View.VISIBLE
        }
    }

    /**
     * 更新本地卡片配置实体与最新服务器配置信息
     */
    fun CardConfigEntity.updateServerSubCardInfo(
        group: SubCardGroup,
        card: SubCardItem,
        isRec: Boolean
    ) {
        // Null server fields are written as an empty string or -1, the same defaults the
        // comparison uses. detailDesc and the two image fields are written as received.
        setIcon(card.icon ?: "")
        setName(card.name ?: "")
        setDesc(card.desc ?: "")
        setGroupCode(group.groupCode ?: "")
        setGroupName(group.name ?: "")
        setSortNum(card.sortNum ?: -1)
        setGroupSortNum(group.sortNum ?: -1)
        setCategoryCode(group.categoryCode ?: "")
        setRecCard(isRec)
        setDetailDesc(card.detailDesc)
        setPreviewImage(card.previewImage)
        setBackgroundImage(card.backgroundImage)
    }

    /**
     * 更新订阅星座、黄历本地状态
     */
    fun updateSubscribeState(it: List<UserSubsResp.SubscriptionItem>) {
        // Derived again from the list each call, so a missing entry means not subscribed.
        var isHoroscopeSubscribed = false
        var isAlmanacSubscribed = false

        // serviceType 2 carries horoscope state and the constellation, defaulting to 1 without a
        // setting; serviceType 1 carries almanac state. Status 1 means subscribed, and a later
        // type-2 item overwrites an earlier constellation.
        it.forEach { item ->
            if (item.serviceType == 2) {
                userConstellationDefault = item.setting?.constell ?: 1
                if (item.status == 1) {
                    isHoroscopeSubscribed = true
                }
            }
            if (item.serviceType == 1 && item.status == 1) {
                isAlmanacSubscribed = true
            }
        }
        val calendarPreferences = CalendarPreferences.instance

        // Stored state is written only when it differs, and a change also turns on the birthday
        // display state.
        if (calendarPreferences.isHoroscopeSubscribed != isHoroscopeSubscribed
            || calendarPreferences.isAlmanacSubscribed != isAlmanacSubscribed
        ) {
            Logger2.info(
                TAG,
                "updateSubscribeState localHoroscope: ${calendarPreferences.isHoroscopeSubscribed} "
                        + "isHoroscopeSubscribed: $isHoroscopeSubscribed "
                        + "localAlmanac: ${calendarPreferences.isAlmanacSubscribed} "
                        + "isAlmanacSubscribed: $isAlmanacSubscribed"
            )

            // 更新本地状态
            calendarPreferences.isHoroscopeSubscribed = isHoroscopeSubscribed
            CarEventCardProvider.updateAlmanacSubStatus(isAlmanacSubscribed)

            calendarPreferences.birthdayDisplayState = true
        }
        // The constellation is saved only while the horoscope is subscribed and the value differs
        // from the stored one.
        if (isHoroscopeSubscribed && userConstellationDefault != calendarPreferences.defaultConstellation) {
            Logger2.info(
                TAG,
                "updateSubscribeState localDefaultConstellation: ${calendarPreferences.defaultConstellation} "
                        + "curDefaultConstellation: $userConstellationDefault"
            )

            calendarPreferences.defaultConstellation = userConstellationDefault
            calendarPreferences.birthdayDisplayState = true
        }

        // 订阅信息变化时发送刷新事件
        if (calendarPreferences.isNeedDeleteCachedSubscribedContent) {
            // The refresh event is posted whenever deletion of cached subscribed content is
            // flagged, even if nothing else changed.
            LiveDataBus.get().with("BusKeyUpdateSub", String::class.java)?.postValue(
                "updateFormSubscribe"
            )
        }
    }

    companion object {
        private const val TAG = "SubscribeViewModel"

        /**
         * 12 hours, 43,200,000 ms: the midpoint of the main card cache lifetime.
         */
        private const val BASE_CACHE_TIME = 12 * 60 * 60 * 1000L
        private const val BASE_CACHE_MINE_TIME = 24 * 60 * 60 * 1000L
        /**
         * 1 hour, 3,600,000 ms, added or subtracted at random around the base time.
         */
        private const val OFFSET_CACHE_TIME = 60 * 60 * 1000L
        /**
         * Responses with any other code are not filtered or cached.
         */
        private const val NET_OK_CODE = 200
        // 至少展示3个分组
        private const val MIN_GROUP_COUNT = 3
        // 至少展示15个卡片
        private const val MIN_SUB_CARD_COUNT = 15
        /**
         * Compared as the string "100001" against group category codes to place the old cards
         * inside that group.
         */
        private const val OLD_CARD_CATEGORY_CODE = 100001
        /**
         * Longest wait in milliseconds for the card-list callback, polled every 50 ms.
         */
        private const val UMS_CALLBACK_TIME_OUT = 3000L
    }
}
