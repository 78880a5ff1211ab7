/*
 * Backs one row in the subscription lists: it holds the LiveData a layout binds to (title, icons,
 * subscribed flag, button text and its width) and turns button taps into a subscribe or
 * unsubscribe for that row's service. A tap goes through subscriptionClickCommand into
 * optSubscribe. From there it branches to a card add or delete (optSubCard, subscribeCard), to a
 * weather permission flow (optSubscribeExp), or to option. option handles holidays and
 * today-in-history through local preferences and sends every other service to the server. Each
 * method here takes the row's current subscribed state as its flag, so true means turn the service
 * off. Results go to preferences, the subscription cache and the reports, and are then pushed into
 * the sibling rows of the parent view model, which is told through notifyDataChange to redraw.
 */
package com.android.calendar.module.subscription.subscribeAndSync.viewmodel

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.android.calendar.module.subscription.ServerSubscribeAblitityHelper
import com.android.calendar.module.subscription.subscribeAndSync.model.SubscribeAndSyncModel
import com.android.calendar.module.weather.ExpWeatherServiceHelper
import com.android.calendar.seedling.CarEventCardProvider
import com.android.calendar.ui.main.mine.MineCalendarUtils
import com.android.calendar.ui.model.AccountManager2
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.foundation.buslib.LiveDataBus
import com.coloros.calendar.foundation.tracelib.DataReport
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import com.coloros.calendar.framework.dependeninjectability.injection.KoinInjectorHolder
import com.coloros.calendar.framework.dependeninjectability.injection.SubscribeServerApi
import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.SubscribeResultResponse
import com.coloros.calendar.utils.CalendarUtils2
import com.coloros.calendar.utils.PreferenceUtils2
import com.coloros.calendar.utils.ResourcesUtils
import com.coloros.subscriptionplatform.manager.CardManager
import com.google.gson.JsonObject
import com.oplus.calendar.R
import com.platform.usercenter.BaseApp
import app.report.PageReporter
import app.statistics.EventReporter
import app.util.AppContextHolder
import app.util.NetworkUtils
import app.system.FastClickUtils
import app.system.PermissionUtils
import app.ui.message.MessageHelper
import app.braveza.CardServiceHelper
import calendar.settings.CalendarPreferences
import calendar.settings.BirthdayRemindPrefs
import log.Logger2
import cardconfig.CardConfigEntity
import command.ClickCommand
import preference.PreferenceUtils
import garsatia.app.bean.CardConfigInfo
import org.koin.core.component.inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Extends SubscribeItem with the parent SubscribeViewModel and this row's SubscribeAndSyncModel.
 * Methods here read and write both, and they reach sibling rows through the parent's lists.
 */
@SuppressLint("UseCompatLoadingForDrawables")
class SubscribeAndSyncItemContentViewModel(viewModel: SubscribeViewModel, model: SubscribeAndSyncModel) :
    SubscribeItem<SubscribeViewModel, SubscribeAndSyncModel>(viewModel, model) {

    /**
     * Filled from the model in init. model.title is also compared with localized resource strings
     * to pick the holiday, today-in-history and weather branches.
     */
    val title = MutableLiveData("")
    val subTitle = MutableLiveData("")
    val icon = MutableLiveData("")
    val iconDrawable = MutableLiveData<Drawable>()
    /**
     * Drives the button state. In this class it is always written together with subscribeText
     * through updateSubscribeText. The click command reads it to choose between unsubscribing and
     * subscribing.
     */
    val subscribed = MutableLiveData(false)
    val subscribeText = MutableLiveData("")
    val holidayIcon = MutableLiveData<Drawable>()
    val subscribeVisibility = MutableLiveData(View.GONE)
    /**
     * Pixel width limit for the button text, set once in init from the device form factor.
     */
    val subscribeTextMaxWidth = MutableLiveData<Int>()

    /**
     * 所在位置，默认为-1
     */
    var position = -1

    /**
     * Taps repeated too quickly are ignored before any other check runs.
     */
    val subscriptionClickCommand = ClickCommand<Any>({
        if(FastClickUtils.isRepeatedClick()) {
            Logger2.d(SUB_VALUE, "onSubscriptionClick isDoubleClick")
            return@ClickCommand
        }

        // Holiday, today-in-history, weather and card rows work without an account. Any other row
        // asks the parent to show the login prompt and stops when no account is logged in.
        if((model.title != OPlusCalendarApplication.getApplicationInstance().getString(R.string.subscribe_holiday)) &&
            model.title != OPlusCalendarApplication.getApplicationInstance().getString(R.string.history_today_cn) &&
            model.title != OPlusCalendarApplication.getApplicationInstance().getString(R.string.weather_service_title) &&
            !AccountManager2.getInstance().isLoggedIn() && !model.isSubCard()) {
            viewModel.showLoginAccount()
            return@ClickCommand
        }
        // Unsubscribing is delegated to the parent's unSubscribe. Only subscribing runs through
        // optSubscribe here, with false as the current state and "2" as the source.
        if(subscribed.value == true) {
            viewModel.unSubscribe(model)
        } else {
            optSubscribe(false, "2")
        }
    })

    /**
     * Hands this whole row to the parent, which decides what a tap on the row body does.
     */
    val itemClickCommand = ClickCommand<Any>({
        viewModel.itemClick(this)
    })

    /**
     * 构造赋值
     */
    init {
        // Tablets get dp_220. Phones get dp_108, unless the device has fold hardware, is really
        // unfolded and the parent is not in multi-window mode; in that case they also get dp_220.
        val subTextWidth: Int = if (!CommonUtils.isTablet()) {
            if (CommonUtils.hasFoldHardware() && CommonUtils.isScreenRealUnfold(OPlusCalendarApplication.getApplicationInstance()) && !viewModel.isInMultiWindowMode) {
                OPlusCalendarApplication.getApplicationInstance().resources.getDimensionPixelSize(R.dimen.dp_220)
            } else {
                OPlusCalendarApplication.getApplicationInstance().resources.getDimensionPixelSize(R.dimen.dp_108)
            }
        } else {
            OPlusCalendarApplication.getApplicationInstance().resources.getDimensionPixelSize(R.dimen.dp_220)
        }
        subscribeTextMaxWidth.value = subTextWidth
        Logger2.d(SUB_VALUE, "SubscribeAndSyncItemContentViewModel, subscribeTextMaxWidth:${subscribeTextMaxWidth.value.toString()}")

        // Holiday and today-in-history take their flag from local preferences. Almanac and
        // constellation show unsubscribed whenever their local-status preference is set, and
        // otherwise follow model.isSubscribed, as every other service does.
        setItemType(1)
        title.value = model.title
        subTitle.value = model.subTitle
        icon.value = model.icon
        holidayIcon.value = model.holidayIcon
        when {

            model.title == OPlusCalendarApplication.getApplicationInstance()
                .getString(R.string.subscribe_holiday) -> {
                val subscribeStatus = PreferenceUtils2.isHolidaySubscribed()
                subscribed.value = subscribeStatus
                updateSubscribeText(subscribeStatus)
            }

            model.title == OPlusCalendarApplication.getApplicationInstance()
                .getString(R.string.history_today_cn) -> {
                val subscribeStatus = CalendarPreferences.getInstance().isTodayHistorySubscribed
                subscribed.value = subscribeStatus
                updateSubscribeText(subscribeStatus)
            }
            // 1: 黄历
            model.serviceType == 1 -> {
                // subscribeOption clears this preference after a successful server call, so rows
                // built afterwards follow model.isSubscribed again.
                if (CalendarPreferences.getInstance().almanacLocalStatus) {
                    subscribed.value = false
                    updateSubscribeText(false)
                } else {
                    subscribed.value = model.isSubscribed
                    updateSubscribeText(model.isSubscribed)
                }
            }
            // 2: 星座
            model.serviceType == 2 -> {
                if (CalendarPreferences.getInstance().horoscopeLocalStatus) {
                    subscribed.value = false
                    updateSubscribeText(false)
                } else {
                    subscribed.value = model.isSubscribed
                    updateSubscribeText(model.isSubscribed)
                }
            }
            else -> {
                subscribed.value = model.isSubscribed
                updateSubscribeText(model.isSubscribed)
            }
        }
    }

    /**
     * 订阅类型：1 订阅，2 取消订阅
     */
    private fun buildSubscribeParams(subscribeStatus: Boolean): Pair<Int, JsonObject?> {
        // Example: a constellation row that is not subscribed (false) yields Pair(1, {"constell":
        // default}). A subscribed row of any type yields Pair(2, null), and other service types
        // never get a JSON body.
        var subscribeType = if (subscribeStatus) 2
        else 1

        var jsonObject: JsonObject? = null
        if (model.serviceType == 2 && subscribeType == 1) {
            jsonObject = JsonObject()
            // In the mine view the default is first refreshed from preferences and stored on the
            // parent, so later requests reuse it.
            if (viewModel.isMine) {
                viewModel.userConstellationDefault = CalendarPreferences.getInstance().defaultConstellation
            }
            jsonObject.addProperty("constell", viewModel.userConstellationDefault)
        }
        return Pair(subscribeType, jsonObject)
    }

    /**
     * Sent only through the local broadcast manager, so only receivers registered there get it.
     * Any throwable is caught and logged. setHolidays calls this when holidays are turned off.
     */
    fun sendHolidaySwitchCloseBroadcast() {
        try {
            val intent = Intent("action_holiday_switch_close")
            LocalBroadcastManager.getInstance(BaseApp.mContext).sendBroadcast(intent)
        } catch (throwable: Throwable) {
            Logger2.e(SUB_VALUE, "notifyCountdownCardUpdate error:${throwable.message}")
        }
    }

    /**
     * Writes the opposite of the current state to both preference stores, then updates every row
     * of the same service type. The report says "0" when turning off and "1" when turning on.
     */
    private fun switchTodayInHistory(subscribeStatus: Boolean, pageIdFrom: String?, areaId: String?) {
        PreferenceUtils.putBoolean("preference_today_in_history", !subscribeStatus)
        CalendarPreferences.getInstance().isTodayHistorySubscribed = !subscribeStatus
        refreshSubscribeState(subscribeStatus)
        DataReport.reportCardClickWithState(
            AppContextHolder.getContext(),
            "Today in history",
            model.serviceId,
            pageIdFrom,
            areaId,
            if (subscribeStatus) "0" else "1"
        )
    }

    /**
     * Records the holiday toggle as a statistics event whose state attribute is "true" or "false".
     * setHolidays passes the new state, that is, the negated current one.
     */
    private fun reportSubscribeStateEvent(
        applicationContext: Context,
        holidayEnabled: Boolean,
    ) {
        val attr = HashMap<String, String>()
        attr["state"] = holidayEnabled.toString()
        EventReporter.recordEvent(
            applicationContext,
            "2001406",
            "200140607",
            attr,
            true
        )
    }

    /**
     * Needs both the row's card entity and its card config. If either is missing it logs a warning
     * and stops. A missing config also makes queryCardConfigInfo ask the parent to show the remove
     * dialog.
     */
    fun optSubCard(subscribeStatus: Boolean, source: String) {
        val context = OPlusCalendarApplication.getApplicationInstance()
        val cardConfigEntity = model.cardConfigEntity
        if (cardConfigEntity == null) {
            Logger2.w(SUB_VALUE, "optSubCard card config entity is null.")
            return
        }
        val cardConfigInfo: CardConfigInfo = queryCardConfigInfo() ?: run {
            Logger2.w(SUB_VALUE, "optSubCard card config info is null.")
            return
        }

        subscribeCard(subscribeStatus, source, context, cardConfigEntity, cardConfigInfo)
    }

    /**
     * Entry point for subscribing, with subscribeStatus as the current state. When
     * isEnabledByDefault is false, an unsubscribed row whose serviceId contains the old weather id
     * first needs the weather-service agreement. The parent then receives this row through
     * showDialogFragment, and nothing else happens here. After that, card rows go to optSubCard
     * and all others to option. When isEnabledByDefault is true, everything goes to
     * optSubscribeExp.
     */
    fun optSubscribe(subscribeStatus: Boolean, source: String) {
        Logger2.i(SUB_VALUE, "optSubscribe isStatus: $subscribeStatus")
        if(!CalendarUtils2.isEnabledByDefault()) {
            if(model.serviceId?.contains(SUB_SERVICE_WEATHER_OLD) == true && !model.isSubscribed
                && CalendarPreferences.getInstance().agreeWeatherService.not()) {
                Logger2.i(SUB_VALUE, "optSubCard, need agree use weather service")
                viewModel.showDialogFragment.value = this
                return
            }
            if(model.isSubCard()) {
                optSubCard(subscribeStatus, source)
            } else {
                option(subscribeStatus, source)
            }
        } else {
            optSubscribeExp(subscribeStatus)
        }
    }

    /**
     * Acts only on the weather row, found by its localized title; other rows return unchanged.
     * Subscribing needs a network connection and location permission, while unsubscribing runs at
     * once without either.
     */
    fun optSubscribeExp(subscribeStatus: Boolean) {
        Logger2.i(SUB_VALUE, "optSubscribeExp: $subscribeStatus")
        if(model.title == ResourcesUtils.getString3(R.string.weather_service_title)) {
            if(!subscribeStatus && !NetworkUtils.isNetworkConnected(OPlusCalendarApplication.getApplicationInstance())) {
                viewModel.viewModelScope.launch {
                    withContext(Dispatchers.Main) {
                        MessageHelper.showToastById(R.string.network_not_connect_tip)
                    }
                }
                return
            }
            if (!subscribeStatus) {
                // A grant shows the toast and marks weather as subscribed everywhere. A denial
                // only records the close action and leaves the rows unsubscribed.
                requestWeatherPermission { isGranted: Boolean, isSub: Boolean ->
                    if (isGranted) {
                        viewModel.viewModelScope.launch {
                            withContext(Dispatchers.Main) {
                                toastSubscribeSucceed()
                            }
                        }
                        // exportWeatherState writes the preference, notifies bus listeners and
                        // refreshes the weather rows before the cache and the report are updated.
                        exportWeatherState(true)
                        MineCalendarUtils.updateChildSubscriptionCache(model)
                        reportSubState(true)
                        Logger2.i(SUB_VALUE, "isSub: ${CalendarPreferences.getInstance().isExpWeatherSubscribed}, open:$isSub")
                        // When the callback reports isSub false while the preference is already
                        // on, the rows are set to subscribed once more.
                        if (CalendarPreferences.getInstance().isExpWeatherSubscribed && !isSub) {
                            refreshSubscribeState( false)
                        }
                    } else {
                        Logger2.w(SUB_VALUE, "location permission denied")
                        ExpWeatherServiceHelper.recordCloseAction()
                    }
                }
            } else {
                // Unsubscribing clears the preference and the rows, updates the cache and reports
                // "0" before ExpWeatherServiceHelper.setAlarm runs.
                exportWeatherState(false)
                MineCalendarUtils.updateChildSubscriptionCache(model)
                reportSubState(false)
                ExpWeatherServiceHelper.setAlarm()
            }
        }
    }

    /**
     * Runs in the parent's viewModelScope, so it is cancelled when the parent is cleared. Each
     * branch first checks the network, and when offline it shows a toast and stops. Holidays and
     * today-in-history only change local preferences. Any other service is sent to the server, and
     * its local state changes only on code 200.
     */
    fun option(subscribeStatus: Boolean, source: String) {
        viewModel.viewModelScope.launch {
            if (model.title == OPlusCalendarApplication.getApplicationInstance()
                    .getString(R.string.subscribe_holiday)
            ) {
                if (!NetworkUtils.isNetworkConnected(OPlusCalendarApplication.getApplicationInstance())) {
                    withContext(Dispatchers.Main) {
                        MessageHelper.showToastById(R.string.network_not_connect_tip)
                    }
                    return@launch
                }
                // The success toast comes before the state change, and only when turning the
                // service on.
                if (!subscribeStatus) {
                    toastSubscribeSucceed()
                }
                // A position of -1 means no area id is reported. Any other position is sent as its
                // decimal string, as in the other report calls.
                setHolidays(subscribeStatus, source, if(position != -1) position.toString() else null)
                viewModel.clickOnChangeSub(model)
                MineCalendarUtils.updateChildSubscriptionCache(model)
            } else if (model.title == OPlusCalendarApplication.getApplicationInstance()
                    .getString(R.string.history_today_cn)
            ) {
                if (!NetworkUtils.isNetworkConnected(OPlusCalendarApplication.getApplicationInstance())) {
                    withContext(Dispatchers.Main) {
                        MessageHelper.showToastById(R.string.network_not_connect_tip)
                    }
                    return@launch
                }
                if (!subscribeStatus) {
                    toastSubscribeSucceed()
                }
                switchTodayInHistory(subscribeStatus, source,  if(position != -1) position.toString() else null)
                MineCalendarUtils.updateChildSubscriptionCache(model)
                viewModel.clickOnChangeSub(model)
            } else {
                if (!NetworkUtils.isNetworkConnected(OPlusCalendarApplication.getApplicationInstance())) {
                    withContext(Dispatchers.Main) {
                        MessageHelper.showToastById(R.string.network_not_connect_tip)
                    }
                    return@launch
                }
                // The click is reported with the wanted state (!subscribeStatus) before the
                // request, so it is logged even when the request fails.
                reportSubscribeEvent(model.serviceType, !subscribeStatus, source,  if(position != -1) position.toString() else null)
                val (subscribeType, jsonObject) = buildSubscribeParams(subscribeStatus)
                // A null response ends the coroutine with no toast and no result report. This
                // happens when the server ability is disabled, when injection fails or when the
                // API itself returns null.
                val subscribeResultResponse: SubscribeResultResponse = requestSubscribeResult(subscribeType, jsonObject) ?: return@launch
                when (subscribeResultResponse.code) {
                    -4002 -> {
                        viewModel.showLoginAccount.value = false
                        Logger2.i(SUB_VALUE, "option, error code: -4002 and msg: ${subscribeResultResponse.msg}")
                        reportSubscribeResult(model.serviceType,subscribeType == 1, subscribeResultResponse.code.toString(), subscribeResultResponse.msg)
                    }

                    // The model flag is flipped first, so the cache update and the saved list see
                    // the new state; preferences, sibling rows and the update bus follow. Example:
                    // a constellation subscribe (type 1) signals isConstellation and skips the bus
                    // post. A constellation unsubscribe (type 2) posts, and every other service
                    // type always posts.
                    200 -> {
                        if (!subscribeStatus) {
                            toastSubscribeSucceed()
                        }
                        model.isSubscribed = !subscribeStatus
                        MineCalendarUtils.updateChildSubscriptionCache(model)
                        viewModel.clickOnChangeSub(model)
                        // isMine is set on the model before the model is merged into the cached
                        // list.
                        model.isMine = viewModel.isMine
                        saveSubscribeModel(model)
                        subscribeOption(subscribeType, subscribeStatus)
                        refreshSubscribeState(subscribeStatus)
                        if (model.serviceType != 2) {
                            postUpdateSubscribe()
                        } else if (subscribeType == 2) {
                            postUpdateSubscribe()
                        }

                        reportSubscribeResult(model.serviceType,subscribeType == 1, subscribeResultResponse.code.toString(), subscribeResultResponse.msg)
                    }

                    // 3006, 3007 and any other code show the same failure toast and report the
                    // code and message; they differ only in the log text.
                    3006 -> {
                        withContext(Dispatchers.Main) {
                            MessageHelper.showToastById(R.string.subscribe_failed)
                        }
                        Logger2.i(SUB_VALUE, "option, error code: 3006 and msg: ${subscribeResultResponse.msg}")
                        reportSubscribeResult(model.serviceType,subscribeType == 1, subscribeResultResponse.code.toString(), subscribeResultResponse.msg)
                    }

                    3007 -> {
                        withContext(Dispatchers.Main) {
                            MessageHelper.showToastById(R.string.subscribe_failed)
                        }
                        Logger2.i(SUB_VALUE, "option, error code: 3007 and msg: ${subscribeResultResponse.msg}")
                        reportSubscribeResult(model.serviceType,subscribeType == 1, subscribeResultResponse.code.toString(), subscribeResultResponse.msg)
                    }

                    else -> {
                        withContext(Dispatchers.Main) {
                            MessageHelper.showToastById(R.string.subscribe_failed)
                        }
                        Logger2.i(SUB_VALUE, "option, error code: ${subscribeResultResponse.code} and msg: ${subscribeResultResponse.msg}")
                        reportSubscribeResult(model.serviceType,subscribeType == 1, subscribeResultResponse.code.toString(), subscribeResultResponse.msg)
                    }
                }
            }
        }
    }

    /**
     * Maps the service type to a report name: 1 gives "almanac", 2 gives "constellation", null
     * stays null, and any other number such as 5 becomes "5". The state is "1" when turning on.
     */
    private fun reportSubscribeEvent(serviceType: Int?, newSubState: Boolean, pageIdFrom: String?, areaId: String?) {
        val serviceName = when (serviceType) {
            1 -> "almanac"
            2 -> "constellation"
            null -> null
            else -> serviceType.toString()
        }
        DataReport.reportCardClickWithState(
            AppContextHolder.getContext(),
            serviceName,
            model.serviceId,
            pageIdFrom,
            areaId,
            if (newSubState) "1" else "0"
        )
    }

    /**
     * Uses the same name mapping as reportSubscribeEvent. option passes subscribeType == 1, so
     * true means a subscribe attempt whatever the outcome.
     */
    private fun reportSubscribeResult(serviceType: Int?, newSubState: Boolean, errorCode: String?, errorCodeMessage: String?) {
        val serviceName = when (serviceType) {
            1 -> "almanac"
            2 -> "constellation"
            null -> null
            else -> serviceType.toString()
        }
        DataReport.reportCardStateCode(newSubState, serviceName, errorCode, errorCodeMessage)
    }

    /**
     * Returns null without a request when the server subscribe ability is disabled. Otherwise it
     * resolves SubscribeServerApi through Koin on the IO dispatcher; a failed resolution is logged
     * and also yields null. A null model id or serviceId is passed as an empty string.
     */
    private suspend fun requestSubscribeResult(
        subscribeType: Int,
        jsonObject: JsonObject?
    ): SubscribeResultResponse? {
        return if (ServerSubscribeAblitityHelper.isEnabled()) {
            withContext(Dispatchers.IO) {
                val subscribeServerApi = runCatching {
                    KoinInjectorHolder.resolve(KoinInjectorHolder.inject<SubscribeServerApi>())
                }.onFailure {
                    Log.e("Injector", "inject has error:${it.message}")
                }.getOrNull() as SubscribeServerApi?

                subscribeServerApi?.subscribeWithType(
                    model.id ?: "",
                    model.serviceId ?: "",
                    subscribeType,
                    jsonObject
                )
            }
        } else {
            null
        }
    }

    /**
     * Read-modify-write of the cached subscription list: the cached items are read, this model's
     * status is applied, and the result is cached again.
     */
    private fun saveSubscribeModel(subscribeModel: SubscribeAndSyncModel) {
        MineCalendarUtils.cacheSubscriptionItems(
            MineCalendarUtils.applySubscriptionStatus(
                MineCalendarUtils.getCachedSubscriptionItems(),
                subscribeModel
            )
        )
    }

    /**
     * LiveData.postValue hands the value to the main thread later, so listeners see it after the
     * current step. The !! throws if the bus gives no channel for the key.
     */
    private fun postUpdateSubscribe() {
        LiveDataBus.get()
            .with("BusKeyUpdateSub", String::class.java)!!
            .postValue("updateFormSubscribe")
    }

    /**
     * subscribeStatus is the current state, so the stored flag and the reports get its negation.
     * The flag is written under the same key to both PreferenceUtils and BirthdayRemindPrefs.
     * Turning off also sends the close broadcast before the holiday rows are refreshed.
     */
    fun setHolidays(subscribeStatus: Boolean, source: String, areaId: String?) {
        PreferenceUtils.putBoolean("preferences_special_holiday_key", !subscribeStatus)
        val context = OPlusCalendarApplication.getApplicationInstance()
        reportSubscribeStateEvent(context, !subscribeStatus)
        BirthdayRemindPrefs.putBoolean(OPlusCalendarApplication.getApplicationInstance(), "preferences_special_holiday_key", !subscribeStatus)
        Logger2.i(SUB_VALUE, "setHolidays status:$subscribeStatus")
        if (subscribeStatus) {
            sendHolidaySwitchCloseBroadcast()
        }
        refreshSubscribeState(subscribeStatus)
        DataReport.reportSubscribeHoliday(!subscribeStatus)
        DataReport.reportCardClickWithState(
            AppContextHolder.getContext(),
            "festival and holiday",
            model.serviceId,
            source,
            areaId,
            if (subscribeStatus) "0" else "1"
        )
    }

    /**
     * Runs only after a 200 reply. For constellation it stores the new horoscope flag, and when
     * subscribing it hands the model to the parent through isConstellation. For almanac it updates
     * CarEventCardProvider. Both clear their local-status preference, so init stops forcing them
     * to unsubscribed, and both set birthdayDisplayState to true. Other service types change
     * nothing.
     */
    private fun subscribeOption(subscribeType: Int, subscribeStatus: Boolean) {
        if (model.serviceType == 2) {
            if (subscribeType == 1) {
                viewModel.isConstellation.value = model
            }
            CalendarPreferences.getInstance().isHoroscopeSubscribed = !subscribeStatus
            CalendarPreferences.getInstance().horoscopeLocalStatus = false
            CalendarPreferences.getInstance().birthdayDisplayState = true
            Logger2.d(SUB_VALUE, "subscribeOption TYPE_CONSTELLATION")
        }
        if (model.serviceType == 1) {
            CarEventCardProvider.updateAlmanacSubStatus(!subscribeStatus)
            CalendarPreferences.getInstance().almanacLocalStatus = false
            Logger2.d(SUB_VALUE, "subscribeOption TYPE_CALENDAR")
            CalendarPreferences.getInstance().birthdayDisplayState = true
        }
    }

    /**
     * Used for every service type, not only holidays. true shows "subscribed" in the mine view and
     * "unsubscribe" elsewhere; false always shows "subscribe".
     */
    fun updateSubscribeText(holidayEnable: Boolean) {
        subscribeText.value =
            if (holidayEnable) {
                if (viewModel.isMine) OPlusCalendarApplication.getApplicationInstance().getString(R.string.subscribed)
                else OPlusCalendarApplication.getApplicationInstance().getString(R.string.unsubscribe)
            } else OPlusCalendarApplication.getApplicationInstance()
                .getString(R.string.subscribe)
    }

    /**
     * isSubscribing is the current state: true deletes the card and false adds it. The card code
     * is compared with the CardServiceHelper ids for categories 2, 1 and 4. A match writes the
     * horoscope, almanac or today-in-history preference with the new state; other codes write
     * none.
     */
    fun subscribeCard(
        isSubscribing: Boolean,
        source: String,
        context: Context,
        cardConfigEntity: CardConfigEntity,
        cardConfigInfo: CardConfigInfo
    ) {
        var isSubscribingCard = isSubscribing
        val cardCode = model.netCardModel?.cardCode
        when (cardCode) {
            CardServiceHelper.getServiceIdForCategory(2) -> {
                if (!isSubscribing) {
                    // Adding a horoscope card also raises the parent's showConstellation signal.
                    viewModel.showConstellation.value = true
                }
                CalendarPreferences.getInstance().isHoroscopeSubscribed = !isSubscribing
            }

            CardServiceHelper.getServiceIdForCategory(1) -> {
                CalendarPreferences.getInstance().isAlmanacSubscribed = !isSubscribing
            }

            CardServiceHelper.getServiceIdForCategory(4) -> {
                CalendarPreferences.getInstance().isTodayHistorySubscribed = !isSubscribing
            }
        }
        if (isSubscribingCard) {
            CardManager.getInstance().deleteCard(context, cardConfigEntity.cardId)
        } else {
            // Adding needs netCardModel; when it is null, no card is added.
            model.netCardModel?.let { card ->
                CardManager.getInstance().addNetCard(context, cardConfigInfo, card)
            }
        }
        // Reported with the new state, the card id as a string, and the position as the area id.
        DataReport.reportCardStateClick(
            !isSubscribingCard,
            cardConfigEntity.cardId.toString(),
            cardConfigEntity.cardName,
            model.serviceId,
            source,
            if (position != -1) position.toString() else null
        )
        // From here on, isSubscribingCard holds the new state. Every row in the current list (the
        // mine list or the full list) with the same card id, this row included, takes that state.
        // When the new state is subscribed, a success toast is scheduled for each such row.
        isSubscribingCard = !isSubscribingCard
        if (viewModel.isMine) {
            val mineList: List<Any> = viewModel.observableMineList
            for (item in mineList) {
                if (item is SubscribeAndSyncItemContentViewModel) {
                    if (model.cardConfigEntity?.cardId == item.model.cardConfigEntity?.cardId) {
                        item.subscribed.value = isSubscribingCard
                        item.updateSubscribeText(isSubscribingCard)
                        item.model.isSubscribed = isSubscribingCard
                        scheduleSucceedToast(isSubscribingCard)
                    }
                }
            }
        } else {
            val list = viewModel.observableList
            for (item in list) {
                if (item is SubscribeAndSyncItemContentViewModel) {
                    if (model.cardConfigEntity?.cardId == item.model.cardConfigEntity?.cardId) {
                        item.subscribed.value = isSubscribingCard
                        item.updateSubscribeText(isSubscribingCard)
                        item.model.isSubscribed = isSubscribingCard
                        scheduleSucceedToast(isSubscribingCard)
                    }
                }
            }
        }
        viewModel.notifyDataChange.value = true
    }

    /**
     * Switches to the main dispatcher itself, so callers may run on any dispatcher.
     */
    private suspend fun toastSubscribeSucceed() {
        withContext(Dispatchers.Main) {
            MessageHelper.showToastById(R.string.sub_success)
        }
    }

    /**
     * Launched without waiting on the parent's scope. Unsubscribing shows no toast.
     */
    private fun scheduleSucceedToast(isSubscribing: Boolean) {
        if (isSubscribing) {
            viewModel.viewModelScope.launch {
                toastSubscribeSucceed()
            }
        }
    }

    /**
     * Posts 1 for subscribe and 2 for unsubscribe on the export weather bus when that channel
     * exists. refreshSubscribeState takes the old state, so the flag is negated:
     * exportWeatherState(true) calls refreshSubscribeState(false), and the rows show subscribed.
     */
    private fun exportWeatherState(subscribe: Boolean) {
        CalendarPreferences.getInstance().isExpWeatherSubscribed = subscribe
        val state =
            LiveDataBus.get().with("BusKeyExportWeather", Int::class.java)
        state?.postValue(if (subscribe) 1 else 2)
        refreshSubscribeState(!subscribe)
    }


    /**
     * isStatus is the old state, and each matched row shows and stores !isStatus. Rows in both the
     * main list and the mine adapter data are matched by serviceType, so all rows of this service
     * change, not just this one. Example: refreshSubscribeState(true) leaves them unsubscribed
     * with the "subscribe" label.
     */
    fun refreshSubscribeState(isStatus: Boolean) {
        //刷新各个订阅列表
        val subList = viewModel.observableList
        for (item in subList) {
            if (item is SubscribeAndSyncItemContentViewModel && model.serviceType == item.model.serviceType) {
                item.subscribed.value = !isStatus
                item.updateSubscribeText(!isStatus)
                item.model.isSubscribed = !isStatus
            }
        }
        val mineSubList = viewModel.adapterSubMineData
        for(item in mineSubList) {
            if (item is SubscribeAndSyncItemContentViewModel && model.serviceType == item.model.serviceType) {
                item.subscribed.value = !isStatus
                item.updateSubscribeText(!isStatus)
                item.model.isSubscribed = !isStatus
            }
        }
        viewModel.notifyDataChange.value = true
    }

    /**
     * 查询当前ViewModel关联的Card配置信息。
     * 如果查不到，则发出移除弹窗请求信号。
     */
    fun queryCardConfigInfo(): CardConfigInfo? {
        // Without a card entity it returns null and shows no dialog. Only a failed config lookup
        // triggers the remove dialog.
        val cardConfigEntity = model.cardConfigEntity ?: return null

        val cardConfigInfo = CardManager.getInstance().getCardConfig(
            OPlusCalendarApplication.getApplicationInstance(),
            cardConfigEntity.cardId
        ) ?: run {
            viewModel.showRemoveDialog(this@SubscribeAndSyncItemContentViewModel)
            return null
        }

        return cardConfigInfo
    }

    /**
     * For state pushed from outside: only a row whose serviceType matches changes. The model is
     * updated first, the LiveData is read back from it, and then the list is told to redraw.
     * Unlike refreshSubscribeState, the flag here is the new state.
     */
    fun updateSubscribeByType(serviceType: Int, subscribed: Boolean) {
        if (model.serviceType == serviceType) {
            model.isSubscribed = subscribed
            this.subscribed.value = this.model.isSubscribed
            updateSubscribeText(this.model.isSubscribed)
            viewModel.notifyDataChange.value = true
        }
    }

    /**
     * Works like updateSubscribeByType but matches by serviceId; a null serviceId matches a row
     * whose own serviceId is null.
     */
    fun updateSubscribeByServiceId(serviceId: String?, subscribed: Boolean) {
        if (model.serviceId == serviceId) {
            model.isSubscribed = subscribed
            this.subscribed.value = this.model.isSubscribed
            updateSubscribeText(this.model.isSubscribed)
            viewModel.notifyDataChange.value = true
        }
    }

    /**
     * With location permission and the location service on, the callback runs at once with (true,
     * true). Otherwise it is stored on the parent, replacing any earlier one, and a request signal
     * is emitted. In that case the callback runs only when the parent invokes the stored callback.
     */
    private fun requestWeatherPermission(callBack: (isGranted:Boolean, isSub:Boolean) -> Unit) {
        if(PermissionUtils.hasLocationAndServiceEnabled()) {
            callBack(true, true)
        } else {
            viewModel.weatherPermissionCallBack = callBack
           viewModel.requestWeatherPermission.tryEmit(Unit)
        }
    }

    /**
     * Reports a one-entry map whose sub_state is "1" on open and "0" on close.
     */
    fun reportSubState(isOpen:Boolean) {
        PageReporter.reportEventMap(OPlusCalendarApplication.getApplicationInstance(),
            mutableMapOf<String, String>().also {
                it[KEY_SUB_STATE] = if(isOpen) "1" else "0"
            }
        )
    }

    /**
     * SUB_VALUE is the log tag. SUB_SERVICE_WEATHER_OLD is matched as a substring of serviceId in
     * optSubscribe.
     */
    companion object {
        private const val SUB_VALUE = "SubscribeAndSyncItemContentViewModel"
        private const val SUB_SERVICE_WEATHER_OLD = "100364"
        private const val KEY_SUB_STATE = "sub_state"
    }

}
