/*
 * Decides whether a holiday detail page shows a web page or local text, and supplies the data for
 * either one. checkCurHolidaySupportH5Show first reads the date and holiday id from the intent. It
 * then queries the subscription server on the IO dispatcher, and parseServerResult checks the
 * first service item returned. If that item matches, a URL is built from a metadata host, query
 * parameters, the dark-mode string and bgColorParam; it is published through mWholeUrl and the
 * state becomes SHOW_WEBVIEW. Any rejection or error sets SHOW_LOCAL_VIEW, and the title and
 * content then come from the intent or from a holiday bridge. Call setDarkMode before the URL is
 * built, or call refixeWholeUrlAccordingDarkMode afterwards to re-apply it.
 */
package com.coloros.calendar.app.specialholiday

import android.annotation.SuppressLint
import android.app.Application
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.android.calendar.module.subscription.ServerSubscribeAblitityHelper
import com.coloros.calendar.app.holiday.HolidayHelper
import com.coloros.calendar.foundation.utillib.constants.SubscriptionServerConfig
import com.coloros.calendar.foundation.utillib.constants.SubscriptionServerEnv
import com.coloros.calendar.framework.dependeninjectability.injection.HolidayDataBridge
import com.coloros.calendar.framework.dependeninjectability.injection.HolidayXmlBridge
import com.coloros.calendar.framework.dependeninjectability.injection.Injector
import com.coloros.calendar.framework.dependeninjectability.injection.SubscribeServerApi
import com.coloros.calendar.framework.interfaceability.router.interfacebean.holiday.SpecialHolidayEntity
import com.coloros.calendar.framework.interfaceability.router.interfacebean.serversubscribeablitity.AllServiceResponse
import com.coloros.calendar.mvvmbase.base.OBaseViewModel
import com.coloros.calendar.utils.CalendarUtils2
import com.coloros.calendar.utils.IntentExtras
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import log.logd
import log.loge
import log.logw
import app.util.MetaDataUtils
import org.koin.core.component.inject
import repository.CalendarRepository
import app.system.getSystemProperty
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Holds page state as LiveData, so the setters that use value= must run on the main thread; the
 * coroutine path runs in viewModelScope to meet this.
 */
class SpecialHolidayWebViewDetailViewModel(
    application: Application,
    calendarRepository: CalendarRepository,
) : OBaseViewModel(application, calendarRepository) {

    /**
     * Each base path is appended to a host read from app metadata; the CUSTOM_BG values are sent
     * as the customBg query parameter.
     */
    companion object {
        private val TAG = "SpecialHoliday"
        private const val BASE_TEST_URL = "/#/CalendarFestival"
        private const val BASE_RELEASE_URL = "/#/CalendarFestival"
        private const val META_BASE_TEST_URL = "webViewTestUrl"
        private const val META_BASE_RELEASE_URL = "webViewReleaseUrl"
        const val CUSTOM_BG_NORMAL = 0x0
        const val CUSTOM_BG_SPECIAL = 0x1
    }

    /**
     * Title and content shown by the local view, filled from intent extras or from a holiday
     * bridge.
     */
    var mHolidayTitle: MutableLiveData<String> = MutableLiveData<String>()
    var mHolidayContent: MutableLiveData<String> = MutableLiveData<String>()
    /**
     * Stays LOADING_DATA until the server check chooses the web view or the local view.
     */
    var mCurrentState: MutableLiveData<PAGE_STATE> =
        MutableLiveData<PAGE_STATE>(PAGE_STATE.LOADING_DATA)
    /**
     * Complete URL including dark-mode and background parameters; observers load whatever is
     * posted here.
     */
    var mWholeUrl: MutableLiveData<String> = MutableLiveData("")
    /**
     * Copy without dark-mode or background parameters, so they can be re-appended without
     * rebuilding; empty until the server has approved a URL.
     */
    var mWholeUrlWithoutDarkParam: String = ""
    /**
     * Lookup key for the holiday bridges; assigned only by parseHolidayDataFromIntent.
     */
    var mHolidayName: String? = null

    /**
     * Changed only through setDarkMode; while null, no dark-mode parameter is appended.
     */
    var mDarkMode: DarkMode? = null
        private set

    // 根据背景定义字段，通过webview的url标记
    var bgColorParam: String = ""

    /**
     * Defaults to the creation time and is replaced by the intent date; used both for the server
     * date string and for the URL date parameter.
     */
    private var curDate: Date = Date()
    /**
     * Raw id from the intent, -1 when absent.
     */
    private var holidayId = -1
    /**
     * Server-side id, holidayId + 1000; stays -1 when the intent has no id, and that -1 is still
     * sent in the query and compared with frontServiceId.
     */
    var specialHolidayId = -1

    // 是否是使用特殊背景的节日
    private val isMartinHoliday: Boolean
        get() = holidayId == 202

    /**
     * Appends the dark-mode query string and then bgColorParam directly, without inserting any
     * separator, so any needed '&' must come from those strings.
     */
    private fun appendDarkUrl(intputUrl: String): String {
        val builder =
            StringBuilder(intputUrl)

        logw(TAG, "buildHolidayH5UrlInner darkMode : $mDarkMode")
        mDarkMode?.let {
            builder.append(it.toQueryString())
        }

        builder.append(bgColorParam)

        val wholeUrl = builder.toString()

        return wholeUrl
    }

    /**
     * Builds baseUrl?serviceId=ID&date=MILLIS&week=...&showAd=...&marketName=...&customBg=N, where
     * date is the epoch millisecond value. For example, id "7" with holidayId 202 ends in
     * customBg=1; any other holidayId gives customBg=0.
     */
    @SuppressLint("VisibleForTests")
    private fun buildHolidayH5UrlInner(
        date: Date,
        baseUrl: String,
        specialDateId: String,
    ): String {
        logd(TAG, "buildHolidayDetailH5Url,before build= $baseUrl")
        val builder = StringBuilder(baseUrl)
        builder.append("?")
        builder.append("serviceId=$specialDateId")
        builder.append("&date=" + date.time)
        builder.append("&week=" + getMondayFirstWeekday(date))
        builder.append("&showAd=" + getSmallWindowFlag())
        builder.append("&marketName=" + getSystemProperty("ro.vendor.oplus.market.name"))
        builder.append("&customBg=" + if (isMartinHoliday) CUSTOM_BG_SPECIAL else CUSTOM_BG_NORMAL)

        logd(TAG, "buildHolidayDetailH5Url,after build= $builder")
        return builder.toString()
    }

    /**
     * Chooses the metadata key by server environment; the when is used as a value, so its two
     * branches cover every environment value. The undecorated URL is stored before the decorated
     * one is posted, so a later dark-mode refresh has a base to start from.
     */
    private fun buildWholeH5Url(servierSpecialHolidayId: String) {
        logd(TAG, "buildWholeH5Url()")
        val wholeUrlWithoutDarkParam = when (SubscriptionServerConfig.getServerEnv()) {
            SubscriptionServerEnv.TEST -> {
                val baseUrl =
                    MetaDataUtils.getMetaDataString(META_BASE_TEST_URL) + BASE_TEST_URL
                baseUrl.let {
                    buildHolidayH5UrlInner(curDate, it, servierSpecialHolidayId)
                }
            }

            SubscriptionServerEnv.RELEASE -> {
                val baseUrl =
                    MetaDataUtils.getMetaDataString(META_BASE_RELEASE_URL) + BASE_RELEASE_URL
                baseUrl.let {
                    buildHolidayH5UrlInner(curDate, it, servierSpecialHolidayId)
                }
            }
        }

        mWholeUrlWithoutDarkParam = wholeUrlWithoutDarkParam
        val wholeUrlWithDarkParam = appendDarkUrl(wholeUrlWithoutDarkParam)

        logd(
            TAG,
            "buildWholeH5Url mWholeUrlWithoutDarkParam: $mWholeUrlWithoutDarkParam, wholeUrl: $wholeUrlWithDarkParam"
        )

        mWholeUrl.value = wholeUrlWithDarkParam
    }

    /**
     * Chooses the database-backed bridge or the XML bridge using
     * CalendarUtils2.isEnabledByDefault(). An injection failure is logged and yields null. The XML
     * path skips the lookup when mHolidayName is null, but the data path passes null through.
     */
    private fun getSpecialHoliday(): SpecialHolidayEntity? {
        var result: SpecialHolidayEntity? = null
        if (CalendarUtils2.isEnabledByDefault()) {
            loge(TAG, "invokeMethod<getSpecialHolidaysName> - SpecialHolidayWebViewDetailViewModel")
            val holidayDataBridge: HolidayDataBridge? = runCatching {
                Injector.resolve(Injector.inject<HolidayDataBridge>())
            }.onFailure {
                Log.e("Injector", "inject has error:" + it.message)
            }.getOrNull()
            result = holidayDataBridge?.getSpecialHoliday(mHolidayName)
        } else {
            val holidayXmlBridge: HolidayXmlBridge? = runCatching {
                Injector.resolve(Injector.inject<HolidayXmlBridge>())
            }.onFailure {
                Log.e("Injector", "inject has error:" + it.message)
            }.getOrNull()
            result = mHolidayName?.let { holidayXmlBridge?.findXmlSpecialHoliday(it) }
        }

        return result
    }

    /**
     * 从intent里获取相关参数
     */
    private fun parseParamsFromIntent(intent: Intent) {
        // A thrown exception is only logged; fields not assigned yet keep their earlier values,
        // such as curDate at creation time and the ids at -1.
        runCatching {
            val holidayName = IntentExtras.getStringExtra(intent, "key_title")
            val holidayContent =
                IntentExtras.getStringExtra(intent, "key_content")
            val dateTimeMillis =
                IntentExtras.getLongExtra(
                    intent,
                    "key_specified_date",
                    Date().time
                )
            //intent传过来的holidayId是自定义的，和服务端的holidayId不一致，需要转换
            //统一+1000为服务端的holidayId
            holidayId =
                IntentExtras.getIntExtra(
                    intent,
                    "key_specified_holiday_id",
                    -1
                )
            // Only a real id is converted, e.g. 202 becomes 1202.
            if (holidayId != -1) {
                specialHolidayId = holidayId + 1000
            }
            curDate = Date(dateTimeMillis)
            logd(
                TAG,
                "get data from intent,holidayName = $holidayName,holidayContent = $holidayContent," +
                    "dateTimeMillis = $dateTimeMillis, holidayId = $holidayId"
            )
        }.onFailure {
            loge(TAG, "get data from intent failed,${it.message}")
        }
    }

    /**
     * runCatching is inline, so each return leaves parseServerResult itself. Only the first
     * element of data is examined.
     */
    private fun parseServerResult(allServiceResponse: AllServiceResponse?) {
        runCatching {
            if (allServiceResponse == null) {
                loge(TAG, "response is null")
                this.mCurrentState.value = PAGE_STATE.SHOW_LOCAL_VIEW
                return
            } else if (allServiceResponse.data == null) {
                loge(TAG, "response data  is null,response = $allServiceResponse")
                this.mCurrentState.value = PAGE_STATE.SHOW_LOCAL_VIEW
                return
            } else if (allServiceResponse.data?.isEmpty() == true) {
                loge(TAG, "response data  is empty,response = $allServiceResponse")
                this.mCurrentState.value = PAGE_STATE.SHOW_LOCAL_VIEW
                return
            } else {
                val serviceItem = allServiceResponse.data?.get(0)
                if (serviceItem == null) {
                    logd(TAG, "serviceItem  is null!")
                    this.mCurrentState.value = PAGE_STATE.SHOW_LOCAL_VIEW
                    return
                } else {
                    logd(TAG, "serviceItem  = $serviceItem")
                }
                // The item must refer to this holiday's server id; otherwise a page for a
                // different holiday could be shown.
                if (serviceItem.frontServiceId == null) {
                    loge(TAG, "frontService id  which from server not equal to specialHoliday Id")
                    this.mCurrentState.value = PAGE_STATE.SHOW_LOCAL_VIEW
                    return
                } else if (serviceItem.frontServiceId != specialHolidayId) {
                    loge(TAG, "frontService id  which from server not equal to specialHoliday Id")
                    this.mCurrentState.value = PAGE_STATE.SHOW_LOCAL_VIEW
                    return
                }
                if (serviceItem.serviceId == null) {
                    this.mCurrentState.value = PAGE_STATE.SHOW_LOCAL_VIEW
                    return
                }
                // The URL carries the server's serviceId, not specialHolidayId.
                buildWholeH5Url(serviceItem.serviceId.toString())
                this.mCurrentState.value = PAGE_STATE.SHOW_WEBVIEW
            }
        }.onFailure {
            // Any exception during parsing or URL building also falls back to the local view.
            loge(TAG, "parse data onFailure")
            this.mCurrentState.value = PAGE_STATE.SHOW_LOCAL_VIEW
        }
    }

    /**
     * A failed Result comes only from an exception inside the outer runCatching. If the ability is
     * disabled or the API cannot be injected, the result is a success holding null, which
     * parseServerResult turns into the local view.
     */
    @SuppressLint("SimpleDateFormat")
    private suspend fun queryDataFromServer(): Result<AllServiceResponse?> {
        return withContext(Dispatchers.IO) {
            // Creates a new formatter on each call, so no SimpleDateFormat instance is shared
            // across IO threads; it uses the default locale and time zone.
            val dateFormat = SimpleDateFormat("yyyy-MM-dd")

            val dateStr = dateFormat.format(curDate)

            logd(
                TAG,
                "loadDataFromServer,thread = ${Thread.currentThread().name},dateStr = $dateStr"
            )

            runCatching {
                if (ServerSubscribeAblitityHelper.isEnabled()) {
                    val subscribeServerApi: SubscribeServerApi? = runCatching {
                        Injector.resolve(Injector.inject<SubscribeServerApi>())
                    }.onFailure {
                        Log.e("Injector", "inject has error:" + it.message)
                    }.getOrNull()

                    // Queries by the yyyy-MM-dd date string and the current specialHolidayId.
                    subscribeServerApi?.getAllServices(dateStr, listOf(22), listOf(specialHolidayId))
                } else {
                    loge(TAG, "SubscribeAblitity is not useable! check your code!")
                    null
                }
            }
        }
    }

    /**
     * 请求服务器接口
     * 查询当前节日是否支持H5模式显示
     */
    fun checkCurHolidaySupportH5Show(intent: Intent) {
        //从intent里获取相关参数
        parseParamsFromIntent(intent)
        //请求网络
        viewModelScope.launch {
            // parseParamsFromIntent has already run synchronously, so curDate and specialHolidayId
            // are set before this query reads them.
            val result = queryDataFromServer()
            if (result.isFailure) {
                loge(TAG, "loadDataFromServer is Failure,$result")
                this@SpecialHolidayWebViewDetailViewModel.mCurrentState.value =
                    PAGE_STATE.SHOW_LOCAL_VIEW
                return@launch
            }
            //服务器返回的数据，解析，目前是否显示网页
            parseServerResult(result.getOrNull())
        }
    }

    /**
     * 从holidayAbility 获取数据
     */
    fun loadLocalData() {
        // Depends on mHolidayName having been set by parseHolidayDataFromIntent; a name or
        // description that is empty leaves the current LiveData value unchanged.
        if (!HolidayHelper.isHolidayAbilityUsable()) {
            loge(TAG, "loadLocalData, HolidayAbility is not usable")
            return
        }
        val localHolidayBean = getSpecialHoliday()
        if (localHolidayBean != null) {
            logd(TAG, "loadLocalData, name:$mHolidayName" + " bean:$localHolidayBean")
            if (!TextUtils.isEmpty(localHolidayBean.name)) {
                mHolidayTitle.value = localHolidayBean.name
            }
            if (!TextUtils.isEmpty(localHolidayBean.desc)) {
                mHolidayContent.value = localHolidayBean.desc
            }
        } else {
            loge(TAG, "loadLocalData, no holiday info")
        }
    }

    /**
     * Returns early when the intent title equals the current non-empty name, so repeated calls
     * keep the existing values. Content from the intent takes priority; only when it is null or
     * empty is the bridge description used. The title is posted even when the extra is null.
     */
    fun parseHolidayDataFromIntent(intent: Intent) {
        if (!HolidayHelper.isHolidayAbilityUsable()) {
            logw(TAG, "parseHolidayDataFromIntent, HolidayAbility is not usable")
            return
        }
        if (!TextUtils.isEmpty(mHolidayName) && TextUtils.equals(
                mHolidayName,
                IntentExtras.getStringExtra(intent, "key_title")
            )
        ) {
            logd(TAG, "parseHolidayDataFromIntent, mHolidayName: $mHolidayName")
            return
        }

        mHolidayName = IntentExtras.getStringExtra(intent, "key_title")
        mHolidayTitle.value = mHolidayName
        val holidayContent = IntentExtras.getStringExtra(intent, "key_content")
        if (holidayContent.isNullOrEmpty()) {
            val result = getSpecialHoliday()
            if (result != null && !TextUtils.isEmpty(result.desc)) {
                mHolidayContent.value = result.desc
                logw(TAG, "parseHolidayDataFromIntent, query from cache")
            } else {
                loge(TAG, "parseHolidayDataFromIntent, query from cache failed, check your code!")
            }
            return
        }
        mHolidayContent.value = holidayContent
    }

    /**
     * Rebuilds the decorated URL after a dark-mode change and forces SHOW_WEBVIEW; does nothing
     * until buildWholeH5Url has stored a base URL.
     */
    fun refixeWholeUrlAccordingDarkMode() {
        if (!TextUtils.isEmpty(mWholeUrlWithoutDarkParam)) {
            val wholeUrl = appendDarkUrl(mWholeUrlWithoutDarkParam)
            logd(
                TAG,
                "refixeWholeUrlAccordingDarkMode mWholeUrlWithoutDarkParam: $mWholeUrlWithoutDarkParam, wholeUrl: $wholeUrl"
            )
            mWholeUrl.value = wholeUrl
            mCurrentState.value = PAGE_STATE.SHOW_WEBVIEW
        }
    }

    /**
     * Only stores the mode; mWholeUrl keeps its old value until buildWholeH5Url or
     * refixeWholeUrlAccordingDarkMode runs.
     */
    fun setDarkMode(newDarkMode: DarkMode) {
        logd(TAG, "setDarkMode newDarkMode $newDarkMode, mDarkMode $mDarkMode")
        mDarkMode = newDarkMode
    }
}
