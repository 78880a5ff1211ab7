/*
 * Drives a subscription detail page: it fills LiveData for the name, description, preview image,
 * button visibility and loading or error views, then turns subscribe and unsubscribe clicks into
 * the action that fits the service. One of four loaders fills the page: loadDetails fetches a
 * server detail by service id, loadHolidayDetails and loadTodayInHistoryDetails build a local
 * model with serviceType 0 or 4, and loadSubCardDetails builds a card model with serviceType 5
 * from Intent extras. Every later branch keys off detailsLD.value?.serviceType, so a loader must
 * run before clicks are handled. Clicks pass through subscriptService into subscribeOption. It
 * routes type 0 and type 4 to local preference updates, type 5 to adding or deleting a card, and
 * other types to a server request in toSubscribeOption. On success, serviceSubSuccess or
 * serviceUnSubSuccess update the buttons, and results are posted on LiveDataBus or BraveZaBus.
 */
package com.android.calendar.module.subscription.horoscope.viewmodel

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import calendar.card.model.MessageCardModel
import app.braveza.BraveZaBus
import app.braveza.CardServiceHelper
import app.system.FastClickUtils
import com.android.calendar.module.subscription.ServerSubscribeAblitityHelper
import com.android.calendar.module.subscription.subscribeAndSync.model.SubscribeAndSyncModel
import com.android.calendar.seedling.CarEventCardProvider
import com.android.calendar.ui.main.mine.MineCalendarUtils
import com.android.calendar.ui.model.AccountManager2
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.foundation.buslib.LiveDataBus
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.SubscribeDetailResponse
import com.coloros.calendar.mvvmbase.base.OBaseViewModel
import com.coloros.calendar.utils.IntentExtras
import com.coloros.calendar.utils.PreferenceUtils2
import com.coloros.subscriptionplatform.manager.CardManager
import com.coloros.subscriptionplatform.room.CardConfigDatabase
import com.coloros.subscriptionplatform.view.NetCardModel
import com.google.gson.JsonObject
import com.coloros.calendar.framework.dependeninjectability.injection.KoinInjectorHolder
import com.coloros.calendar.framework.dependeninjectability.injection.SubscribeServerApi
import android.util.Log
import kotlin.jvm.internal.Ref
import org.koin.core.component.inject
import com.oplus.calendar.R
import com.platform.usercenter.BaseApp
import command.ClickCommand
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.event.SingleLiveEvent
import log.Logger2
import app.ui.message.MessageHelper
import garsatia.app.bean.CardConfigInfo
import preference.PreferenceUtils
import repository.CalendarRepository
import calendar.settings.BirthdayRemindPrefs
import calendar.settings.CalendarPreferences
import app.statistics.EventReporter
import app.util.AppContextHolder
import app.util.NetworkUtils

/**
 * ViewModel for the subscription detail page
 */
class SubscriptionDetailViewModel(application: Application, repository: CalendarRepository)
    : OBaseViewModel(application, repository) {

    /**
     * The current detail model; its serviceType selects the subscribe path, the login requirement,
     * the display name and the report tag in nearly every method below.
     */
    val detailsLD = MutableLiveData<SubscribeDetailResponse.SubscribeDetailModel>()
    val detailsNameLD = MutableLiveData<String>()

    /**
     * Subscription state shown on the page; previewVisibleLD is always written as its inverse
     * alongside it.
     */
    val isSubscriptLD = MutableLiveData(false)
    /**
     * Fires true only after a successful server subscribe for serviceType 2.
     */
    val constellationSubscriptLD = SingleLiveEvent<Boolean>()
    var showLoadingDialog = SingleLiveEvent<Boolean>()
    /**
     * Visibility of the subscribe and unsubscribe buttons; changeBtnStats keeps exactly one of the
     * two true.
     */
    val subscriptVisibleLD = MutableLiveData(false)
    val unSubscriptVisibleLD = MutableLiveData(false)
    //是否显示详情内容
    val showDetailContent = MutableLiveData(false)
    val previewImage = MutableLiveData<String>()
    val previewVisibleLD = MutableLiveData(false)
    var showLoginAccount = SingleLiveEvent<Boolean>()
    var showConstellation = SingleLiveEvent<Boolean>()
    var showErrorView = SingleLiveEvent<Boolean>()
    var serviceId: String? = null
    var serviceTagId: String? = null
    /**
     * Holds View visibility constants (VISIBLE/GONE), not booleans; the loaders flip them when a
     * load succeeds or fails.
     */
    val noNetworkImgVisible = MutableLiveData(View.GONE)
    val noLoadingVisible = MutableLiveData(View.VISIBLE)
    /**
     * -1 means no card was passed in the Intent; subscribeOptionForCard refuses to act while it is
     * -1.
     */
    private var cardId = -1
    internal var cardModel: NetCardModel? = null
    /**
     * Set false when loadDetails gets no data, true when it gets a model.
     */
    var loadSuccess = true
    /**
     * Emits the cardId whose stored card config could not be found.
     */
    val showRemoveDialog = SingleLiveEvent<Int>()
    /**
     * Emits the serviceType (0 when no detail is loaded) when the user taps unsubscribe.
     */
    var unSubscribeLD = SingleLiveEvent<Int>()

    /**
     * Looks up the stored config for cardId; throws if the application instance is null. A missing
     * config also signals showRemoveDialog as a side effect, so callers only need to check for
     * null.
     */
    private fun cardConfigInfo(): CardConfigInfo? {
        val context = OPlusCalendarApplication.getApplicationInstance()
        val config = CardManager.getInstance().getCardConfig(context!!, cardId)
        if (config == null) {
            showRemoveDialog.value = cardId
            return null
        }
        return config
    }

    /**
     * Debounced with FastClickUtils so that a double tap sends only one request.
     */
    val onSubscriptClick = ClickCommand<Any> {
        if (FastClickUtils.isRepeatedClick()) {
            Logger2.warn(TAG, "onSubscriptClick idDoubleClick")
            return@ClickCommand
        }
        subscriptService(1)
    }

    val onUnSubscriptClick = ClickCommand<Any> {
        if (FastClickUtils.isRepeatedClick()) {
            Logger2.warn(TAG, "onUnSubscriptClick idDoubleClick")
            return@ClickCommand
        }
        subscriptService(2)
    }

    /**
     * 天象星座默认id
     */
    private var defaultConstellationId = 1

    /**
     * Set when subscribing to the weather card before the user has agreed to the weather service;
     * the subscribe is not performed in that case.
     */
    var showAgreeWeatherDialog = SingleLiveEvent<Boolean>()

    /**
     * 切换服务订阅状态
     *
     * @param status 1:订阅 2：不订阅
     */
    private fun subscriptService(status: Int) {
        // A login is required for every service except types 0, 4 and 5. If no detail is loaded,
        // serviceType is null, which differs from all three, so a login is still required.
        if (!AccountManager2.getInstance().isLoggedIn &&
            detailsLD.value?.serviceType != 0 &&
            detailsLD.value?.serviceType != 4 &&
            detailsLD.value?.serviceType != 5
        ) {
            // isLoggedIn is false here, so this always emits false.
            showLoginAccount.value = AccountManager2.getInstance().isLoggedIn
            return
        }
        // Unsubscribe is not performed here; the serviceType is emitted so that the view can
        // react, and the actual request comes from a later subscribeOption(2, ...) call.
        if (status == 2) {
            unSubscribeLD.value = detailsLD.value?.serviceType ?: 0
            return
        }
        // Subscribing from the button always reports source "3" with no position.
        subscribeOption(status, "3", null)
    }

    /**
     * cId is stored for toSubscribeOption, which sends it as the "constell" value when subscribing
     * to serviceType 2. The loading dialog is posted true before the launch and posted false after
     * either outcome.
     */
    fun loadDetails(serviceId: String, isSubscript: Boolean, tagId: String?, cId: Int = 1) {
        this.serviceTagId = tagId
        this.defaultConstellationId = cId
        showLoadingDialog.postValue(true)
        viewModelScope.launch {
            // The result is null when the helper is disabled, when resolving the API throws
            // (runCatching logs and swallows it), or when the API returns null. Each of these
            // leads to the no-network view below.
            val result = if (ServerSubscribeAblitityHelper.isEnabled()) {
                withContext(Dispatchers.IO) {
                    runCatching { KoinInjectorHolder.resolve(KoinInjectorHolder.inject<SubscribeServerApi>()) }
                        .onFailure { Log.e("Injector", "inject has error:" + it.message) }
                        .getOrNull()?.getSubscribeDetail(serviceId)
                }
            } else null
            val model = result?.data
            if (model == null) {
                noNetworkImgVisible.value = View.VISIBLE
                noLoadingVisible.value = View.GONE
                loadSuccess = false
                Logger2.info(TAG, "load details error!")
            } else {
                loadSuccess = true
                detailsLD.value = model
                previewImage.value = model.previewImage
                isSubscriptLD.value = isSubscript
                previewVisibleLD.value = !isSubscript
                showDetailContent.value = true
                changeBtnStats(isSubscript)
                setDetailsName()
                noNetworkImgVisible.value = View.GONE
                noLoadingVisible.value = View.GONE
            }
            showLoadingDialog.postValue(false)
        }
    }

    /**
     * Runs only from changeBtnStats(true). For any serviceType other than 1 or 2, nothing changes.
     */
    private fun changeAsyncLocalState() {
        // When subscribed, local status flags are cleared. The almanac flag is cleared only when
        // almanacLocalStatus2 is set, the horoscope flag only when horoscopeLocalStatus is set.
        if (detailsLD.value?.serviceType == 1) { //老黄历
            // The flag is read before it is written, so the preference is only written when it is
            // currently true.
            if (CalendarPreferences.getInstance().almanacLocalStatus) {
                CalendarPreferences.getInstance().almanacLocalStatus = false
            }

        } else if (detailsLD.value?.serviceType == 2) { //星座
            if (CalendarPreferences.getInstance().horoscopeLocalStatus) {
                CalendarPreferences.getInstance().horoscopeLocalStatus = false

            }
        }
    }

    /**
     * 更改按钮状态
     */
    internal fun changeBtnStats(isSubscript: Boolean) {
        if (isSubscript) {
            subscriptVisibleLD.value = false
            unSubscriptVisibleLD.value = true
            changeAsyncLocalState()
        } else {
            subscriptVisibleLD.value = true
            unSubscriptVisibleLD.value = false
        }
    }

    /**
     * A broadcast is sent only when the switch is turned off; turning it on sends nothing.
     */
    private fun notifyCountdownCardUpdate(switchValue: Boolean) {
        if (!switchValue) {
            val broadcaster = LocalBroadcastManager.getInstance(BaseApp.mContext)
            broadcaster.sendBroadcast(Intent("action_holiday_switch_close"))
        }
    }

    /**
     * Records the holiday switch event with state "true" or "false".
     */
    private fun onNearSpecialHoliday(context: Context, switchValue: Boolean) {
        val args = HashMap<String, String>()
        args["state"] = switchValue.toString()
        EventReporter.recordEvent(context, "2001406", "200140607", args, true)
    }

    /**
     * Maps serviceType 2 to "constellation" and 1 to "almanac". Any other number is reported as
     * its decimal string, for example 3 becomes "3", and a null type stays null. The boolean
     * status is sent as "1" or "0".
     */
    private fun reportSubscriptionClick(serviceType: Int?, status: Boolean, source: String?, position: String?) {
        val trackType = when (serviceType) {
            2 -> "constellation"
            1 -> "almanac"
            else -> serviceType?.toString()
        }

        DataReport.reportCardClickWithState(
            AppContextHolder.getApplication(),
            trackType,
            serviceId,
            source,
            position,
            if (status) {
                "1"
            } else {
                "0"
            }
        )
    }

    /**
     * Uses the same type mapping as reportSubscriptionClick, but passes status as a boolean
     * together with the server code and message.
     */
    private fun reportSubscriptionClickRes(serviceType: Int?, status: Boolean, requestCode: String?, requestMessage: String?) {
        val trackType = when (serviceType) {
            2 -> "constellation"
            1 -> "almanac"
            else -> serviceType?.toString()
        }

        DataReport.reportCardStateCode(
            status,
            trackType,
            requestCode,
            requestMessage
        )
    }

    /**
     * 卡片订阅
     */
    private fun subscribeOptionForCard(status: Int) {
        // cardConfigInfo runs before the cardId check, so with cardId -1 it still queries the
        // config and may emit showRemoveDialog before the error log below.
        val info = cardConfigInfo()
        if (info != null && cardId != -1) {
            val context = OPlusCalendarApplication.getApplicationInstance()
            val strCardId = cardId.toString()
            var isRemove = false
            // cardId is compared as a string against the service ids of categories 2, 1 and 4 to
            // keep the matching subscribed preference in step with the card. A status other than 1
            // writes false.
            when {
                strCardId == CardServiceHelper.getServiceIdForCategory(2) -> {
                    CalendarPreferences.getInstance().isHoroscopeSubscribed = status == 1
                }
                strCardId == CardServiceHelper.getServiceIdForCategory(1) -> {
                    CalendarPreferences.getInstance().isAlmanacSubscribed = status == 1
                }
                strCardId == CardServiceHelper.getServiceIdForCategory(4) -> {
                    CalendarPreferences.getInstance().isTodayHistorySubscribed = status == 1
                }
            }
            when (status) {
                1 -> {
                    serviceSubSuccess()
                    // No card is added when no NetCardModel came with the Intent, although the
                    // success toast and button state have already been applied.
                    cardModel?.let {
                        // add card
                        CardManager.getInstance().addNetCard(
                            context!!,
                            info,
                            it
                        )
                        if (it.cardCode == CardServiceHelper.getServiceIdForCategory(2)) {
                            showConstellation.value = true
                        }
                    }
                }
                2 -> {
                    serviceUnSubSuccess()
                    // Unsubscribing deletes the card by cardId and marks the bus message as a
                    // removal.
                    CardManager.getInstance().deleteCard(context!!, cardId)
                    isRemove = true
                }
            }
            // Posted for any status once a config is found. For a status other than 1 or 2 it
            // carries isRemove=false.
            BraveZaBus.postSubscribeList(MessageCardModel(cardId, isRemove))
            return
        }
        // Reached when the config is missing or cardId is -1.
        Logger2.error(
            TAG,
            "optSubCard card config info is null, cardId: $cardId"
        )
    }

    /**
     * 订阅请求成功后调用
     *
     * @param status 1:订阅, 2:取消订阅
     * @param serviceType 服务类型
     */
    private fun subscribeRequestsuccess(status: Int = 2, serviceType: Int?) {
        Logger2.info(TAG, "subscribeOption, status: $status")

        when (status) {
            1 -> {
                serviceSubSuccess()
                if (serviceType == 2) {
                    constellationSubscriptLD.value = true
                }
                setSubscribeStatus(serviceType, true)
                CalendarPreferences.getInstance().birthdayDisplayState = true
            }
            2 -> {
                serviceUnSubSuccess()
                setSubscribeStatus(serviceType, false)
                CalendarPreferences.getInstance().birthdayDisplayState = true
            }
        }

        // The bus lookups use !!, so a null channel from LiveDataBus throws. postValue delivers on
        // the main thread later, not immediately.
        val updateSubLiveData = LiveDataBus.get().with("BusKeyUpdateSub", String::class.java)
        updateSubLiveData!!.postValue("updateFormSubscribe")

        val model = SubscribeAndSyncModel()
        model.isSubscribed = status != 2
        model.serviceType = detailsLD.value?.serviceType
        model.serviceId = detailsLD.value?.serviceId
        // The same model updates the child subscription cache, toggles the subscription, and is
        // then broadcast to the mine page.
        MineCalendarUtils.updateChildSubscriptionCache(model)
        MineCalendarUtils.toggleSubscription(model)
        val busLiveData = LiveDataBus.get()
            .with(
                "BusKeyUpdateSubMineNotifyData",
                SubscribeAndSyncModel::class.java
            )
        busLiveData!!.postValue(model)
    }

    /**
     * Builds the holiday page locally with serviceType 0 and no network call, which means it needs
     * no login in subscriptService.
     */
    fun loadHolidayDetails() {
        val model = SubscribeDetailResponse.SubscribeDetailModel()

        model.subNote = OPlusCalendarApplication.getApplicationInstance().getString(R.string.holiday_detail_subtitle)
        model.detailDesc = OPlusCalendarApplication.getApplicationInstance().getString(R.string.holiday_detail_desc) // 节假日的详细描述
        model.serviceType = 0
        detailsLD.value = model

        val setSubscript = PreferenceUtils2.isHolidaySubscribed()
        isSubscriptLD.value = setSubscript
        previewVisibleLD.value = !setSubscript
        showDetailContent.value = true
        // isSubscriptLD has already been set from the raw value; the !! here throws if the holiday
        // preference returns null.
        changeBtnStats(setSubscript!!)
        detailsNameLD.value = OPlusCalendarApplication.getApplicationInstance().getString(R.string.subscribe_holiday)
    }

    /**
     * Builds the today-in-history page locally with serviceType 4. It reuses the holiday subtitle
     * string as subNote.
     */
    fun loadTodayInHistoryDetails() {
        val model = SubscribeDetailResponse.SubscribeDetailModel()

        model.subNote = OPlusCalendarApplication.getApplicationInstance().getString(R.string.holiday_detail_subtitle)
        model.detailDesc = OPlusCalendarApplication.getApplicationInstance().getString(R.string.today_in_history_detail_subtitle)
        model.serviceType = 4
        detailsLD.value = model

        val isSubscript = CalendarPreferences.getInstance().isTodayHistorySubscribed
        isSubscriptLD.value = isSubscript
        previewVisibleLD.value = !isSubscript
        showDetailContent.value = true
        changeBtnStats(isSubscript)
        detailsNameLD.value = OPlusCalendarApplication.getApplicationInstance().getString(R.string.history_today_cn)
    }

    /**
     * Runs only when the NetCardModel has no preview image. It first tries the Room card config
     * read by cardId on the calling thread; the network is used only when that stored config has
     * no preview either.
     */
    private fun updateCache() {
        if (cardModel?.previewImage.isNullOrEmpty()) {
            val context = OPlusCalendarApplication.getApplicationInstance()
            val cardConfigDao =
                CardConfigDatabase.getDatabase(context).cardConfigDao()
            val cardConfig = cardConfigDao.queryById(cardId)
            if (!cardConfig?.previewImage.isNullOrEmpty()) {
                detailsLD.value?.run {
                    // Falls back to the card name when the stored description is null or empty, in
                    // the same way loadSubCardDetails does.
                    detailDesc = if (cardConfig?.detailDesc.isNullOrEmpty()) detailsNameLD.value else cardConfig?.detailDesc
                    backgroundImage = cardConfig?.backgroundImage
                }
                previewImage.value = cardConfig?.previewImage
            } else {
                // Fetches recommended cards on IO and picks the one whose cardCode equals
                // serviceId. On a match, the preview is shown and written back into the stored
                // config so that the next load can use the Room path.
                viewModelScope.launch {
                    val cardResp = if (ServerSubscribeAblitityHelper.isEnabled()) {
                        withContext(Dispatchers.IO) {
                            fetchSubCard()
                        }
                    } else null
                    withContext(Dispatchers.Main) {
                        cardResp?.data?.recCards?.find { it.cardCode == serviceId }?.let { subCard ->
                            previewImage.postValue(subCard.previewImage)
                            // Shows the preview only when not subscribed; a null isSubscriptLD
                            // value counts as not subscribed.
                            previewVisibleLD.postValue(isSubscriptLD.value != true)
                            showDetailContent.postValue(true)
                            cardConfig?.let {
                                it.previewImage = subCard.previewImage
                                cardConfigDao.update(it)
                            }
                        }
                        // Hides the loading view whether or not a matching card was found.
                        noLoadingVisible.postValue(View.GONE)
                    }
                }
            }
        }
    }

    /**
     * Reads card_name, cardId (default -1) and a serialized NetCardModel from the Intent. Any
     * other serialized type leaves cardModel null.
     */
    fun loadSubCardDetails(
        intent: Intent,
        savedInstanceState: Bundle?,
        id: String?
    ) {
        this.serviceId = id
        detailsNameLD.value = IntentExtras.getString(intent, "card_name")
        cardId = IntentExtras.getInt(intent, "cardId", -1)
        val cardModelData = IntentExtras.getSerializable(intent, "com.oplus.calendar.CardModel")
        cardModel = if (cardModelData is NetCardModel) cardModelData else null
        val model = SubscribeDetailResponse.SubscribeDetailModel()

        model.subNote = OPlusCalendarApplication.getApplicationInstance().getString(R.string.subscription_tips_new)
        model.detailDesc = if (cardModel?.detailDesc.isNullOrEmpty()) detailsNameLD.value else cardModel?.detailDesc
        model.serviceType = 5
        model.backgroundImage = cardModel?.backgroundImage
        Logger2.info(TAG, "model: $model")
        detailsLD.value = model

        // After recreation with the saved key present, the state already held in isSubscriptLD is
        // kept; a null value counts as false. Otherwise the Intent's isSubscribed extra (default
        // false) decides.
        val isSubscripted = if (savedInstanceState != null && savedInstanceState.containsKey("key_subscipt_status")) {
            isSubscriptLD.value == true
        } else {
            IntentExtras.getBoolean(intent, "isSubscribed", false)
        }
        isSubscriptLD.value = isSubscripted
        previewVisibleLD.value = !isSubscripted
        showDetailContent.value = true
        changeBtnStats(isSubscripted)

        // Must run after cardId and cardModel are set, because updateCache reads both.
        updateCache()
    }

    /**
     * Exposes the base class's model as a CalendarRepository.
     */
    val calendarRepository: CalendarRepository
        get() = model

    /**
     * Only types 1, 2 and 3 get a fixed name; for other types detailsNameLD keeps its previous
     * value.
     */
    fun setDetailsName() {
        when (detailsLD.value?.serviceType) {
            3 -> {
                detailsNameLD.value = OPlusCalendarApplication.getApplicationInstance().getString(R.string.vehicle_restriction)
            }
            2 -> {
                detailsNameLD.value = OPlusCalendarApplication.getApplicationInstance().getString(R.string.horoscope_horoscope)
            }
            1 -> {
                detailsNameLD.value = OPlusCalendarApplication.getApplicationInstance().getString(R.string.yellow_calendar)
            }
        }
    }

    /**
     * Type 1 is pushed to CarEventCardProvider and type 2 to the horoscope preference; any other
     * type is ignored.
     */
    fun setSubscribeStatus(serviceType: Int?, status: Boolean) {
        when (serviceType) {
            1 -> { //老黄历开启关闭
                CarEventCardProvider.updateAlmanacSubStatus(status)
            }
            2 -> { //星座开启关闭
                val preferenceHelper = CalendarPreferences.getInstance()
                preferenceHelper.isHoroscopeSubscribed = status
            }
        }
    }

    /**
     * Shows the success toast. serviceUnSubSuccess below shows no toast.
     */
    fun serviceSubSuccess() {
        MessageHelper.showToastById(R.string.sub_success)
        isSubscriptLD.value = true
        previewVisibleLD.value = false
        changeBtnStats(true)
    }

    fun serviceUnSubSuccess() {
        isSubscriptLD.value = false
        previewVisibleLD.value = true
        changeBtnStats(false)
    }

    /**
     * The checks run in a fixed order: holiday (type 0) comes before the weather consent check, so
     * holidays never trigger it. Types 4 and 5 come next. Only after these does the server path
     * run.
     */
    fun subscribeOption(status: Int = 2, source: String, position: String?) {
        if (detailsLD.value?.serviceType == 0) {
            subscribeOptionForHoliday(status, source, position)
            return
        }
        // A weather consent dialog is shown instead of subscribing when serviceId equals
        // WEATHER_CARD_SERVICE_ID and consent has not been given; unsubscribing is never blocked.
        if (serviceId?.equals(WEATHER_CARD_SERVICE_ID) == true && status == 1 && !CalendarPreferences.getInstance().agreeWeatherService) {
            showAgreeWeatherDialog.value = true
            return
        }

        if (detailsLD.value?.serviceType == 4) {
            subscribeOptionForHistory(status, source, position)
            return
        }

        if (detailsLD.value?.serviceType == 5) {
            subscribeOptionForCard(status)
            return
        }

        // A server unsubscribe needs serviceTagId, except for type 1. Example: type 2, status 2,
        // serviceTagId null → reload the user's list, which sets serviceTagId, then call this
        // method again, which goes on to toSubscribeOption. If the user is not logged in, or no
        // list item matches, the callback never runs and nothing is unsubscribed.
        if (status == 2 && serviceTagId.isNullOrEmpty() && detailsLD.value?.serviceType != 1) {
            Logger2.info(TAG, "reload user subList")
            loadUserSubList {
                Logger2.info(TAG, "reload user subList and doSubscribeOption: $status")
                subscribeOption(status, source, position)
            }
        } else {
            toSubscribeOption(status, source, position)
        }
    }

    /**
     * Handled entirely on the device, but it is blocked with a toast when there is no network. The
     * UI is updated and then the cache and two preferences are written. No server request is made.
     */
    fun subscribeOptionForHistory(status: Int, source: String, position: String?) {
        //如果未联网toast提示网络不可用
        if (!NetworkUtils.isNetworkAvailable(OPlusCalendarApplication.getApplicationInstance())) {
            MessageHelper.showToastById(R.string.network_not_connect_tip)
            return
        }

        //上报数据
        DataReport.reportCardClickWithState(
            AppContextHolder.getApplication(),
            "Today in history",
            serviceId,
            source,
            position,
            if (status == 1) {
                "1"
            } else {
                "0"
            }
        )
        when (status) {
            1 -> {
                serviceSubSuccess()
            }
            2 -> {
                serviceUnSubSuccess()
            }
        }
        val model = SubscribeAndSyncModel()
        model.isSubscribed = status != 2
        model.serviceType = detailsLD.value?.serviceType
        model.serviceId = detailsLD.value?.serviceId
        MineCalendarUtils.updateChildSubscriptionCache(model)
        PreferenceUtils.putBoolean("preference_today_in_history", status == 1)
        CalendarPreferences.getInstance().isTodayHistorySubscribed = status == 1
    }

    /**
     * Like the history path, but with no network check. The same "preferences_special_holiday_key"
     * is written to both PreferenceUtils and BirthdayRemindPrefs, and a switch-off sends the
     * countdown card broadcast.
     */
    fun subscribeOptionForHoliday(status: Int, source: String, position: String?) {

        //上报数据
        DataReport.reportCardClickWithState(
            AppContextHolder.getApplication(),
            "festival and holiday",
            serviceId,
            source,
            position,
            if (status == 1) {
                "1"
            } else {
                "0"
            }
        )
        when (status) {
            1 -> {
                serviceSubSuccess()
            }
            2 -> {
                serviceUnSubSuccess()
            }

        }
        val model = SubscribeAndSyncModel()
        model.isSubscribed = status != 2
        model.serviceType = detailsLD.value?.serviceType
        model.serviceId = detailsLD.value?.serviceId
        MineCalendarUtils.updateChildSubscriptionCache(model)
        PreferenceUtils.putBoolean("preferences_special_holiday_key", status == 1)
        onNearSpecialHoliday(
            OPlusCalendarApplication.getApplicationInstance(),
            status == 1
        )
        BirthdayRemindPrefs.putBoolean(
            OPlusCalendarApplication.getApplicationInstance(),
            "preferences_special_holiday_key",
            status == 1
        )
        notifyCountdownCardUpdate(status == 1)
    }

    /**
     * Does nothing when logged out or when the helper is disabled. For each list item whose
     * serviceId matches the loaded detail, it adopts that item's id as serviceTagId, treats status
     * 1 as subscribed, and invokes the callback, once per match.
     */
    fun loadUserSubList(loadCallBack: (() -> Unit)? = null) {
        Logger2.info(TAG, "loadUserSubList")
        viewModelScope.launch {
            if (!AccountManager2.getInstance().isLoggedIn) {
                return@launch
            }
            val userSubsResp = if (ServerSubscribeAblitityHelper.isEnabled()) {
                withContext(Dispatchers.IO) {
                    fetchUserSubsResult()
                }
            } else null
            userSubsResp?.data?.let {
                for (subscriptionItem in it) {
                    if (detailsLD.value?.serviceId == subscriptionItem.serviceId) {
                        serviceTagId = subscriptionItem.id
                        Logger2.info(TAG, "loadUserSubList id:$serviceTagId")
                        val isSubscripted = subscriptionItem.status == 1
                        isSubscriptLD.value = isSubscripted
                        previewVisibleLD.value = !isSubscripted
                        changeBtnStats(isSubscripted)
                        loadCallBack?.invoke()
                    }
                }
            }
        }
    }

    /**
     * Does nothing if no detail is loaded. The click is reported before the request; a null
     * result, whether from the helper being disabled or from the fetch failing, leaves the UI
     * unchanged and shows no toast.
     */
    fun toSubscribeOption(status: Int = 2, source: String, position: String?) {
        viewModelScope.launch {
            val detail = detailsLD.value ?: return@launch

            var constellationJson: JsonObject? = null
            // Only a subscribe to serviceType 2 sends a constellation id, defaulting to 1. Every
            // other request sends an empty JsonObject wrapped in a Ref.
            if (detail.serviceType == 2 && status == 1) {
                constellationJson = JsonObject()
                constellationJson.addProperty("constell", defaultConstellationId)
            }
            reportSubscriptionClick(
                detail.serviceType,
                status == 1,
                source,
                position
            )

            val result = if (ServerSubscribeAblitityHelper.isEnabled()) {
                withContext(Dispatchers.IO) {
                    fetchSubscribeResult(this@SubscriptionDetailViewModel, detail, status, Ref.ObjectRef<JsonObject>().apply { element = constellationJson ?: JsonObject() })
                }
            } else null

            result?.run {
                // Each server code is handled and then reported: 200 applies success, and -4002
                // emits showLoginAccount false. 3006, 3007 and any other code show their own
                // failure toasts; in none of these failure cases does the subscription state
                // change.
                when (code) {
                    -4002 -> {
                        showLoginAccount.value = false
                        Logger2.info(
                            TAG,
                            "subscribeOption, error code: -4002 and msg: $msg"
                        )
                        reportSubscriptionClickRes(
                            detail.serviceType,
                            status == 1,
                            this@run.code.toString(),
                            msg
                        )
                    }
                    200 -> {
                        subscribeRequestsuccess(status, detail.serviceType)
                        reportSubscriptionClickRes(
                            detail.serviceType,
                            status == 1,
                            this@run.code.toString(),
                            msg
                        )
                    }
                    3006 -> {
                        withContext(Dispatchers.Main) {
                            MessageHelper.showToastById(R.string.subscribe_error_3006)
                        }
                        Logger2.info(TAG, "subscribeOption, error code: $code and msg: $msg")

                        reportSubscriptionClickRes(
                            detail.serviceType,
                            status == 1,
                            this@run.code.toString(),
                            msg
                        )
                    }
                    3007 -> {
                        withContext(Dispatchers.Main) {
                            MessageHelper.showToastById(R.string.subscribe_error_3007)
                        }
                        Logger2.info(TAG, "subscribeOption, error code: $code and msg: $msg")

                        reportSubscriptionClickRes(
                            detail.serviceType,
                            status == 1,
                            this@run.code.toString(),
                            msg
                        )
                    }
                    else -> {
                        withContext(Dispatchers.Main) {
                            MessageHelper.showToastById(R.string.sub_failed)
                        }
                        Logger2.info(TAG, "subscribeOption, error code: $code and msg: $msg")

                        reportSubscriptionClickRes(
                            detail.serviceType,
                            status == 1,
                            this@run.code.toString(),
                            msg
                        )
                    }
                }
            }
        }
    }

    companion object {
        const val TAG = "SubscriptionDetailViewModel"
        /**
         * Compared with serviceId in subscribeOption to decide whether the weather consent dialog
         * is needed.
         */
        const val WEATHER_CARD_SERVICE_ID = "100364"
    }
}
